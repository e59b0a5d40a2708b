// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.NetworkOptions (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.http.HttpHandler;

/**
 * How an online provider uses the network: the HTTP handler that sends its requests, response
 * compression, streaming of uploads and downloads, and method tunneling (sending e.g. DELETE as
 * POST with a header naming the real method, for servers or proxies that refuse it).
 */
public class NetworkOptions {
    @Nullable private HttpHandler httpHandler_;
    private boolean compressResponses_ = true;
    private boolean streamUploads_;
    private boolean streamDownloads_;
    private boolean allowTunneling_ = true;
    @NonNull private String tunnelingHeader_ = "X-HTTP-Method";
    @NonNull private StringList tunneledMethods_ = new StringList();

    public NetworkOptions() {
    }

    @Nullable public HttpHandler getHttpHandler() { return httpHandler_; }
    public void setHttpHandler(@Nullable HttpHandler value) { httpHandler_ = value; }
    public boolean getCompressResponses() { return compressResponses_; }
    public boolean getStreamUploads() { return streamUploads_; }
    public boolean getStreamDownloads() { return streamDownloads_; }
    public boolean getAllowTunneling() { return allowTunneling_; }
    @NonNull public String getTunnelingHeader() { return tunnelingHeader_; }

    /** The methods always sent tunneled (through POST). */
    @NonNull public StringList getTunneledMethods() { return tunneledMethods_; }
}
