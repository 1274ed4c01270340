/*
 * Checks settings rules against Robolectric's application context: the follow limit and its unlock
 * flag, LeagueCache expiry, and that each AppPreferences setter reads back under its own key,
 * including the first-league default and the notification toggles.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.veltalix.motorsportsRadio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * AppPreferences reads the default SharedPreferences, so the writes made there below are what
     * its getters see.
     */
    private final AppPreferences prefs = new AppPreferences(context);

    @Test
    public void followLimitHoldsUntilBought() {
        // Follows teams 1 to FOLLOW_LIMIT in sport and league 1; each one is allowed, so the list
        // ends exactly full.
        for (long team = 1; team <= FollowUtils.FOLLOW_LIMIT; team++) {
            assertTrue(FollowUtils.canFollow(prefs, team, 1, 1));
            assertTrue(FollowUtils.toggleFollowing(prefs, team, 1, 1));
        }
        assertFalse(FollowUtils.canFollow(prefs, 99L, 1, 1));
        // At the limit a new team is refused, yet toggling team 1, which is already followed,
        // stays allowed.
        assertTrue(FollowUtils.canToggleFollowing(prefs, 1L, 1, 1));

        // commit writes at once, so the next canFollow sees the unlock and lets team 99 through.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(AppPreferences.KEY_UNLOCKED_FOLLOWED_LIMIT, true).commit();
        assertTrue(FollowUtils.canFollow(prefs, 99L, 1, 1));
    }

    @Test
    public void cachedResponseExpiresAfterItsTtl() throws InterruptedException {
        LeagueCache cache = new LeagueCache(context);
        assertNull(cache.getCachedResponse("k"));
        // A TTL of 1; the 1.1 s sleep below outlasts it.
        cache.cacheResponse("{}", "k", 1L);
        assertEquals("{}", cache.getCachedResponse("k"));
        Thread.sleep(1100);
        assertNull(cache.getCachedResponse("k"));
    }

    @Test
    public void eachSettingKeepsItsOwnKey() {
        // No saved league yet: the first entry of R.array.leagues.
        String[] firstLeague = context.getResources().getStringArray(R.array.leagues)[0].split("\\|");
        // Each leagues entry is a league id and a sport id joined by a bar.
        assertEquals(Integer.valueOf(firstLeague[0]), prefs.getScoresLeagueId());
        assertEquals(Integer.valueOf(firstLeague[1]), prefs.getScoresSportId());
        prefs.setScoresLeagueId(7);
        prefs.setScoresSportId(8);
        prefs.setScoresConferenceId(9);
        prefs.setStandingsConferenceId(10);
        prefs.setFavoritesShowing(true);
        prefs.setTeamsFollowingShowing(true);
        prefs.setSportLeagueOffseason(true);
        assertEquals(Integer.valueOf(7), prefs.getScoresLeagueId());
        assertEquals(Integer.valueOf(8), prefs.getScoresSportId());
        assertEquals(Integer.valueOf(9), prefs.getScoresConferenceId());
        assertEquals(Integer.valueOf(10), prefs.getStandingsConferenceId());
        assertTrue(prefs.isFavoritesShowing());
        assertTrue(prefs.isTeamsFollowingShowing());
        // The teams view's favourites flag is kept apart from the scores view's.
        assertFalse(prefs.isTeamsFavoritesShowing());
        assertTrue(prefs.isOffseason());
        // null clears the conference instead of storing a value.
        prefs.setScoresConferenceId(null);
        assertNull(prefs.getScoresConferenceId());

        String[] pushIds = context.getResources().getStringArray(R.array.push_notification_ids);
        // Enables only the first id; each id is its own boolean key in the default preferences.
        prefs.setNotificationsEnabled(new ArrayList<>(Arrays.asList(pushIds[0])));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean(pushIds[0], false));
        assertFalse(prefs.isNotificationEnabled(pushIds[1]));
        assertEquals(Arrays.asList(pushIds[0]), prefs.getEnabledNotificationIds());
        // The reset puts back the XML defaults (all on).
        prefs.saveNotificationSettings();
        assertTrue(prefs.isNotificationEnabled(pushIds[1]));
    }
}
