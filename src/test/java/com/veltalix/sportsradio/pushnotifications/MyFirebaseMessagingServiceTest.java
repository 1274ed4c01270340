/*
 * Checks how MyFirebaseMessagingService handles the two intent actions Firebase Messaging sends
 * it. A new token must end up in AppPreferences and enrol the device on the test server. A data
 * message must post a notification, and tapping that notification must start MainActivity.
 */
package com.veltalix.sportsradio.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.settings.AppPreferences;

import com.veltalix.sportsradio.activity.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sportsradio.server.ServerDevice;

import sportsradio.server.StandInServerTest;

/** Firebase Messaging delivers to the service through handleIntent, as the platform does. */
public class MyFirebaseMessagingServiceTest extends StandInServerTest {

    /**
     * Robolectric builds the service and runs create(), so onCreate has run. JUnit makes a new
     * test object for each test method, so every test gets its own service.
     */
    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    @Test
    public void newTokenEnrolsTheDevice() throws Exception {
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));
        AppPreferences prefs = new AppPreferences(service);
        assertEquals("token-1", prefs.getPushNotificationDeviceId());
        // Enrolment may not have reached the server when handleIntent returns, so this polls the
        // server's state under the uuid that AppPreferences keeps, until enroll reads "Y".
        assertEquals("Y", ServerDevice.awaitPushState(prefs.getOrCreateUuid(), state -> "Y".equals(state.get("enroll").getAsString()))
                .get("enroll").getAsString());
    }

    @Test
    public void dataMessageBecomesANotificationThatOpensTheApp() throws Exception {
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("eventId", "42").putExtra("title", "Final").putExtra("message", "Sharks 24\nBears 17"));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under 42, the message's eventId extra, so the service must
        // post it under the event id.
        Notification notification = shadowOf(manager).getNotification(42);
        assertEquals("Final", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent acts as the user's tap, and Robolectric records the activity
        // it starts on the application.
        notification.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }
}
