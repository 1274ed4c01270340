/*
 * A test double that takes the tab's place as listener and ad gate for every DAO under test. A DAO
 * reports into model or error. load clears both, runs the DAO call and spins the Robolectric main
 * looper until one of them is set. waitFor gives the same polling to any condition, and goOffline
 * removes the shadow networks to test the offline paths.
 */
package app.dao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.settings.AppPreferences;

import com.veltalix.sportsradio.json.objects.ScoresModelInt;
import com.veltalix.sportsradio.json.objects.StandingsModelInt;
import com.veltalix.sportsradio.json.objects.TeamsModelInt;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The host side of the DAO tests: it stands where the tabs stand (listener of every DAO), records
 * what a DAO reports and runs the main looper until the reply has arrived.
 */
class DaoTestSupport implements SportsScoresDao.SportsScoresListener, StandingsDao.StandingsListener,
        TeamsDAO.TeamsCallback, PushNotificationsDao.PushAdGate, RadioStationsDao.RadioAdGate {

    /**
     * The Robolectric application context; prefs built on it is the storage that the DAOs and the
     * tests both read.
     */
    final Context context = RuntimeEnvironment.getApplication();
    final AppPreferences prefs = new AppPreferences(context);
    Object model;
    /**
     * The message from the last showError; a non-null value also ends a load's wait.
     */
    String error;

    PackageInfo packageInfo() throws Exception {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Clears every network known to Robolectric's ConnectivityManager shadow, so later
     * connectivity checks find no network.
     */
    void goOffline() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
    }

    /** Makes the DAO call and waits for its report; returns the model delivered (null after an error). */
    @SuppressWarnings("unchecked")
    <T> T load(Runnable daoCall) throws InterruptedException {
        // Reset before each call, so a result from an earlier load cannot end this wait.
        model = null;
        error = null;
        daoCall.run();
        waitFor(() -> model != null || error != null);
        // The cast is not checked here; a caller that asks for the wrong type gets a
        // ClassCastException where it assigns the result.
        return (T) model;
    }

    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, roughly 10 seconds. Each round idles the main looper, so
        // replies posted to the main thread get delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no reply from the stand-in server", condition.getAsBoolean());
    }

    /**
     * Fixed gate answers: no ads, and the host always reports itself attached.
     */
    @Override public boolean isAdEnabled() { return false; }
    @Override public boolean isActive() { return false; }
    @Override public boolean isAttached() { return true; }
    @Override public void showError(String message) { error = message; }
    @Override public void onSportsHeadersLoaded(ScoresModelInt response, boolean isRefresh) { model = response; }
    @Override public void onSportsScoresLoaded(ScoresModelInt response, boolean isRefresh) { model = response; }
    @Override public void onStandingsLoaded(StandingsModelInt response, boolean isRefresh) { model = response; }
    @Override public void onStandingsFiltersLoaded(StandingsModelInt response, boolean isRefresh) { model = response; }
    /**
     * The parameter hides the field, hence this.model.
     */
    @Override public void onTeamsLoaded(TeamsModelInt model, boolean usingCache) { this.model = model; }
    @Override public void onTeamsFiltersLoaded(TeamsModelInt model, boolean usingCache) { this.model = model; }
}
