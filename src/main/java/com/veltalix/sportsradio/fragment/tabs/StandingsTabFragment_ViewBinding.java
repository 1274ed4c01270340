/*
 * Finds the four standings views by id in the given root and assigns them to the fragment's
 * fields; unbind sets them back to null and drops the fragment reference.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;

public class StandingsTabFragment_ViewBinding implements Unbinder {
    private StandingsTabFragment target;

    public StandingsTabFragment_ViewBinding(StandingsTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the view has another
        // type, naming the field in the message.
        target.standingsTable = Utils.findRequiredViewAsType(source, R.id.standings_table, "field 'standingsTable'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.pageLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
        target.notFoundView = Utils.findRequiredViewAsType(source, R.id.not_found_view, "field 'notFoundView'", NotFoundView.class);
    }

    @Override
    public void unbind() {
        StandingsTabFragment target = this.target;
        // A second unbind on the same object throws, so each binder may be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.standingsTable = null;
        target.refreshLayout = null;
        target.loadingOverlay = null;
        target.notFoundView = null;
    }
}
