/*
 * Static helpers that write one line of text into a plain section header and set its divider,
 * taking the text from a date, filter, section, team section or team. Label and divider lookups
 * call findViewById each time and skip silently when the view is absent. bindTeam differs: it also
 * colors the header from the team's RGBA strings and needs the label to exist.
 */
package com.veltalix.sportsradio.scoretable.scorecell.header;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.json.objects.TeamSection;

import app.core.ui.util.ColorParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class SectionHeaderBinder {
    private static void setDividerVisibility(View view, int visibility) {
        View divider = view.findViewById(R.id.section_header_divider_line);
        if (divider != null) {
            divider.setVisibility(visibility);
        }
    }

    private static void setLabelText(View view, String text) {
        TextView sectionLabel = view.findViewById(R.id.section_header_label);
        if (sectionLabel != null) {
            sectionLabel.setText(text);
        }
    }

    @SuppressLint({"SimpleDateFormat"})
    public static void bindDate(View view, EventSection section, boolean showDivider) {
        // The header datetime is in seconds and is multiplied by 1000 for Date, so 1700 becomes
        // 1,700,000 ms. The pattern comes from the section, and the default locale and time zone
        // apply.
        setLabelText(view, new SimpleDateFormat(section.getDatetimeFormat()).format(new Date(section.getHeaderDatetime().longValue() * 1000)));
        setDividerVisibility(view, showDivider ? View.VISIBLE : View.GONE);
    }

    public static void bindFilter(View view, Filter filter) {
        setLabelText(view, filter.getName());
        setDividerVisibility(view, View.VISIBLE);
    }

    public static void bindHeaderLabel(View view, EventSection section) {
        setLabelText(view, section.getHeaderLabel());
        setDividerVisibility(view, View.GONE);
    }

    public static void bindSportName(View view, EventSection section) {
        setLabelText(view, section.getSportDisplayName());
        setDividerVisibility(view, View.GONE);
    }

    public static void bindTeamSection(View view, TeamSection teamSection) {
        setLabelText(view, teamSection.getSportDisplayName());
        setDividerVisibility(view, View.GONE);
    }

    /**
     * Colors apply only when a string splits on commas into exactly four parts, so "10,20,30"
     * keeps the white background and black text. The label lookup here has no null check, so the
     * layout must contain it.
     */
    public static void bindTeam(View view, Team team) {
        int backgroundColor = Color.WHITE;
        int textColor = Color.BLACK;
        if (StringUtils.isNotBlank(team.getColor())) {
            String[] splitRgba = team.getColor().split(",");
            if (splitRgba.length == 4) {
                backgroundColor = ColorParser.parseColor(splitRgba);
            }
        }
        if (StringUtils.isNotBlank(team.getSecondColor())) {
            String[] splitRgba2 = team.getSecondColor().split(",");
            if (splitRgba2.length == 4) {
                textColor = ColorParser.parseColor(splitRgba2);
            }
        }
        TextView sectionLabel = view.findViewById(R.id.section_header_label);
        view.setBackgroundColor(backgroundColor);
        sectionLabel.setTextColor(textColor);
        sectionLabel.setText(team.getName());
        setDividerVisibility(view, View.GONE);
    }
}
