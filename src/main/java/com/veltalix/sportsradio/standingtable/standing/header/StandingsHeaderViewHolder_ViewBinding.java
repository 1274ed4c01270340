/*
 * Builds the holder's header label list by finding each of the eight label ids as a required
 * TextView, and clears the list on unbind. The list keeps the id order, and the header binder
 * relies on that order to map a list index to a column. A second unbind throws.
 */
package com.veltalix.sportsradio.standingtable.standing.header;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class StandingsHeaderViewHolder_ViewBinding implements Unbinder {
  private StandingsHeaderViewHolder target;

  public StandingsHeaderViewHolder_ViewBinding(StandingsHeaderViewHolder target, View source) {
    this.target = target;

    // listFilteringNull drops null entries. Each lookup here is required and throws when its view
    // is absent, so all eight labels end up in the list.
    target.headerLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.header_label1, "field 'headerLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.header_label2, "field 'headerLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.header_label3, "field 'headerLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.header_label4, "field 'headerLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.header_label5, "field 'headerLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.header_label6, "field 'headerLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.header_label7, "field 'headerLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.header_label8, "field 'headerLabels'", TextView.class));
  }

  @Override
  public void unbind() {
    StandingsHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so later unbind calls fail at the guard.
    this.target = null;

    target.headerLabels = null;
  }
}
