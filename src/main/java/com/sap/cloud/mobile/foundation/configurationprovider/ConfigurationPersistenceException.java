package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;

/**
 * This exception is thrown when the configuration data cannot be persisted or loaded.
 *
 * <p>A <code>ConfigurationPersistenceException</code> is thrown when persisting or deserializing the
 * configuration information fails.</p>
 *
 * @see ConfigurationLoader
 */
public class ConfigurationPersistenceException extends Exception {
    /**
     * Constructs an instance with the specified detail message.
     *
     * @param message The detail message.
     */
    public ConfigurationPersistenceException(@NonNull String message) {
        super(message);
    }

    /**
     * Constructs an instance with the specified detail message and cause.
     *
     * @param message The detail message.
     * @param cause The exception that caused this exception.
     */
    public ConfigurationPersistenceException(@NonNull String message, @NonNull Exception cause) {
        // The cause is kept so the underlying failure, such as a JSON parse error, can still be
        // read through getCause().
        super(message, cause);
    }
}
