/*
 * Checks that rating a station up changes the order of a team's stations. With sport 1 and league
 * 1, the first team lists 1101 then 1102; once 1102 is rated up, a later teams-filters load lists
 * 1102 first.
 */
package app.dao;

import static org.junit.Assert.assertEquals;

import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import sportsradio.server.StandInServerTest;

public class RadioStationsDaoTest extends StandInServerTest {

    private final DaoTestSupport host = new DaoTestSupport();

    @Test
    public void aRatingComesBackInLaterReplies() throws Exception {
        host.prefs.setScoresSportId(1);
        host.prefs.setScoresLeagueId(1);
        TeamsDAO teams = new TeamsDAO(host, host.context, host.packageInfo());
        assertEquals(List.of(1101L, 1102L), sharksStations(teams));

        new RadioStationsDao(host, host.context, host.packageInfo()).rateRadioStation("1102", "up");
        // the rating travels on its own call: ask again until the server has it
        List<Long> stations = sharksStations(teams);
        // At most 50 further loads, so a server that never reorders ends in a failed assertion on
        // the last list seen instead of a hang.
        for (int i = 0; i < 50 && stations.get(0) != 1102L; i++) {
            stations = sharksStations(teams);
        }
        assertEquals(List.of(1102L, 1101L), stations);
    }

    /**
     * Station ids of the first team in the first section, in reply order.
     */
    private List<Long> sharksStations(TeamsDAO teams) throws InterruptedException {
        TeamsModelInt model = host.load(() -> teams.loadTeamsFilters(true));
        return model.getTeamSections().get(0).getTeams().get(0).getRadioStationsList().stream()
                .map(RadioStation::getId).collect(Collectors.toList());
    }
}
