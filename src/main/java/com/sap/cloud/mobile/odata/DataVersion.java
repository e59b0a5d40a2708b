/*
 * Encodes OData protocol versions as integers scaled by 100, such as 400 for 4.0, and converts
 * them to and from text.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.DoubleFunction;
import com.sap.cloud.mobile.odata.core.SchemaFormat;
import com.sap.cloud.mobile.odata.core.StringFunction;

import org.jetbrains.annotations.NotNull;

/**
 * OData protocol versions.
 *
 */
public abstract class DataVersion {

    /** OData version 1.0. */
    public static final int ODATA_V1 = 100;

    /** OData version 2.0. */
    public static final int ODATA_V2 = 200;

    /** OData version 3.0. */
    public static final int ODATA_V3 = 300;

    /** OData version 4.0. */
    public static final int ODATA_V4 = 400;

    @NonNull @NotNull
    public static String asText(int version) {
        // Formats version/100 with two decimals, then strips a trailing "0", so 400 gives "4.00"
        // and then "4.0".
        return StringFunction.removeSuffix(DoubleFunction.toFixed(version/100.0, 2), "0");
    }

    public static int parse(@NonNull @NotNull String text) {
        // The cast truncates rather than rounds, so "4.0" gives 400.
        return (int)(SchemaFormat.toDouble(text)*100.0);
    }

}
