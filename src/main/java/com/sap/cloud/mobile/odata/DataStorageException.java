/*
 * Abstract base for storage-access failures, built either with a message and cause or with no
 * arguments.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

/**
 * Failure accessing the data storage repository.
 */
public abstract class DataStorageException
    extends DataException
{
	protected DataStorageException(@Nullable String message, @Nullable Throwable cause) {
		super(message, cause);
	}

    public DataStorageException() {
    }
}
