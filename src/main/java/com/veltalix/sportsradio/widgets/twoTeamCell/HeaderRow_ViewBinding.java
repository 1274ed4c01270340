/*
 * Binds HeaderRow's annotated fields to the views in its inflated layout and clears them on
 * unbind, following ButterKnife's binding pattern. The constructor fills the status label, the
 * label container and the list of twelve column labels. unbind nulls all three fields and may be
 * called only once.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class HeaderRow_ViewBinding implements Unbinder {
    private HeaderRow target;

    public HeaderRow_ViewBinding(HeaderRow target, View source) {
        this.target = target;

        // Each required lookup throws, with the field name in its message, when the id is missing
        // or the view has another type.
        this.target.combinedStatus = Utils.findRequiredViewAsType(source, R.id.twoteams_combined_status_lbl, "field 'combinedStatus'", TextView.class);
        target.headerLabelView = Utils.findRequiredViewAsType(source, R.id.header_labels_view, "field 'headerLabelView'", LinearLayout.class);
        // The order here fixes the list's indices: nine period labels, then total, hits and
        // errors, which HeaderRow addresses as the last three.
        target.periodHeaders = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.twoteams_period1_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period2_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period3_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period4_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period5_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period6_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period7_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period8_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_period9_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_total_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_hits_header_lbl, "field 'periodHeaders'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.twoteams_errors_header_lbl, "field 'periodHeaders'", TextView.class)
        );
    }

    @Override
    public void unbind() {
        HeaderRow target = this.target;
        if (target == null) {
            // A second unbind throws because the first one already dropped the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the HeaderRow's references to the bound views.
        target.combinedStatus = null;
        target.headerLabelView = null;
        target.periodHeaders = null;
    }
}
