/*
 * Holds the container and the single score view of a phone score cell. ButterKnife finds them in
 * the constructor, so TwoTeamsCellBinder can fetch them through the view tag.
 */
package com.veltalix.sportsradio.scoretable.twoteams;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

public class TwoTeamsViewHolder {
    @BindView(R.id.parentView) LinearLayout parentView;
    @BindView(R.id.scoreView) TwoTeamsScoreView scoreView;

    public TwoTeamsViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
