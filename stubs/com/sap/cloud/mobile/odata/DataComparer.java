// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataComparer (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.Comparer;

import java.math.BigDecimal;

/**
 * The order of data values for sorting: null first; numbers by value; strings, dates, times and
 * durations in their natural order; booleans false before true; other values by their text.
 */
public class DataComparer extends Comparer {
    @NonNull public static final DataComparer singleton = new DataComparer();

    @Override
    public int compare(@Nullable Object a, @Nullable Object b) {
        if (a == null || b == null) {
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        }
        if (a instanceof DataValue && b instanceof DataValue) {
            DataType ta = ((DataValue) a).getDataType();
            DataType tb = ((DataValue) b).getDataType();
            if (ta.isNumber() && tb.isNumber()) {
                return sign(new BigDecimal(a.toString().replaceAll("[LMmdf]$", ""))
                        .compareTo(new BigDecimal(b.toString().replaceAll("[LMmdf]$", ""))));
            }
            if (a instanceof BooleanValue && b instanceof BooleanValue) {
                return BooleanValue.compare((BooleanValue) a, (BooleanValue) b);
            }
            if (a instanceof LocalDateTime && b instanceof LocalDateTime) {
                return LocalDateTime.compare((LocalDateTime) a, (LocalDateTime) b);
            }
        }
        return sign(a.toString().compareTo(b.toString()));
    }

    private static int sign(int value) {
        return value < 0 ? -1 : value > 0 ? 1 : 0;
    }
}
