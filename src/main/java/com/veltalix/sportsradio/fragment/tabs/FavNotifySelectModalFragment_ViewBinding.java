/*
 * Fills the fragment's ten bound view fields from an inflated layout and clears them again on
 * unbind, so the fragment holds no view references once its view is destroyed.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

/*
 * Binding logic for displaying a fav notify modal.
 */
public class FavNotifySelectModalFragment_ViewBinding implements Unbinder {
    private FavNotifySelectModalFragment target;

    /**
     * Each lookup is by id within source and requires the view to exist with the given type; the
     * quoted field name only labels the failure message.
     */
    public FavNotifySelectModalFragment_ViewBinding(FavNotifySelectModalFragment target, View source) {
        this.target = target;

        target.visitorBackground = Utils.findRequiredViewAsType(source, R.id.visitor_background_view, "field 'visitorBackground'", RelativeLayout.class);
        target.visitorBottomLine = Utils.findRequiredViewAsType(source, R.id.visitor_bottom_line, "field 'visitorBottomLine'", RelativeLayout.class);
        target.visitorFavBtn = Utils.findRequiredViewAsType(source, R.id.visitor_fav_btn, "field 'visitorFavBtn'", ImageButton.class);
        target.visitorFollowBtn = Utils.findRequiredViewAsType(source, R.id.visitor_follow_btn, "field 'visitorFollowBtn'", ImageButton.class);
        target.visitorNameLabel = Utils.findRequiredViewAsType(source, R.id.visitor_name_lbl, "field 'visitorNameLabel'", AutoResizeTextView.class);

        target.homeBackground = Utils.findRequiredViewAsType(source, R.id.home_background_view, "field 'homeBackground'", RelativeLayout.class);
        target.homeBottomLine = Utils.findRequiredViewAsType(source, R.id.home_bottom_line, "field 'homeBottomLine'", RelativeLayout.class);
        target.homeFavBtn = Utils.findRequiredViewAsType(source, R.id.home_fav_btn, "field 'homeFavBtn'", ImageButton.class);
        target.homeFollowBtn = Utils.findRequiredViewAsType(source, R.id.home_follow_btn, "field 'homeFollowBtn'", ImageButton.class);
        target.homeNameLabel = Utils.findRequiredViewAsType(source, R.id.home_name_lbl, "field 'homeNameLabel'", AutoResizeTextView.class);
    }

    @Override
    public void unbind() {
        FavNotifySelectModalFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, then every field is set to null, dropping both links between
        // this binding and the fragment's views.
        this.target = null;

        target.visitorBackground = null;
        target.visitorBottomLine = null;
        target.visitorFavBtn = null;
        target.visitorFollowBtn = null;
        target.visitorNameLabel = null;

        target.homeBackground = null;
        target.homeBottomLine = null;
        target.homeFavBtn = null;
        target.homeFollowBtn = null;
        target.homeNameLabel = null;
    }
}
