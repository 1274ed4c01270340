/*
 * Keeps a reference to the section header's label view, filled in by ButterKnife from the given
 * view at construction.
 */
package com.veltalix.sportsradio.scoretable.scorecell.header;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

public class SectionHeaderViewHolder {

    @BindView(R.id.section_header_label)
    TextView sectionLabel;

    public SectionHeaderViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
