/*
 * Shows a league's standings table in a tab, loading data through a StandingsDao that reports back
 * to this fragment as its listener. When the tab appears, the selected league is rebuilt from
 * saved preferences and loadTab asks the presenter for standings filters. onStandingsFiltersLoaded
 * merges the result into the standings model, saves the chosen league and conference, then hands
 * off to onStandingsLoaded, which fills the adapter and switches between the table and the
 * not-found view. Choosing a league or a conference filter, or swiping to refresh, cancels the
 * active request before starting a new load.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltalix.motorsportsRadio.R;
import sports.radio.app.adapters.StandingsAdapter;
import app.dao.StandingsDao;
import app.settings.AppPreferences;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.StandingsModel;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;

public class StandingsTabFragment extends FragmentTab implements StandingsDao.StandingsListener {

    private static final String LOG_TAG = StandingsTabFragment.class.getSimpleName();

    private StandingsAdapter standingsAdapter;
    private Unbinder viewUnbinder;
    /**
     * Created from the first non-null model delivered by either load callback and updated in place
     * afterwards; getConferences returns this same object to supply filter choices.
     */
    private StandingsModel standings;
    private AppPreferences settings;
    /**
     * League and sport of the last standings load, set only while a leagues model exists;
     * onTabAppeared compares them with the current selection to decide whether the old table must
     * be hidden.
     */
    private Integer leagueId;
    private Integer sportId;

    /**
     * Assigned only when the package info lookup in onCreateView succeeds.
     */
    private StandingsDao presenter;

    @BindView(R.id.standings_table) ListView standingsTable;
    @BindView(R.id.swiperefresh) SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pageLoadingOverlay) LoadingOverlay loadingOverlay;
    @BindView(R.id.not_found_view) NotFoundView notFoundView;

    /**
     * Shows the page overlay rather than the activity's loading indicator, cancels whatever
     * request is active, and reloads filters (not just standings) with refreshed set to true.
     */
    private void loadStandings() {
        activity.showLoading(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        presenter.cancelActiveCalls();
        presenter.loadStandingsFilters(true);

    }

    /**
     * Reloads only the standings for the current filter; showDialog is false for a swipe refresh
     * and true after a filter change.
     */
    private void refreshStandings(boolean showDialog) {
        activity.showLoading(false);
        loadingOverlay.setVisibility(View.VISIBLE);
        presenter.cancelActiveCalls();
        presenter.loadStandings(showDialog);
    }

    /**
     * Picks the loading indicator by whether leagues are already known: with a leagues model the
     * overlay is shown and filters reload with refreshed true whatever the argument; without one
     * the activity indicator is shown and refreshed is passed through.
     */
    private void loadTab(boolean refreshed) {
        Log.d(LOG_TAG, "inside loadTab");
        if (activity.getLeaguesModel() != null) {
            loadStandings();

        } else {
            loadingOverlay.setVisibility(View.GONE);
            activity.showLoading(true);
            presenter.cancelActiveCalls();
            presenter.loadStandingsFilters(refreshed);
        }
    }

    /**
     * Sets the image and the first text line and clears the second; later code only toggles this
     * view's visibility.
     */
    private void showNotFound() {
        notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_standings));
        notFoundView.setLineOneText(getString(R.string.no_standings_found));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String errorMessage) {
        activity.showLoading(false);
        loadingOverlay.setVisibility(View.GONE);
        activity.showErrorDialog("Error", errorMessage);
    }

    @Override
    public void playStation() {

    }

    @Override
    public void scrollToTop() {
        standingsTable.smoothScrollToPosition(0);
    }

    @Override
    public boolean isFavoritesShowing() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "inside onCreateView");

        // Views must be bound before the adapter, refresh listener and not-found view below touch
        // them.
        FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.standings_tab, container, false);
        viewUnbinder = ButterKnife.bind(this, rootView);
        settings = new AppPreferences(inflater.getContext());

        standingsAdapter = new StandingsAdapter(activity);
        standingsTable.setAdapter(standingsAdapter);

        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because refreshStandings shows progress
                // through the loading overlay instead.
                refreshStandings(false);
                refreshLayout.setRefreshing(false);
            }
        });

        showNotFound();

        PackageInfo pinfo;
        try {
            pinfo = inflater.getContext().getPackageManager().getPackageInfo(inflater.getContext().getPackageName(), 0);
            presenter = new StandingsDao(this, inflater.getContext(), pinfo);
        } catch (PackageManager.NameNotFoundException e) {}

        onViewCreated();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "inside onDestroyView");
        super.onDestroyView();
        // Clears the bound views; a new binder is created on the next onCreateView.
        viewUnbinder.unbind();
    }

    @Override
    public boolean isActive() {
        return activity.isActive();
    }

    @Override
    public void onFilterSelected(int position, int itemIndex) {
        // itemIndex chooses the filter; its id is saved as the conference, and the table and
        // not-found view stay hidden until onStandingsLoaded decides which one to show.
        standings.setFilterIndex(itemIndex);
        settings.setStandingsConferenceId(standings.getSelectedFilter().getFilterId());
        standingsTable.setVisibility(View.GONE);
        notFoundView.setVisibility(View.GONE);
        refreshStandings(true);
    }

    @Override
    public boolean isFollowingShowing() {
        return false;
    }

    @Override
    public void onLeagueSelected(int groupPosition, int childPosition) {
        // Updates the shared leagues model, then persists sport, league and an offseason flag that
        // is true only when the league's value equals "Y" ignoring case, before reloading filters.
        activity.getLeaguesModel().setSelectedLeague(groupPosition, childPosition);
        League selectedLeague = activity.getLeaguesModel().getSelectedLeague();

        settings.setScoresSportId(selectedLeague.getSportId());
        settings.setScoresLeagueId(selectedLeague.getLeagueId());
        settings.setSportLeagueOffseason("Y".equalsIgnoreCase(selectedLeague.getIsOffseason()));

        standingsTable.setVisibility(View.GONE);
        notFoundView.setVisibility(View.GONE);
        loadStandings();
    }

    @Override
    public ConferencesModel getConferences() {
        return standings;
    }

    @Override
    public void loadData() {
        // Only adjusts the toolbar; data loading is started from onTabAppeared.
        activity.updateToolbarSettings(null, true, false, false, true, true, false);
    }

    @Override
    public void onStandingsLoaded(StandingsModelInt model, boolean refreshed) {
        // A null model keeps the current standings unchanged, which is how
        // onStandingsFiltersLoaded reuses this method without merging twice.
        if (model != null) {
            if (standings == null) {
                standings = new StandingsModel(model);
            } else {
                standings.update(model);
            }
        }

        if (activity.getLeaguesModel() != null) {
            leagueId = activity.getLeaguesModel().getSelectedLeague().getLeagueId();
            sportId = activity.getLeaguesModel().getSelectedLeague().getSportId();
        }

        standingsAdapter.setStandings(standings);

        // A null or empty row list shows the not-found view; any rows show the table.
        if (standings.getRows() == null || standings.getRows().size() <= 0) {
            standingsTable.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            standingsTable.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        }

        // Once set, later appearances of the tab reload according to refreshOnAppear instead of
        // always.
        dataLoaded = true;

        activity.showLoading(false);
        loadingOverlay.setVisibility(View.GONE);
    }

    @Override
    public void showFavorites(boolean isVisible) {

    }

    @Override
    public void onTabAppeared() {
        Log.d(LOG_TAG, "inside viewDidAppear");
        notFoundView.setVisibility(View.GONE);

        // Rebuilds the selected league from the leagues string array and the league and sport ids
        // saved in preferences.
        activity.setSelectedLeague(LeaguesModel.build(
                activity.getResources().getStringArray(R.array.leagues),
                settings.getScoresLeagueId(),
                settings.getScoresSportId(),
                settings
        ));

        // Hide the old table when the selected league differs from the one last shown
        if (leagueId != null && sportId != null
                && (!leagueId.equals(activity.getLeaguesModel().getSelectedLeague().getLeagueId())
                || !sportId.equals(activity.getLeaguesModel().getSelectedLeague().getSportId()))) {
            standingsTable.setVisibility(View.GONE);
        }

        activity.refreshToolbarState();
        // On first appearance dataLoaded is false, so refreshed is true; afterwards
        // refreshOnAppear decides.
        loadTab(!dataLoaded ? true : refreshOnAppear);
    }

    @Override
    public void onStandingsFiltersLoaded(StandingsModelInt model, boolean refreshed) {
        if (model != null) {
            if (standings == null) {
                standings = new StandingsModel(model);
            } else {
                standings.update(model);
            }
        }

        // Toolbar state is refreshed and reset before the selected league is persisted below.
        activity.refreshToolbarState();
        activity.resetToolbarState();

        // Saves the current league, sport and offseason flag so the next onTabAppeared rebuilds
        // the same selection.
        if (activity.getLeaguesModel() != null) {
            settings.setScoresLeagueId(activity.getLeaguesModel().getSelectedLeague().getLeagueId());
            settings.setScoresSportId(activity.getLeaguesModel().getSelectedLeague().getSportId());
            settings.setSportLeagueOffseason("Y".equalsIgnoreCase(activity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
        }

        Filter filter = standings.getSelectedFilter();

        // With no selected filter the saved conference id is cleared to null.
        if (filter != null)
            settings.setStandingsConferenceId(filter.getFilterId());
        else
            settings.setStandingsConferenceId(null);

        onStandingsLoaded(null, refreshed);
    }

    @Override
    public void onTabDisappeared() {
        Log.d(LOG_TAG, "inside didDisappear");
        // Stops pending requests so no load runs while the tab is hidden.
        presenter.cancelActiveCalls();
    }

    @Override
    public void showFollowing(boolean visible) {

    }
}
