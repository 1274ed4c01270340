/*
 * Preference-screen counterpart of FragmentTab: a PreferenceFragmentCompat tab for MainActivity
 * that fires onTabAppeared and onTabDisappeared through the same flag gate. A tab appears once
 * onViewCreated(), onStart and onResume have each set their flag. At that point it becomes the
 * activity's current tab, and loadData runs before onTabAppeared, while onPause ends the
 * appearance. The scroll, favorites, following, filter, league and conference callbacks of
 * TabCallbacks get empty bodies or neutral answers here, so subclasses only supply loading and the
 * appear and disappear handlers.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.preference.PreferenceFragmentCompat;

import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.json.objects.ConferencesModel;

public abstract class PreferenceFragmentTab extends PreferenceFragmentCompat implements TabCallbacks {
    MainActivity activity;
    private boolean viewCreated;
    private boolean resumed;
    private boolean started;
    private TabCallbacks.TabState tabState;

    /**
     * All flags start cleared and the state starts at NONE, so nothing fires until the view is
     * created, started and resumed.
     */
    public PreferenceFragmentTab() {
        Log.d("PreferenceFragmentTab","inside constructor");
        viewCreated = false;
        resumed = false;
        started = false;
        tabState = TabState.NONE;
    }

    protected abstract void loadData();
    abstract public void onTabAppeared();
    abstract public void onTabDisappeared();

    /**
     * Does nothing here; subclasses can override it.
     */
    @Override
    public void scrollToTop() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and above the host is taken in onAttach(Context) instead; either way a host
        // that is not MainActivity fails the cast.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.activity = (MainActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (MainActivity)context;
    }

    @Override
    public void onDestroyView() {
        Log.d("PreferenceFragmentTab","inside onDestroyView");
        super.onDestroyView();
        this.viewCreated = false;
    }

    /**
     * Fixed answer: no favorites list is ever reported as showing unless a subclass overrides
     * this.
     */
    @Override
    public boolean isFavoritesShowing() {
        return false;
    }

    @Override
    public void showFavorites(boolean isFavoritesShowing) {

    }

    @Override
    public void onFilterSelected(int position, int subposition) {

    }

    /**
     * Fixed answer like isFavoritesShowing: following is never reported as showing.
     */
    @Override
    public boolean isFollowingShowing() {
        return false;
    }

    @Override
    public void onLeagueSelected(int position, int subposition) {

    }

    /**
     * Returns null, so callers get no conference filters from a preference tab.
     */
    @Override
    public ConferencesModel getConferences() {
        return null;
    }

    @Override
    public void onPause() {
        Log.d("PreferenceFragmentTab","inside onPause");
        // Runs onTabDisappeared at most once per appearance; resumed is cleared so onStart alone
        // cannot bring the tab back.
        if (viewCreated && resumed && tabState != TabState.DISAPPEARED) {
            resumed = false;
            this.onTabDisappeared();
            tabState = TabState.DISAPPEARED;
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        Log.d("PreferenceFragmentTab","inside onStart");
        super.onStart();
        started = true;
        // The same check runs in onStart and onResume because appearing needs both flags;
        // whichever call sets the last one triggers it.
        if (viewCreated && resumed && started && tabState != TabState.APPEARED) {
            activity.setCurrentTabFragment(this);
            this.loadData();
            this.onTabAppeared();
            tabState = TabState.APPEARED;
        }
    }

    @Override
    public void onResume() {
        Log.d("PreferenceFragmentTab","inside onResume");
        super.onResume();
        resumed = true;
        if (viewCreated && resumed && started && tabState != TabState.APPEARED) {
            activity.setCurrentTabFragment(this);
            this.loadData();
            this.onTabAppeared();
            tabState = TabState.APPEARED;
        }
    }

    /**
     * Subclasses call this themselves once their view exists; onDestroyView clears the flag again.
     */
    public void onViewCreated() {
        Log.d("PreferenceFragmentTab","inside viewCreated");
        viewCreated = true;
    }

    @Override
    public void showFollowing(boolean isFollowingShowing) {

    }
}
