package com.veltalix.sportsradio.mediaPlayer;

import com.veltalix.sportsradio.json.objects.League;
import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;

/**
 * Class used to store playback state values. The values are static so they can be shared across the app.
 */
public final class PlaybackState {
    /**
     * Mutable static fields with no synchronization, set by RadioService on its main thread.
     */
    public static boolean playing;
    public static boolean error;
    /**
     * True only while the loaded media source belongs to station; RadioService resets it whenever
     * the player is fully stopped.
     */
    public static boolean sourceReady;
    public static RadioStation station;
    public static Team team;
    public static League league;
}
