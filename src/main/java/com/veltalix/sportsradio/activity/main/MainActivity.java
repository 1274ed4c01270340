/*
 * Hosts four tab fragments in a ViewPager driven by four buttons, and routes toolbar callbacks to
 * whichever tab last registered through setCurrentTabFragment. Radio playback runs in
 * RadioService. This activity starts the service with action intents and, while resumed, listens
 * for local broadcasts to redraw the toolbar from the shared PlaybackState. Ads run only while the
 * remove-ads purchase is absent. A station chosen by a tab plays once the interstitial closes, or
 * at once when none is loaded. Station ratings are kept in preferences and also passed to
 * RadioStationsDao.
 */
package com.veltalix.sportsradio.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.fragment.tabs.AboutTabFragment;
import com.veltalix.sportsradio.fragment.tabs.ScoresTabFragment;
import com.veltalix.sportsradio.fragment.tabs.StandingsTabFragment;
import com.veltalix.sportsradio.fragment.tabs.TabCallbacks;
import com.veltalix.sportsradio.fragment.tabs.TeamsTabFragment;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.mediaPlayer.PlaybackState;
import com.veltalix.sportsradio.mediaPlayer.PlaylistUrlExtractor;
import com.veltalix.sportsradio.mediaPlayer.RadioService;
import com.veltalix.sportsradio.sleepTimer.SleepManager;
import com.veltalix.sportsradio.toolbar.AppToolbarUtility;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;

import app.dao.RadioStationsDao;
import app.settings.AppPreferences;

import java.util.HashMap;

import sportsradio.ads.InterstitialAd;
import sportsradio.billing.BillingHelper;

/**
 * The app's start: the toolbar with its overlay lists and radio bar, a pager of the tabs with a tab
 * bar, and the host calls that the tabs and the toolbar make. Toolbar calls go to the tab on show.
 */
public class MainActivity extends AppCompatActivity implements AppToolbarUtility.ToolbarHost,
        RadioStationsDao.RadioAdGate {
    /**
     * Prefix shared by the service actions, the broadcast action and the result strings. The
     * receiver compares full strings built from it.
     */
    private static final String RADIO_ACTION = "com.sampleapps.sportsradio.mediaPlayer.";
    /**
     * Button ids in pager order. Each index is the page that button selects, and the array length
     * sets the page count.
     */
    private static final int[] TAB_BUTTONS = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};

    private AppPreferences prefs;
    private AppToolbarUtility toolbar;
    private LoadingOverlay loadingOverlay;
    private ViewPager pager;
    private LeaguesModel leaguesModel;
    /**
     * Null until a tab registers. getConferencesModel, isFavoritesActive and isFollowingActive
     * check for that case.
     */
    private TabCallbacks currentTab;
    private InterstitialAd interstitialAd;
    private RadioStationsDao radioStationsDao;
    private BillingHelper billingHelper;

    /**
     * Registered only between onResume and onPause. Broadcasts sent while paused are missed, and
     * onResume redraws from PlaybackState instead.
     */
    private final BroadcastReceiver radioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            // An error result shows the error state. Any other result redraws the current station,
            // marked as playing only for the two play results.
            if ((RADIO_ACTION + "RESULT_ERROR").equals(result)) {
                toolbar.showRadioError();
            } else if (PlaybackState.station != null) {
                toolbar.showRadioStation(PlaybackState.league, PlaybackState.station, PlaybackState.team,
                        (RADIO_ACTION + "RESULT_PLAY").equals(result) || (RADIO_ACTION + "RESULT_PLAY_NO_UI").equals(result), false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = new AppPreferences(this);
        // A purchase state change redraws the About tab's purchase entries.
        billingHelper = new BillingHelper(this, () -> {
            if (currentTab instanceof AboutTabFragment) {
                ((AboutTabFragment) currentTab).refreshPurchaseStatus();
            }
        });
        // The selected league and sport come from preferences, with the fallback to the first
        // leagues entry.
        leaguesModel = LeaguesModel.build(getResources().getStringArray(R.array.leagues),
                prefs.getScoresLeagueId(), prefs.getScoresSportId(), prefs);
        toolbar = new AppToolbarUtility(this);
        loadingOverlay = findViewById(R.id.loadingOverlay);
        interstitialAd = new InterstitialAd();
        // After the ad closes, the current tab plays its pending station (see showInterstitialAd).
        interstitialAd.setOnClosedListener(new Runnable() {
            @Override
            public void run() {
                currentTab.playStation();
            }
        });
        try {
            radioStationsDao = new RadioStationsDao(this, this, getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
        }

        pager = findViewById(R.id.pager);
        pager.setAdapter(new TabsAdapter(getSupportFragmentManager()));
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            final int position = i;
            findViewById(TAB_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the button of the page already showing also scrolls that tab to the
                    // top.
                    if (pager.getCurrentItem() == position && currentTab != null) {
                        currentTab.scrollToTop();
                    }
                    toolbar.collapseAll();
                    // false switches pages without the swipe animation.
                    pager.setCurrentItem(position, false);
                    selectTabButton(position);
                }
            });
        }
        // Marks the first button as selected to match the pager's starting page.
        selectTabButton(0);
    }

    private void selectTabButton(int position) {
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            // Exactly one button ends up selected: the one whose index equals position.
            findViewById(TAB_BUTTONS[i]).setSelected(i == position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(radioReceiver,
                new IntentFilter(RADIO_ACTION + "RECEIVERRESULT"));
        // Restores the radio bar with the last known playing and error flags.
        if (PlaybackState.station != null) {
            toolbar.showRadioStation(PlaybackState.league, PlaybackState.station, PlaybackState.team,
                    PlaybackState.playing, PlaybackState.error);
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(radioReceiver);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sleep timer selector answers 1001 with "seconds", or without it for Off; back is ignored.
        if (requestCode == 1001 && resultCode == 1001 && data != null) {
            String seconds = data.getStringExtra("seconds");
            if (seconds != null) {
                // The extra holds seconds as text, and multiplying by 1000 gives milliseconds:
                // "1800" becomes 1,800,000. A non-numeric value throws NumberFormatException.
                SleepManager.getInstance().startSleepTimer(this, Long.parseLong(seconds) * 1000L);
            } else {
                SleepManager.getInstance().cancelAlarm(this);
            }
            // Refreshes the toolbar's timer display after either starting or cancelling.
            toolbar.updateSleepTimer();
        }
    }

    private class TabsAdapter extends FragmentPagerAdapter {
        TabsAdapter(FragmentManager fm) {
            // Only the page on screen reaches the resumed state; the other pages stay at started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ScoresTabFragment();
                case 1:
                    return new TeamsTabFragment();
                case 2:
                    return new StandingsTabFragment();
                case 3:
                    return new AboutTabFragment();
                // Not reached, because getCount limits positions to 0 through 3.
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return TAB_BUTTONS.length;
        }
    }

    // ---- Calls from the tabs ----

    public void setCurrentTabFragment(TabCallbacks tab) {
        currentTab = tab;
    }

    public void updateToolbarSettings(String title, boolean leagueEnabled, boolean favoritesEnabled,
                                      boolean followingEnabled, boolean conferenceEnabled,
                                      boolean conferenceFiltered, boolean conferenceAllowed) {
        // All toolbar flags are set together, so a tab coming on screen replaces every setting
        // left by the previous tab.
        toolbar.setToolbarLabel(title);
        toolbar.setLeagueEnabled(leagueEnabled);
        toolbar.setFavoritesEnabled(favoritesEnabled);
        toolbar.setFollowingEnabled(followingEnabled);
        toolbar.setConferenceEnabled(conferenceEnabled);
        toolbar.setConferenceFiltered(conferenceFiltered);
        toolbar.setConferenceAllowed(conferenceAllowed);
    }

    public void refreshToolbarState() {
        toolbar.loadLeagues();
        toolbar.refreshConferenceButton();
    }

    public void resetToolbarState() {
        toolbar.collapseAll();
    }

    public void setSelectedLeague(LeaguesModel model) {
        leaguesModel = model;
    }

    public void showLoading(boolean show) {
        loadingOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public void updateToolbarStation(RadioStation station, Team team) {
        toolbar.playStation(station, team);
    }

    public BillingHelper getBillingHelper() {
        return billingHelper;
    }

    // Ads follow the remove-ads purchase.
    @Override
    public boolean isAdEnabled() {
        // Every ad check here goes through this method, so the remove-ads purchase stops both
        // loading and showing.
        return !prefs.hasRemovedAds();
    }

    public boolean isActive() {
        return isAdEnabled();
    }

    public boolean isAdLoaded() {
        return isAdEnabled() && interstitialAd.isLoaded();
    }

    public void loadInterstitialAd() {
        // Skips loading when an ad is already loaded, so one ad is kept ready.
        if (isAdEnabled() && !interstitialAd.isLoaded()) {
            interstitialAd.load();
        }
    }

    // The tab's pending station plays once the ad has closed, or at once when no ad is loaded.
    public void showInterstitialAd() {
        if (isAdLoaded()) {
            interstitialAd.show();
        } else {
            currentTab.playStation();
        }
    }

    // ---- ToolbarHost ----

    @Override
    public LeaguesModel getLeaguesModel() {
        return leaguesModel;
    }

    @Override
    public ConferencesModel getConferencesModel() {
        // Null before any tab registers, and otherwise whatever the current tab reports.
        return currentTab != null ? currentTab.getConferences() : null;
    }

    @Override
    public void selectLeague(int groupPosition, int childPosition) {
        currentTab.onLeagueSelected(groupPosition, childPosition);
        // After the tab handles the new league, the toolbar reloads its league list to reflect the
        // choice.
        toolbar.loadLeagues();
    }

    @Override
    public void selectConference(int groupPosition, int childPosition) {
        currentTab.onFilterSelected(groupPosition, childPosition);
        // Child position 0 counts as no filter. Any later child marks the conference button as
        // filtered.
        toolbar.setConferenceFiltered(childPosition > 0);
    }

    @Override
    public void setFollowingActive(boolean value) {
        currentTab.showFollowing(value);
    }

    @Override
    public void setFavoritesActive(boolean value) {
        currentTab.showFavorites(value);
    }

    @Override
    public boolean isFavoritesActive() {
        return currentTab != null && currentTab.isFavoritesShowing();
    }

    @Override
    public boolean isFollowingActive() {
        return currentTab != null && currentTab.isFollowingShowing();
    }

    @Override
    public void onRadioClosed() {
        startRadioService(RADIO_ACTION + "STOP");
    }

    @Override
    public void onRadioStopped() {
        startRadioService(RADIO_ACTION + "NPAUSE");
    }

    @Override
    public void onLiveStarted() {
        startRadioService(RADIO_ACTION + "TO_LIVE");
    }

    @Override
    public void onStationChanged(RadioStation radioStation, Team team) {
        String url = radioStation.getUrl();
        String extension = PlaylistUrlExtractor.getExtension(url);
        // Playlist URLs (.pls or .m3u) are handed to PlaylistUrlExtractor first. Other non-null
        // URLs go straight to the service, and a null one shows the radio error.
        if ("pls".equalsIgnoreCase(extension) || "m3u".equalsIgnoreCase(extension)) {
            new PlaylistUrlExtractor(this, radioStation, team).execute(url);
        } else if (url == null) {
            toolbar.showRadioError();
        } else {
            // The league is recorded in PlaybackState before the service starts, so later radio
            // bar redraws can show it.
            PlaybackState.league = leaguesModel != null ? leaguesModel.getSelectedLeague() : null;
            startService(new Intent(this, RadioService.class)
                    .putExtra("action", RADIO_ACTION + "PLAY")
                    .putExtra("radioStation", radioStation)
                    .putExtra("team", team));
        }
    }

    @Override
    public void setRating(RadioStation radioStation, String rating) {
        HashMap<String, String> ratings = prefs.getRadioStationRatings();
        // Ratings are keyed by station id as text. A new rating replaces the station's previous
        // one before the change goes to the DAO.
        ratings.put(String.valueOf(radioStation.getId()), rating);
        prefs.setRadioStationRatings(ratings);
        radioStationsDao.rateRadioStation(String.valueOf(radioStation.getId()), rating);
    }

    @Override
    public void clearRating(RadioStation radioStation) {
        HashMap<String, String> ratings = prefs.getRadioStationRatings();
        ratings.remove(String.valueOf(radioStation.getId()));
        prefs.setRadioStationRatings(ratings);
        // A cleared rating is passed to the DAO as null.
        radioStationsDao.rateRadioStation(String.valueOf(radioStation.getId()), null);
    }

    private void startRadioService(String action) {
        // Service commands travel as the action extra of an intent to RadioService.
        startService(new Intent(this, RadioService.class).putExtra("action", action));
    }
}
