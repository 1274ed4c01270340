/*
 * Fetches scoreboard headers and per-page scores over Retrofit and hands each result or error
 * message to a SportsScoresListener. Both load methods first check connectivity and then branch on
 * whether favorites are showing. The favorites branch sends the saved favorite teams and never
 * reads or writes the local cache. The regular branch builds its request from the sport, league,
 * conference and page selections in prefs. It then either returns a canned offseason response,
 * serves a cached JSON response stored under a key built from those selections, or enqueues a
 * network call whose successful body is cached when it carries a positive TTL. Every enqueued call
 * is added to the inherited activeCalls collection, and the callbacks act only while the call is
 * not cancelled and the listener is still attached.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.json.TeamListJson;
import app.sports.query.BaseRequestBody;
import app.sports.query.FavoritesScoresRequestBody;
import app.sports.query.GameQuery;
import app.sports.query.ScheduleRequestBody;
import app.sports.query.ScoreboardRequestBody;
import app.teams.api.ScoresApi;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.dao.responses.SportsScoresFavoritesResponse;
import com.veltalix.sportsradio.dao.responses.SportsScoresResponse;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SportsScoresDao extends BaseDao {

    /**
     * Receives every loaded response and error message; it is also asked for the ad flag and
     * whether it is still attached before any callback delivers a result.
     */
    private SportsScoresListener listener;

    /**
     * The four endpoint URLs are resolved once in the constructor, one for each pairing of load
     * method and favorites or regular mode; each is passed to ScoresApi per call.
     */
    private String sportsScoresUrl;
    private String sportsHeadersUrl;
    private String favsScoresUrl;
    private String favsHeadersUrl;

    private ScoresApi service;

    /**
     * Collects breadcrumb logs and recorded throwables for failed requests in every callback
     * below.
     */
    FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();

    /**
     * cipher, retrofit, prefs, database, context and activeCalls are not declared here and come
     * from the superclass. The URLs are resolved first and the service is created last, so an
     * exception on any step is only logged and leaves that field, every later one and the service
     * null.
     */
    public SportsScoresDao(SportsScoresListener listener, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.listener = listener;
        try {
            sportsHeadersUrl = cipher.decrypt(context.getString(R.string.load_sports_headers_scores_service_url));
            sportsScoresUrl = cipher.decrypt(context.getString(R.string.load_sports_scores_service_url));
            favsHeadersUrl = cipher.decrypt(context.getString(R.string.load_favs_headers_scores_service_url));
            favsScoresUrl = cipher.decrypt(context.getString(R.string.load_favs_scores_service_url));
            service = retrofit.create(ScoresApi.class);
        } catch (Exception e) {
            Log.e("SportsScoresDAO", "Error creating URLs", e);
        }
    }

    /**
     * Supplies the base class's ad flag from the listener rather than deciding it here.
     */
    @Override
    protected boolean isAdEnabled() {
        return listener.isAdEnabled();
    }

    /**
     * Runs the base population first and then adds the radio-station flag, so every request this
     * class sends over the network carries it. Cache hits and offseason responses return before
     * this point and never build a full request.
     */
    @Override
    protected void populateCommonFields(BaseRequestBody baseRequest) {
        super.populateCommonFields(baseRequest);

        baseRequest.setIncludeRadioStations("Y");
    }

    /**
     * Loads the header row for the scoreboard; isRefresh is not used for any decision here and is
     * passed unchanged to the listener.
     */
    public void loadSportsHeadersScores(final boolean isRefresh) {

        // The offline check comes before any cache lookup, so even a cached response is not
        // delivered while there is no network.
        if (!isNetworkConnected()) {
            listener.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String url;
        FavoritesScoresRequestBody scoresRequest;
        ScoreboardRequestBody headersRequest;
        String methodKey;

        if (prefs.isFavoritesShowing()) {
            methodKey = "sendLoadSportsHeadersScoresRequest";
            url = favsHeadersUrl;
            scoresRequest = new FavoritesScoresRequestBody();

            // Page and category are optional; a null preference leaves that body field unset
            // instead of sending a placeholder.
            Integer scorePage = prefs.getFavoritesScorePage();
            Integer categoryId = prefs.getFavoritesCategoryId();

            if (scorePage != null) scoresRequest.setScorePage(scorePage.toString());
            if (categoryId != null) scoresRequest.setConferenceId(categoryId.toString());

            // The favorite team list is sent as a JSON string inside the request body rather than
            // as separate fields.
            String favTeamsJson = TeamListJson.favoriteTeamsJson(prefs.getFavoriteTeams());
            scoresRequest.setFavTeams(favTeamsJson);
            populateCommonFields(scoresRequest);

            Call<SportsScoresFavoritesResponse> call = service.loadFavoriteScores(url, scoresRequest);
            // The call stays in activeCalls until a callback that passes the cancel and attachment
            // check removes it; the cancelled or detached paths only log and leave it in place.
            activeCalls.add(call);
            call.enqueue(new Callback<SportsScoresFavoritesResponse>() {
                @Override
                public void onResponse(Call<SportsScoresFavoritesResponse> call, Response<SportsScoresFavoritesResponse> result) {
                    // Results are dropped when the call was cancelled or the listener is detached,
                    // so the listener is never called back after it has gone away.
                    if (!call.isCanceled() && listener.isAttached()) {
                        if (result.isSuccessful()) {
                            activeCalls.remove(call);
                            listener.onSportsHeadersLoaded(result.body(), isRefresh);
                        } else {
                            activeCalls.remove(call);
                            boolean errorShown = false;
                            // A 410 response shows the server's error body text verbatim. If
                            // reading that body throws, errorShown stays false and the generic
                            // request error is shown instead.
                            if (result.code() == 410) {
                                try {
                                    listener.showError(result.errorBody().string());
                                    errorShown = true;
                                } catch (IOException e) {

                                }
                            }
                            if (!errorShown) {
                                listener.showError(context.getString(R.string.request_error_message));
                            }
                            // A new Throwable is recorded after the breadcrumb logs because an
                            // HTTP error status is not an exception. This makes the response code,
                            // error body and request text appear in the crash reporter as a
                            // recorded event.
                            try {
                                crashReporter.log("E/SportsScoresDAO: An error occurred in sendLoadSportsHeadersScoresRequest, Response Code:" + result.code());
                                crashReporter.log("D/SportsScoresDAO: Error Body: " + result.errorBody().string());
                                crashReporter.log("D/SportsScoresDAO: Request: " + scoresRequest.toString());
                                crashReporter.recordException(new Throwable("error"));

                            } catch (IOException e) {

                            }

                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresFavoritesResponse> call, Throwable t) {
                    // Reached for transport or conversion failures where no HTTP response exists,
                    // so the listener always gets the generic message and the actual throwable is
                    // recorded.
                    if (!call.isCanceled() && listener.isAttached()) {
                        activeCalls.remove(call);
                        listener.showError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsHeadersScoresRequest", t);
                        crashReporter.log("D/SportsScoresDAO: Request: " + scoresRequest.toString());
                        crashReporter.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        } else {
            methodKey = "sendLoadSportsHeadersScoresRequest";
            url = sportsHeadersUrl;
            headersRequest = new ScoreboardRequestBody();

            Integer scorePage = prefs.getScorePage();
            Integer currentSportId = prefs.getScoresSportId();
            Integer currentLeagueId = prefs.getScoresLeagueId();
            Integer categoryId = prefs.getScoresConferenceId();

            // In the offseason neither the cache nor the network is used; the canned response is
            // built from the stored page value, which may be null.
            if (prefs.isOffseason()) {
                listener.onSportsHeadersLoaded(SportsScoresResponse.getOffseasonSportResponse(scorePage),
                        isRefresh);
                return;
            } else {
                // The cache key is the method name plus each non-null filter in this fixed order:
                // page, sport, league, conference. For example, page 2, sport 5 and conference 9
                // with no league give "sendLoadSportsHeadersScoresRequest|p2|s5|c9". Each value is
                // tagged with its field, so skipping nulls never makes two combinations share a key.
                if (scorePage != null) {
                    headersRequest.setScorePage(scorePage.toString());
                    methodKey = methodKey + "|p" + scorePage.toString();
                }

                if (currentSportId != null) {
                    headersRequest.setSportId(currentSportId.toString());
                    methodKey = methodKey + "|s" + currentSportId.toString();
                }

                if (currentLeagueId != null) {
                    headersRequest.setLeagueId(currentLeagueId.toString());
                    methodKey = methodKey + "|l" + currentLeagueId.toString();
                }

                if (categoryId != null) {
                    headersRequest.setConferenceId(categoryId.toString());
                    methodKey = methodKey + "|c" + categoryId.toString();
                }

                // On a cache hit the stored JSON is parsed back into SportsScoresResponse and
                // delivered at once, skipping populateCommonFields and the network call.
                String json = database.getCachedResponse(methodKey);
                if (json != null) {
                    SportsScoresResponse response = new Gson().fromJson(json, SportsScoresResponse.class);
                    listener.onSportsHeadersLoaded(response, isRefresh);
                    return;
                }

                populateCommonFields(headersRequest);
            }

            // methodKey is reassigned above and so cannot be captured by the anonymous callback;
            // this final copy is what the callback uses to store the response.
            final String finalKey = methodKey;
            Call<SportsScoresResponse> call = service.loadScores(url, headersRequest);
            activeCalls.add(call);
            call.enqueue(new Callback<SportsScoresResponse>() {
                @Override
                public void onResponse(Call<SportsScoresResponse> call, Response<SportsScoresResponse> result) {
                    if (!call.isCanceled() && listener.isAttached()) {
                        if (result.isSuccessful()) {
                            activeCalls.remove(call);
                            // Only a non-null TTL greater than zero leads to caching. For example,
                            // a TTL of 0 or a missing TTL still delivers the body but leaves the
                            // cache untouched, so the next identical load goes to the network
                            // again.
                            Long ttl = result.body().getTtl();
                            if (ttl != null && ttl > 0) {
                                // The body is serialized with Gson so the cache hit path can
                                // rebuild the same SportsScoresResponse type from the stored JSON.
                                String json = new Gson().toJson(result.body());
                                database.cacheResponse(json, finalKey, ttl);
                            }
                            listener.onSportsHeadersLoaded(result.body(), isRefresh);
                        } else {
                            activeCalls.remove(call);
                            boolean errorShown = false;
                            if (result.code() == 410) {
                                try {
                                    listener.showError(result.errorBody().string());
                                    errorShown = true;
                                } catch (IOException e) {

                                }
                            }
                            if (!errorShown) {
                                listener.showError(context.getString(R.string.request_error_message));
                            }
                            try {
                                crashReporter.log("E/SportsScoresDAO: An error occurred in sendLoadSportsHeadersScoresRequest, Response Code:" + result.code());
                                crashReporter.log("D/SportsScoresDAO: Error Body: " + result.errorBody().string());
                                crashReporter.log("D/SportsScoresDAO: Request: " + headersRequest.toString());
                                crashReporter.recordException(new Throwable("error"));
                            } catch (IOException e) {

                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isAttached()) {
                        activeCalls.remove(call);
                        listener.showError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsHeadersScoresRequest", t);
                        crashReporter.log("D/SportsScoresDAO: Request: " + headersRequest.toString());
                        crashReporter.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        }
    }

    /**
     * Loads the games for one time window. The window comes from the scorePage argument, while the
     * page number sent comes from prefs; selectedHeader, when non-null, narrows the request by
     * conference name.
     */
    public void loadSportsScores(final ScorePage scorePage, String selectedHeader, final boolean isRefresh) {

        if (!isNetworkConnected()) {
            listener.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String url;
        ScheduleRequestBody scoresRequest;
        GameQuery sportsRequest;
        String methodKey;

        // The favorites schedule is limited by the window's begin and end times and the favorite
        // teams; like the favorites headers request, it bypasses the cache.
        if (prefs.isFavoritesShowing()) {
            methodKey = "sendLoadSportsScoresRequest";
            url = favsScoresUrl;
            scoresRequest = new ScheduleRequestBody();

            Integer categoryId = prefs.getFavoritesCategoryId();

            String favTeamsJson = TeamListJson.favoriteTeamsJson(prefs.getFavoriteTeams());
            scoresRequest.setFavTeams(favTeamsJson);
            scoresRequest.setBeginMilli(String.valueOf(scorePage.getBeginMilli()));
            scoresRequest.setEndMilli(String.valueOf(scorePage.getEndMilli()));

            if (categoryId != null) scoresRequest.setConferenceId(categoryId.toString());

            populateCommonFields(scoresRequest);

            Call<SportsScoresFavoritesResponse> call = service.loadFavoriteSchedule(url, scoresRequest);
            activeCalls.add(call);
            call.enqueue(new Callback<SportsScoresFavoritesResponse>() {
                @Override
                public void onResponse(Call<SportsScoresFavoritesResponse> call, Response<SportsScoresFavoritesResponse> result) {
                    if (!call.isCanceled() && listener.isAttached()) {
                        if (result.isSuccessful()) {
                            activeCalls.remove(call);
                            listener.onSportsScoresLoaded(result.body(), isRefresh);
                        } else {
                            activeCalls.remove(call);
                            boolean errorShown = false;
                            if (result.code() == 410) {
                                try {
                                    listener.showError(result.errorBody().string());
                                    errorShown = true;
                                } catch (IOException e) {

                                }
                            }
                            if (!errorShown) {
                                listener.showError(context.getString(R.string.request_error_message));
                            }
                            try {
                                crashReporter.log("E/SportsScoresDAO: An error occurred in sendLoadSportsScoresRequest, Response Code:" + result.code());
                                crashReporter.log("D/SportsScoresDAO: Error Body: " + result.errorBody().string());
                                crashReporter.log("D/SportsScoresDAO: Request: " + scoresRequest.toString());
                                crashReporter.recordException(new Throwable("error"));
                            } catch (IOException e) {

                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresFavoritesResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isAttached()) {
                        activeCalls.remove(call);
                        listener.showError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsScoresRequest", t);
                        crashReporter.log("D/SportsScoresDAO: Request: " + scoresRequest.toString());
                        crashReporter.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        } else {
            methodKey = "sendLoadSportsScoresRequest";
            url = sportsScoresUrl;
            sportsRequest = new GameQuery();

            Integer currentScorePage = prefs.getScorePage();
            Integer currentSportId = prefs.getScoresSportId();
            Integer currentLeagueId = prefs.getScoresLeagueId();
            Integer currentConfId = prefs.getScoresConferenceId();

            // The offseason response ignores the scorePage and selectedHeader arguments
            // completely.
            if (prefs.isOffseason()) {
                listener.onSportsScoresLoaded(SportsScoresResponse.getOffseasonScorePageResponse(), isRefresh);
                return;
            } else {

                // This key uses the same tagged fields as the headers key, then appends the header
                // name untagged and the window bounds. For example, page 1, sport 5, header
                // "East", begin 1000 and end 2000 give
                // "sendLoadSportsScoresRequest|p1|s5|East|1000|2000".
                if (currentScorePage != null) {
                    sportsRequest.setScorePage(currentScorePage.toString());
                    methodKey = methodKey + "|p" + currentScorePage.toString();
                }

                if (currentSportId != null) {
                    sportsRequest.setSportId(currentSportId.toString());
                    methodKey = methodKey + "|s" + currentSportId.toString();
                }

                if (currentLeagueId != null) {
                    sportsRequest.setLeagueId(currentLeagueId.toString());
                    methodKey = methodKey + "|l" + currentLeagueId.toString();
                }

                if (currentConfId != null) {
                    sportsRequest.setConferenceId(currentConfId.toString());
                    methodKey = methodKey + "|c" + currentConfId.toString();
                }

                if (selectedHeader != null) {
                    sportsRequest.setConferenceName(selectedHeader);
                    methodKey = methodKey + "|" + selectedHeader;
                }

                // Begin and end are always appended, so two windows with the same filters still
                // get separate cache entries.
                sportsRequest.setBeginMilli(String.valueOf(scorePage.getBeginMilli()));
                methodKey = methodKey + "|" + scorePage.getBeginMilli();

                sportsRequest.setEndMilli(String.valueOf(scorePage.getEndMilli()));
                methodKey = methodKey + "|" + scorePage.getEndMilli();

                // A cache hit returns before populateCommonFields, exactly as in the headers load.
                String json = database.getCachedResponse(methodKey);
                if (json != null) {
                    SportsScoresResponse response = new Gson().fromJson(json, SportsScoresResponse.class);
                    listener.onSportsScoresLoaded(response, isRefresh);
                    return;
                }

                populateCommonFields(sportsRequest);
            }

            final String finalKey = methodKey;
            Call<SportsScoresResponse> call = service.loadSportScores(url, sportsRequest);
            activeCalls.add(call);
            call.enqueue(new Callback<SportsScoresResponse>() {
                @Override
                public void onResponse(Call<SportsScoresResponse> call, Response<SportsScoresResponse> result) {
                    if (!call.isCanceled() && listener.isAttached()) {
                        if (result.isSuccessful()) {
                            activeCalls.remove(call);
                            // The same TTL rule as the headers load applies: only a positive TTL
                            // stores the re-serialized body under finalKey.
                            Long ttl = result.body().getTtl();
                            if (ttl != null && ttl > 0) {
                                String json = new Gson().toJson(result.body());
                                database.cacheResponse(json, finalKey, ttl);
                            }
                            listener.onSportsScoresLoaded(result.body(), isRefresh);
                        } else {
                            activeCalls.remove(call);
                            boolean errorShown = false;
                            // A 410 shows the server's text; any other error status, or a failed
                            // read of the body, falls back to the generic message.
                            if (result.code() == 410) {
                                try {
                                    listener.showError(result.errorBody().string());
                                    errorShown = true;
                                } catch (IOException e) {

                                }
                            }
                            if (!errorShown) {
                                listener.showError(context.getString(R.string.request_error_message));
                            }
                            try {
                                crashReporter.log("E/SportsScoresDAO: An error occurred in sendLoadSportsScoresRequest, Response Code:" + result.code());
                                crashReporter.log("D/SportsScoresDAO: Error Body: " + result.errorBody().string());
                                crashReporter.log("D/SportsScoresDAO: Request: " + sportsRequest.toString());
                                crashReporter.recordException(new Throwable("error"));
                            } catch (IOException e) {

                            }
                        }
                    } else {
                        Log.d("SportsScoresDAO", "onResponse: request cancelled");
                    }
                }

                @Override
                public void onFailure(Call<SportsScoresResponse> call, Throwable t) {
                    if (!call.isCanceled() && listener.isAttached()) {
                        activeCalls.remove(call);
                        listener.showError(context.getString(R.string.request_error_message));
                        Log.e("SportsScoresDAO", "An error occurred in sendLoadSportsScoresRequest", t);
                        crashReporter.log("D/SportsScoresDAO: Request: " + sportsRequest.toString());
                        crashReporter.recordException(t);
                    } else {
                        Log.d("SportsScoresDAO", "onFailure: request cancelled");
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen that shows scores. isAttached gates every asynchronous delivery,
     * and both loaded callbacks receive either a network, cached or offseason response.
     */
    public interface SportsScoresListener {

        boolean isAdEnabled();

        boolean isAttached();

        void onSportsHeadersLoaded(ScoresModelInt response, boolean isRefresh);

        void onSportsScoresLoaded(ScoresModelInt response, boolean isRefresh);

        void showError(String message);
    }
}
