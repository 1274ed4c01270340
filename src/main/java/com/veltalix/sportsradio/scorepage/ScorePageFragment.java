package com.veltalix.sportsradio.scorepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.loadingOverlay.LoadingOverlay;

/**
 * One page of the score pager. It has left and right arrows, a label and a content area. A
 * ListView goes into the swipe-refresh layout, and any other content goes into contentView.
 */
public class ScorePageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    //VARIABLES
    private String pageTitle = null;
    private boolean hasContent = false;
    private View.OnClickListener clickListener;
    private Unbinder unbinder;
    private ScorePageListener refreshRequestListener;
    private View pendingContent;

    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.page_label)
    TextView pageLabel;
    @BindView(R.id.btnLeft)
    ImageButton btnLeft;
    @BindView(R.id.btnRight)
    ImageButton btnRight;
    @BindView(R.id.swiperefresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.pageLoadingOverlay)
    LoadingOverlay loadingOverlay;

    //TYPES
    public enum ScorePagePosition {
        /**
         * The argument holds an ordinal, so reordering these values changes which arrow gets
         * hidden.
         */
        LEFT, CENTER, RIGHT
    }

    public interface ScorePageListener {
        void onRefreshRequested();
    }

    public ScorePageFragment() {
        super();
        setRetainInstance(true);
    }

    private void removeFromParent(final View view) {
        final ViewGroup parentView = (ViewGroup) view.getParent();
        if (parentView != null) {
            parentView.removeView(view);
        }
    }

    @Override
    public void onRefresh() {
        //notify the listener and stop the refresh indicator
        if (this.refreshRequestListener != null) {
            this.refreshRequestListener.onRefreshRequested();
        }
        // The indicator stops right after the listener is notified and doesn't wait for its work
        // to finish.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //the page position decides which arrow is hidden
        int position = getArguments().getInt(getString(R.string.score_page_state_key));

        //inflate view with butterknifed views
        final View view = inflater.inflate(R.layout.fragment_score_page, container, false);
        // The unbinder is kept so the bindings can be released when the view is torn down.
        this.unbinder = ButterKnife.bind(this, view);

        //set the click listeners (this dynamically resets on fragment re-create)
        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);

        //hide the left and right arrows based on position
        if (position == ScorePagePosition.LEFT.ordinal()) {
            btnLeft.setVisibility(View.INVISIBLE);
        } else if (position == ScorePagePosition.RIGHT.ordinal()) {
            btnRight.setVisibility(View.INVISIBLE);
        }

        //set the page title
        pageLabel.setText(pageTitle);

        //setup the refresh layout
        refreshLayout.setColorSchemeResources(R.color.primary);
        refreshLayout.setOnRefreshListener(this);

        if (pendingContent != null) {
            setContent(pendingContent);
            pendingContent = null;
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    /**
     * clear the content frame
     */
    public void clearContent() {
        // Non-list content is appended to contentView. A count of three means the third child, at
        // index 2, is that content, and only that child is removed.
        if (contentView.getChildCount() == 3) {
            contentView.removeViewAt(2);
        }
        loadingOverlay.setVisibility(View.GONE);

        refreshLayout.setVisibility(View.GONE);
        // The refresh layout keeps a child of its own. A count above one means a list was inserted
        // at index 0.
        if (refreshLayout.getChildCount() > 1) {
            refreshLayout.removeViewAt(0);
        }
        hasContent = false;
    }

    /**
     * set the visibility of the ScorePage's loading overlay
     * @param visibility View.VISIBLE, View.INVISIBLE, or View.GONE
     */
    public void setLoadingVisibility(final int visibility) {
        loadingOverlay.setVisibility(visibility);
    }

    /**
     * set a click listener for the buttons, can be called multiple times.
     * @param listener the listener for the left and right buttons
     */
    public void setButtonClickListener(final View.OnClickListener listener) {
        clickListener = listener;
        // The buttons are null until the view is bound, so the listener is kept and applied later
        // in onCreateView.
        if (btnLeft != null) {
            btnLeft.setOnClickListener(listener);
        }
        if (btnRight != null) {
            btnRight.setOnClickListener(listener);
        }
    }

    /**
     * set the listener for a swipe down on the page container. This is called
     * when the user swipe refreshes.
     *
     * @param listener the listener to receive the refresh requested event
     */
    public void setRefreshRequestListener(final ScorePageListener listener) {
        this.refreshRequestListener = listener;
    }

    /**
     * set the body content view on the page. the param will be added to the proper
     * wrapper based on whether the content is a list view or something else, so
     * that only lists are placed in the swipe refresh layout
     *
     * @param view the view to show as content
     */
    public void setContent(final View view) {
        // Before the view exists, the content is kept and added in onCreateView.
        if (contentView == null) {
            pendingContent = view;
            return;
        }

        //detach the view from any parent it may still have
        removeFromParent(view);

        //remove the existing content if we've previously added it, this will
        // take care of the loading overlay
        if (hasContent) {
            // Clearing also hides the loading overlay and the refresh layout.
            clearContent();
        }

        if (view instanceof ListView) {
            //add the list view directly to the refresh layout
            this.refreshLayout.addView(view, 0);
            this.refreshLayout.setVisibility(View.VISIBLE);
        } else {
            //it's something else, just add it as content
            this.contentView.addView(view);
        }
        this.hasContent = true;
    }

    /**
     * set the label text on the page
     *
     * @param label the text for the label
     */
    public void setPageLabel(final String label) {
        pageTitle = label;
        // Before the view exists, only pageTitle is stored.
        if (pageLabel != null) {
            pageLabel.setText(label);
        }
    }

}
