/*
 * Gson maps begin_milli, end_milli and header onto these fields. The two times are boxed Long
 * values, so a key missing from the JSON stays null rather than zero, and they must be checked
 * before unboxing.
 */
package com.veltalix.sportsradio.json.objects;

import com.google.gson.annotations.SerializedName;

public class ScorePage {
    @SerializedName("begin_milli")
    private Long beginMilli;

    @SerializedName("end_milli")
    private Long endMilli;

    @SerializedName("header")
    private String header;

    public Long getBeginMilli() {
        return beginMilli;
    }

    public Long getEndMilli() {
        return endMilli;
    }

    public String getHeader() {
        return header;
    }

    public void setBeginMilli(final Long beginMilli) {
        this.beginMilli = beginMilli;
    }

    public void setEndMilli(final Long endMilli) {
        this.endMilli = endMilli;
    }

    public void setHeader(final String header) {
        this.header = header;
    }
}
