/*
 * Binder stub and proxy for a one-method interface that delivers an int result code and an
 * optional Bundle. Stub is extended on the receiving side and unpacks incoming transactions.
 * asInterface gives callers either the local object itself or a Proxy that writes the same fields
 * into a parcel. Both sides must agree on the descriptor and on the field order: interface token,
 * result code, a 0/1 presence flag, then the bundle.
 */
package app.resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that carries a result code and data back to a CallbackReceiver.
 */
public interface IResultReceiver extends IInterface {

    void onResult(int resultCode, Bundle resultData) throws RemoteException;

    abstract class Stub extends Binder implements IResultReceiver {
        /**
         * This interface token is written by the proxy and checked by enforceInterface. A peer
         * using a different descriptor makes that check throw.
         */
        private static final String DESCRIPTOR = "android.support.v4.os.IResultReceiver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface i = binder.queryLocalInterface(DESCRIPTOR);
            // When the binder belongs to this process, the stub itself is returned and calls skip
            // parceling.
            return (i instanceof IResultReceiver) ? (IResultReceiver) i : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == FIRST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
                int resultCode = data.readInt();
                // A flag of 0 means the sender passed a null bundle.
                Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onResult(resultCode, resultData);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(resultCode);
                    if (resultData != null) {
                        data.writeInt(1);
                        resultData.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // A one-way call returns without waiting for the receiver, so no reply parcel
                    // is used.
                    remote.transact(FIRST_CALL_TRANSACTION, data, null, FLAG_ONEWAY);
                } finally {
                    // Returns the parcel to the pool even when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
