package app.dao;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import app.crypto.AesCipher;
import app.crypto.IvGenerator;
import app.sports.query.BaseRequestBody;
import app.settings.AppPreferences;
import app.settings.LeagueCache;

import com.veltalix.motorsportsRadio.R;

import i.c0;
import i.e0;
import i.g0;
import i.z;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import k.u;

/**
 * Base class for all DAOs.  Contains a retrofit object, and methods for adding common request fields, etc.
 */
public abstract class BaseDao {
    Context context;
    private String serviceUrl;
    AesCipher cipher;
    LeagueCache database;
    AppPreferences prefs;
    private PackageInfo packageInfo;
    List<k.d_2> activeCalls;
    u retrofit;

    BaseDao(Context context, PackageInfo packageInfo) {
        this.context = context;
        this.packageInfo = packageInfo;
        prefs = new AppPreferences(context);
        database = new LeagueCache(context);
        activeCalls = new ArrayList<>();
        // The IV and key come from string resources; the same cipher later decrypts every
        // per-endpoint URL read by subclasses.
        cipher = new AesCipher(context.getString(R.string.url_iv), context.getString(R.string.url_key));

        try {
            // Try to decrypt the URL, on failure just leave it as null.
            serviceUrl = cipher.decrypt(context.getString(R.string.service_url_endpoint));
        } catch (Exception e) {
            e.printStackTrace();
        }

        z userAgentInterceptor = createUserAgentInterceptor();
        i.l0.a logging = new i.l0.a();
        // Logging level NONE keeps request bodies, which carry the auth key and encrypted
        // password, out of logcat.
        logging.d(i.l0.a.a_2.NONE);
        c0.a clientBuilder = new c0.a();
        // Connect timeout is 30 seconds; the next two settings give read and write 60 seconds
        // each.
        clientBuilder.d(30, TimeUnit.SECONDS);
        clientBuilder.I(60, TimeUnit.SECONDS);
        clientBuilder.J(60, TimeUnit.SECONDS);
        // The user-agent interceptor is added before logging, so any logged request would already
        // carry the rewritten header.
        clientBuilder.a(userAgentInterceptor);
        clientBuilder.a(logging);
        c0 client = clientBuilder.b();
        u.b retrofitBuilder = new u.b();
        retrofitBuilder.b(serviceUrl);
        retrofitBuilder.a(k.z.a.a.f());
        retrofitBuilder.f(client);
        retrofit = retrofitBuilder.d();
    }

    private String getUserAgent() {
        // Example result: "AppName/1.2.3 (Pixel 7; Android 14)", app name from resources and
        // version from the package.
        return context.getString(R.string.app_name) + '/' + packageInfo.versionName + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ')';
    }

    private z createUserAgentInterceptor() {
        return new z() {
            @Override
            public g0 a(z.a chain) {
                // Copies the outgoing request so the header is replaced on every call, including
                // retries through the chain.
                e0.a builder = chain.c().h();
                builder.c("User-Agent", getUserAgent());
                return chain.a(builder.a());
            }
        };
    }

    public void cancelActiveCalls() {
        // Removal goes through the iterator so the list can shrink while it is being walked
        // without a concurrent modification error.
        Iterator<k.d_2> iterator = activeCalls.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
            iterator.remove();
        }
    }

    boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Returns true as soon as any network reports CONNECTED; a null ConnectivityManager is
            // treated as offline.
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && NetworkInfo.State.CONNECTED.equals(networkInfo.getState())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fill out all the common fields for the request.
     */
    void populateCommonFields(BaseRequestBody request) {
        // Any exception stops filling at that point and is swallowed, so the request may go out
        // with only some common fields set.
        try {
            request.setUuid(prefs.getOrCreateUuid());
            request.setClientVersion(context.getString(R.string.client_version));
            request.setOsVersion("Android " + Build.VERSION.RELEASE);
            request.setDeviceName(Build.MODEL);
            request.setTzName(TimeZone.getDefault().getID());

            if (isAdEnabled()) {
                request.setAdtypeShowing("Google AdMob");
            }

            String iv = IvGenerator.generate();
            Calendar calendar = Calendar.getInstance();
            // Expiry is now plus 15 minutes, in whole epoch seconds: 10:00:00 local time gives a
            // value 900 seconds past the current second.
            calendar.add(Calendar.MINUTE, 15);
            long expires = calendar.getTimeInMillis() / 1000;
            // A fresh IV per request; the cipher is keyed from the IV and the expiry, so the
            // server needs both values, sent as authKey and expires.
            AesCipher passwordCipher = new AesCipher(iv, expires);
            // Plaintext is "<expires>|<client_version>", e.g. "1700000900|42", tying the password
            // to the same expiry sent in clear.
            String decryptedPassword = expires + "|" + context.getString(R.string.client_version);
            request.setExpires(String.valueOf(expires));
            request.setAuthKey(iv);
            request.setPassword(passwordCipher.encrypt(decryptedPassword));
        } catch (Exception ignored) {
        }
    }

    /**
     * This method should check if the app should display ads.
     */
    protected abstract boolean isAdEnabled();
}
