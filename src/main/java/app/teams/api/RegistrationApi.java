/*
 * Declares one POST for station ratings whose response body is discarded, since it is typed Void.
 */
package app.teams.api;

import app.sports.query.RadioRatingQuery;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface RegistrationApi {
    @POST("{url}")
    retrofit2.Call<Void> rateRadioStation(@Path("url") final String url, @retrofit2.http.Body RadioRatingQuery requestBody);
}
