/*
 * A tablet here means a smallest screen width of 600dp or more.
 */
package app.util;

import android.content.Context;

public class TabletUtils {

    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
