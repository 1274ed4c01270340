/*
 * Base class for main-screen tabs hosted by MainActivity that turns the fragment lifecycle into
 * tab appear and disappear events. onViewCreated(), onStart and onResume each set a flag, and a
 * tab counts as appeared only once all three are set. At that point it registers itself as the
 * activity's current tab, then calls loadData and onTabAppeared in that order. onPause raises
 * onTabDisappeared and clears the resumed flag, and tabState keeps either event from firing twice
 * in a row.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.veltalix.sportsradio.activity.main.MainActivity;

public abstract class FragmentTab extends Fragment implements TabCallbacks {
    /**
     * Host activity, cast from whatever the fragment is attached to; a host other than
     * MainActivity fails with ClassCastException.
     */
    MainActivity activity;
    boolean dataLoaded = false;
    boolean refreshOnAppear = true;
    private boolean viewCreated = false;
    private boolean resumed = false;
    private boolean started = false;
    /**
     * Last event sent to the subclass: NONE until the first appearance, then it alternates between
     * APPEARED and DISAPPEARED.
     */
    private TabCallbacks.TabState tabState = TabState.NONE;

    public FragmentTab() {
        Log.d("FragmentTab","inside constructor");
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d("FragmentTab", "inside deprecated onAttach");
        super.onAttach(activity);
        // On API 23 and above the host is taken in onAttach(Context) instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.activity = (MainActivity) activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        Log.d("FragmentTab","inside onAttach");
        super.onAttach(context);
        this.activity = (MainActivity)context;
    }

    @Override
    public void onDestroyView() {
        Log.d("FragmentTab","inside onDestroyView");
        super.onDestroyView();
        this.viewCreated = false;
    }

    abstract protected void loadData();
    abstract public void onTabAppeared();
    abstract public void onTabDisappeared();

    /**
     * Reports whether the view is currently created, not whether the fragment is attached to its
     * activity.
     */
    public boolean isAttached() {
        return this.viewCreated;
    }

    @Override
    public void onPause() {
        Log.d("FragmentTab","inside onPause");
        // Clearing resumed means a later onStart alone cannot show the tab again; the next
        // onResume has to.
        if (viewCreated && resumed && tabState != TabState.DISAPPEARED) {
            resumed = false;
            this.onTabDisappeared();
            tabState = TabState.DISAPPEARED;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d("FragmentTab","inside onResume");
        super.onResume();
        resumed = true;
        // Whichever of onStart or onResume finds all three flags set completes the appearance.
        if (viewCreated && resumed && started && tabState != TabState.APPEARED) {
            activity.setCurrentTabFragment(this);
            this.loadData();
            this.onTabAppeared();
            tabState = TabState.APPEARED;
        }
    }

    @Override
    public void onStart() {
        Log.d("FragmentTab","inside onStart");
        super.onStart();
        started = true;
        if (viewCreated && resumed && started && tabState != TabState.APPEARED) {
            activity.setCurrentTabFragment(this);
            this.loadData();
            this.onTabAppeared();
            tabState = TabState.APPEARED;
        }
    }

    /**
     * This is the only place viewCreated becomes true, so a subclass that never calls it from
     * onCreateView never appears; onDestroyView clears it again.
     */
    public void onViewCreated() {
        Log.d("FragmentTab","inside viewCreated");
        viewCreated = true;
    }
}
