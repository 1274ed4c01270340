/*
 * Lays out the header row of a standings table: each header label in the holder becomes one
 * column, and its width, alignment and text come from parallel per-column lists. A column's width
 * type decides whether its width is a fixed dp size or a layout weight. With complete data, labels
 * beyond the number of widths are hidden. The holder must already be stored as the view's tag.
 */
package com.veltalix.sportsradio.standingtable.standing.header;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsradio.json.objects.StandingsRow;

import app.core.ui.util.DimensionUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class StandingsHeaderBinder {

    public static void bindHeader(Resources resources, View v, List<Integer> colWidths, List<String> colWidthTypes, List<String> colGravities, StandingsRow model) {
        StandingsHeaderViewHolder holder = (StandingsHeaderViewHolder) v.getTag();
        // When any list is missing every label is shown, and each missing list falls back to the
        // defaults below.
        boolean missingData = colWidths == null || colWidthTypes == null || colGravities == null || model.getColValues() == null;

        int i = 0;
        for (TextView labelView : holder.headerLabels) {
            // For example, three widths with eight labels hide labels four to eight. When data is
            // missing the size check is skipped, so a null colWidths is never read here.
            if (!missingData && i >= colWidths.size()) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setVisibility(View.VISIBLE);

                // "constant" widths are fixed sizes in dp, any other width is a layout weight
                LinearLayout.LayoutParams params;
                // The index is checked against both lists, so a width without a type, or a type
                // without a width, falls back to weight 10 instead of reading past the end.
                if (colWidths != null && colWidthTypes != null && i < colWidths.size() && i < colWidthTypes.size()) {
                    if (StringUtils.equalsIgnoreCase("constant", colWidthTypes.get(i))) {
                        params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(colWidths.get(i).intValue(), resources), ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        // A weighted column uses zero width so LinearLayout splits the leftover
                        // space by weight; weights 1 and 3 give the columns a quarter and three
                        // quarters of it.
                        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, colWidths.get(i).intValue());
                    }
                } else {
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 10.0f);
                }

                labelView.setLayoutParams(params);

                int gravity;
                // Gravity text is matched ignoring case, and anything other than left or right, or
                // no entry at all, centers the label.
                if (colGravities != null && i < colGravities.size()) {
                    if ("left".equalsIgnoreCase(colGravities.get(i))) {
                        gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                        labelView.setGravity(gravity);
                    } else if ("right".equalsIgnoreCase(colGravities.get(i))) {
                        gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        labelView.setGravity(gravity);
                    } else {
                        labelView.setGravity(Gravity.CENTER);
                    }
                } else {
                    labelView.setGravity(Gravity.CENTER);
                }

                // The text is null when the model has fewer values than visible columns, which
                // leaves that label empty instead of keeping text from an earlier bind.
                labelView.setText(model.getColValues() != null && i < model.getColValues().size() ? model.getColValues().get(i) : null);
            }

            i++;
        }
    }

}
