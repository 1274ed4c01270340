/*
 * Looks up the toolbar, dropdown list and radio player views of an AppToolbarUtility by id under a
 * source view, stores them in its fields, and clears those fields on unbind. All sixteen lookups
 * happen in the constructor, so the source must already contain every id. unbind then empties the
 * fields and may be called just once.
 */
package com.veltalix.sportsradio.toolbar;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.widgets.dragdroplist.DragNDropExpandableListView;

public class AppToolbarUtility_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind; null marks this binding as used up.
   */
  private AppToolbarUtility target;

  public AppToolbarUtility_ViewBinding(AppToolbarUtility target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails, and the message
    // names the field.
    target.buttonFav = Utils.findRequiredViewAsType(source, R.id.btnFav, "field 'buttonFav'", ImageButton.class);
    target.buttonFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'buttonFollow'", ImageButton.class);
    target.buttonLeague = Utils.findRequiredViewAsType(source, R.id.btnLeagueDropdown, "field 'buttonLeague'", Button.class);
    // buttonConference and tableConference take the filter dropdown and filter list ids, as bound
    // here.
    target.buttonConference = Utils.findRequiredViewAsType(source, R.id.btnFilterDropdown, "field 'buttonConference'", ImageButton.class);
    target.labelToolbar = Utils.findRequiredViewAsType(source, R.id.labelToolbar, "field 'labelToolbar'", TextView.class);
    // tableLeague must be a DragNDropExpandableListView, not a plain list.
    target.tableLeague = Utils.findRequiredViewAsType(source, R.id.expandable_list_league, "field 'tableLeague'", DragNDropExpandableListView.class);
    target.tableConference = Utils.findRequiredViewAsType(source, R.id.filter_list, "field 'tableConference'", ListView.class);
    // radioBackgroundView is looked up without a type check, so any View fits.
    target.radioBackgroundView = Utils.findRequiredView(source, R.id.radio_background_view, "field 'radioBackgroundView'");
    target.radioPlayButton = Utils.findRequiredViewAsType(source, R.id.radio_play_button, "field 'radioPlayButton'", ImageButton.class);
    target.radioToLiveButton = Utils.findRequiredViewAsType(source, R.id.radio_to_live_button, "field 'radioToLiveButton'", ImageButton.class);
    target.radioStatusText1 = Utils.findRequiredViewAsType(source, R.id.radio_status_text1, "field 'radioStatusText1'", TextView.class);
    target.radioStatusText2 = Utils.findRequiredViewAsType(source, R.id.radio_status_text2, "field 'radioStatusText2'", TextView.class);
    target.radioThumbsUpButton = Utils.findRequiredViewAsType(source, R.id.radio_thumbs_up_button, "field 'radioThumbsUpButton'", ImageButton.class);
    target.radioThumbsDownButton = Utils.findRequiredViewAsType(source, R.id.radio_thumbs_down_button, "field 'radioThumbsDownButton'", ImageButton.class);
    target.radioSleepTimerButton = Utils.findRequiredViewAsType(source, R.id.radio_sleep_timer_button, "field 'radioSleepTimerButton'", ImageButton.class);
    target.radioCloseButton = Utils.findRequiredViewAsType(source, R.id.radio_close_button, "field 'radioCloseButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AppToolbarUtility target = this.target;
    // Guards against a double unbind; the check runs before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the target's references to its views.
    target.buttonFav = null;
    target.buttonFollow = null;
    target.buttonLeague = null;
    target.buttonConference = null;
    target.labelToolbar = null;
    target.tableLeague = null;
    target.tableConference = null;
    target.radioBackgroundView = null;
    target.radioPlayButton = null;
    target.radioToLiveButton = null;
    target.radioStatusText1 = null;
    target.radioStatusText2 = null;
    target.radioThumbsUpButton = null;
    target.radioThumbsDownButton = null;
    target.radioSleepTimerButton = null;
    target.radioCloseButton = null;
  }
}
