/*
 * A form-urlencoded OkHttp RequestBody that carries the device and client fields shared by every
 * request. toString serializes the non-blank fields in a fixed order as key=value pairs joined by
 * "&", and both contentLength and writeTo derive from that string. Subclasses call
 * super.toString() first and then append their own fields, using an empty parent result to decide
 * whether a leading "&" is needed. Setters are public and getters private, so the values are read
 * only during serialization.
 */
package app.sports.query;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class BaseRequestBody extends RequestBody {

    /**
     * Every field below is sent only when StringUtils.isNotBlank holds, so null, empty and
     * whitespace-only values are omitted, not sent empty.
     */
    private String clientVersion;
    private String uuid;
    private String osVersion;
    private String deviceName;
    private String tzName;
    private String adtypeShowing;
    private String expires;
    private String authKey;
    private String password;
    private String includeRadioStations;

    /**
     * Returned by contentType(); it matches the key=value&key=value encoding that toString
     * produces.
     */
    private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";

    /**
     * Package-private, so only classes in app.sports.query can create or subclass it directly.
     */
    BaseRequestBody() {
    }

    private String getAdtypeShowing() {
        return adtypeShowing;
    }

    private String getAuthKey() {
        return authKey;
    }

    private String getClientVersion() {
        return clientVersion;
    }

    private String getDeviceName() {
        return deviceName;
    }

    private String getExpires() {
        return expires;
    }

    private String getIncludeRadioStations() {
        return includeRadioStations;
    }

    private String getOsVersion() {
        return osVersion;
    }

    private String getPassword() {
        return password;
    }

    private String getTzName() {
        return tzName;
    }

    private String getUuid() {
        return uuid;
    }

    public void setTzName(String tzName) {
        this.tzName = tzName;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public long contentLength() {
        // The declared length must equal the bytes written in writeTo(). Both derive from toString(),
        // and URL-encoded output is ASCII, so character count and byte count agree.
        return toString().getBytes().length;
    }

    @Override
    public MediaType contentType() {
        return MediaType.get(contentType);
    }

    @Override
    public void writeTo(okio.BufferedSink sink) throws java.io.IOException {
        // Writes exactly the bytes counted in contentLength(). Changing one without the other breaks the
        // declared length.
        sink.write(toString().getBytes());
    }

    public void setAdtypeShowing(String adtypeShowing) {
        this.adtypeShowing = adtypeShowing;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    /**
     * Fields are emitted in declaration order. For example, clientVersion "5.1" and tzName
     * "America/New_York" give "clientVersion=5.1&tz_name=America%2FNew_York", because URLEncoder
     * turns "/" into %2F and spaces into "+".
     */
    @Override
    public String toString() {
        StringBuilder content = new StringBuilder();

        try {
            // Each emitted field clears this flag, so "&" is written only between pairs, never at
            // the start.
            boolean first = true;
            if (StringUtils.isNotBlank(getClientVersion())) {
                first = false;
                content.append("clientVersion=");
                content.append(URLEncoder.encode(getClientVersion(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getUuid())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("uuid=");
                content.append(URLEncoder.encode(getUuid(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getOsVersion())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("os_version=");
                content.append(URLEncoder.encode(getOsVersion(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getDeviceName())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("device_name=");
                content.append(URLEncoder.encode(getDeviceName(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getTzName())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("tz_name=");
                content.append(URLEncoder.encode(getTzName(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getAdtypeShowing())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("adtype_showing=");
                content.append(URLEncoder.encode(getAdtypeShowing(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getExpires())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("expires=");
                content.append(URLEncoder.encode(getExpires(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getAuthKey())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("auth_key=");
                content.append(URLEncoder.encode(getAuthKey(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getPassword())) {
                if (!first) {
                    content.append("&");
                }
                first = false;
                content.append("password=");
                content.append(URLEncoder.encode(getPassword(), "UTF-8"));
            }
            if (StringUtils.isNotBlank(getIncludeRadioStations())) {
                if (!first) {
                    content.append("&");
                }
                // This is the last field, so the flag is not updated after it.
                content.append("include_radio_stations=");
                content.append(URLEncoder.encode(getIncludeRadioStations(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            // Returns the pairs built before the failing field; UTF-8 is a charset every Java
            // platform must support, so this path is not expected in practice.
            return content.toString();
        }
        return content.toString();
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public void setIncludeRadioStations(String includeRadioStations) {
        this.includeRadioStations = includeRadioStations;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
