/*
 * Ties each view field of a ScorePageFragment to a view in an inflated layout, looked up by id
 * with its type checked, and clears those fields again on unbind. The constructor must run before
 * the fragment reads its fields, and unbind belongs at the end of the view's life, as in the
 * fragment's onDestroyView.
 */
package com.veltalix.sportsradio.scorepage;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;

public class ScorePageFragment_ViewBinding implements Unbinder {
  private ScorePageFragment target;

  public ScorePageFragment_ViewBinding(ScorePageFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view there has another
    // type, so the fragment layout must hold all six ids.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
    target.pageLabel = Utils.findRequiredViewAsType(source, R.id.page_label, "field 'pageLabel'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", ImageButton.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", ImageButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.pageLoadingOverlay, "field 'loadingOverlay'", LoadingOverlay.class);
  }

  @Override
  public void unbind() {
    ScorePageFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.pageLabel = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.refreshLayout = null;
    target.loadingOverlay = null;
  }
}
