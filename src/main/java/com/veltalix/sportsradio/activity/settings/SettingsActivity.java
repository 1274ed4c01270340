/*
 * Hosts the push notification settings screen: the layout supplies a container into which a
 * PushNotificationSettingsFragment is placed, and the action bar shows an Up arrow.
 */
package com.veltalix.sportsradio.activity.settings;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.fragment.tabs.PushNotificationSettingsFragment;

public class SettingsActivity extends AppCompatActivity {

    private PushNotificationSettingsFragment tabsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Only a fresh start adds the fragment; after recreation the fragment manager has already
        // restored it into the container, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            tabsFragment = new PushNotificationSettingsFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.settings_fragment, tabsFragment);
            transaction.commit();
        } else {
            tabsFragment = (PushNotificationSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        }

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
