/*
 * Binds BaseballInfo's annotated fields to the views in its inflated layout and clears them again
 * on unbind, following ButterKnife's binding pattern. The constructor fills every field at once;
 * unbind nulls them all and may be called only once.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class BaseballInfo_ViewBinding implements Unbinder {
    private BaseballInfo target;

    public BaseballInfo_ViewBinding(BaseballInfo target, View source) {
        this.target = target;

        // A required lookup throws, naming the field, when the id is missing or the view has
        // another type.
        target.infield = Utils.findRequiredViewAsType(source, R.id.twoteams_infield_img, "field 'infield'", ImageView.class);
        // The argument order sets each list's index order, which BaseballInfo's loops depend on.
        target.ballImages = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.twoteams_ball1_img, "field 'ballImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_ball2_img, "field 'ballImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_ball3_img, "field 'ballImages'", ImageView.class));
        target.strikeImages = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.twoteams_strike1_img, "field 'strikeImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_strike2_img, "field 'strikeImages'", ImageView.class));
        target.outImages = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.twoteams_out1_img, "field 'outImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_out2_img, "field 'outImages'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_out3_img, "field 'outImages'", ImageView.class));
    }

    @Override
    public void unbind() {
        BaseballInfo target = this.target;
        // The target is dropped before the fields are cleared, so a second unbind throws instead
        // of running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.infield = null;
        target.ballImages = null;
        target.strikeImages = null;
        target.outImages = null;
    }
}
