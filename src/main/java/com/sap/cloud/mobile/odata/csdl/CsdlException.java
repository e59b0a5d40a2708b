/*
 * Signals schema errors found while reading CSDL. Each static factory builds an instance through
 * the protected constructor and then also stores the message, cause or XML element through
 * setters. Only withElement attaches an element, so getElement returns null for exceptions from
 * the other factories.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataSchemaException;
import com.sap.cloud.mobile.odata.xml.XmlElement;

public class CsdlException extends DataSchemaException {
    /**
     * The message is "Cannot fetch: " followed by the location, with no cause or element.
     */
    public static @NonNull CsdlException cannotFetch(@NonNull String location) {
        return withMessage("Cannot fetch: " + location);
    }
    
    public @Nullable XmlElement getElement() {
        return element_;
    }
    
    public static @NonNull CsdlException unknownSchema(@NonNull String namespace) {
        return withMessage("Unknown schema: " + namespace);
    }
    
    /**
     * The message passed to the constructor is null here, so only the cause is set.
     */
    public static @NonNull CsdlException withCause(@Nullable RuntimeException cause) {
        return createWithCause(cause);
    }
    
    public static @NonNull CsdlException withCauseAndMessage(
        @Nullable RuntimeException cause,
        @Nullable String message
    ) {
        return createWithCauseAndMessage(cause, message);
    }
    
    /**
     * The arguments are passed to createWithElement in reverse order, message first.
     */
    public static @NonNull CsdlException withElement(@NonNull XmlElement element, @NonNull String message) {
        return createWithElement(message, element);
    }
    
    public static @NonNull CsdlException withMessage(@Nullable String message) {
        return createWithMessage(message);
    }
    
    public void setElement(@Nullable XmlElement newValue) {
        element_ = newValue;
    }
    
    /**
     * Leaves the message, cause and element unset.
     */
    public CsdlException() {
    }
    
    private static @NonNull CsdlException createWithCause(@Nullable RuntimeException cause) {
        CsdlException exception = new CsdlException(null, cause);
        exception.setCause(cause);
        return exception;
    }
    
    private static @NonNull CsdlException createWithCauseAndMessage(
        @Nullable RuntimeException cause,
        @Nullable String message
    ) {
        CsdlException exception = new CsdlException(message, cause);
        exception.setCause(cause);
        exception.setMessage(message);
        return exception;
    }
    
    private static @NonNull CsdlException createWithElement(@Nullable String message, @Nullable XmlElement element) {
        CsdlException exception = new CsdlException(message, null);
        exception.setMessage(message);
        exception.setElement(element);
        return exception;
    }
    
    private static @NonNull CsdlException createWithMessage(@Nullable String message) {
        CsdlException exception = new CsdlException(message, null);
        exception.setMessage(message);
        return exception;
    }
    
    private @Nullable XmlElement element_;
    
    /**
     * Subclasses can pass a message and cause straight to DataSchemaException without the factory
     * setters.
     */
    protected CsdlException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
    
}
