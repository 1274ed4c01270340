/*
 * Declares the two team endpoints used by TeamsDAO; both return TeamsResponse and take their path
 * per call through {url}. The teams list takes a TeamsFilterQuery body and the filters call takes
 * a TeamsQuery body.
 */
package app.teams.api;

import com.veltalix.sportsradio.dao.responses.TeamsResponse;

import app.sports.query.TeamsFilterQuery;
import app.sports.query.TeamsQuery;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TeamsApi {
    @POST("{url}")
    retrofit2.Call<TeamsResponse> loadTeams(@Path("url") final String url, @retrofit2.http.Body TeamsFilterQuery requestBody);

    @POST("{url}")
    retrofit2.Call<TeamsResponse> loadTeamsFilters(@Path("url") final String url, @retrofit2.http.Body TeamsQuery requestBody);
}
