/*
 * Holds the eight column labels of a standings row, in column order, and the row's divider line.
 * ButterKnife fills them at construction so StandingsRowBinder can reach them through the view's
 * tag.
 */
package com.veltalix.sportsradio.standingtable.standing.row;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

import java.util.List;

public class StandingsRowViewHolder {
    @BindViews({R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5, R.id.label6, R.id.label7, R.id.label8}) List<TextView> labels;
    @BindView(R.id.section_header_divider_line) View dividerLine;

    public StandingsRowViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
