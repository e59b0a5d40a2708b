// Stand-in for the SAP SDK's missing ThreadSafety helper: the processors call checkWorker() before
// they block waiting for UI, which must never happen on the main thread.
package com.sap.cloud.mobile.foundation.authentication;

import android.os.Looper;

final class ThreadSafety {

    private ThreadSafety() { }

    /**
     * @throws IllegalStateException when called on the main (UI) thread.
     */
    static void checkWorker() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread.");
        }
    }
}
