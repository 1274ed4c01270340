/*
 * Fills TitleSubtitleCellViewHolder's title, subtitle and icon from the cell view by id, failing
 * if any is missing or has another type, and sets them back to null on unbind.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class TitleSubtitleCellViewHolder_ViewBinding implements Unbinder {
  private TitleSubtitleCellViewHolder target;

  public TitleSubtitleCellViewHolder_ViewBinding(TitleSubtitleCellViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.list_item_text, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.list_item_text_description, "field 'subtitle'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleSubtitleCellViewHolder target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.icon = null;
  }
}
