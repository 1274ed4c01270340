/*
 * Fills a title-subtitle row through the holder stored in its tag; a blank subtitle or a null icon
 * is set GONE.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.view.View;

import org.apache.commons.lang3.StringUtils;

class TitleSubtitleCellBinder {
    /**
     * Every call sets visibility both ways, so a recycled row never keeps the previous row's
     * subtitle or icon.
     */
    public static void bindCell(View cell, String title, String subtitle, Integer iconId) {
        TitleSubtitleCellViewHolder viewHolder = (TitleSubtitleCellViewHolder) cell.getTag();

        viewHolder.title.setText(title);
        if (StringUtils.isNotBlank(subtitle)) {
            viewHolder.subtitle.setVisibility(View.VISIBLE);
            viewHolder.subtitle.setText(subtitle);
        }
        else {
            viewHolder.subtitle.setVisibility(View.GONE);
        }
        if (iconId != null) {
            viewHolder.icon.setImageResource(iconId);
            viewHolder.icon.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.icon.setVisibility(View.GONE);
        }
    }
}
