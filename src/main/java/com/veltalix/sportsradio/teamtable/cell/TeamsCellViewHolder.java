/*
 * Holds the views of one team row so TeamsCellBinder can reach them without repeated lookups; the
 * constructor fills the annotated fields from the row layout.
 */
package com.veltalix.sportsradio.teamtable.cell;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

public class TeamsCellViewHolder {

    @BindView(R.id.fav_btn)
    ImageButton favBtn;

    @BindView(R.id.follow_btn)
    ImageButton followBtn;

    @BindView(R.id.team_name_lbl)
    AutoResizeTextView teamNameLbl;

    @BindView(R.id.img_cell_disclosure)
    ImageView cellDisclosure;

    @BindView(R.id.divider_line)
    View dividerLine;

    LinearLayout rootLayout;

    public TeamsCellViewHolder(View root) {

        ButterKnife.bind(this, root);

        // The row's root must itself be a LinearLayout, or this cast throws.
        rootLayout = (LinearLayout) root;
    }
}
