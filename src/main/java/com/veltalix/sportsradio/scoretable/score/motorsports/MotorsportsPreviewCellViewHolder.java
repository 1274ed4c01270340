package com.veltalix.sportsradio.scoretable.score.motorsports;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

/**
 * Holds the start-time label of a preview row. The binder gets this holder back from the row's
 * tag.
 */
public class MotorsportsPreviewCellViewHolder {

    @BindView(R.id.listitem_motorsports_preview_label)
    TextView startTimeLbl;

    /**
     * view holder constructor, save a reference to the visible label so that
     * on scroll it doesn't have to be looked up in the view each time
     */
    public MotorsportsPreviewCellViewHolder(final View view) {
        ButterKnife.bind(this, view);
    }
}
