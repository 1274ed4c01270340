/*
 * Collects the eight header label views in column order, so the header binder can treat the list
 * position as the column index. ButterKnife fills the list when the holder is constructed.
 */
package com.veltalix.sportsradio.standingtable.standing.header;

import android.view.View;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

import java.util.List;

public class StandingsHeaderViewHolder {
    @BindViews({R.id.header_label1, R.id.header_label2, R.id.header_label3, R.id.header_label4, R.id.header_label5, R.id.header_label6, R.id.header_label7, R.id.header_label8})
    List<TextView> headerLabels;

    public StandingsHeaderViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
