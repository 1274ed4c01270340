/*
 * Runs MainActivity under Robolectric against the local data server. Each toolbar control is
 * clicked and the activity's state is read back: favourites and following modes, the league
 * drop-down with its edit mode, add/remove and drag reordering, the order and selection kept
 * across a new activity, and the conference filter. Helpers map flat list positions to on-screen
 * rows. After every action the helpers idle the main looper, so server replies and UI updates land
 * before the next assertion.
 */
package com.veltalix.sportsradio.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.fragment.tabs.TabsTestSupport;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.widgets.dragdroplist.DragNDropExpandableListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The toolbar's jobs, driven through the toolbar as MainActivity creates it. With the leagues of
 * R.array.leagues all in the main group, the league list's flat rows are: 0 the "Leagues" header,
 * 1..6 the main leagues, 7 the "other leagues" group, then the other leagues.
 */
public class ToolbarJobsTest extends TabsTestSupport {
    /**
     * The four tab buttons, visited in this order by goToTabShowing and
     * pickedLeagueShowsOnEveryTab.
     */
    private static final int[] TABS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    private MainActivity activity;
    private DragNDropExpandableListView list;


    @Before
    public void startApp() {
        // setup() takes the activity to resumed and visible, so the toolbar and the league list
        // exist before findViewById.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.expandable_list_league);
        // Lets the work the activity started at launch, server replies included, settle before any
        // test acts.
        idle();
    }

    // Runs the main looper, with real pauses for the replies of the stand-in server.
    private void idle() {
        // The loop runs five rounds of a 20 ms real sleep followed by 200 ms of looper time. The
        // sleep gives the server thread wall time to answer, and idleFor runs posted work on the
        // paused clock. In all that is about 100 ms real and 1 s of looper time.
        for (int i = 0; i < 5; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test, so a wait that was cut short cannot pass quietly.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shows(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private View row(int flatPosition) {
        // getChildAt counts only the rows on screen, so the flat position is shifted by the first
        // visible one. A row that has scrolled off gives null.
        return list.getChildAt(flatPosition - list.getFirstVisiblePosition());
    }

    private List<String> names(List<League> leagues) {
        List<String> names = new ArrayList<>();
        for (League league : leagues) {
            names.add(league.getName());
        }
        return names;
    }

    private List<String> mainNames() {
        // The main group's names in the model's current order, not as the rows show them.
        return names(activity.getLeaguesModel().getMainLeaguesList());
    }

    // Switches to the first tab whose toolbar shows the button, as tabs choose their buttons.
    private void goToTabShowing(int buttonId) {
        for (int tab : TABS) {
            click(tab);
            // Each tab gets up to ten extra idle rounds for its toolbar to show the button.
            for (int i = 0; i < 10 && !shows(buttonId); i++) {
                idle();
            }
            if (shows(buttonId)) {
                return;
            }
        }
        throw new AssertionError("no tab shows the button");
    }

    private void openEditMode() {
        click(R.id.btnLeagueDropdown);
        // The list must be open first so header row 0 exists. Its btn_edit toggles edit mode.
        row(0).findViewById(R.id.btn_edit).performClick();
        idle();
    }

    private void touch(int action, float x, float y) {
        // Each event uses downTime 0, the current uptime and metaState 0. It goes straight to the
        // list and is then recycled back to MotionEvent's pool.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void favouritesModeTurnsOnAndOff() {
        goToTabShowing(R.id.btnFav);
        // Saved so the drop-down's text can be checked to return to this league once favourites
        // mode is off.
        String league = activity.getLeaguesModel().getSelectedLeague().getName();
        click(R.id.btnFav);
        assertTrue(activity.isFavoritesActive());
        assertEquals(activity.getString(R.string.fav_teams), text(R.id.btnLeagueDropdown));
        click(R.id.btnFav);
        assertFalse(activity.isFavoritesActive());
        assertEquals(league, text(R.id.btnLeagueDropdown));
    }

    @Test
    public void followingModeTurnsOnAndOff() {
        goToTabShowing(R.id.btnFollow);
        click(R.id.btnFollow);
        assertTrue(activity.isFollowingActive());
        assertEquals(activity.getString(R.string.following), text(R.id.btnLeagueDropdown));
        click(R.id.btnFollow);
        assertFalse(activity.isFollowingActive());
        assertEquals(activity.getLeaguesModel().getSelectedLeague().getName(), text(R.id.btnLeagueDropdown));
    }

    @Test
    public void leagueListOpensAndCloses() {
        click(R.id.btnLeagueDropdown);
        assertEquals(View.VISIBLE, list.getVisibility());
        click(R.id.btnLeagueDropdown);
        // A closed list is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void pickedLeagueShowsOnEveryTab() {
        click(R.id.btnLeagueDropdown);
        // By the row layout in the class comment, flat row 3 is the third main league, NBA.
        // performItemClick needs the row view, its position and its id.
        list.performItemClick(row(3), 3, list.getItemIdAtPosition(3));
        idle();
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals("NBA", activity.getLeaguesModel().getSelectedLeague().getName());
        for (int tab : TABS) {
            click(tab);
            // Tabs without the drop-down are skipped; every tab that shows it must read NBA.
            if (shows(R.id.btnLeagueDropdown)) {
                assertEquals("NBA", text(R.id.btnLeagueDropdown));
            }
        }
    }

    @Test
    public void otherLeaguesGroupOpensWithItsControls() {
        click(R.id.btnLeagueDropdown);
        // Row 7 is the "other leagues" group row, so clicking it should expand group 1.
        list.performItemClick(row(7), 7, list.getItemIdAtPosition(7));
        idle();
        assertTrue(list.isGroupExpanded(1));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.img_draganddrop).getVisibility());
    }

    @Test
    public void editAndDoneSwitchTheControls() {
        openEditMode();
        // In edit mode the header button reads Done and league rows show add/remove. A second
        // click restores Edit and makes those buttons GONE.
        assertEquals(activity.getString(R.string.done), ((TextView) row(0).findViewById(R.id.btn_edit)).getText().toString());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.btn_add_remove).getVisibility());
        row(0).findViewById(R.id.btn_edit).performClick();
        idle();
        assertEquals(activity.getString(R.string.edit), ((TextView) row(0).findViewById(R.id.btn_edit)).getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.btn_add_remove).getVisibility());
    }

    @Test
    public void leagueMovesBetweenTheGroups() {
        openEditMode();
        // Row 1 is NFL, the first main league. It moves into the other group, which starts empty,
        // as the "[NFL]" check shows.
        row(1).findViewById(R.id.btn_add_remove).performClick();
        idle();
        assertFalse(mainNames().contains("NFL"));
        assertEquals("[NFL]", names(activity.getLeaguesModel().getOtherLeaguesList()).toString());
        // rows now: header, 5 main, the other group at 6, NFL at 7
        row(7).findViewById(R.id.btn_add_remove).performClick();
        idle();
        // Moved back, NFL goes to the end of the main group, at index 5 of six, not to its old
        // first place.
        assertEquals("NFL", mainNames().get(5));
        assertTrue(activity.getLeaguesModel().getOtherLeaguesList().isEmpty());
    }

    // Drags the row by its handle to the middle of the row now at flat position "to", in steps.
    private void drag(int from, int to) {
        // The handle's rect is turned into list coordinates so the touch lands on it. endY is read
        // from the target row before anything moves.
        View handle = row(from).findViewById(R.id.img_draganddrop);
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        list.offsetDescendantRectToMyCoords(handle, rect);
        int endY = (row(to).getTop() + row(to).getBottom()) / 2;
        touch(MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY());
        for (int i = 1; i <= 4; i++) {
            // Four moves of a quarter of the distance each: from y 30 to 150 they land at 60, 90,
            // 120 and 150, so the list sees a gradual drag rather than a jump.
            touch(MotionEvent.ACTION_MOVE, rect.centerX(), rect.centerY() + (endY - rect.centerY()) * i / 4f);
        }
        touch(MotionEvent.ACTION_UP, rect.centerX(), endY);
        idle();
    }

    @Test
    public void leagueIsDraggedToAnotherPlace() {
        openEditMode();
        drag(1, 4);
        // The start order is [NFL, NCAAF, NBA, MLB, NHL, NASCAR]. Dropping NFL from row 1 onto row
        // 4 (MLB) puts it right after MLB.
        assertEquals("[NCAAF, NBA, MLB, NFL, NHL, NASCAR]", mainNames().toString());
        // The dragged row must be shown again after the drop.
        assertEquals(View.VISIBLE, row(4).getVisibility());
    }

    @Test
    public void longPressAlsoDragsALeague() {
        openEditMode();
        float x = list.getWidth() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, (row(1).getTop() + row(1).getBottom()) / 2f);
        // Holding the press down for one second of looper time lets the long press fire. The touch
        // is at the list's middle rather than on the handle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_MOVE, x, (row(2).getTop() + row(2).getBottom()) / 2f);
        touch(MotionEvent.ACTION_UP, x, (row(2).getTop() + row(2).getBottom()) / 2f);
        idle();
        assertEquals("[NCAAF, NFL, NBA, MLB, NHL, NASCAR]", mainNames().toString());
    }

    @Test
    public void selectionStaysWhenALeagueIsDraggedIntoTheMainGroup() {
        click(R.id.btnLeagueDropdown);
        // NBA is selected first so the test can check that the selection survives the reorder.
        list.performItemClick(row(3), 3, list.getItemIdAtPosition(3));
        idle();
        openEditMode();
        row(1).findViewById(R.id.btn_add_remove).performClick();
        idle();
        // rows now: header, 5 main, the other group at 6, NFL at 7
        drag(7, 6);
        assertEquals("[NCAAF, NBA, MLB, NHL, NASCAR, NFL]", mainNames().toString());
        assertEquals("NBA", activity.getLeaguesModel().getSelectedLeague().getName());
    }

    @Test
    public void orderAndSelectionAreKeptAcrossARestart() {
        openEditMode();
        // Row 2 is NCAAF, which leaves the main group; the restart check expects exactly that in
        // the other group.
        row(2).findViewById(R.id.btn_add_remove).performClick();
        idle();
        row(0).findViewById(R.id.btn_edit).performClick();
        idle();
        // Edit mode is closed and row 4 is clicked. With NCAAF gone, the layout puts NHL in that
        // row.
        list.performItemClick(row(4), 4, list.getItemIdAtPosition(4));
        idle();
        String selected = activity.getLeaguesModel().getSelectedLeague().getName();
        List<String> main = mainNames();

        // A new MainActivity acts as a restart, so only what the app stored can carry the order
        // and selection over. The list field still refers to the old activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(main, mainNames());
        assertEquals("[NCAAF]", names(activity.getLeaguesModel().getOtherLeaguesList()).toString());
        assertEquals(selected, activity.getLeaguesModel().getSelectedLeague().getName());
        assertEquals(selected, text(R.id.btnLeagueDropdown));
    }

    @Test
    public void conferenceListOpensAndPicksAConference() {
        goToTabShowing(R.id.btnFilterDropdown);
        ListView conferences = activity.findViewById(R.id.filter_list);
        click(R.id.btnFilterDropdown);
        assertEquals(View.VISIBLE, conferences.getVisibility());
        // Picks position 1 with id 1. Afterwards this list is GONE, unlike the league list's
        // INVISIBLE.
        conferences.performItemClick(conferences.getChildAt(1), 1, 1);
        idle();
        assertEquals(View.GONE, conferences.getVisibility());
        assertNotNull(activity.getConferencesModel());
        assertEquals(Integer.valueOf(1), activity.getConferencesModel().getFilterIndex());
        // Robolectric's shadow tells which resource the button's drawable was made from, so this
        // checks the active icon.
        assertEquals(R.drawable.ic_conferences_active,
                shadowOf(((android.widget.ImageButton) activity.findViewById(R.id.btnFilterDropdown)).getDrawable()).getCreatedFromResId());
    }
}
