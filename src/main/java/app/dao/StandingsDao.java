/*
 * Loads standings filter options and conference standings over Retrofit for a StandingsListener,
 * caching successful responses locally. Both loads follow the same steps. First they stop with an
 * offline message, then build a request and a cache key from the sport and league selections in
 * prefs, with the conference added for standings. Next they return a cached StandingsResponse if
 * one exists; otherwise they add common fields, enqueue the call and track it in activeCalls. A
 * successful body with a positive TTL is stored under the key. HTTP errors and failures show a
 * message to the listener and are logged to Crashlytics, but only while the call is not cancelled
 * and the listener is attached.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.sports.query.ConferenceQuery;
import app.sports.query.SportLeagueQuery;
import app.teams.api.StandingsApi;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.dao.responses.StandingsResponse;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StandingsDao extends BaseDao {

    /**
     * Gets both kinds of standings responses and all error messages; its isActive answer is also
     * used as the ad flag.
     */
    private StandingsListener listener;

    /**
     * Resolved in the constructor; either stays null if resolving it or creating the service
     * throws.
     */
    private String filtersUrl;
    private String standingsUrl;

    private StandingsApi service;

    FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();

    /**
     * The URLs are resolved before the service is created, so an exception while resolving leaves
     * the service null as well; the exception is only logged.
     */
    public StandingsDao(StandingsListener listener, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.listener = listener;
        try {
            filtersUrl = cipher.decrypt(context.getString(R.string.load_standings_filters_service_url));
            standingsUrl = cipher.decrypt(context.getString(R.string.load_standings_service_url));
            service = retrofit.create(StandingsApi.class);
        } catch (Exception e) {
            Log.e("StandingsDAO", "Error creating URLs", e);
        }
    }

    /**
     * The base class's ad flag is taken from the listener's isActive method.
     */
    @Override
    protected boolean isAdEnabled() {
        return listener.isActive();
    }

    /**
     * Loads the filter choices for the current sport and league; the conference selection takes no
     * part in this request or its key.
     */
    public void loadStandingsFilters(final boolean isRefresh) {

        if (!isNetworkConnected()) {
            listener.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String url;
        SportLeagueQuery filtersRequest;
        String methodKey;

        methodKey = "sendLoadStandingsFiltersRequest";
        url = filtersUrl;
        filtersRequest = new SportLeagueQuery();

        Integer currentSportId = prefs.getScoresSportId();
        Integer currentLeagueId = prefs.getScoresLeagueId();

        // The cache key is "sendLoadStandingsFiltersRequest" followed by the sport and then the
        // league, each only if non-null. For example, sport 3 and league 7 give
        // "sendLoadStandingsFiltersRequest|s3|l7".
        if (currentSportId != null) {
            filtersRequest.setSportId(currentSportId.toString());
            methodKey = methodKey + "|s" + currentSportId.toString();
        }

        if (currentLeagueId != null) {
            filtersRequest.setLeagueId(currentLeagueId.toString());
            methodKey = methodKey + "|l" + currentLeagueId.toString();
        }

        // A cached entry is parsed back with Gson and delivered immediately, with no network call
        // and no common fields added.
        String json = database.getCachedResponse(methodKey);
        if (json != null) {
            StandingsResponse response = new Gson().fromJson(json, StandingsResponse.class);
            listener.onStandingsFiltersLoaded(response, isRefresh);
            return;
        }

        // Common fields are added only on the network path, after the cache lookup has missed.
        populateCommonFields(filtersRequest);

        // A final copy of the key so the anonymous callback can capture it and cache the response
        // under it.
        final String finalKey = methodKey;
        Call<StandingsResponse> call = service.loadStandingsFilters(url, filtersRequest);
        activeCalls.add(call);
        call.enqueue(new Callback<StandingsResponse>() {
            @Override
            public void onResponse(Call<StandingsResponse> call, Response<StandingsResponse> result) {
                if (!call.isCanceled() && listener.isAttached()) {
                    if (result.isSuccessful()) {
                        activeCalls.remove(call);
                        // The response is cached only when its TTL is present and above zero;
                        // otherwise it is delivered without being stored.
                        Long ttl = result.body().getTtl();
                        if (ttl != null && ttl > 0) {
                            String json = new Gson().toJson(result.body());
                            database.cacheResponse(json, finalKey, ttl);
                        }
                        listener.onStandingsFiltersLoaded(result.body(), isRefresh);
                    } else {
                        activeCalls.remove(call);
                        boolean errorShown = false;
                        // A 410 shows the server's own error text; if reading it throws, the
                        // generic request error message is shown instead.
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
                        // A synthetic Throwable is recorded after the response code, body and
                        // request text are logged, so the failed response shows up in the crash
                        // reporter.
                        try {
                            crashReporter.log("E/StandingsDAO: An error occurred in sendLoadStandingsFiltersRequest, Response Code:" + result.code());
                            crashReporter.log("D/StandingsDAO: Error Body: " + result.errorBody().string());
                            crashReporter.log("D/StandingsDAO: Request: " + filtersRequest.toString());
                            crashReporter.recordException(new Throwable("error"));
                        } catch (IOException e) {

                        }
                    }
                } else {
                    Log.d("StandingsDAO", "onResponse: request cancelled");
                }
            }

            @Override
            public void onFailure(Call<StandingsResponse> call, Throwable t) {
                // Failures with no HTTP response get only the generic message, and the real
                // throwable is recorded.
                if (!call.isCanceled() && listener.isAttached()) {
                    activeCalls.remove(call);
                    listener.showError(context.getString(R.string.request_error_message));
                    Log.e("StandingsDAO", "An error occurred in sendLoadStandingsFiltersRequest");
                    crashReporter.log("D/StandingsDAO: Request: " + filtersRequest.toString());
                    crashReporter.recordException(t);
                } else {
                    Log.d("StandingsDAO", "onFailure: request cancelled");
                }
            }
        });
    }

    /**
     * Loads standings for the current sport, league and conference. The conference comes from the
     * standings-specific preference, not the scores conference used for the scoreboard.
     */
    public void loadStandings(final boolean isRefresh) {

        if (!isNetworkConnected()) {
            listener.showError(context.getString(R.string.internet_offline_error_message));
            return;
        }

        String url;
        ConferenceQuery standingsRequest;
        String methodKey;

        methodKey = "sendLoadStandingsRequest";
        url = standingsUrl;
        standingsRequest = new ConferenceQuery();

        Integer currentSportId = prefs.getScoresSportId();
        Integer currentLeagueId = prefs.getScoresLeagueId();
        Integer currentConferenceId = prefs.getStandingsConferenceId();

        // The key order is sport, league, conference. Null values are skipped, so sport 3 with
        // only conference 4 gives "sendLoadStandingsRequest|s3|c4".
        if (currentSportId != null) {
            standingsRequest.setSportId(currentSportId.toString());
            methodKey = methodKey + "|s" + currentSportId.toString();
        }

        if (currentLeagueId != null) {
            standingsRequest.setLeagueId(currentLeagueId.toString());
            methodKey = methodKey + "|l" + currentLeagueId.toString();
        }

        if (currentConferenceId != null) {
            standingsRequest.setConferenceId(currentConferenceId.toString());
            methodKey = methodKey + "|c" + currentConferenceId.toString();
        }

        // Same cache-first rule as the filters load: a hit skips the network and delivers the
        // parsed cached response.
        String json = database.getCachedResponse(methodKey);
        if (json != null) {
            StandingsResponse response = new Gson().fromJson(json, StandingsResponse.class);
            listener.onStandingsLoaded(response, isRefresh);
            return;
        }

        populateCommonFields(standingsRequest);

        final String finalKey = methodKey;
        Call<StandingsResponse> call = service.loadConferenceStandings(url, standingsRequest);
        activeCalls.add(call);
        call.enqueue(new Callback<StandingsResponse>() {
            @Override
            public void onResponse(Call<StandingsResponse> call, Response<StandingsResponse> result) {
                if (!call.isCanceled() && listener.isAttached()) {
                    if (result.isSuccessful()) {
                        activeCalls.remove(call);
                        // Caching needs a positive TTL; for example, a TTL of 0 delivers the
                        // standings but stores nothing under finalKey.
                        Long ttl = result.body().getTtl();
                        if (ttl != null && ttl > 0) {
                            String json = new Gson().toJson(result.body());
                            database.cacheResponse(json, finalKey, ttl);
                        }
                        listener.onStandingsLoaded(result.body(), isRefresh);
                    } else {
                        activeCalls.remove(call);
                        boolean errorShown = false;
                        // Same error rule as the filters load: the server's text for 410, and the
                        // generic message for everything else or when reading the body fails.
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
                            crashReporter.log("E/StandingsDAO: An error occurred in sendLoadStandingsRequest, Response Code:" + result.code());
                            crashReporter.log("D/StandingsDAO: Error Body: " + result.errorBody().string());
                            crashReporter.log("D/StandingsDAO: Request: " + standingsRequest.toString());
                            crashReporter.recordException(new Throwable("error"));
                        } catch (IOException e) {

                        }
                    }
                } else {
                    Log.d("StandingsDAO", "onResponse: request cancelled");
                }
            }

            @Override
            public void onFailure(Call<StandingsResponse> call, Throwable t) {
                if (!call.isCanceled() && listener.isAttached()) {
                    activeCalls.remove(call);
                    listener.showError(context.getString(R.string.request_error_message));
                    Log.e("StandingsDAO", "An error occurred in sendLoadStandingsRequest");
                    crashReporter.log("D/StandingsDAO: Request: " + standingsRequest.toString());
                    crashReporter.recordException(t);
                } else {
                    Log.d("StandingsDAO", "onFailure: request cancelled");
                }
            }
        });
    }

    /**
     * Implemented by the standings screen. isAttached decides whether any asynchronous result is
     * delivered, and both loaded callbacks may receive either a network or a cached response.
     */
    public interface StandingsListener {

        boolean isActive();

        boolean isAttached();

        void onStandingsLoaded(StandingsModelInt response, boolean isRefresh);

        void onStandingsFiltersLoaded(StandingsModelInt response, boolean isRefresh);

        void showError(String message);
    }
}
