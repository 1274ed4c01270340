/*
 * Fills and clears the view fields of a MotorsportsSectionHeaderViewHolder for ButterKnife. The
 * constructor looks up each view in the source by id and stores it on the target. unbind later
 * drops every reference so the holder no longer keeps the views alive, and it may run only once
 * per binding.
 */
package com.veltalix.sportsradio.scoretable.scorecell.header;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class MotorsportsSectionHeaderViewHolder_ViewBinding implements Unbinder {
  private MotorsportsSectionHeaderViewHolder target;

  public MotorsportsSectionHeaderViewHolder_ViewBinding(MotorsportsSectionHeaderViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is absent or the view
    // has another type. A layout missing any header view therefore fails here rather than later
    // with a null.
    target.status1 = Utils.findRequiredViewAsType(source, R.id.motorsports_section_status1, "field 'status1'", TextView.class);
    target.status2 = Utils.findRequiredViewAsType(source, R.id.motorsports_section_status2, "field 'status2'", TextView.class);
    target.status3 = Utils.findRequiredViewAsType(source, R.id.motorsports_section_status3, "field 'status3'", TextView.class);
    target.flagLeft = Utils.findRequiredViewAsType(source, R.id.img_flag_left, "field 'flagLeft'", ImageView.class);
    target.flagRight = Utils.findRequiredViewAsType(source, R.id.img_flag_right, "field 'flagRight'", ImageView.class);
    // The divider is used only for visibility, so it is looked up as a plain View without a type
    // check.
    target.subHeaderDivider = Utils.findRequiredView(source, R.id.section_header_divider_line, "field 'subHeaderDivider'");
    target.subHeader = Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader, "field 'subHeader'", LinearLayout.class);
    target.viewListenNow = Utils.findRequiredViewAsType(source, R.id.listennow_view, "field 'viewListenNow'", LinearLayout.class);
    target.btnListenNow = Utils.findRequiredViewAsType(source, R.id.listennow_button, "field 'btnListenNow'", Button.class);
    // listFilteringNull collects the eight labels in id order, and since each lookup is required,
    // the list holds all eight.
    target.subHeaderLabels = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl1, "field 'subHeaderLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl2, "field 'subHeaderLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl3, "field 'subHeaderLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl4, "field 'subHeaderLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl5, "field 'subHeaderLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl6, "field 'subHeaderLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl7, "field 'subHeaderLabels'", TextView.class), Utils.findRequiredViewAsType(source, R.id.motorsports_section_subheader_lbl8, "field 'subHeaderLabels'", TextView.class));
  }

  @Override
  public void unbind() {
    MotorsportsSectionHeaderViewHolder target = this.target;
    // A second call throws because the first one cleared target. Clearing target before the fields
    // means this binding no longer refers to the holder afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status1 = null;
    target.status2 = null;
    target.status3 = null;
    target.flagLeft = null;
    target.flagRight = null;
    target.subHeaderDivider = null;
    target.subHeader = null;
    target.viewListenNow = null;
    target.btnListenNow = null;
    target.subHeaderLabels = null;
  }
}
