/*
 * Declares the score endpoints, each taking its path per call through {url}. Scoreboard and game
 * queries return SportsScoresResponse, while the schedule and favorites queries return
 * SportsScoresFavoritesResponse. The request body classes shown extend RequestBody, so Retrofit
 * sends their form-encoded bytes unchanged.
 */
package app.teams.api;

import com.veltalix.sportsradio.dao.responses.SportsScoresFavoritesResponse;
import com.veltalix.sportsradio.dao.responses.SportsScoresResponse;

import app.sports.query.FavoritesScoresRequestBody;
import app.sports.query.GameQuery;
import app.sports.query.ScheduleRequestBody;
import app.sports.query.ScoreboardRequestBody;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ScoresApi {
    @POST("{url}")
    retrofit2.Call<SportsScoresResponse> loadScores(@Path("url") final String url, @retrofit2.http.Body ScoreboardRequestBody requestBody);

    @POST("{url}")
    retrofit2.Call<SportsScoresResponse> loadSportScores(@Path("url") final String url, @retrofit2.http.Body GameQuery requestBody);

    @POST("{url}")
    retrofit2.Call<SportsScoresFavoritesResponse> loadFavoriteSchedule(@Path("url") final String url, @retrofit2.http.Body ScheduleRequestBody requestBody);

    @POST("{url}")
    retrofit2.Call<SportsScoresFavoritesResponse> loadFavoriteScores(@Path("url") final String url, @retrofit2.http.Body FavoritesScoresRequestBody requestBody);
}
