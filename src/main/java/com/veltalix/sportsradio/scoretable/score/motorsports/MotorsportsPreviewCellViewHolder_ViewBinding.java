/*
 * Sets the holder's start time label from the row view by id and clears it on unbind; a second
 * unbind throws IllegalStateException, because the first one set target to null.
 */
package com.veltalix.sportsradio.scoretable.score.motorsports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class MotorsportsPreviewCellViewHolder_ViewBinding implements Unbinder {
  private MotorsportsPreviewCellViewHolder target;

  public MotorsportsPreviewCellViewHolder_ViewBinding(MotorsportsPreviewCellViewHolder target,
      View source) {
    this.target = target;

    // Throws when the row layout lacks this id or holds something other than a TextView under it.
    target.startTimeLbl = Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_preview_label, "field 'startTimeLbl'", TextView.class);
  }

  @Override
  public void unbind() {
    MotorsportsPreviewCellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeLbl = null;
  }
}
