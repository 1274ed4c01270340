/*
 * Turns up to three optional identifiers into a URL-encoded form string that extends whatever the
 * base class's toString produces. The public setters store the values, and only toString reads
 * them, through the private getters, so callers set values first and then call toString to get the
 * finished text.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ConferenceQuery extends BaseRequestBody {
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

//------------------------------------------------------------------------------------------------
    /**
     * Gets a formatted query string for the API.
     */
    @Override
    public String toString() {
        // The base part comes first, so the parameters below are appended after it rather than
        // replacing it.
        StringBuilder bodyBld = new StringBuilder();
        bodyBld.append(super.toString());

        try {
            // An empty base part means the first parameter written must not be preceded by "&";
            // any non-empty base part needs the separator.
            int len = bodyBld.length();
            boolean isFirstParam = false;
            if (len == 0) {
                isFirstParam = true;
            }

            // isNotBlank skips null, empty and whitespace-only values, so an unset field adds
            // nothing; for example sportId "7", leagueId null and conferenceId "a b" with an empty
            // base part give "sport_id=7&conference_id=a+b".
            if (StringUtils.isNotBlank(getSportId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // Clearing the flag here makes every later parameter start with "&"; without it
                // they would run together.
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
                bodyBld.append("conference_id=");
                bodyBld.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported.
        }

        return bodyBld.toString();
    }
}
