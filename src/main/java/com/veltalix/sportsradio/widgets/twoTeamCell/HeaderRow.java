/*
 * Shows the header of a two-team score row: a combined status label and a row of twelve column
 * labels, nine for periods and three for total, hits and errors, inflated from a fixed layout and
 * bound with ButterKnife. bindPeriods writes period names from an event into the leading labels,
 * hands the last three to bindHeaderLabels or hides them, then hides the period labels it didn't
 * use. Every label shown passes through bindPeriodHeader, which sizes its text to the column
 * width. updateStatus fills the status label separately, and the bind in init must come before any
 * of these calls.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import app.common.core.util.TextSizing;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class HeaderRow extends LinearLayout {
    @BindView(R.id.twoteams_combined_status_lbl) TextView combinedStatus;
    @BindView(R.id.header_labels_view) LinearLayout headerLabelView;
    /**
     * The list follows the order of its ids, so indices 0 to 8 are the periods and 9 to 11 are the
     * total, hits and errors labels.
     */
    @BindViews({R.id.twoteams_period1_header_lbl, R.id.twoteams_period2_header_lbl, R.id.twoteams_period3_header_lbl,
            R.id.twoteams_period4_header_lbl, R.id.twoteams_period5_header_lbl, R.id.twoteams_period6_header_lbl,
            R.id.twoteams_period7_header_lbl, R.id.twoteams_period8_header_lbl, R.id.twoteams_period9_header_lbl,
            R.id.twoteams_total_header_lbl, R.id.twoteams_hits_header_lbl, R.id.twoteams_errors_header_lbl})
    List<TextView> periodHeaders;

    public HeaderRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View headerRow = LinearLayout.inflate(getContext(), R.layout.view_scores_two_team_header, this);

        ButterKnife.bind(this, headerRow);
    }

    /**
     * Hidden labels only change visibility; their text, size and layout params stay as they were.
     */
    private void bindPeriodHeader(final Context context, final TextView periodHeader, final String value, final int visibility, final LinearLayout.LayoutParams layoutParams, final int visibleLabelWidth) {
        periodHeader.setVisibility(visibility);

        if (visibility == VISIBLE) {
            int textSize = TextSizing.computeTextSize(visibleLabelWidth, value, context);
            // Sizes are compared after rounding, so a fractional current size doesn't force a
            // reset on every bind.
            if (Math.round(periodHeader.getTextSize()) != textSize) {
                periodHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }

            // Null means the column width is unchanged and the label keeps its current layout
            // params.
            if (layoutParams != null) {
                periodHeader.setLayoutParams(layoutParams);
            }

            periodHeader.setText(value);
        }
    }

    // The last three headers are the total, hits and errors columns
    private void bindHeaderLabels(final Context context, final Event event, final int visibleLabelWidth, final LinearLayout.LayoutParams layoutParams) {
        // Cell type 2 is the case the code treats as baseball.
        final boolean isBaseball = event.getCellTypeId() == 2;

        int i = 0;
        // i counts 0, 1, 2 over indices 9, 10, 11 when the list holds twelve labels.
        for (int indexPos = periodHeaders.size() - 3; indexPos < periodHeaders.size(); indexPos++) {
            switch (i++) {
                case 0: {
                    final TextView periodHeader = periodHeaders.get(indexPos);
                    // Baseball shows R, H and E; other types show only T and hide the hits and
                    // errors labels.
                    final String value = isBaseball ? "R" : "T";
                    final int visibility = VISIBLE;
                    bindPeriodHeader(context, periodHeader, value, visibility, layoutParams, visibleLabelWidth);
                    break;
                }
                case 1: {
                    final TextView periodHeader = periodHeaders.get(indexPos);
                    final String value = "H";
                    final int visibility = isBaseball ? VISIBLE : GONE;
                    bindPeriodHeader(context, periodHeader, value, visibility, layoutParams, visibleLabelWidth);
                    break;
                }
                case 2: {
                    final TextView periodHeader = periodHeaders.get(indexPos);
                    final String value = "E";
                    final int visibility = isBaseball ? VISIBLE : GONE;
                    bindPeriodHeader(context, periodHeader, value, visibility, layoutParams, visibleLabelWidth);
                    break;
                }
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void updateStatus(Event event, boolean started) {
        if (started) {
            // Once started, both status texts are joined with a space; a null first text is left
            // blank.
            combinedStatus.setText(Objects.toString(event.getStatusText1(), "") + (event.getStatusText2() != null ? " " + event.getStatusText2() : ""));
        } else {
            if (event.getStatusText1() == null) {
                // Before the start with no status text, the start time is shown in the event's own
                // pattern; the stored value is multiplied by 1000 because Date takes milliseconds.
                SimpleDateFormat format = new SimpleDateFormat(event.getTimeFormat());
                combinedStatus.setText(format.format(new Date(event.getStartDatetime() * 1000L)));
            } else {
                combinedStatus.setText(event.getStatusText1());
            }
        }
    }

    /**
     * startIndex picks the first of the event's periods to show, while labels are always filled
     * from index 0.
     */
    public void bindPeriods(final Context context, final Event event, final int startIndex, final int columnCount, boolean bindHeaders) {
        int periodHeaderIndex = 0;
        int firstVisibleHeaderIndex = startIndex;
        int labelWidth = 0;
        LayoutParams layoutParams = null;
        if (columnCount > 0) {
            // The column width comes from the column count; with no columns the width stays 0 and
            // the params stay null.
            labelWidth = TextSizing.computeWidth(context, columnCount);
            // New params are made only when the width differs from the first label's, so an
            // unchanged width leaves every label's params alone.
            if (labelWidth != periodHeaders.get(0).getLayoutParams().width) {
                layoutParams = new LayoutParams(labelWidth, periodHeaders.get(0).getLayoutParams().height);
            }
        }

        // For example, nine periods with startIndex 3 fill labels 0 to 5 with periods 3 to 8.
        for (int indexPos = firstVisibleHeaderIndex; indexPos < event.getPeriodsList().size(); indexPos++) {
            final TextView periodHeader = periodHeaders.get(periodHeaderIndex++);
            final String value = event.getPeriodsList().get(indexPos).getName();
            final int visibility = VISIBLE;
            bindPeriodHeader(context, periodHeader, value, visibility, layoutParams, labelWidth);
        }

        if (bindHeaders) {
            bindHeaderLabels(context, event, labelWidth, layoutParams);
        } else {
            // Without header labels, all three trailing labels are hidden.
            for (int indexPos = periodHeaders.size() - 3; indexPos < periodHeaders.size(); indexPos++) {
                periodHeaders.get(indexPos).setVisibility(GONE);
            }
        }

        // Period labels past the last one filled are hidden; the loop stops before the three
        // trailing labels, so they keep what was set above.
        for (int headerIndex = periodHeaderIndex; headerIndex < periodHeaders.size() - 3; headerIndex++) {
            final TextView periodHeader = periodHeaders.get(headerIndex);
            final String value = null;
            final int visibility = GONE;
            bindPeriodHeader(context, periodHeader, value, visibility, null, labelWidth);
        }
    }

    /**
     * Shows or hides only the view bound as headerLabelView, not this view itself.
     */
    public void setVisibility(boolean show) {
        headerLabelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
