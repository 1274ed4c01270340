package app.core.ui.util;

import android.graphics.Color;

public class ColorParser {

    /**
     * Colour from its "r,g,b,a" parts (each 0-255), e.g. "255,0,0,255".split(",") is opaque red.
     */
    public static int parseColor(String[] rgba) {
        // Color.argb takes alpha first. Fewer than four parts, or a part that is not a number,
        // throws.
        return Color.argb(Integer.parseInt(rgba[3].trim()), Integer.parseInt(rgba[0].trim()),
                Integer.parseInt(rgba[1].trim()), Integer.parseInt(rgba[2].trim()));
    }
}
