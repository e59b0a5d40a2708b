// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.HttpHandler (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;

/**
 * Sends HTTP requests for an OData provider. A handler of type 2 (such as OKHttpHandler) is
 * attached to each request, which then sends and closes itself through it.
 */
public abstract class HttpHandler {
    protected HttpHandler() {
    }

    /** Sends the request and stores the response (status, headers, body stream) in it. */
    public abstract void send(@NonNull HttpRequest request);

    /** Stops a request that is still running. */
    public abstract void close(@NonNull HttpRequest request);

    /** The kind of handler: 2 for handlers that requests are attached to. */
    public abstract int getType();

    /** Whether the handler keeps cookies itself (then the provider does not add them). */
    public abstract boolean hasCookieHandling();
}
