// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.CancelToken (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Lets a caller cancel a running request: cancel() tells every listener the request added. */
public class CancelToken {
    @NonNull private final List<CancellationListener> listeners_ = new ArrayList<>();
    private boolean cancelled_;

    public CancelToken() {
    }

    /** Adds a listener; if the token is already cancelled, the listener is told at once. */
    public void addListener(@NonNull CancellationListener listener) {
        boolean now;
        synchronized (this) {
            listeners_.add(listener);
            now = cancelled_;
        }
        if (now) {
            listener.onCancel(this);
        }
    }

    public void cancel() {
        List<CancellationListener> listeners;
        synchronized (this) {
            if (cancelled_) {
                return;
            }
            cancelled_ = true;
            listeners = new ArrayList<>(listeners_);
        }
        for (CancellationListener listener : listeners) {
            listener.onCancel(this);
        }
    }

    public synchronized boolean isCancelled() {
        return cancelled_;
    }
}
