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
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.scorepage.ScorePageFragment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import sportsradio.server.StandInServer;

/** The Scores tab's jobs, on the tab MainActivity shows at the start, against the stand-in server. */
public class ScoresTabJobsTest extends TabsTestSupport {

    private MainActivity activity;
    private ScoresTabFragment tab;

    @BeforeClass
    public static void startServer() throws Exception { // TEMP: waits for the shared port
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try { Class.forName("retrofit2.Platform"); } finally { System.setProperty("java.vm.name", vm); }
        for (int i = 0; ; i++) { try { StandInServer.start(); return; } catch (java.net.BindException e) { if (i > 900) throw e; Thread.sleep(1000); } }
    }

    @Test
    public void showsTheDaysAndTheGamesOfTheLeague() {
        open();
        assertEquals(5, tab.viewPager.getAdapter().getCount());
        assertEquals(2, tab.viewPager.getCurrentItem());
        assertEquals("TODAY", ((TextView) page().findViewById(R.id.page_label)).getText().toString());
        assertEquals(View.VISIBLE, page().findViewById(R.id.btnLeft).getVisibility());
        assertSame(page().findViewById(R.id.swiperefresh), tab.scoresTable.getParent());
        assertEquals(List.of(day(0, "EEEE, MMMM d")), texts(tab.scoresTable, R.id.section_header_label));
        assertEquals(List.of("Granite Falls Miners @ Summit Peaks", "Harbor City Sharks @ Bay Mariners"), games());
    }

    @Test
    @Config(qualifiers = "sw720dp")
    public void aTabletShowsTwoGamesARow() {
        open();
        assertEquals(2, tab.scoresTable.getAdapter().getCount());
        assertEquals(List.of("Granite Falls Miners @ Summit Peaks", "Harbor City Sharks @ Bay Mariners"), games());
    }

    @Test
    public void racesShowTheirFieldUnderTheFlaggedHeaderAndPreviewsTheirStart() {
        league(6, 5);
        open();
        View header = row(0);
        assertEquals("Mountain 500", ((TextView) header.findViewById(R.id.motorsports_section_status1)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.img_flag_left).getVisibility());
        assertEquals(List.of("Cole Harper", "Miguel Santos", "Dana Brooks", "Jordan Vance", "Riley Chen"),
                texts(tab.scoresTable, R.id.listitem_motorsports_driver_name_lbl));

        load(() -> tab.viewPager.setCurrentItem(4));
        assertEquals(1, texts(tab.scoresTable, R.id.listitem_motorsports_preview_label).size());

        load(() -> tab.viewPager.setCurrentItem(3));
        assertEquals(View.VISIBLE, tab.notFoundView.getVisibility());
        assertSame(page().findViewById(R.id.content_view), tab.notFoundView.getParent());
        assertEquals(activity.getString(R.string.no_games_found), tab.notFoundView.getLineOneText());
    }

    @Test
    public void arrowsAndSwipesLoadThatDaysGames() {
        open();
        load(() -> page().findViewById(R.id.btnRight).performClick());
        assertEquals(3, tab.viewPager.getCurrentItem());
        assertEquals(Integer.valueOf(3), prefs.getScorePage());
        assertEquals(List.of("Desert Vipers @ Capital Senators"), games());

        load(() -> tab.viewPager.setCurrentItem(1));
        assertEquals("YESTERDAY", ((TextView) page().findViewById(R.id.page_label)).getText().toString());
        assertEquals(List.of("Bay Mariners @ Desert Vipers"), games());
    }

    @Test
    public void pullToRefreshAndTheMinuteTimerLoadTheGamesAgain() {
        league(3, 2);
        open();
        assertEquals(List.of("Pine Hill Lumberjacks @ Canyon Suns"), games());

        // the conference saved elsewhere (the Teams tab) is what the next request asks for
        prefs.setScoresConferenceId(31);
        load(() -> ((ScorePageFragment) ((ScorePageAdapter) tab.viewPager.getAdapter()).getScorePage(2)).onRefresh());
        assertEquals(activity.getString(R.string.no_games_found), tab.notFoundView.getLineOneText());

        prefs.setScoresConferenceId(32);
        load(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60)));
        assertEquals(List.of("Pine Hill Lumberjacks @ Canyon Suns"), games());
    }

    @Test
    public void theStarShowsTheGamesOfFavouriteTeams() {
        open();
        load(() -> activity.findViewById(R.id.btnFav).performClick());
        assertTrue(prefs.isFavoritesShowing());
        assertEquals(activity.getString(R.string.no_favorites_found), tab.notFoundView.getLineOneText());

        FollowUtils.toggleFavorite(prefs, 101L, 1, 1);
        FollowUtils.toggleFavorite(prefs, 303L, 3, 2);
        load(() -> activity.findViewById(R.id.btnFav).performClick());
        load(() -> activity.findViewById(R.id.btnFav).performClick());
        // the page's date heads the list, then each sport's games
        assertEquals(List.of(day(0, "EEEE, MMMM d"), "National Football League", "National Basketball Association"),
                texts(tab.scoresTable, R.id.section_header_label));
        assertEquals(List.of("Harbor City Sharks @ Bay Mariners", "Pine Hill Lumberjacks @ Canyon Suns"), games());
    }

    @Test
    public void aLeagueOrConferencePickedInTheToolbarReloadsTheGames() {
        open();
        load(() -> activity.selectLeague(0, 2));
        assertEquals(Integer.valueOf(3), prefs.getScoresLeagueId());
        assertEquals(List.of("Pine Hill Lumberjacks @ Canyon Suns"), games());
        load(() -> activity.selectConference(0, 1));
        assertEquals(View.VISIBLE, tab.notFoundView.getVisibility());
        load(() -> activity.selectConference(0, 2));
        assertEquals(List.of("Pine Hill Lumberjacks @ Canyon Suns"), games());
    }

    @Test
    public void teamsAreFavouredAndFollowedFromTheCellsAndTheFollowsUploadedOnLeaving() {
        // an entry the server does not know: its reply to the upload drops it
        prefs.setFollowedTeams(new ArrayList<>(List.of("999|9|9", "998|9|9")));
        open();
        View scheduled = row(2);
        scheduled.findViewById(R.id.not_started_fav_btn).performClick();
        assertTrue(FollowUtils.isFavorite(prefs, 101L, 1, 1));
        scheduled.findViewById(R.id.not_started_follow_btn).performClick();
        assertTrue(FollowUtils.isFollowed(prefs, 101L, 1, 1));
        row(2).findViewById(R.id.home_row_view).findViewById(R.id.not_started_follow_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(FollowUtils.isFollowed(prefs, 105L, 1, 1));

        // the started game's action opens the favourite/follow dialog for both teams
        row(1).findViewById(R.id.twoteams_inprogress_home_fav_follow_btn).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("FavNotifySelectModalFragment");
        dialog.getDialog().findViewById(R.id.home_fav_btn).performClick();
        assertTrue(FollowUtils.isFavorite(prefs, 106L, 1, 1));
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        activity.findViewById(R.id.tab3).performClick();
        TabsTestSupport.waitFor(() -> !prefs.getFollowedTeams().contains("999|9|9"));
        assertEquals(List.of("101|1|1"), prefs.getFollowedTeams());
    }

    @Test
    public void listenOpensTheStationPickerAndThePickedStationPlays() {
        prefs.setRemovedAds(true, false);
        open();
        row(1).findViewById(R.id.listennow_button).performClick();
        idle();
        ListView stations = picker();
        assertEquals(List.of("Pro Football Network", "KGFM 96.5 FM"), stationNames(stations));
        stations.performItemClick(null, 2, 2);
        idle();
        assertEquals("KGFM 96.5 FM", ((TextView) activity.findViewById(R.id.radio_status_text2)).getText().toString());
        assertEquals("Granite Falls Miners", ((TextView) activity.findViewById(R.id.radio_status_text1)).getText().toString());

        league(6, 5);
        load(() -> activity.selectLeague(0, 5));
        row(0).findViewById(R.id.listennow_button).performClick();
        idle();
        assertEquals(2, stationNames(picker()).size());
    }

    private ListView picker() {
        DialogFragment picker = (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("TeamRadioStationModalPanel");
        return picker.getDialog().findViewById(R.id.radio_modal_table);
    }

    private static List<String> stationNames(ListView stations) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < stations.getAdapter().getCount(); i++) {
            if (stations.getAdapter().getItem(i) instanceof RadioStation) {
                names.add(((RadioStation) stations.getAdapter().getItem(i)).getName());
            }
        }
        return names;
    }

    private void league(int leagueId, int sportId) {
        prefs.setScoresLeagueId(leagueId);
        prefs.setScoresSportId(sportId);
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = (ScoresTabFragment) activity.getSupportFragmentManager().getFragments().get(0);
        load(() -> { });
    }

    /** Runs the action, then waits until the tab's and its pages' loading overlays are gone. */
    private void load(Runnable action) {
        action.run();
        idle();
        TabsTestSupport.waitFor(() -> !loading());
    }

    private boolean loading() {
        boolean loading = tab.loadingOverlay.getVisibility() == View.VISIBLE;
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            loading |= page.getView() != null && page.getView().findViewById(R.id.pageLoadingOverlay).getVisibility() == View.VISIBLE;
        }
        return loading;
    }

    private View page() {
        return ((ScorePageAdapter) tab.viewPager.getAdapter()).getScorePage(tab.viewPager.getCurrentItem()).getView();
    }

    private View row(int position) {
        return tab.scoresTable.getAdapter().getView(position, null, tab.scoresTable);
    }

    private static String name(View teamRow) {
        String name = ((TextView) teamRow.findViewById(R.id.notstarted_name_lbl)).getText().toString();
        return name.isEmpty() ? ((TextView) teamRow.findViewById(R.id.inprogress_name_lbl)).getText().toString() : name;
    }

    /** "visitor @ home" of each game cell, in list order. */
    private List<String> games() {
        List<String> games = new ArrayList<>();
        for (int i = 0; i < tab.scoresTable.getAdapter().getCount(); i++) {
            for (int id : new int[] {R.id.scoreView, R.id.scoreView1, R.id.scoreView2}) {
                View cell = row(i).findViewById(id);
                if (cell != null && cell.getVisibility() == View.VISIBLE) {
                    games.add(name(cell.findViewById(R.id.visitor_row_view)) + " @ " + name(cell.findViewById(R.id.home_row_view)));
                }
            }
        }
        return games;
    }

    private static String day(int offset, String pattern) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(day.getTime());
    }
}
