/*
 * Drives the About tab under Robolectric. Each test starts MainActivity, clicks tab 4, keeps the
 * AboutTabFragment it shows and clicks preferences found by their key strings. Results come from
 * preference summaries, from the latest dialog through ShadowDialog, and from the intents the
 * activity starts, which some tests then open as AboutActivity or SettingsActivity. Purchase
 * states are set on the activity's BillingHelper. The push settings test reads back what the
 * server stored for the device id.
 */
package com.veltalix.sportsradio.fragment.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.viewpager.widget.ViewPager;

import app.settings.AppPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.about.AboutActivity;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.activity.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import sportsradio.billing.BillingHelper;
import sportsradio.server.ServerDevice;

/** The About tab's jobs, from the app's start: tab 4 of MainActivity and the screens it opens. */
public class AboutTabJobsTest extends TabsTestSupport {

    private MainActivity activity;
    private AboutTabFragment tab;

    @Before
    public void openAboutTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab4).performClick();
        idle();
        // Keeps the last AboutTabFragment among the activity's fragments; if none is found, tab
        // stays null and the first click fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AboutTabFragment) {
                tab = (AboutTabFragment) fragment;
            }
        }
    }

    private void click(int keyRes) {
        // Looks the preference up by its key string and clicks it, then idle() runs before the
        // caller checks anything.
        tab.findPreference(activity.getString(keyRes)).performClick();
        idle();
    }

    private String summary(int keyRes) {
        // String.valueOf turns a missing summary into the text null instead of throwing.
        return String.valueOf(tab.findPreference(activity.getString(keyRes)).getSummary());
    }

    private static String dialogMessage() {
        // Reads the message of the most recent dialog; it throws if no dialog has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private Intent nextStarted() {
        // Takes the next started intent off the shadow's queue; it is null when nothing was
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void purchaseEntriesShowTheStoresTitlesAndStates() {
        assertEquals("Remove Ads", String.valueOf(tab.findPreference(activity.getString(R.string.preference_key_remove_ads)).getTitle()));
        assertEquals("Hide the ads in every tab.", summary(R.string.preference_key_remove_ads));
        assertEquals("Follow Unlimited Teams", String.valueOf(tab.findPreference(activity.getString(R.string.preference_key_follow_teams)).getTitle()));
        assertEquals("Get alerts for as many teams as you like.", summary(R.string.preference_key_follow_teams));
    }

    @Test
    public void buyingStaysUnpaid() {
        // Clicks both purchase entries with no purchase completing: the summary keeps its text,
        // the follow limit stays locked, ads stay on and no dialog opens.
        click(R.string.preference_key_remove_ads);
        click(R.string.preference_key_follow_teams);
        assertEquals("Hide the ads in every tab.", summary(R.string.preference_key_remove_ads));
        assertFalse(new AppPreferences(activity).hasUnlockedFollowedLimit());
        assertTrue(activity.isAdEnabled());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void paidAndPendingPurchasesShowTheirDialogs() {
        // The purchase states are set directly on the billing helper: remove ads is paid and
        // unlimited follows is pending.
        activity.getBillingHelper().setPurchaseState(activity.getString(R.string.iap_remove_ads_prod_id), BillingHelper.PURCHASED);
        activity.getBillingHelper().setPurchaseState(activity.getString(R.string.iap_follow_unl_teams_prod_id), BillingHelper.PENDING);
        // The summaries and the ad state are checked only after this first click; the second click
        // on the paid entry is what opens its dialog.
        click(R.string.preference_key_remove_ads);
        assertEquals(activity.getString(R.string.already_purchased), summary(R.string.preference_key_remove_ads));
        assertEquals(activity.getString(R.string.pending_purchase), summary(R.string.preference_key_follow_teams));
        assertFalse(activity.isAdEnabled());
        click(R.string.preference_key_remove_ads);
        assertEquals(activity.getString(R.string.already_purchased_modal_message), dialogMessage());
        click(R.string.preference_key_follow_teams);
        assertEquals(activity.getString(R.string.pending_purchase_modal_message), dialogMessage());
    }

    @Test
    public void rateOpensTheStorePage() {
        click(R.string.preference_key_rate_app);
        // A market: URI built from the app's package name.
        assertEquals("market://details?id=" + activity.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void contactWritesAnEmailWithTheDeviceId() {
        click(R.string.preference_key_contact_us);
        // The started intent wraps the email in EXTRA_INTENT, the way a chooser does.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.contact_email), email.getDataString());
        // The body carries the device id that getOrCreateUuid returns.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(new AppPreferences(activity).getOrCreateUuid()));
    }

    @Test
    public void privacyPolicyOpensAfterConfirming() {
        click(R.string.preference_key_privacy_policy);
        // Nothing starts until the confirm dialog's positive button is pressed.
        assertNull(nextStarted());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.privacy_policy_link), nextStarted().getDataString());
    }

    @Test
    public void aboutShowsTheInstructionsPages() {
        click(R.string.preference_key_about);
        // The intent that the About entry started is used to build AboutActivity.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted()).setup().get();
        ViewPager pager = about.findViewById(R.id.instructions_pager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(about.getString(R.string.instructions_heading_1), ((TextView) about.findViewById(R.id.title_lbl)).getText().toString());
        // Index 4 is the fifth and last page; without animation it becomes current at once.
        pager.setCurrentItem(4, false);
        idle();
        // instantiateItem hands back the fragment for position 4 so that its title can be read.
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        assertEquals(about.getString(R.string.instructions_heading_5), ((TextView) last.getView().findViewById(R.id.title_lbl)).getText().toString());
    }

    @Test
    public void pushSettingsHaveUpToggleResetAndUploadWhenLeft() throws Exception {
        click(R.string.preference_key_edit_push_notifications);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class, nextStarted()).setup();
        SettingsActivity settings = controller.get();
        // The action bar has up enabled, and its parent intent leads back to MainActivity.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(MainActivity.class.getName(), settings.getSupportParentActivityIntent().getComponent().getClassName());
        PushNotificationSettingsFragment screen = (PushNotificationSettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        List<String> ids = new ArrayList<>(Arrays.asList(settings.getResources().getStringArray(R.array.push_notification_ids)));
        CheckBoxPreference first = screen.findPreference(ids.get(0));
        // The first box starts checked, so one click turns it off.
        first.performClick();
        assertFalse(first.isChecked());
        // The reset needs its dialog confirmed before the first box is checked again.
        screen.findPreference(settings.getString(R.string.preference_key_reset_default_notifications)).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(first.isChecked());
        ((CheckBoxPreference) screen.findPreference(ids.remove(1))).performClick();
        // Pausing the settings screen sends the push settings; awaitPushState waits until the
        // server's push_notifications list is as long as ids.
        controller.pause();
        JsonObject server = ServerDevice.awaitPushState(new AppPreferences(settings).getOrCreateUuid(),
                state -> state.getAsJsonArray("push_notifications").size() == ids.size());
        assertEquals(ids, new Gson().fromJson(server.get("push_notifications"), List.class));
    }
}
