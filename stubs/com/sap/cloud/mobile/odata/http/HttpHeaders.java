// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.HttpHeaders (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringMap;

/**
 * HTTP headers: names and values in the order set. Names are matched without regard to case, as
 * HTTP requires; a name is stored in the case it was first set in.
 */
public class HttpHeaders extends StringMap {
    @NonNull public static final HttpHeaders empty = new HttpHeaders(Integer.MIN_VALUE);

    public HttpHeaders() {
        super();
    }

    public HttpHeaders(int capacity) {
        super(capacity);
    }

    /** The headers, or the shared empty headers for null. */
    @NonNull
    public static HttpHeaders emptyIfNull(@Nullable HttpHeaders headers) {
        return headers == null ? empty : headers;
    }

    /** The stored name equal to {@code name} ignoring case, or null. */
    @Nullable
    private String storedName(@NonNull String name) {
        if (super.has(name)) {
            return name;
        }
        StringList names = keys();
        for (int i = 0; i < names.length(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return names.get(i);
            }
        }
        return null;
    }

    @Override
    @Nullable
    public synchronized String get(@NonNull String name) {
        String stored = storedName(name);
        return stored == null ? null : super.get(stored);
    }

    @Override
    public synchronized boolean has(@NonNull String name) {
        return storedName(name) != null;
    }

    @Override
    public synchronized boolean delete(@NonNull String name) {
        String stored = storedName(name);
        return stored != null && super.delete(stored);
    }

    @Override
    public synchronized void set(@NonNull String name, @NonNull String value) {
        String stored = storedName(name);
        super.set(stored == null ? name : stored, value);
    }

    /** Adds a value: a header already set gets the value appended after a comma. */
    public synchronized void add(@NonNull String name, @NonNull String value) {
        String old = get(name);
        set(name, old == null ? value : old + ", " + value);
    }

    /** The header names. */
    @NonNull
    public StringList names() {
        return keys();
    }

    /** A copy that can be changed without changing these headers. */
    @NonNull
    public synchronized HttpHeaders copy() {
        HttpHeaders copy = new HttpHeaders(size());
        StringMap.EntryList all = entries();
        for (int i = 0; i < all.length(); i++) {
            copy.set(all.get(i).getKey(), all.get(i).getValue());
        }
        return copy;
    }

    @Override
    @NonNull
    public synchronized StringMap.EntryList entries() {
        return super.entries();
    }

    /** These headers, for use by several threads at once (every access is synchronized). */
    @NonNull
    public HttpHeaders concurrent() {
        return this;
    }
}
