/*
 * Runs a settings-style tab built from the pref_settings XML: it listens for clicks on its rows
 * and routes each click by key to a rating prompt, a contact intent, an in-app purchase flow, a
 * privacy-policy confirmation or another activity. The two purchase rows carry their state in
 * their summary text. refreshPurchaseStatus writes that text from AppPreferences each time the tab
 * appears. onPreferenceClick reads it to choose between launching a purchase and showing an
 * already-purchased or pending dialog. onCreatePreferences must run before any click or refresh,
 * since it creates appSettings.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import lib.shared.app.contact.ContactIntents;
import app.dao.PushNotificationsDao;
import lib.shared.app.feedback.rating.AppRatingHelper;
import app.settings.AppPreferences;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.about.AboutActivity;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.activity.settings.SettingsActivity;

import org.apache.commons.lang3.StringUtils;

public class AboutTabFragment extends PreferenceFragmentTab implements Preference.OnPreferenceClickListener, PushNotificationsDao.PushAdGate {

    /**
     * Holds only the most recently created dialog; each new dialog replaces it here, so
     * onTabDisappeared dismisses just that one.
     */
    private AlertDialog activeDialog;
    /**
     * Created in onCreatePreferences and null before it; read by refreshPurchaseStatus and by the
     * contact branch of onPreferenceClick.
     */
    private AppPreferences appSettings;

    /**
     * The follow-teams and edit-push rows are checked for null, so the XML may omit them; the
     * other five rows are dereferenced directly and must be declared in pref_settings.
     */
    private void attachTabListeners() {
        Preference prefListsTeams = findPreference(getString(R.string.preference_key_follow_teams));
        if (prefListsTeams != null) {
            prefListsTeams.setOnPreferenceClickListener(this);
        }

        Preference prefEditPush = findPreference(getString(R.string.preference_key_edit_push_notifications));
        if (prefEditPush != null) {
            prefEditPush.setOnPreferenceClickListener(this);
        }

        Preference prefRemoveAds = findPreference(getString(R.string.preference_key_remove_ads));
        prefRemoveAds.setOnPreferenceClickListener(this);

        Preference prefRateApp = findPreference(getString(R.string.preference_key_rate_app));
        prefRateApp.setOnPreferenceClickListener(this);

        Preference prefContactUs = findPreference(getString(R.string.preference_key_contact_us));
        prefContactUs.setOnPreferenceClickListener(this);

        Preference prefPrivacyPolicy = findPreference(getString(R.string.preference_key_privacy_policy));
        prefPrivacyPolicy.setOnPreferenceClickListener(this);

        Preference prefAbout = findPreference(getString(R.string.preference_key_about));
        prefAbout.setOnPreferenceClickListener(this);
    }

    /**
     * Opens the privacy policy address from the string resource with ACTION_VIEW; reached only
     * from the Yes button of the confirmation dialog in onPreferenceClick.
     */
    private void openPrivacyPolicy() {
        Intent privacyPolicyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));
        startActivity(privacyPolicyIntent);
    }

    @Override
    public void loadData() {
        // Puts this tab's title in the host toolbar, passing false for all six boolean flags.
        activity.updateToolbarSettings(getString(R.string.title_tab4), false, false, false, false, false, false);
    }

    /**
     * Empty body, so a play request does nothing on this tab.
     */
    @Override
    public void playStation() {

    }

    /**
     * Compares the clicked row's key with each key resource in turn using the null-safe
     * StringUtils.equals; a key that matches none falls through unhandled. Only the about and
     * edit-push branches return true; the rating, contact, purchase and privacy branches do their
     * work and still return false.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        FragmentActivity activ = getActivity();
        if (StringUtils.equals(getString(R.string.preference_key_rate_app), preference.getKey())) {
            AppRatingHelper.showRatePrompt(activ);
        } else if (StringUtils.equals(getString(R.string.preference_key_contact_us), preference.getKey())) {
            Intent emailIntent = ContactIntents.createContactIntent(activ, appSettings);
            activ.startActivity(emailIntent);
        } else if (StringUtils.equals(getString(R.string.preference_key_remove_ads), preference.getKey())) {
            AlertDialog.Builder builder;
            // The summary text is the purchase state, set by refreshPurchaseStatus to
            // already_purchased, pending_purchase or the item description. For example, a summary
            // equal to pending_purchase skips the purchase and shows the pending dialog, while a
            // description summary launches the purchase.
            if (!StringUtils.equals(preference.getSummary(), getString(R.string.already_purchased))) {
                if (!StringUtils.equals(preference.getSummary(), getString(R.string.pending_purchase))) {
                    try {
                        Log.d("SettingsTabFragment", "Upgrade button clicked for Remove Ads: launching purchase flow for upgrade.");
                        // If the host is not a MainActivity this cast throws ClassCastException,
                        // which the catch below turns into an error dialog like any failure from
                        // launchPurchase.
                        MainActivity mainActiv = (MainActivity) activ;
                        mainActiv.getBillingHelper().launchPurchase(activ, getString(R.string.iap_remove_ads_prod_id));
                    } catch (Exception ex) {
                        // Shows the exception's own message under an error title, with a single OK
                        // button that only closes the dialog.
                        builder = new AlertDialog.Builder(activ);
                        builder.setMessage(ex.getMessage()).setTitle(getString(R.string.error)).setPositiveButton(getString(R.string.ok), null);
                        activeDialog = builder.create();
                        activeDialog.show();
                    }
                } else {
                    builder = new AlertDialog.Builder(activ);
                    builder.setMessage(getString(R.string.pending_purchase_modal_message)).setTitle(getString(R.string.pending_purchase_modal_title)).setPositiveButton(getString(R.string.ok), null);
                    activeDialog = builder.create();
                    activeDialog.show();
                }
            } else {
                builder = new AlertDialog.Builder(activ);
                builder.setMessage(getString(R.string.already_purchased_modal_message)).setTitle(getString(R.string.already_purchased_modal_title)).setPositiveButton(getString(R.string.ok), null);
                activeDialog = builder.create();
                activeDialog.show();
            }
        } else if (StringUtils.equals(getString(R.string.preference_key_follow_teams), preference.getKey())) {
            // Same three-way check as the remove-ads branch, reading this row's summary and
            // launching the follow-unlimited-teams product instead.
            AlertDialog.Builder builder;
            if (!StringUtils.equals(preference.getSummary(), getString(R.string.already_purchased))) {
                if (!StringUtils.equals(preference.getSummary(), getString(R.string.pending_purchase))) {
                    try {
                        Log.d("SettingsTabFragment", "Upgrade button clicked for Following Unlimited Teams: launching purchase flow for upgrade.");
                        MainActivity mainActiv = (MainActivity) activ;
                        mainActiv.getBillingHelper().launchPurchase(activ, getString(R.string.iap_follow_unl_teams_prod_id));
                    } catch (Exception ex) {
                        builder = new AlertDialog.Builder(activ);
                        builder.setMessage(ex.getMessage()).setTitle(getString(R.string.error)).setPositiveButton(getString(R.string.ok), null);
                        activeDialog = builder.create();
                        activeDialog.show();
                    }
                } else {
                    builder = new AlertDialog.Builder(activ);
                    builder.setMessage(getString(R.string.pending_purchase_modal_message)).setTitle(getString(R.string.pending_purchase_modal_title)).setPositiveButton(getString(R.string.ok), null);
                    activeDialog = builder.create();
                    activeDialog.show();
                }
            } else {
                builder = new AlertDialog.Builder(activ);
                builder.setMessage(getString(R.string.already_purchased_modal_message)).setTitle(getString(R.string.already_purchased_modal_title)).setPositiveButton(getString(R.string.ok), null);
                activeDialog = builder.create();
                activeDialog.show();
            }
        } else if (StringUtils.equals(getString(R.string.preference_key_privacy_policy), preference.getKey())) {
            // One listener serves both buttons; only the positive button opens the policy, so No
            // just closes the dialog.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        openPrivacyPolicy();
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(activ);
            builder.setMessage(getString(R.string.brady_software_redirect_message)).setTitle(getString(R.string.are_you_sure))
                    .setPositiveButton(getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.no), dialogClickListener);
            activeDialog = builder.create();
            activeDialog.show();
        } else if (StringUtils.equals(getString(R.string.preference_key_about), preference.getKey())) {
            // The about and edit-push branches start their activities from this fragment and
            // report the click as handled.
            Intent aboutPageIntent = new Intent(getActivity(), AboutActivity.class);
            startActivity(aboutPageIntent);
            return true;
        } else if (StringUtils.equals(getString(R.string.preference_key_edit_push_notifications), preference.getKey())) {
            Intent pushActivityIntent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(pushActivityIntent);
            return true;
        }
        return false;
    }

    /**
     * Refreshes the purchase summaries each time the tab appears, so a purchase completed
     * elsewhere changes which dialog or flow the next click gets.
     */
    @Override
    public void onTabAppeared() {
        Log.d("SettingsTabFragment", "inside viewDidAppear");
        refreshPurchaseStatus();
    }

    /**
     * Dismisses the last dialog so it does not stay on screen after the user leaves the tab.
     */
    @Override
    public void onTabDisappeared() {
        Log.d("SettingsTabFragment", "inside viewDidDisappear");

        if (activeDialog != null) {
            activeDialog.dismiss();
        }
    }

    /**
     * Updates the title and summary of each purchase row present in the hierarchy. The summary is
     * chosen in the order purchased, then pending, then the item description, so a row flagged
     * both purchased and pending shows already_purchased. Needs appSettings, so it must follow
     * onCreatePreferences.
     */
    public void refreshPurchaseStatus() {
        // Skips all work when there is no host activity, or when isAdded() is false.
        if (getActivity() != null && isAdded()) {
            Preference removeAdsPref = findPreference(getString(R.string.preference_key_remove_ads));
            if (removeAdsPref != null) {
                removeAdsPref.setTitle(appSettings.getRemoveAdsItemTitle());
                if (appSettings.hasRemovedAds()) {
                    removeAdsPref.setSummary(getString(R.string.already_purchased));
                } else if (appSettings.hasRemovedAdsPending()) {
                    removeAdsPref.setSummary(getString(R.string.pending_purchase));
                } else {
                    removeAdsPref.setSummary(appSettings.getRemoveAdsItemDescription());
                }
            }
            Preference followLimPref = findPreference(getString(R.string.preference_key_follow_teams));
            if (followLimPref != null) {
                followLimPref.setTitle(appSettings.getFollowedLimitItemTitle());
                if (appSettings.hasUnlockedFollowedLimit()) {
                    followLimPref.setSummary(getString(R.string.already_purchased));
                } else if (appSettings.hasUnlockedFollowedLimitPending()) {
                    followLimPref.setSummary(getString(R.string.pending_purchase));
                } else {
                    followLimPref.setSummary(appSettings.getFollowedLimitItemDescription());
                }
            }
        }
    }

    /**
     * The theme is set on the host before super.onCreate so the preference screen is built with
     * PreferenceFragmentTheme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setTheme(R.style.PreferenceFragmentTheme);
        super.onCreate(savedInstanceState);
    }

    /**
     * Calls the inherited no-argument onViewCreated before the superclass builds and returns the
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onViewCreated();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Answers the ad gate by asking the host activity.
     */
    @Override
    public boolean isAdEnabled() {
        return activity.isAdEnabled();
    }

    /**
     * The XML must be loaded before attachTabListeners can find its rows, and appSettings must
     * exist before a click or a refresh reads it.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pref_settings, rootKey);
        appSettings = new AppPreferences(getActivity());

        attachTabListeners();
    }
}
