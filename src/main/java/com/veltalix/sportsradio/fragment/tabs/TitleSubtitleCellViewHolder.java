/*
 * Holds the title, subtitle and icon views of one list cell, bound by id from the row view passed
 * to the constructor.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltalix.motorsportsRadio.R;

class TitleSubtitleCellViewHolder {
    @BindView(R.id.list_item_text) TextView title;
    @BindView(R.id.list_item_text_description) TextView subtitle;
    @BindView(R.id.img_icon) ImageView icon;

    public TitleSubtitleCellViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
