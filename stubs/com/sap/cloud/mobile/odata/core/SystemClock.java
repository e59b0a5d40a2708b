// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.core.SystemClock (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.core;

/** The clock for timings. */
public abstract class SystemClock {
    /** Microseconds from an arbitrary origin (for measuring durations). */
    public static long microTime() {
        return System.nanoTime() / 1000L;
    }
}
