package app.common.core.util;

import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import app.core.ui.util.DimensionUtils;
import app.util.TabletUtils;

/**
 * Widths and text sizes of the score columns, shared by the header labels and the team rows so
 * that they line up.
 */
public class TextSizing {

    /**
     * Width in px of one of columnCount score columns: together they take at most half of a score
     * cell (a screen wide, half a screen on tablets), and each at most 30dp.
     */
    public static int computeWidth(Context context, int columnCount) {
        // Score cells take the full screen width on phones and half of it on tablets, so the
        // columns share at most a quarter of a tablet screen.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int cellWidth = TabletUtils.isTablet(context) ? metrics.widthPixels / 2 : metrics.widthPixels;
        // columnCount must be above 0. Integer division truncates, e.g. 1080px with 3 columns
        // gives 180px, which is then capped at 30dp (90px at density 3).
        return Math.min(cellWidth / 2 / columnCount, DimensionUtils.dpToPx(30, context.getResources()));
    }

    /**
     * Text size in px, 14sp or smaller down to 8sp, at which text fits in width px. A width of 0
     * or no text gives 14sp.
     */
    public static int computeTextSize(int width, String text, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Uses sp, so the user's font scale changes both the start size and the floor.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, metrics);
        if (width > 0 && text != null) {
            Paint paint = new Paint();
            paint.setTextSize(size);
            // Shrinks 1px per pass, so the result can end up to 1px under 8sp, e.g. 36.75 stepping
            // down to 20.75 when the floor is 21.
            while (size > minSize && paint.measureText(text) > width) {
                size--;
                paint.setTextSize(size);
            }
        }
        return Math.round(size);
    }
}
