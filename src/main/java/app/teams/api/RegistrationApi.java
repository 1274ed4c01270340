package app.teams.api;

import app.sports.query.RadioRatingQuery;

import k.a0.o;
import k.a0.s;

/**
 * The server returns no body, so only the status matters.
 */
public interface RegistrationApi {
    @o("{url}")
    k.d_2<Void> submitDeviceToken(@s("url") final String url, @k.a0.a RadioRatingQuery requestBody);
}
