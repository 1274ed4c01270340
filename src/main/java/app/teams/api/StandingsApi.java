package app.teams.api;

import com.veltalix.sportsradio.dao.responses.StandingsResponse;

import app.sports.query.ConferenceQuery;
import app.sports.query.SportLeagueQuery;

import k.a0.o;
import k.a0.s;

/**
 * Both endpoints share one response type. The caller chooses the path.
 */
public interface StandingsApi {

    @o("{url}")
    k.d_2<StandingsResponse> loadStandings(@s("url") final String url, @k.a0.a SportLeagueQuery requestBody);

    @o("{url}")
    k.d_2<StandingsResponse> loadConferenceStandings(@s("url") final String url, @k.a0.a ConferenceQuery requestBody);
}
