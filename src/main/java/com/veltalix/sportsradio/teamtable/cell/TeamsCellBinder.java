/*
 * Fills one team row of an expandable list and relays taps on its favourite and follow buttons.
 * bind reads the TeamsCellViewHolder stored as the row view's tag and paints the row in the team's
 * colours. It shows the fav, follow and disclosure icons only when the team data supports them,
 * and it registers this binder as the click listener of both buttons. onClick reports through
 * TeamCellActionListener using the holder and positions saved by the latest bind, so bind must run
 * before a tap and each binder serves one row at a time.
 */
package com.veltalix.sportsradio.teamtable.cell;

import android.graphics.Color;
import android.view.View;

import app.settings.AppPreferences;
import app.settings.FollowUtils;

import com.veltalix.sportsradio.json.objects.Team;

import app.core.ui.util.ColorParser;

public class TeamsCellBinder implements View.OnClickListener {

    /**
     * Receives the button taps; isChecked is the state the user asks for, which is true when the
     * icon was dimmed.
     */
    public interface TeamCellActionListener {

        void onFavClicked(TeamsCellViewHolder holder, int groupPosition, int childPosition, boolean isChecked);

        void onFollowClicked(TeamsCellViewHolder holder, int groupPosition, int childPosition, boolean isChecked);
    }

    public void bind(View convertView, int groupPosition, int childPosition, Team team, AppPreferences preferences,
                     TeamCellActionListener actionListener, boolean showDivider) {

        this.groupPosition = groupPosition;

        this.childPosition = childPosition;

        // The row view must carry a TeamsCellViewHolder as its tag, or this cast fails.
        holder = (TeamsCellViewHolder) convertView.getTag();

        this.actionListener = actionListener;

        holder.dividerLine.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        holder.favBtn.setOnClickListener(this);

        holder.followBtn.setOnClickListener(this);

        // default colors
        int backgroundColor = Color.WHITE;
        int textColor = Color.BLACK;

        if (team.getColor() != null) {
            // Colours arrive as comma-separated text. Only a value that splits into exactly four
            // parts, such as a,b,c,d, is handed to ColorParser; anything else keeps the white
            // default.
            String[] bgChunk = team.getColor().split(",");

            if (bgChunk.length == 4) {
                backgroundColor = ColorParser.parseColor(bgChunk);
            }
        }

        if (team.getSecondColor() != null) {
            String[] fgChunk = team.getSecondColor().split(",");

            // The same four-part rule applies to the text colour; anything else keeps black.
            if (fgChunk.length == 4) {
                textColor = ColorParser.parseColor(fgChunk);
            }
        }

        // set appropriate bg/fg color attributes
        holder.rootLayout.setBackgroundColor(backgroundColor);

        holder.teamNameLbl.setTextColor(textColor);

        holder.teamNameLbl.setText(team.getName());

        boolean hasTeamId = team.getTeamId() != null;

        // Follow needs both a team id and a canFollow flag of Y in any letter case.
        boolean canFollow = hasTeamId && "Y".equalsIgnoreCase(team.getCanFollow());

        boolean hasRadioStation = team.getRadioStationsList() != null && team.getRadioStationsList().size() > 0;

        holder.favBtn.setVisibility(hasTeamId ? View.VISIBLE : View.GONE); // valid teamId indicates support for favs

        holder.followBtn.setVisibility(canFollow ? View.VISIBLE : View.GONE); // canFollow = Y indicates support

        if (hasTeamId) {

            holder.favBtn.setColorFilter(textColor); // match fav icon to team fg color

            // Alpha records the state: full opacity when preferences mark the team as a favourite,
            // 0.35 otherwise. onClick reads this back.
            holder.favBtn.setAlpha(FollowUtils.isFavorite(preferences, team.getTeamId(),
                    team.getLeagueId().intValue(), team.getSportId().intValue())
                    ? 1.0f : 0.35f);
        }

        if (canFollow) {

            holder.followBtn.setColorFilter(textColor); // match follow icon to team fg color

            holder.followBtn.setAlpha(FollowUtils.isFollowed(preferences, team.getTeamId(),
                    team.getLeagueId().intValue(), team.getSportId().intValue())
                    ? 1.0f : 0.35f);
        }

        if (hasRadioStation) {

            // make disclosure icon use fg color as well
            holder.cellDisclosure.setColorFilter(textColor);
        }

        // disclosure icon only shown when the team has radio stations
        holder.cellDisclosure.setVisibility(hasRadioStation ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        if (v == holder.favBtn) {

            if (actionListener != null) {

                // Alpha 1.0 means the flag is set, so this passes false to ask for removal. A
                // dimmed icon at 0.35 passes true to ask for adding.
                actionListener.onFavClicked(holder, groupPosition, childPosition, !(holder.favBtn.getAlpha() == 1.0f));
            }

        } else if (v == holder.followBtn) {

            if (actionListener != null) {

                actionListener.onFollowClicked(holder, groupPosition, childPosition, !(holder.followBtn.getAlpha() == 1.0f));
            }
        }
    }

    // cell views
    private TeamsCellViewHolder holder;

    // interaction listener
    private TeamCellActionListener actionListener;

    // current group position
    private int groupPosition;

    // current child position
    private int childPosition;
}
