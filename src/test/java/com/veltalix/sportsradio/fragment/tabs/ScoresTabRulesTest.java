/*
 * Builds score adapters straight from JSON and checks, under Robolectric, which row type each game
 * gets and what its cell shows, with no server or activity behind them. Each test turns a game
 * string from game into a one-page, one-section scores reply through adapter, which Gson parses
 * into a ScoresModel for a ScoresAdapter, and then reads that adapter's view types and views.
 * Favourites and follows come from the shared AppPreferences field, so a toggle made in a test
 * shows in every cell built after it.
 */
package com.veltalix.sportsradio.fragment.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.scoretable.ScoresAdapter;
import app.settings.AppPreferences;
import app.settings.FollowUtils;

import com.google.gson.Gson;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.dao.responses.SportsScoresResponse;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rules the score cells rest on: status and cell type choose the row, favourites its icons. */
@RunWith(RobolectricTestRunner.class)
public class ScoresTabRulesTest {

    /**
     * Wrapping the application in AppTheme lets the cell layouts inflated from this context
     * resolve their theme attributes.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final AppPreferences prefs = new AppPreferences(context);

    /**
     * Every game has league 3, sport 2 and one period scored 3 to 5; the first team, 301, is the
     * only one with can_follow 'Y', and the second, 302, holds the 5.
     */
    private static String game(int cellType, int status) {
        return "{'cell_type_id':" + cellType + ",'event_status_id':" + status + ",'league_id':3,'sport_id':2,"
                + "'start_datetime':1700000000,'time_format':'h:mm a','periods':[{'name':'1','visitor_score':'3','home_score':'5'}],"
                + "'teams':[{'team_id':301,'name':'V','score':3,'can_follow':'Y'},{'team_id':302,'name':'H','score':5}]}";
    }

    /** A list of one dated section holding these games. */
    private ScoresAdapter adapter(String... games) {
        // Section type 1 is the one the row-type tests are written against.
        return adapter(1, games);
    }

    private ScoresAdapter adapter(int sectionType, String... games) {
        // The reply holds one page and one day whose type is sectionType; begin_milli is the day's
        // header_datetime, 1700000000, in milliseconds.
        String json = "{'pages':[{'begin_milli':1700000000000,'header':'TODAY'}],'scorepage_index':0,'filter_index':-1,"
                + "'days':[{'type':" + sectionType + ",'header_datetime':1700000000,'datetime_format':'d','events':[" + String.join(",", games) + "]}]}";
        ScoresAdapter adapter = new ScoresAdapter(context, prefs, null, null);
        // The JSON is written with single quotes for readability and switched to double quotes
        // here, because Gson's parser needs standard quoting for names and strings.
        adapter.setModel(new ScoresModel(new Gson().fromJson(json.replace('\'', '"'), SportsScoresResponse.class)));
        return adapter;
    }

    private View cell(String game) {
        // Position 0 is the section's date header, so the first game sits at position 1.
        return adapter(game).getView(1, null, new ListView(context));
    }

    @Test
    public void statusAndCellTypeChooseTheRow() {
        // Five games in one section give six positions, the header first.
        ScoresAdapter adapter = adapter(game(1, 2), game(2, 3), game(1, 4), game(3, 4), game(4, 2));
        int[] types = new int[adapter.getCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = adapter.getItemViewType(i);
        }
        // date header; started game; baseball; not started; race preview; a started game of cell type 4
        assertEquals("[0, 5, 6, 7, 9, 5]", java.util.Arrays.toString(types));
        // cell type 4 never shows scores
        assertEquals(View.GONE, adapter.getView(5, null, new ListView(context)).findViewById(R.id.total_lbl).getVisibility());
    }

    @Test
    public void aRaceSectionWhoseFirstEventHasNoTeamsListsEachEvent() {
        // The pattern runs from the teams array to the end of the one-line string, and the closing
        // brace ends the object again, leaving a race event with no teams.
        String race = game(3, 2).replaceAll(",'teams'.*", "}");
        ScoresAdapter adapter = adapter(2, race, race, race);
        // Section type 2 with three team-less events gives one header plus one row per event, and
        // the last event, at position 3, gets the race preview type 9.
        assertEquals(4, adapter.getCount());
        assertEquals(9, adapter.getItemViewType(3));
    }

    @Test
    public void listeningToThreeTeamsListsTheThirdTeamsStations() {
        List<Team> teams = new ArrayList<>();
        // Each team gets one station whose id equals the team id.
        for (int id = 1; id <= 3; id++) {
            teams.add(new Gson().fromJson("{\"team_id\":" + id + ",\"radio_stations\":[{\"radio_station_id\":" + id + "}]}", Team.class));
        }
        TeamAndStationAdapter adapter = new TeamAndStationAdapter(context, prefs);
        adapter.setTeams(teams, null);
        // Three team rows and three station rows; position 5, the last, is the third team's
        // station.
        assertEquals(6, adapter.getCount());
        assertEquals(3, ((RadioStation) adapter.getItem(5)).getId().intValue());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured for real
    public void aTeamNameFitsFromTheSizeItIsGivenAndEllipsizesWhenNothingFits() {
        AutoResizeTextView name = cell(game(2, 2)).findViewById(R.id.inprogress_name_lbl);
        // With no padding, the whole laid-out width is room for text.
        name.setPadding(0, 0, 0, 0);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40);
        name.layout(0, 0, 1000, 1000);
        // A 1000-pixel box fits the name at the 40-pixel size it was given, so the size is kept.
        assertEquals(40f, name.getTextSize(), 0);
        // a label narrower than the ellipsis, with room for one of the name's lines at the least size
        name.setText("Harbor City");
        name.layout(0, 0, 3, 30);
        assertEquals("...", name.getText().toString());
    }

    @Test
    public void aStartedGameShowsItsScoresAndLeaderANotStartedOneTheFavouriteAndFollowButtons() {
        // Cell type 2 with status 2 gives the in-progress cell.
        View live = cell(game(2, 2));
        assertEquals(View.VISIBLE, live.findViewById(R.id.started_view).getVisibility());
        // a started game with no status texts leaves the status blank
        assertEquals("", ((TextView) live.findViewById(R.id.twoteams_combined_status_lbl)).getText().toString());
        assertEquals(View.VISIBLE, live.findViewById(R.id.twoteams_hits_header_lbl).getVisibility());
        // The home team leads 5 to 3, so only the home row shows its win icon frame.
        assertEquals(View.GONE, live.findViewById(R.id.visitor_row_view).findViewById(R.id.inprogress_win_icon_frame).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.home_row_view).findViewById(R.id.inprogress_win_icon_frame).getVisibility());

        // With nothing favourited yet, the favourite button of a not-started game is dimmed to
        // 0.35.
        assertEquals(0.35f, cell(game(1, 5)).findViewById(R.id.not_started_fav_btn).getAlpha(), 0);
        // Team 301 in league 3 and sport 2 matches the ids in game, so cells built after this show
        // it as a favourite.
        FollowUtils.toggleFavorite(prefs, 301L, 3, 2);
        View later = cell(game(1, 4));
        assertEquals(1f, later.findViewById(R.id.not_started_fav_btn).getAlpha(), 0);
        // only a team that can be followed gets the follow button
        assertEquals(View.VISIBLE, later.findViewById(R.id.not_started_follow_btn).getVisibility());
        // Team 302 has no can_follow, so the home row hides its follow button.
        assertEquals(View.GONE, later.findViewById(R.id.home_row_view).findViewById(R.id.not_started_follow_btn).getVisibility());
    }
}
