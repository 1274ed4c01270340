package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.veltalix.sportsradio.json.objects.LeaguesModel;

/**
 * Local store of server replies (JSON under a request key, each with its time to live) and of the
 * user's league list.
 */
public class LeagueCache {

    private static final String KEY_LEAGUES = "leagues";

    private final SharedPreferences store;

    public LeagueCache(Context context) {
        store = context.getApplicationContext().getSharedPreferences("league_cache", Context.MODE_PRIVATE);
    }

    /**
     * The JSON stored under key, or null when there is none or its time to live has passed.
     */
    public String getCachedResponse(String key) {
        // No stored expiry reads as 0, so a key never cached counts as expired. The JSON itself is
        // left in the store.
        if (System.currentTimeMillis() >= store.getLong("expires|" + key, 0)) {
            return null;
        }
        return store.getString("json|" + key, null);
    }

    /**
     * Stores json under key for ttl seconds.
     */
    public void cacheResponse(String json, String key, Long ttl) {
        store.edit().putString("json|" + key, json)
                .putLong("expires|" + key, System.currentTimeMillis() + ttl * 1000).apply();
    }

    public void saveLeagues(LeaguesModel leaguesModel) {
        store.edit().putString(KEY_LEAGUES, new Gson().toJson(leaguesModel)).apply();
    }
}
