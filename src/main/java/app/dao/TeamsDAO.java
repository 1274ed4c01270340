/*
 * Loads team lists and team filter data by posting form-encoded bodies through Retrofit and
 * reporting every outcome to a TeamsCallback. Each load method reads saved preferences (favorite
 * or followed teams, sport, league and conference ids) to build both the request body and a cache
 * key. When no team list is selected, a cached response stored under that key is delivered at once
 * with no network call. Otherwise the call is added to activeCalls and enqueued. Its async
 * callback stores the body when the server returns a positive TTL, then passes it to the
 * TeamsCallback or shows an error.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.dao.responses.TeamsResponse;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import app.json.TeamListJson;
import app.sports.query.BaseRequestBody;
import app.sports.query.TeamsFilterQuery;
import app.sports.query.TeamsQuery;
import app.teams.api.TeamsApi;

import java.io.IOException;

import retrofit2.Response;

public class TeamsDAO extends BaseDao {

	/**
	 * Used only on error paths: log lines describing the failed request are attached, then an
	 * exception is recorded so the report carries them.
	 */
	com.google.firebase.crashlytics.FirebaseCrashlytics logger = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
	/**
	 * Receives every result and error; its isAttached() is checked before any async result is
	 * handled, so responses that arrive after the owner has gone are dropped.
	 */
	private TeamsCallback callback;
	/**
	 * Relative endpoint paths sent as the {url} segment of TeamsApi; they stay null if the
	 * constructor's try block throws before reaching them.
	 */
	private String filtersUrl;
	private String teamsUrl;
	/**
	 * Retrofit proxy built from the inherited retrofit instance and shared by both load methods.
	 */
	private TeamsApi teamsApi;

	/**
	 * Implemented by the owner of this DAO; showError receives either a localized string or, for
	 * HTTP 410, the raw text of the server's error body.
	 */
	public interface TeamsCallback {
		void showError(String message);
		boolean isAdEnabled();
		boolean isAttached();
		void onTeamsLoaded(TeamsModelInt model, boolean isRefresh);
		void onTeamsFiltersLoaded(TeamsModelInt model, boolean isRefresh);
	}

	/**
	 * Sets the filters URL, then the teams URL, then the API proxy, in that order; an exception at
	 * any step is only logged, and every later field in that order stays null.
	 */
	public TeamsDAO(TeamsCallback callback, Context context, PackageInfo info) {
		super(context, info);
		this.callback = callback;
		try {
			filtersUrl = cipher.decrypt(context.getString(R.string.load_teams_filters_service_url));
			teamsUrl = cipher.decrypt(context.getString(R.string.load_teams_service_url));
			teamsApi = retrofit.create(TeamsApi.class);
		} catch (Exception e) {
			Log.e("TeamsDAO", "Error creating URLs", e);
		}
	}

	/**
	 * Delegates so that the base class reads the ad state from the callback owner.
	 */
	@Override
	protected boolean isAdEnabled() {
		return this.callback.isAdEnabled();
	}

	/**
	 * Adds include_radio_stations=Y on top of the shared fields. Both load methods call this only
	 * after the cache check, so cache hits never build the payload.
	 */
	@Override
	protected void populateCommonFields(BaseRequestBody requestBody) {
		super.populateCommonFields(requestBody);
		requestBody.setIncludeRadioStations("Y");
	}

	/**
	 * Chooses the data source in order: no network gives an offline error, a cache hit gives the
	 * cached response, and otherwise a network request is made; results go to
	 * onTeamsFiltersLoaded.
	 */
	public void loadTeamsFilters(final boolean isRefresh) {
		// When offline, only the error is shown; the cache is not consulted even if it holds a
		// valid entry.
		if (!isNetworkConnected()) {
			callback.showError(context.getString(R.string.internet_offline_error_message));
		} else {
			String methodKey = "sendLoadTeamsFiltersRequest";
			final String url = filtersUrl;

			// Build our request parameters
			TeamsQuery requestBody = new TeamsQuery();

			// Team Parameters
			boolean favoriteTeams = prefs.isTeamsFavoritesShowing();
			boolean followTeams = prefs.isTeamsFollowingShowing();
			String teamsJson;
			// Favorites take precedence: when both flags are set, only the favorite teams are
			// sent.
			if (favoriteTeams) {
				teamsJson = TeamListJson.buildJsonArrayForKey("teams", prefs.getFavoriteTeams());
				requestBody.setTeams(teamsJson);
			} else if (followTeams) {
				teamsJson = TeamListJson.buildJsonArrayForKey("teams", prefs.getFollowedTeams());
				requestBody.setTeams(teamsJson);
			}

			// Sport/League Parameters
			Integer sportId = prefs.getScoresSportId();
			Integer leagueId = prefs.getScoresLeagueId();
			Integer conference = prefs.getScoresConferenceId();
			if (sportId != null) {
				requestBody.setSportId(sportId.toString());
				// The cache key grows with each id present. For example, sport 3 and league 7 give
				// "sendLoadTeamsFiltersRequest|s3|l7". Absent ids add nothing.
				methodKey += "|s"+sportId.toString();
			}
			if (leagueId != null) {
				requestBody.setLeagueId(leagueId.toString());
				methodKey += "|l"+leagueId.toString();
			}
			if (conference != null) {
				requestBody.setConferenceId(conference.toString());
				methodKey += "|c"+conference.toString();
			}

			// The key does not encode the team list, so requests built from favorite or followed
			// teams skip the cache read and always go to the network.
			if (!favoriteTeams && !followTeams) {
				final String requestHash = methodKey;
				String cachedJson = database.getCachedResponse(requestHash);
				if (cachedJson != null) {
					// Already have a cache, call callback with the cache
					TeamsResponse response = new com.google.gson.Gson().fromJson(cachedJson, TeamsResponse.class);
					callback.onTeamsFiltersLoaded(response, isRefresh);
					return;
				}
			}

			// Payload
			populateCommonFields(requestBody);
			// Final copies let the anonymous callback below capture the body and the key.
			final TeamsQuery _requestBody = requestBody;
			final String requestHash = methodKey;

			// Build our request object
			final retrofit2.Callback<TeamsResponse> requestCallback = new retrofit2.Callback<TeamsResponse>() {

				@Override
				public void onResponse(retrofit2.Call<TeamsResponse> call, Response<TeamsResponse> response) {
					// This early return leaves the call in activeCalls. Only the paths below
					// remove it.
					if (call.isCanceled() || !callback.isAttached()) {
						// Skip processing if the request was cancelled or the callback is no longer attached
						Log.d("TeamsDAO", "onResponse: request cancelled");
						return;
					}
					if (response.isSuccessful()) {
						activeCalls.remove(call);
						// Write to database if a positive TTL was returned
						Long expirationTime = response.body().getTtl();
						if (expirationTime != null && expirationTime > 0) {
							String storeAsJson = new com.google.gson.Gson().toJson(response.body());
							database.cacheResponse(storeAsJson, requestHash, expirationTime);
						}
						callback.onTeamsFiltersLoaded(response.body(), isRefresh);
					} else {
						activeCalls.remove(call);
						// For HTTP 410 the server's own message is shown; if that body cannot be
						// read, the generic request error is shown. Every other non-success code
						// shows the generic message.
						if (response.code() == 410) {
							try {
								callback.showError(response.errorBody().string());
							} catch (IOException e) {
								callback.showError(context.getString(R.string.request_error_message));
							}
						} else {
							callback.showError(context.getString(R.string.request_error_message));
						}
						// An IOException while reading the error body stops the remaining log
						// lines and the recordException call.
						try {
							logger.log("E/TeamsDAO: An error occurred in sendLoadTeamsFiltersRequest, Response Code:"+response.code());
							logger.log("D/TeamsDAO: Error Body: "+response.errorBody().string());
							logger.log("D/TeamsDAO: Request: "+_requestBody.toString());
							logger.recordException(new Throwable("error"));
						} catch (IOException e) {

						}
					}
				}

				@Override
				public void onFailure(retrofit2.Call<TeamsResponse> call, Throwable t) {
					// Covers transport errors and conversion failures; the same cancelled or
					// detached guard applies before the call is removed and the error is shown.
					if (call.isCanceled() || !callback.isAttached()) {
						// Skip processing if the request was cancelled or the callback is no longer attached
						Log.d("TeamsDAO", "onFailure: request cancelled");
						return;
					}
					activeCalls.remove(call);
					callback.showError(context.getString(R.string.request_error_message));
					Log.e("TeamsDAO", "An error occurred in sendLoadTeamsFiltersRequest");
					logger.log("D/TeamsDAO: Request: " + _requestBody.toString());
					logger.recordException(t);
				}
			};

			// The stored path fills the {url} segment, and the query object is sent as the POST
			// body.
			retrofit2.Call<TeamsResponse> request = teamsApi.loadTeamsFilters(url, _requestBody);

			// Execute the call
			activeCalls.add(request);
			request.enqueue(requestCallback);
		}
	}

	/**
	 * Same flow as loadTeamsFilters, with its own key prefix, teamsUrl, a TeamsFilterQuery body
	 * and delivery through onTeamsLoaded. The cache entries of the two methods never collide
	 * because their key prefixes differ.
	 */
	public void loadTeams(final boolean isRefresh) {
		if (!isNetworkConnected()) {
			callback.showError(context.getString(R.string.internet_offline_error_message));
		} else {
			String methodKey = "sendLoadTeamsRequest";
			final String url = teamsUrl;

			// Build our request parameters
			TeamsFilterQuery requestBody = new TeamsFilterQuery();

			// Team Parameters
			boolean favoriteTeams = prefs.isTeamsFavoritesShowing();
			boolean followTeams = prefs.isTeamsFollowingShowing();
			String teamsJson;
			// As above, favorite teams win over followed teams when both flags are set.
			if (favoriteTeams) {
				teamsJson = TeamListJson.buildJsonArrayForKey("teams", prefs.getFavoriteTeams());
				requestBody.setTeams(teamsJson);
			} else if (followTeams) {
				teamsJson = TeamListJson.buildJsonArrayForKey("teams", prefs.getFollowedTeams());
				requestBody.setTeams(teamsJson);
			}

			// Sport/League Parameters
			Integer sportId = prefs.getScoresSportId();
			Integer leagueId = prefs.getScoresLeagueId();
			Integer conference = prefs.getScoresConferenceId();
			if (sportId != null) {
				requestBody.setSportId(sportId.toString());
				// The key is built the same way. For example, sport 3 alone gives
				// "sendLoadTeamsRequest|s3".
				methodKey += "|s"+sportId.toString();
			}
			if (leagueId != null) {
				requestBody.setLeagueId(leagueId.toString());
				methodKey += "|l"+leagueId.toString();
			}
			if (conference != null) {
				requestBody.setConferenceId(conference.toString());
				methodKey += "|c"+conference.toString();
			}

			// Only the generic list without a team selection is served from the cache.
			if (!favoriteTeams && !followTeams) {
				final String requestHash = methodKey;
				String cachedJson = database.getCachedResponse(requestHash);
				if (cachedJson != null) {
					// Already have a cache, call callback with the cache
					TeamsResponse response = new com.google.gson.Gson().fromJson(cachedJson, TeamsResponse.class);
					callback.onTeamsLoaded(response, isRefresh);
					return;
				}
			}

			// Payload
			populateCommonFields(requestBody);
			final TeamsFilterQuery _requestBody = requestBody;
			final String requestHash = methodKey;

			// Build our request object
			final retrofit2.Callback<TeamsResponse> requestCallback = new retrofit2.Callback<TeamsResponse>() {

				@Override
				public void onResponse(retrofit2.Call<TeamsResponse> call, Response<TeamsResponse> response) {
					// Returns without removing the call from activeCalls.
					if (call.isCanceled() || !callback.isAttached()) {
						// Skip processing if the request was cancelled or the callback is no longer attached
						Log.d("TeamsDAO", "onResponse: request cancelled");
						return;
					}
					if (response.isSuccessful()) {
						activeCalls.remove(call);
						// Write to database if a positive TTL was returned
						Long expirationTime = response.body().getTtl();
						if (expirationTime != null && expirationTime > 0) {
							String storeAsJson = new com.google.gson.Gson().toJson(response.body());
							database.cacheResponse(storeAsJson, requestHash, expirationTime);
						}
						callback.onTeamsLoaded(response.body(), isRefresh);
					} else {
						activeCalls.remove(call);
						// The 410 handling matches loadTeamsFilters: the server text is shown,
						// with the generic message as fallback.
						if (response.code() == 410) {
							try {
								callback.showError(response.errorBody().string());
							} catch (IOException e) {
								callback.showError(context.getString(R.string.request_error_message));
							}
						} else {
							callback.showError(context.getString(R.string.request_error_message));
						}
						try {
							logger.log("E/TeamsDAO: An error occurred in sendLoadTeamsRequest, Response Code:"+response.code());
							logger.log("D/TeamsDAO: Error Body: "+response.errorBody().string());
							logger.log("D/TeamsDAO: Request: "+_requestBody.toString());
							logger.recordException(new Throwable("error"));
						} catch (IOException e) {

						}
					}
				}

				@Override
				public void onFailure(retrofit2.Call<TeamsResponse> call, Throwable t) {
					if (call.isCanceled() || !callback.isAttached()) {
						// Skip processing if the request was cancelled or the callback is no longer attached
						Log.d("TeamsDAO", "onFailure: request cancelled");
						return;
					}
					activeCalls.remove(call);
					callback.showError(context.getString(R.string.request_error_message));
					Log.e("TeamsDAO", "An error occurred in sendLoadTeamsRequest");
					logger.log("D/TeamsDAO: Request: " + _requestBody.toString());
					logger.recordException(t);
				}
			};

			// Uses the teams endpoint, and the call is tracked in activeCalls before it is
			// enqueued.
			retrofit2.Call<TeamsResponse> request = teamsApi.loadTeams(url, _requestBody);

			// Execute the call
			activeCalls.add(request);
			request.enqueue(requestCallback);
		}
	}
}
