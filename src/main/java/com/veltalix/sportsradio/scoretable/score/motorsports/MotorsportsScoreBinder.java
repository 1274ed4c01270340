package com.veltalix.sportsradio.scoretable.score.motorsports;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltalix.sportsradio.json.objects.EventSection;
import com.veltalix.sportsradio.json.objects.Team;

import app.core.ui.util.ColorParser;
import app.core.ui.util.DimensionUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Binds a standings row. The number of sizeParams entries decides how many columns are shown.
 */
public class MotorsportsScoreBinder {

    /**
     * binds a motorsports standings row. the sizes, size types and gravities
     * of the columns decide how each visible column is laid out
     * 
     * @param resources the resources used to convert dp to pixels
     * @param rowView the view that we're binding to
     * @param sizeParams the params to that specify the cell size
     * @param sizeTypes the size type per column ("constant" or a weight)
     * @param gravities the label gravity per column ("left", "right" or centered)
     * @param team the team data from the json object 
     * @param section the event section header (if any) we're in
     * @param showDivider true/false to show the divider line
     */
    public static void bindScoreCell(
        final Resources resources,
        final View rowView,
        final List<Integer> sizeParams,
        final List<String> sizeTypes,
        final List<String> gravities,
        final Team team,
        final EventSection section,
        final boolean showDivider
    ) {
        // The holder has to be set as the row's tag before this method is called.
        final MotorsportsScoreCellViewHolder holder = (MotorsportsScoreCellViewHolder)rowView.getTag();

        //show the divider line if requested
        holder.dividerLine.setVisibility(showDivider ? View.VISIBLE : View.GONE);

        //bind the packet to the views based on the data we have and what's visible for the styled format
        for (int i=0; i<holder.labels.size(); i++) {

            //check whether this cell is shown or not and get it's resize form if necessary
            final View resizeView = holder.resizeViews.get(i);
            // Columns past the end of sizeParams are hidden. For example, 3 sizes show only the
            // position, the car number and the name.
            if (i < sizeParams.size()) {

                final TextView label = holder.labels.get(i);
                String value = null;
                // Set again on each bind because a reused row may have had this column hidden.
                resizeView.setVisibility(View.VISIBLE);

                //once we have the proper view we can add the data based on the configured display columns
                switch (i) {

                    case 0 :
                        // The team index counts from zero, so index 0 is shown as "1.".
                        value = (team.getTeamIndex() + 1) + ".";
                        break;

                    case 1 :
                        value = team.getSecondaryName();
                        // Defaults are reset before the team's colors are applied so that a reused
                        // row doesn't keep the colors of the previous team.
                        holder.carColor.setBackgroundColor(Color.BLACK);
                        label.setTextColor(Color.WHITE);
                        label.setShadowLayer(0, 0, 0, Color.BLACK);

                        //fill out the car color
                        if (team.getColor() != null) {
                            final String[] colorParts = team.getColor().split(",");
                            // A color string is applied only when it splits into exactly 4
                            // comma-separated parts. Otherwise the default stays.
                            if (colorParts.length == 4) {
                                holder.carColor.setBackgroundColor(ColorParser.parseColor(colorParts));
                            }
                        }
                        if (team.getSecondColor() != null) {
                            final String[] colorParts = team.getSecondColor().split(",");
                            if (colorParts.length == 4) {
                                label.setTextColor(ColorParser.parseColor(colorParts));
                            }
                        }
                        if (team.getShadowColor() != null) {
                            final String[] colorParts = team.getShadowColor().split(",");
                            if (colorParts.length == 4) {
                                // A team shadow color gets a 1px radius and a 1px offset. The
                                // default shadow has radius 0.
                                label.setShadowLayer(1, 1, 1, ColorParser.parseColor(colorParts));
                            }
                        }

                        break;

                    case 2 :
                        value = team.getName();
                        break;

                    case 3 :
                        value = team.getStatusText1();
                        break;

                    case 4 :
                        value = team.getStatusText2();
                        break;

                    case 5 :
                        value = team.getStatusText3();
                        break;

                    case 6 :
                        value = team.getStatusText4();
                        break;

                    case 7 :
                        value = team.getStatusText5();
                        break;
                }

                LinearLayout.LayoutParams params;
                int leftMargin = 0;
                int topMargin = 0;
                int bottomMargin = 0;

                // "constant" means a fixed width in dp. Any other type means a layout weight with
                // zero width. For example, the sizes 40, 1 and 3 give 40dp, and the remaining
                // width is then split 1:3.
                if (i < sizeParams.size() && i < sizeTypes.size()) {
                	if (StringUtils.equalsIgnoreCase("constant", sizeTypes.get(i))) {
                    	params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(sizeParams.get(i), resources), LinearLayout.LayoutParams.MATCH_PARENT);
                            // Every column except the first gets a 2dp gap on its left. The color
                            // column (1) also gets a 1dp inset at the top and bottom.
                            leftMargin = (i == 0 ? 0 : DimensionUtils.dpToPx(2, resources));
                            topMargin = (i == 1 ? DimensionUtils.dpToPx(1, resources) : 0);
                            bottomMargin = (i == 1 ? DimensionUtils.dpToPx(1, resources) : 0);
                	} else {
                		params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, sizeParams.get(i));
                        leftMargin = (i == 0 ? 0 : DimensionUtils.dpToPx(2, resources));
                        topMargin = (i == 1 ? DimensionUtils.dpToPx(1, resources) : 0);
                        bottomMargin = (i == 1 ? DimensionUtils.dpToPx(1, resources) : 0);
                	}
                } else {
                	// A column without a size type gets weight 10.
                	params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 10.0f);
                    leftMargin = (i == 0 ? 0 : DimensionUtils.dpToPx(2, resources));
                    topMargin = (i == 1 ? DimensionUtils.dpToPx(1, resources) : 0);
                    bottomMargin = (i == 1 ? DimensionUtils.dpToPx(1, resources) : 0);
                }
                
                params.setMargins(leftMargin, topMargin, 0, bottomMargin);
                resizeView.setLayoutParams(params);

                //set the labels gravity based on what it's told
                if (i < gravities.size()) {
                    if ("left".equalsIgnoreCase(gravities.get(i))) {
                        label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else if ("right".equalsIgnoreCase(gravities.get(i))) {
                        label.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    } else {
                        label.setGravity(Gravity.CENTER);
                    }
                } else {
                    label.setGravity(Gravity.CENTER);
                }

                //set the text for the label and exit
                label.setText(value);

            } else {
                //the column isn't visible for this style, so hide it
                resizeView.setVisibility(View.GONE);
            }
        }
    }
}
