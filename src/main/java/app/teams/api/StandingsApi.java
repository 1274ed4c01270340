/*
 * Declares the standings endpoints: the first loads filter data for a sport or league, and the
 * second loads standings for a conference. Both take their path per call through {url} and return
 * StandingsResponse.
 */
package app.teams.api;

import com.veltalix.sportsradio.dao.responses.StandingsResponse;

import app.sports.query.ConferenceQuery;
import app.sports.query.SportLeagueQuery;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface StandingsApi {

    @POST("{url}")
    retrofit2.Call<StandingsResponse> loadStandingsFilters(@Path("url") final String url, @retrofit2.http.Body SportLeagueQuery requestBody);

    @POST("{url}")
    retrofit2.Call<StandingsResponse> loadConferenceStandings(@Path("url") final String url, @retrofit2.http.Body ConferenceQuery requestBody);
}
