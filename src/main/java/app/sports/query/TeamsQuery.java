/*
 * Builds the form parameter string for a teams request: the base class's toString output followed
 * by the non-blank values of teams, sport_id, league_id and conference_id, in that fixed order,
 * each URL-encoded. Callers fill in fields through the setters and then call toString; the private
 * getters exist only for that method.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class TeamsQuery extends BaseRequestBody {
    private String teams;
    private String sportId;
    private String leagueId;
    private String conferenceId;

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
            // The flag starts true only for an empty base part, the single case where the first
            // parameter written must skip the leading "&".
            if (len == 0) {
                isFirstParam = true;
            }

            // isNotBlank treats null, "" and whitespace-only text alike, so a field that was never
            // set and one set to "  " both leave no trace in the output.
            if (StringUtils.isNotBlank(getTeams())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // Setting the flag false after the first write is what separates all later
                // parameters with "&".
                isFirstParam = false;
                bodyBld.append("teams=");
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

            // With a non-empty base part every written parameter, teams included, is preceded by
            // "&"; if the base part were "x=1" and only leagueId "6" were set, the result would be
            // "x=1&league_id=6".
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
                bodyBld.append("conference_id=");
                bodyBld.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported.
        }

        return bodyBld.toString();
    }
}
