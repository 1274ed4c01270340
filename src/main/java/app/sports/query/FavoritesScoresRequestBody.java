/*
 * Extends the common body with favorite teams, a score page and a conference id for the favorites
 * scores request. The fields are appended after the parent's pairs, in that order, and blank
 * values are skipped.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class FavoritesScoresRequestBody extends BaseRequestBody {

    private String favTeams;
    private String scorePage;
    private String conferenceId;

    private String getConferenceId() {
        return conferenceId;
    }

    private String getFavTeams() {
        return favTeams;
    }

    private String getScorePage() {
        return scorePage;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setFavTeams(String favTeams) {
        this.favTeams = favTeams;
    }

    public void setScorePage(String scorePage) {
        this.scorePage = scorePage;
    }

    @Override
    public String toString() {
        StringBuilder content = new StringBuilder();

        // Pull in parent content
        content.append(super.toString());

        try {
            // A separator is needed only when the parent emitted something. For example, parent
            // "uuid=a" with score page "2" gives "uuid=a&score_page=2", while an empty parent
            // gives "score_page=2".
            boolean first = content.length() == 0;
            if (StringUtils.isNotBlank(getFavTeams())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                // The key is camelCase here, unlike the snake_case keys around it; the server
                // receives it exactly as written.
                content.append("favTeams=");
                content.append(URLEncoder.encode(getFavTeams(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getScorePage())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("score_page=");
                content.append(URLEncoder.encode(getScorePage(), "UTF-8"));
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
