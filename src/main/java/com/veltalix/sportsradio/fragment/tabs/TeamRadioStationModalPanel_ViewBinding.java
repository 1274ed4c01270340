/*
 * Finds the station list view by id in the dialog's root and assigns it to the dialog's field;
 * unbind clears that field and the target, and throws if called twice.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class TeamRadioStationModalPanel_ViewBinding implements Unbinder {
    private TeamRadioStationModalPanel target;

    public TeamRadioStationModalPanel_ViewBinding(TeamRadioStationModalPanel target, View source) {
        this.target = target;

        target.radioStationTable = Utils.findRequiredViewAsType(source, R.id.radio_modal_table, "field 'radioStationTable'", ListView.class);
    }

    @Override
    public void unbind() {
        TeamRadioStationModalPanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radioStationTable = null;
    }
}
