/*
 * Lets tests read what the local server holds for a device. It posts a pushSettings form that has
 * credentials and the uuid but no setting fields, so the server only reports the stored state. It
 * can also poll that reply until a condition holds.
 */
package sportsradio.server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.crypto.AesCipher;
import app.crypto.IvGenerator;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltalix.motorsportsRadio.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import org.robolectric.RuntimeEnvironment;

/** What the stand-in server keeps for a device: a push-settings request that changes nothing. */
public final class ServerDevice {

    public static JsonObject pushState(String uuid) throws Exception {
        // Expiry is 900 s ahead, in epoch seconds. The password encrypts
        // "<expires>|<clientVersion>" with this IV and expiry, which is what the server decrypts
        // and compares.
        long expires = System.currentTimeMillis() / 1000 + 900;
        String iv = IvGenerator.generate();
        String version = RuntimeEnvironment.getApplication().getString(R.string.client_version);
        String password = new AesCipher(iv, expires).encrypt(expires + "|" + version);
        // The IV and password are URL-encoded because they travel in a form body; the uuid and
        // version are sent as they are.
        String form = "uuid=" + uuid + "&clientVersion=" + version + "&expires=" + expires + "&auth_key=" + URLEncoder.encode(iv, "UTF-8")
                + "&password=" + URLEncoder.encode(password, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.BASE_URL + "pushSettings").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Runs the main looper until the server's state for the device passes the check (10 s at most). */
    public static JsonObject awaitPushState(String uuid, Predicate<JsonObject> check) throws Exception {
        JsonObject state = pushState(uuid);
        // Up to 200 more polls, 50 ms apart, idling the main looper between them so the app's
        // queued work can reach the server. On timeout the last state is returned unchecked.
        for (int i = 0; i < 200 && !check.test(state); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            state = pushState(uuid);
        }
        return state;
    }
}
