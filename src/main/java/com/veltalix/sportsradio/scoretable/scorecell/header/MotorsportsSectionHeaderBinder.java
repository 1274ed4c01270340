/*
 * Fills a motorsports section header from the first event of an EventSection and reports taps on
 * its listen-now button. bind is the entry point. It takes the view holder stored as the view's
 * tag and writes the three status texts. When the event has teams, it lays out up to eight
 * sub-header labels and shows the flag images, then decides listen-now visibility from the event's
 * radio stations. bind keeps the preferences, listener, holder and event in fields, and onClick
 * reads them later, so a click always acts on whatever was bound last.
 */
package com.veltalix.sportsradio.scoretable.scorecell.header;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.RadioStation;

import app.settings.AppPreferences;
import app.core.ui.util.DimensionUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MotorsportsSectionHeaderBinder implements View.OnClickListener {
    /**
     * These fields are set by bind and read by onClick. Until the first bind, listener is null, so
     * onClick does nothing.
     */
    private AppPreferences preferences;
    private ListenNowListener listener;
    private MotorsportsSectionHeaderViewHolder headerHolder;
    private Event event;

    /**
     * Picks the flag drawables and a tint from the first event's flag string, compared without
     * case, and needs a non-empty events list. Checkered and white use fixed black and white
     * tints, while red, yellow and green resolve a color resource. A blank flag sets nothing, and
     * an unknown flag is logged; in both cases the flag views are hidden.
     */
    private static void applyFlag(Context context, MotorsportsSectionHeaderViewHolder holder, EventSection section) {
        Event event = section.getEventsList().get(0);

        // drawable ids for the left and right flag images
        Integer imgResId = null;
        Integer rightImgResId = null;
        Integer flagColorResId = null;
        Integer resultantColor = null;
        if (StringUtils.isNotBlank(event.getFlag())) {
            if (StringUtils.equalsIgnoreCase("checkered", event.getFlag())) {
                imgResId = R.drawable.flag_checkered_left;
                rightImgResId = R.drawable.flag_checkered_right;
                resultantColor = Color.BLACK;
            } else if (StringUtils.equalsIgnoreCase("white", event.getFlag())) {
                imgResId = R.drawable.flag_left;
                rightImgResId = R.drawable.flag_right;
                resultantColor = Color.WHITE;
            } else if (StringUtils.equalsIgnoreCase("red", event.getFlag())) {
                imgResId = R.drawable.flag_left;
                rightImgResId = R.drawable.flag_right;
                flagColorResId = R.color.red_flag_color_color;
            } else if (StringUtils.equalsIgnoreCase("yellow", event.getFlag())) {
                imgResId = R.drawable.flag_left;
                rightImgResId = R.drawable.flag_right;
                flagColorResId = R.color.yellow_flag_color_color;
            } else if (StringUtils.equalsIgnoreCase("green", event.getFlag())) {
                imgResId = R.drawable.flag_left;
                rightImgResId = R.drawable.flag_right;
                flagColorResId = R.color.green_flag_color;
            } else {
                Log.e("MotorsportsSectionUtil", "No string value found for [" + event.getFlag() + "]");
            }
        }
        // Only the red, yellow and green branches set a resource id, so this lookup turns it into
        // the actual color int for them.
        if (flagColorResId != null) {
            resultantColor = ContextCompat.getColor(context, flagColorResId);
        }
        if (imgResId != null) {
            holder.flagLeft.setVisibility(View.VISIBLE);
            holder.flagRight.setVisibility(View.VISIBLE);
            // resultantColor is non-null here because every branch that sets imgResId also sets a
            // color, either directly or through flagColorResId.
            holder.flagLeft.setColorFilter(resultantColor);
            holder.flagRight.setColorFilter(resultantColor);
            holder.flagLeft.setImageResource(imgResId.intValue());
            holder.flagRight.setImageResource(rightImgResId.intValue());
        } else {
            holder.flagLeft.setVisibility(View.GONE);
            holder.flagRight.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the holder's labels and shows column i only when widths has an entry for it, so the
     * size of widths decides how many columns appear. For example, widths [40, 3] with widthTypes
     * ["constant", "flex"] gives label 0 a fixed 40dp width and no left margin. Label 1 gets zero
     * width, weight 3 and a 2dp left margin, and labels 2 to 7 are hidden.
     */
    private static void bindSubHeaders(Context context, MotorsportsSectionHeaderViewHolder holder, List<String> labels, List<Integer> widths, List<String> widthTypes, List<String> alignment, EventSection section) {

        for (int i = 0; i < holder.subHeaderLabels.size(); i++) {
            int marginLeft;
            LinearLayout.LayoutParams params;
            TextView textView = holder.subHeaderLabels.get(i);

            if (i < widths.size()) {
                textView.setVisibility(View.VISIBLE);
                if (i < widths.size() && i < widthTypes.size()) {
                    if (StringUtils.equalsIgnoreCase("constant", widthTypes.get(i))) {
                        int width = DimensionUtils.dpToPx(widths.get(i), context.getResources());
                        params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                        marginLeft = (i != 0) ? DimensionUtils.dpToPx(2, context.getResources()) : 0;
                    } else {
                        params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, widths.get(i));
                        marginLeft = (i != 0) ? DimensionUtils.dpToPx(2, context.getResources()) : 0;
                    }
                } else {
                    // When widthTypes is shorter than widths, the column falls back to weight 10,
                    // and below it gets no label text.
                    params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10f);
                    marginLeft = (i != 0) ? DimensionUtils.dpToPx(2, context.getResources()) : 0;
                }
                params.setMargins(marginLeft, 0, 0, 0);
                textView.setLayoutParams(params);

                // Missing or unknown alignment centres the text, and "left" and "right" are
                // compared without case.
                if (i < alignment.size()) {
                    if ("left".equalsIgnoreCase(alignment.get(i))) {
                        textView.setGravity(Gravity.START | Gravity.CENTER);
                    } else if ("right".equalsIgnoreCase(alignment.get(i))) {
                        textView.setGravity(Gravity.END | Gravity.CENTER);
                    } else {
                        textView.setGravity(Gravity.CENTER);
                    }
                } else {
                    textView.setGravity(Gravity.CENTER);
                }

                // With no width type the text is set to null, so no stale text is left on a reused
                // view. Otherwise labels is read at i and must have an entry for that index.
                String label = null;
                if (i < widths.size() && i < widthTypes.size()) {
                    label = labels.get(i);
                }
                textView.setText(label);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Precondition: the view's tag holds a MotorsportsSectionHeaderViewHolder and the section has
     * at least one event. The click listener is attached on every bind, so a reused header clicks
     * through to the newly bound event.
     */
    public void bind(Context context, View view, List<String> labels, List<Integer> widths, List<String> widthTypes, List<String> alignment, EventSection eventSection, AppPreferences appPreferences, ListenNowListener listenNowListener) {
        this.preferences = appPreferences;
        this.listener = listenNowListener;
        this.headerHolder = (MotorsportsSectionHeaderViewHolder) view.getTag();
        this.event = eventSection.getEventsList().get(0);
        this.headerHolder.status1.setText(event.getStatusText1());
        this.headerHolder.status2.setText(event.getStatusText2());
        this.headerHolder.status3.setText(event.getStatusText3());
        // status3 is hidden when blank so an empty line takes no space, while status1 and status2
        // keep their visibility.
        this.headerHolder.status3.setVisibility(StringUtils.isNotBlank(event.getStatusText3()) ? View.VISIBLE : View.GONE);
        this.headerHolder.btnListenNow.setOnClickListener(this);
        // With no teams, the sub-header, divider, flags and listen-now views are hidden. The flags
        // are hidden explicitly here because applyFlag is skipped.
        if (this.event.getTeamsList().size() > 0) {
            bindSubHeaders(context, this.headerHolder, labels, widths, widthTypes, alignment, eventSection);
            applyFlag(context, this.headerHolder, eventSection);
            this.headerHolder.subHeader.setVisibility(View.VISIBLE);
            this.headerHolder.subHeaderDivider.setVisibility(View.VISIBLE);
        } else {
            this.headerHolder.subHeader.setVisibility(View.GONE);
            this.headerHolder.subHeaderDivider.setVisibility(View.GONE);
            this.headerHolder.flagLeft.setVisibility(View.GONE);
            this.headerHolder.flagRight.setVisibility(View.GONE);
            this.headerHolder.viewListenNow.setVisibility(View.GONE);
            this.headerHolder.btnListenNow.setVisibility(View.GONE);
        }
        // This runs after the team branch, so the final listen-now visibility depends only on
        // whether the event has at least one radio station, with null counting as none.
        boolean hasRadioStations = false;
        if (!(this.event.getRadioStationsList() == null || this.event.getRadioStationsList().size() <= 0)) {
            hasRadioStations = true;
        }
        this.headerHolder.viewListenNow.setVisibility(hasRadioStations ? View.VISIBLE : View.GONE);
        this.headerHolder.btnListenNow.setVisibility(hasRadioStations ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            // bind gives this listener only to the listen-now button, and the station list passed
            // on is sorted using the stored preferences.
            if (view.equals(this.headerHolder.btnListenNow)) {
                this.listener.onListenNowClicked(this.headerHolder, this.event.getSortedRadioStations(this.preferences));
            }
        }
    }

    /**
     * Receives the header holder and the event's radio stations in the order returned by
     * getSortedRadioStations.
     */
    public interface ListenNowListener {
        void onListenNowClicked(MotorsportsSectionHeaderViewHolder sectionHeader, List<RadioStation> stationList);
    }
}
