/*
 * Formats a boolean as schema text through SchemaFormat.formatBoolean.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

public abstract class BooleanFunction {
    @NonNull public static String toString(boolean value) { return SchemaFormat.formatBoolean(value); }
}
