/*
 * Assigns StatusView's five bound fields from views looked up by id in a source view, and sets
 * them back to null on unbind.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class StatusView_ViewBinding implements Unbinder
{
	private StatusView target;
	
	/**
	 * Each lookup throws if its id is missing from the source view or the view there has another
	 * type, so the status layout must hold all five views.
	 */
	public StatusView_ViewBinding(StatusView target, View source)
	{
		this.target = target;
		target.status3 = Utils.findRequiredViewAsType(source, R.id.twoteams_status3_lbl, "field 'status3'", TextView.class);
		target.status4 = Utils.findRequiredViewAsType(source, R.id.twoteams_status4_lbl, "field 'status4'", TextView.class);
		target.status5 = Utils.findRequiredViewAsType(source, R.id.twoteams_status5_lbl, "field 'status5'", TextView.class);
		target.baseballInfo = Utils.findRequiredViewAsType(source, R.id.twoteams_baseball_status_view, "field 'baseballInfo'", BaseballInfo.class);
		target.listenNowView = Utils.findRequiredViewAsType(source, R.id.listennow_view, "field 'listenNowView'", LinearLayout.class);
	}
	
	@Override
	public void unbind()
	{
		StatusView target = this.target;
		// A second unbind throws, because target is cleared on the first.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.status3 = null;
		target.status4 = null;
		target.status5 = null;
		target.baseballInfo = null;
	    target.listenNowView = null;
	}
}
