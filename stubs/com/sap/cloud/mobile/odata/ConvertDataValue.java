// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ConvertDataValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.UntypedList;

/** Converts values (data values, strings, numbers) to text. */
public abstract class ConvertDataValue {
    /**
     * The value in JSON form: null, booleans and numbers as JSON literals, strings and other
     * values as JSON strings of their text, lists as JSON arrays.
     */
    @NonNull
    public static String toJSON(@Nullable Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return StringFunction.toJSON((String) value);
        }
        if (value instanceof Boolean || value instanceof Number) {
            return value.toString();
        }
        if (value instanceof BooleanValue || value instanceof ByteValue || value instanceof ShortValue
                || value instanceof IntValue || value instanceof LongValue || value instanceof IntegerValue
                || value instanceof DecimalValue || value instanceof UnsignedByte || value instanceof UnsignedShort) {
            return value.toString();
        }
        if (value instanceof DoubleValue || value instanceof FloatValue) {
            String text = value.toString();
            boolean finite = !text.contains("NaN") && !text.contains("INF");
            return finite ? text : StringFunction.toJSON(text);
        }
        if (value instanceof ListBase) {
            UntypedList items = ((ListBase) value).getUntypedList();
            StringBuilder buffer = new StringBuilder("[");
            for (int i = 0; i < items.length(); i++) {
                if (i > 0) {
                    buffer.append(",");
                }
                buffer.append(toJSON(items.get(i)));
            }
            return buffer.append("]").toString();
        }
        return StringFunction.toJSON(value.toString());
    }
}
