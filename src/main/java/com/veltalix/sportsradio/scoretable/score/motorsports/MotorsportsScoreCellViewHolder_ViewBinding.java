/*
 * Fills a MotorsportsScoreCellViewHolder's fields from a row view by id and clears them on unbind.
 * The two lists are built in the same column order, so index i in labels and in resizeViews names
 * one column. MotorsportsScoreBinder relies on this when it sizes resizeViews.get(i) and writes
 * text into labels.get(i).
 */
package com.veltalix.sportsradio.scoretable.score.motorsports;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class MotorsportsScoreCellViewHolder_ViewBinding implements Unbinder {
  private MotorsportsScoreCellViewHolder target;

  public MotorsportsScoreCellViewHolder_ViewBinding(MotorsportsScoreCellViewHolder target,
      View source) {
    this.target = target;

    target.carColor = Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_car_color_view, "field 'carColor'", FrameLayout.class);
    // dividerLine is looked up as a plain View, so any view type under this id is accepted.
    target.dividerLine = Utils.findRequiredView(source, R.id.section_header_divider_line, "field 'dividerLine'");
    // Each list holds eight entries, since every required lookup either finds a view or throws.
    // Index 1 here is the car number label.
    target.labels = Utils.listFilteringNull(new TextView[]{
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_pos_lbl, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_car_number_lbl, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_driver_name_lbl, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status1_lbl, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status2_lbl, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status3_lbl, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status4_lbl, "field 'labels'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.listitem_motorsports_status5_lbl, "field 'labels'", TextView.class)});
    // Index 1 is the car color frame, not the car number label, so sizing column 1 in the binder
    // sets the layout params of the color frame. Every other index uses the same id as in labels.
    target.resizeViews = Utils.listFilteringNull(new View[]{
        Utils.findRequiredView(source, R.id.listitem_motorsports_pos_lbl, "field 'resizeViews'"),
        Utils.findRequiredView(source, R.id.listitem_motorsports_car_color_view, "field 'resizeViews'"),
        Utils.findRequiredView(source, R.id.listitem_motorsports_driver_name_lbl, "field 'resizeViews'"),
        Utils.findRequiredView(source, R.id.listitem_motorsports_status1_lbl, "field 'resizeViews'"),
        Utils.findRequiredView(source, R.id.listitem_motorsports_status2_lbl, "field 'resizeViews'"),
        Utils.findRequiredView(source, R.id.listitem_motorsports_status3_lbl, "field 'resizeViews'"),
        Utils.findRequiredView(source, R.id.listitem_motorsports_status4_lbl, "field 'resizeViews'"),
        Utils.findRequiredView(source, R.id.listitem_motorsports_status5_lbl, "field 'resizeViews'")});
  }

  @Override
  public void unbind() {
    MotorsportsScoreCellViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carColor = null;
    target.dividerLine = null;
    target.labels = null;
    target.resizeViews = null;
  }
}
