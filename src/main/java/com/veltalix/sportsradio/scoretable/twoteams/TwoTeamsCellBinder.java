/*
 * Fills score cells with event data, taking the view holder from each cell's tag, so the holder
 * must already be stored with setTag before binding. The phone method binds one event per cell,
 * and the tablet method binds up to two events side by side. Both then set only the bottom
 * padding: zero for the last row and a gap otherwise.
 */
package com.veltalix.sportsradio.scoretable.twoteams;

import android.content.Context;
import android.view.View;

import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

import app.core.ui.util.DimensionUtils;

public class TwoTeamsCellBinder {

    public void bindTwoTeams(Context context, View v, Event event, TwoTeamsScoreView.TwoTeamsScoreListener listener, boolean isLast, boolean showInfoButton) {
        TwoTeamsViewHolder holder = (TwoTeamsViewHolder) v.getTag();
        holder.scoreView.bind(event, context, listener, showInfoButton);
        // The 8dp bottom gap separates cells, and the last cell gets 0 so the list ends flush.
        holder.parentView.setPadding(0, 0, 0, DimensionUtils.dpToPx(isLast ? 0 : 8, context.getResources()));
    }

    public void bindTwoTeamsTablet(Context context, View v, TwoTeamsScoreView.TwoTeamsScoreListener listener, Event event1, Event event2, boolean lastRow, boolean showInfoButton) {
        TwoTeamsTabletViewHolder holder = (TwoTeamsTabletViewHolder) v.getTag();
        holder.scoreView1.bind(event1, context, listener, showInfoButton);

        // With no second event the right slot is made INVISIBLE rather than GONE, so it still
        // takes its space in the row.
        if (event2 == null) {
            holder.scoreView2.setVisibility(View.INVISIBLE);
        } else {
            holder.scoreView2.bind(event2, context, listener, showInfoButton);
            // Visibility is set back to visible because an earlier bind of the same view may have
            // hidden this slot.
            holder.scoreView2.setVisibility(View.VISIBLE);
        }

        holder.parentView.setPadding(0, 0, 0, DimensionUtils.dpToPx(lastRow ? 0 : 12, context.getResources()));
    }

}
