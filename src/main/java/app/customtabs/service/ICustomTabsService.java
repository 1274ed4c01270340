/*
 * Declares a two-call binder interface and the Stub code that turns a raw IBinder into something
 * callable. asInterface hands back the same-process object registered under the descriptor string
 * when there is one, and otherwise wraps the binder in Proxy. Proxy marshals each call into a
 * Parcel: the descriptor token first, then the arguments. It sends them with a fixed transaction
 * code, rethrows any exception carried in the reply, and decodes the reply int as a boolean.
 */
package app.customtabs.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICustomTabsService extends IInterface {

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        /**
         * A null binder gives null; a local match skips marshalling entirely, so only
         * cross-process binders pay for Parcel traffic.
         */
        public static ICustomTabsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface i = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");

            return (i != null && i instanceof ICustomTabsService)
                ? (ICustomTabsService) i
                : new Proxy(binder);
        }

        private static class Proxy implements ICustomTabsService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is written as a null binder rather than skipped, so the
                    // receiving side always finds one binder slot here.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);

                    remote.transact(3, data, reply, 0);
                    // readException must come before readInt, because a reply carrying an
                    // exception holds no result int to read; any nonzero result counts as true.
                    reply.readException();

                    return reply.readInt() != 0;
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(flags);

                    // warmup uses code 2 and newSession uses code 3, and these codes are all that
                    // distinguishes the two calls on the wire.
                    remote.transact(2, data, reply, 0);
                    reply.readException();

                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
