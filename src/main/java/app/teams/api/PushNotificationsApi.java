package app.teams.api;

import com.veltalix.sportsradio.dao.responses.PushNotificationsResponse;

import app.sports.query.PushRequestBody;
import app.sports.query.UserDeviceQuery;
import app.sports.query.UserPreferencesQuery;

import k.a0.o;
import k.a0.s;

/**
 * Every endpoint takes its full path from the caller through the "{url}" placeholder, with the
 * query object as the body.
 */
public interface PushNotificationsApi {
    @o("{url}")
    k.d_2<PushNotificationsResponse> registerDevice(@s("url") final String url, @k.a0.a UserPreferencesQuery requestBody);

    @o("{url}")
    k.d_2<PushNotificationsResponse> updatePushSettings(@s("url") final String url, @k.a0.a PushRequestBody requestBody);

    @o("{url}")
    k.d_2<PushNotificationsResponse> updateSettings(@s("url") final String url, @k.a0.a UserDeviceQuery requestBody);
}
