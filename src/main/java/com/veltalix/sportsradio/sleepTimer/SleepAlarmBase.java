/*
 * Provides the alarm handling shared by sleep timers. Subclasses supply the broadcast intent and
 * the request code, and this base class builds the matching PendingIntent, cancels it, and checks
 * whether one is pending. Subclasses must return the same intent and request code on every call,
 * because PendingIntent matching depends on them.
 */
package com.veltalix.sportsradio.sleepTimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public abstract class SleepAlarmBase {
    SleepAlarmBase() {
    }

    abstract Intent createIntent(Context context);

    PendingIntent getBroadcastPendingIntent(Context context, Intent intent) {
        // FLAG_CANCEL_CURRENT drops any existing matching PendingIntent and makes a new one, so
        // each schedule starts fresh.
        return PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    void cancelAlarm(Context context) {
        Intent intent = createIntent(context);
        PendingIntent sender = getBroadcastPendingIntent(context, intent);
        AlarmManager am = getAlarmManager(context);
        // Cancels the alarm and then the PendingIntent itself, so isAlarmSet reports false
        // afterwards.
        am.cancel(sender);
        sender.cancel();
    }

    AlarmManager getAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    abstract int getRequestCode();

    public boolean isAlarmSet(Context context) {
        Intent intent = createIntent(context);
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when none
        // exists, so this check never creates one.
        PendingIntent sender = PendingIntent.getBroadcast(context, getRequestCode(), intent, PendingIntent.FLAG_NO_CREATE);
        return sender != null;
    }
}
