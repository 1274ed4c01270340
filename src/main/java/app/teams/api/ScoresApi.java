package app.teams.api;

import com.veltalix.sportsradio.dao.responses.SportsScoresFavoritesResponse;
import com.veltalix.sportsradio.dao.responses.SportsScoresResponse;

import app.sports.query.FavoritesScoresRequestBody;
import app.sports.query.GameQuery;
import app.sports.query.ScheduleRequestBody;
import app.sports.query.ScoreboardRequestBody;

import k.a0.o;
import k.a0.s;

/**
 * Paths are supplied by the caller. The favorites endpoints return a different response type from
 * the scoreboard ones.
 */
public interface ScoresApi {
    @o("{url}")
    k.d_2<SportsScoresResponse> loadScores(@s("url") final String url, @k.a0.a ScoreboardRequestBody requestBody);

    @o("{url}")
    k.d_2<SportsScoresResponse> loadSportScores(@s("url") final String url, @k.a0.a GameQuery requestBody);

    @o("{url}")
    k.d_2<SportsScoresFavoritesResponse> loadFavoriteSchedule(@s("url") final String url, @k.a0.a ScheduleRequestBody requestBody);

    @o("{url}")
    k.d_2<SportsScoresFavoritesResponse> loadFavoriteScores(@s("url") final String url, @k.a0.a FavoritesScoresRequestBody requestBody);
}
