/*
 * Keeps the state of an active data session in two groups: per-request details (current function
 * name and current HTTP request) and session details (cookies, headers and login credentials).
 * Each group lives in its own holder object, RequestInfo or SessionInfo, stored in a core
 * ThreadLocal field. The holder is created the first time any accessor reaches it. The public
 * getters and setters only delegate to the matching holder. mustCloseRequest hands over the
 * current request and clears it in one step.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ThreadLocal;
import com.sap.cloud.mobile.odata.http.HttpCookies;
import com.sap.cloud.mobile.odata.http.HttpHeaders;
import com.sap.cloud.mobile.odata.http.HttpRequest;

/**
 * Active data session information.
 */
class DataSession
{
    /**
     * Holder for the RequestInfo; it starts empty and getThreadLocalRequestInfo fills it on first
     * use.
     */
    @NonNull
    private ThreadLocal threadLocalRequestInfo_ = new ThreadLocal();

    /**
     * Holder for the SessionInfo that carries cookies, headers and credentials; it is filled
     * lazily in the same way.
     */
    @NonNull
    private ThreadLocal threadLocalSessionInfo_ = new ThreadLocal();

    public @Nullable String getCurrentFunction()
    {
        return getThreadLocalRequestInfo().getCurrentFunction();
    }

    public @Nullable HttpRequest getCurrentRequest()
    {
        return getThreadLocalRequestInfo().getCurrentRequest();
    }

    /**
     * Returns the cookie collection held by SessionInfo directly, so callers change cookies in
     * place rather than replacing the collection.
     */
    public @NonNull HttpCookies getHttpCookies()
    {
        return getThreadLocalSessionInfo().getHttpCookies();
    }

    public @NonNull HttpHeaders getHttpHeaders()
    {
        return getThreadLocalSessionInfo().getHttpHeaders();
    }

    public @Nullable LoginCredentials getLoginCredentials()
    {
        return getThreadLocalSessionInfo().getLoginCredentials();
    }

    /**
     * When the holder reports no value, a fresh RequestInfo is created and stored, so later calls
     * through the same holder reuse it; the stored object passes through NullableObject.getValue
     * before the cast.
     */
    private @NonNull RequestInfo getThreadLocalRequestInfo()
    {
        Object value = this.threadLocalRequestInfo_.get();
        if (value == null)
        {
            value = new RequestInfo();
            this.threadLocalRequestInfo_.set(value);
        }

        return (RequestInfo)NullableObject.getValue(value);
    }

    private @NonNull SessionInfo getThreadLocalSessionInfo()
    {
        Object value = this.threadLocalSessionInfo_.get();
        if (value == null)
        {
            value = new SessionInfo();
            this.threadLocalSessionInfo_.set(value);
        }

        return (SessionInfo)NullableObject.getValue(value);
    }

    /**
     * Returns the current request and clears it, so a second call returns null until
     * setCurrentRequest stores another one; when no request is set, nothing is written.
     */
    public @Nullable HttpRequest mustCloseRequest()
    {
        HttpRequest request = this.getCurrentRequest();
        if (request != null)
            this.setCurrentRequest(null);

        return request;
    }

    public void setCurrentFunction(@Nullable String value)
    {
        this.getThreadLocalRequestInfo().setCurrentFunction(value);
    }

    public void setCurrentRequest(@Nullable HttpRequest value)
    {
        this.getThreadLocalRequestInfo().setCurrentRequest(value);
    }

    public void setLoginCredentials(@Nullable LoginCredentials value)
    {
        this.getThreadLocalSessionInfo().setLoginCredentials(value);
    }

    private void setThreadLocalRequestInfo(@NonNull RequestInfo value)
    {
        this.threadLocalRequestInfo_.set(value);
    }

    private void setThreadLocalSessionInfo(@NonNull SessionInfo value)
    {
        this.threadLocalSessionInfo_.set(value);
    }

    /**
     * Mutable pair of current function name and current request; both start as null.
     */
    static class RequestInfo
    {
        public @Nullable String getCurrentFunction()
        {
            return this.currentFunction_;
        }

        public @Nullable HttpRequest getCurrentRequest()
        {
            return this.currentRequest_;
        }

        public void setCurrentFunction(@Nullable String value)
        {
            this.currentFunction_ = value;
        }

        public void setCurrentRequest(@Nullable HttpRequest value)
        {
            this.currentRequest_ = value;
        }

        @Nullable
        private String currentFunction_;

        @Nullable
        private HttpRequest currentRequest_;
    }

    /**
     * Cookies and headers are created together with the SessionInfo and have no setters, so they
     * last as long as it does; only the credentials can be replaced or cleared.
     */
    static class SessionInfo
    {
        public @NonNull HttpCookies getHttpCookies()
        {
            return this.httpCookies_;
        }

        public @NonNull HttpHeaders getHttpHeaders()
        {
            return this.httpHeaders_;
        }

        public @Nullable LoginCredentials getLoginCredentials()
        {
            return this.loginCredentials_;
        }

        public void setLoginCredentials(@Nullable LoginCredentials value)
        {
            this.loginCredentials_ = value;
        }

        @NonNull
        private HttpCookies httpCookies_ = new HttpCookies();

        @NonNull
        private HttpHeaders httpHeaders_ = new HttpHeaders();

        @Nullable
        private LoginCredentials loginCredentials_;
    }
}
