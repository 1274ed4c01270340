/*
 * Gson model of a push notification settings reply: each field is filled from the JSON key named
 * in its annotation, and any key absent from the JSON leaves its field null. Plain getters and
 * setters pass each field through unchanged.
 */
package com.veltalix.sportsradio.dao.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushNotificationsResponse {

    @SerializedName("enroll")
    private String enroll;
    /**
     * Read from "followed_teams", not "followedTeams"; renaming the field leaves the JSON key
     * unchanged as long as the annotation stays.
     */
    @SerializedName("followed_teams")
    private List<String> followedTeams;
    @SerializedName("push_notifications")
    private List<String> pushNotifications;
    /**
     * Boxed, so a reply without "success" yields null; unboxing getSuccess() straight into a
     * boolean would then throw NullPointerException.
     */
    @SerializedName("success")
    private Boolean success;

    /**
    *
    * @return
    * The enroll
    */
    public String getEnroll() {
    return enroll;
    }

    /**
    *
    * @param enroll
    * The enroll
    */
    public void setEnroll(String enroll) {
    this.enroll = enroll;
    }

    /**
    *
    * @return
    * The followedTeams
    */
    public List<String> getFollowedTeams() {
    return followedTeams;
    }

    /**
    *
    * @param followedTeams
    * The followed_teams
    */
    public void setFollowedTeams(List<String> followedTeams) {
    this.followedTeams = followedTeams;
    }

    /**
    *
    * @return
    * The pushNotifications
    */
    public List<String> getPushNotifications() {
    return pushNotifications;
    }

    /**
    *
    * @param pushNotifications
    * The push_notifications
    */
    public void setPushNotifications(List<String> pushNotifications) {
    this.pushNotifications = pushNotifications;
    }

    /**
    *
    * @return
    * The success
    */
    public Boolean getSuccess() {
    return success;
    }

    /**
    *
    * @param success
    * The success
    */
    public void setSuccess(Boolean success) {
    this.success = success;
    }

}
