/*
 * Declares the push notification endpoints. Each method takes its relative path at call time
 * through the {url} placeholder and posts the given body, so one interface serves endpoints whose
 * paths are configured elsewhere.
 */
package app.teams.api;

import com.veltalix.sportsradio.dao.responses.PushNotificationsResponse;

import app.sports.query.PushRequestBody;
import app.sports.query.UserDeviceQuery;
import app.sports.query.UserPreferencesQuery;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PushNotificationsApi {
    @POST("{url}")
    retrofit2.Call<PushNotificationsResponse> registerDevice(@Path("url") final String url, @retrofit2.http.Body UserPreferencesQuery requestBody);

    /**
     * PushRequestBody extends RequestBody, so Retrofit sends its form-encoded bytes as they are,
     * with no converter.
     */
    @POST("{url}")
    retrofit2.Call<PushNotificationsResponse> updatePushSettings(@Path("url") final String url, @retrofit2.http.Body PushRequestBody requestBody);

    @POST("{url}")
    retrofit2.Call<PushNotificationsResponse> updateSettings(@Path("url") final String url, @retrofit2.http.Body UserDeviceQuery requestBody);
}
