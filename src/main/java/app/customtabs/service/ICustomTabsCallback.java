package app.customtabs.service;

import android.os.IInterface;

/**
 * Callback handed to the custom tabs service in newSession; only its binder is sent.
 */
public interface ICustomTabsCallback extends IInterface {
}
