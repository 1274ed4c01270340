/*
 * Connects the five annotated fields of a TeamsCellViewHolder to views found by id under a source
 * view, and can later clear them. The constructor does every lookup at once, and unbind may run
 * only once per instance.
 */
package com.veltalix.sportsradio.teamtable.cell;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

public class TeamsCellViewHolder_ViewBinding implements Unbinder {
  private TeamsCellViewHolder target;

  public TeamsCellViewHolder_ViewBinding(TeamsCellViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, if the id is missing or the view has
    // another type.
    target.favBtn = Utils.findRequiredViewAsType(source, R.id.fav_btn, "field 'favBtn'", ImageButton.class);
    target.followBtn = Utils.findRequiredViewAsType(source, R.id.follow_btn, "field 'followBtn'", ImageButton.class);
    target.teamNameLbl = Utils.findRequiredViewAsType(source, R.id.team_name_lbl, "field 'teamNameLbl'", AutoResizeTextView.class);
    target.cellDisclosure = Utils.findRequiredViewAsType(source, R.id.img_cell_disclosure, "field 'cellDisclosure'", ImageView.class);
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  public void unbind() {
    TeamsCellViewHolder target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these five fields are cleared; rootLayout is not touched here.
    target.favBtn = null;
    target.followBtn = null;
    target.teamNameLbl = null;
    target.cellDisclosure = null;
    target.dividerLine = null;
  }
}
