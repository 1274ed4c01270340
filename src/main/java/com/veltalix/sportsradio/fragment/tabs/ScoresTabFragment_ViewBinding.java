/*
 * Connects ScoresTabFragment's four bound view fields to views in an inflated layout and clears
 * them again later. The constructor looks up each view by id in source, and
 * Utils.findRequiredViewAsType fails when a view is missing or of the wrong type, naming the field
 * in its message. unbind sets all four fields to null, and a second call throws
 * IllegalStateException because target is already null.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.view.View;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;

public class ScoresTabFragment_ViewBinding implements Unbinder {
    private ScoresTabFragment target;

    public ScoresTabFragment_ViewBinding(ScoresTabFragment target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.notFoundView = Utils.findRequiredViewAsType(source, R.id.not_found_view, "field 'notFoundView'", NotFoundView.class);
        target.scoresTable = Utils.findRequiredViewAsType(source, R.id.scores_table, "field 'scoresTable'", ListView.class);
        target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.mainLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
    }

    @Override
    public void unbind() {
        ScoresTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a second unbind call fail instead of silently
        // repeating.
        this.target = null;

        target.viewPager = null;
        target.notFoundView = null;
        target.scoresTable = null;
        target.loadingOverlay = null;
    }
}
