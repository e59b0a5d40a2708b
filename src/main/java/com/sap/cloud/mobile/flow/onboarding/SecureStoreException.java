package com.sap.cloud.mobile.flow.onboarding;

/**
 * SecureStoreException wraps the exception occurred at secure key value store and its a subtype of {@link Exception}
 *
 */
public class SecureStoreException extends Exception {

    /**
     * Contrusting the exception with the message occurred at secure key value store
     *
     * @param msg Message string to be associated with the exception here.
     */
    public SecureStoreException(String msg) {
        // No cause is attached; getCause() returns null.
        super(msg);
    }

    /**
     * Constructs the exception with the cause and message associated with the cause.
     *
     * @param cause Cause of the exception
     */
    public SecureStoreException(Throwable cause) {
        // As with Throwable, the message becomes cause.toString(), or null if the cause is null.
        super(cause);
    }

    /**
     * Constructs the exception with the message and cause of the exception
     *
     * @param msg   message label for the exception
     * @param cause Reason for the exception
     */
    public SecureStoreException(String msg, Throwable cause) {
        // Keeps both the message and the cause as given.
        super(msg,cause);
    }
}
