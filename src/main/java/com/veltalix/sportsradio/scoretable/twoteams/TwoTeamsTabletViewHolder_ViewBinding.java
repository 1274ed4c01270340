/*
 * Does the ButterKnife lookups for the tablet holder. The constructor finds each required view by
 * id and casts it to the field's type, and unbind clears the fields again; unbind may run only
 * once per binding.
 */
package com.veltalix.sportsradio.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsTabletViewHolder_ViewBinding implements Unbinder {
  private TwoTeamsTabletViewHolder target;

  public TwoTeamsTabletViewHolder_ViewBinding(TwoTeamsTabletViewHolder target, View source) {
    this.target = target;

    // Throws if the view is absent or of another type, and the string names the field in that
    // error message.
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", LinearLayout.class);
    target.scoreView1 = Utils.findRequiredViewAsType(source, R.id.scoreView1, "field 'scoreView1'", TwoTeamsScoreView.class);
    target.scoreView2 = Utils.findRequiredViewAsType(source, R.id.scoreView2, "field 'scoreView2'", TwoTeamsScoreView.class);
  }

  @Override
  public void unbind() {
    TwoTeamsTabletViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the guard above.
    this.target = null;

    target.parentView = null;
    target.scoreView1 = null;
    target.scoreView2 = null;
  }
}
