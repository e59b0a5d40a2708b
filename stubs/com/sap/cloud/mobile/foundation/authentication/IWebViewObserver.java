// Stand-in for the SAP SDK's missing IWebViewObserver, the interface its build makes from an AIDL file:
// WebViewActivity reports navigation and dismissal to the processor that launched it through this
// binder. Written as AIDL's output is shaped: a Stub (the receiving side) and a Proxy (the calling side).
package com.sap.cloud.mobile.foundation.authentication;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Relays three web-view callbacks across a binder: Stub.asInterface gives the local object for an
 * in-process binder, else a Proxy that parcels the interface token and any Uri; the receiving
 * Stub's onTransact checks the token, dispatches by code and replies with an int only for
 * shouldOverrideUrlLoading.
 */
public interface IWebViewObserver extends IInterface {

    boolean shouldOverrideUrlLoading(Uri uri) throws RemoteException;

    void onNavigationStart(Uri uri) throws RemoteException;

    void onDismiss() throws RemoteException;

    abstract class Stub extends Binder implements IWebViewObserver {
        private static final String DESCRIPTOR = "com.sap.cloud.mobile.foundation.authentication.IWebViewObserver";
        static final int TRANSACTION_shouldOverrideUrlLoading = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onNavigationStart = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDismiss = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWebViewObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWebViewObserver) {
                return (IWebViewObserver) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_shouldOverrideUrlLoading: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = shouldOverrideUrlLoading(Uri.CREATOR.createFromParcel(data));
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onNavigationStart:
                    data.enforceInterface(DESCRIPTOR);
                    onNavigationStart(Uri.CREATOR.createFromParcel(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onDismiss:
                    data.enforceInterface(DESCRIPTOR);
                    onDismiss();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWebViewObserver {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean shouldOverrideUrlLoading(Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The Uri goes out through Uri's static writer with no leading presence int,
                    // unlike AIDL's own output for a Uri argument, so this layout does not match
                    // AIDL's.
                    Uri.writeToParcel(data, uri);
                    remote.transact(TRANSACTION_shouldOverrideUrlLoading, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onNavigationStart(Uri uri) throws RemoteException {
                call(TRANSACTION_onNavigationStart, uri);
            }

            @Override
            public void onDismiss() throws RemoteException {
                call(TRANSACTION_onDismiss, null);
            }

            private void call(int code, Uri uri) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (uri != null) {
                        Uri.writeToParcel(data, uri);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
