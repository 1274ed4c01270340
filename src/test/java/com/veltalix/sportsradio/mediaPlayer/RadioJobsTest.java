/*
 * Drives MainActivity and RadioService together under Robolectric against the server's streams and
 * playlists: choosing a station, play and pause from the bar and from the notification, jumping to
 * live, closing, errors, ratings, interstitial ads, the sleep timer and coming back to the app.
 * The activity's service starts are only queued by Robolectric; runUntil hands them to the service
 * by hand and moves the main looper's clock forward. The service reports back through local
 * broadcasts, which the receiver registered in setUp records in results. PlaybackState's static
 * fields and the sleep alarm outlive a single test, so setUp clears them before anything is built.
 */
package com.veltalix.sportsradio.mediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.dao.TeamsDAO;
import app.settings.AppPreferences;

import com.google.gson.Gson;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.fragment.tabs.TabsTestSupport;
import com.veltalix.sportsradio.activity.sleepTimer.SleepTimerSelector;
import com.veltalix.sportsradio.fragment.tabs.TabCallbacks;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;
import com.veltalix.sportsradio.sleepTimer.SleepManager;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

import sportsradio.server.StandInServer;

/** The radio jobs from the app's start: MainActivity and RadioService joined as the app joins them. */
public class RadioJobsTest extends TabsTestSupport {
    /**
     * Prefix of the service's action and result names; the receiver strips it, so results hold
     * only the tail, such as RESULT_PLAY_NO_UI.
     */
    private static final String RADIO = "com.sampleapps.sportsradio.mediaPlayer.";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled on the main looper as broadcasts arrive; tests wait on its contents, and play empties
     * it so later waits see only new results.
     */
    private final List<String> results = new ArrayList<>();
    private ServiceController<RadioService> service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private Team team;
    /**
     * Set by the TeamsDAO callback in the ratings test, and cleared by that test's wait before
     * each new request.
     */
    private TeamsModelInt loaded;


    @Before
    public void setUp() {
        // These static fields would otherwise carry an earlier test's station and playing flag
        // into this one.
        PlaybackState.station = null;
        PlaybackState.playing = false;
        PlaybackState.sourceReady = false;
        SleepManager.getInstance().cancelAlarm(app);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent.getStringExtra("result").substring(RADIO.length()));
            }
        }, new IntentFilter(RADIO + "RECEIVERRESULT"));
        // The service is only created, never started; every start intent reaches it through
        // runUntil or a direct onStartCommand call.
        service = Robolectric.buildService(RadioService.class).create();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Team 101 has two wav stations, 1101 and 1102, and its colour lists red, green, blue and
        // then alpha.
        team = new Gson().fromJson("{\"team_id\":101,\"name\":\"Harbor City Sharks\",\"color\":\"0,82,147,255\","
                + "\"second_color\":\"255,255,255,255\",\"radio_stations\":[" + json(1101, "wav") + "," + json(1102, "wav") + "]}", Team.class);
    }

    @After
    public void tearDown() {
        // Each test builds its own service, so each one is destroyed when its test ends.
        service.destroy();
    }

    @Test
    public void aPickedStationShowsInTheBarAndPlaysInTheService() throws Exception {
        activity.updateToolbarStation(station(1101, "wav"), team);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio_background_view).getVisibility());
        assertEquals("Harbor City Sharks", text(activity, R.id.radio_status_text1));
        // The colour 0,82,147,255 becomes 0xff005293: 82 is 0x52, 147 is 0x93, and the trailing
        // 255 is the alpha, which leads the int.
        assertEquals(0xff005293, ((ColorDrawable) activity.findViewById(R.id.radio_background_view).getBackground()).getColor());
        // The activity has only asked for the service, so the PLAY intent still waits in the queue
        // until runUntil delivers it.
        assertEquals(RADIO + "PLAY", shadowOf(app).peekNextStartedService().getStringExtra("action"));
        runUntil(() -> results.contains("RESULT_PLAY_NO_UI"));
        assertTrue(PlaybackState.playing);
        // Once playing, the foreground notification's first action is Pause.
        notificationButton("Pause");

        // a saved league that no longer arrives leaves none selected; a station without a team
        // then shows no league name
        activity.setSelectedLeague(LeaguesModel.build(app.getResources().getStringArray(R.array.leagues), 999, 999, new AppPreferences(app)));
        activity.updateToolbarStation(station(1102, "wav"), null);
        assertEquals("", text(activity, R.id.radio_status_text1));
    }

    @Test
    public void aPlaylistStationIsResolvedFirst() throws Exception {
        // A pls address is read first, and the wav stream it names is what plays, so the playing
        // station ends up with the stream's address.
        activity.updateToolbarStation(station(1001, "pls"), team);
        runUntil(() -> results.contains("RESULT_PLAY_NO_UI"));
        assertEquals(StandInServer.BASE_URL + "stream/1001.wav", PlaybackState.station.getUrl());

        // a playlist that cannot be read shows the error and keeps the station's address
        RadioStation missing = station(1999, "pls");
        activity.updateToolbarStation(missing, team);
        // The server has no playlist 1999, so the wait is for the bar's error text, and the
        // station keeps its pls address.
        runUntil(() -> text(activity, R.id.radio_status_text2).equals("Error playing Station 1999"));
        assertEquals(StandInServer.BASE_URL + "stream/1999.pls", missing.getUrl());
    }

    @Test
    public void aStreamErrorShowsTheBarsErrorText() throws Exception {
        activity.updateToolbarStation(station(1999, "wav"), team);
        // The server has no stream 1999, so the service reports RESULT_ERROR instead of playing.
        runUntil(() -> results.contains("RESULT_ERROR"));
        assertEquals("Error playing Station 1999", text(activity, R.id.radio_status_text2));
        // After an error, the bar's button is back to the play icon.
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, playIcon(activity));

        // a station with no address fails at once, and nothing stays held or in the foreground
        RadioStation noAddress = new Gson().fromJson("{\"radio_station_id\":1998}", RadioStation.class);
        // Given straight to onStartCommand rather than queued, so the checks below run once the
        // call has returned.
        service.get().onStartCommand(new Intent(app, RadioService.class).putExtra("action", RADIO + "PLAY")
                .putExtra("radioStation", noAddress).putExtra("team", team), 0, 1);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertNull(shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void withAdsOnTheInterstitialComesFirstAndTheStationPlaysWhenItCloses() throws Exception {
        // The proxy tab's playStation plays station 1101; every other call to it does nothing.
        activity.setCurrentTabFragment(tab(() -> activity.updateToolbarStation(station(1101, "wav"), team)));
        assertTrue(activity.isAdEnabled());
        activity.loadInterstitialAd();
        assertTrue(activity.isAdLoaded());
        activity.showInterstitialAd();
        // Showing the interstitial uses up the loaded ad, and runUntil then sees the station the
        // tab's playStation started.
        assertFalse(activity.isAdLoaded());
        runUntil(() -> results.contains("RESULT_PLAY_NO_UI"));
        assertEquals("Station 1101", text(activity, R.id.radio_status_text2));

        // commit writes the removed_ads flag at once, so the next load finds ads off and is not
        // enabled, active or loaded.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("removed_ads", true).commit();
        activity.loadInterstitialAd();
        assertFalse(activity.isAdEnabled() || activity.isActive() || activity.isAdLoaded());
    }

    @Test
    public void playAndPauseFromTheBarAndFromTheNotification() throws Exception {
        play(1101);
        // send fires the notification's Pause intent, which reaches the service through the queue
        // runUntil drains.
        notificationButton("Pause").send();
        runUntil(() -> results.contains("RESULT_PAUSE"));
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, playIcon(activity));
        // paused, the service holds no wake lock; playing takes it again
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        activity.findViewById(R.id.radio_play_button).performClick();
        runUntil(() -> PlaybackState.playing);
        assertEquals(R.drawable.ic_pause_circle_outline_white_24dp, playIcon(activity));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        activity.findViewById(R.id.radio_play_button).performClick();
        // The bar's button toggles, so a second tap pauses again.
        runUntil(() -> !PlaybackState.playing);
        // the one-second stand-in clip has ended by now, so the service plays on without a new READY
        notificationButton("Play").send();
        runUntil(() -> PlaybackState.playing);
        // Only checks that the notification has flipped back to offering Pause.
        notificationButton("Pause");
    }

    @Test
    public void jumpToLiveReconnects() throws Exception {
        play(1101);
        activity.findViewById(R.id.radio_to_live_button).performClick();
        // The bar's live button queues TO_LIVE, after which the service plays again and reports
        // RESULT_PLAY_NO_UI.
        assertEquals(RADIO + "TO_LIVE", shadowOf(app).peekNextStartedService().getStringExtra("action"));
        runUntil(() -> results.contains("RESULT_PLAY_NO_UI"));
        assertTrue(PlaybackState.playing);
    }

    @Test
    public void closingTheRadioStopsItAndHidesTheBar() throws Exception {
        play(1101);
        activity.findViewById(R.id.radio_close_button).performClick();
        // Closing pauses the service, clears the station, hides the bar and gives up audio focus.
        runUntil(() -> results.contains("RESULT_PAUSE"));
        assertNull(PlaybackState.station);
        assertFalse(PlaybackState.playing);
        assertEquals(View.GONE, activity.findViewById(R.id.radio_background_view).getVisibility());
        AudioManager audio = (AudioManager) service.get().getSystemService(Context.AUDIO_SERVICE);
        // The AudioManager shadow records the listener last passed when audio focus was abandoned.
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void thumbsUpIsKeptOnTheDeviceOrdersThePickerAndReachesTheServer() throws Exception {
        AppPreferences prefs = new AppPreferences(app);
        prefs.setScoresSportId(1);
        prefs.setScoresLeagueId(1);
        // The second station, 1102, is the one rated.
        activity.updateToolbarStation(team.getRadioStationsList().get(1), team);
        activity.findViewById(R.id.radio_thumbs_up_button).performClick();
        // Ratings are kept by station id as a string, here "up".
        assertEquals(Map.of("1102", "up"), prefs.getRadioStationRatings());
        // Sorting puts the rated 1102 ahead of 1101, which comes first in the team's JSON.
        assertEquals(1102L, (long) team.getSortedRadioStations(prefs).get(0).getId());

        // The callback records only the filters reply, so loaded holds the most recent teams
        // filter model.
        TeamsDAO teams = new TeamsDAO(new TeamsDAO.TeamsCallback() {
            @Override public void showError(String message) { }
            @Override public boolean isAdEnabled() { return false; }
            @Override public boolean isAttached() { return true; }
            @Override public void onTeamsLoaded(TeamsModelInt model, boolean usingCache) { }
            @Override public void onTeamsFiltersLoaded(TeamsModelInt model, boolean usingCache) { loaded = model; }
        }, app, app.getPackageManager().getPackageInfo(app.getPackageName(), 0));
        // Each failed check clears loaded and asks again, so the wait ends only once the server
        // lists 1102 first for the first team of the first section.
        runUntil(() -> {
            if (loaded != null && loaded.getTeamSections().get(0).getTeams().get(0).getRadioStationsList().get(0).getId() == 1102L) {
                return true;
            }
            loaded = null;
            teams.loadTeamsFilters(true);
            return false;
        });

        activity.findViewById(R.id.radio_thumbs_up_button).performClick();
        // A second thumbs up on the same station removes its rating.
        assertTrue(prefs.getRadioStationRatings().isEmpty());
    }

    @Test
    public void theSleepTimerIsSetOrCancelledAndStopsPlaybackWhenItFires() throws Exception {
        play(1101);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        View sleepButton = activity.findViewById(R.id.radio_sleep_timer_button);
        // Row 1 schedules one alarm and lights the sleep button; row 0 cancels the alarm and dims
        // the button to 0.35.
        pickSleep(1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(1.0f, sleepButton.getAlpha(), 0);
        pickSleep(0);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(0.35f, sleepButton.getAlpha(), 0);

        pickSleep(3);
        // Row 3 sets 30 minutes, 1800000 milliseconds.
        assertEquals(Long.valueOf(30 * 60 * 1000L), SleepManager.getInstance().getSleepDurationMillis());
        // Firing the alarm pauses playback, turns the bar back to the play icon and dims the sleep
        // button.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        runUntil(() -> results.contains("RESULT_PAUSE"));
        assertFalse(PlaybackState.playing);
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, playIcon(activity));
        assertEquals(0.35f, sleepButton.getAlpha(), 0);
    }

    @Test
    public void returningToTheAppShowsTheBarAsTheServiceLeftIt() throws Exception {
        play(1101);
        controller.pause();
        notificationButton("Pause").send();
        runUntil(() -> results.contains("RESULT_PAUSE"));
        // While the activity is paused its bar keeps the pause icon; resuming updates it to match
        // the paused service.
        assertEquals(R.drawable.ic_pause_circle_outline_white_24dp, playIcon(activity));
        controller.resume();
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, playIcon(activity));

        // A new activity builds its bar from the state the service left: visible, with the
        // station's name and the play icon.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.radio_background_view).getVisibility());
        assertEquals("Station 1101", text(fresh, R.id.radio_status_text2));
        assertEquals(R.drawable.ic_play_circle_outline_white_24dp, playIcon(fresh));
    }

    private void play(long id) throws InterruptedException {
        activity.updateToolbarStation(station(id, "wav"), team);
        runUntil(() -> results.contains("RESULT_PLAY_NO_UI"));
        // Cleared so the next wait sees only results that come after this play.
        results.clear();
    }

    private PendingIntent notificationButton(String title) {
        // actions[0] is the play-or-pause action, whose title is checked before its intent is
        // returned.
        Notification.Action action = shadowOf(service.get()).getLastForegroundNotification().actions[0];
        assertEquals(title, action.title);
        return action.actionIntent;
    }

    private void pickSleep(int row) {
        activity.findViewById(R.id.radio_sleep_timer_button).performClick();
        // The sleep button starts the selector for a result with request code 1001; the test runs
        // the selector itself and hands back its result with receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1001, request.requestCode);
        SleepTimerSelector selector = Robolectric.buildActivity(SleepTimerSelector.class, request.intent).setup().get();
        ListView list = selector.findViewById(R.id.sleep_timer_choice_list);
        // Clicks the row at that position with no view; the selector sets its result from the row.
        list.performItemClick(null, row, row);
        shadowOf(activity).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
    }

    /** Delivers the started service intents to the service and lets the clock run, until done. */
    private void runUntil(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds, before the assertion below fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Intent next;
            // Drains the whole queue, since a single round may have queued several starts.
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                // The round number serves as the start id.
                service.get().onStartCommand(next, 0, i);
            }
            Thread.sleep(20);
            // The real sleep gives other threads time, such as the server's and the player's, and
            // idleFor moves the looper's clock by 20 ms so delayed posts that fall due are run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private static String json(long id, String type) {
        // A station named Station and its id, at the server's stream path id.type, as
        // stream/1101.wav.
        return "{\"radio_station_id\":" + id + ",\"name\":\"Station " + id + "\",\"url\":\""
                + StandInServer.BASE_URL + "stream/" + id + "." + type + "\"}";
    }

    private static RadioStation station(long id, String type) {
        return new Gson().fromJson(json(id, type), RadioStation.class);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int playIcon(MainActivity activity) {
        // Reads back the resource id the play button's drawable was created from, so the play and
        // pause icons can be told apart.
        return shadowOf(((ImageButton) activity.findViewById(R.id.radio_play_button)).getDrawable()).getCreatedFromResId();
    }

    private static TabCallbacks tab(Runnable playStation) {
        // Any boolean method of the proxy returns false and every other method returns null; only
        // playStation acts.
        return (TabCallbacks) Proxy.newProxyInstance(TabCallbacks.class.getClassLoader(), new Class<?>[]{TabCallbacks.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("playStation")) {
                        playStation.run();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }
}
