/*
 * Looks up the phone cell's container and score view by id for its holder and releases them on
 * unbind. Both views are required, and unbind throws if it is called a second time.
 */
package com.veltalix.sportsradio.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsViewHolder_ViewBinding implements Unbinder {
  private TwoTeamsViewHolder target;

  public TwoTeamsViewHolder_ViewBinding(TwoTeamsViewHolder target, View source) {
    this.target = target;

    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.scoreView, "field 'scoreView'", TwoTeamsScoreView.class);
  }

  @Override
  public void unbind() {
    TwoTeamsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a repeat call fail instead of silently doing nothing.
    this.target = null;

    target.parentView = null;
    target.scoreView = null;
  }
}
