/*
 * A FrameLayout card showing an Event's two teams, with index 0 of the teams list as visitor and
 * index 1 as home. bind stores the event, context and listener, then derives started and
 * cellTypeId. From these it sets header status, visibility and click wiring, then binds scores
 * plus started rows or not-started rows, the status view, the listen button and finally fav/follow
 * icons. onClick turns the clicked view into a listener callback carrying the event and a team
 * index. The teams list must hold at least two entries.
 */
package com.veltalix.sportsradio.widgets.twoTeamCell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.json.objects.Event;
import com.veltalix.sportsradio.json.objects.Team;

import app.core.ui.util.DimensionUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class TwoTeamsScoreView extends FrameLayout implements View.OnClickListener {
  @BindView(R.id.header_row_view) HeaderRow headerRow;
  @BindView(R.id.visitor_row_view) TeamRow visitorRow;
  @BindView(R.id.home_row_view) TeamRow homeRow;
  @BindView(R.id.twoteams_status_view) StatusView statusView;
  @BindView(R.id.twoteams_inprogress_visitor_fav_follow_btn) Button visitorStartedFavFollowBtn;
  @BindView(R.id.twoteams_inprogress_home_fav_follow_btn) Button homeStartedFavFollowBtn;
  @BindView(R.id.listennow_button) Button listenNowButton;

  private Event event;
  private Context context;
  private TwoTeamsScoreListener listener;
  private boolean started;
  private boolean showListenButton;
  /**
   * Compared with int literals, which unboxes it, so it must be non-null by the time bindScores or
   * updateStatusAndListenButton run.
   */
  private Integer cellTypeId;

  public TwoTeamsScoreView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews(attrs);
  }

  private void initViews(AttributeSet attrs) {
    // Inflating with this as root attaches the layout inside the view, and ButterKnife then fills
    // the @BindView fields from it.
    ButterKnife.bind(this, inflate(getContext(), R.layout.view_scores_two_team, this));
  }

  private void bindTeamRows() {
    // get(0) and get(1) throw if the event carries fewer than two teams.
    visitorRow.updateFavFollowIcons(context, event, event.getTeamsList().get(0), started);
    homeRow.updateFavFollowIcons(context, event, event.getTeamsList().get(1), started);
  }

  private void bindStartedRows() {
    visitorRow.updateStarted(event, TeamRow.Leader.VISITOR);
    homeRow.updateStarted(event, TeamRow.Leader.HOME);
  }

  private void bindNotStartedRows() {
    visitorRow.updateNotStarted(event, TeamRow.Leader.VISITOR);
    homeRow.updateNotStarted(event, TeamRow.Leader.HOME);
  }

  private void setupClickListeners() {
    // Besides wiring listeners, this sets visibility from started, so the in-progress buttons show
    // only for a started event and are GONE otherwise.
    headerRow.setVisibility(started);

    visitorRow.setVisibility(started);
    homeRow.setVisibility(started);
    visitorStartedFavFollowBtn.setVisibility(started ? View.VISIBLE : View.GONE);
    homeStartedFavFollowBtn.setVisibility(started ? View.VISIBLE : View.GONE);

    visitorStartedFavFollowBtn.setOnClickListener(this);
    homeStartedFavFollowBtn.setOnClickListener(this);

    visitorRow.setOnClickListener(this);
    homeRow.setOnClickListener(this);

    listenNowButton.setOnClickListener(this);
  }

  private void updateStatusAndListenButton() {
    // Live counts appear only for cell type 2 with status 1 and at least one count or picture
    // present.
    boolean showLiveCounts = (cellTypeId == 2)
      && event.getEventStatusId() == 1
        && hasLiveCounts();

    // showListenButton alone is enough to show the listen button, even when neither team has
    // stations.
    boolean hasRadioStations = showListenButton || (event.getTeamsList().get(0).getRadioStationsList() != null
      && (event.getTeamsList().get(0).getRadioStationsList().size() > 0))
      || (event.getTeamsList().get(1).getRadioStationsList() != null
      && (event.getTeamsList().get(1).getRadioStationsList().size() > 0));

    statusView.updateStatus(context, event, showLiveCounts, hasRadioStations);

    // Both this check and the inner else hide the button, so it ends up visible exactly when
    // hasRadioStations is true.
    if (StringUtils.isBlank(event.getStatusText3()) && StringUtils.isBlank(event.getStatusText4())
        && StringUtils.isBlank(event.getStatusText5()) && !showLiveCounts && !hasRadioStations) {
      listenNowButton.setVisibility(View.GONE); //kill button since there's nothing else to show

    } else {
      if (hasRadioStations) {
        listenNowButton.setVisibility(View.VISIBLE);

        // The new params keep the current width and height but replace any earlier margins and
        // gravity, pinning the button bottom-end with a 1dp bottom margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          listenNowButton.getLayoutParams().width, listenNowButton.getLayoutParams().height);
        layoutParams.setMargins(0, 0, 0, DimensionUtils.dpToPx(1, context.getResources()));
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;

        listenNowButton.setLayoutParams(layoutParams);

      } else {
        listenNowButton.setVisibility(View.GONE);
      }
    }
  }

  private void bindScores() {
    // Scores need a started event, any cell type but 4, and a non-null score for both teams.
    boolean showScores = started
        && cellTypeId != 4
        && event.getTeamsList().get(0).getScore() != null
        && event.getTeamsList().get(1).getScore() != null;

    int periodsSize = event.getPeriodsList().size();
    int start = 0;
    int count = periodsSize;
    // Only the last nine periods are shown; with 12 periods, start is 3 and count is 9, covering
    // periods 3 to 11.
    if (count > 9) {
      start = periodsSize - 9;
      count = 9;
    }

    int totalsIndex = count;
    // Extra columns follow the periods only when scores show: one more, or three more for cell
    // type 2; for example, 9 periods with type 2 gives count 12.
    if (showScores) {
      count = totalsIndex + 1;
      if (cellTypeId == 2) {
        count = totalsIndex + 3;
      }
    }

    headerRow.bindPeriods(context, event, start, count, showScores);
    visitorRow.updatePeriods(context, event, start, count, showScores, TeamRow.Leader.VISITOR);
    homeRow.updatePeriods(context, event, start, count, showScores, TeamRow.Leader.HOME);
  }

  private boolean hasLiveCounts() {
    return event.getStrikeCount() != null
        || event.getBallCount() != null
        || event.getOutCount() != null
        || event.getInfieldPicName() != null;
  }

  public void bind(Event event, Context context, TwoTeamsScoreListener listener, boolean showListenButton) {
    this.event = event;
    this.context = context;
    this.listener = listener;

    // Every status id except 4 and 5 counts as started, including 1, which
    // updateStatusAndListenButton treats as live.
    started = event.getEventStatusId() != 4
      && event.getEventStatusId() != 5;
    cellTypeId = event.getCellTypeId();
    this.showListenButton = showListenButton;

    headerRow.updateStatus(event, started);
    setupClickListeners();
    if (started) {
      bindScores();
      bindStartedRows();

    } else {
      bindNotStartedRows();
    }
    updateStatusAndListenButton();
    bindTeamRows();
  }

  @Override
  public void onClick(View view) {
    // Without a listener, clicks are ignored.
    if (listener == null) {
      return;
    }

    // Both in-progress buttons fire one callback with no team index, while the row buttons pass 0
    // for visitor and 1 for home.
    if (view.equals(visitorStartedFavFollowBtn) || view.equals(homeStartedFavFollowBtn)) {
      listener.onStartedActionClicked(event);

    } else if (view.equals(visitorRow.notStartedFavBtn)) {
      listener.onFavoriteClicked(event, 0);
    } else if (view.equals(visitorRow.notStartedFollowBtn)) {
      listener.onFollowClicked(event, 0);

    } else if (view.equals(homeRow.notStartedFavBtn)) {
      listener.onFavoriteClicked(event, 1);
    } else if (view.equals(homeRow.notStartedFollowBtn)) {
      listener.onFollowClicked(event, 1);

    } else if (view.equals(listenNowButton)) {
      listener.onListenClicked(event.getTeamsList());
    }
  }

  /**
   * teamIndex follows the teams list order: 0 visitor, 1 home.
   */
  public interface TwoTeamsScoreListener {
    void onListenClicked(List<Team> teams);
    void onFavoriteClicked(Event event, int teamIndex);
    void onFollowClicked(Event event, int teamIndex);
    void onStartedActionClicked(Event event);
  }
}
