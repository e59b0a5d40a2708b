/*
 * Overrides the DataSession accessors for cookies, headers and login credentials so that they read
 * this instance's own fields. The cookie and header holders are built once with concurrent() and
 * never reassigned, so their getters take no lock. Credentials can be replaced through
 * setLoginCredentials, so both reads and writes of them hold this object's monitor.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.http.HttpCookies;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

// Implements a session whose cookies, headers and login credentials are kept in shared, thread-safe holders.
class SharedSession extends DataSession {

    /**
     * Built at construction; callers add and remove cookies on this one holder instead of swapping
     * it.
     */
    private @NonNull HttpCookies sharedCookies_ = (new HttpCookies()).concurrent();
    private @Nullable LoginCredentials sharedCredentials_;
    private @NonNull HttpHeaders sharedHeaders_ = (new HttpHeaders()).concurrent();

    @Override
    public @NonNull HttpCookies getHttpCookies() {
        return getSharedCookies();
    }

    @Override
    public @NonNull HttpHeaders getHttpHeaders() {
        return getSharedHeaders();
    }

    @Override
    public @Nullable LoginCredentials getLoginCredentials() {
        return getSharedCredentials();
    }

    private @NonNull
    HttpCookies getSharedCookies() {
        return sharedCookies_;
    }

    private @Nullable LoginCredentials getSharedCredentials() {
        // Taking the same monitor as setSharedCredentials means a value set on one thread is
        // visible to a reader on another.
        synchronized (this) {
            return sharedCredentials_;
        }
    }

    private @NonNull
    HttpHeaders getSharedHeaders() {
        return sharedHeaders_;
    }

    @Override
    public void setLoginCredentials(@Nullable LoginCredentials value) {
        setSharedCredentials(value);
    }

    private void setSharedCredentials(@Nullable LoginCredentials value) {
        synchronized (this) {
            sharedCredentials_ = value;
        }
    }
}
