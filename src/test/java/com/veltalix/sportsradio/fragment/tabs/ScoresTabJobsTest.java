/*
 * Drives the Scores tab, the first fragment MainActivity shows, against StandInServer. Each test
 * may pick a league through prefs, calls open(), and then acts through load(), which runs the
 * action and waits until every loading overlay is gone before the list is read. Games are read
 * back from rendered row views as visitor @ home names, and labels through texts(). The tests
 * cover day pages, tablet rows, races, paging, refresh and the minute timer, favourites, toolbar
 * picks, favouring and following, and the station picker.
 */
package com.veltalix.sportsradio.fragment.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.scores.ScorePageAdapter;
import app.settings.FollowUtils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Scores tab's jobs, on the tab MainActivity shows at the start, against the stand-in server. */
public class ScoresTabJobsTest extends TabsTestSupport {

    private MainActivity activity;
    private ScoresTabFragment tab;

    @Test
    public void showsTheDaysAndTheGamesOfTheLeague() {
        open();
        assertEquals("TODAY", ((TextView) page().findViewById(R.id.page_label)).getText().toString());
        // The game list sits inside the current page's swipe-to-refresh view.
        assertSame(page().findViewById(R.id.swiperefresh), tab.scoresTable.getParent());
        assertEquals(List.of(today()), texts(R.id.section_header_label));
        assertEquals(List.of("Granite Falls Miners @ Summit Peaks", "Harbor City Sharks @ Bay Mariners"), games());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void aTabletShowsTwoGamesARow() {
        open();
        // The adapter has 2 rows, and games() still finds both games because it reads up to three
        // cells in each row.
        assertEquals(2, tab.scoresTable.getAdapter().getCount());
        assertEquals(List.of("Granite Falls Miners @ Summit Peaks", "Harbor City Sharks @ Bay Mariners"), games());
    }

    @Test
    public void racesShowTheirFieldUnderTheFlaggedHeaderAndPreviewsTheirStart() {
        // League 6, sport 5.
        league(6, 5);
        open();
        assertEquals(List.of("Mountain 500"), texts(R.id.motorsports_section_status1));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.img_flag_left).getVisibility());
        assertEquals(List.of("Cole Harper", "Miguel Santos", "Dana Brooks", "Jordan Vance", "Riley Chen"),
                texts(R.id.listitem_motorsports_driver_name_lbl));

        load(() -> tab.viewPager.setCurrentItem(4));
        assertEquals(1, texts(R.id.listitem_motorsports_preview_label).size());

        // Page 3 has no races, so the empty view shows the no-games text.
        load(() -> tab.viewPager.setCurrentItem(3));
        assertEquals(View.VISIBLE, tab.notFoundView.getVisibility());
        assertEquals(activity.getString(R.string.no_games_found), tab.notFoundView.getLineOneText());
    }

    @Test
    public void arrowsAndSwipesLoadThatDaysGames() {
        open();
        // The saved page is 2, so the right arrow moves to 3 and saves it.
        load(() -> page().findViewById(R.id.btnRight).performClick());
        assertEquals(3, tab.viewPager.getCurrentItem());
        assertEquals(Integer.valueOf(3), prefs.getScorePage());
        assertEquals(List.of("Desert Vipers @ Capital Senators"), games());

        // A swipe to page 1 loads that day's games as well.
        load(() -> tab.viewPager.setCurrentItem(1));
        assertEquals(List.of("Bay Mariners @ Desert Vipers"), games());
    }

    @Test
    public void pullToRefreshAndTheMinuteTimerLoadTheGamesAgain() {
        league(3, 2);
        open();
        assertEquals(List.of("Pine Hill Lumberjacks @ Canyon Suns"), games());

        // the conference saved elsewhere (the Teams tab) is what the next request asks for
        prefs.setScoresConferenceId(31);
        // With conference 31 the reply has no games here.
        load(this::pull);
        assertEquals(activity.getString(R.string.no_games_found), tab.notFoundView.getLineOneText());

        prefs.setScoresConferenceId(32);
        // Advancing the main looper clock by 60 s fires the minute timer, which reloads with
        // conference 32.
        load(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)));
        assertEquals(List.of("Pine Hill Lumberjacks @ Canyon Suns"), games());
    }

    @Test
    public void theStarShowsTheGamesOfFavouriteTeams() {
        open();
        // The star turns favourites showing on; with no favourites yet, the empty view says so.
        load(() -> activity.findViewById(R.id.btnFav).performClick());
        assertTrue(prefs.isFavoritesShowing());
        assertEquals(activity.getString(R.string.no_favorites_found), tab.notFoundView.getLineOneText());

        FollowUtils.toggleFavorite(prefs, 101L, 1, 1);
        FollowUtils.toggleFavorite(prefs, 303L, 3, 2);
        load(this::pull);
        // the page's date heads the list, then each sport's games
        assertEquals(List.of(today(), "National Football League", "National Basketball Association"),
                texts(R.id.section_header_label));
        assertEquals(List.of("Harbor City Sharks @ Bay Mariners", "Pine Hill Lumberjacks @ Canyon Suns"), games());
    }

    @Test
    public void aLeagueOrConferencePickedInTheToolbarReloadsTheGames() {
        open();
        // Picking entry 2 of the first group saves league 3.
        load(() -> activity.selectLeague(0, 2));
        assertEquals(Integer.valueOf(3), prefs.getScoresLeagueId());
        assertEquals(List.of("Pine Hill Lumberjacks @ Canyon Suns"), games());
        // A conference picked the same way leaves no games.
        load(() -> activity.selectConference(0, 1));
        assertEquals(View.VISIBLE, tab.notFoundView.getVisibility());
    }

    @Test
    public void teamsAreFavouredAndFollowedFromTheCellsAndTheFollowsUploadedOnLeaving() {
        // an entry the server does not know: its reply to the upload drops it
        prefs.setFollowedTeams(new ArrayList<>(List.of("999|9|9", "998|9|9")));
        // Followed teams are stored as team|league|sport, and the two unknown entries are set
        // before the activity starts.
        league(3, 2);
        open();
        // the started game's action opens the favourite/follow dialog for both teams
        row(1).findViewById(R.id.twoteams_inprogress_home_fav_follow_btn).performClick();
        idle();
        // The dialog is a child of the tab, found by its tag.
        DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("FavNotifySelectModalFragment");
        // Its home favourite button favours team 303 in league 3, sport 2; the positive button
        // then closes the dialog.
        dialog.getDialog().findViewById(R.id.home_fav_btn).performClick();
        assertTrue(FollowUtils.isFavorite(prefs, 303L, 3, 2));
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        load(() -> tab.viewPager.setCurrentItem(3));
        // row() builds a fresh view on each call, so each click lands on a new view bound to the
        // same game; in row 1 the first not-started buttons are team 301's.
        row(1).findViewById(R.id.not_started_fav_btn).performClick();
        assertTrue(FollowUtils.isFavorite(prefs, 301L, 3, 2));
        row(1).findViewById(R.id.not_started_follow_btn).performClick();
        assertTrue(FollowUtils.isFollowed(prefs, 301L, 3, 2));
        // Team 304's follow button opens a dialog instead, and 304 stays unfollowed.
        row(1).findViewById(R.id.home_row_view).findViewById(R.id.not_started_follow_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(FollowUtils.isFollowed(prefs, 304L, 3, 2));

        // Leaving for tab 3 uploads the follows; the server's reply drops both unknown entries,
        // which leaves only 301|3|2.
        activity.findViewById(R.id.tab3).performClick();
        waitFor(() -> !prefs.getFollowedTeams().contains("999|9|9"));
        assertEquals(List.of("301|3|2"), prefs.getFollowedTeams());
    }

    @Test
    public void listenOpensTheStationPickerAndThePickedStationPlays() {
        prefs.setRemovedAds(true, false);
        open();
        // Row 1's listen button opens the station picker with two stations.
        row(1).findViewById(R.id.listennow_button).performClick();
        idle();
        assertEquals(List.of("Pro Football Network", "KGFM 96.5 FM"), texts(picker(), R.id.list_item_text));
        // Position 2 picks KGFM 96.5 FM, the second listed name, and the radio status then shows
        // it with Granite Falls Miners.
        picker().performItemClick(null, 2, 2);
        idle();
        assertEquals("KGFM 96.5 FM", ((TextView) activity.findViewById(R.id.radio_status_text2)).getText().toString());
        assertEquals("Granite Falls Miners", ((TextView) activity.findViewById(R.id.radio_status_text1)).getText().toString());

        league(6, 5);
        // Switches to league 6 through the toolbar; the picker for its first row lists two
        // stations.
        load(() -> activity.selectLeague(0, 5));
        row(0).findViewById(R.id.listennow_button).performClick();
        idle();
        assertEquals(2, texts(picker(), R.id.list_item_text).size());
    }

    private ListView picker() {
        // The picker dialog is a child of the tab found by its tag, and its list is the
        // radio_modal_table ListView.
        return ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("TeamRadioStationModalPanel"))
                .getDialog().findViewById(R.id.radio_modal_table);
    }

    /**
     * League id first, then sport id.
     */
    private void league(int leagueId, int sportId) {
        prefs.setScoresLeagueId(leagueId);
        prefs.setScoresSportId(sportId);
    }

    private void open() {
        // The tab is the first fragment the activity holds; a no-op load waits for its first load
        // to finish.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (ScoresTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        load(() -> { });
    }

    /** Runs the action, then waits until the tab's and its pages' loading overlays are gone. */
    private void load(Runnable action) {
        action.run();
        // idle runs the work the action posted before the overlays are polled, so the wait does
        // not end before loading has begun.
        idle();
        waitFor(() -> !loading());
    }

    private boolean loading() {
        boolean loading = tab.loadingOverlay.getVisibility() == View.VISIBLE;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // Pages with no view yet count as not loading.
            loading |= page.getView() != null && page.getView().findViewById(R.id.pageLoadingOverlay).getVisibility() == View.VISIBLE;
        }
        return loading;
    }

    /**
     * Calls the current page's onRefresh directly, as a pull would.
     */
    private void pull() {
        ((ScorePageAdapter) tab.viewPager.getAdapter()).getScorePage(tab.viewPager.getCurrentItem()).onRefresh();
    }

    private View page() {
        return ((ScorePageAdapter) tab.viewPager.getAdapter()).getScorePage(tab.viewPager.getCurrentItem()).getView();
    }

    private List<String> texts(int labelId) {
        return texts(tab.scoresTable, labelId);
    }

    private View row(int position) {
        // A new view built with no view to reuse, bound to the row's data at the time of the call.
        return tab.scoresTable.getAdapter().getView(position, null, tab.scoresTable);
    }

    private static String name(View teamRow) {
        // A team row has one name label for a game not started and one for a game in progress;
        // joining both gives whichever is set.
        return ((TextView) teamRow.findViewById(R.id.notstarted_name_lbl)).getText() + ""
                + ((TextView) teamRow.findViewById(R.id.inprogress_name_lbl)).getText();
    }

    /** "visitor @ home" of each game cell, in list order. */
    private List<String> games() {
        List<String> games = new ArrayList<>();
        for (int i = 0; i < tab.scoresTable.getAdapter().getCount(); i++) {
            // A row may hold up to three game cells, and only the visible ones count.
            for (int id : new int[] {R.id.scoreView, R.id.scoreView1, R.id.scoreView2}) {
                View cell = row(i).findViewById(id);
                if (cell != null && cell.getVisibility() == View.VISIBLE) {
                    games.add(name(cell.findViewById(R.id.visitor_row_view)) + " @ " + name(cell.findViewById(R.id.home_row_view)));
                }
            }
        }
        return games;
    }

    private static String today() {
        // Weekday, full month and day with no year, in the default locale and time zone, to match
        // the date section header.
        return new SimpleDateFormat("EEEE, MMMM d").format(new Date());
    }
}
