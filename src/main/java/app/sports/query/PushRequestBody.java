/*
 * Extends the common body with push enrollment fields: enroll, user type, device token, push
 * setting and followed teams. They are serialized after the parent's pairs in that order, and
 * blank values are left out. The result is sent by PushNotificationsApi.updatePushSettings.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class PushRequestBody extends BaseRequestBody {

    private String enroll;
    private String userType;
    private String deviceToken;
    private String pushNotifications;
    private String followedTeams;

    private String getDeviceToken() {
        return deviceToken;
    }

    private String getEnroll() {
        return enroll;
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

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public void setFollowedTeams(String followedTeams) {
        this.followedTeams = followedTeams;
    }

    public void setPushNotifications(String pushNotifications) {
        this.pushNotifications = pushNotifications;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        StringBuilder content = new StringBuilder();

        // Pull in parent content
        content.append(super.toString());

        try {
            // The separator logic follows the parent's output. For example, parent "uuid=a" with
            // enroll "Y" and userType "free" gives "uuid=a&enroll=Y&user_type=free".
            boolean first = content.length() == 0;
            if (StringUtils.isNotBlank(getEnroll())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("enroll=");
                content.append(URLEncoder.encode(getEnroll(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getUserType())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("user_type=");
                content.append(URLEncoder.encode(getUserType(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getDeviceToken())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("device_token=");
                // URLEncoder escapes reserved characters in the token, such as ":" becoming %3A,
                // so the form stays parseable.
                content.append(URLEncoder.encode(getDeviceToken(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getPushNotifications())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("push_notifications=");
                content.append(URLEncoder.encode(getPushNotifications(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getFollowedTeams())) {
                if (!first) {
                    content.append("&");
                }
                // This is the last field, so the separator flag is not updated after it.
                content.append("followed_teams=");
                content.append(URLEncoder.encode(getFollowedTeams(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            return content.toString();
        }
        return content.toString();
    }

}
