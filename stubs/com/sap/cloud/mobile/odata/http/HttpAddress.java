// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.HttpAddress (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.net.URI;
import java.net.URISyntaxException;

/** A URL split into its parts: scheme, authority, path, query and fragment. */
public class HttpAddress {
    @Nullable private String scheme_;
    @Nullable private String authority_;
    @Nullable private String path_;
    @Nullable private String query_;
    @Nullable private String fragment_;

    private HttpAddress() {
    }

    /** Whether {@code url} has a scheme (such as "https://host/..."). */
    public static boolean isAbsolute(@NonNull String url) {
        int colon = url.indexOf(':');
        int slash = url.indexOf('/');
        return colon > 0 && (slash < 0 || colon < slash) && url.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*");
    }

    public static boolean isRelative(@NonNull String url) {
        return !isAbsolute(url);
    }

    @NonNull
    public static HttpAddress parse(@NonNull String url) {
        return parse(url, isAbsolute(url));
    }

    /** Parses {@code url}; with {@code absolute}, it must have a scheme. */
    @NonNull
    public static HttpAddress parse(@NonNull String url, boolean absolute) {
        try {
            URI uri = new URI(url);
            if (absolute && uri.getScheme() == null) {
                throw HttpException.withCauseAndMessage(new URISyntaxException(url, "no scheme"), url);
            }
            HttpAddress address = new HttpAddress();
            address.scheme_ = uri.getScheme();
            address.authority_ = uri.getRawAuthority();
            address.path_ = uri.getRawPath();
            address.query_ = uri.getRawQuery();
            address.fragment_ = uri.getRawFragment();
            return address;
        } catch (URISyntaxException e) {
            throw HttpException.withCauseAndMessage(e, url);
        }
    }

    /** This (relative) address resolved against {@code base}. */
    @NonNull
    public HttpAddress relativeTo(@NonNull HttpAddress base) {
        return parse(URI.create(base.toString()).resolve(URI.create(toString())).toString());
    }

    /** Such as "https://host:8080". */
    @NonNull
    public String schemeAndAuthority() {
        return (scheme_ == null ? "" : scheme_ + ":") + (authority_ == null ? "" : "//" + authority_);
    }

    @Nullable public String getScheme() { return scheme_; }
    @Nullable public String getAuthority() { return authority_; }
    @Nullable public String getPath() { return path_; }
    public void setPath(@Nullable String value) { path_ = value; }
    @Nullable public String getQuery() { return query_; }
    public void setQuery(@Nullable String value) { query_ = value; }
    @Nullable public String getFragment() { return fragment_; }
    public void setFragment(@Nullable String value) { fragment_ = value; }

    @Override
    @NonNull
    public String toString() {
        return schemeAndAuthority() + (path_ == null ? "" : path_) + (query_ == null ? "" : "?" + query_)
                + (fragment_ == null ? "" : "#" + fragment_);
    }
}
