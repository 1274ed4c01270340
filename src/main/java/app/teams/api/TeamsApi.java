package app.teams.api;

import com.veltalix.sportsradio.dao.responses.TeamsResponse;

import app.sports.query.TeamsFilterQuery;
import app.sports.query.TeamsQuery;

import k.a0.o;
import k.a0.s;

/**
 * The teams endpoint takes TeamsFilterQuery and the filters endpoint takes TeamsQuery, which is
 * the reverse of what the names suggest.
 */
public interface TeamsApi {
    @o("{url}")
    k.d_2<TeamsResponse> loadTeams(@s("url") final String url, @k.a0.a TeamsFilterQuery requestBody);

    @o("{url}")
    k.d_2<TeamsResponse> loadTeamsFilters(@s("url") final String url, @k.a0.a TeamsQuery requestBody);
}
