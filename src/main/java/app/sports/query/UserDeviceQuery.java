/*
 * Renders a user type, device token, push-notification setting and followed-teams value as
 * URL-encoded form parameters after the base class's toString output. The setters only store text;
 * toString reads it back through the private getters and writes the non-blank values in the order
 * user_type, device_token, push_notifications, followed_teams.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class UserDeviceQuery extends BaseRequestBody {
    private String userType;
    private String deviceToken;
    /**
     * pushNotifications is a string, not a boolean, and is sent exactly as set, so "true", "1" or
     * any other text passes through unchanged apart from encoding.
     */
    private String pushNotifications;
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
            // The leading "&" is left off only for the first parameter written when the base part
            // is empty.
            if (len == 0) {
                isFirstParam = true;
            }

            if (StringUtils.isNotBlank(getUserType())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // After any parameter is written the flag stays false, so every later one is
                // prefixed with "&".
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
                // The token is URL-encoded like every value, so characters such as "+", "/" or "="
                // in it reach the request as percent escapes.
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

            // Trace with an empty base part, userType "fan" and followedTeams "1,2", the rest
            // unset: "user_type=fan&followed_teams=1%2C2".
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
