/*
 * Holds a shared empty-string constant and concatenates a string array.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

/**
 * <code>String</code> constants.
 */
public abstract class StringConstant {
    @NonNull
    @NotNull
    public static final String empty = "";

    @NonNull
    @NotNull
    public static String concat(@NonNull @NotNull String[] strings) {
        // Summing the lengths first sizes the StringBuilder exactly, so appending never regrows
        // it. A null element throws NullPointerException here.
        int length = 0;
        for (String s : strings) {
            length += s.length();
        }

        StringBuilder buffer = new StringBuilder(length);
        for (String s : strings) {
            buffer.append(s);
        }
        return buffer.toString();
    }
}
