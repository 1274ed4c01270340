/*
 * Extends the common body with scoreboard filters: score page, sport, league and conference ids.
 * They are appended after the parent's pairs in that order, and blank values are omitted. The
 * result is sent by ScoresApi.loadScores.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ScoreboardRequestBody extends BaseRequestBody {

    private String scorePage;
    private String sportId;
    private String leagueId;
    private String conferenceId;

    private String getConferenceId() {
        return conferenceId;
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

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setScorePage(String scorePage) {
        this.scorePage = scorePage;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    @Override
    public String toString() {
        StringBuilder content = new StringBuilder();

        // Pull in parent content
        content.append(super.toString());

        try {
            // For example, parent "uuid=a" with sport "3" and league "7" gives
            // "uuid=a&sport_id=3&league_id=7"; a null score page adds nothing.
            boolean first = content.length() == 0;
            if (StringUtils.isNotBlank(getScorePage())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("score_page=");
                content.append(URLEncoder.encode(getScorePage(), "UTF-8"));
            }
            // The ids are kept as strings, so callers convert them first, and a blank id is simply
            // left out.
            if (StringUtils.isNotBlank(getSportId())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("sport_id=");
                content.append(URLEncoder.encode(getSportId(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getLeagueId())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("league_id=");
                content.append(URLEncoder.encode(getLeagueId(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getConferenceId())) {
                if (!first) {
                    content.append("&");
                }
                // This is the last field, so the separator flag is not updated after it.
                content.append("conference_id=");
                content.append(URLEncoder.encode(getConferenceId(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            return content.toString();
        }
        return content.toString();
    }
}
