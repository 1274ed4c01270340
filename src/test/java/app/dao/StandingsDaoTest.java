/*
 * Runs StandingsDao against StandInServer with sport 1 and league 2 picked. The tests read the
 * model host.load returns for a filters load with its conference list and first table, and for a
 * table of a saved conference. They also cover a load cancelled before its reply and a request the
 * server refuses.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.json.objects.StandingsRow;

import org.junit.Before;
import org.junit.Test;

import sportsradio.server.StandInServer;
import sportsradio.server.StandInServerTest;

public class StandingsDaoTest extends StandInServerTest {

    private final DaoTestSupport host = new DaoTestSupport();
    private StandingsDao dao;

    @Before
    public void selectCollegeFootball() throws Exception {
        host.prefs.setScoresSportId(1);
        host.prefs.setScoresLeagueId(2);
        dao = new StandingsDao(host, host.context, host.packageInfo());
    }

    @Test
    public void filtersBringTheConferencesAndTheFirstOnesTable() throws Exception {
        StandingsModelInt standings = host.load(() -> dao.loadStandingsFilters(true));
        assertEquals(2, standings.getFilters().size());
        // Rows nest: each top row is a conference whose first column is its name, and its child
        // rows are its teams.
        StandingsRow conference = standings.getRows().get(0);
        assertEquals("Atlantic Conference", conference.getColValues().get(0));
        assertEquals("Coastal State Herons", conference.getRows().get(0).getColValues().get(0));
    }

    @Test
    public void standingsFollowThePickedConference() throws Exception {
        host.prefs.setStandingsConferenceId(22);
        StandingsModelInt standings = host.load(() -> dao.loadStandings(true));
        StandingsRow conference = standings.getRows().get(0);
        assertEquals("Prairie Conference", conference.getColValues().get(0));
        // The columns are the team, 9, 2, .818 and a dash; .818 is 9 / 11 rounded to three places.
        assertEquals("[Plains University, 9, 2, .818, -]", conference.getRows().get(0).getColValues().toString());
    }

    @Test
    public void cancelledLoadReportsNothing() throws Exception {
        // This load is started directly rather than through host.load, so nothing waits for its
        // reply, and the cancel follows at once.
        dao.loadStandings(true);
        dao.cancelActiveCalls();
        // About half a second of 20 ms sleeps, each followed by running the main looper, gives a
        // late reply time to reach host.model or host.error.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(host.model);
        assertNull(host.error);
    }

    @Test
    public void refusedRequestShowsTheServersMessage() throws Exception {
        StandInServer.setClockOffsetSeconds(3600);
        // finally puts the static clock offset back so that later tests are not refused.
        try {
            assertNull(host.load(() -> dao.loadStandings(false)));
        } finally {
            StandInServer.setClockOffsetSeconds(0);
        }
        assertTrue(host.error, host.error.startsWith("This request has expired"));
    }
}
