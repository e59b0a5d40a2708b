// Stand-in for the SAP SDK's missing ProgressListener: told by Progress.sourceWithProgress how much of
// a transfer is done.
package com.sap.cloud.mobile.foundation.networking;

public interface ProgressListener {
    /**
     * @param bytesRead  bytes transferred so far
     * @param percentage whole percent of the total transferred so far
     */
    void update(long bytesRead, int percentage);
}
