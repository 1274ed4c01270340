/*
 * Gson maps the JSON keys home_score, name and visitor_score onto these fields. Scores stay
 * strings, so no numeric parsing happens here, and an absent key leaves the field null.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

public class Period {
    @SerializedName("home_score")
    private String homeScore;

    @SerializedName("name")
    private String name;

    @SerializedName("visitor_score")
    private String visitorScore;

    public String getHomeScore() {
        return homeScore;
    }

    public String getName() {
        return name;
    }

    public String getVisitorScore() {
        return visitorScore;
    }

    public void setHomeScore(final String homeScore) {
        this.homeScore = homeScore;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setVisitorScore(final String visitorScore) {
        this.visitorScore = visitorScore;
    }
}
