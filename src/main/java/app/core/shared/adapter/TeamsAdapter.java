/*
 * Turns a TeamsModel into list rows for a ListView. setTeamsModel builds an index of section and
 * team positions, and getCount, getItem, getItemViewType and getView all read that index against
 * the same model. Section headers and team rows use separate layouts, and the list recycles each
 * view only within its own type. Until setTeamsModel is called the index is empty, so the list
 * shows no rows.
 */
package app.core.shared.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.settings.AppPreferences;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.TeamSection;
import com.veltalix.sportsradio.json.objects.TeamsModel;
import com.veltalix.sportsradio.scoretable.scorecell.header.SectionHeaderBinder;
import com.veltalix.sportsradio.teamtable.cell.TeamsCellBinder;
import com.veltalix.sportsradio.teamtable.cell.TeamsCellViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the Teams tab. Each team section has a header row (view type 1) followed by its
 * teams, one per row (view type 2). Only team rows can be tapped.
 */
public class TeamsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private AppPreferences preferences;
    private TeamsCellBinder.TeamCellActionListener actionListener;
    private TeamsModel model;
    // One entry per row: {section index, row index within the section}; a header has row index -1.
    private List<int[]> rows = new ArrayList<>();

    public TeamsAdapter(Context context, AppPreferences preferences, TeamsCellBinder.TeamCellActionListener actionListener) {
        inflater = LayoutInflater.from(context);
        this.preferences = preferences;
        this.actionListener = actionListener;
    }

    /**
     * Rebuilds the index from scratch. For example, sections of 2 and 1 teams give
     * {0,-1},{0,0},{0,1},{1,-1},{1,0}. A section with no teams still gets its header row.
     */
    public void setTeamsModel(TeamsModel model) {
        this.model = model;
        rows.clear();
        List<TeamSection> sections = model.getTeamSections();
        for (int section = 0; section < sections.size(); section++) {
            rows.add(new int[]{section, -1});
            for (int row = 0; row < sections.get(section).getTeams().size(); row++) {
                rows.add(new int[]{section, row});
            }
        }
        // Runs only after the index is complete, so the list asks again for counts and views that
        // match the new model.
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return rows.size();
    }

    /**
     * Gives the TeamSection for a header row and the section's team for a team row.
     */
    @Override public Object getItem(int position) {
        int[] row = rows.get(position);
        TeamSection section = model.getTeamSections().get(row[0]);
        return row[1] < 0 ? section : section.getTeams().get(row[1]);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Headers are type 1 and teams type 2. getViewTypeCount returns 3 so that both fall inside the
     * 0 to count-1 range the list requires.
     */
    @Override public int getItemViewType(int position) {
        return rows.get(position)[1] < 0 ? 1 : 2;
    }

    @Override public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returning false makes the list ask isEnabled for each row, so header rows cannot be clicked
     * or selected.
     */
    @Override public boolean areAllItemsEnabled() {
        return false;
    }

    @Override public boolean isEnabled(int position) {
        return getItemViewType(position) == 2;
    }

    @Override public View getView(int position, View view, ViewGroup parent) {
        int[] row = rows.get(position);
        TeamSection section = model.getTeamSections().get(row[0]);
        if (row[1] < 0) {
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_section_header, parent, false);
            }
            SectionHeaderBinder.bindTeamSection(view, section);
        } else {
            // A recycled view reaching this branch is always a team view, because the list
            // recycles by view type. That is why only here a view holder is created and tagged.
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_team, parent, false);
                view.setTag(new TeamsCellViewHolder(view));
            }
            // The binder keeps the positions of its cell, so each bind gets its own; true shows the
            // divider line.
            new TeamsCellBinder().bind(view, row[0], row[1], section.getTeams().get(row[1]), preferences, actionListener, true);
        }
        return view;
    }
}
