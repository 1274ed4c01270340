package com.veltalix.sportsradio.mediaPlayer;

import android.os.AsyncTask;
import android.util.Log;

import com.veltalix.sportsradio.json.objects.RadioStation;
import com.veltalix.sportsradio.json.objects.Team;
import com.veltalix.sportsradio.toolbar.AppToolbarUtility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Downloads PLS or M3U playlists and extracts the stream URL from them
 */
public class PlaylistUrlExtractor extends AsyncTask<String, Void, String> {

    // Get the toolbar listener
    private AppToolbarUtility.ToolbarHost listener;

    /*
    * Variables for containing radio station and team that will be updated
     */
    private RadioStation station;
    private Team team;

    // Constructor containing our toolbar host
    public PlaylistUrlExtractor(AppToolbarUtility.ToolbarHost listener, RadioStation station, Team team) {
        this.listener = listener;
        this.station = station;
        this.team = team;
    }

    /**
     * Look at the URL of a media file and determine the file's extension
     * @param url a {@link String} file path or URL
     * @return a {@link String} of the file's extension
     */
    public static String getExtension(String url) {
        String extension;

        // FilenameUtils returns null only for a null path and "" when there is no extension.
        extension = FilenameUtils.getExtension(url);

        if (extension != null) { // Null when the path is null

            // If the URL has some funky params after it, get rid of them.
            extension = extension.split("\\?")[0].toLowerCase();

            return extension;
        }

        return null;
    }

    /*
     * Represents the playlist type
     */
    private enum PlaylistType {PLS, M3U, OTHER}

    /**
     * Gets type of playlist based on file extension. M3U8 (HLS) files are not treated
     * as m3u playlist files.
     * @param url a {@link String} file path or URL
     * @return a {@link PlaylistType} of the file
     */
    private PlaylistType getPlaylistType(String url) {
        String extension = getExtension(url);

        // StringUtils.equals is null-safe, so a null extension falls through to OTHER.
        if (StringUtils.equals(extension, "pls")) {
            return PlaylistType.PLS;
        } else if (StringUtils.equals(extension, "m3u")) {
            return PlaylistType.M3U;
        } else {
            return PlaylistType.OTHER;
        }
    }

    /**
     * Reads the playlist file and returns the first stream URL in it. Runs on a background thread.
     * @param urls a single {@link String} URL from which to extract the playlist
     * @return a {@link String} representing the extracted URL or null if no URL is available
     */
    @Override
    protected String doInBackground(String... urls) {
        BufferedReader reader = null;
        try {
            URL playlistLocation = new URL(urls[0]);

            PlaylistType playlistType = getPlaylistType(urls[0]);

            // If the playlist is neither PLS nor M3U just return null
            if (playlistType == PlaylistType.OTHER) {
                return null;
            }

            // The stream is opened with the platform's default charset and no explicit timeouts.
            reader = new BufferedReader(new InputStreamReader(playlistLocation.openStream()));

            String line;
            while ((line = reader.readLine()) != null) {
                switch(playlistType) {
                    case PLS:
                        if (StringUtils.startsWithIgnoreCase(line, "file") && StringUtils.contains(line, "=")) {
                            // Only split on the first '=' so query parameters in the URL are kept
                            return line.split("=", 2)[1];
                        }
                        break;
                    case M3U:
                        // The first line that is neither blank nor a "#" comment or directive is
                        // taken as the stream URL.
                        if (!StringUtils.startsWith(line, "#") && StringUtils.isNotBlank(line)) {
                            return line;
                        }
                }
            }
        } catch (Exception e) {
            // Any failure, including a malformed URL, ends in a null result.
            Log.e("PlaylistURLExtractorUti", "Error getting playlist contents", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // OK to ignore exception as this is only during cleanup
                }
            }
        }

        // Also reached when the playlist has no matching line.
        return null;
    }

    // After task executes, set the resulting stream URL as the station URL and notify the toolbar host
    @Override
    protected void onPostExecute(String streamUrl) {
        super.onPostExecute(streamUrl);

        if (listener != null) {
            // The listener is notified even with a null URL, so it must handle one at once; the
            // station then gets its playlist address back so a later try can read it again.
            String playlistUrl = station.getUrl();
            station.setUrl(streamUrl);
            listener.onStationChanged(station, team);
            if (streamUrl == null) {
                station.setUrl(playlistUrl);
            }
        }
    }
}
