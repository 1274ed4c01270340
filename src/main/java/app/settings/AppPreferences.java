/*
 * Typed getters and setters over the app's default SharedPreferences, with one key per value.
 * Integers are stored only when non-null, so a missing key reads back as null. Lists and maps are
 * stored as Gson JSON strings and read back as new empty collections when absent. Setters write
 * with apply, which is asynchronous, except saveNotificationSettings, which commits synchronously
 * before reapplying the XML defaults. The selected league and sport fall back to the first entry
 * of the leagues string array.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltalix.motorsportsRadio.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * The app's stored settings, in the default SharedPreferences (the file the push CheckBoxPreferences
 * write to). Each value has one key.
 */
public class AppPreferences {

    /**
     * These key strings are the stored format. Renaming one leaves the value saved under the old
     * name unread.
     */
    static final String KEY_FAVORITE_TEAMS = "favorite_teams";
    static final String KEY_FOLLOWED_TEAMS = "followed_teams";
    static final String KEY_SPORT_ID = "sport_id";
    static final String KEY_LEAGUE_ID = "league_id";
    static final String KEY_SCORES_CONFERENCE_ID = "scores_conference_id";
    static final String KEY_STANDINGS_CONFERENCE_ID = "standings_conference_id";
    static final String KEY_FAVORITES_CONFERENCE_ID = "favorites_conference_id";
    static final String KEY_SCORE_PAGE = "score_page";
    static final String KEY_FAVORITES_SCORE_PAGE = "favorites_score_page";
    static final String KEY_FAVORITES_SHOWING = "favorites_showing";
    static final String KEY_OFFSEASON = "offseason";
    static final String KEY_TEAMS_FAVORITES_SHOWING = "teams_favorites_showing";
    static final String KEY_TEAMS_FOLLOWING_SHOWING = "teams_following_showing";
    static final String KEY_LEAGUE_SORT_ARRAY = "league_sort_array";
    static final String KEY_RADIO_STATION_RATINGS = "radio_station_ratings";
    static final String KEY_UUID = "uuid";
    static final String KEY_PUSH_DEVICE_ID = "push_notification_device_id";
    static final String KEY_SENT_TOKEN_TO_SERVER = "sent_token_to_server";
    // Purchase state, written only by the app's purchase path.
    static final String KEY_REMOVED_ADS = "removed_ads";
    /**
     * Written together with KEY_REMOVED_ADS in a single edit by setRemovedAds.
     */
    static final String KEY_REMOVED_ADS_PENDING = "removed_ads_pending";
    static final String KEY_REMOVE_ADS_TITLE = "remove_ads_item_title";
    static final String KEY_REMOVE_ADS_DESCRIPTION = "remove_ads_item_description";
    static final String KEY_UNLOCKED_FOLLOWED_LIMIT = "unlocked_followed_limit";
    static final String KEY_UNLOCKED_FOLLOWED_LIMIT_PENDING = "unlocked_followed_limit_pending";
    static final String KEY_FOLLOWED_LIMIT_TITLE = "followed_limit_item_title";
    static final String KEY_FOLLOWED_LIMIT_DESCRIPTION = "followed_limit_item_description";

    /**
     * Held as the application context, so this object does not keep the caller's activity alive.
     */
    private final Context context;
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Returns null rather than 0 when the key was never written, so callers can tell an unset
     * value from a stored 0.
     */
    private Integer getInteger(String key) {
        return prefs.contains(key) ? prefs.getInt(key, 0) : null;
    }

    /**
     * Null removes the key, so a later getInteger returns null again.
     */
    private void setInteger(String key, Integer value) {
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putInt(key, value).apply();
        }
    }

    private ArrayList<String> getList(String key) {
        // getString gives null for a missing key, and Gson parses null to null. The empty-list
        // fallback therefore covers both an absent key and stored JSON null.
        ArrayList<String> list = new Gson().fromJson(prefs.getString(key, null), new TypeToken<ArrayList<String>>() {}.getType());
        return list != null ? list : new ArrayList<String>();
    }

    /**
     * Package-private so FollowUtils can save the favourite list, which has no public setter. A
     * null list is stored as the JSON text null and reads back as empty.
     */
    void setList(String key, ArrayList<String> list) {
        prefs.edit().putString(key, new Gson().toJson(list)).apply();
    }

    // The first entry of R.array.leagues ("leagueId|sportId|name|extendedName|imageName") is the
    // league selected before the user picks one.
    private String[] defaultLeague() {
        // The pipe is escaped because split takes a regular expression. Field 0 feeds
        // getScoresLeagueId and field 1 feeds getScoresSportId.
        return context.getResources().getStringArray(R.array.leagues)[0].split("\\|");
    }

    public String getOrCreateUuid() {
        String uuid = prefs.getString(KEY_UUID, null);
        // Only the first call generates and stores a random UUID. Later calls return that stored
        // value.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    public String getPushNotificationDeviceId() {
        return prefs.getString(KEY_PUSH_DEVICE_ID, null);
    }

    public void setPushNotificationDeviceId(String deviceId) {
        prefs.edit().putString(KEY_PUSH_DEVICE_ID, deviceId).apply();
    }

    public void setSentTokenToServer(boolean sent) {
        prefs.edit().putBoolean(KEY_SENT_TOKEN_TO_SERVER, sent).apply();
    }

    // Push types: one boolean per id of R.array.push_notification_ids, under the id itself, with
    // the defaults of the CheckBoxPreferences in R.xml.pref_push_notifications.
    public boolean isNotificationEnabled(String pushId) {
        // Fills unset keys with the CheckBoxPreference defaults. With readAgain false this happens
        // only the first time, so the false fallback below applies only to ids missing from the
        // XML.
        PreferenceManager.setDefaultValues(context, R.xml.pref_push_notifications, false);
        return prefs.getBoolean(pushId, false);
    }

    public ArrayList<String> getEnabledNotificationIds() {
        ArrayList<String> enabled = new ArrayList<>();
        // Ids are checked in the array's order, and the result keeps that order.
        for (String pushId : context.getResources().getStringArray(R.array.push_notification_ids)) {
            if (isNotificationEnabled(pushId)) {
                enabled.add(pushId);
            }
        }
        return enabled;
    }

    public void setNotificationsEnabled(ArrayList<String> enabledIds) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String pushId : context.getResources().getStringArray(R.array.push_notification_ids)) {
            // Each id in the array is written, true only when enabledIds contains it. A null list
            // turns every type off, and extra ids in enabledIds are ignored.
            editor.putBoolean(pushId, enabledIds != null && enabledIds.contains(pushId));
        }
        editor.apply();
    }

    // Puts every push type back to its default.
    public void saveNotificationSettings() {
        SharedPreferences.Editor editor = prefs.edit();
        for (String pushId : context.getResources().getStringArray(R.array.push_notification_ids)) {
            editor.remove(pushId);
        }
        // The synchronous commit makes the removals final before setDefaultValues runs. With
        // readAgain true, it then refills each now-unset id with its XML default.
        editor.commit();
        PreferenceManager.setDefaultValues(context, R.xml.pref_push_notifications, true);
    }

    public ArrayList<String> getFavoriteTeams() {
        // Each call parses a new list. Changing the list has no effect until it is saved back.
        return getList(KEY_FAVORITE_TEAMS);
    }

    public ArrayList<String> getFollowedTeams() {
        return getList(KEY_FOLLOWED_TEAMS);
    }

    public void setFollowedTeams(ArrayList<String> followedTeams) {
        setList(KEY_FOLLOWED_TEAMS, followedTeams);
    }

    // Teams tab modes. TeamsDAO asks whether the favourite or followed view is showing to know
    // which list to send.
    public boolean isTeamsFavoritesShowing() {
        return prefs.getBoolean(KEY_TEAMS_FAVORITES_SHOWING, false);
    }

    public void setTeamsFavoritesShowing(boolean showing) {
        prefs.edit().putBoolean(KEY_TEAMS_FAVORITES_SHOWING, showing).apply();
    }

    public boolean isTeamsFollowingShowing() {
        return prefs.getBoolean(KEY_TEAMS_FOLLOWING_SHOWING, false);
    }

    public void setTeamsFollowingShowing(boolean showing) {
        prefs.edit().putBoolean(KEY_TEAMS_FOLLOWING_SHOWING, showing).apply();
    }

    // Selected league and sport, shared by the tabs; never null.
    public Integer getScoresLeagueId() {
        Integer leagueId = getInteger(KEY_LEAGUE_ID);
        // An unset league falls back to the first leagues entry. Integer.valueOf throws
        // NumberFormatException if that field is not a number.
        return leagueId != null ? leagueId : Integer.valueOf(defaultLeague()[0]);
    }

    public void setScoresLeagueId(Integer leagueId) {
        setInteger(KEY_LEAGUE_ID, leagueId);
    }

    public Integer getScoresSportId() {
        Integer sportId = getInteger(KEY_SPORT_ID);
        // Same fallback as the league id, using the entry's second field.
        return sportId != null ? sportId : Integer.valueOf(defaultLeague()[1]);
    }

    public void setScoresSportId(Integer sportId) {
        setInteger(KEY_SPORT_ID, sportId);
    }

    // Conference of the scores and teams tabs.
    public void setScoresConferenceId(Integer conferenceId) {
        setInteger(KEY_SCORES_CONFERENCE_ID, conferenceId);
    }

    public Integer getScoresConferenceId() {
        // Null when nothing was chosen. The standings, favourites and page ids below behave the
        // same way.
        return getInteger(KEY_SCORES_CONFERENCE_ID);
    }

    public void setStandingsConferenceId(Integer conferenceId) {
        setInteger(KEY_STANDINGS_CONFERENCE_ID, conferenceId);
    }

    public Integer getStandingsConferenceId() {
        return getInteger(KEY_STANDINGS_CONFERENCE_ID);
    }

    public void setFavoritesCategoryId(Integer conferenceId) {
        setInteger(KEY_FAVORITES_CONFERENCE_ID, conferenceId);
    }

    public Integer getFavoritesCategoryId() {
        return getInteger(KEY_FAVORITES_CONFERENCE_ID);
    }

    public Integer getScorePage() {
        return getInteger(KEY_SCORE_PAGE);
    }

    public void setScorePage(Integer page) {
        setInteger(KEY_SCORE_PAGE, page);
    }

    public Integer getFavoritesScorePage() {
        return getInteger(KEY_FAVORITES_SCORE_PAGE);
    }

    public void setFavoritesScorePage(Integer page) {
        setInteger(KEY_FAVORITES_SCORE_PAGE, page);
    }

    // Scores tab shows favourite teams' games.
    public boolean isFavoritesShowing() {
        return prefs.getBoolean(KEY_FAVORITES_SHOWING, false);
    }

    public void setFavoritesShowing(boolean showing) {
        prefs.edit().putBoolean(KEY_FAVORITES_SHOWING, showing).apply();
    }

    public boolean isOffseason() {
        return prefs.getBoolean(KEY_OFFSEASON, false);
    }

    public void setSportLeagueOffseason(boolean offseason) {
        prefs.edit().putBoolean(KEY_OFFSEASON, offseason).apply();
    }

    // [0] = main league keys, [1] = other league keys, each "leagueId|sportId", in display order.
    public ArrayList<ArrayList<String>> getLeagueSortArray() {
        ArrayList<ArrayList<String>> sortArray = new Gson().fromJson(prefs.getString(KEY_LEAGUE_SORT_ARRAY, null),
                new TypeToken<ArrayList<ArrayList<String>>>() {}.getType());
        // Falls back to two empty lists so that [0] and [1] exist on a fresh store. Stored data is
        // returned as parsed, without checking that it has two entries.
        if (sortArray == null) {
            sortArray = new ArrayList<>();
            sortArray.add(new ArrayList<String>());
            sortArray.add(new ArrayList<String>());
        }
        return sortArray;
    }

    public void setLeagueSortArray(ArrayList<ArrayList<String>> sortArray) {
        prefs.edit().putString(KEY_LEAGUE_SORT_ARRAY, new Gson().toJson(sortArray)).apply();
    }

    // Station id (as text) to "up" or "down".
    public HashMap<String, String> getRadioStationRatings() {
        HashMap<String, String> ratings = new Gson().fromJson(prefs.getString(KEY_RADIO_STATION_RATINGS, null),
                new TypeToken<HashMap<String, String>>() {}.getType());
        // Empty map when nothing is stored. Each call returns a new map, which must be saved back
        // with setRadioStationRatings.
        return ratings != null ? ratings : new HashMap<String, String>();
    }

    public void setRadioStationRatings(HashMap<String, String> ratings) {
        prefs.edit().putString(KEY_RADIO_STATION_RATINGS, new Gson().toJson(ratings)).apply();
    }

    public boolean hasRemovedAds() {
        return prefs.getBoolean(KEY_REMOVED_ADS, false);
    }

    public boolean hasRemovedAdsPending() {
        return prefs.getBoolean(KEY_REMOVED_ADS_PENDING, false);
    }

    public String getRemoveAdsItemTitle() {
        return prefs.getString(KEY_REMOVE_ADS_TITLE, null);
    }

    public String getRemoveAdsItemDescription() {
        return prefs.getString(KEY_REMOVE_ADS_DESCRIPTION, null);
    }

    public boolean hasUnlockedFollowedLimit() {
        return prefs.getBoolean(KEY_UNLOCKED_FOLLOWED_LIMIT, false);
    }

    public boolean hasUnlockedFollowedLimitPending() {
        return prefs.getBoolean(KEY_UNLOCKED_FOLLOWED_LIMIT_PENDING, false);
    }

    public String getFollowedLimitItemTitle() {
        return prefs.getString(KEY_FOLLOWED_LIMIT_TITLE, null);
    }

    public String getFollowedLimitItemDescription() {
        return prefs.getString(KEY_FOLLOWED_LIMIT_DESCRIPTION, null);
    }

    public void setRemovedAds(boolean purchased, boolean pending) {
        // Both flags change in one edit, so a reader never sees one updated without the other.
        prefs.edit().putBoolean(KEY_REMOVED_ADS, purchased).putBoolean(KEY_REMOVED_ADS_PENDING, pending).apply();
    }

    public void setRemoveAdsItem(String title, String description) {
        // A null title or description removes that key, because putString with null acts as a
        // remove.
        prefs.edit().putString(KEY_REMOVE_ADS_TITLE, title).putString(KEY_REMOVE_ADS_DESCRIPTION, description).apply();
    }

    public void setUnlockedFollowedLimit(boolean purchased, boolean pending) {
        // Same single-edit pairing as setRemovedAds.
        prefs.edit().putBoolean(KEY_UNLOCKED_FOLLOWED_LIMIT, purchased).putBoolean(KEY_UNLOCKED_FOLLOWED_LIMIT_PENDING, pending).apply();
    }

    public void setFollowedLimitItem(String title, String description) {
        prefs.edit().putString(KEY_FOLLOWED_LIMIT_TITLE, title).putString(KEY_FOLLOWED_LIMIT_DESCRIPTION, description).apply();
    }
}
