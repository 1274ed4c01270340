/*
 * Wires SleepTimerSelector's listView field to the layout's list view on bind and clears it on
 * unbind; unbind may run only once, and a second call throws IllegalStateException.
 */
package com.veltalix.sportsradio.activity.sleepTimer;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class SleepTimerSelector_ViewBinding implements Unbinder {
  private SleepTimerSelector target;

  public SleepTimerSelector_ViewBinding(SleepTimerSelector target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view found there is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.sleep_timer_choice_list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SleepTimerSelector target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
