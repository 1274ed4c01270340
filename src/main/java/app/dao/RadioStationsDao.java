/*
 * Sends the user's rating of a radio station to a rating endpoint whose URL is decrypted in the
 * constructor from a string resource. rateRadioStation returns early when offline, builds the
 * request with the station id, a device type and an optional rating, adds the common fields from
 * BaseDao, and enqueues the call asynchronously. The response has no body, so only its status
 * matters: non-2xx responses and transport failures are reported to Crashlytics with the request,
 * while cancelled calls are silently ignored. Whether ads are shown is delegated to the injected
 * RadioAdGate.
 */
package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.teams.api.RegistrationApi;
import app.sports.query.RadioRatingQuery;

import com.veltalix.motorsportsRadio.R;

import java.io.IOException;

import retrofit2.Response;

import org.apache.commons.lang3.StringUtils;

public class RadioStationsDao extends BaseDao {

    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();

    private RegistrationApi rateService;
    private RadioAdGate adGate;
    private String rateUrl;

    /**
     * Lets the owner decide whether ads are shown; isAdEnabled forwards to it.
     */
    public interface RadioAdGate {
        boolean isAdEnabled();
    }

    public RadioStationsDao(RadioAdGate adGate, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.adGate = adGate;

        // On failure, the error is logged and rateUrl and rateService stay null.
        try {
            rateUrl = cipher.decrypt(context.getString(R.string.rate_radio_station_service_url));
            rateService = retrofit.create(RegistrationApi.class);
        } catch (Exception e) {
            Log.e("RadioStationsDAO", "Error creating URLs", e);
        }
    }

    @Override
    protected boolean isAdEnabled() {
        return adGate.isAdEnabled();
    }

    /**
     * Call the API, telling it that the user either liked or disliked the radio station.
     */
    public void rateRadioStation(String radioStation, String rating) {
        if (!isNetworkConnected()) {
            return;
        }

        final String serviceUrl = rateUrl;
        final RadioRatingQuery request = new RadioRatingQuery();

        request.setRadioStationId(radioStation);
        request.setDeviceType("android");

        // A blank rating leaves the field unset, so the request carries only the station id and
        // the common fields.
        if (StringUtils.isNotBlank(rating)) {
            request.setRating(rating);
        }

        populateCommonFields(request);

        // With a Void body, the response is not parsed, and only its status code is examined.
        rateService.rateRadioStation(serviceUrl, request).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                // Unlike the push callbacks, a cancelled call is not logged here at all.
                if (call.isCanceled()) {
                } else {
                    activeCalls.remove(this);
                    Log.e("RadioStationsDAO", "An error occurred in rateRadioStation", t);
                    crashlytics.log("D/RadioStationsDAO: Request: " + request.toString());
                    crashlytics.recordException(t);
                }
            }

            @Override
            public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {
                if (call.isCanceled()) {
                } else {
                    // Only non-2xx responses are reported; a successful response needs no further
                    // handling.
                    if (!response.isSuccessful()) {
                        try {
                            crashlytics.log("E/RadioStationsDAO: An error occurred in rateRadioStation, Response Code:" + response.code());
                            crashlytics.log("D/RadioStationsDAO: Error Body: " + response.errorBody().string());
                            crashlytics.log("D/RadioStationsDAO: Request: " + request.toString());
                            crashlytics.recordException(new Throwable("error"));
                        } catch (IOException ignored) {
                        }
                    }

                    // This removal runs for both successful and error responses, after any
                    // reporting is done.
                    activeCalls.remove(this);
                }
            }
        });
    }
}
