// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.HttpCookies (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.StringMap;

/** Cookies: names and values. A concurrent() instance may be used by several threads at once. */
public class HttpCookies extends StringMap {
    private boolean concurrent_;

    public HttpCookies() {
        super();
    }

    /** A cookie map whose accesses are synchronized, for use by several threads at once. */
    @NonNull
    public HttpCookies concurrent() {
        HttpCookies cookies = new HttpCookies();
        cookies.concurrent_ = true;
        StringMap.EntryList all = entries();
        for (int i = 0; i < all.length(); i++) {
            cookies.set(all.get(i).getKey(), all.get(i).getValue());
        }
        return cookies;
    }

    @Override
    @Nullable
    public String get(@NonNull String key) {
        if (concurrent_) {
            synchronized (this) {
                return super.get(key);
            }
        }
        return super.get(key);
    }

    @Override
    public void set(@NonNull String key, @NonNull String value) {
        if (concurrent_) {
            synchronized (this) {
                super.set(key, value);
            }
        } else {
            super.set(key, value);
        }
    }

    @Override
    @NonNull
    public StringMap.EntryList entries() {
        if (concurrent_) {
            synchronized (this) {
                return super.entries();
            }
        }
        return super.entries();
    }
}
