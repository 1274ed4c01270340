/*
 * Binds the four views of the teams layout into TeamsTabFragment's fields by id; each lookup fails
 * at once if the view is missing or has another type. unbind sets them back to null, and
 * TeamsTabFragment calls it from onDestroyView.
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

public class TeamsTabFragment_ViewBinding implements Unbinder {
  private TeamsTabFragment target;

  public TeamsTabFragment_ViewBinding(TeamsTabFragment target, View source) {
    this.target = target;

    target.notFoundView = Utils.findRequiredViewAsType(source, R.id.not_found_view, "field 'notFoundView'", NotFoundView.class);
    target.teamsTable = Utils.findRequiredViewAsType(source, R.id.teams_table, "field 'teamsTable'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.pageLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
  }

  @Override
  public void unbind() {
    TeamsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which is what makes a second unbind throw IllegalStateException.
    this.target = null;

    target.notFoundView = null;
    target.teamsTable = null;
    target.refreshLayout = null;
    target.loadingOverlay = null;
  }
}
