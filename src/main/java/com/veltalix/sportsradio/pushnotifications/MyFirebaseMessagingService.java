package com.veltalix.sportsradio.pushnotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;

import androidx.core.content.ContextCompat;

import app.dao.PushNotificationsDao;
import app.settings.AppPreferences;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows an FCM data message as a status-bar notification and enrolls the device for push when a
 * token arrives. Ads are always off here.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements PushNotificationsDao.PushAdGate {

    //CONSTANTS
    private static final String TAG = "MFBMS";

    //VARIABLES
    private static int notificationCounter = 0;
    private PushNotificationsDao pushManager;
    private AppPreferences registrationManager;

    /**
     * get the next notification id from the pool
     * @return the next notification id
     */
    private int nextNotificationId() {
        if (notificationCounter > Integer.MAX_VALUE) {
            notificationCounter = 0;
        }
        return notificationCounter++;
    }

    /**
     * parse the event id from the message data. If it can't be parsed as a
     * number, or there is none, the next ascending id is returned instead
     *
     * @param eventId the event id or null
     * @return the parsed event id, or an ascending int
     */
    private int parseEventId(String eventId) {
        // A missing or non-numeric eventId gets a fresh counter id, so such messages never replace
        // one another.
        if (eventId != null) {
            try {
                final Long longId = Long.valueOf(eventId);
                // A numeric eventId becomes the notification id, so a later message for the same
                // event replaces the earlier notification instead of stacking.
                return reduceToIntRange(longId);
            } catch (final NumberFormatException ex) {
                return nextNotificationId();
            }
        }
        return nextNotificationId();
    }

    /**
     * reduce the id to the 32bit int max value by subtracting the max value
     * until the parameter is <= the max value
     * @param longId the long id to reduce
     * @return the reduced id
     */
    private int reduceToIntRange(final Long longId) {
        Long id = longId;
        // Each pass subtracts Integer.MAX_VALUE. For example, 2147483648 becomes 1, and 5000000000
        // becomes 2852516353 and then 705032706.
        while (id > Integer.MAX_VALUE) {
            id = id - Integer.MAX_VALUE;
        }
        return id.intValue();
    }

    /**
     * display notification in the notification bar for the message and data
     * @param eventId the event id
     * @param title the title for the notification
     * @param message the message body
     */
    private void showNotification(int eventId, String title, String message) {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code comes from the clock, so each notification gets its own PendingIntent.
        // FLAG_ONE_SHOT lets each one fire only once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);
        final Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //one line in the expanded notification per line of the message
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // An expanded notification shows each newline-separated part of the message as its own
        // line.
        final String[] messageArray = message.split("\n");
        for (String line : messageArray) {
            inboxStyle.addLine(line);
        }

        final NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        final String channelId = "com.example.sportsradio.NOTIFICATION_CHANNEL";
        // Channels exist only from API 26. Creating an existing channel id again keeps the user's
        // settings for that channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = "Score Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.enableVibration(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(mChannel);
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(inboxStyle)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setSmallIcon(R.drawable.ic_push_notification)
                .setColor(ContextCompat.getColor(this, R.color.primary));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }


        // Notifying with an id that is already showing updates that notification in place.
        notificationManager.notify(eventId, notificationBuilder.build());
    }

    /**
     * store the firebase token as the push device id and enroll this device
     * in push notifications
     *
     * @param token the token created locally by firebase
     */
    private void sendRegistrationToServer(final String token) {
        Log.d(TAG, "Entering sendRegistrationToServer");
        registrationManager.setPushNotificationDeviceId(token);
        pushManager.enrollInPushNotifications(true);
    }

    /**
     * event on receipt of a message from FCM
     *
     * @param remoteMessage the message from FCM
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.d(TAG, "Entering onMessageReceived");
        final Map<String, String> data = remoteMessage.getData();
        // The event id decides which notification slot the message uses.
        final int eventId = parseEventId(data.get("eventId"));
        final String message = data.get("message");
        String title = data.get("title");
        // Messages without a title use the app name.
        if (title == null) {
            title = getString(R.string.app_name);
        }

        Log.d(TAG, "EventId: " + eventId);
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Message: " + message);

        showNotification(eventId, title, message);
    }

    /**
     * ads are never enabled for the push service
     *
     * @return ALWAYS false
     */
    @Override
    public boolean isAdEnabled() {
        return false;
    }

    /**
     * event fired by firebase with the token of this device. the token is
     * stored and the device is enrolled in push notifications
     *
     * @param token the token received from firebase
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Entering onTokenRefresh");

        //bail if the app isn't configured for this
        if (!StringUtils.equals("Y", getApplication().getString(R.string.canFollowTeams))) {
            return;
        }

        // Both helpers are created on first use, with this service as their context, and are
        // reused after that.
        if (registrationManager == null) {
            registrationManager = new AppPreferences(this);
        }
        if (pushManager == null) {
            try {
                pushManager = new PushNotificationsDao(this, this, getApplication().getPackageManager().getPackageInfo(getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException ex) {
                //ignored
            }
        }
        // The sent flag is set only after the device id is stored and enrollment has been
        // requested.
        sendRegistrationToServer(token);
        registrationManager.setSentTokenToServer(true);
    }
}
