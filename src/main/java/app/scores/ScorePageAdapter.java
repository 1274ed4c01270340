/*
 * Feeds a pager with one ScorePageFragment for each ScorePage of the current ScoresModel. getItem
 * creates a fragment with a left, centre or right position flag and its listeners. instantiateItem
 * also returns fragments that the FragmentManager already holds; it relabels each one and records
 * it in a position-keyed SparseArray that destroyItem clears. A view passed to setPendingView
 * waits until the fragment at that position is instantiated and is then set as its content once.
 * setModel swaps in new pages, relabels the tracked fragments and notifies the pager.
 */
package app.scores;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.ScorePage;
import com.veltalix.sportsradio.json.objects.ScoresModel;
import com.veltalix.sportsradio.scorepage.ScorePageFragment;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class ScorePageAdapter extends FragmentPagerAdapter {
    private static final int UNKNOWN_POSITION = -1;

    /**
     * Holds only the fragments between instantiateItem and destroyItem; lookups for other
     * positions return null.
     */
    private SparseArray<ScorePageFragment> fragments;
    private Context context;
    private ScorePageFragment.ScorePageListener pageListener;
    private View.OnClickListener clickListener;
    private List<ScorePage> scorePages = new ArrayList<>();
    /**
     * Content waiting for the fragment at pendingPosition. Both fields are reset together once the
     * view is delivered or that page is destroyed.
     */
    private View pendingView;

    private int pendingPosition = UNKNOWN_POSITION;

    public ScorePageAdapter(
            @NonNull FragmentManager fragmentManager,
            @NonNull Context context,
            @NonNull View.OnClickListener clickListener,
            @NonNull ScorePageFragment.ScorePageListener listener) {

        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        fragments = new SparseArray<>();
        this.context = context;
        this.clickListener = clickListener;
        pageListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.d("ScorePageAdapter", "inside destroyItem [" + position + "]");

        ScorePageFragment sp = getScorePage(position);
        if (sp != null) {
            // The fragment leaving the pager loses its label.
            sp.setPageLabel(null);
        }

        // Drops a pending view aimed at a page that is being torn down, so it is not applied when
        // that position is instantiated again.
        if (pendingView != null && pendingPosition == position) {
            pendingPosition = UNKNOWN_POSITION;
            pendingView = null;
        }

        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Zero until setModel supplies pages.
        return scorePages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.d("ScorePageAdapter", "inside instantiateItem [" + position + "]");

        // The superclass either reuses the fragment the FragmentManager already has for this
        // position or calls getItem. The label is therefore set here as well, so reused fragments
        // pick up headers changed by setModel.
        ScorePageFragment f = (ScorePageFragment) super.instantiateItem(container, position);

        f.setPageLabel(scorePages.get(position).getHeader());

        // A pending view is delivered only once. If its position is already on screen when
        // setPendingView is called, the view waits for the next instantiateItem at that position.
        if (pendingView != null && pendingPosition == position) {
            f.setContent(pendingView);
            pendingPosition = UNKNOWN_POSITION;
            pendingView = null;
        }

        fragments.put(position, f);
        return f;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle(1);

        // Position 0 is checked first, so a single page gets LEFT rather than RIGHT. The enum's
        // ordinal is stored, not the enum itself.
        if (position == 0) {
            args.putInt(context.getString(R.string.score_page_state_key), ScorePageFragment.ScorePagePosition.LEFT.ordinal());
        } else if (position == getCount() - 1) {
            args.putInt(context.getString(R.string.score_page_state_key), ScorePageFragment.ScorePagePosition.RIGHT.ordinal());
        } else {
            args.putInt(context.getString(R.string.score_page_state_key), ScorePageFragment.ScorePagePosition.CENTER.ordinal());
        }

        ScorePageFragment fragment = new ScorePageFragment();
        fragment.setArguments(args);
        fragment.setPageLabel(scorePages.get(position).getHeader());
        fragment.setButtonClickListener(clickListener);
        fragment.setRefreshRequestListener(pageListener);

        return fragment;
    }

    /**
     * Entries come out in key order, which is page order; null values are skipped.
     */
    public List<ScorePageFragment> getAllFragments() {
        List<ScorePageFragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < fragments.size(); i++) {
            ScorePageFragment fragment = fragments.valueAt(i);

            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }

        return fragmentList;
    }

    public ScorePageFragment getScorePage(int position) {
        Log.d("ScorePageAdapter", "inside getScorePage [" + position + "]");

        return fragments.get(position);
    }

    public void setModel(@NotNull ScoresModel model) {
        int position = 0;
        // getCount reads this list, so the page count changes here.
        this.scorePages = model.getScorePages();

        // Only fragments currently tracked are relabelled; the others get their label when
        // instantiateItem next runs for them.
        for (ScorePage scorePage : scorePages) {
            ScorePageFragment f = getScorePage(position);

            if (f != null) {
                f.setPageLabel(scorePage.getHeader());
            }

            position += 1;
        }

        // getItemPosition is not overridden, so existing fragments keep their positions and the
        // arguments set in getItem. Only their labels are refreshed, by the loop above.
        notifyDataSetChanged();
    }

    /**
     * The position is not checked against getCount. The view stays pending until that position is
     * instantiated or destroyed.
     */
    public void setPendingView(int pos, View view) {
        pendingPosition = pos;
        pendingView = view;
    }
}
