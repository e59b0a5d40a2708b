package com.sap.cloud.mobile.foundation.securestore;

import android.support.annotation.NonNull;

/**
 * Callback Interface to perform database creation and upgradation when a {@link SecureDatabaseStore} is initialized.
 */
public interface CreateDatabaseCallback {
    /**
     * Called when the database is created for the first time. This is where the
     * creation of tables and the initial population of the tables should happen.
     *
     */
    void onCreate(@NonNull SecureDatabaseStore store);

    /**
     * Called when the database needs to be upgraded. The implementation
     * should use this method to drop tables, add tables, or do anything else it
     * needs to upgrade to the new schema version.
     *
     */
    void onUpgrade(@NonNull SecureDatabaseStore store, int oldVersion, int newVersion);

}
