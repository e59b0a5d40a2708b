/*
 * Unchecked wrapper that carries an IOException as its cause through code that declares no checked
 * exceptions.
 */
package com.sap.cloud.mobile.odata.core;

import android.support.annotation.NonNull;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * Runtime I/O exception.
 */
public class RuntimeIOException extends RuntimeException {
    public RuntimeIOException(@NonNull @NotNull IOException cause) {
        super(cause);
    }
}
