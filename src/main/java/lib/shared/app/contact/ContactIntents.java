package lib.shared.app.contact;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.settings.AppPreferences;

import com.veltalix.motorsportsRadio.R;

/**
 * The "contact us" e-mail: to the support address, with the app's version in the subject and the
 * device and its uuid (the server's id of this install) in the body, offered through a chooser.
 */
public class ContactIntents {

    public static Intent createContactIntent(Activity activity, AppPreferences prefs) {
        // SENDTO with a mailto URI, so only e-mail apps are offered.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.contact_email)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " " + activity.getString(R.string.client_version));
        // Two blank lines leave room for the user's message above the device line and uuid.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + Build.MODEL + ", Android " + Build.VERSION.RELEASE + "\n" + prefs.getOrCreateUuid());
        return Intent.createChooser(emailIntent, activity.getString(R.string.contact_us_chooser_title));
    }
}
