/*
 * Fills TwoTeamsScoreView's package-visible view fields from an inflated layout, looking each one
 * up by id and casting it to the field's type. unbind later clears those fields and the stored
 * target, and it can run only once.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class TwoTeamsScoreView_ViewBinding implements Unbinder {
  private TwoTeamsScoreView target;

  public TwoTeamsScoreView_ViewBinding(TwoTeamsScoreView target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when a required view is missing or
    // has the wrong type.
    target.headerRow = Utils.findRequiredViewAsType(source, R.id.header_row_view, "field 'headerRow'", HeaderRow.class);
    target.visitorRow = Utils.findRequiredViewAsType(source, R.id.visitor_row_view, "field 'visitorRow'", TeamRow.class);
    target.homeRow = Utils.findRequiredViewAsType(source, R.id.home_row_view, "field 'homeRow'", TeamRow.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.twoteams_status_view, "field 'statusView'", StatusView.class);
    target.visitorStartedFavFollowBtn = Utils.findRequiredViewAsType(source, R.id.twoteams_inprogress_visitor_fav_follow_btn, "field 'visitorStartedFavFollowBtn'", Button.class);
    target.homeStartedFavFollowBtn = Utils.findRequiredViewAsType(source, R.id.twoteams_inprogress_home_fav_follow_btn, "field 'homeStartedFavFollowBtn'", Button.class);
    target.listenNowButton = Utils.findRequiredViewAsType(source, R.id.listennow_button, "field 'listenNowButton'", Button.class);
  }

  @Override public void unbind() {
    TwoTeamsScoreView target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so even a partly finished unbind cannot run again.
    this.target = null;

    target.headerRow = null;
    target.visitorRow = null;
    target.homeRow = null;
    target.statusView = null;
    target.visitorStartedFavFollowBtn = null;
    target.homeStartedFavFollowBtn = null;
    target.listenNowButton = null;
  }
}
