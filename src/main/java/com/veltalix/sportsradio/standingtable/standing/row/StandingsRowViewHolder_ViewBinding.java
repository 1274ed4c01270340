/*
 * Finds the divider and the eight label views of a standings row for its holder, and nulls them on
 * unbind. Every view is required, so a layout that lacks one of these ids fails at construction
 * rather than at bind time. Unbinding twice throws.
 */
package com.veltalix.sportsradio.standingtable.standing.row;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class StandingsRowViewHolder_ViewBinding implements Unbinder {
  private StandingsRowViewHolder target;

  public StandingsRowViewHolder_ViewBinding(StandingsRowViewHolder target, View source) {
    this.target = target;

    // The divider is only shown or hidden, so it stays a plain View with no type cast.
    target.dividerLine = Utils.findRequiredView(source, R.id.section_header_divider_line, "field 'dividerLine'");
    // The labels keep id order, which is the column order the row binder indexes by.
    target.labels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.label1, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label2, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label3, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label4, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label5, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label6, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label7, "field 'labels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.label8, "field 'labels'", TextView.class));
  }

  @Override
  public void unbind() {
    StandingsRowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so a repeat call hits the guard.
    this.target = null;

    target.dividerLine = null;
    target.labels = null;
  }
}
