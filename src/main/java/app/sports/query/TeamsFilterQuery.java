/*
 * Turns a teams value and sport, league and conference identifiers into URL-encoded form
 * parameters that follow the base class's toString output. The setters only store the values, and
 * the private getters are read solely by toString. That method writes the non-blank values in the
 * order teams, sport_id, league_id, conference_id, regardless of the order in which the setters
 * were called.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class TeamsFilterQuery extends BaseRequestBody {
    private String sportId;
    private String leagueId;
    private String conferenceId;
    /**
     * teams is one string sent as a single parameter; any list inside it is passed through as
     * text, with separators such as commas encoded by URLEncoder.
     */
    private String teams;

//------------------------------------------------------------------------------------------------
    private String getConferenceId() {
        return conferenceId;
    }

    private String getLeagueId() {
        return leagueId;
    }

    private String getSportId() {
        return sportId;
    }

    private String getTeams() {
        return teams;
    }

//------------------------------------------------------------------------------------------------
    public void setConferenceId(final String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setLeagueId(final String leagueId) {
        this.leagueId = leagueId;
    }

    public void setSportId(final String sportId) {
        this.sportId = sportId;
    }

    public void setTeams(final String teams) {
        this.teams = teams;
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
            // The first parameter needs no "&" only when the base part is empty.
            if (len == 0) {
                isFirstParam = true;
            }

            if (StringUtils.isNotBlank(getTeams())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // Clearing the flag after writing a parameter is what puts "&" before each later
                // one.
                isFirstParam = false;
                bodyBld.append("teams=");
                // For example teams "4,5" is written as "teams=4%2C5", since URLEncoder escapes
                // the comma.
                bodyBld.append(URLEncoder.encode(getTeams(), "UTF-8"));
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

            // Trace with an empty base part, teams null, sportId "2" and conferenceId "8": the
            // output is "sport_id=2&conference_id=8".
            if (StringUtils.isNotBlank(getConferenceId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                bodyBld.append("conference_id=");
                bodyBld.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported.
        }

        return bodyBld.toString();
    }
}
