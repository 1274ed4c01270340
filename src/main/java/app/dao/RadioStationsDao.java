package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import app.teams.api.RegistrationApi;
import app.sports.query.RadioRatingQuery;

import com.veltalix.motorsportsRadio.R;

import java.io.IOException;

import k.t;

import org.apache.commons.lang3.StringUtils;

public class RadioStationsDao extends BaseDao {

    com.google.firebase.crashlytics.c crashlytics = com.google.firebase.crashlytics.c.a();

    private RegistrationApi rateService;
    private RadioAdGate adGate;
    private String rateUrl;

    public interface RadioAdGate {
        boolean isAdEnabled();
    }

    public RadioStationsDao(RadioAdGate adGate, Context context, PackageInfo packageInfo) {
        super(context, packageInfo);
        this.adGate = adGate;

        try {
            // On decrypt failure rateUrl and rateService stay null, and rateRadioStation would
            // then fail once it is online.
            rateUrl = cipher.decrypt(context.getString(R.string.rate_radio_station_service_url));
            rateService = retrofit.b(RegistrationApi.class);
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

        // A blank rating is omitted from the request instead of being sent as an empty value.
        if (StringUtils.isNotBlank(rating)) {
            request.setRating(rating);
        }

        populateCommonFields(request);

        // The response has no body, so success only affects whether an error is reported.
        rateService.submitDeviceToken(serviceUrl, request).K(new k.f_2<Void>() {
            @Override
            public void a(k.d_2<Void> call, Throwable t) {
                // Cancelled calls are ignored without logging here.
                if (call.f()) {
                } else {
                    activeCalls.remove(this);
                    Log.e("RadioStationsDAO", "An error occurred in rateRadioStation", t);
                    crashlytics.c("D/RadioStationsDAO: Request: " + request.toString());
                    crashlytics.d(t);
                }
            }

            @Override
            public void b(k.d_2<Void> call, t<Void> response) {
                if (call.f()) {
                } else {
                    // Non-2xx responses are reported to Crashlytics; reading the error body may
                    // throw IOException, which skips the rest of the report.
                    if (!response.e()) {
                        try {
                            crashlytics.c("E/RadioStationsDAO: An error occurred in rateRadioStation, Response Code:" + response.b());
                            crashlytics.c("D/RadioStationsDAO: Error Body: " + response.d().m());
                            crashlytics.c("D/RadioStationsDAO: Request: " + request.toString());
                            crashlytics.d(new Throwable("error"));
                        } catch (IOException ignored) {
                        }
                    }

                    // Removal runs after reporting for both success and error statuses.
                    activeCalls.remove(this);
                }
            }
        });
    }
}
