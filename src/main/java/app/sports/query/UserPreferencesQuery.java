/*
 * Produces the form parameter string for a user preferences request: the base class's toString
 * output, then the non-blank values of user_type, device_token, push_notifications and
 * followed_teams in that order, each URL-encoded. It uses the same keys and order as
 * UserDeviceQuery, so both classes yield identical text for identical field values and base
 * output.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class UserPreferencesQuery extends BaseRequestBody {
    private String userType;
    private String deviceToken;
    private String pushNotifications;
    /**
     * followedTeams travels as one parameter; a list inside it is kept as text, with separators
     * such as commas escaped to "%2C".
     */
    private String followedTeams;

//------------------------------------------------------------------------------------------------
    private String getDeviceToken() {
        return deviceToken;
    }

    private String getFollowedTeams() {
        return followedTeams;
    }

    private String getPushNotifications() {
        return pushNotifications;
    }

    private String getUserType() {
        return userType;
    }

//------------------------------------------------------------------------------------------------
    public void setDeviceToken(final String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setFollowedTeams(final String followedTeams) {
        this.followedTeams = followedTeams;
    }

    public void setPushNotifications(final String pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setUserType(final String userType) {
        this.userType = userType;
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
            // The first parameter skips the "&" only when nothing came before it from the base
            // class.
            if (len == 0) {
                isFirstParam = true;
            }

            // null, empty and whitespace-only values are all skipped, so setting a field to ""
            // removes its parameter from the output rather than sending a key with an empty value.
            if (StringUtils.isNotBlank(getUserType())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // Clearing the flag once a parameter is written puts "&" before all the later
                // ones.
                isFirstParam = false;
                bodyBld.append("user_type=");
                bodyBld.append(URLEncoder.encode(getUserType(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getDeviceToken())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("device_token=");
                bodyBld.append(URLEncoder.encode(getDeviceToken(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getPushNotifications())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("push_notifications=");
                bodyBld.append(URLEncoder.encode(getPushNotifications(), "UTF-8"));
            }

            // Trace with an empty base part, pushNotifications "on" and followedTeams "3", the
            // rest null: "push_notifications=on&followed_teams=3".
            if (StringUtils.isNotBlank(getFollowedTeams())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                bodyBld.append("followed_teams=");
                bodyBld.append(URLEncoder.encode(getFollowedTeams(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported.
        }

        return bodyBld.toString();
    }
}
