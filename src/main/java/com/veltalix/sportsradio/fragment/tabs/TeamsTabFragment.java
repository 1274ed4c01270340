/*
 * Teams tab of MainActivity: lists the teams of the selected league in a swipe-to-refresh list,
 * lets the user follow or favorite teams, and opens a radio station picker for a tapped team.
 * Appearance and league changes reload the filters through TeamsDAO, while filter changes, swipes
 * and follow or favorite toggles reload only the teams. onTeamsFiltersLoaded stores the chosen
 * league and conference in AppPreferences and then renders through onTeamsLoaded. AppPreferences
 * also holds whether the favorites or the following subset is shown. Picking a station may first
 * show a full-screen ad, keeping the station pending until playStation.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.json.objects.TeamsModel;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;
import com.veltalix.sportsradio.teamtable.cell.TeamsCellBinder;
import com.veltalix.sportsradio.teamtable.cell.TeamsCellViewHolder;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;

import app.core.shared.adapter.TeamsAdapter;
import app.dao.PushNotificationsDao;
import app.dao.TeamsDAO;
import app.settings.AppPreferences;
import app.settings.FollowUtils;

import java.util.ArrayList;
import java.util.Random;

public class TeamsTabFragment extends FragmentTab implements TeamsCellBinder.TeamCellActionListener, AdapterView.OnItemClickListener,
        TeamsDAO.TeamsCallback, PushNotificationsDao.PushAdGate, TeamRadioStationModalPanel.OnStationSelectedListener {

    @BindView(R.id.teams_table) ListView teamsTable;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.not_found_view) NotFoundView notFoundView;
    @BindView(R.id.pageLoadingOverlay) LoadingOverlay loadingOverlay;
    private Unbinder unbinder;
    private TeamsAdapter teamsAdapter;
    private TeamsModel teamsModel;
    private AppPreferences settings;
    private AlertDialog limitDialog;
    /**
     * Set when a follow toggle goes through; cleared on each appearance and checked on
     * disappearance so the followed-team list is pushed once.
     */
    private boolean followChanged = false;
    /**
     * Station and team held back while an interstitial ad shows; playStation plays them.
     */
    private RadioStation pendingStation;
    private Team pendingTeam;
    /**
     * League and sport of the selected league at the last teams load, used by onTabAppeared to
     * spot a league change; null until the first load.
     */
    private Integer selectedLeagueId;
    private Integer selectedSportId;
    private TeamsDAO teamsLoader;
    private PushNotificationsDao followedTeamsLoader;

    /**
     * Only sets up the toolbar; team data is fetched by loadTab from onTabAppeared, which the base
     * class calls right after this.
     */
    @Override
    public void loadData() {
        activity.updateToolbarSettings(null, true, true, true, true, false, false);
    }

    /**
     * Shows the in-tab overlay rather than the activity spinner, and always asks for filters with
     * refresh true.
     */
    private void reloadTeams() {
        activity.showLoading(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        teamsLoader.cancelActiveCalls();
        teamsLoader.loadTeamsFilters(true);
    }

    /**
     * Refetches teams only and keeps the current filters; the flag is passed through unchanged to
     * the loader.
     */
    private void refreshTeams(boolean fromLoadTab) {
        activity.showLoading(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        teamsLoader.cancelActiveCalls();
        teamsLoader.loadTeams(fromLoadTab);
    }

    /**
     * With a leagues model already on the activity this defers to reloadTeams and shouldRefresh is
     * ignored; otherwise the activity-wide spinner replaces the overlay during the first filter
     * load.
     */
    private void loadTab(boolean shouldRefresh) {
        Log.d("TeamsTabFragment", "inside loadTab");
        if (activity.getLeaguesModel() != null) {
            reloadTeams();
            return;
        }
        loadingOverlay.setVisibility(View.GONE);
        activity.showLoading(true);
        teamsLoader.cancelActiveCalls();
        teamsLoader.loadTeamsFilters(shouldRefresh);
    }

    /**
     * The three empty-state variants differ only in image and text; showNoTeamsView clears the
     * second line with null.
     */
    private void showNoFavoritesView() {
        notFoundView.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_heart_empty));
        notFoundView.setLineOneText(getString(R.string.teams_no_favorites_found));
        notFoundView.setLineTwoText(getString(R.string.favorites_instructions));
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoFollowedTeamsView() {
        notFoundView.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_follow_off));
        notFoundView.setLineOneText(getString(R.string.teams_no_followed_teams_found));
        notFoundView.setLineTwoText(getString(R.string.following_instructions));
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoTeamsView() {
        notFoundView.setImage(ContextCompat.getDrawable(getContext(), R.drawable.ic_team_off));
        notFoundView.setLineOneText(getString(R.string.no_teams_found));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }

    /**
     * Chance per selection in percent: nextInt(100) yields 0 to 99, so with a frequency of 25 the
     * 25 values 0 to 24 show an ad. A frequency of 0 never shows one and 100 or more always does,
     * and users who removed ads never get one.
     */
    private boolean shouldShowFullScreenAd(boolean isThumbsUp) {
        if (settings.hasRemovedAds()) {
            return false;
        }
        int i;
        if (isThumbsUp) {
            i = this.getResources().getInteger(R.integer.full_screen_ad_thumbs_up_frequency);
        } else {
            i = this.getResources().getInteger(R.integer.full_screen_ad_frequency);
        }

        Random rand = new Random();
        int testNum = rand.nextInt(100);
        return testNum < i;
    }

    /**
     * Plays the pair stored by onStationSelected; both are still null if the ad path never ran.
     */
    @Override
    public void playStation() {
        activity.updateToolbarStation(this.pendingStation, this.pendingTeam);
    }
    @Override
    public void onStationSelected(Team team, RadioStation station) {
        // A station rated "up" uses the thumbs-up frequency; any other rating, null included, uses
        // the general one.
        if (this.shouldShowFullScreenAd("up".equals(station.getRating()))) {
            // Playback stops and the choice is parked until playStation instead of playing under
            // the ad.
            activity.onRadioStopped();
            this.pendingStation = station;
            this.pendingTeam = team;
            activity.showInterstitialAd();
        } else {
            activity.updateToolbarStation(station, team);
        }
    }
    @Override
    public void showError(String message) {
        // Both loading indicators are cleared before the dialog so neither keeps spinning behind
        // it.
        activity.showLoading(false);
        loadingOverlay.setVisibility(View.GONE);
        activity.showErrorDialog("Error", message);
    }

    @Override
    public void scrollToTop() {
        teamsTable.smoothScrollToPosition(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("TeamsTabFragment", "inside onCreateView");
        FrameLayout v = (FrameLayout) inflater.inflate(R.layout.teams_tab, container, false);
        // Binding comes first because the list and refresh layout are used just below; they stay
        // valid until unbind in onDestroyView.
        this.unbinder = ButterKnife.bind(this, v);
        this.settings = new AppPreferences(inflater.getContext());
        this.teamsAdapter = new TeamsAdapter(activity, settings, this);
        this.teamsTable.setAdapter(this.teamsAdapter);
        this.teamsTable.setOnItemClickListener(this);
        this.refreshLayout.setColorSchemeResources(R.color.primary);
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; progress shows instead in the loading overlay
                // that refreshTeams makes visible.
                TeamsTabFragment.this.refreshTeams(false);
                refreshLayout.setRefreshing(false);
            }
        });
        // Both loaders get this fragment as callback and the app's own package info; if the lookup
        // throws, they are left unassigned.
        try {
            this.teamsLoader = new TeamsDAO(this, inflater.getContext(), inflater.getContext().getPackageManager().
                    getPackageInfo(inflater.getContext().getPackageName(), 0));
            this.followedTeamsLoader = new PushNotificationsDao(this, inflater.getContext(), inflater.getContext().getPackageManager().
                    getPackageInfo(inflater.getContext().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException ex) {
        }
        // Marks the view as created last, once the loaders exist, so the base class can fire the
        // appearance that calls loadTab.
        this.onViewCreated();
        return v;
    }

    @Override
    public void onDestroyView() {
        Log.d("TeamsTabFragment", "inside onDestroyView");
        // super clears the view-created flag before unbind sets the bound views to null.
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public boolean isAdEnabled() {
        return this.activity.isAdEnabled();
    }

    @Override
    public boolean isFavoritesShowing() {
        Log.d("TeamsTabFragment", "insde getFavoritesShowing [" + this.settings.isTeamsFavoritesShowing() + "]");
        return this.settings.isTeamsFavoritesShowing();
    }

    /**
     * Always clears following, so at most one subset is set; the list and empty view stay hidden
     * until onTeamsLoaded shows one of them.
     */
    @Override
    public void showFavorites(boolean isFavoritesShowing) {
        this.settings.setTeamsFavoritesShowing(isFavoritesShowing);
        this.settings.setTeamsFollowingShowing(false);
        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);
        loadTab(true);
    }

    /**
     * Only subposition is used: it indexes the filter list, and that filter's id becomes the
     * stored conference.
     */
    @Override
    public void onFilterSelected(int position, int subposition) {
        this.teamsModel.setFilterIndex(subposition);
        this.settings.setScoresConferenceId(this.teamsModel.getSelectedFilter().getFilterId());
        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);
        refreshTeams(true);
    }

    @Override
    public boolean isFollowingShowing() {
        return this.settings.isTeamsFollowingShowing();
    }

    /**
     * Changing league resets the conference and both subsets, and the league counts as offseason
     * only when getIsOffseason is "Y" in any case. reloadTeams then fetches filters again for the
     * new league.
     */
    @Override
    public void onLeagueSelected(int position, int subposition) {
        this.activity.getLeaguesModel().setSelectedLeague(position, subposition);
        League league = this.activity.getLeaguesModel().getSelectedLeague();
        this.settings.setScoresSportId(league.getSportId());
        this.settings.setScoresLeagueId(league.getLeagueId());
        this.settings.setScoresConferenceId(null);
        this.settings.setSportLeagueOffseason("Y".equalsIgnoreCase(league.getIsOffseason()));
        this.settings.setTeamsFollowingShowing(false);
        this.settings.setTeamsFavoritesShowing(false);
        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);
        reloadTeams();
    }

    @Override
    public ConferencesModel getConferences() {
        return this.teamsModel;
    }

    /**
     * The limit dialog is kept in limitDialog so onTabDisappeared can dismiss it; a refused follow
     * returns before followChanged is set.
     */
    @Override
    public void onFollowClicked(TeamsCellViewHolder viewHolder, int section, int row, boolean on) {
        Team team = this.teamsModel.getTeamAt(section, row);
        Integer leagueId = team.getLeagueId().intValue();
        Integer sportId = team.getSportId().intValue();
        Long teamId = team.getTeamId();
        if (!FollowUtils.canFollow(settings, teamId, leagueId, sportId)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.follow_limit_modal_message));
            builder.setTitle(getString(R.string.follow_limit_modal_title));
            builder.setPositiveButton(getString(R.string.ok), null);
            limitDialog = builder.create();
            limitDialog.show();
            return;
        }
        FollowUtils.toggleFollowed(settings, teamId, leagueId, sportId);
        // While only followed teams are listed, a toggle can add or drop a row, so the list is
        // fetched again; otherwise redrawing the rows is enough.
        if (settings.isTeamsFollowingShowing()) {
            refreshTeams(false);
        } else {
            teamsAdapter.notifyDataSetChanged();
        }
        followChanged = true;
    }

    @Override
    public void showFollowing(boolean isFollowingShowing) {
        this.settings.setTeamsFavoritesShowing(false);
        this.settings.setTeamsFollowingShowing(isFollowingShowing);
        notFoundView.setVisibility(View.GONE);
        teamsTable.setVisibility(View.GONE);
        loadTab(true);
    }

    /**
     * Same flow as onFollowClicked, but without a limit check and without setting followChanged.
     */
    @Override
    public void onFavClicked(TeamsCellViewHolder viewHolder, int section, int row, boolean on) {
        Team team = this.teamsModel.getTeamAt(section, row);
        Integer leagueId = team.getLeagueId().intValue();
        Integer sportId = team.getSportId().intValue();
        Long teamId = team.getTeamId();
        FollowUtils.toggleFavorite(settings, teamId, leagueId, sportId);
        if (settings.isTeamsFavoritesShowing()) {
            refreshTeams(false);
        } else {
            teamsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTeamsLoaded(TeamsModelInt response, boolean shouldUpdate) {
        // A null response keeps the current model, which onTeamsFiltersLoaded relies on; a model
        // must exist by then, since teamsModel is read below.
        if (response != null) {
            if (this.teamsModel == null) {
                this.teamsModel = new TeamsModel(response);
            } else {
                this.teamsModel.update(response);
            }
        }
        // Records the league this load belongs to, for the comparison in onTabAppeared.
        if (activity.getLeaguesModel() != null) {
            selectedLeagueId = activity.getLeaguesModel().getSelectedLeague().getLeagueId();
            selectedSportId = activity.getLeaguesModel().getSelectedLeague().getSportId();
        }
        this.teamsAdapter.setTeamsModel(this.teamsModel);

        // An empty result picks its message by priority: favorites first, then following, then no
        // teams at all.
        if (this.teamsModel.getTeamSections() == null || this.teamsModel.getTeamSections().size() <= 0) {
            if (settings.isTeamsFavoritesShowing()) {
                showNoFavoritesView();
            } else if (settings.isTeamsFollowingShowing()) {
                showNoFollowedTeamsView();
            } else {
                showNoTeamsView();
            }
            teamsTable.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            teamsTable.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        }
        // onTabAppeared later passes !dataLoaded || refreshOnAppear to loadTab; for example, with
        // refreshOnAppear false a second appearance asks for no refresh.
        this.dataLoaded = true;
        activity.showLoading(false);
        loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void onTabAppeared() {
        Log.d("TeamsTabFragment","inside viewDidAppear");
        followChanged = false;
        notFoundView.setVisibility(View.GONE);
        // The leagues model is rebuilt on every appearance from the leagues resource array and the
        // stored league and sport ids.
        String[] leagues = this.activity.getResources().getStringArray(R.array.leagues);
        LeaguesModel leaguesModel = LeaguesModel.build(leagues, this.settings.getScoresLeagueId(), this.settings.getScoresSportId(), this.settings);
        this.activity.setSelectedLeague(leaguesModel);
        // If the league loaded last (say league 3) differs from the one now selected (say 5), the
        // stale list is hidden until the new load ends; before any load both ids are null and
        // nothing is hidden.
        if (selectedLeagueId != null && selectedSportId != null && (!selectedLeagueId.equals(this.activity.getLeaguesModel().getSelectedLeague().getLeagueId()) ||
                !selectedSportId.equals(this.activity.getLeaguesModel().getSelectedLeague().getSportId()))) {
            teamsTable.setVisibility(View.GONE);

        }
        this.activity.refreshToolbarState();
        loadTab(!dataLoaded || this.refreshOnAppear);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Only team rows can be tapped; the adapter gives the tapped row's team, in any section.
        Team team = (Team) this.teamsAdapter.getItem(position);
        // A tap on a team without stations does nothing. Otherwise the modal gets a one-team list
        // plus the model's stations sorted by settings, and an interstitial is preloaded unless
        // ads were removed.
        if (team.getRadioStationsList() != null && team.getRadioStationsList().size() > 0) {
            TeamRadioStationModalPanel modalPanel = new TeamRadioStationModalPanel();
            ArrayList<Team> teams = new ArrayList<>();
            teams.add(team);
            modalPanel.initWithTeams(teams, this.teamsModel.getSortedRadioStations(this.settings), this, this.settings);
            modalPanel.show(this.getFragmentManager(), "TeamRadioStationModalPanel");
            if (!this.settings.hasRemovedAds()) {
                this.activity.loadInterstitialAd();
            }
        }
    }

    @Override
    public void onTabDisappeared() {
        Log.d("TeamsTabFragment","inside viewDidDisappear");
        // Pending loads stop and an open follow-limit dialog closes; followed teams are sent only
        // if a follow changed since the last appearance.
        this.teamsLoader.cancelActiveCalls();
        if (this.limitDialog != null) {
            this.limitDialog.dismiss();
        }
        if (followChanged) {
            followedTeamsLoader.updateFollowedTeams();
        }
    }

    /**
     * Merges the response as onTeamsLoaded does, then writes back to settings the activity's
     * selected league with its sport and offseason flag, plus the selected filter's id or null. It
     * renders with a null response so the model is not merged twice.
     */
    @Override
    public void onTeamsFiltersLoaded(TeamsModelInt response, boolean shouldUpdate) {
        if (response != null) {
            if (this.teamsModel == null) {
                this.teamsModel = new TeamsModel(response);
            } else {
                this.teamsModel.update(response);
            }
        }
        this.activity.refreshToolbarState();
        this.activity.resetToolbarState();
        if (this.activity.getLeaguesModel() != null) {
            this.settings.setScoresLeagueId(this.activity.getLeaguesModel().getSelectedLeague().getLeagueId());
            this.settings.setScoresSportId(this.activity.getLeaguesModel().getSelectedLeague().getSportId());
            this.settings.setSportLeagueOffseason("Y".equalsIgnoreCase(this.activity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
        }
        Filter filter = this.teamsModel.getSelectedFilter();
        if (filter != null) {
            this.settings.setScoresConferenceId(filter.getFilterId());
        } else {
            this.settings.setScoresConferenceId(null);
        }
        this.onTeamsLoaded(null, shouldUpdate);
    }
}
