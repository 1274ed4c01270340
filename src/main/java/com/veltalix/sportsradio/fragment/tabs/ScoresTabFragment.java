/*
 * Shows game scores for a chosen league, or for the user's favorite teams, inside a ViewPager of
 * score pages. The current page hosts one shared ListView, or a not-found view when there are no
 * sections. Loading runs in two steps: loadTab or reloadScores asks SportsScoresDao for page
 * headers, then onSportsHeadersLoaded saves the league, conference and page choices to
 * AppPreferences and hands off to onSportsScoresLoaded. onSportsScoresLoaded renders through
 * showScores and arms a one-minute timer whose ticks call loadScores. Page swipes, filter and
 * league changes and the favorites switch all lead back to loadScores or loadTab. The shared state
 * is scoresModel plus the saved page indices and favorites flag in userSettings, and onCreateView
 * must run first because it builds the adapters, preferences and loaders that every later callback
 * uses.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import app.dao.PushNotificationsDao;
import app.dao.SportsScoresDao;
import app.scores.ScorePageAdapter;
import app.scoretable.ScoresAdapter;
import app.settings.AppPreferences;
import app.settings.FollowUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.Filter;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.json.objects.ScoresModelInt;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.scorepage.ScorePageFragment;
import com.veltalix.sportsradio.scoretable.scorecell.header.MotorsportsSectionHeaderBinder;
import com.veltalix.sportsradio.scoretable.scorecell.header.MotorsportsSectionHeaderViewHolder;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;
import com.veltalix.sportsradio.widgets.notFound.NotFoundView;
import com.veltalix.sportsradio.widgets.twoTeamCell.TwoTeamsScoreView;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

/**
 * One object serves as the listener for the pager, the arrow buttons, the data loaders, score
 * cells, section headers, the favorite modal, score pages and the station panel, so all of those
 * call back into the methods below.
 */
public class ScoresTabFragment extends FragmentTab implements ViewPager.OnPageChangeListener,
        View.OnClickListener, SportsScoresDao.SportsScoresListener,
        PushNotificationsDao.PushAdGate, TwoTeamsScoreView.TwoTeamsScoreListener,
        MotorsportsSectionHeaderBinder.ListenNowListener,
        FavNotifySelectModalFragment.FavoriteChangeListener, ScorePageFragment.ScorePageListener,
        TeamRadioStationModalPanel.OnStationSelectedListener {

    @BindView(R.id.mainLoadingOverlay)
    LoadingOverlay loadingOverlay;

    /**
     * Like scoresTable, this view is moved into whichever score page is current when a load
     * returns no sections.
     */
    @BindView(R.id.not_found_view)
    NotFoundView notFoundView;

    /**
     * Detached from the tab layout in onCreateView and then placed into the current score page
     * through setContent or setPendingView, so only one page ever shows the table.
     */
    @BindView(R.id.scores_table)
    ListView scoresTable;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private SportsScoresDao scoreDataLoader;
    private PushNotificationsDao followedTeamsUpdater;

    /**
     * Stays null until the first headers or scores arrive; after that it is updated in place
     * rather than replaced.
     */
    private ScoresModel scoresModel;
    private ScoresAdapter tableAdapter;
    private ScorePageAdapter scorePagesAdapter;

    /**
     * Records whether the table or the not-found view was placed last, so showScores can detach it
     * when the other takes over.
     */
    private View currentEmptyView = null;

    /**
     * League and sport of the last rendered scores; onTabAppeared compares them with the current
     * selection to detect a league change.
     */
    private Integer leagueId;
    private Integer sportId;

    /**
     * Set by follow or favorite changes and cleared on tab appearance; onTabDisappeared pushes
     * followed teams only when it is true.
     */
    private boolean followChanged = false;
    /**
     * Updated before showScores moves the pager, so the resulting onPageSelected sees the same
     * position and does not start a second load.
     */
    private Integer scorePageIndex;
    /**
     * Stays false while onCreateView sets the first page, so that setCurrentItem(2) cannot reach
     * loadScores before scoresModel exists.
     */
    private boolean pageListenerEnabled = false;
    private AppPreferences userSettings;

    private AlertDialog alertDialog;

    private FavNotifySelectModalFragment favNotifyModal;

    /**
     * 60_000 ms is one minute between automatic score reloads.
     */
    private int refreshIntervalMs = 60_000;
    /**
     * All pending posts are cleared in onStop, in onTabDisappeared and before each reschedule in
     * onSportsScoresLoaded, so at most one tick is normally pending.
     */
    private Handler refreshHandler = new Handler();
    /**
     * Each run calls refreshTimerTick, which reposts this same runnable, forming the repeating
     * refresh loop.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshTimerTick();
        }
    };

    /**
     * Holds the station and team chosen while an interstitial ad is showing, until playStation
     * hands them to the toolbar.
     */
    private RadioStation selectedRadioStation;
    private Team selectedTeam;

    private Unbinder unbinder;



    /**
     * Each of these three helpers only fills and shows notFoundView; showScores still has to place
     * it into a page.
     */
    private void showFavoritesNotFound() {
        notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_heart_empty));
        notFoundView.setLineOneText(getString(R.string.no_favorites_found));
        notFoundView.setLineTwoText(getString(R.string.favorites_instructions));
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showNoGamesFound() {
        notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_games));
        notFoundView.setLineOneText(getString(R.string.no_games_found));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }

    private void showOffseasonNotFound() {
        notFoundView.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_no_games));
        notFoundView.setLineOneText(getString(R.string.sport_in_offseason));
        notFoundView.setLineTwoText(null);
        notFoundView.setVisibility(View.VISIBLE);
    }


    private boolean shouldShowFullScreenAd(boolean showThumbsUpFrequency) {
        // When userSettings.hasRemovedAds() is true, no full-screen ad is ever shown, whatever the frequency
        // resources say.
        if (userSettings.hasRemovedAds()) {
            return false;
        }
        int adFrequency = 0;
        if (showThumbsUpFrequency) {
            adFrequency = getResources().getInteger(R.integer.full_screen_ad_thumbs_up_frequency);
        } else {
            adFrequency = getResources().getInteger(R.integer.full_screen_ad_frequency);
        }

        // nextInt(100) returns 0 to 99, so the frequency works as a percentage: with 25, values 0
        // to 24 show the ad (25 percent); 0 never shows it and 100 or more always does.
        return (new Random().nextInt(100) < adFrequency);
    }

    /**
     * Only empties the page that is currently shown, so stale content disappears before new data
     * arrives; it starts no load itself.
     */
    private void refreshCurrentPage() {
        if (scorePagesAdapter != null && viewPager != null) {
            ScorePageFragment fragment = scorePagesAdapter.getScorePage(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.clearContent();
            }
        }
    }

    /**
     * Unlike refreshCurrentPage, this helper needs scorePagesAdapter to be set already, which
     * onCreateView guarantees.
     */
    private void refreshAllPages() {
        for (ScorePageFragment fragment : scorePagesAdapter.getAllFragments()) {
            fragment.setPageLabel("");
        }

    }

    private ScorePageFragment getCurrentPageFragment() {
        Integer scorePage = null;
        // Favorites and regular scores each keep their own saved page index, chosen by
        // userSettings.isFavoritesShowing().
        if (userSettings.isFavoritesShowing()) {
            scorePage = userSettings.getFavoritesScorePage();
        } else {
            scorePage = userSettings.getScorePage();
        }

        // Page 2 is the same page onCreateView opens first, used when no page index has been saved
        // yet.
        if (scorePage == null) {
            scorePage = 2;
        }

        return scorePagesAdapter.getScorePage(scorePage);
    }

    /**
     * Hides both full-tab loading indicators in favor of the page's own spinner, then requests
     * scores for the saved page. The useThumbsUpThreshold flag is passed through to the loader
     * unchanged.
     */
    private void loadScores(boolean useThumbsUpThreshold) {

        activity.showLoading(false);
        if (this.loadingOverlay != null) {
            this.loadingOverlay.setVisibility(View.GONE);
        }


        Integer scorePage = null;
        if (userSettings.isFavoritesShowing()) {
            scorePage = userSettings.getFavoritesScorePage();
        } else {
            scorePage = userSettings.getScorePage();
        }

        String conferenceName = null;
        // A negative filter index means no conference is selected, so a null name is sent; with
        // index 1, the name of filters[1] is sent.
        if (scoresModel.getFilterIndex() >= 0) {
            conferenceName = scoresModel.getFilters().get(scoresModel.getFilterIndex()).getName();
        }

        ScorePageFragment fragment = scorePagesAdapter.getScorePage(scorePage);
        if (fragment != null) {
            fragment.setLoadingVisibility(View.VISIBLE);
        }

        scoreDataLoader.cancelActiveCalls();
        // The saved page index, just updated by onPageSelected after a swipe, picks the matching
        // entry from the model's score pages.
        scoreDataLoader.loadSportsScores(scoresModel.getScorePages().get(scorePage),conferenceName, useThumbsUpThreshold);
    }

    /**
     * Renders a model into the current page. The table is used when there are sections; otherwise
     * the not-found view shows the favorites, offseason or no-games message. When the page
     * fragment does not exist yet, the adapter keeps the view as pending.
     */
    private void showScores(ScoresModel model, boolean forceReload) {
        scorePagesAdapter.setModel(model);
        // scorePageIndex is set before the pager moves, so onPageSelected treats the move as
        // already handled.
        scorePageIndex = model.getScorePageIndex();
        viewPager.setCurrentItem(scorePageIndex, false);

        View emptyView = null;

        if (model.getSections().size() > 0) {
            emptyView = this.scoresTable;

            ScorePageFragment fragment = scorePagesAdapter.getScorePage(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.setContent(this.scoresTable);
            } else {
                scorePagesAdapter.setPendingView(viewPager.getCurrentItem(), this.scoresTable);
            }
            tableAdapter.setModel(model);

            if (forceReload) {
                // Only forced reloads jump back to the top; timer and page reloads keep the user's
                // scroll position.
                this.scoresTable.setSelectionAfterHeaderView();
            }
        } else {

            if (userSettings.isFavoritesShowing()) {
                showFavoritesNotFound();
                emptyView = this.notFoundView;

                ScorePageFragment fragment = scorePagesAdapter.getScorePage(viewPager.getCurrentItem());
                if (fragment == null) {
                    scorePagesAdapter.setPendingView(viewPager.getCurrentItem(), this.notFoundView);
                } else {
                    fragment.setContent(this.notFoundView);
                }

            } else {
                if (userSettings.isOffseason()) {
                    showOffseasonNotFound();
                } else {
                    showNoGamesFound();
                }
                emptyView = this.notFoundView;
                ScorePageFragment fragment = scorePagesAdapter.getScorePage(viewPager.getCurrentItem());
                if (fragment == null) {
                    scorePagesAdapter.setPendingView(viewPager.getCurrentItem(), this.notFoundView);
                } else {
                    fragment.setContent(this.notFoundView);
                }
            }
        }

        // detach the previously shown view when a different one takes its place
        if (currentEmptyView != null && emptyView != currentEmptyView) {
            // A View can have only one parent, so the old view is removed from its page before the
            // other view takes its place.
            ViewGroup parent = (ViewGroup) (currentEmptyView.getParent());
            if (parent != null) {
                parent.removeView(currentEmptyView);
            }
        }
        currentEmptyView = emptyView;
    }

    /**
     * Used once the leagues model is known: the tab shows its own overlay instead of the activity
     * loader, and header loading is always forced.
     */
    private void reloadScores() {
        activity.showLoading(false);
        this.loadingOverlay.setVisibility(View.VISIBLE);
        ScorePageFragment fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.setLoadingVisibility(View.GONE);
        }
        scoreDataLoader.cancelActiveCalls();
        scoreDataLoader.loadSportsHeadersScores(true);
    }


    /**
     * Before any leagues model exists, the activity-wide loading indicator is used and the
     * caller's forceReload decides whether headers are reloaded.
     */
    private void loadTab(boolean forceReload) {
        Log.d("ScoresTabFragment", "inside loadTab");
        if (activity.getLeaguesModel() != null) {
            reloadScores();
        } else {
            loadingOverlay.setVisibility(View.GONE);
            activity.showLoading(true);
            ScorePageFragment fragment = getCurrentPageFragment();
            if (fragment != null) {
                fragment.setLoadingVisibility(View.GONE);
            }
            scoreDataLoader.cancelActiveCalls();
            scoreDataLoader.loadSportsHeadersScores(forceReload);
        }
    }

    private void notifyTableChanged() {
        tableAdapter.notifyDataSetChanged();
    }

    /**
     * After onDestroyView, unbinding sets loadingOverlay to null, so a late tick neither loads nor
     * reposts, and the loop ends.
     */
    private void refreshTimerTick() {
        if (loadingOverlay != null) {
            loadScores(false);
            refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // does nothing, but we need to implement it
        // anyway for OnPageChangeListener to work
    }

    @Override
    public void playStation() {
        activity.updateToolbarStation(selectedRadioStation, selectedTeam);
    }

    /**
     * A swipe from page 2 to 3 clears page 2's content, saves 3 into the model and into the
     * favorites or scores preference, then loads page 3 using the thumbs-up threshold. Repeated
     * callbacks for the current index are ignored.
     */
    @Override
    public void onPageSelected(int position) {
        if (pageListenerEnabled && position != scorePageIndex) {

            ScorePageFragment fragment = scorePagesAdapter.getScorePage(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.clearContent();
            }

            if (pageListenerEnabled) {
                scorePageIndex = position;
                scoresModel.setScorePageIndex(scorePageIndex);
                if (userSettings.isFavoritesShowing()) {
                    userSettings.setFavoritesScorePage(position);
                } else {
                    userSettings.setScorePage(position);
                }
            }

            loadScores(true);
        }
    }

    @Override
    public void onFavoriteClicked(Event dailyGame, int teamIndex) {
        // teamIndex selects which team of the game is toggled.
        Integer leagueId = dailyGame.getLeagueId();
        Integer sportId = dailyGame.getSportId();
        Long teamId = dailyGame.getTeamsList().get(teamIndex).getTeamId();
        FollowUtils.toggleFavorite(userSettings, teamId, leagueId, sportId);
        // In favorites mode the toggle changes which games belong in the list, so scores are
        // reloaded; otherwise the cells only need to redraw.
        if (userSettings.isFavoritesShowing()) {
            loadScores(false);
        } else {
            notifyTableChanged();
        }
    }

    @Override
    public void onStationSelected(Team team, RadioStation radioStation) {

        // A station rated "up" uses the thumbs-up frequency. When an ad is shown, the radio stops
        // and the chosen station and team are kept until playStation applies them.
        if (shouldShowFullScreenAd("up".equals(radioStation.getRating()))) {

            activity.onRadioStopped();
            selectedRadioStation = radioStation;
            selectedTeam = team;

            activity.showInterstitialAd();
        } else {
            activity.updateToolbarStation(radioStation, team);
        }

    }

    /**
     * Clears all three loading indicators before the dialog so no spinner is left behind it; the
     * title is always "Error".
     */
    @Override
    public void showError(String message) {
        activity.showLoading(false);
        this.loadingOverlay.setVisibility(View.GONE);
        ScorePageFragment fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.setLoadingVisibility(View.GONE);
        }

        activity.showErrorDialog("Error", message);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void scrollToTop() {
        this.scoresTable.smoothScrollToPosition(0);
    }

    /**
     * Besides opening the station panel, this preloads an interstitial unless ads are removed, so
     * it can be ready if onStationSelected decides to show one.
     */
    @Override
    public void onListenNowClicked(MotorsportsSectionHeaderViewHolder sectionHeader, List<RadioStation> stationList) {
        TeamRadioStationModalPanel bottomSheet = new TeamRadioStationModalPanel();
        bottomSheet.initWithStations(stationList, this, userSettings);
        bottomSheet.show(
                getChildFragmentManager(), "TeamRadioStationModalPanel");

        if (!userSettings.hasRemovedAds()) {
            activity.loadInterstitialAd();
        }
    }

    /**
     * Same refresh choice as onFavoriteClicked, but it also marks followChanged so followed teams
     * are pushed when the tab disappears.
     */
    @Override
    public void onFavoriteChanged() {
        followChanged = true;
        if (userSettings.isFavoritesShowing()) {
            loadScores(false);
        } else {
            notifyTableChanged();
        }
    }

    /**
     * The order matters here: views are bound first, preferences are created before the adapters
     * that receive them, and the table is detached so it can later live inside a page. The first
     * page is set while pageListenerEnabled is still false.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("ScoresTabFragment", "inside onCreateView");

        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.scores_tab, container,
                false);
        unbinder = ButterKnife.bind(this, view);

        viewPager.addOnPageChangeListener(this);

        userSettings = new AppPreferences(inflater.getContext());

        //create tableview
        tableAdapter = new ScoresAdapter(activity, userSettings, this, this);

        scoresTable.setAdapter(tableAdapter);

        view.removeView(scoresTable);
        scoresTable.setVisibility(View.VISIBLE);

        //create viewpager
        scorePagesAdapter = new ScorePageAdapter(getChildFragmentManager(), inflater.getContext(), this, this);
        viewPager.setAdapter(scorePagesAdapter);
        viewPager.setCurrentItem(2, false);

        pageListenerEnabled = true;

        // Both loaders receive this app's PackageInfo from the PackageManager.
        try {
            scoreDataLoader = new SportsScoresDao(
                    this,
                    inflater.getContext(),
                    inflater
                            .getContext()
                            .getPackageManager()
                            .getPackageInfo(
                                    inflater.getContext().getPackageName(),
                                    0));
            followedTeamsUpdater = new PushNotificationsDao(
                    this,
                    inflater.getContext(),
                    inflater
                            .getContext()
                            .getPackageManager()
                            .getPackageInfo(
                                    inflater.getContext()
                                            .getPackageName(),
                                    0));
        } catch (PackageManager.NameNotFoundException nnfe) {
        }


        onViewCreated();

        return view;
    }

    /**
     * unbind sets the four bound view fields to null, which is what the null check in
     * refreshTimerTick relies on.
     */
    @Override
    public void onDestroyView() {
        Log.d("ScoresTabFragment", "inside onDestroyView");
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Reports to PushNotificationsDao whether the activity currently has an ad loaded.
     */
    @Override
    public boolean isAdEnabled() {
        return activity.isAdLoaded();
    }

    @Override
    public boolean isFavoritesShowing() {

        Log.d("ScoresTabFragment", "inside getFavoritesShowing [" + userSettings.isFavoritesShowing() + "]");
        return userSettings.isFavoritesShowing();
    }

    @Override
    public void showFollowing(boolean onOff) {

    }

    /**
     * childPosition is used as the filter index and groupPosition is ignored. Outside favorites
     * mode, the same filter id is saved as both the scores and the standings conference.
     */
    @Override
    public void onFilterSelected(int groupPosition, int childPosition) {
        scoresModel.setFilterIndex(childPosition);
        if (isFavoritesShowing()) {
            userSettings.setFavoritesCategoryId(scoresModel.getSelectedFilter().getFilterId());
        } else {
            userSettings.setScoresConferenceId(scoresModel.getSelectedFilter().getFilterId());
            userSettings.setStandingsConferenceId(scoresModel.getSelectedFilter().getFilterId());
        }

        refreshCurrentPage();

        loadScores(true);
    }

    @Override
    public boolean isFollowingShowing() {
        return false;
    }

    /**
     * Saves the new league and clears its conference. The offseason flag becomes true for "Y" in
     * any case, and favorites mode is left before the headers are reloaded.
     */
    @Override
    public void onLeagueSelected(int groupPosition, int childPosition) {
        activity.getLeaguesModel().setSelectedLeague(
                groupPosition, childPosition);
        League selectedLeague = activity.getLeaguesModel()
                .getSelectedLeague();
        userSettings.setScoresSportId(selectedLeague.getSportId());
        userSettings.setScoresLeagueId(selectedLeague.getLeagueId());
        userSettings.setScoresConferenceId(null);
        userSettings.setSportLeagueOffseason("Y".equalsIgnoreCase(selectedLeague.getIsOffseason()));
        userSettings.setFavoritesShowing(false);

        refreshCurrentPage();
        // Clears every page's label until the new league's page headers arrive.
        refreshAllPages();

        reloadScores();
    }

    /**
     * Returns null until the first data has been loaded.
     */
    @Override
    public ConferencesModel getConferences() {
        return scoresModel;
    }

    /**
     * Merges the headers and refreshes the toolbar, then saves the current selection. It then
     * passes null to onSportsScoresLoaded, which renders the merged model without merging again.
     */
    @Override
    public void onSportsHeadersLoaded(ScoresModelInt model, boolean forceReload) {
        if (model != null) {
            if (scoresModel == null) {
                scoresModel = new ScoresModel(model);
            } else {
                scoresModel.update(model);
            }
        }

        activity.refreshToolbarState();
        activity.resetToolbarState();

        boolean showFavorites = userSettings.isFavoritesShowing();

        // In favorites mode the league and conference preferences are left untouched, so switching
        // back to scores restores them.
        if (!showFavorites) {
            if (activity.getLeaguesModel() != null) {
                userSettings.setScoresLeagueId(activity.getLeaguesModel().getSelectedLeague().getLeagueId());
                userSettings.setScoresSportId(activity.getLeaguesModel().getSelectedLeague().getSportId());
                userSettings.setSportLeagueOffseason("Y".equalsIgnoreCase(activity.getLeaguesModel().getSelectedLeague().getIsOffseason()));
            }

            Filter conference = scoresModel.getSelectedFilter();
            if (conference != null) {
                userSettings.setScoresConferenceId(conference.getFilterId());
            } else {
                userSettings.setScoresConferenceId(null);
            }


        }

        // Saves the page index chosen in the merged model under the mode that is active.
        Integer newPageIndex = scoresModel.getScorePageIndex();
        if (showFavorites) {
            userSettings.setFavoritesScorePage(newPageIndex);
        } else {
            userSettings.setScorePage(newPageIndex);
        }

        onSportsScoresLoaded(null, forceReload);
    }

    @Override
    public void loadData() {
        // StringUtils.equals compares case-sensitively and accepts null, so only an exact "Y"
        // enables the favorites button.
        boolean scoresEnabled = StringUtils.equals("Y", activity.getString(R.string.showScoreFavoritesBtn));

        activity.updateToolbarSettings(null, true, scoresEnabled,
                false, true, false, false);
    }

    /**
     * Rebuilds the league selection from resources and saved ids. The current page is cleared only
     * when a league was shown before and its league or sport differs; leagueId is null on first
     * appearance, so nothing is cleared then.
     */
    @Override
    public void onTabAppeared() {
        Log.d("ScoresTabFragment", "inside viewDidAppear");

        followChanged = false;
        notFoundView.setVisibility(View.INVISIBLE);
        activity.setSelectedLeague(LeaguesModel.build(
                activity.getResources().getStringArray(R.array.leagues),
                this.userSettings.getScoresLeagueId(), this.userSettings.getScoresSportId(),
                this.userSettings));
        if (leagueId != null
                && sportId != null
                && (!leagueId.equals(activity.getLeaguesModel()
                .getSelectedLeague().getLeagueId()) || !sportId
                .equals(activity.getLeaguesModel().getSelectedLeague()
                        .getSportId()))) {
            refreshCurrentPage();
        }
        activity.refreshToolbarState();
        // The header load is forced when nothing has been loaded yet or when refreshOnAppear is
        // set.
        loadTab(!dataLoaded || refreshOnAppear);


    }

    /**
     * The arrows only move the pager by one page; onPageSelected then does the loading.
     */
    @Override
    public void onClick(View v) {
        if (viewPager != null) {
            if (v.getId() == R.id.btnLeft) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            } else if (v.getId() == R.id.btnRight) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * Cancels loads and stops the refresh timer. Follow changes are pushed only if some occurred,
     * and open modals are dismissed so they do not stay over another tab.
     */
    @Override
    public void onTabDisappeared() {
        Log.d("ScoresTabFragment", "inside viewDidDisappear");
        scoreDataLoader.cancelActiveCalls();
        if (followChanged) {
            followedTeamsUpdater.updateFollowedTeams();
        }
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
        if (favNotifyModal != null) {
            favNotifyModal.dismiss();
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public void onListenClicked(List<Team> teams) {
        TeamRadioStationModalPanel bottomSheet = new TeamRadioStationModalPanel();
        // The stations offered are sorted by scoresModel according to the user's preferences.
        bottomSheet.initWithTeams(teams, scoresModel.getSortedRadioStations(userSettings), this, userSettings);
        bottomSheet.show(
                getChildFragmentManager(), "TeamRadioStationModalPanel");
        if (!userSettings.hasRemovedAds()) {
            activity.loadInterstitialAd();
        }
    }

    /**
     * The timer is rearmed by the next successful scores load.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onFollowClicked(Event dailyGame, int teamIndex) {

        Integer leagueId = dailyGame.getLeagueId();
        Integer sportId = dailyGame.getSportId();
        Long teamId = dailyGame.getTeamsList().get(teamIndex).getTeamId();
        // When canFollow is false, a dialog shows the follow-limit message; it is kept in
        // alertDialog so onTabDisappeared can dismiss it.
        boolean canFollow = FollowUtils.canFollow(userSettings, teamId, leagueId, sportId);
        if (canFollow) {
            FollowUtils.toggleFollowed(userSettings, teamId, leagueId, sportId);
            notifyTableChanged();
            followChanged = true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.follow_limit_modal_message));
            builder.setTitle(getString(R.string.follow_limit_modal_title));

            builder.setPositiveButton(getString(R.string.ok), null);

            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * A null model means the current scoresModel is rendered as is. The league and sport recorded
     * here are what onTabAppeared compares against later.
     */
    @Override
    public void onSportsScoresLoaded(ScoresModelInt model, boolean forceReload) {

        if (model != null) {
            if (scoresModel == null) {
                scoresModel = new ScoresModel(model);
            } else {
                scoresModel.update(model);
            }
        }
        if (activity.getLeaguesModel() != null) {
            leagueId = activity.getLeaguesModel().getSelectedLeague()
                    .getLeagueId();
            sportId = activity.getLeaguesModel().getSelectedLeague()
                    .getSportId();
        }

        boolean showFavorites = userSettings.isFavoritesShowing();
        // Removing pending posts before posting restarts the one-minute countdown after every load
        // and keeps a single tick pending.
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
        }
        showScores(scoresModel, forceReload);
        // With dataLoaded true, later appearances force a reload only when refreshOnAppear is set.
        dataLoaded = true;
        activity.showLoading(false);
        this.loadingOverlay.setVisibility(View.GONE);
        ScorePageFragment fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.setLoadingVisibility(View.GONE);
        }


    }

    /**
     * Reloads the current page's scores without the thumbs-up threshold.
     */
    @Override
    public void onRefreshRequested() {
        Log.d("ScoresTabFragment", "inside refreshScorePage");
        loadScores(false);
    }

    @Override
    public void onStartedActionClicked(Event start) {
        favNotifyModal = new FavNotifySelectModalFragment();
        // The first two entries of the game's team list are passed as its two teams.
        favNotifyModal.setTeams(start.getLeagueId(), start.getSportId(),
                start.getTeamsList().get(0), start.getTeamsList().get(1), this);
        favNotifyModal.show(
                getChildFragmentManager(), "FavNotifySelectModalFragment");
    }

    /**
     * Switches mode in the preferences, clears the page content and labels, then forces a reload
     * of the whole tab.
     */
    @Override
    public void showFavorites(boolean isFavoritesShowing) {
        userSettings.setFavoritesShowing(isFavoritesShowing);

        refreshCurrentPage();
        refreshAllPages();
        loadTab(true);
    }
}
