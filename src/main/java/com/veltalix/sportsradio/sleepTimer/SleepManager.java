/*
 * Schedules, tracks and cancels the one sleep timer through a shared instance. startSleepTimer
 * stores the duration and sets an exact wake-up alarm on the elapsed-realtime clock. When the
 * alarm fires, the nested receiver asks RadioService to handle the sleep-timer action and then
 * cancels the alarm, which also clears the stored duration. getSleepDurationMillis returns null
 * before any start and after each cancel.
 */
package com.veltalix.sportsradio.sleepTimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.veltalix.sportsradio.mediaPlayer.RadioService;

public class SleepManager extends SleepAlarmBase {
    private static SleepManager instance;
    /**
     * Holds the duration of the running timer, or null when no timer is set.
     */
    private Long sleepDurationMillis;

    private SleepManager() {
    }

    public static SleepManager getInstance() {
        if (instance == null) {
            instance = new SleepManager();
        }

        return instance;
    }

    @Override
    Intent createIntent(Context context) {
        Intent intent = new Intent(context, BroadcastReceiver.class);
        intent.setAction("com.example.sportsradio.sleepTimer.SLEEP_TIMER");
        return intent;
    }

    @Override
    public void cancelAlarm(Context context) {
        super.cancelAlarm(context);
        // Clearing the duration lets callers treat null as no timer running.
        sleepDurationMillis = null;
    }

    @Override
    int getRequestCode() {
        // A fixed request code keeps start, cancel and isAlarmSet on the same PendingIntent.
        return 1;
    }

    public Long getSleepDurationMillis() {
        return sleepDurationMillis;
    }

    public void startSleepTimer(Context context, long durationMillis) {
        sleepDurationMillis = durationMillis;
        // Elapsed realtime keeps counting during deep sleep and ignores wall-clock changes. For
        // example, a 30-minute timer started at elapsedRealtime 1,000,000 fires at 2,800,000.
        long triggerMs = SystemClock.elapsedRealtime() + durationMillis;

        Intent intent = createIntent(context);
        PendingIntent pi = getBroadcastPendingIntent(context, intent);
        AlarmManager am = getAlarmManager(context);

        // The WAKEUP type wakes the device if it is asleep when the trigger time is reached.
        am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerMs, pi);
    }

    public static class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent serviceIntent = new Intent(context, RadioService.class);
            serviceIntent.putExtra("action", "com.sampleapps.sportsradio.mediaPlayer.SLEEP_TIMER_TRIGGERED");
            // From Android O onward, a service started from the background must be started as a
            // foreground service; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }

            // Cancelling after delivery clears the stored duration and the PendingIntent, so
            // isAlarmSet turns false.
            SleepManager.getInstance().cancelAlarm(context);
        }
    }
}
