/*
 * Rounds dp times screen density to px: 10dp at density 1.5 is 15px.
 */
package app.core.ui.util;

import android.content.res.Resources;

public class DimensionUtils {

    public static int dpToPx(int dp, Resources resources) {
        return Math.round(dp * resources.getDisplayMetrics().density);
    }
}
