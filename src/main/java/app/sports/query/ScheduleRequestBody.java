/*
 * Extends the common body with the fields of a favorites schedule request: favorite teams, a begin
 * and end time, and a conference id. They are appended after the parent's pairs in that order, and
 * blank values are skipped. The result is sent by ScoresApi.loadFavoriteSchedule.
 */
package app.sports.query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class ScheduleRequestBody extends BaseRequestBody {

    private String favTeams;
    private String beginMilli;
    private String endMilli;
    private String conferenceId;

    private String getBeginMilli() {
        return beginMilli;
    }

    private String getConferenceId() {
        return conferenceId;
    }

    private String getEndMilli() {
        return endMilli;
    }

    private String getFavTeams() {
        return favTeams;
    }

    public void setBeginMilli(String beginMilli) {
        this.beginMilli = beginMilli;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setEndMilli(String endMilli) {
        this.endMilli = endMilli;
    }

    public void setFavTeams(String favTeams) {
        this.favTeams = favTeams;
    }

    @Override
    public String toString() {
        StringBuilder content = new StringBuilder();

        // Pull in parent content
        content.append(super.toString());

        try {
            // For example, an empty parent with begin "1000" and end "2000" gives
            // "begin_milli=1000&end_milli=2000", with no leading "&".
            boolean first = content.length() == 0;
            if (StringUtils.isNotBlank(getFavTeams())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                // The key is camelCase here, unlike the snake_case keys that follow it.
                content.append("favTeams=");
                content.append(URLEncoder.encode(getFavTeams(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getBeginMilli())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("begin_milli=");
                content.append(URLEncoder.encode(getBeginMilli(), "UTF-8"));
            }
            // The begin and end bounds are sent independently, so either one can be present
            // without the other.
            if (StringUtils.isNotBlank(getEndMilli())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("end_milli=");
                content.append(URLEncoder.encode(getEndMilli(), "UTF-8"));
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
