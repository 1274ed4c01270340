/*
 * Opens the teams tab through the tab bar and checks the list for a league and conference, the
 * reload by pull-to-refresh, the toolbar's favourites and followed filters, the row buttons that
 * favourite and follow teams, the upload of follows when the tab is left, and the station picker
 * that tapping a team opens. Favourites and follows live in the prefs inherited from the test base
 * and are set either before open or through FollowUtils, so the first load already sees them.
 */
package com.veltalix.sportsradio.fragment.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.settings.FollowUtils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.json.objects.RadioStation;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TeamsTabJobsTest extends TabsTestSupport {

    private TeamsTabFragment tab;

    private void open() {
        tab = openTab(R.id.tab2, TeamsTabFragment.class);
    }

    private List<String> teamNames() {
        return texts(tab.teamsTable, R.id.team_name_lbl);
    }

    private View row(int position) {
        return tab.teamsTable.getAdapter().getView(position, null, tab.teamsTable);
    }

    @Test
    public void listsTheTeamsOfTheLeagueAndConference() {
        // Saved before opening, so the very first load uses conference 12.
        prefs.setScoresConferenceId(12);
        open();
        assertEquals(List.of("National Football League"), texts(tab.teamsTable, R.id.section_header_label));
        assertEquals(List.of("Desert Vipers", "Bay Mariners", "Summit Peaks"), teamNames());
        assertEquals(View.VISIBLE, tab.teamsTable.getVisibility());
    }

    @Test
    public void pullToRefreshLoadsTheTeamsAgain() {
        open();
        // Without a conference chosen, the first load lists six teams; once conference 11 is
        // saved, the refresh lists only its three.
        assertEquals(6, teamNames().size());
        prefs.setScoresConferenceId(11);
        pullToRefresh(tab);
        assertEquals(List.of("Harbor City Sharks", "Granite Falls Miners", "Capital Senators"), teamNames());
    }

    @Test
    public void toolbarChoicesSwitchTheList() {
        open();
        MainActivity activity = (MainActivity) tab.getActivity();
        // With no favourites saved, the favourites filter leaves nothing to list, so the not-found
        // view shows its message.
        load(tab, () -> activity.findViewById(R.id.btnFav).performClick());
        assertEquals(View.VISIBLE, tab.notFoundView.getVisibility());
        assertEquals(activity.getString(R.string.teams_no_favorites_found), tab.notFoundView.getLineOneText());

        // Following team 303 of league 3 and sport 2 makes it the only team the followed filter
        // lists.
        FollowUtils.toggleFollowed(prefs, 303L, 3, 2);
        load(tab, () -> activity.findViewById(R.id.btnFollow).performClick());
        assertEquals(List.of("Canyon Suns"), teamNames());

        load(tab, () -> activity.selectLeague(0, 2));
        // Changing the league brings back the full list of four teams, and the conference then
        // narrows it to two.
        assertEquals(List.of("Metro Comets", "Lakeshore Storm", "Canyon Suns", "Pine Hill Lumberjacks"), teamNames());
        load(tab, () -> activity.selectConference(0, 2));
        assertEquals(List.of("Canyon Suns", "Pine Hill Lumberjacks"), teamNames());
    }

    @Test
    public void rowButtonsFavouriteAndFollowAndTheFollowsAreUploadedOnLeaving() {
        // an entry the server does not know: its reply to the upload drops it
        prefs.setFollowedTeams(new ArrayList<>(List.of("999|9|9")));
        open();
        // Position 0 is the section header, so row 1 is team 101; rows are rebuilt after each tap
        // to read the bound state.
        row(1).findViewById(R.id.fav_btn).performClick();
        assertTrue(FollowUtils.isFavorite(prefs, 101L, 1, 1));
        assertEquals(1.0f, row(1).findViewById(R.id.fav_btn).getAlpha(), 0);

        row(1).findViewById(R.id.follow_btn).performClick();
        row(2).findViewById(R.id.follow_btn).performClick();
        // The third follow tap shows a dialog instead of following team 103.
        row(3).findViewById(R.id.follow_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(FollowUtils.isFollowed(prefs, 103L, 1, 1));

        // Switching to the standings tab leaves this one, which uploads the follows; the wait ends
        // when the server's reply replaces the saved list, and the entry the server does not know
        // has gone.
        tab.getActivity().findViewById(R.id.tab3).performClick();
        waitFor(() -> !prefs.getFollowedTeams().contains("999|9|9"));
        // Entries are kept as team, league and sport joined by bars, as 101|1|1 for team 101 in
        // league 1, sport 1.
        assertEquals(List.of("101|1|1", "102|1|1"), prefs.getFollowedTeams());
    }

    @Test
    public void tappingATeamOfALaterSectionOpensItsStations() {
        FollowUtils.toggleFavorite(prefs, 101L, 1, 1);
        FollowUtils.toggleFavorite(prefs, 303L, 3, 2);
        // Two favourites from different leagues, shown in the favourites view, fall into two
        // sections, so Canyon Suns is at position 3 after the second header.
        prefs.setTeamsFavoritesShowing(true);
        open();
        assertEquals(List.of("Harbor City Sharks", "Canyon Suns"), teamNames());
        tab.teamsTable.performItemClick(row(3), 3, 3);
        idle();

        // The picker is looked up by the tag it is shown under in the tab's parent fragment
        // manager.
        DialogFragment picker = (DialogFragment) tab.getParentFragmentManager().findFragmentByTag("TeamRadioStationModalPanel");
        ListView stations = picker.getDialog().findViewById(R.id.radio_modal_table);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < stations.getAdapter().getCount(); i++) {
            // The picker's list mixes other rows with stations, so only RadioStation items are
            // named.
            if (stations.getAdapter().getItem(i) instanceof RadioStation) {
                names.add(((RadioStation) stations.getAdapter().getItem(i)).getName());
            }
        }
        assertEquals(List.of("KCSN 98.7 FM"), names);
    }
}
