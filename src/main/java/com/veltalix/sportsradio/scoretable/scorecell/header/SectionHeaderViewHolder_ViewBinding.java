/*
 * Assigns and clears the label field of a SectionHeaderViewHolder for ButterKnife. The lookup
 * throws if the label id is missing or the view is not a TextView.
 */
package com.veltalix.sportsradio.scoretable.scorecell.header;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veltalix.motorsportsRadio.R;

public class SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private SectionHeaderViewHolder target;

  public SectionHeaderViewHolder_ViewBinding(SectionHeaderViewHolder target, View source) {
    this.target = target;

    target.sectionLabel = Utils.findRequiredViewAsType(source, R.id.section_header_label, "field 'sectionLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionHeaderViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionLabel = null;
  }
}
