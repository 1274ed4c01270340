/*
 * Carries a result callback through a Parcel in either direction. When written, it lazily creates
 * a local ResultCallback binder and writes that binder, and every later write reuses it. When
 * read, it wraps the incoming binder with IResultReceiver.Stub.asInterface. Results arriving on
 * ResultCallback reach onReceiveResult, posted to handler when it is set or run directly
 * otherwise.
 */
package app.resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Receives results sent back through a binder, possibly from another process.
 */
@SuppressLint("BanParcelableUsage")
public class CallbackReceiver implements Parcelable {
    /**
     * Because this final field is initialised to null, onResult always takes the direct branch and
     * calls onReceiveResult on the thread that delivered the call.
     */
    final Handler handler = null;
    /**
     * Set from the parcel on the reading side, or created on first write on the writing side.
     */
    IResultReceiver binder;

    CallbackReceiver(Parcel in) {
        binder = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    /**
     * Called when a result arrives; does nothing unless overridden.
     *
     * @param resultCode The result code sent by the sender.
     * @param resultData The data sent by the sender.
     */
    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    @Override

    public int describeContents() {
        // No file descriptors are written, only a binder, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes concurrent writers share one ResultCallback instead of each creating its
        // own, so every parcel carries the same binder.
        synchronized (this) {
            if (binder == null) {
                binder = new ResultCallback();
            }
            out.writeStrongBinder(binder.asBinder());
        }
    }

    public static final Parcelable.Creator<CallbackReceiver> CREATOR
      = new Parcelable.Creator<CallbackReceiver>() {
        @Override
        public CallbackReceiver createFromParcel(Parcel in) {
            return new CallbackReceiver(in);
        }

        @Override
        public CallbackReceiver[] newArray(int size) {
            return new CallbackReceiver[size];
        }
    };

    /**
     * The binder other processes call into; it forwards to the enclosing receiver, so overriding
     * onReceiveResult is what handles results.
     */
    class ResultCallback extends IResultReceiver.Stub {
        @Override
        public void onResult(int resultCode, Bundle resultData) {
            Handler handler = CallbackReceiver.this.handler;
            if (handler != null) {
                handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                onReceiveResult(resultCode, resultData);
            }
        }
    }

    /**
     * Holds the code and data so delivery can run later on the handler's thread.
     */
    class ResultRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ResultRunnable(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            onReceiveResult(resultCode, resultData);
        }
    }
}
