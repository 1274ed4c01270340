package com.veltalix.sportsradio.fragment.tabs;

import com.veltalix.sportsradio.json.objects.ConferencesModel;

/**
 * Calls a tab supports from its host. The selection methods take a group and a child position.
 */
public interface TabCallbacks {
    enum TabState {
        NONE,
        APPEARED,
        DISAPPEARED
    }

    void playStation();
    void scrollToTop();
    boolean isFavoritesShowing();
    void showFavorites(boolean visible);
    void onFilterSelected(int groupPosition, int childPosition);
    boolean isFollowingShowing();
    void onLeagueSelected(int groupPosition, int childPosition);
    ConferencesModel getConferences();
    void showFollowing(boolean visible);
}
