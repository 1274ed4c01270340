package com.veltalix.sportsradio.fragment.tabs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.AppPreferences;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import sportsradio.server.StandInServerTest;

/**
 * The app tests' way in: the stand-in server, MainActivity as the app starts (on the NFL), its
 * pager switched to a tab by the tab bar, and waits for the tab's replies. The Config gives these
 * tests a sandbox of their own, in which Retrofit is first set up in deliverRepliesOnTheMainThread.
 */
@Config(instrumentedPackages = "retrofit2")
public abstract class TabsTestSupport extends StandInServerTest {

    /**
     * These prefs use the application context, so they are the same stored values that
     * MainActivity reads.
     */
    final AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void deliverRepliesOnTheMainThread() throws Exception {
        // On a device Retrofit hands its replies to the main thread, where the tabs touch their
        // views; it does so only when it finds itself on Dalvik, so it is shown one while it sets up.
        String vm = System.getProperty("java.vm.name");
        // retrofit2.Platform reads the VM name while its class initializes. Forcing that
        // initialization here, under the Dalvik name, fixes the main-thread choice for the whole
        // sandbox.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            // The real name is restored at once, so nothing else in the sandbox sees Dalvik.
            System.setProperty("java.vm.name", vm);
        }
    }

    @Before
    public void chooseNfl() {
        // This runs before each test starts the activity, so every first load is for league 1 and
        // sport 1.
        prefs.setScoresLeagueId(1);
        prefs.setScoresSportId(1);
    }

    static void idle() {
        // Runs everything queued on the main looper, including the callbacks that Retrofit posts
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app, taps the tab bar button and returns the tab once its first load is done. */
    static <T extends Fragment> T openTab(int tabButton, Class<T> tabClass) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Tapping the button makes the pager switch to the tab. The fragment is then found among
        // the attached fragments, and the last match wins.
        activity.findViewById(tabButton).performClick();
        T tab = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (tabClass.isInstance(fragment)) {
                tab = tabClass.cast(fragment);
            }
        }
        // An empty action only waits out the tab's first load. If no fragment matched, tab is null
        // and this throws.
        load(tab, () -> { });
        return tab;
    }

    /** Runs the action, then waits until the tab's loading overlay is gone again. */
    static void load(Fragment tab, Runnable action) {
        action.run();
        idle();
        View overlay = tab.getView().findViewById(R.id.pageLoadingOverlay);
        // The overlay hides only once the reply has been bound, so GONE marks the end of a load.
        waitFor(() -> overlay.getVisibility() == View.GONE);
    }

    static void waitFor(BooleanSupplier condition) {
        // Replies come from network threads, so real time must pass. At most 500 tries of 20 ms
        // gives about 10 seconds, with posted work run after each sleep.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue("no reply from the stand-in server", condition.getAsBoolean());
    }

    static void pullToRefresh(Fragment tab) {
        SwipeRefreshLayout layout = tab.getView().findViewById(R.id.swiperefresh);
        // This calls the listener that SwipeRefreshLayout keeps in its private mListener field,
        // just as a finished swipe would. It depends on that field name in the androidx class.
        load(tab, () -> ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(layout, "mListener")).onRefresh());
    }

    /** The texts of the given label in the list's rows that have it, as the adapter binds them. */
    static List<String> texts(ListView table, int labelId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < table.getAdapter().getCount(); i++) {
            // Each row is bound fresh with no recycled view. Rows without the label, such as
            // section headers, are skipped.
            TextView label = table.getAdapter().getView(i, null, table).findViewById(labelId);
            if (label != null) {
                texts.add(label.getText().toString());
            }
        }
        return texts;
    }
}
