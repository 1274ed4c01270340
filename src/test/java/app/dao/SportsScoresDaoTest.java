/*
 * Runs SportsScoresDao against StandInServer with sport 3 and league 4 picked and day page 2 saved
 * before each test. Each test reads the model host.load returns, or checks its null result and
 * host.error when the load fails. The cases are the headers reply with its day pages and live
 * game, one day's page, the favourites view, no connection and a request the server refuses.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.settings.FollowUtils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;

import org.junit.Before;
import org.junit.Test;

import sportsradio.server.StandInServer;
import sportsradio.server.StandInServerTest;

public class SportsScoresDaoTest extends StandInServerTest {

    private final DaoTestSupport host = new DaoTestSupport();
    private SportsScoresDao dao;

    @Before
    public void selectBaseballToday() throws Exception {
        host.prefs.setScoresSportId(3);
        host.prefs.setScoresLeagueId(4);
        host.prefs.setScorePage(2);
        dao = new SportsScoresDao(host, host.context, host.packageInfo());
    }

    @Test
    public void headersBringTheDayPagesAndTodaysGames() throws Exception {
        ScoresModelInt scores = host.load(() -> dao.loadSportsHeadersScores(false));
        assertEquals(5, scores.getScorePages().size());
        assertEquals("TODAY", scores.getScorePages().get(scores.getScorePageIndex()).getHeader());
        // The first event of the first section is in progress: its status reads Top 6th and its
        // first team has a score of 4.
        Event live = scores.getSections().get(0).getEventsList().get(0);
        assertEquals("Top 6th", live.getStatusText1());
        assertEquals("High Plains Bison", live.getTeamsList().get(0).getName());
        assertEquals(Integer.valueOf(4), live.getTeamsList().get(0).getScore());
    }

    @Test
    public void aScorePageBringsThatDaysGames() throws Exception {
        // Takes day page 1 from a headers load and saves 1 as the current page before loading that
        // page alone, so the games come from that day and not from the saved page 2.
        ScorePage yesterday = host.<ScoresModelInt>load(() -> dao.loadSportsHeadersScores(false)).getScorePages().get(1);
        host.prefs.setScorePage(1);
        ScoresModelInt scores = host.load(() -> dao.loadSportsScores(yesterday, null, false));
        Event game = scores.getSections().get(0).getEventsList().get(0);
        assertEquals("Final", game.getStatusText1());
        assertEquals("Riverside Otters", game.getTeamsList().get(1).getName());
        assertEquals(Integer.valueOf(5), game.getTeamsList().get(1).getScore());
    }

    @Test
    public void favouritesBringTheFavouriteTeamsGamesBySport() throws Exception {
        // Favourites are given as team, league, sport: team 101 in league 1, sport 1 and team 403
        // in league 4, sport 3.
        FollowUtils.toggleFavorite(host.prefs, 101L, 1, 1);
        FollowUtils.toggleFavorite(host.prefs, 403L, 4, 3);
        host.prefs.setFavoritesShowing(true);
        ScoresModelInt scores = host.load(() -> dao.loadSportsHeadersScores(false));
        // With favourites showing, there is one section per favourite's sport, football first,
        // instead of the picked league's games.
        assertEquals(2, scores.getSections().size());
        assertEquals("National Football League", scores.getSections().get(0).getSportDisplayName());
        assertEquals("Major League Baseball", scores.getSections().get(1).getSportDisplayName());
    }

    @Test
    public void offlineShowsTheOfflineMessage() throws Exception {
        host.goOffline();
        // Offline, the load gives no model and the error is the app's own offline string.
        assertNull(host.load(() -> dao.loadSportsHeadersScores(false)));
        assertEquals(host.context.getString(R.string.internet_offline_error_message), host.error);
    }

    @Test
    public void refusedRequestShowsTheServersMessage() throws Exception {
        // on the server's clock the request's 15 minutes are over
        StandInServer.setClockOffsetSeconds(3600);
        // The clock offset is static server state, so finally resets it even when the load throws;
        // otherwise later tests would be refused too.
        try {
            assertNull(host.load(() -> dao.loadSportsHeadersScores(false)));
        } finally {
            StandInServer.setClockOffsetSeconds(0);
        }
        // host.error is also the failure message, so a mismatch shows the text that came back.
        assertTrue(host.error, host.error.startsWith("This request has expired"));
    }
}
