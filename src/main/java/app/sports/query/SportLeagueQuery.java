/*
 * Renders an optional sport identifier and league identifier as URL-encoded form parameters
 * appended to the base class's toString output, with sport_id before league_id. The setters only
 * store the values; toString is the sole reader.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class SportLeagueQuery extends BaseRequestBody {
    private String sportId;
    private String leagueId;

//------------------------------------------------------------------------------------------------
    private String getLeagueId() {
        return leagueId;
    }

    private String getSportId() {
        return sportId;
    }

//------------------------------------------------------------------------------------------------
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
        StringBuilder bodyBld = new StringBuilder();
        bodyBld.append(super.toString());

        try {
            int len = bodyBld.length();
            boolean isFirstParam = false;
            // With an empty base part the first parameter must not be preceded by "&", so the flag
            // starts true only then.
            if (len == 0) {
                isFirstParam = true;
            }

            if (StringUtils.isNotBlank(getSportId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                // Clearing the flag makes league_id get its "&" when sport_id was written.
                isFirstParam = false;
                bodyBld.append("sport_id=");
                bodyBld.append(URLEncoder.encode(getSportId(), "UTF-8"));
            }

            // With an empty base part, sportId null and leagueId "9" give "league_id=9"; if both
            // are blank the result is an empty string.
            if (StringUtils.isNotBlank(getLeagueId())) {
                if (!isFirstParam) {
                    bodyBld.append("&");
                }
                bodyBld.append("league_id=");
                bodyBld.append(URLEncoder.encode(getLeagueId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is always supported.
        }

        return bodyBld.toString();
    }
}
