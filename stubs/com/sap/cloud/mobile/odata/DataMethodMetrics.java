// Part of the stand-in for the SAP SDK (missing from the project): the metrics that DataMethod.getMetrics() gives its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** Timings and sizes of the calls of one data method. */
public class DataMethodMetrics {
    @NonNull private final DataMetric onlineExecuteMethodTime_ = new DataMetric("onlineExecuteMethodTime");
    @NonNull private final DataMetric onlineMethodResultBytes_ = new DataMetric("onlineMethodResultBytes");
    @NonNull private final DataMetric onlineMethodResultBytes_gzip_ = new DataMetric("onlineMethodResultBytes_gzip");

    @NonNull public DataMetric getOnlineExecuteMethodTime() { return onlineExecuteMethodTime_; }
    @NonNull public DataMetric getOnlineMethodResultBytes() { return onlineMethodResultBytes_; }
    @NonNull public DataMetric getOnlineMethodResultBytes_gzip() { return onlineMethodResultBytes_gzip_; }
}
