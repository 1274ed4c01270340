package app.settings;

import java.util.ArrayList;

/**
 * Favourite and followed teams, kept in AppPreferences as "teamId|leagueId|sportId" keys. Following
 * is limited to FOLLOW_LIMIT teams until the "follow unlimited teams" purchase is made.
 */
public class FollowUtils {

    static final int FOLLOW_LIMIT = 3;

    private static String teamKey(Long teamId, Integer leagueId, Integer sportId) {
        // e.g. team 12, league 3, sport 1 gives "12|3|1". A null part becomes "null" in the key.
        return teamId + "|" + leagueId + "|" + sportId;
    }

    public static boolean isFavorite(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        return prefs.getFavoriteTeams().contains(teamKey(teamId, leagueId, sportId));
    }

    /**
     * Adds the team to the favourites or removes it; returns whether it is a favourite now.
     */
    public static boolean toggleFavorite(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        ArrayList<String> favorites = prefs.getFavoriteTeams();
        // Reads, changes and writes back the whole list; new favourites go to the end.
        boolean favorite = toggle(favorites, teamKey(teamId, leagueId, sportId));
        prefs.setList(AppPreferences.KEY_FAVORITE_TEAMS, favorites);
        return favorite;
    }

    public static boolean isFollowed(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        return prefs.getFollowedTeams().contains(teamKey(teamId, leagueId, sportId));
    }

    public static boolean isFollowing(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        // Same as isFollowed.
        return isFollowed(prefs, teamId, leagueId, sportId);
    }

    /**
     * A followed team can always be unfollowed; a new one only below the limit, unless the limit
     * was bought off.
     */
    public static boolean canFollow(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        // With 3 teams followed, a fourth is refused unless the limit was bought. A team already
        // followed passes, so it can still be unfollowed.
        return isFollowed(prefs, teamId, leagueId, sportId) || prefs.hasUnlockedFollowedLimit()
                || prefs.getFollowedTeams().size() < FOLLOW_LIMIT;
    }

    public static boolean canToggleFollowing(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        return canFollow(prefs, teamId, leagueId, sportId);
    }

    /**
     * Follows or unfollows the team; returns whether it is followed now. Callers check canFollow
     * first.
     */
    public static boolean toggleFollowed(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        ArrayList<String> followed = prefs.getFollowedTeams();
        boolean following = toggle(followed, teamKey(teamId, leagueId, sportId));
        // Writes through setFollowedTeams; favourites go through setList since they have no
        // setter.
        prefs.setFollowedTeams(followed);
        return following;
    }

    // Removes the key if it is there, else adds it; returns whether it is there now.
    private static boolean toggle(ArrayList<String> teams, String key) {
        // remove reports whether the key was there and drops only its first copy.
        boolean added = !teams.remove(key);
        if (added) {
            teams.add(key);
        }
        return added;
    }

    public static boolean toggleFollowing(AppPreferences prefs, Long teamId, Integer leagueId, Integer sportId) {
        return toggleFollowed(prefs, teamId, leagueId, sportId);
    }
}
