package com.veltalix.sportsradio.mediaPlayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.MimeTypes;
import com.veltalix.motorsportsRadio.R;
import com.veltalix.sportsradio.activity.main.MainActivity;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

import org.apache.commons.lang3.StringUtils;

/**
 * Foreground radio service driven by intents whose "action" extra names a command; it mirrors its
 * state into the static PlaybackState fields so the UI can read them without binding.
 */
public class RadioService extends Service implements Player.EventListener {

    // Wakelock and wifilock
    private WifiManager wifiManager;
    private WifiManager.WifiLock wifiLock;
    private PowerManager powerManager;
    /**
     * Partial wake lock keeps the CPU running with the screen off; it is acquired only once a
     * station starts and released on stop or destroy.
     */
    private PowerManager.WakeLock wakeLock;

    // Player and other required objects
    private SimpleExoPlayer player;
    private LocalBroadcastManager localBroadcastManager;
    private Notification notification;
    private AudioManager audioManager;

    // Flag indicating whether media player will start playing when ready
    private boolean playWhenReady = false;

    // Int indicating state of player (idle, ready, etc)
    private int playbackState = Player.STATE_IDLE;

    // Indicates whether to show UI
    private boolean showUi;

    // Fields to hold radio station and team being played
    private RadioStation station;
    /**
     * Kept so the notification's Play button can re-send the same station and team in an NPLAY
     * intent.
     */
    private Team team;

    /**
     * Handles a change in audio focus. It will either lower the volume, go quiet, or stop.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Ducking sets volume to 0.2 and a transient loss mutes, but neither restores volume by
        // itself; only a later AUDIOFOCUS_GAIN sets it back to 1.0.
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    unmute();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // A permanent loss stops playback completely, dropping the source, the locks
                    // and the notification.
                    stopPlayback();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (player != null) {
                        player.setVolume(.2f);
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    mute();
                    break;
            }
        }
    };

    // Handle headphones coming unplugged
    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered only for this action, so the check just guards against
            // any other intent reaching it.
            if (intent.getAction().equals(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
                // The pause goes back through onStartCommand as a PAUSE command rather than
                // calling pause() directly, so it follows the same path as the other commands.
                Intent pauseIntent = new Intent(context, RadioService.class);
                pauseIntent.putExtra("action", "com.sampleapps.sportsradio.mediaPlayer.PAUSE");
                context.startService(pauseIntent);
            }
        }
    };

    /**
     * Mute media
     */
    private void mute() {
        if (player != null) {
            player.setVolume(0.0f);
        }
    }

    /**
     * Unmute media
     */
    private void unmute() {
        if (player != null) {
            player.setVolume(1.0f);
        }
    }

    @Override
    public void onCreate() {
        // Obtain the wakelock manager and create the wake lock
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The tag is built from the app name, so changing R.string.app_name changes the tag seen
        // in system wake lock tracking.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getString(R.string.app_name) + ":" + "ProRadioWakeLock");

        // Get the wifi manager and create a high performance wifi lock for streaming
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // High-performance mode keeps Wi-Fi from dropping to power save, which would interrupt the
        // stream while the screen is off.
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                getString(R.string.app_name) + ":" + "ProRadioWifiLock");

        // Create the player
        createPlayer();

        // Get the audio manager
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Register the receiver so we can pause when headphones come unplugged
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Must be unregistered in onDestroy; otherwise the service context leaks the receiver.
        registerReceiver(noisyReceiver, intentFilter);

        // Broadcast manager used to send results to the UI
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // super.onCreate() runs after setup; Service.onCreate does nothing itself, so the order
        // has no effect.
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service, and intents with no action are
        // ignored; either way nothing changes.
        if (intent != null && intent.getStringExtra("action") != null) {
            switch (intent.getStringExtra("action")) {
                // PLAY and NPLAY behave the same except for showUi, which decides whether the
                // ready broadcast is RESULT_PLAY or RESULT_PLAY_NO_UI.
                case "com.sampleapps.sportsradio.mediaPlayer.PLAY": // Tells radio service you want music
                    station = intent.getParcelableExtra("radioStation");
                    team = intent.getParcelableExtra("team");
                    showUi = false;
                    startPlayback();
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.NPLAY": // Tells radio service you want music
                    station = intent.getParcelableExtra("radioStation");
                    team = intent.getParcelableExtra("team");
                    showUi = true;
                    startPlayback();
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.PAUSE": // Tells radio service you want to pause
                    pause();
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.STOP": // Tells Radio service you want to stop
                    // Clearing the shared station makes the next startPlayback treat any station
                    // as new, so its source is always rebuilt.
                    PlaybackState.station = null;
                    stopPlayback();
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.MUTE": // Tells radio service to mute
                    mute();
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.UNMUTE":
                    unmute();
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.SLEEP_TIMER_TRIGGERED": // Sent when sleep timer triggers. Stops playback and tells the UI
                    // Show the notification and start foreground
                    showNotification();
                    // The service is put in the foreground before stopping, probably so a start
                    // from the background sleep timer meets foreground-service rules; stopPlayback
                    // then removes the notification.
                    startForeground(1, notification);

                    // Stop media
                    stopPlayback();

                    // Update UI
                    Intent uiIntent = new Intent("com.sampleapps.sportsradio.mediaPlayer.RECEIVERRESULT");
                    uiIntent.putExtra("result", "com.sampleapps.sportsradio.mediaPlayer.RESULT_PAUSE");
                    localBroadcastManager.sendBroadcast(uiIntent);
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.NPAUSE": // Pauses playback, but leaves the notification
                    // Set playback state and error false
                    PlaybackState.playing = false;
                    PlaybackState.error = false;

                    // Show the notification and stop the foreground so buttons can be updated
                    showNotification();
                    if (player != null){
                        player.setPlayWhenReady(false);
                    }
                    releaseLocks();
                    // startForeground followed by stopForeground(false) swaps the notification to
                    // its Play button while keeping it visible, and lets the service leave the
                    // foreground.
                    startForeground(1, notification);
                    stopForeground(false);

                    // Update UI
                    Intent rIntent = new Intent("com.sampleapps.sportsradio.mediaPlayer.RECEIVERRESULT");
                    rIntent.putExtra("result", "com.sampleapps.sportsradio.mediaPlayer.RESULT_PAUSE");
                    localBroadcastManager.sendBroadcast(rIntent);
                    break;
                case "com.sampleapps.sportsradio.mediaPlayer.TO_LIVE": // Tells Radio service you want to restart the stream at live
                    restartLive();
                    break;
            }
        }
        // The default return of Service, START_STICKY, means a killed service may be restarted
        // with a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Creates the player
     */
    private void createPlayer() {
        // Create the player and add a listener for audio being played/paused
        player = new SimpleExoPlayer.Builder(this).build();
        player.addListener(this);
    }

    /**
     * Start the player
     */
    private void startPlayback() {
        // Request audio focus and play
        int result = audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        // If focus is denied, nothing changes: no state, no notification and no playback.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // Set playback state
            PlaybackState.playing = true;
            PlaybackState.error = false;
            // The source is kept only when it was already ready and is for an equal station, so a
            // switch of station forces prepareSource to reload.
            PlaybackState.sourceReady = PlaybackState.sourceReady && PlaybackState.station != null
                    && PlaybackState.station.equals(station);
            PlaybackState.station = station;
            PlaybackState.team = team;

            // Build our notification
            showNotification();

            // Prepare source; a source that fails at once has already stopped playback
            prepareSource();
            if (PlaybackState.error) {
                return;
            }

            // Play media
            player.setPlayWhenReady(true);

            // Acquire our locks
            acquireLocks();

            // Start as foreground service
            startForeground(1, notification);
        }
    }

    /**
     * Prepares source for playing. Calling this again while the current station's source is ready does not reload
     * the media source, so it's safe to call this more than once.
     */
    private void prepareSource() {
        // Skipped while the current source is ready, so resuming after a pause continues the
        // loaded stream instead of reconnecting.
        if (!PlaybackState.sourceReady) {
            try {
                // Create the factory we're using for the source
                DataSource.Factory fac = new DefaultHttpDataSourceFactory
                        (getString(R.string.user_agent), null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);

                // Checks to see if we're playing HLS. If we are we use the HLS media source factory, otherwise we use
                // a regular, progressive factory
                MediaSource mediaSource;
                // Only a URL ending in .m3u8 (query removed, case ignored) goes to HLS; anything
                // else, including a null extension, is played as progressive.
                if (StringUtils.equals(PlaylistUrlExtractor.getExtension(station.getUrl()), "m3u8")) {
                    HlsMediaSource.Factory f = new HlsMediaSource.Factory(fac);
                    // Chunkless preparation starts from playlist data alone, without first
                    // downloading a media segment.
                    f.setAllowChunklessPreparation(true);
                    MediaItem.Builder builder =
                            new MediaItem.Builder();
                    builder.setUri(Uri.parse(station.getUrl()));
                    builder.setMimeType(MimeTypes.APPLICATION_M3U8);
                    mediaSource = f.createMediaSource(builder.build());
                } else {
                    ProgressiveMediaSource.Factory f = new ProgressiveMediaSource.Factory(fac);
                    MediaItem.Builder builder =
                            new MediaItem.Builder();
                    builder.setUri(Uri.parse(station.getUrl()));
                    // The progressive branch also passes the M3U8 MIME type, so the media item
                    // always carries that type.
                    builder.setMimeType(MimeTypes.APPLICATION_M3U8);
                    mediaSource = f.createMediaSource(builder.build());
                }

                // Set media source for player and prepare it
                player.setMediaSource(mediaSource);
                player.prepare();

                // Set only after prepare() returns without throwing; asynchronous load errors
                // arrive later through onPlayerError.
                PlaybackState.sourceReady = true;
            } catch (Exception e) {
                Log.e("RadioService", "Error playing radio station", e);
                // A synchronous failure is sent through the same path as player errors, so the UI
                // gets RESULT_ERROR either way.
                onPlayerError(ExoPlaybackException.createForRenderer(e, null, 0, null, C.FORMAT_HANDLED));
            }
        }
    }

    /**
     * Handles acquiring wake and wifi locks. Locks are only acquired if they aren't held.
     */
    private void acquireLocks() {
        // The isHeld checks keep acquire and release balanced, because wake locks are reference
        // counted by default.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
        }
    }

    /**
     * Handles releasing wake and wifi locks
     */
    private void releaseLocks() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }

        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    // Shows the radio controls to user in a notification. This can be pressed to return to the app.
    private void showNotification() {
        // Create a PendingIntent pointing to MainActivity to open the app when user presses notification
        Intent startMediaPlayer = new Intent(this, MainActivity.class);
        // Request code 0 with flags 0 reuses any existing PendingIntent for MainActivity
        // unchanged.
        PendingIntent startMediaPlayerUI = PendingIntent.getActivity(this, 0, startMediaPlayer, 0);

        // Notification channels are required on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channel = "com.sampleapps.sportsradio.RADIO_CHANNEL.1.2.5";
            // The channel id has no effect on an existing channel's settings, since recreating a
            // channel never changes its importance.
            NotificationChannel notificationChannel = new NotificationChannel(channel, "Radio Station Controls", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(notificationChannel);
    }

        // Create the notification which will show in status bar
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder
                        (this, "com.sampleapps.sportsradio.RADIO_CHANNEL.1.2.5");
        notificationBuilder.setContentTitle(getString(R.string.app_name) + " is streaming");
        notificationBuilder.setContentText("Tap to return to app");
        notificationBuilder.setSmallIcon(R.drawable.radio_icon_22dp);
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.primary));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        notificationBuilder.setContentIntent(startMediaPlayerUI);

        // Add play/pause button based on state of radio
        Intent playerIntent = new Intent(this, RadioService.class);
        // The Play and Pause actions share request code 1 with FLAG_UPDATE_CURRENT, so each
        // rebuild replaces the extras of the earlier button intent.
        if (PlaybackState.playing) {
            playerIntent.putExtra("action", "com.sampleapps.sportsradio.mediaPlayer.NPAUSE");
            final PendingIntent pausePendingIntent = PendingIntent.getService(this, 1, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Action.Builder factory =
                    new NotificationCompat.Action.Builder
                    (android.R.drawable.ic_media_pause, "Pause", pausePendingIntent);
            notificationBuilder.addAction(factory.build());
        } else {
            playerIntent.putExtra("action", "com.sampleapps.sportsradio.mediaPlayer.NPLAY");
            playerIntent.putExtra("radioStation", station);
            playerIntent.putExtra("team", team);
            final PendingIntent playPendingIntent = PendingIntent.getService(this, 1, playerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Action.Builder factory =
                    new NotificationCompat.Action.Builder
                            (android.R.drawable.ic_media_play, "Play", playPendingIntent);
            notificationBuilder.addAction(factory.build());
        }

        // Add button that jumps back to live
        Intent skipIntent = new Intent(this, RadioService.class);
        skipIntent.putExtra("action", "com.sampleapps.sportsradio.mediaPlayer.TO_LIVE");
        // Request code 2 keeps the Live PendingIntent apart from the Play/Pause one at code 1;
        // with the same code, one would overwrite the other's extras.
        PendingIntent skipTrackIntent = PendingIntent.getService(this, 2, skipIntent,
            PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action.Builder factory =
                new NotificationCompat.Action.Builder
                        (android.R.drawable.ic_media_next, "Live", skipTrackIntent);
        notificationBuilder.addAction(factory.build());

        // Build it
        notification = notificationBuilder.build();
    }

    // When a fatal error occurs, stop the player.
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e("RadioService", "Error playing radio station");
        // stopPlayback clears the error flag, so the error must be set after it or it would be
        // lost.
        stopPlayback();

        // Set error state
        PlaybackState.error = true;

        // Tell the UI that an error has occurred
        Intent intent = new Intent("com.sampleapps.sportsradio.mediaPlayer.RECEIVERRESULT");
        intent.putExtra("result", "com.sampleapps.sportsradio.mediaPlayer.RESULT_ERROR");
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Set playback state
        this.playbackState = playbackState;

        // Log the state
        logPlaybackState();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Set play when ready
        this.playWhenReady = playWhenReady;

        // Log the state
        logPlaybackState();
    }

    // Logs the player state and tells the UI when playback is ready
    public void logPlaybackState() {
        String state = "playWhenReady=" + playWhenReady + ", playbackState=";
        switch(playbackState) {
            case Player.STATE_IDLE:
                state += "idle";
                break;
            case Player.STATE_BUFFERING:
                state += "buffering";
                break;
            case Player.STATE_READY:
                state += "ready";
                // RESULT_PLAY is sent only on READY while playWhenReady is true, whichever of the
                // two changed last, so the UI can get it more than once.
                if (playWhenReady) {
                    Intent uiIntent = new Intent("com.sampleapps.sportsradio.mediaPlayer.RECEIVERRESULT");
                    uiIntent.putExtra("result", showUi ? "com.sampleapps.sportsradio.mediaPlayer.RESULT_PLAY"
                            : "com.sampleapps.sportsradio.mediaPlayer.RESULT_PLAY_NO_UI");
                    localBroadcastManager.sendBroadcast(uiIntent);
                }
                break;
            case Player.STATE_ENDED:
                state += "ended";
                break;
            default:
                state += "unknown";
                break;
        }
        Log.d("RadioService", state);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Stop the service if nothing is playing
        if (!PlaybackState.playing) {
            // If playback is still active, the service keeps running after the task is swiped
            // away; only an idle service stops itself.
            stopSelf();
        }
        super.onTaskRemoved(rootIntent);
    }

    // Release the player, the locks, audio focus and the receiver
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Assumes onCreate ran, since player is used here without a null check; setting it to null
        // afterwards makes later focus callbacks skip their player calls.
        player.stop();
        player.release();
        player = null;
        releaseLocks();
        audioManager.abandonAudioFocus(audioFocusListener);
        unregisterReceiver(noisyReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stops playback, which kills notification and stops foreground service. Also releases all
     * locks and audio focus.
     */
    private void stopPlayback() {
        // Reset playback state
        PlaybackState.playing = false;
        PlaybackState.error = false;
        PlaybackState.sourceReady = false;

        if (player != null) {
            // stop(true) resets the player and drops the media source, which is why sourceReady
            // goes false with it.
            player.stop(true);
        }

        // Release locks and audio focus
        releaseLocks();
        audioManager.abandonAudioFocus(audioFocusListener);

        // Kill foreground service
        stopForeground(true);
    }

    /**
     * Pauses player without clearing out notification; the locks are taken again on play
     */
    private void pause() {
        // Pause player
        PlaybackState.playing = false;
        PlaybackState.error = false;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        releaseLocks();
    }

    /**
     * Restarts live stream
     */
    private void restartLive() {
        // Reset playback state
        PlaybackState.playing = false;
        PlaybackState.error = false;
        PlaybackState.sourceReady = false;

        // Fully stopping clears out the existing stream, so playback restarts at live
        if (player != null) {
            // Dropping the source and clearing sourceReady forces prepareSource to reconnect, so
            // the stream resumes at the live point instead of the old buffered position.
            player.stop(true);
        }

        // Audio focus is requested again here; if it is denied, the player stays stopped and
        // playing remains false.
        startPlayback();
    }
}
