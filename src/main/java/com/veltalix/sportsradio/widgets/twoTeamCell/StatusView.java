/*
 * Shows an event's three status text lines in a RelativeLayout, with an optional baseball count
 * panel and an optional "Listen now" view. The constructor inflates the status layout into this
 * view and binds the children, and updateStatus then sets every child's visibility and rebuilds
 * its layout params on each call. Status lines stack one below another and end where the baseball
 * panel begins. When "Listen now" shows without baseball, the lowest non-blank line instead ends
 * where "Listen now" begins, and "Listen now" lines up with that line's top.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;

import org.apache.commons.lang3.StringUtils;

public class StatusView extends RelativeLayout
{
	@BindView(R.id.twoteams_status3_lbl)
	TextView status3;
	
	@BindView(R.id.twoteams_status4_lbl)
	TextView status4;
	
	@BindView(R.id.twoteams_status5_lbl)
	TextView status5;
	
	@BindView(R.id.twoteams_baseball_status_view)
	BaseballInfo baseballInfo;
	
	@BindView(R.id.listennow_view)
    LinearLayout listenNowView;
	
	/**
	 * The only constructor takes XML attributes, so the view is built from a layout, and the bound
	 * fields are set here before updateStatus can use them.
	 */
	public StatusView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(attrs);
	}
	
	private void initViews(AttributeSet attrs)
	{
		View view = inflate(getContext(), R.layout.view_scores_two_team_status, this);
		// Fills the @BindView fields from the inflated children; they stay null until this runs.
		ButterKnife.bind(this, view);
	}
	
	public void updateStatus(Context context, Event event, boolean showBaseball, boolean showListenNow)
	{
		// Blank means null, empty or whitespace only. When nothing is left to show, the whole view
		// collapses and returns early, so the children keep whatever the previous call set.
		if (StringUtils.isBlank(event.getStatusText3()) && StringUtils.isBlank(event.getStatusText4()) && StringUtils.isBlank(event.getStatusText5()) && 
				!showBaseball && !showListenNow)
		{
			setVisibility(View.GONE);
			return;
		}
		// Needed because an earlier call with an empty event may have hidden the whole view.
		setVisibility(View.VISIBLE);
		
		//when "Listen now" is shown without baseball, the last non-blank status line sits beside it (0 = none)
		int lastStatusInLayout = 0;
        if (showListenNow)
        {
            if (StringUtils.isNotBlank(event.getStatusText5()))
                lastStatusInLayout = 5;
            else if (StringUtils.isNotBlank(event.getStatusText4()))
                lastStatusInLayout = 4;
            else if (StringUtils.isNotBlank(event.getStatusText3()))
                lastStatusInLayout = 3;
        }
		
		if (StringUtils.isNotBlank(event.getStatusText3()))
		{
		    // Fresh params on each call drop the rules from an earlier event, so a line that once
		    // sat beside "Listen now" does not keep that rule. Width fills the parent and height
		    // is kept from the current params.
		    RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, status3.getLayoutParams().height);
			if (showListenNow && !showBaseball && lastStatusInLayout == 3)
			{
			    // This is the line beside "Listen now": it ends where listenNowView starts, and
			    // listenNowView gets new params pinning it to the parent's end and to this line's
			    // top.
			    lp3.addRule(RelativeLayout.START_OF, this.listenNowView.getId());
			    RelativeLayout.LayoutParams listenRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.listenNowView.getLayoutParams().height);
			    listenRLP.addRule(RelativeLayout.ALIGN_PARENT_END);
			    listenRLP.addRule(RelativeLayout.ALIGN_TOP, status3.getId());
			    this.listenNowView.setLayoutParams(listenRLP);
			}
			else
			    lp3.addRule(RelativeLayout.START_OF, baseballInfo.getId());
			status3.setLayoutParams(lp3);
			status3.setText(event.getStatusText3());
			status3.setVisibility(View.VISIBLE);
		}
		else
		{
			status3.setVisibility(View.GONE);
		}
		if (StringUtils.isNotBlank(event.getStatusText4()))
		{
			RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, status4.getLayoutParams().height);
			lp4.addRule(RelativeLayout.BELOW, status3.getId());
			
            if (showListenNow && !showBaseball && lastStatusInLayout == 4)
            {
                lp4.addRule(RelativeLayout.START_OF, this.listenNowView.getId());
                RelativeLayout.LayoutParams listenRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.listenNowView.getLayoutParams().height);
                listenRLP.addRule(RelativeLayout.ALIGN_PARENT_END);
                listenRLP.addRule(RelativeLayout.ALIGN_TOP, status4.getId());
                this.listenNowView.setLayoutParams(listenRLP);
            }
            else
                lp4.addRule(RelativeLayout.START_OF, baseballInfo.getId());

			status4.setLayoutParams(lp4);
			
			status4.setText(event.getStatusText4());
			status4.setVisibility(View.VISIBLE);
		}
		else
			status4.setVisibility(View.GONE);
		if (StringUtils.isNotBlank(event.getStatusText5()))
		{
			RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, status5.getLayoutParams().height);
			// Stacks under status4 even when text 4 is blank and status4 is hidden.
			lp5.addRule(RelativeLayout.BELOW, status4.getId());
			
            if (showListenNow && !showBaseball && lastStatusInLayout == 5)
            {
                lp5.addRule(RelativeLayout.START_OF, this.listenNowView.getId());
                RelativeLayout.LayoutParams listenRLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.listenNowView.getLayoutParams().height);
                listenRLP.addRule(RelativeLayout.ALIGN_PARENT_END);
                listenRLP.addRule(RelativeLayout.ALIGN_TOP, status5.getId());
                this.listenNowView.setLayoutParams(listenRLP);
            }
            else
                lp5.addRule(RelativeLayout.START_OF, baseballInfo.getId());

			status5.setLayoutParams(lp5);
			
			status5.setText(event.getStatusText5());
			status5.setVisibility(View.VISIBLE);
		}
		else
			status5.setVisibility(View.GONE);
		if (showListenNow)
		{
			listenNowView.setVisibility(View.VISIBLE);
			// With baseball shown, no status line was tied to "Listen now" above, so it is placed
			// at the end under the baseball panel.
			if (showBaseball)
			{
				RelativeLayout.LayoutParams listenRLP2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.listenNowView.getLayoutParams().height);
				listenRLP2.addRule(RelativeLayout.ALIGN_PARENT_END);
				listenRLP2.addRule(RelativeLayout.BELOW, baseballInfo.getId());
				listenNowView.setLayoutParams(listenRLP2);
			}
			else if (lastStatusInLayout == 0)
			{
				RelativeLayout.LayoutParams listenRLP3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, this.listenNowView.getLayoutParams().height);
				listenRLP3.addRule(RelativeLayout.ALIGN_PARENT_END);
				listenNowView.setLayoutParams(listenRLP3);
			}
		}
		else
			listenNowView.setVisibility(View.GONE);
		if (showBaseball)
		{
			// The counts are refreshed with the caller's context before the panel is made visible.
			baseballInfo.updateCounts(context, event);
			baseballInfo.setVisibility(View.VISIBLE);
		}
		else baseballInfo.setVisibility(View.GONE);
	}

}
