/*
 * Provides the shared networking setup and request preparation for the data-access classes. The
 * constructor decrypts the service base URL from a string resource, builds an OkHttp client with
 * timeouts, a User-Agent interceptor and a silent logging interceptor, and wraps it in a Retrofit
 * instance with Gson conversion that subclasses use to create their API interfaces. Subclasses
 * check isNetworkConnected before sending, then fill each request body through
 * populateCommonFields, which adds device, time-zone and per-request credential fields. The
 * abstract isAdEnabled lets each subclass decide whether the ad-type field is set, and
 * cancelActiveCalls drains the shared activeCalls list.
 */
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

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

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
    /**
     * Calls held here can be cancelled together; cancelActiveCalls cancels each one and leaves the
     * list empty.
     */
    List<retrofit2.Call> activeCalls;
    Retrofit retrofit;

    BaseDao(Context context, PackageInfo packageInfo) {
        this.context = context;
        this.packageInfo = packageInfo;
        prefs = new AppPreferences(context);
        database = new LeagueCache(context);
        activeCalls = new ArrayList<>();
        // Built from two string resources and kept as a field so subclasses can reuse it to
        // decrypt their own endpoint URLs.
        cipher = new AesCipher(context.getString(R.string.url_iv), context.getString(R.string.url_key));

        try {
            // Try to decrypt the URL, on failure just leave it as null.
            serviceUrl = cipher.decrypt(context.getString(R.string.service_url_endpoint));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Interceptor userAgentInterceptor = createUserAgentInterceptor();
        okhttp3.logging.HttpLoggingInterceptor logging = new okhttp3.logging.HttpLoggingInterceptor();
        // NONE makes this interceptor write nothing, so request and response details are not
        // logged unless the level is raised.
        logging.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // A connection may take up to 30 seconds to open, while reading and writing may each take
        // up to 60 seconds.
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        // The User-Agent interceptor is added before the logging one, so the logging interceptor
        // would see requests with the header already set.
        clientBuilder.addInterceptor(userAgentInterceptor);
        clientBuilder.addInterceptor(logging);
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(serviceUrl);
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofitBuilder.client(client);
        retrofit = retrofitBuilder.build();
    }

    private String getUserAgent() {
        // With version name 2.0 on Android 13, the result reads "<app name>/2.0 (<device model>;
        // Android 13)".
        return context.getString(R.string.app_name) + '/' + packageInfo.versionName + " (" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ')';
    }

    private Interceptor createUserAgentInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // header() replaces any User-Agent value already on the request instead of adding
                // a second one.
                builder.header("User-Agent", getUserAgent());
                return chain.proceed(builder.build());
            }
        };
    }

    public void cancelActiveCalls() {
        // Removing through the iterator lets the list shrink during the walk without a
        // ConcurrentModificationException.
        Iterator<retrofit2.Call> iterator = activeCalls.iterator();
        while (iterator.hasNext()) {
            iterator.next().cancel();
            iterator.remove();
        }
    }

    boolean isNetworkConnected() {
        // Returns true at the first network whose state is CONNECTED, and false when the service
        // is unavailable or no network is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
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
        // Any exception in these steps is swallowed, so fields set before the failure keep their
        // values and later fields stay unset.
        try {
            request.setUuid(prefs.getOrCreateUuid());
            request.setClientVersion(context.getString(R.string.client_version));
            request.setOsVersion("Android " + Build.VERSION.RELEASE);
            request.setDeviceName(Build.MODEL);
            request.setTzName(TimeZone.getDefault().getID());

            // When the subclass reports ads as disabled, the ad-type field is not touched.
            if (isAdEnabled()) {
                request.setAdtypeShowing("Google AdMob");
            }

            String iv = IvGenerator.generate();
            // The expiry is now plus 15 minutes, in epoch seconds; at 1,700,000,000 seconds it
            // becomes 1,700,000,900.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 15);
            long expires = calendar.getTimeInMillis() / 1000;
            // A new IV is generated for every request, and the IV and the expiry build a one-off
            // cipher. The plaintext is "<expires>|<client version>", and both cipher inputs are
            // sent next to the encrypted password as expires and authKey.
            AesCipher passwordCipher = new AesCipher(iv, expires);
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
