/*
 * Connects every bound field of a TeamRow to the view with the matching id in a source view, and
 * clears them all on unbind. The constructor fills the single views first, then the twelve-label
 * list whose order TeamRow's index arithmetic relies on.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

public class TeamRow_ViewBinding implements Unbinder
{
    /**
     * Holds the row until unbind; null afterwards marks the binding as cleared.
     */
    private TeamRow target;
    
    /**
     * Every lookup is required: a missing id or a view of another type throws, so the row layout
     * must hold all these views, the not-started and started ones alike.
     */
    public TeamRow_ViewBinding(TeamRow target, View source)
    {
        this.target = target;
        // rowView is the frame whose background TeamRow sets to the team color.
        target.rowView = Utils.findRequiredViewAsType(source, R.id.row_view, "field 'rowView'", FrameLayout.class);
        // notStartedView and startedView are the two alternatives that
        // TeamRow.setVisibility(boolean) shows one at a time.
        target.notStartedView = Utils.findRequiredViewAsType(source, R.id.not_started_view, "field 'notStartedView'", LinearLayout.class);
        // These two buttons are the only views that receive TeamRow's click listener.
        target.notStartedFavBtn = Utils.findRequiredViewAsType(source, R.id.not_started_fav_btn, "field 'notStartedFavBtn'", ImageButton.class);
        target.notStartedFollowBtn = Utils.findRequiredViewAsType(source, R.id.not_started_follow_btn, "field 'notStartedFollowBtn'", ImageButton.class);
        target.notStartedRankLbl = Utils.findRequiredViewAsType(source, R.id.notstarted_rank_lbl, "field 'notStartedRankLbl'", TextView.class);
        target.notStartedNameLbl = Utils.findRequiredViewAsType(source, R.id.notstarted_name_lbl, "field 'notStartedNameLbl'", AutoResizeTextView.class);
        target.notStartedRecordLbl = Utils.findRequiredViewAsType(source, R.id.notstarted_record_lbl, "field 'notStartedRecordLbl'", TextView.class);
        target.startedView = Utils.findRequiredViewAsType(source, R.id.started_view, "field 'startedView'", LinearLayout.class);
        target.startedFavIcon = Utils.findRequiredViewAsType(source, R.id.inprogress_fav_icon, "field 'startedFavIcon'", ImageView.class);
        target.startedFollowIcon = Utils.findRequiredViewAsType(source, R.id.inprogress_follow_icon, "field 'startedFollowIcon'", ImageView.class);
        // The win and possession frames and icons are used only by the started path; the
        // not-started path passes nulls in their place.
        target.startedWinIconFrame = Utils.findRequiredViewAsType(source, R.id.inprogress_win_icon_frame, "field 'startedWinIconFrame'", FrameLayout.class);
        target.startedWinIcon = Utils.findRequiredViewAsType(source, R.id.inprogress_win_icon, "field 'startedWinIcon'", ImageView.class);
        target.startedPossessionIconFrame = Utils.findRequiredViewAsType(source, R.id.inprogress_possesion_icon_frame, "field 'startedPossessionIconFrame'", FrameLayout.class);
        target.startedPossessionIcon = Utils.findRequiredViewAsType(source, R.id.inprogress_possesion_icon, "field 'startedPossessionIcon'", ImageView.class);
        target.startedRankLbl = Utils.findRequiredViewAsType(source, R.id.inprogress_rank_lbl, "field 'startedRankLbl'", TextView.class);
        target.startedNameLbl = Utils.findRequiredViewAsType(source, R.id.inprogress_name_lbl, "field 'startedNameLbl'", AutoResizeTextView.class);
        target.startedRecordLbl = Utils.findRequiredViewAsType(source, R.id.inprogress_record_lbl, "field 'startedRecordLbl'", TextView.class);
        // The list keeps the order given: nine period labels, then total, hits and errors. TeamRow
        // reads the last three by size - 3, so adding or moving a label here changes which labels
        // hold the stats. Required lookups never yield null, so the list holds all twelve labels.
        target.teamPeriods = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.period1_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period2_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period3_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period4_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period5_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period6_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period7_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period8_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.period9_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.total_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.hits_lbl, "field 'teamPeriods'", TextView.class), 
                Utils.findRequiredViewAsType(source, R.id.errors_lbl, "field 'teamPeriods'", TextView.class));
    }
    
    /**
     * A second unbind throws IllegalStateException, because target is cleared on the first call.
     */
    @Override
    public void unbind()
    {
        TeamRow target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rowView = null;
        target.notStartedView = null;
        target.notStartedFavBtn = null;
        target.notStartedFollowBtn = null;
        target.notStartedRankLbl = null;
        target.notStartedNameLbl = null;
        target.notStartedRecordLbl = null;
        target.startedView = null;
        target.startedFavIcon = null;
        target.startedFollowIcon = null;
        target.startedWinIconFrame = null;
        target.startedWinIcon = null;
        target.startedPossessionIconFrame = null;
        target.startedPossessionIcon = null;
        target.startedRankLbl = null;
        target.startedNameLbl = null;
        target.startedRecordLbl = null;
        // TeamRow's update methods read these fields, so they must not run after unbind.
        target.teamPeriods = null;
    }
}
