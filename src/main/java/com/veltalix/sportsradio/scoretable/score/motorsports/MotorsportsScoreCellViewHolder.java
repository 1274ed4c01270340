package com.veltalix.sportsradio.scoretable.score.motorsports;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

import java.util.List;

/**
 * Holds the column views of a standings row. The binder gets this holder back from the row's tag.
 */
public class MotorsportsScoreCellViewHolder {

    @BindView(R.id.listitem_motorsports_car_color_view)
    FrameLayout carColor;
    /**
     * The list order sets the column index: 0 is the position, 1 the car number, 2 the name, and 3
     * to 7 the statuses.
     */
    @BindViews({R.id.listitem_motorsports_pos_lbl, R.id.listitem_motorsports_car_number_lbl, R.id.listitem_motorsports_driver_name_lbl,
        R.id.listitem_motorsports_status1_lbl, R.id.listitem_motorsports_status2_lbl, R.id.listitem_motorsports_status3_lbl,
        R.id.listitem_motorsports_status4_lbl, R.id.listitem_motorsports_status5_lbl})
    List<TextView> labels;
    /**
     * This list is parallel to labels. Index 1 is the car color frame, so column 1 is resized
     * through that frame rather than through its label.
     */
    @BindViews({R.id.listitem_motorsports_pos_lbl, R.id.listitem_motorsports_car_color_view,
        R.id.listitem_motorsports_driver_name_lbl, R.id.listitem_motorsports_status1_lbl, R.id.listitem_motorsports_status2_lbl,
        R.id.listitem_motorsports_status3_lbl, R.id.listitem_motorsports_status4_lbl, R.id.listitem_motorsports_status5_lbl})
    List<View> resizeViews;
    @BindView(R.id.section_header_divider_line)
    View dividerLine;

    /**
     * view holder constructor, save a reference to the view and a reference to
     * each of the visible labels so that on scroll they don't have to be looked
     * up in the view each time
     */
    public MotorsportsScoreCellViewHolder(final View view) {
        ButterKnife.bind(this, view);
    }
}
