package app.core.ui.util;

import android.content.Context;

public class ImageResources {

    /**
     * The id of the app's drawable named like the image ("infield_tr_empty.png" finds
     * R.drawable.infield_tr_empty), or -1 when there is none.
     */
    public static int getDrawableId(Context context, String imageName) {
        if (imageName == null) {
            return -1;
        }
        // Drops only the last extension and lowercases, e.g. "Logo.Big.PNG" looks up "logo.big".
        String name = imageName.replaceFirst("\\.[^.]*$", "").toLowerCase();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier gives 0 when there is no such drawable.
        return id != 0 ? id : -1;
    }
}
