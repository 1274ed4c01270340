/*
 * Shows one checkbox per push topic listed in the push_notification_ids array, plus a
 * reset-to-defaults row, all built from the pref_push_notifications XML. A checkbox change or a
 * confirmed reset sets preferencesChanged. onPause then calls pushManager.updatePushNotifications
 * once for the whole batch. The PushAdGate method always reports ads as off.
 */
package com.veltalix.sportsradio.fragment.tabs;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.dao.PushNotificationsDao;
import app.settings.AppPreferences;

import com.veltalix.motorsportsRadio.R;

import org.apache.commons.lang3.StringUtils;

public class PushNotificationSettingsFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener, PushNotificationsDao.PushAdGate {

    /**
     * Set by any toggle change or by a reset. onPause calls updatePushNotifications only when
     * this is true.
     */
    private boolean preferencesChanged = false;
    private AppPreferences appSettings;
    /**
     * Stays null when the package-info lookup in onCreatePreferences throws NameNotFoundException.
     */
    private PushNotificationsDao pushManager;
    /**
     * The reset confirmation, kept so onPause can dismiss it.
     */
    private AlertDialog confirmDialog;

    /**
     * Every key in push_notification_ids must name a preference in the XML, since the lookup
     * result is used without a check.
     */
    private void attachPushPreferenceListeners() {
        String[] pushIds = getResources().getStringArray(R.array.push_notification_ids);
        if (pushIds != null) {
            for (String key : pushIds) {
                Preference pref = findPreference(key);
                pref.setOnPreferenceChangeListener(this);
            }
        }
    }

    private void attachResetListener() {
        Preference resetPref = findPreference(getString(R.string.preference_key_reset_default_notifications));
        resetPref.setOnPreferenceClickListener(this);
    }

    /**
     * Saves the notification settings through AppPreferences, then sets each checkbox from
     * isNotificationEnabled for its key. The flag is set here directly because setChecked from
     * code does not call the change listener. Each listed key must be a CheckBoxPreference, or the
     * cast throws.
     */
    private void resetNotificationPreferences() {
        appSettings.saveNotificationSettings();
        preferencesChanged = true;
        String[] pushIds = getResources().getStringArray(R.array.push_notification_ids);
        if (pushIds != null) {
            for (String key : pushIds) {
                CheckBoxPreference pref = (CheckBoxPreference) findPreference(key);
                pref.setChecked(appSettings.isNotificationEnabled(key));
            }
        }
    }

    /**
     * Marks the screen dirty without inspecting newValue; returning true lets the checkbox keep
     * and persist the new value.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        preferencesChanged = true;
        return true;
    }

    /**
     * Reports every click as handled; only the reset row opens the confirmation, and only its Yes
     * button resets.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        if (StringUtils.equals(getString(R.string.preference_key_reset_default_notifications), preference.getKey())) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        resetNotificationPreferences();
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.are_you_sure)).setMessage(getString(R.string.push_notification_modal_message))
                    .setPositiveButton(getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.no), dialogClickListener);
            confirmDialog = builder.create();
            confirmDialog.show();
        }
        return true;
    }

    /**
     * The theme is set before super.onCreate so the preference screen is inflated with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().setTheme(R.style.PreferenceFragmentTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    /**
     * Calls updatePushNotifications at most once per pause instead of on every toggle, then closes
     * any open confirmation before the superclass pauses.
     */
    @Override
    public void onPause() {
        Log.d("PushNotSettingsFragment", "inside onPause");

        if (preferencesChanged) {
            pushManager.updatePushNotifications();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Listeners are attached only after the XML is loaded, since findPreference needs the
     * hierarchy; this fragment is passed to PushNotificationsDao as its PushAdGate.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.d("PushNotSettingsFragment", "Inside onCreatePreferences");

        setPreferencesFromResource(R.xml.pref_push_notifications, rootKey);
        appSettings = new AppPreferences(getActivity());
        attachResetListener();
        attachPushPreferenceListeners();
        try {
            pushManager = new PushNotificationsDao(this, getActivity(),
                    getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            //ignore this error
        }
    }
}
