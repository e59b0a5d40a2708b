// Stand-in for the SAP SDK's missing IBasicAuthCallback, the interface its build makes from an AIDL
// file: BasicAuthActivity hands the credentials the user typed back to its launcher through this
// binder. Written as AIDL's output is shaped: a Stub (the receiving side) and a Proxy (the calling side).
package com.sap.cloud.mobile.foundation.authentication;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries a username and password across a binder: Stub.asInterface gives the local object for an
 * in-process binder, else a Proxy, which parcels the interface token and both strings; the
 * receiving Stub's onTransact checks the token and calls credentials.
 */
public interface IBasicAuthCallback extends IInterface {

    void credentials(String username, String password) throws RemoteException;

    abstract class Stub extends Binder implements IBasicAuthCallback {
        private static final String DESCRIPTOR = "com.sap.cloud.mobile.foundation.authentication.IBasicAuthCallback";
        static final int TRANSACTION_credentials = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IBasicAuthCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBasicAuthCallback) {
                return (IBasicAuthCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_credentials) {
                data.enforceInterface(DESCRIPTOR);
                credentials(data.readString(), data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IBasicAuthCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void credentials(String username, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(username);
                    data.writeString(password);
                    remote.transact(TRANSACTION_credentials, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
