package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;
import android.webkit.CookieManager;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * CookieJar implementation to synchronize with webkit cookie storage.
 */
public class WebkitCookieJar implements CookieJar {

    /**
     * Reference to the webkit CookieManager instance.
     */
    CookieManager webkitCookieManager = CookieManager.getInstance();

    /**
     * Inserts the supplied cookies for the given {@link HttpUrl} into the webkit CookieManager.
     *
     * @see CookieJar#saveFromResponse(HttpUrl, List) 
     */
    @Override
    public void saveFromResponse(@NonNull HttpUrl url, @NonNull List<Cookie> cookies) {
        // Each cookie is stored separately under the response URL, in the Set-Cookie form from
        // Cookie.toString().
        for (Cookie cookie : cookies) {
            webkitCookieManager.setCookie(url.toString(), cookie.toString());
        }
    }

    /**
     * Retrieves the cookies for the given {@link HttpUrl} from the webkit CookieManager.
     *
     * @see CookieJar#loadForRequest(HttpUrl)
     */
    @Override
    @NonNull
    public List<Cookie> loadForRequest(@NonNull HttpUrl url) {
        List<Cookie> cookies = new LinkedList<>();
        // WebView's CookieManager returns only "name=value" pairs joined by "; ", or null when it
        // has none.
        String cookieString = webkitCookieManager.getCookie(url.toString());
        if (cookieString != null) {
            // Each pair is parsed as a cookie for this URL. WebView returns no expiry or other
            // attributes, so the parsed cookies have none.
            String[] cookieArray = cookieString.split(";");
            for (String cookie : cookieArray) {
                Cookie parsed = Cookie.parse(url, cookie);
                if (parsed != null) {
                    cookies.add(parsed);
                }
            }
        }
        return cookies;
    }
}
