/*
 * Runs TeamsDAO against StandInServer with sport 2 and league 3 picked. It covers the filters load
 * for a saved conference, the favourites view across sports, no connection and a refused request.
 * Each test checks the model from host.load, or its null result and host.error.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.settings.FollowUtils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.json.objects.TeamSection;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

import sportsradio.server.StandInServer;
import sportsradio.server.StandInServerTest;

public class TeamsDAOTest extends StandInServerTest {

    private final DaoTestSupport host = new DaoTestSupport();
    private TeamsDAO dao;

    @Before
    public void selectBasketball() throws Exception {
        host.prefs.setScoresSportId(2);
        host.prefs.setScoresLeagueId(3);
        dao = new TeamsDAO(host, host.context, host.packageInfo());
    }

    /**
     * Team names of one section, in reply order.
     */
    private static List<String> names(TeamSection section) {
        return section.getTeams().stream().map(Team::getName).collect(Collectors.toList());
    }

    @Test
    public void filtersBringTheLeaguesTeamsOfTheConference() throws Exception {
        host.prefs.setScoresConferenceId(32);
        TeamsModelInt teams = host.load(() -> dao.loadTeamsFilters(true));
        // Conference 32 comes back as the Western filter at the filter index the reply marks, and
        // the first section holds only its two teams.
        assertEquals("Western", teams.getFilters().get(teams.getFilterIndex()).getName());
        assertEquals(List.of("Canyon Suns", "Pine Hill Lumberjacks"), names(teams.getTeamSections().get(0)));
    }

    @Test
    public void favouritesViewBringsTheFavouriteTeams() throws Exception {
        // Favourites are given as team, league, sport. They bring back Harbor City Sharks and
        // Canyon Suns in one section each, in that order.
        FollowUtils.toggleFavorite(host.prefs, 101L, 1, 1);
        FollowUtils.toggleFavorite(host.prefs, 303L, 3, 2);
        // The teams view has its own favourites flag, kept apart from the scores view's
        // setFavoritesShowing.
        host.prefs.setTeamsFavoritesShowing(true);
        TeamsModelInt teams = host.load(() -> dao.loadTeams(false));
        assertEquals(List.of("Harbor City Sharks"), names(teams.getTeamSections().get(0)));
        assertEquals(List.of("Canyon Suns"), names(teams.getTeamSections().get(1)));
    }

    @Test
    public void offlineShowsTheOfflineMessage() throws Exception {
        host.goOffline();
        assertNull(host.load(() -> dao.loadTeams(false)));
        assertEquals(host.context.getString(R.string.internet_offline_error_message), host.error);
    }

    @Test
    public void refusedRequestShowsTheServersMessage() throws Exception {
        StandInServer.setClockOffsetSeconds(3600);
        // The server clock runs an hour ahead; finally resets the static offset so that later
        // tests are not refused.
        try {
            assertNull(host.load(() -> dao.loadTeamsFilters(true)));
        } finally {
            StandInServer.setClockOffsetSeconds(0);
        }
        assertTrue(host.error, host.error.startsWith("This request has expired"));
    }
}
