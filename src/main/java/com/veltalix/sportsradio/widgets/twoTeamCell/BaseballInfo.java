/*
 * Shows a baseball count panel: rows of ball, strike and out markers plus an infield image,
 * inflated from a fixed layout and bound to fields with ButterKnife. The bind in init must run
 * before updateCounts, which reads every bound field. updateCounts turns each count from an event
 * into lit and dimmed markers and picks the infield picture by name.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import app.core.ui.util.ImageResources;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;

import java.util.List;

public class BaseballInfo extends RelativeLayout {
    @BindView(R.id.twoteams_infield_img) ImageView infield;
    /**
     * Each list follows the order of its ids, so index 0 is the first marker of each row.
     */
    @BindViews({R.id.twoteams_ball1_img, R.id.twoteams_ball2_img, R.id.twoteams_ball3_img}) List<ImageView> ballImages;
    @BindViews({R.id.twoteams_strike1_img, R.id.twoteams_strike2_img}) List<ImageView> strikeImages;
    @BindViews({R.id.twoteams_out1_img, R.id.twoteams_out2_img, R.id.twoteams_out3_img}) List<ImageView> outImages;

    public BaseballInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View baseballInfo = inflate(getContext(), R.layout.view_scores_two_team_baseballinfo, this);

        ButterKnife.bind(this, baseballInfo);
    }

    public void updateCounts(final Context context, Event inningInfo) {
        // A missing count is read as zero, which dims every marker in its row.
        int balls = inningInfo.getBallCount() != null ? inningInfo.getBallCount() : 0;
        int strikes = inningInfo.getStrikeCount() != null ? inningInfo.getStrikeCount() : 0;
        int outs = inningInfo.getOutCount() != null ? inningInfo.getOutCount() : 0;

        for (int ballIndex = 0; ballIndex < ballImages.size(); ballIndex++) {
            ImageView ball = ballImages.get(ballIndex);
            // A count of n lights the first n markers at full alpha and dims the rest to 0.35:
            // with 2 balls, markers 0 and 1 are lit and marker 2 is dimmed. A count above the
            // number of markers lights them all.
            if (balls > ballIndex) {
                ball.setAlpha(1f);
            } else {
                ball.setAlpha(0.35f);
            }
        }

        for (int strikeIndex = 0; strikeIndex < strikeImages.size(); strikeIndex++) {
            ImageView strike = strikeImages.get(strikeIndex);
            if (strikes > strikeIndex) {
                strike.setAlpha(1f);
            } else {
                strike.setAlpha(0.35f);
            }
        }

        for (int outIndex = 0; outIndex < outImages.size(); outIndex++) {
            ImageView out = outImages.get(outIndex);
            if (outs > outIndex) {
                out.setAlpha(1f);
            } else {
                out.setAlpha(0.35f);
            }
        }

        // A result of -1 is treated as no drawable with that name, and a fallback picture named by
        // a string resource is used instead.
        int drawableId = ImageResources.getDrawableId(context, inningInfo.getInfieldPicName());
        if (drawableId != -1) {
            infield.setImageResource(drawableId);
        } else {
            infield.setImageResource(ImageResources.getDrawableId(context, context.getString(R.string.infield_tr_empty_png)));
        }
    }
}
