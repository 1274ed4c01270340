/*
 * Renders one team's line in a two-team score cell, in either a not-started layout (rank, name,
 * record, favorite and follow buttons) or a started layout that adds win and possession icons and
 * per-period scores with total, hits and errors. The event's team list is read as index 0 for the
 * visitor and 1 for home, and the Leader value passed in picks which team this row shows. Team
 * colors come from comma-separated four-part strings: the second color tints text and icons, and
 * the first fills the row background. A caller picks the layout with setVisibility(boolean), then
 * fills it with updateStarted or updateNotStarted, updatePeriods and updateFavFollowIcons.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

import app.settings.AppPreferences;
import app.settings.FollowUtils;
import app.core.ui.util.ColorParser;
import app.common.core.util.TextSizing;

import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class TeamRow extends FrameLayout
{
	@BindView(R.id.row_view)
	FrameLayout rowView;
	@BindView(R.id.not_started_view)
	LinearLayout notStartedView;
	@BindView(R.id.not_started_fav_btn)
	public ImageButton notStartedFavBtn;
	@BindView(R.id.not_started_follow_btn)
	public ImageButton notStartedFollowBtn;
	@BindView(R.id.notstarted_rank_lbl)
	TextView notStartedRankLbl;
	@BindView(R.id.notstarted_name_lbl)
	AutoResizeTextView notStartedNameLbl;
	@BindView(R.id.notstarted_record_lbl)
	TextView notStartedRecordLbl;
	@BindView(R.id.started_view)
	LinearLayout startedView;
	@BindView(R.id.inprogress_fav_icon)
	ImageView startedFavIcon;
	@BindView(R.id.inprogress_follow_icon)
	ImageView startedFollowIcon;
	@BindView(R.id.inprogress_win_icon_frame)
	FrameLayout startedWinIconFrame;
	@BindView(R.id.inprogress_win_icon)
	ImageView startedWinIcon;
	@BindView(R.id.inprogress_possesion_icon_frame)
	FrameLayout startedPossessionIconFrame;
	@BindView(R.id.inprogress_possesion_icon)
	ImageView startedPossessionIcon;
	@BindView(R.id.inprogress_rank_lbl)
	TextView startedRankLbl;
	@BindView(R.id.inprogress_name_lbl)
	AutoResizeTextView startedNameLbl;
	@BindView(R.id.inprogress_record_lbl)
	TextView startedRecordLbl;
	/**
	 * Twelve labels in this order: nine period scores, then total, hits and errors. The code finds
	 * the last three by index (size - 3), so the order must stay as declared.
	 */
	@BindViews({R.id.period1_lbl, R.id.period2_lbl, R.id.period3_lbl, R.id.period4_lbl, R.id.period5_lbl, R.id.period6_lbl, 
		R.id.period7_lbl, R.id.period8_lbl, R.id.period9_lbl, R.id.total_lbl, R.id.hits_lbl, R.id.errors_lbl})
	List<TextView> teamPeriods;
	
	/**
	 * Serves both as the side a row shows (HOME reads team 1, anything else team 0) and as
	 * getLeader's result, where NONE means no leader.
	 */
	public enum Leader
	{
		VISITOR, HOME, NONE
	}
	
	public TeamRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateRow(attrs);
	}
	
	private void inflateRow(AttributeSet attrs)
	{
		View view = inflate(getContext(), R.layout.view_scores_two_team_row, this);
		ButterKnife.bind(this, view);
	}
	
	/**
	 * Team 0 is read as the visitor and team 1 as home. A leader is reported only for status ids 2
	 * and 3 with both scores present. For example, status 2 with 3 to 5 gives HOME, while a tie, a
	 * missing score or any other status gives NONE.
	 */
	private TeamRow.Leader getLeader(Event event)
	{
		Integer eventStatus = event.getEventStatusId();
	    Integer awayScore = event.getTeamsList().get(0).getScore();
	    Integer homeScore = event.getTeamsList().get(1).getScore();
		if (eventStatus.intValue() == 2 || eventStatus.intValue() == 3)
	    {
			if (awayScore != null && homeScore != null)
			{
				if (awayScore > homeScore)
					return TeamRow.Leader.VISITOR;
				else if (homeScore > awayScore)
					return TeamRow.Leader.HOME;
			}
	    }
		return TeamRow.Leader.NONE;
	}
	
	/**
	 * Visibility is applied first, and size, params, color and text change only for VISIBLE, so a
	 * hidden label keeps its old text. A null lp or color keeps the current one.
	 */
	private void setPeriodText(Context context, TextView tv, String value, int visibility, LinearLayout.LayoutParams lp, int width, Integer color)
	{
		tv.setVisibility(visibility);
		if (visibility == View.VISIBLE)
		{
	        // Only resize when the computed text size differs from the current one.
	        int textSize = TextSizing.computeTextSize(width, value, context);
	        // The current size is a float in pixels, so it is rounded before being compared with
	        // the computed size, which is then applied as pixels.
	        if (Math.round(tv.getTextSize()) != textSize)
	        	tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			
			if (lp != null)
				tv.setLayoutParams(lp);
			if (color != null)
		        tv.setTextColor(color);
			tv.setText(value);
		}
	}
	
	/**
	 * Fills one team's labels, icons and colors. Null icon frames, as passed by the not-started
	 * path, skip the icon step; each icon is touched only when its frame is non-null.
	 */
	private void updateTeamRow(Event event, Team team, TeamRow.Leader side, FrameLayout teamRowView, TextView rankLbl, AutoResizeTextView nameLbl, 
			TextView recordLbl, FrameLayout winIconFrame, ImageView winIcon, FrameLayout possessionIconFrame, ImageView possessionIcon)
	{
		// Team 2nd color
		int teamSecondColor = Color.BLACK;
		// A color string must split into exactly four parts for ColorParser; anything else keeps
		// the default of black text here and a white background below.
		if (StringUtils.isNotBlank(team.getSecondColor()))
		{
			String[] components= team.getSecondColor().split(",");
			if (components.length == 4)
				teamSecondColor = ColorParser.parseColor(components);
		}
		
		// Team color
		int teamColor = Color.WHITE;
		if (StringUtils.isNotBlank(team.getColor()))
		{
			String[] components= team.getColor().split(",");
			if (components.length == 4)
				teamColor = ColorParser.parseColor(components);
		}
		
		//ranking/record
		rankLbl.setText(team.getRank() == null ? null : "(" + team.getRank() + ")");
		nameLbl.setText(team.getName());
		recordLbl.setText(team.getRecord());
		rankLbl.setVisibility(team.getRank() == null ? View.GONE : View.VISIBLE);
		recordLbl.setVisibility(team.getRecord() == null ? View.GONE : View.VISIBLE);
		
		
		//win icon/possession icon
		if ("Y".equals(team.getHasPossession()))
		{
			if (possessionIconFrame != null)
			{
				possessionIcon.setColorFilter(teamSecondColor);
				possessionIconFrame.setVisibility(View.VISIBLE);
			}
			if (winIconFrame != null)
				winIconFrame.setVisibility(View.GONE);
		}
		else if (side == getLeader(event))
		{
			if (winIconFrame != null)
			{
				winIcon.setColorFilter(teamSecondColor);
				winIconFrame.setVisibility(View.VISIBLE);
			}
			if (possessionIconFrame != null)
				possessionIconFrame.setVisibility(View.GONE);
		}
		else
		{
			if (winIconFrame != null)
				winIconFrame.setVisibility(View.GONE);
			if (possessionIconFrame != null)
				possessionIconFrame.setVisibility(View.GONE);
		}
		
		
		// Set colors
		teamRowView.setBackgroundColor(teamColor);
		rankLbl.setTextColor(teamSecondColor);
		nameLbl.setTextColor(teamSecondColor);
		recordLbl.setTextColor(teamSecondColor);
	}
	
	/**
	 * Fills the last three labels: s counts 0, 1 and 2 through total, hits and errors, while p
	 * walks their indexes, 9 to 11 in the twelve-label list.
	 */
	private void setStatLabels(Context context, Event event, int teamWidth, LinearLayout.LayoutParams lp, int side, int color)
	{
		// hits and errors are only shown for cell type 2
		boolean showStatsForHitsErrors = event.getCellTypeId() == 2;
		int s = 0;
		for (int p = this.teamPeriods.size() - 3; p < this.teamPeriods.size(); p++)
		{
			switch (s)
			{
			case 0:
				// A missing score leaves the total blank.
				this.setPeriodText(context, this.teamPeriods.get(p), Objects.toString(event.getTeamsList().get(side).getScore(), ""), 
						View.VISIBLE, lp, teamWidth, color);
				break;
			case 1:
				TextView hitsLbl = this.teamPeriods.get(p);
				this.setPeriodText(context, hitsLbl, String.valueOf(event.getTeamsList().get(side).getHits()), 
						showStatsForHitsErrors ? View.VISIBLE : View.GONE, lp, teamWidth, color);
				break;
			case 2:
				TextView errorsLbl = this.teamPeriods.get(p);
				this.setPeriodText(context, errorsLbl, String.valueOf(event.getTeamsList().get(side).getErrors()), 
						showStatsForHitsErrors ? View.VISIBLE : View.GONE, lp, teamWidth, color);
				break;
			default:
				break;
			}
			s++;
		}
	}
	
	/**
	 * Favorite needs a team id, and follow also needs canFollow equal to "Y" in any case. A shown
	 * icon is tinted with the team's second color, drawn fully opaque when favorited or followed
	 * and at 0.35 when not. The started flag chooses between the started-layout icons and the
	 * not-started buttons.
	 */
	public void updateFavFollowIcons(Context context, Event event, Team team, boolean started)
	{
		AppPreferences prefs = new AppPreferences(context);
		int teamSecondColor = Color.BLACK;
		if (StringUtils.isNotBlank(team.getSecondColor()))
		{
			String[] components= team.getSecondColor().split(",");
			if (components.length == 4)
				teamSecondColor = ColorParser.parseColor(components);
		}
		
		Integer leagueId = event.getLeagueId();
		Integer sportId = event.getSportId();
		boolean hasTeamId = team.getTeamId() != null;
		boolean canFollowTeam = hasTeamId && "Y".equalsIgnoreCase(team.getCanFollow());
		if (started)
		{
			this.startedFavIcon.setVisibility(hasTeamId ? View.VISIBLE: View.GONE);
			this.startedFollowIcon.setVisibility(canFollowTeam ? View.VISIBLE : View.GONE);
			if (hasTeamId)
			{
				this.startedFavIcon.setColorFilter(teamSecondColor);
				this.startedFavIcon.setAlpha(FollowUtils.isFavorite(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : 0.35f);
			}
			if (canFollowTeam)
			{
				this.startedFollowIcon.setColorFilter(teamSecondColor);
				this.startedFollowIcon.setAlpha(FollowUtils.isFollowed(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : 0.35f);
			}
		}
		else
		{
			this.notStartedFavBtn.setVisibility(hasTeamId ? View.VISIBLE : View.GONE);
			this.notStartedFollowBtn.setVisibility(canFollowTeam ? View.VISIBLE : View.GONE);
			if (hasTeamId)
			{
				this.notStartedFavBtn.setColorFilter(teamSecondColor);
				this.notStartedFavBtn.setAlpha(FollowUtils.isFavorite(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : 0.35f);
			}
			if (canFollowTeam)
			{
				this.notStartedFollowBtn.setColorFilter(teamSecondColor);
				this.notStartedFollowBtn.setAlpha(FollowUtils.isFollowed(prefs, team.getTeamId(), leagueId, sportId) ? 1.0f : 0.35f);
			}
		}
	}
	
	public void updateStarted(Event event, TeamRow.Leader side)
	{
	    // HOME reads team 1; VISITOR and NONE both read team 0.
	    int teamIndex = side == TeamRow.Leader.HOME ? 1 : 0;
	    this.updateTeamRow(event, event.getTeamsList().get(teamIndex), side, this.rowView, this.startedRankLbl, this.startedNameLbl, 
	    		this.startedRecordLbl, this.startedWinIconFrame, this.startedWinIcon, this.startedPossessionIconFrame, this.startedPossessionIcon);
	}
	
	public void updateNotStarted(Event event, TeamRow.Leader side)
	{
		int teamIndex = side == TeamRow.Leader.HOME ? 1 : 0;
		// Null icon views make updateTeamRow skip the win and possession icons for the not-started
		// layout.
		this.updateTeamRow(event, event.getTeamsList().get(teamIndex), side, this.rowView, this.notStartedRankLbl, this.notStartedNameLbl, 
				this.notStartedRecordLbl, null, null, null, null);
	}
	
	/**
	 * Copies period scores starting at the event's period index initial into the labels from the
	 * first one on. At most nine periods may remain after initial, because labels 9 onward hold
	 * total, hits and errors. Example: 11 periods with initial 2 fill labels 0 to 8 from periods 2
	 * to 10.
	 */
	public void updatePeriods(Context context, Event event, int initial, int teamWidth, boolean hasStats, TeamRow.Leader side)
	{
		LinearLayout.LayoutParams lp = null;
		// A positive teamWidth is converted to a label width, which also drives text sizing. New
		// params are built only when that width differs from the first label's, and otherwise lp
		// stays null so each label keeps its params.
		if (teamWidth > 0)
		{
			int newWidth = TextSizing.computeWidth(context, teamWidth);
			if (newWidth != this.teamPeriods.get(0).getLayoutParams().width)
				lp = new LinearLayout.LayoutParams(newWidth, this.teamPeriods.get(0).getLayoutParams().height);
			teamWidth = newWidth;
		}
		else
			teamWidth = 0;
		
		int statSide = side == TeamRow.Leader.HOME ? 1 : 0;
		int color = Color.BLACK;
		if (StringUtils.isNotBlank(event.getTeamsList().get(statSide).getSecondColor()))
		{
			String[] parts = event.getTeamsList().get(statSide).getSecondColor().split(",");
			if (parts.length == 4)
				color = ColorParser.parseColor(parts);
		}
		
		//period score
		int t = 0;
		for (int p = initial; p < event.getPeriodsList().size(); p++)
		{
			// HOME reads each period's home score; VISITOR and NONE read the visitor score.
			String periodValue = side == TeamRow.Leader.HOME ? event.getPeriodsList().get(p).getHomeScore() : 
				event.getPeriodsList().get(p).getVisitorScore();
			this.setPeriodText(context, this.teamPeriods.get(t), periodValue, View.VISIBLE, lp, teamWidth, color);
			t++;
		}
		
		//stats
		if (hasStats)
			setStatLabels(context, event, teamWidth, lp, statSide, color);
		else
		{
			// Without stats, the total, hits and errors labels are hidden directly.
			for (int p = this.teamPeriods.size() -3; p < teamPeriods.size(); p++)
				this.teamPeriods.get(p).setVisibility(View.GONE);
		}
		
		//hide unused period labels
		for (int p = t; p < teamPeriods.size() - 3; p++)
			this.setPeriodText(context, teamPeriods.get(p), null, View.GONE, null, teamWidth, null);
	}
	
	/**
	 * Sends the listener only to the not-started favorite and follow buttons, and the row itself
	 * gets none, so the listener must tell the two apart by the view it receives.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener)
	{
		this.notStartedFavBtn.setOnClickListener(listener);
	    this.notStartedFollowBtn.setOnClickListener(listener);
	}
	
    /**
     * An overload, not View.setVisibility(int): it switches between the not-started and started
     * layouts and leaves this row's own visibility unchanged.
     */
    public void setVisibility(boolean isStarted)
    {
    	this.notStartedView.setVisibility(isStarted ? View.GONE : View.VISIBLE);
        this.startedView.setVisibility(isStarted ? View.VISIBLE : View.GONE);
    }
}
