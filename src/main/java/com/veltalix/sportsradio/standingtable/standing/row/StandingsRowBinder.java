/*
 * Binds one data row of a standings table by the same column rules as the header: width, width
 * type, gravity and text come from parallel per-column lists, and a divider is shown when
 * requested. Labels fill the row's full height instead of wrapping their text. With complete data,
 * the number of visible columns follows colWidths. If any list or the model's values are null,
 * every label is shown with weight 10 and centered text. The holder is read from the view's tag.
 */
package com.veltalix.sportsradio.standingtable.standing.row;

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

public class StandingsRowBinder {

    public static void bindRow(Resources resources, View v, List<Integer> colWidths, List<String> colWidthTypes, List<String> colGravities, StandingsRow model, boolean addDivider) {
        StandingsRowViewHolder holder = (StandingsRowViewHolder) v.getTag();
        // Divider visibility is set on every bind, so a row never keeps the divider state from a
        // previous bind.
        holder.dividerLine.setVisibility(addDivider ? View.VISIBLE : View.GONE);

        boolean missingData = colWidths == null || colGravities == null || colWidthTypes == null || model.getColValues() == null;

        int i = 0;
        for (TextView labelView : holder.labels) {
            // missingData is tested first so colWidths.size() is reached only when the list is
            // non-null. For example, two widths show labels one and two and hide the rest.
            if (missingData || i < colWidths.size()) {
                labelView.setVisibility(View.VISIBLE);

                // "constant" widths are fixed sizes in dp, any other width is a layout weight
                LinearLayout.LayoutParams params;
                // The index must fall within both the width and type lists, otherwise the column
                // falls back to weight 10.
                if (colWidths != null && colWidthTypes != null && i < colWidths.size() && i < colWidthTypes.size()) {
                    if (StringUtils.equalsIgnoreCase("constant", colWidthTypes.get(i))) {
                        // The MATCH_PARENT height stretches each label to the row's height, so all
                        // cells share the same height.
                        params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(colWidths.get(i).intValue(), resources), ViewGroup.LayoutParams.MATCH_PARENT);
                    } else {
                        params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, colWidths.get(i).intValue());
                    }
                } else {
                    params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 10.0f);
                }

                labelView.setLayoutParams(params);

                int gravity;
                if (colGravities != null && i < colGravities.size()) {
                    // Matching ignores case, and any other value or a missing entry centers the
                    // label.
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

                // A null text empties labels that have no value, so text from an earlier bind does
                // not remain.
                labelView.setText(model.getColValues() != null && i < model.getColValues().size() ? model.getColValues().get(i) : null);
            } else {
                // GONE makes unused columns take no space in the row.
                labelView.setVisibility(View.GONE);
            }

            i++;
        }
    }

}
