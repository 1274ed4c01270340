/*
 * Holds the views of a motorsports section header, looked up once by ButterKnife from the given
 * view. MotorsportsSectionHeaderBinder reaches them through the view's tag, so they are not
 * searched for again. The fields are package-private so the binding class in this package can
 * assign them.
 */
package com.veltalix.sportsradio.scoretable.scorecell.header;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

import java.util.List;

public class MotorsportsSectionHeaderViewHolder {

    @BindView(R.id.motorsports_section_status1)
    TextView status1;

    @BindView(R.id.motorsports_section_status2)
    TextView status2;

    @BindView(R.id.motorsports_section_status3)
    TextView status3;

    @BindView(R.id.img_flag_left)
    ImageView flagLeft;

    @BindView(R.id.img_flag_right)
    ImageView flagRight;

    @BindView(R.id.section_header_divider_line)
    View subHeaderDivider;

    @BindView(R.id.motorsports_section_subheader)
    LinearLayout subHeader;

    @BindView(R.id.listennow_view)
    LinearLayout viewListenNow;

    @BindView(R.id.listennow_button)
    Button btnListenNow;

    /**
     * The eight label ids are listed in column order, so list index i is the column index that
     * bindSubHeaders uses.
     */
    @BindViews({R.id.motorsports_section_subheader_lbl1, R.id.motorsports_section_subheader_lbl2,
            R.id.motorsports_section_subheader_lbl3, R.id.motorsports_section_subheader_lbl4,
            R.id.motorsports_section_subheader_lbl5, R.id.motorsports_section_subheader_lbl6,
            R.id.motorsports_section_subheader_lbl7, R.id.motorsports_section_subheader_lbl8})
    List<TextView> subHeaderLabels;

    public MotorsportsSectionHeaderViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
