/*
 * Feeds a ListView in one of two modes. In TEAMS mode the rows are the featured stations, then,
 * for each team that has stations, a header row followed by its stations; in RADIO_STATIONS mode
 * the rows are a single station list. getItem resolves a position by walking that layout and
 * memoizes the result in itemCache; getItemViewType memoizes 0 for team headers and 1 for
 * stations. Each setter clears both caches before notifyDataSetChanged. getView inflates a row per
 * view type and hands binding to SectionHeaderBinder or TitleSubtitleCellBinder.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.settings.AppPreferences;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.scoretable.scorecell.header.SectionHeaderBinder;
import com.veltalix.sportsradio.scoretable.scorecell.header.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TeamAndStationAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private enum ListMode { TEAMS, RADIO_STATIONS }

    private ListMode mode;
    private List<Team> teams;
    private List<RadioStation> featuredStations;
    /**
     * In TEAMS mode, the first kept team's stations, sorted when settings exist; in RADIO_STATIONS
     * mode, the whole list given to setRadioStations.
     */
    private List<RadioStation> firstTeamStations;
    /**
     * The second kept team's stations, set only by setTeams.
     */
    private List<RadioStation> secondTeamStations;
    /**
     * Position-to-row memo, valid only until the next setter clears it; getItem fills it in TEAMS
     * mode only.
     */
    SparseArray<Object> itemCache = new SparseArray<>();
    SparseArray<Integer> viewTypeCache = new SparseArray<>();
    private AppPreferences settings;


    public TeamAndStationAdapter(Context context, AppPreferences settings) {
        inflater = LayoutInflater.from(context);
        this.settings = settings;
    }

    /**
     * Walks back from position to the nearest team header, which is the section the row belongs
     * to. Example: two featured stations and team A with three stations give rows 0-1 featured,
     * row 2 for A and rows 3-5 for A's stations. Position 4 checks rows 4, 3 and then 2, and
     * returns A; position 1 returns null. RADIO_STATIONS mode has no Team rows, so it returns
     * null.
     */
    public Team findTeamAtOrBefore(int position) {
        for (; position >= 0; position--) {
            Object item = getItem(position);
            if (item instanceof Team) {
                return (Team) item;
            }
        }
        return null;
    }

    /**
     * Switches to RADIO_STATIONS mode and shows the given list unsorted; featuredStations is kept
     * but not read in this mode.
     */
    public void setRadioStations(List<RadioStation> stations) {
        itemCache.clear();
        viewTypeCache.clear();
        teams = new ArrayList<Team>();
        mode = ListMode.RADIO_STATIONS;
        firstTeamStations = stations;

        notifyDataSetChanged();
    }

    /**
     * Keeps only teams with a non-empty station list. index counts kept teams only, so a skipped
     * team never takes the first or second slot. Those two lists are sorted once here, while later
     * teams are sorted in getItem. Without settings, the unsorted list is used and a warning is
     * logged.
     */
    public void setTeams(List<Team> updatedTeams, List<RadioStation> featuredStations) {
        itemCache.clear();
        viewTypeCache.clear();
        teams = new ArrayList<Team>();
        mode = ListMode.TEAMS;
        this.featuredStations = featuredStations;

        if (updatedTeams != null) {
            int index = 0;
            for (Team team : updatedTeams) {
                if (team.getRadioStationsList() != null && team.getRadioStationsList().size() > 0) { //only add teams that have radio stations
                    teams.add(team);
                    if (index == 0) {
                        List<RadioStation> sortedRadioStations = settings != null ?
                            team.getSortedRadioStations(settings) : team.getRadioStationsList();
                        if (settings == null) {
                            Log.w("MainActivity", "sharedPrefs is null, so no sorted radio stations");
                        }
                        firstTeamStations = sortedRadioStations;
                    }
                    else if (index == 1) {
                        List<RadioStation> sortedRadioStations = settings != null ?
                            team.getSortedRadioStations(settings) : team.getRadioStationsList();
                        if (settings == null) {
                            Log.w("MainActivity", "sharedPrefs is null, so no sorted radio stations");
                        }
                        secondTeamStations = sortedRadioStations;
                    }
                    index++;
                }
            }
        }

        notifyDataSetChanged();
    }

    /**
     * TEAMS mode counts the featured stations plus, for each team, one header and its stations:
     * two featured stations and teams with three and one stations give 2 + (1+3) + (1+1) = 8.
     */
    @Override
    public int getCount() {
        if (mode == ListMode.TEAMS) {
            int count = 0;
            if (featuredStations != null) {
                count += featuredStations.size();
            }
            if (teams != null) {
                for (Team team : teams) {
                    count++; //team header
                    count += team.getRadioStationsList().size();
                }
            }
            return count;
        }
        else {
            return firstTeamStations != null ? firstTeamStations.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Null results are never cached, so an out-of-range position repeats the walk each time.
        Object item = itemCache.get(position);
        if (item != null) {
            return item;
        }

        if (mode == ListMode.TEAMS) {
            // offset is the position of the row about to be examined, advanced by one for each
            // header and each station.
            int offset = 0;
            if (featuredStations != null && position < featuredStations.size()) {
                itemCache.put(position, featuredStations.get(position));
                return featuredStations.get(position);
            } else if (featuredStations != null) {
                offset += featuredStations.size();
            }
            int teamCount = 0;
            for (Team team : teams) {
                if (offset == position) {
                    itemCache.put(position, team);
                    return team;
                }
                offset++;
                List<RadioStation> stationList = null;
                // Station rows come from the lists setTeams stored for the first and second kept
                // team; later teams are sorted the same way here.
                if (teamCount == 0) {
                    stationList = firstTeamStations;
                } else if (teamCount == 1) {
                    stationList = secondTeamStations;
                } else {
                    stationList = settings != null ? team.getSortedRadioStations(settings) : team.getRadioStationsList();
                }
                for (RadioStation station : stationList) {
                    if (offset == position) {
                        itemCache.put(position, station);
                        return station;
                    }
                    offset++;
                }
                teamCount++;
            }
            return null;
        }
        else {
            // RADIO_STATIONS lookups are direct and not cached; a position past the end gives
            // null.
            if (firstTeamStations != null && firstTeamStations.size() > position) {
                return firstTeamStations.get(position);
            }
            else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Team rows give 0 and station rows 1, matching getViewTypeCount; a null row gives
     * IGNORE_ITEM_VIEW_TYPE, which is not cached.
     */
    @Override
    public int getItemViewType(int position) {
        Integer viewType = viewTypeCache.get(position);
        if (viewType != null) {
            return viewType;
        }

        Object item = getItem(position);
        if (item instanceof Team) {
            viewTypeCache.put(position, 0);
            return 0;
        }
        else if (item instanceof RadioStation){
            viewTypeCache.put(position, 1);
            return 1;
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // Inflates only when the list offers no recycled view; a recycled view comes from the same
        // view type, so its tag already holds the holder the binders read.
        if (convertView == null) {
            Object viewHolder;
            switch (viewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.listitem_section_header, parent, false);
                    viewHolder = new SectionHeaderViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.listitem_label_description, parent, false);
                    viewHolder = new TitleSubtitleCellViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
            }
        }

        switch (viewType) {
            case 0:
                Team team = (Team) getItem(position);
                SectionHeaderBinder.bindTeam(convertView, team);
                break;
            case 1:
                RadioStation station = (RadioStation) getItem(position);
                Integer iconId = null;
                // A rating of up shows a gold thumb and down a gray one; any other value, null
                // included, leaves iconId null, so the binder hides the icon.
                if ("up".equals(station.getRating())) {
                    iconId = R.drawable.ic_action_thumb_up_gold_20px;
                } else if ("down".equals(station.getRating())) {
                    iconId = R.drawable.ic_action_thumb_down_gray_20px;
                }
                TitleSubtitleCellBinder.bindCell(convertView, station.getName(), station.getDescription(), iconId);
                break;
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
