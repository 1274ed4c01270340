/*
 * Collects a station identifier, a device type and a rating as text and renders them as
 * URL-encoded form parameters after the base class's toString output. The setters only store the
 * values; toString reads them through the private getters and writes the non-blank ones in the
 * order radio_station_id, device_type, rating.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class RadioRatingQuery extends BaseRequestBody {
    private String radioStationId;
    private String deviceType;
    /**
     * rating is kept as a string and sent as given, with no range or number check here.
     */
    private String rating;

//------------------------------------------------------------------------------------------------
    private String getDeviceType() {
        return deviceType;
    }

    private String getRadioStationId() {
        return radioStationId;
    }

    private String getRating() {
        return rating;
    }

//------------------------------------------------------------------------------------------------
    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    public void setRadioStationId(final String radioStationId) {
        this.radioStationId = radioStationId;
    }

    public void setRating(final String rating) {
        this.rating = rating;
    }

//------------------------------------------------------------------------------------------------
    /**
     * Gets a formatted query string for the API.
     */
    @Override
    public String toString() {
        StringBuilder bodyBld = new StringBuilder();
        bodyBld.append(super.toString());

        try {
            int len = bodyBld.length();
            boolean isFirstParam = false;
            // Only an empty base part lets the first parameter go out without a leading "&".
            if (len == 0) {
                isFirstParam = true;
            }

            if (StringUtils.isNotBlank(getRadioStationId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // Once one parameter is written, every later one needs "&" in front.
                isFirstParam = false;
                bodyBld.append("radio_station_id=");
                bodyBld.append(URLEncoder.encode(getRadioStationId(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getDeviceType())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("device_type=");
                bodyBld.append(URLEncoder.encode(getDeviceType(), "UTF-8"));
            }

            // Trace with an empty base part, radioStationId "12", deviceType "  " and rating "4":
            // the whitespace-only device type is skipped, giving "radio_station_id=12&rating=4".
            if (StringUtils.isNotBlank(getRating())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                bodyBld.append("rating=");
                bodyBld.append(URLEncoder.encode(getRating(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported.
        }

        return bodyBld.toString();
    }
}
