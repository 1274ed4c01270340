/*
 * Shows a modal with up to two team rows, visitor and home, where the user toggles favorite and
 * follow flags kept through FollowUtils in an AppPreferences store. A caller must call setTeams
 * before the dialog is created, because onCreateDialog binds the views, opens the store and calls
 * refreshTeams, which records each shown team's starting flags and paints its row. Each click in
 * onClick toggles one flag and sets that button's alpha to 1 or 0.35 from the toggle's result. On
 * Close, notifyIfChanged compares the recorded flags with the current ones and calls the
 * FavoriteChangeListener if any differ.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.core.ui.util.ColorParser;
import app.settings.AppPreferences;
import app.settings.FollowUtils;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.widgets.textview.AutoResizeTextView;

/*
 * Fragment to display fav/notify modal.
 */
public class FavNotifySelectModalFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Callback fired at most once per Close press, and only when some favorite or follow flag
     * differs from its value when the dialog opened.
     */
    public interface FavoriteChangeListener {
        void onFavoriteChanged();
    }

    /**
     * These view fields stay null until ButterKnife.bind runs in onCreateDialog, and become null
     * again after unbind in onDestroyView.
     */
    @BindView(R.id.visitor_background_view) RelativeLayout visitorBackground;
    @BindView(R.id.visitor_bottom_line) RelativeLayout visitorBottomLine;
    @BindView(R.id.visitor_fav_btn) ImageButton visitorFavBtn;
    @BindView(R.id.visitor_follow_btn) ImageButton visitorFollowBtn;
    @BindView(R.id.visitor_name_lbl) AutoResizeTextView visitorNameLabel;

    @BindView(R.id.home_background_view) RelativeLayout homeBackground;
    @BindView(R.id.home_bottom_line) RelativeLayout homeBottomLine;
    @BindView(R.id.home_fav_btn) ImageButton homeFavBtn;
    @BindView(R.id.home_follow_btn) ImageButton homeFollowBtn;
    @BindView(R.id.home_name_lbl) AutoResizeTextView homeNameLabel;

    private Unbinder unbinder;
    /**
     * Passed along with a team id to every FollowUtils lookup and toggle, so flags are read and
     * written per league and sport.
     */
    private Integer leagueId, sportId;
    private Team visitorTeam, homeTeam;
    /**
     * Created in onCreateDialog before refreshTeams, since bindTeamRow and every flag check read
     * from it.
     */
    private AppPreferences followDatabase;
    private FavoriteChangeListener listener;

    // Selection status of teams when the dialog was opened.
    private boolean visitorFavorite = false;
    private boolean visitorFollowing = false;
    private boolean homeFavorite = false;
    private boolean homeFollowing = false;

    /* Bind the team details to a UI row (background color, text color, and
       selection status of favorite and follow buttons). */
    private void bindTeamRow(Team team, RelativeLayout backgroundView,
                             AutoResizeTextView nameLabel,
                             ImageButton favBtn,
                             ImageButton followBtn) {

        // White background and black text are the fallbacks when a team has no color string or it
        // does not split into exactly four parts.
        int backColor = Color.WHITE;
        int txtColor = Color.BLACK;

        if (team.getColor() != null) {
            // For example "10,20,30,40" splits into four parts and goes to ColorParser, while
            // "10,20,30" gives three parts and keeps the default.
            String[] colorArr = team.getColor().split(",");
            if (colorArr.length == 4) backColor = ColorParser.parseColor(colorArr);
        }
        if (team.getSecondColor() != null) {
            String[] colorArr = team.getSecondColor().split(",");
            if (colorArr.length == 4) txtColor = ColorParser.parseColor(colorArr);
        }

        backgroundView.setBackgroundColor(backColor);
        nameLabel.setTextColor(txtColor);
        nameLabel.setText(team.getName());

        boolean hasTeamId = (team.getTeamId() != null);
        // A null getCanFollow gives false from equalsIgnoreCase, and "y" counts the same as "Y".
        boolean canFollow = hasTeamId && "Y".equalsIgnoreCase(team.getCanFollow());

        // GONE takes the button out of the layout entirely rather than leaving an empty slot.
        favBtn.setVisibility(hasTeamId ? View.VISIBLE : View.GONE);
        followBtn.setVisibility(canFollow ? View.VISIBLE : View.GONE);

        if (hasTeamId) {
            // Tinting with the text color keeps the icons readable on the team's background; alpha
            // 1 marks a set flag and 0.35 an unset one.
            favBtn.setColorFilter(txtColor);
            favBtn.setAlpha(FollowUtils.isFavorite(followDatabase, team.getTeamId(), leagueId, sportId)
                    ? 1f : 0.35f);
        }

        if (canFollow) {
            followBtn.setColorFilter(txtColor);
            followBtn.setAlpha(FollowUtils.isFollowing(followDatabase, team.getTeamId(), leagueId, sportId)
                    ? 1f : 0.35f);
        }
    }

    /* Show alert dialog that limit is reached. */
    private void showFollowLimitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.follow_limit_modal_message));
        builder.setTitle(getString(R.string.follow_limit_modal_title));
        // A null listener makes OK simply dismiss the alert.
        builder.setPositiveButton(getString(R.string.ok), null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /* Show/hide a team's UI row. */
    private void setRowVisible(boolean visible, RelativeLayout backgroundView,
                               RelativeLayout bottomLineView) {

        backgroundView.setVisibility(visible ? View.VISIBLE : View.GONE);
        bottomLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /* Check if the selections have changed since opening dialog.  Inform listener
       if so. */
    private void notifyIfChanged() {
        // Without a listener no flag lookups are made at all.
        if (listener != null) {
            if (
                (visitorTeam != null &&
                    (
                        (visitorFollowing != FollowUtils.isFollowing(
                                followDatabase, visitorTeam.getTeamId(), leagueId, sportId))
                        ||
                        (visitorFavorite != FollowUtils.isFavorite(
                                followDatabase, visitorTeam.getTeamId(), leagueId, sportId)))
                )
                ||
                (homeTeam != null &&
                    (
                        (homeFollowing != FollowUtils.isFollowing(
                                followDatabase, homeTeam.getTeamId(), leagueId, sportId))
                        ||
                        (homeFavorite != FollowUtils.isFavorite(
                                followDatabase, homeTeam.getTeamId(), leagueId, sportId))
                    )
                )
            ) {
                listener.onFavoriteChanged();
            }
        }
    }

    /* Synchronize the UI rows with actual backing data. */
    private void refreshTeams() {

        // A team with no id is treated as absent, so its whole row and bottom line are hidden.
        boolean hasVisitor = (visitorTeam != null) && (visitorTeam.getTeamId() != null);
        boolean hasHome = (homeTeam != null) && (homeTeam.getTeamId() != null);

        if (hasVisitor) {
            // These stored values are the baseline that notifyIfChanged later compares against; a
            // row that is not shown keeps its fields at false.
            this.visitorFavorite = FollowUtils.isFavorite(
                    followDatabase, visitorTeam.getTeamId(), leagueId, sportId);
            this.visitorFollowing = FollowUtils.isFollowing(
                    followDatabase, visitorTeam.getTeamId(), leagueId, sportId);
        }
        if (hasHome) {
            this.homeFavorite = FollowUtils.isFavorite(
                    followDatabase, homeTeam.getTeamId(), leagueId, sportId);
            this.homeFollowing = FollowUtils.isFollowing(
                    followDatabase, homeTeam.getTeamId(), leagueId, sportId);
        }

        setRowVisible(hasVisitor, visitorBackground, visitorBottomLine);
        setRowVisible(hasHome, homeBackground, homeBottomLine);

        if (hasVisitor) {
            bindTeamRow(visitorTeam, visitorBackground,
                    visitorNameLabel, visitorFavBtn, visitorFollowBtn);
        }

        if (hasHome) {
            bindTeamRow(homeTeam, homeBackground,
                    homeNameLabel, homeFavBtn, homeFollowBtn);
        }
    }

    /* Set the league, sport, visitor and home team, and the change listener. */
    public void setTeams(Integer leagueId,
                         Integer sportId,
                         Team visitorTeam,
                         Team homeTeam,
                         FavoriteChangeListener listener) {
        // Only stores the values; nothing is drawn until onCreateDialog calls refreshTeams, so
        // this must be called before the dialog is shown.
        this.leagueId = leagueId;
        this.sportId = sportId;
        this.visitorTeam = visitorTeam;
        this.homeTeam = homeTeam;
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so nothing may touch them after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        float disabledAlpha = 0.35f;

        // Buttons are matched by identity with the bound fields; the toggle's boolean result is
        // taken as the new state and drives the alpha directly.
        if (v == visitorFavBtn) {
            visitorFavBtn.setAlpha(
                    FollowUtils.toggleFavorite(followDatabase, visitorTeam.getTeamId(), leagueId, sportId)
                    ? 1f : disabledAlpha);
        } else if (v == visitorFollowBtn) {
            // When following cannot be toggled, the flag and the button's alpha are left unchanged
            // and only the limit alert appears.
            if (FollowUtils.canToggleFollowing(followDatabase, visitorTeam.getTeamId(), leagueId, sportId)) {
                visitorFollowBtn.setAlpha(
                        FollowUtils.toggleFollowing(followDatabase, visitorTeam.getTeamId(), leagueId, sportId)
                        ? 1f : disabledAlpha);
            } else {
                showFollowLimitDialog();
            }
        } else if (v == homeFavBtn) {
            homeFavBtn.setAlpha(
                    FollowUtils.toggleFavorite(followDatabase, homeTeam.getTeamId(), leagueId, sportId)
                    ? 1f : disabledAlpha);
        } else if (v == homeFollowBtn) {
            if (FollowUtils.canToggleFollowing(followDatabase, homeTeam.getTeamId(), leagueId, sportId)) {
                homeFollowBtn.setAlpha(
                        FollowUtils.toggleFollowing(followDatabase, homeTeam.getTeamId(), leagueId, sportId)
                        ? 1f : disabledAlpha);
            } else {
                showFollowLimitDialog();
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog, not a container, hosts this view.
        LinearLayout v = (LinearLayout) inflater.inflate(R.layout.modal_fav_teams, null, false);
        builder.setView(v);

        // Binding must come before the listeners are set, since the button fields are null until
        // then.
        unbinder = ButterKnife.bind(this, v);
        visitorFavBtn.setOnClickListener(this);
        visitorFollowBtn.setOnClickListener(this);
        homeFavBtn.setOnClickListener(this);
        homeFollowBtn.setOnClickListener(this);

        followDatabase = new AppPreferences(getActivity());

        // Only this Close button path calls notifyIfChanged; dismissing the dialog any other way
        // does not go through this listener.
        builder.setPositiveButton(getActivity().getResources().getString(R.string.close),
            new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                FavNotifySelectModalFragment.this.notifyIfChanged();
            }
        });

        // Runs after the store exists and views are bound, recording the starting flags that
        // notifyIfChanged later compares against.
        refreshTeams();

        return builder.create();
    }
}
