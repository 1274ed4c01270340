/*
 * Opens the standings tab through the app's tab bar, with the server's replies behind it, and
 * checks the table it lists, the column layout the header and rows get from the column settings,
 * and reloads by pull-to-refresh and by the toolbar's league and conference choices. Each helper
 * reads the table through its adapter, building each row's view afresh, so the checks see what the
 * adapter binds and not what is on screen.
 */
package com.veltalix.sportsradio.fragment.tabs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.json.objects.StandingsRow;
import com.veltalix.sportsradio.standingtable.standing.header.StandingsHeaderBinder;
import com.veltalix.sportsradio.standingtable.standing.row.StandingsRowBinder;

import java.util.List;

import org.junit.Test;

public class StandingsTabJobsTest extends TabsTestSupport {

    private StandingsTabFragment tab;

    private void open() {
        tab = openTab(R.id.tab3, StandingsTabFragment.class);
    }

    private List<String> teamNames() {
        // Only team rows have label1, so headers are left out of the list.
        return texts(tab.standingsTable, R.id.label1);
    }

    private View row(int position) {
        return tab.standingsTable.getAdapter().getView(position, null, tab.standingsTable);
    }

    @Test
    public void showsTheTableLaidOutByTheColumnSettings() {
        open();
        assertEquals(List.of("East"), texts(tab.standingsTable, R.id.header_label1));
        assertEquals(List.of("Harbor City Sharks", "Granite Falls Miners", "Capital Senators"), teamNames());
        assertEquals(View.VISIBLE, tab.standingsTable.getVisibility());

        View header = row(0);
        // The first header label is sized by a weight of 5, the second by a fixed width of 32 dp
        // turned into pixels; at a density of 1.5 that is round(48.0), 48.
        assertEquals(5f, ((LinearLayout.LayoutParams) header.findViewById(R.id.header_label1).getLayoutParams()).weight, 0);
        float density = tab.getResources().getDisplayMetrics().density;
        assertEquals(Math.round(32 * density), header.findViewById(R.id.header_label2).getLayoutParams().width);
        assertEquals(View.GONE, header.findViewById(R.id.header_label6).getVisibility());
        // Position 1 is the first team under the header; it shows the divider line and the team at
        // position 3 does not.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.section_header_divider_line).getVisibility());
        assertEquals(View.GONE, row(3).findViewById(R.id.section_header_divider_line).getVisibility());

        // with no column settings every label shows
        StandingsHeaderBinder.bindHeader(tab.getResources(), header, null, null, null, (StandingsRow) tab.standingsTable.getAdapter().getItem(0));
        // Binding the header again with null column settings, instead of the server's, makes the
        // sixth label visible.
        assertEquals(View.VISIBLE, header.findViewById(R.id.header_label6).getVisibility());
        View team = row(1);
        StandingsRowBinder.bindRow(tab.getResources(), team, null, null, null, (StandingsRow) tab.standingsTable.getAdapter().getItem(1), false);
        assertEquals(View.VISIBLE, team.findViewById(R.id.label6).getVisibility());
    }

    @Test
    public void pullToRefreshLoadsTheTableAgain() {
        open();
        // Conference 12 is saved before the refresh, so the reloaded table is the West one.
        prefs.setStandingsConferenceId(12);
        pullToRefresh(tab);
        assertEquals(List.of("West"), texts(tab.standingsTable, R.id.header_label1));
        assertEquals(List.of("Desert Vipers", "Bay Mariners", "Summit Peaks"), teamNames());
    }

    @Test
    public void toolbarLeagueAndConferenceSwitchTheTable() {
        open();
        MainActivity activity = (MainActivity) tab.getActivity();
        // Each toolbar choice goes through load, so the check waits until the tab's loading
        // overlay is gone again.
        load(tab, () -> activity.selectConference(0, 1));
        assertEquals(List.of("West"), texts(tab.standingsTable, R.id.header_label1));
        load(tab, () -> activity.selectLeague(0, 5));
        // League 5 gives a table headed Driver that lists drivers in place of teams.
        assertEquals(List.of("Driver"), texts(tab.standingsTable, R.id.header_label1));
        assertEquals(List.of("Cole Harper", "Dana Brooks", "Miguel Santos", "Riley Chen", "Jordan Vance"), teamNames());
    }
}
