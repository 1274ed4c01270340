/*
 * Sends the device's push-notification and followed-team settings to a push endpoint through three
 * methods that follow one pattern. Each returns early when offline, builds a request body with the
 * device token and with the enabled notification ids and followed teams read from preferences,
 * adds the common fields, then enqueues the call asynchronously. When a response succeeds and its
 * success flag is set, saveResponse writes the server's notification and team lists back into
 * preferences. Transport failures and non-2xx responses are reported to Crashlytics along with the
 * request, while cancelled calls are only logged.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.teams.api.PushNotificationsApi;
import app.sports.query.PushRequestBody;
import app.sports.query.UserDeviceQuery;
import app.sports.query.UserPreferencesQuery;
import app.json.TeamListJson;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.dao.responses.PushNotificationsResponse;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Response;

import org.apache.commons.lang3.StringUtils;

public class PushNotificationsDao extends BaseDao {

    /**
     * Receives the request bodies, error bodies and exceptions that the callbacks below report as
     * non-fatal errors.
     */
    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();

    private PushNotificationsApi pushService;
    private PushAdGate adGate;
    private String pushUrl;

    /**
     * Lets the owner decide whether ads are shown; isAdEnabled simply forwards to it.
     */
    public interface PushAdGate {
        boolean isAdEnabled();
    }

    public PushNotificationsDao(PushAdGate adGate, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.adGate = adGate;

        // If decrypting the URL or creating the service throws, the error is logged and pushUrl
        // and pushService remain null.
        try {
            pushUrl = cipher.decrypt(context.getString(R.string.update_push_notifications_service_url));
            pushService = retrofit.create(PushNotificationsApi.class);
        } catch (Exception e) {
            Log.e("PushNotificationsDAO", "Error creating URLs", e);
        }
    }

    @Override
    protected boolean isAdEnabled() {
        return adGate.isAdEnabled();
    }

    /**
     * Send a request to the API that will update the push notification settings on the server.
     * @param enroll Whether the user wants to be enrolled in push notifications
     */
    public void enrollInPushNotifications(boolean enroll) {

        // When offline, the method returns without building, queueing or logging anything.
        if (!isNetworkConnected()) {
            return;
        }

        // The decrypted push URL is passed with every call instead of being the Retrofit base URL.
        final String serviceUrl = pushUrl;
        final PushRequestBody request = new PushRequestBody();

        // The enrollment choice is sent as "Y" or "N" rather than as a boolean.
        request.setEnroll(enroll ? "Y" : "N");
        request.setUserType("android");

        String pushDeviceId = prefs.getPushNotificationDeviceId();
        // A blank or missing token leaves the field unset instead of sending an empty value.
        if (StringUtils.isNotBlank(pushDeviceId)) {
            request.setDeviceToken(pushDeviceId);
        }

        // Both lists are read from preferences at call time and converted to JSON strings.
        request.setPushNotifications(TeamListJson.pushNotificationsJson(prefs.getEnabledNotificationIds()));
        request.setFollowedTeams(TeamListJson.followedTeamsJson(prefs.getFollowedTeams()));

        // Runs after the request-specific fields are set, so the credentials expire 15 minutes
        // after this point.
        populateCommonFields(request);

        // onFailure handles transport failure and onResponse handles any HTTP response; both run after the
        // request finishes.
        pushService.updatePushSettings(serviceUrl, request).enqueue(new retrofit2.Callback<PushNotificationsResponse>() {
            @Override
            public void onFailure(retrofit2.Call<PushNotificationsResponse> call, Throwable t) {
                // A cancelled call is only logged at debug level and is not reported to
                // Crashlytics.
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onFailure: request cancelled");
                } else {
                    activeCalls.remove(this);
                    Log.e("PushNotificationsDAO", "An error occurred in enrollInPushNotifications", t);
                    crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                    crashlytics.recordException(t);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<PushNotificationsResponse> call, Response<PushNotificationsResponse> response) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onResponse: request cancelled");
                } else {
                    if (response.isSuccessful()) {
                        activeCalls.remove(this);
                        // Stores the server's lists only when the response body's success flag is
                        // set.
                        saveResponse(response.body());
                    } else {
                        activeCalls.remove(this);
                        try {
                            crashlytics.log("E/PushNotificationsDAO: An error occurred in enrollInPushNotifications, Response Code:" + response.code());
                            // Reading the error body can throw IOException; the catch then skips
                            // the remaining log lines and the exception record.
                            crashlytics.log("D/PushNotificationsDAO: Error Body: " + response.errorBody().string());
                            crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                            // A placeholder Throwable is recorded so the log lines above are
                            // attached to a non-fatal report.
                            crashlytics.recordException(new Throwable("error"));
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * Send a request to the API letting it know who the user followed.
     */
    public void updateFollowedTeams() {
        // Follows the same flow as enrollInPushNotifications but sends no enrollment flag and
        // calls updateSettings.
        if (!isNetworkConnected()) {
            return;
        }

        final String serviceUrl = pushUrl;
        final UserDeviceQuery request = new UserDeviceQuery();
        // The platform marker is sent as user type here, while the rating request uses device
        // type.
        request.setUserType("android");

        String pushDeviceId = prefs.getPushNotificationDeviceId();
        if (StringUtils.isNotBlank(pushDeviceId)) {
            request.setDeviceToken(pushDeviceId);
        }

        request.setPushNotifications(TeamListJson.pushNotificationsJson(prefs.getEnabledNotificationIds()));
        request.setFollowedTeams(TeamListJson.followedTeamsJson(prefs.getFollowedTeams()));

        populateCommonFields(request);

        // Success and failure are handled the same way as in enrollInPushNotifications; only the
        // log messages name this method.
        pushService.updateSettings(serviceUrl, request).enqueue(new retrofit2.Callback<PushNotificationsResponse>() {
            @Override
            public void onFailure(retrofit2.Call<PushNotificationsResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onFailure: request cancelled");
                } else {
                    activeCalls.remove(this);
                    Log.e("PushNotificationsDAO", "An error occurred in updateFollowedTeams", t);
                    crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                    crashlytics.recordException(t);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<PushNotificationsResponse> call, Response<PushNotificationsResponse> response) {
                // Once the call has been cancelled, the response is neither saved nor reported.
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onResponse: request cancelled");
                } else {
                    if (response.isSuccessful()) {
                        activeCalls.remove(this);
                        saveResponse(response.body());
                    } else {
                        activeCalls.remove(this);
                        try {
                            crashlytics.log("D/PushNotificationsDAO: An error occurred in updateFollowedTeams, Response Code:" + response.code());
                            crashlytics.log("D/PushNotificationsDAO: Error Body: " + response.errorBody().string());
                            crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                            crashlytics.recordException(new Throwable("error"));
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    /**
     * This method will call the API with the list of enabled push notifications for the app.
     */
    public void updatePushNotifications() {
        // Sends the same fields as updateFollowedTeams but through the registerDevice endpoint.
        if (!isNetworkConnected()) {
            return;
        }

        final String serviceUrl = pushUrl;
        final UserPreferencesQuery request = new UserPreferencesQuery();
        request.setUserType("android");

        String pushDeviceId = prefs.getPushNotificationDeviceId();
        if (StringUtils.isNotBlank(pushDeviceId)) {
            request.setDeviceToken(pushDeviceId);
        }

        request.setPushNotifications(TeamListJson.pushNotificationsJson(prefs.getEnabledNotificationIds()));
        request.setFollowedTeams(TeamListJson.followedTeamsJson(prefs.getFollowedTeams()));

        populateCommonFields(request);

        // A successful response here also passes through saveResponse, so the server's lists
        // replace the local ones.
        pushService.registerDevice(serviceUrl, request).enqueue(new retrofit2.Callback<PushNotificationsResponse>() {
            @Override
            public void onFailure(retrofit2.Call<PushNotificationsResponse> call, Throwable t) {
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onFailure: request cancelled");
                } else {
                    activeCalls.remove(this);
                    Log.e("PushNotificationsDAO", "An error occurred in updatePushNotifications", t);
                    crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                    crashlytics.recordException(t);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<PushNotificationsResponse> call, Response<PushNotificationsResponse> response) {
                // A cancelled call only logs, matching the other two methods.
                if (call.isCanceled()) {
                    Log.d("PushNotificationsDAO", "onResponse: request cancelled");
                } else {
                    if (response.isSuccessful()) {
                        activeCalls.remove(this);
                        saveResponse(response.body());
                    } else {
                        activeCalls.remove(this);
                        try {
                            crashlytics.log("E/PushNotificationsDAO: An error occurred in updatePushNotifications, Response Code:" + response.code());
                            crashlytics.log("D/PushNotificationsDAO: Error Body: " + response.errorBody().string());
                            crashlytics.log("D/PushNotificationsDAO: Request: " + request.toString());
                            crashlytics.recordException(new Throwable("error"));
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }

    private void saveResponse(PushNotificationsResponse response) {
        // When the flag is false, the local preferences are left unchanged. The casts require both
        // response lists to be ArrayList instances.
        if (response.getSuccess()) {
            prefs.setNotificationsEnabled((ArrayList) response.getPushNotifications());
            prefs.setFollowedTeams((ArrayList) response.getFollowedTeams());
        }
    }
}
