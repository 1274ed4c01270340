/*
 * Drives the home screen's top toolbar (favorites, following, a league drop-down or plain label,
 * and a conference filter) and the bottom radio bar. It relays taps to the hosting Activity
 * through the ToolbarHost callbacks. The Activity passed in must implement ToolbarHost; views are
 * bound from its main layout, and the leagues and conferences models are fetched from the host
 * whenever they are needed. Mode and panel state lives in boolean fields: opening one drop-down
 * first collapses the other, and radioPlaying decides whether the play button stops or restarts.
 * Station data arrives through playStation or showRadioStation, which must run before play or
 * rating taps read the stored station.
 */
package com.veltalix.sportsradio.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.sleepTimer.SleepTimerSelector;
import com.veltalix.sportsradio.json.objects.ConferencesModel;
import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.LeaguesModel;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.sleepTimer.SleepManager;
import com.veltalix.sportsradio.widgets.dragdroplist.DragNDropExpandableListView;

import app.core.ui.util.ColorParser;
import app.core.ui.util.ImageResources;

import org.apache.commons.lang3.StringUtils;

/**
 * AppToolbarUtility encapsulates view state and logic for:
 * <p/>
 * 1. The primary "toolbar" at the top of the main/home screen:
 *  [ Favorites ] [ Following ] [ < League Name > ] (optional) [ Conferences ]
 * <p/>
 * 2. Optional animated league list ExpandableListView shown in overlay mode below the toolbar.
 * <p/>
 * 3. Optional animated conference list ListView shown in overlay mode below the toolbar.
 * <p/>
 * 4. The main radio toolbar (background, status texts, play button, etc)
 */
public class AppToolbarUtility implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener
{

    // Interface methods used to communicate events/data to the app's main activity
    public interface ToolbarHost {

        /**
         * Both models are fetched from the host each time a toggle or refresh needs them rather
         * than being cached here, so the toolbar reflects whatever model the host holds at that
         * moment.
         */
        LeaguesModel getLeaguesModel();
        ConferencesModel getConferencesModel();

        /**
         * Called with the league adapter's group and child positions after a league row is tapped;
         * selectConference comes from the flat conference list with group 0 and the tapped row.
         */
        void selectLeague(int groupPosition, int childPosition);
        void selectConference(int groupPosition, int childPosition);

        /**
         * Mode setters are called after the toolbar has redrawn its buttons for the new mode; the
         * matching is...Active query only counts here when favoritesEnabled or followingEnabled is
         * also true.
         */
        void setFollowingActive(boolean value);
        void setFavoritesActive(boolean value);

        boolean isFavoritesActive();
        boolean isFollowingActive();

        // Radio-related callbacks
        void onRadioClosed();
        /**
         * onRadioStopped fires on a pause tap and, when audio is playing, before onRadioClosed;
         * onLiveStarted fires for the jump-to-live button; onStationChanged fires each time
         * startRadio runs, with the stored station and team.
         */
        void onRadioStopped();
        void onLiveStarted();
        void onStationChanged(RadioStation radioStation, Team team);
        /**
         * Rating callbacks follow a local change to the station's rating: setRating receives "up"
         * or "down", and clearRating is sent when the lit button is tapped again.
         */
        void setRating(RadioStation radioStation, String rating);
        void clearRating(RadioStation radioStation);
    }

    // Butterknife-injected overlay lists
    @BindView(R.id.filter_list)
    ListView tableConference;
    /**
     * Hidden with INVISIBLE when collapsed, while tableConference is hidden with GONE.
     */
    @BindView(R.id.expandable_list_league)
    DragNDropExpandableListView tableLeague;

    // Butterknife-injected toolbar label+buttons
    @BindView(R.id.labelToolbar)
    TextView labelToolbar;
    @BindView(R.id.btnFav)
    ImageButton buttonFav;
    @BindView(R.id.btnFollow)
    ImageButton buttonFollow;
    @BindView(R.id.btnLeagueDropdown)
    Button buttonLeague;
    @BindView(R.id.btnFilterDropdown)
    ImageButton buttonConference;

    // Butterknife-injected views and buttons for main station playback
    @BindView(R.id.radio_background_view)
    View radioBackgroundView;
    /**
     * Shows a pause icon while radioPlaying is true and a play icon otherwise; taps go through
     * togglePlay.
     */
    @BindView(R.id.radio_play_button)
    ImageButton radioPlayButton;
    @BindView(R.id.radio_to_live_button)
    ImageButton radioToLiveButton;
    @BindView(R.id.radio_status_text1)
    TextView radioStatusText1;
    @BindView(R.id.radio_status_text2)
    TextView radioStatusText2;
    /**
     * Alpha doubles as state for both thumb buttons: 1.0 marks the current rating and 0.35 marks
     * unset, and the toggle methods read the alpha back to decide which way to flip.
     */
    @BindView(R.id.radio_thumbs_up_button)
    ImageButton radioThumbsUpButton;
    @BindView(R.id.radio_thumbs_down_button)
    ImageButton radioThumbsDownButton;
    /**
     * Dimmed to 0.35 until updateSleepTimer finds an alarm set, then fully opaque.
     */
    @BindView(R.id.radio_sleep_timer_button)
    ImageButton radioSleepTimerButton;
    @BindView(R.id.radio_close_button)
    ImageButton radioCloseButton;

    // Adapters for overlay league/conference lists
    private LeagueListAdapter leagueAdapter;
    /**
     * Both adapters are created once in the constructor; refreshConferenceButton hands the
     * conference adapter a new model, and loadLeagues hands the league adapter one.
     */
    private FilterAdapter conferenceAdapter;

    // AppToolbarUtility state
    private boolean favoritesEnabled = true;
    /**
     * Defaults match the constructor's initial visibility: favorites and league buttons shown,
     * following and conference buttons hidden.
     */
    private boolean followingEnabled = false;
    private boolean leagueEnabled = true;
    private boolean conferenceEnabled = false;
    private boolean conferenceFiltered = false;
    /**
     * Matters only while favorites mode is active: refreshConferenceButton leaves the button
     * untouched in following mode, and in favorites mode unless this is true.
     */
    private boolean conferenceAllowed = false;
    /**
     * Decides whether mode titles go on the league drop-down button with an arrow or on the plain
     * label; setLeagueEnabled sets it, and loadLeagues recomputes it from the model's league
     * count.
     */
    private boolean multipleLeagues = true;
    /**
     * The expanded flags flip when each toggle animation starts, not when the toggle is requested,
     * and onAnimationEnd reads the flipped value to decide whether to hide the list.
     */
    private boolean leagueListExpanded = false;
    private boolean conferenceListExpanded = false;
    /**
     * Drives togglePlay: true means a tap stops the stream, false means it restarts the stored
     * station.
     */
    private boolean radioPlaying = false;

    // Radio station-related fields
    private RadioStation radioStation;
    /**
     * Stored by playStation and showRadioStation and reused by startRadio and the rating toggles,
     * so one of those two must have run before the play or rating buttons are tapped.
     */
    private Team team;

    // Activity context
    private Context context;

    /**
     * Creates an instance of AppToolbarUtility belonging to the provided Activity context.
     */
    public AppToolbarUtility(Context context) {
        // The context is later cast to both ToolbarHost and Activity, so it must be an Activity
        // that implements the interface.
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        if (!(context instanceof ToolbarHost)) {
            throw new IllegalArgumentException("context is not an instance of ToolbarHost");
        }

        this.context = context;
        // Binding must come before the adapter and listener setup below, which dereference the
        // injected views; every view is looked up inside the Activity's mainLayout container.
        ButterKnife.bind(this, ((Activity) context).findViewById(R.id.mainLayout));

        // Listview adapters and observers
        leagueAdapter = new LeagueListAdapter(context, tableLeague, this);
        // The league adapter also receives this object; child and group clicks on the league list
        // come back to onChildClick and onGroupClick, and conference row taps go to onItemClick.
        tableLeague.setAdapter(leagueAdapter);
        tableLeague.setOnChildClickListener(this);
        tableLeague.setOnGroupClickListener(this);

        conferenceAdapter = new FilterAdapter(context);
        tableConference.setAdapter(conferenceAdapter);
        tableConference.setOnItemClickListener(this);


        // UI Event Observers
        buttonFav.setOnClickListener(this);
        buttonFollow.setOnClickListener(this);
        buttonLeague.setOnClickListener(this);
        buttonConference.setOnClickListener(this);
        radioPlayButton.setOnClickListener(this);
        radioToLiveButton.setOnClickListener(this);
        radioThumbsUpButton.setOnClickListener(this);
        radioThumbsDownButton.setOnClickListener(this);
        radioSleepTimerButton.setOnClickListener(this);
        radioCloseButton.setOnClickListener(this);

        // Initialize default states for buttons and labels
        buttonFav.setVisibility(favoritesEnabled ? View.VISIBLE : View.GONE);
        // Visibility follows the default flags, and the set...Enabled methods change it later. The
        // sleep timer button starts dimmed because no alarm state has been read yet.
        buttonFollow.setVisibility(followingEnabled ? View.VISIBLE : View.GONE);
        buttonLeague.setVisibility(leagueEnabled ? View.VISIBLE : View.GONE);
        buttonConference.setVisibility(conferenceEnabled ? View.VISIBLE : View.GONE);
        radioSleepTimerButton.setAlpha(0.35f);
    }

    // Manually animates the league collection expand/collapse animation.
    private void animateLeagueList(boolean isToggle) {

        // If the conference list is expanded call animate conferences w/true (to turn off)
        if (!leagueListExpanded && conferenceListExpanded) {
            // The nested call cannot bounce back here: inside animateConferenceList the conference
            // flag is still true, because it flips only when its animation starts, so that
            // method's mirror check fails.
            toggleConferenceList();
        }

        if (isToggle) {

            int animationDuration = context.getResources().getInteger(R.integer.dropdown_open_close_duration);
            // Example: with the list collapsed (flag false) the Y scale runs from 0 to 1, growing
            // the list from its top edge; when the list is open it runs from 1 to 0. X stays at 1
            // throughout.
            int scaleStart = (leagueListExpanded ? 1 : 0);
            int scaleEnd = (leagueListExpanded ? 0 : 1);

            ScaleAnimation animation = new ScaleAnimation(1, 1, scaleStart, //fromX, toX, fromY,
                    scaleEnd);//toY
            animation.setDuration(animationDuration);
            tableLeague.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                    // The flag still holds its pre-toggle value here, so false means the list is
                    // opening: it is made visible and the arrow flips to point up.
                    if (!leagueListExpanded) {
                        tableLeague.setVisibility(ListView.VISIBLE);
                        Drawable[] compoundDrawables = buttonLeague.getCompoundDrawables();
                        // getCompoundDrawables returns left, top, right and bottom; the league
                        // icon on the left is kept and only the right-hand arrow is swapped.
                        buttonLeague.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null,
                                ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up_white_24dp), null);
                    } else {
                        Drawable[] compoundDrawables = buttonLeague.getCompoundDrawables();
                        buttonLeague.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], null,
                                ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp), null);
                    }
                    leagueListExpanded = !leagueListExpanded;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // onAnimationStart has already flipped the flag, so false here means the list
                    // has just finished collapsing.
                    if (!leagueListExpanded) {
                        tableLeague.setVisibility(ListView.INVISIBLE);
                    }
                }
            });


        } else {

            // Without animation the same flip happens at once, and the arrow on the league button
            // is left as it is.
            if (leagueListExpanded) {
                tableLeague.setVisibility(ListView.INVISIBLE);
            } else {
                tableLeague.setVisibility(ListView.VISIBLE);
            }

            leagueListExpanded = !leagueListExpanded;

        }

    }

    // Manually animates the conference collection expand/collapse animation.
    private void animateConferenceList(boolean isToggle) {

        /*
		 * If the league list is expanded, collapse it first
		 */
        if (!conferenceListExpanded && leagueListExpanded) {
            // Mirror of the league case: opening conferences first closes an open league list, and
            // the nested call does not come back here.
            toggleLeagueList();
        }
        if (isToggle) {
            int xScale = 1;
            int toYScale = 1;
            int fromYScale = 0;
            if (conferenceListExpanded) {
                toYScale = 0;
                fromYScale = 1;
            }
            // Read once before the animation and captured as final for the listener, so the icon
            // reflects whether favorites mode was active when the toggle began.
            final boolean isFav = (favoritesEnabled && ((ToolbarHost)context).isFavoritesActive() ? true : false);
            ScaleAnimation animation = new ScaleAnimation(xScale, xScale, fromYScale, toYScale);//fromX, toX, fromY, toY
            animation.setDuration(context.getResources().getInteger(R.integer.dropdown_open_close_duration));
            tableConference.startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    ConferencesModel confModel = ((ToolbarHost)context).getConferencesModel();
                    if (!conferenceListExpanded) {
                        tableConference.setVisibility(ListView.VISIBLE);
                        // The "active" icon marks a filter in effect: favorites mode, an external
                        // conference filter, or a filter index above 0. The "filled" variant marks
                        // the list as open. Example: index 2 while opening gives
                        // ic_conferences_active_filled; index 0 with nothing else gives
                        // ic_conferences_filled.
                        if (isFav || conferenceFiltered || (confModel != null && confModel.getFilterIndex() > 0)) {
                            buttonConference.setImageResource(R.drawable.ic_conferences_active_filled);
                        } else {
                            buttonConference.setImageResource(R.drawable.ic_conferences_filled);
                        }
                    } else {
                        if (isFav || conferenceFiltered || (confModel != null && confModel.getFilterIndex() > 0)) {
                            buttonConference.setImageResource(R.drawable.ic_conferences_active);
                        } else {
                            buttonConference.setImageResource(R.drawable.ic_conferences);
                        }
                    }
                    conferenceListExpanded = !conferenceListExpanded;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!conferenceListExpanded) {
                        // A collapsed conference list is removed from layout with GONE rather than
                        // INVISIBLE.
                        tableConference.setVisibility(ListView.GONE);
                    }
                }
            });


        } else {
            // This immediate path picks icons from conferenceFiltered and the filter index only,
            // without the favorites-mode check of the animated path.
            ConferencesModel confModel = ((ToolbarHost)context).getConferencesModel();

            if (conferenceListExpanded) {
                tableConference.setVisibility(ListView.GONE);
                if (conferenceFiltered || confModel.getFilterIndex() > 0) {
                    buttonConference.setImageResource(R.drawable.ic_conferences_active);
                } else {
                    buttonConference.setImageResource(R.drawable.ic_conferences);
                }
            } else {
                tableConference.setVisibility(ListView.VISIBLE);
                if (conferenceFiltered || confModel.getFilterIndex() > 0) {
                    buttonConference.setImageResource(R.drawable.ic_conferences_active_filled);
                } else {
                    buttonConference.setImageResource(R.drawable.ic_conferences_filled);
                }
            }
            conferenceListExpanded = !conferenceListExpanded;

        }

    }

    // Starts playback of the current station and notifies the owner
    private void startRadio() {

        // Precondition: radioStation has been set by playStation or showRadioStation.
        radioStatusText2.setText(radioStation.getName());

        radioPlayButton.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
        radioPlaying = true;

        // The host receives the stored station and team; nothing in this class plays audio itself.
        if (context != null) {
            ((ToolbarHost)context).onStationChanged(radioStation, team);
        }
    }

    // Closes or hides the radio toolbar
    private void closeRadio() {
        // Stopping first means the host hears onRadioStopped before onRadioClosed when audio was
        // playing. Any pending sleep-timer alarm is cancelled as the bar is hidden.
        if (radioPlaying) {
            setRadioStopped();
        }
        radioBackgroundView.setVisibility(View.GONE);
        SleepManager.getInstance().cancelAlarm(context);
        if (context != null) {
            ((ToolbarHost)context).onRadioClosed();
        }

    }

    // Notifies the owner that the stream should jump to live and sets the play button image
    private void setRadioPlaying() {
        // Used by the jump-to-live button. It marks playback as running whatever the previous
        // state, so a later play tap stops it.
        radioPlayButton.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
        radioPlaying = true;
        if (context != null) {
            ((ToolbarHost)context).onLiveStarted();
        }
    }

    // Notifies the owner that the stream has stopped and sets the play button image
    private void setRadioStopped() {
        // The host is notified before the icon and the flag change.
        if (context != null) {
            ((ToolbarHost)context).onRadioStopped();
        }
        radioPlayButton.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
        radioPlaying = false;
    }

    // Adjusts thumbs up/down button states to reflect the current explicit user rating of the selected radioStation
    private void updateRatingButtons(RadioStation radioStation) {
        // Putting the literal first in equals means a null rating leaves both buttons dimmed.
        // Example: rating "down" gives up 0.35 and down 1.0.
        radioThumbsUpButton.setAlpha(("up".equals(radioStation.getRating()) ? 1.0f : 0.35f));
        radioThumbsDownButton.setAlpha(("down".equals(radioStation.getRating()) ? 1.0f : 0.35f));
    }

    // Applies color scheme provide in Team object to radio toolbar
    private void applyTeamColors(Team team) {

        // Update radio backround and text colors to reflect selected team
        String primaryColor = null;
        String secondaryColor = null;
        // Team colors are comma-separated strings, and only a value that splits into exactly four
        // pieces is handed to ColorParser. Example: a four-piece primary string sets the
        // background; a missing team or a three-piece string keeps the white background and black
        // foreground defaults.
        if (team != null) {
            primaryColor = team.getColor();
        }
        if (team != null) {
            secondaryColor = team.getSecondColor();
        }

        int color1 = Color.WHITE;
        if (primaryColor != null) {
            String[] pieces1 = primaryColor.split(",");
            if (pieces1.length == 4) {
                color1 = ColorParser.parseColor(pieces1);
            }
        }

        int color2 = Color.BLACK;
        if (secondaryColor != null) {
            String[] pieces2 = secondaryColor.split(",");
            if (pieces2.length == 4) {
                color2 = ColorParser.parseColor(pieces2);
            }
        }

        // The primary color fills the bar; the secondary color tints both status texts and all six
        // radio buttons.
        radioBackgroundView.setBackgroundColor(color1);
        radioStatusText1.setTextColor(color2);
        radioStatusText2.setTextColor(color2);
        radioPlayButton.setColorFilter(color2);
        radioToLiveButton.setColorFilter(color2);
        radioThumbsUpButton.setColorFilter(color2);
        radioThumbsDownButton.setColorFilter(color2);
        radioSleepTimerButton.setColorFilter(color2);
        radioCloseButton.setColorFilter(color2);
    }

    // Toggles showing and hiding of the league list below the league button in the toolbar
    private void toggleLeagueList() {
        // Always passes true, so toggles made through these wrappers are animated.
        animateLeagueList(true);
    }

    // Toggles showing and hiding of the conference list below the conference button in the toolbar
    private void toggleConferenceList() {
        animateConferenceList(true);
    }

    // Toggles between favorites mode and the last league that was selected
    private void toggleFavorites() {

        // If league is expanded collapse
        if (leagueListExpanded) {
            // Both lists are collapsed before the mode changes; each call only starts an
            // animation, and its flag flips when that animation starts.
            toggleLeagueList();
        }

        // If conference is expanded collapse
        if (conferenceListExpanded) {
            toggleConferenceList();
        }

        ToolbarHost toolbarHost = ((ToolbarHost)context);
        // Favorites count as active only when the button is enabled and the host reports the mode
        // on. When not active, this tap enters favorites mode; otherwise it leaves it.
        boolean isFav = (favoritesEnabled && toolbarHost.isFavoritesActive() ? true : false);
        if (!isFav) {
            buttonFav.setImageResource(R.drawable.ic_favorites_active);
            buttonFollow.setImageResource(R.drawable.ic_following);
            TextView labelOrButton = labelToolbar;
            Drawable cd = null;
            // With several leagues the title goes on the drop-down button with a down arrow;
            // otherwise it goes on the plain label with no icons. The left drawable is cleared so
            // no league icon shows beside the favorites title.
            if (multipleLeagues) {
                labelOrButton = buttonLeague;
                cd = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp);
            }
            labelOrButton.setText(context.getString(R.string.fav_teams));
            labelOrButton.setCompoundDrawablesWithIntrinsicBounds(null, null, cd, null);
            setConferenceButtonVisible(false);
            ((ToolbarHost)context).setFavoritesActive(true);
        } else {
            LeaguesModel leaguesModel = toolbarHost.getLeaguesModel();
            buttonFav.setImageResource(R.drawable.ic_favorites);
            // Leaving favorites restores the selected league's name and icon only when the model's
            // league index is 0 or above; otherwise the favorites title stays. The conference
            // button is hidden in both branches.
            if (leaguesModel != null && leaguesModel.getLeagueIndex() != null && leaguesModel.getLeagueIndex() > -1) {
                League league = leaguesModel.getSelectedLeague();

                TextView labelOrButton = labelToolbar;
                Drawable cd1 = null;
                Drawable cd2 = null;
                if (multipleLeagues) {
                    labelOrButton = buttonLeague;
                    cd1 = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp);
                }
                labelOrButton.setText((league != null ? league.getName() : ""));
                if (league != null) {
                    // ImageResources maps the league's image name to a drawable id, which
                    // ContextCompat turns into the icon shown left of the name.
                    cd2 = ContextCompat.getDrawable(context, ImageResources.getDrawableId(context, league.getImageName()));
                }
                labelOrButton.setCompoundDrawablesWithIntrinsicBounds(cd2, null, cd1, null);
            }
            setConferenceButtonVisible(false);
            ((ToolbarHost)context).setFavoritesActive(false);
        }
    }

    // Toggles between following mode and the last league that was selected
    private void toggleFollowing() {

        // If league is expanded collapse
        if (leagueListExpanded) {
            toggleLeagueList();
        }

        // If conference is expanded collapse
        if (conferenceListExpanded) {
            toggleConferenceList();
        }

        ToolbarHost toolbarHost = ((ToolbarHost)context);
        // Same pattern as favorites: entering following mode lights the following icon, resets the
        // favorites icon and hides the conference button. Leaving it does not change the
        // conference button's visibility.
        boolean isFollow = (followingEnabled && toolbarHost.isFollowingActive() ? true : false);
        if (!isFollow) {
            buttonFollow.setImageResource(R.drawable.ic_following_active);
            buttonFav.setImageResource(R.drawable.ic_favorites);
            TextView labelOrButton = labelToolbar;
            Drawable cd = null;
            if (multipleLeagues) {
                labelOrButton = buttonLeague;
                cd = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp);
            }
            labelOrButton.setText(context.getString(R.string.following));
            labelOrButton.setCompoundDrawablesWithIntrinsicBounds(null, null, cd, null);
            setConferenceButtonVisible(false);
            ((ToolbarHost)context).setFollowingActive(true);
        } else {
            LeaguesModel leaguesModel = toolbarHost.getLeaguesModel();
            buttonFollow.setImageResource(R.drawable.ic_following);
            // As in toggleFavorites, the league title is restored only when a leagues model with
            // a league index of 0 or above is present.
            if (leaguesModel != null && leaguesModel.getLeagueIndex() > -1) {
                League league = leaguesModel.getSelectedLeague();

                TextView labelOrButton = labelToolbar;
                Drawable cd1 = null;
                Drawable cd2 = null;
                if (multipleLeagues) {
                    labelOrButton = buttonLeague;
                    cd1 = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp);
                }
                labelOrButton.setText((league != null ? league.getName() : ""));
                if (league != null) {
                    cd2 = ContextCompat.getDrawable(context, ImageResources.getDrawableId(context, league.getImageName()));
                }
                labelOrButton.setCompoundDrawablesWithIntrinsicBounds(cd2, null, cd1, null);
            }
            ((ToolbarHost)context).setFollowingActive(false);
        }
    }

    /**
     * Shared by the mode toggles, which hide the button, and by refreshConferenceButton, which
     * shows it only when conferences are enabled and the model has filters.
     */
    private void setConferenceButtonVisible(boolean visible) {
        buttonConference.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Triggered by the btn_edit view, whose current text decides the direction: text equal to the
     * edit string, ignoring case, enters edit mode. The last group of the league list is expanded
     * or collapsed together with the adapter's edit flag.
     */
    private void toggleEditMode(final Button button) {

        boolean isEdit = StringUtils.equalsIgnoreCase(context.getString(R.string.edit), button.getText());

        // Expand the last group when entering edit mode
        if (isEdit) {
            tableLeague.expandGroup(leagueAdapter.getGroupCount()-1);
            leagueAdapter.setEditMode(true);
        }

        // Collapse the last group when exiting edit mode
        else {
            tableLeague.collapseGroup(leagueAdapter.getGroupCount()-1);
            leagueAdapter.setEditMode(false);
        }
    }

    /**
     * The close tap goes through closeRadio, which stops playback if needed, hides the bar and
     * cancels the sleep alarm.
     */
    private void onCloseClicked() {
        closeRadio();
    }

    /**
     * Request code 1001 identifies the result in the Activity's onActivityResult. The extra holds
     * whole seconds as a string: 1,800,000 ms becomes "1800". When no duration is set, no extra is
     * sent.
     */
    private void openSleepTimer() {

        // Opens the sleep timer activity and passes the current duration in seconds
        Intent intent = new Intent(this.context, SleepTimerSelector.class);
        Long alarmDurationMillis = SleepManager.getInstance().getSleepDurationMillis();
        if (alarmDurationMillis != null) {
            intent.putExtra("seconds",  String.valueOf(alarmDurationMillis/1000));
        }
        ((Activity)this.context).startActivityForResult(intent, 1001);
    }

    /**
     * Also called by showRadioStation and playStation. The button is opaque when SleepManager
     * reports an alarm and dimmed to 0.35 otherwise.
     */
    public void updateSleepTimer() {
        boolean alarmset = SleepManager.getInstance().isAlarmSet(context);
        radioSleepTimerButton.setAlpha(alarmset ? 1.0f : 0.35f);
    }

    /**
     * Reads the rating from the button's alpha, updates the station object, redraws both buttons,
     * then tells the host. Example: with "down" set, up sits at 0.35, so tapping up sets "up",
     * dims down and calls setRating with "up"; tapping up again clears it through clearRating.
     */
    private void toggleThumbsUp() {

        // A fully opaque button means the rating is currently set
        boolean isSet = (radioThumbsUpButton.getAlpha() == 1.0f);

        // Rate one way or the other
        if (isSet) {
            radioStation.setRating(null);
        } else {
            radioStation.setRating("up");
        }

        // Update
        updateRatingButtons(radioStation);

        // Flag up or clear flag
        if (isSet) {
            ((ToolbarHost)context).clearRating(radioStation);
        } else {
            ((ToolbarHost)context).setRating(radioStation, "up");
        }

    }

    /**
     * Mirror of toggleThumbsUp for the down rating. Switching from up to down takes one tap,
     * because the unlit button reads as unset.
     */
    private void toggleThumbsDown() {

        // A fully opaque button means the rating is currently set
        boolean isSet = (radioThumbsDownButton.getAlpha() == 1.0f);

        // Rate one way or the other
        if (isSet) {
            radioStation.setRating(null);
        } else {
            radioStation.setRating("down");
        }

        // Update
        updateRatingButtons(radioStation);

        // Flag down or clear flag
        if (isSet) {
            ((ToolbarHost)context).clearRating(radioStation);
        } else {
            ((ToolbarHost)context).setRating(radioStation, "down");
        }

    }

    /**
     * Sets whether a conference filter is applied and updates the conference button image.
     */
    public void setConferenceFiltered(boolean isConferenceFiltered) {
        // Only the icon changes here; visibility is left to setConferenceEnabled and
        // refreshConferenceButton. Nothing is redrawn unless conferences are enabled and the model
        // has at least one filter.
        this.conferenceFiltered = isConferenceFiltered;

        // Just assume that the model has already been set
        ConferencesModel confModel = ((ToolbarHost)context).getConferencesModel();
        boolean enabled = (conferenceEnabled == true && confModel != null && confModel.getFilters().size() > 0);

        if (enabled) {
            if (conferenceFiltered || (confModel != null && confModel.getFilterIndex() > 0)) {
                buttonConference.setImageResource(conferenceListExpanded ? R.drawable.ic_conferences_active_filled : R.drawable.ic_conferences_active);
            } else {
                buttonConference.setImageResource(conferenceListExpanded ? R.drawable.ic_conferences_filled : R.drawable.ic_conferences);
            }
        }


    }

    /**
     * Sets whether the conference button is displayed in the main toolbar.
     */
    public void setConferenceEnabled(boolean isEnabled) {
        // Shown only when enabled and the current model is non-null with at least one filter; an
        // empty filter list hides the button even when enabled.
        this.conferenceEnabled = isEnabled;
        // Just assume that the model has already been set
        ConferencesModel confModel = ((ToolbarHost)context).getConferencesModel();
        boolean enabled = (conferenceEnabled == true && confModel != null && confModel.getFilters().size() > 0);
        buttonConference.setVisibility(enabled ? View.VISIBLE : View.GONE);

    }

    /**
     * The visibility change applies only while favorites mode is active; in other modes the flag
     * is just stored for refreshConferenceButton.
     */
    public void setConferenceAllowed(boolean isConferenceAllowed) {
        conferenceAllowed = isConferenceAllowed;
        ToolbarHost toolbarHost = ((ToolbarHost)context);
        boolean isFav = (favoritesEnabled && toolbarHost.isFavoritesActive() ? true : false);
        if (isFav) {
            buttonConference.setVisibility(conferenceAllowed ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Sets whether the favorites (Star) button is displayed in the main toolbar.
     */
    public void setFavoritesEnabled(boolean isEnabled) {
        // Also gates each favorites-mode check here, since isFav needs this flag as well as the
        // host's state.
        favoritesEnabled = isEnabled;
        buttonFav.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets whether the following button is displayed in the main toolbar.
     */
    public void setFollowingEnabled(boolean isEnabled) {
        // Also gates each following-mode check, since isFollow needs this flag as well as the
        // host's state.
        followingEnabled = isEnabled;
        buttonFollow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets whether the league button is displayed in the main toolbar.
     */
    public void setLeagueEnabled(boolean isEnabled) {
        // The league button and the plain label are mutually exclusive. multipleLeagues takes the
        // same value, though loadLeagues later recomputes it from the model.
        leagueEnabled = isEnabled;
        multipleLeagues = isEnabled;
        buttonLeague.setVisibility(leagueEnabled ? View.VISIBLE : View.GONE);
        labelToolbar.setVisibility(leagueEnabled ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets the label text for the toolbar when single league mode is enabled.
     */
    public void setToolbarLabel(String label) {
        // Clears all compound drawables so no league icon or arrow remains from a previous title.
        labelToolbar.setText(label);
        labelToolbar.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Updates the main radio station toolbar display with information about the currently-selected
     * team, league, and radio station.
     */
    public void showRadioStation(League league, RadioStation station, Team team, boolean isPlaying,
                                 boolean hasError) {

        // A null station is logged and ignored, leaving the bar as it was.
        if (station == null) {
            Log.e("AppToolbarUtility", "RadioStation object cannot be null");
            return;
        }

        this.radioStation = station;
        this.team = team;

        // The first status line falls back from the team name to the league name, then to empty.
        if (team != null) {
            radioStatusText1.setText(team.getName());
        } else if (league != null) {
            radioStatusText1.setText(league.getName());
        } else {
            radioStatusText1.setText(null);
        }

        String text = "";
        // On error the station name is embedded in the radio_error_playing_station string, and
        // further down the bar shows play even if isPlaying was true.
        if (hasError) {
            text = context.getString(R.string.radio_error_playing_station, station.getName());
        } else {
            text = station.getName();
        }
        radioStatusText2.setText(text);

        // Set color scheme
        applyTeamColors(team);
        // Display only: unlike playStation, this never calls startRadio or any host callback.
        updateRatingButtons(station);

        if (hasError || !isPlaying) {
            radioPlaying = false;
            radioPlayButton.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
        } else {
            radioPlaying = true;
            radioPlayButton.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
        }

        updateSleepTimer();

        // Show the radio toolbar in the home page
        radioBackgroundView.setVisibility(View.VISIBLE);
    }

    /**
     * Automatically collapses any open toolbar lists and returns UI to default state.
     */
    public void collapseAll() {

        // Each collapse is animated; a list that is already closed is left alone.
        if (leagueListExpanded) {
            toggleLeagueList();
        }

        if (conferenceListExpanded) {
            toggleConferenceList();
        }
    }

    public void refreshConferenceButton() {
        ToolbarHost toolbarHost = ((ToolbarHost)context);
        // The model is pushed to the adapter before the early returns, so the list content stays
        // current even when the button itself is left alone.
        conferenceAdapter.setModel(toolbarHost.getConferencesModel());
        ConferencesModel confModel = toolbarHost.getConferencesModel();
        boolean isFav = (favoritesEnabled && toolbarHost.isFavoritesActive() ? true : false);
        boolean isFollow = (followingEnabled && toolbarHost.isFollowingActive() ? true : false);
        boolean enabled = (conferenceEnabled == true && confModel != null && confModel.getFilters().size() > 0);
        // In following mode, or in favorites mode without conferenceAllowed, visibility and icon
        // are left untouched. Otherwise the button shows only when enabled with filters, using the
        // animation's active/filled rules. Example: favorites active and allowed with filter index
        // 0 still gives the active icon, because isFav counts as a filter.
        if ((!conferenceAllowed && isFav) || isFollow) {
            return;
        }

        setConferenceButtonVisible(enabled);
        if (!enabled) {
            return;
        }
        if (isFav || conferenceFiltered || (confModel != null && confModel.getFilterIndex() > 0)) {
            buttonConference.setImageResource(conferenceListExpanded ? R.drawable.ic_conferences_active_filled : R.drawable.ic_conferences_active);
        } else {
            buttonConference.setImageResource(conferenceListExpanded ? R.drawable.ic_conferences_filled : R.drawable.ic_conferences);
        }
    }

    /**
     * Refresh the league button
     */
    public void loadLeagues() {
        Log.d("AppToolbarUtility", "inside loadLeaguesFromModel");

        ToolbarHost toolbarHost = ((ToolbarHost)context);
        LeaguesModel leaguesModel = toolbarHost.getLeaguesModel();
        // The drop-down is used only when the model has more than one league; a null model or a
        // single league falls back to the plain label, overriding what setLeagueEnabled set.
        multipleLeagues = ((leaguesModel != null) && (leaguesModel.getNumberOfLeagues() > 1));

        boolean isFav = (favoritesEnabled && toolbarHost.isFavoritesActive() ? true : false);
        boolean isFollow = (followingEnabled && toolbarHost.isFollowingActive() ? true : false);
        buttonLeague.setVisibility(multipleLeagues == true ? View.VISIBLE : View.GONE);
        labelToolbar.setVisibility(multipleLeagues == true ? View.GONE : View.VISIBLE);

        // If we have leagues and they'd like to show them, show them!
        if (leagueEnabled && multipleLeagues) {
            // The adapter is refreshed only when the drop-down will be shown.
            leagueAdapter.updateFromModel(leaguesModel);
        }

        // There are three outcomes: the favorites title, the following title, or the selected
        // league's name and icon. The league branch returns early, so only the two mode branches
        // reach the final line that hides the conference button.
        if (isFav) {
            Log.d("AppToolbarUtility", "favoritesShowing == true");
            buttonFav.setImageResource(R.drawable.ic_favorites_active);
            buttonFollow.setImageResource(R.drawable.ic_following);
            // On the drop-down button the left icon is cleared and a down arrow set; in
            // single-league mode only the label text changes.
            if (leagueEnabled) {
                if (multipleLeagues) {
                    buttonLeague.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp), null);
                    buttonLeague.setText(context.getString(R.string.fav_teams));
                } else {
                    labelToolbar.setText(context.getString(R.string.fav_teams));
                }
            }
        }
        else if (isFollow) {
            Log.d("AppToolbarUtility", "followingShowing == true");
            buttonFav.setImageResource(R.drawable.ic_favorites);
            buttonFollow.setImageResource(R.drawable.ic_following_active);
            if (leagueEnabled) {
                if (multipleLeagues) {
                    buttonLeague.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp), null);
                    buttonLeague.setText(context.getString(R.string.following));
                } else {
                    labelToolbar.setText(context.getString(R.string.following));
                }
            }
        } else {
            Log.d("AppToolbarUtility", "else");
            buttonFav.setImageResource(R.drawable.ic_favorites);
            buttonFollow.setImageResource(R.drawable.ic_following);
            if (leagueEnabled && leaguesModel != null) {
                // Unlike the toggles, no league index check is made here; a null selected league
                // gives empty text and no icon.
                League league = leaguesModel.getSelectedLeague();

                TextView labelOrButton = labelToolbar;
                Drawable cd1 = null;
                Drawable cd2 = null;
                if (multipleLeagues) {
                    labelOrButton = buttonLeague;
                    cd1 = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down_white_24dp);
                }
                labelOrButton.setText((league != null ? league.getName() : ""));
                if (league != null) {
                    cd2 = ContextCompat.getDrawable(context, ImageResources.getDrawableId(context, league.getImageName()));
                }
                labelOrButton.setCompoundDrawablesWithIntrinsicBounds(cd2, null, cd1, null);
            }
            return;
        }
        setConferenceButtonVisible(false);
    }

    /**
     * The selection is stored in the adapter before the child is read. The up arrow set here is
     * replaced by a down arrow once animateLeagueList starts collapsing, since leagueListExpanded
     * is still true then. The host's selectLeague runs after the collapse animation has been
     * started, and returning true consumes the click.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        /*
		 * select league, change toolbar button text/image to league value
		 */
        leagueAdapter.setSelectedIndex(groupPosition, childPosition);

        League league = leagueAdapter.getChild(groupPosition, childPosition);
        buttonLeague.setText(league.getName());

        // Show league icon
        Drawable leagueIcon = ContextCompat.getDrawable(context, ImageResources.getDrawableId(context, league.getImageName()));
        Drawable dropDown = ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_up_white_24dp);
        buttonLeague.setCompoundDrawablesWithIntrinsicBounds(leagueIcon, null, dropDown, null);

        buttonConference.setVisibility(View.GONE);

        buttonFav.setImageResource(R.drawable.ic_favorites);
        buttonFollow.setImageResource(R.drawable.ic_following);

        // Close the toolbar by animating
        animateLeagueList(true);

        ((ToolbarHost)context).selectLeague(groupPosition, childPosition);

        return true;
    }

    @Override
    public void onClick(View v)
    {
        // Dispatch compares views against the bound fields; the edit button is matched by id
        // because it has no bound field here.
        if (v.equals(buttonFav)) {
            toggleFavorites();
        }
        else if (v.equals(buttonFollow)) {
            toggleFollowing();
        }
        else if (v.equals(buttonLeague)) {
            toggleLeagueList();
        }
        else if (v.equals(buttonConference)) {
            toggleConferenceList();
        }
        else if (v.getId() == R.id.btn_edit) {
            toggleEditMode((Button)v);
        }
        else if (v.equals(radioPlayButton)) {
            togglePlay();
        } else if (v.equals(radioToLiveButton)) {
            setRadioPlaying();
        } else if (v.equals(radioThumbsUpButton)) {
            toggleThumbsUp();
        } else if (v.equals(radioThumbsDownButton)) {
            toggleThumbsDown();
        } else if (v.equals(radioSleepTimerButton)) {
            openSleepTimer();
        } else if (v.equals(radioCloseButton)) {
            onCloseClicked();
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Taps on a header view are consumed, so that group neither expands nor collapses. For
        // other groups, edit controls turn on when the group is about to expand (it is currently
        // collapsed) and off when it is about to collapse; returning false lets the list expand or
        // collapse it.
        if (v.getId() == R.id.listitem_header) {
            return true;
        }

        boolean showControls = !parent.isGroupExpanded(groupPosition);
        leagueAdapter.setEditMode(showControls);
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Conference rows form a flat list, so the host always receives group 0 with the tapped
        // row. The list is then toggled, which closes it when it was open.
        conferenceAdapter.setSelectedIndex(position);
        ((ToolbarHost)context).selectConference(0, position);

        animateConferenceList(true);
    }

    /**
     * Pausing notifies onRadioStopped; playing restarts the stored station through startRadio,
     * which sends onStationChanged again rather than a separate resume callback.
     */
    private void togglePlay() {

        // Sound are playing
        if (radioPlaying) {
            setRadioStopped();
        }

        // Sound are stopped
        else {
            startRadio();
        }
    }

    /**
     * Plays sound using the provided RadioStation and Team objects to determine title, description,
     * and color scheme.
     */
    public void playStation(RadioStation radioStation, Team team) {
        // The fields are stored first because startRadio at the end reads them.
        this.radioStation = radioStation;
        this.team = team;
        applyTeamColors(team);
        updateRatingButtons(radioStation);
        if (team != null) {
            radioStatusText1.setText(team.getName());
        } else {
            LeaguesModel leaguesModel = ((ToolbarHost)context).getLeaguesModel();
            if (leaguesModel == null) {
                radioStatusText1.setText(null);
            } else {
                League league = leaguesModel.getSelectedLeague();
                // With no team and no selected league, as in favorites mode, the line stays empty.
                radioStatusText1.setText(league != null ? league.getName() : null);
            }
        }
        // Sets the pause icon and shows the bar; startRadio then sets radioPlaying and notifies
        // the host through onStationChanged.
        radioStatusText2.setText(radioStation.getName());
        radioPlayButton.setImageResource(R.drawable.ic_pause_circle_outline_white_24dp);
        updateSleepTimer();

        // Show the radio toolbar in the home page
        radioBackgroundView.setVisibility(View.VISIBLE);

        startRadio();
    }

    /**
     * Switches the radio toolbar to display an error context.
     */
    public void showRadioError() {
        // Falls back to an empty name when no station was ever shown. The host is not notified,
        // and the bar's visibility does not change.
        radioPlayButton.setImageResource(R.drawable.ic_play_circle_outline_white_24dp);
        String stationName = radioStation != null ? radioStation.getName() : "";
        radioStatusText2.setText(context.getString(R.string.radio_error_playing_station, stationName));
        radioPlaying = false;

    }
}
