/*
 * Builds a form-encoded parameter string for a game request from seven optional text values,
 * appended after the base class's own toString output. The setters only store the values, and
 * toString reads them through the private getters. It writes the non-blank ones in a fixed order:
 * score_page, sport_id, league_id, conference_id, conference_name, begin_milli, end_milli. The
 * order does not depend on which setters were called or when.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class GameQuery extends BaseRequestBody {
    private String scorePage;
    private String sportId;
    private String leagueId;
    private String conferenceId;
    private String conferenceName;
    /**
     * beginMilli and endMilli are held and sent as text; nothing here checks that they are numbers
     * or that the begin value precedes the end value.
     */
    private String beginMilli;
    private String endMilli;

//------------------------------------------------------------------------------------------------
    private String getBeginMilli() {
        return beginMilli;
    }

    private String getConferenceId() {
        return conferenceId;
    }

    private String getConferenceName() {
        return conferenceName;
    }

    private String getEndMilli() {
        return endMilli;
    }

    private String getLeagueId() {
        return leagueId;
    }

    private String getScorePage() {
        return scorePage;
    }

    private String getSportId() {
        return sportId;
    }

//------------------------------------------------------------------------------------------------
    public void setBeginMilli(final String beginMilli) {
        this.beginMilli = beginMilli;
    }

    public void setConferenceId(final String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConferenceName(final String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public void setEndMilli(final String endMilli) {
        this.endMilli = endMilli;
    }

    public void setLeagueId(final String leagueId) {
        this.leagueId = leagueId;
    }

    public void setScorePage(final String scorePage) {
        this.scorePage = scorePage;
    }

    public void setSportId(final String sportId) {
        this.sportId = sportId;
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
            // isFirstParam is true only when the base part is empty, which is the one case where
            // the first parameter written must not start with "&".
            if (len == 0) {
                isFirstParam = true;
            }

            // Each block follows the same rule: skip a null, empty or whitespace-only value,
            // otherwise write "&" unless nothing precedes it, then the key, "=", and the encoded
            // value.
            if (StringUtils.isNotBlank(getScorePage())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // Clearing the flag once any parameter is written makes all later ones start with
                // "&".
                isFirstParam = false;
                bodyBld.append("score_page=");
                bodyBld.append(URLEncoder.encode(getScorePage(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getSportId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("sport_id=");
                bodyBld.append(URLEncoder.encode(getSportId(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getLeagueId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("league_id=");
                bodyBld.append(URLEncoder.encode(getLeagueId(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getConferenceId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("conference_id=");
                bodyBld.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getConferenceName())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("conference_name=");
                // URLEncoder turns spaces into "+" and characters such as "&" and "=" into percent
                // escapes, so conferenceName "North & South" becomes "North+%26+South" and cannot
                // split into extra parameters.
                bodyBld.append(URLEncoder.encode(getConferenceName(), "UTF-8"));
            }

            if (StringUtils.isNotBlank(getBeginMilli())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                isFirstParam = false;
                bodyBld.append("begin_milli=");
                bodyBld.append(URLEncoder.encode(getBeginMilli(), "UTF-8"));
            }
            // Worked trace with an empty base part, sportId "3", beginMilli "100" and endMilli
            // "200": the result is "sport_id=3&begin_milli=100&end_milli=200".
            if (StringUtils.isNotBlank(getEndMilli())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                bodyBld.append("end_milli=");
                bodyBld.append(URLEncoder.encode(getEndMilli(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported.
        }

        return bodyBld.toString();
    }
}
