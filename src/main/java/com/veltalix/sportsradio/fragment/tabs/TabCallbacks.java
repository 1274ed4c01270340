package com.veltalix.sportsradio.fragment.tabs;

import com.veltalix.sportsradio.json.objects.ConferencesModel;

/**
 * Calls a tab supports from its host. The range methods take a start position and an item count.
 */
public interface TabCallbacks {
    enum TabState {
        NONE,
        APPEARED,
        DISAPPEARED
    }

    void reloadContent();
    void clearContent();
    boolean isLoading();
    void setHeaderVisible(boolean visible);
    void onRangeChanged(int start, int count);
    boolean isSelectionActive();
    void onRangeRemoved(int start, int count);
    ConferencesModel getConferences();
    void setFooterVisible(boolean visible);
}
