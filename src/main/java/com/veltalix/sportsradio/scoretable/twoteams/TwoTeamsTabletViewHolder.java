/*
 * Holds the row container and the two score views of a tablet row. ButterKnife finds them once in
 * the constructor, so binders can reuse them through the view's tag.
 */
package com.veltalix.sportsradio.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsTabletViewHolder {
    @BindView(R.id.parentView) LinearLayout parentView;
    @BindView(R.id.scoreView1) TwoTeamsScoreView scoreView1;
    @BindView(R.id.scoreView2) TwoTeamsScoreView scoreView2;

    /**
     * Each field is required, so binding fails if any of the three ids is missing from the view.
     */
    public TwoTeamsTabletViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
