/*
 * Holds an XML name as an optional prefix and a local name. A qualified string is split at its
 * first colon, and the parts are joined back with a colon for getFullName and toString. No full
 * name is stored, because setFullName only updates the prefix and the local name. The full name is
 * therefore always recomputed from those two parts.
 */
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.StringFunction;

import org.jetbrains.annotations.NotNull;

/**
 * XML name.
 *
 */
public class XmlName {

    public XmlName(
    ) {
    }

        private @NonNull @NotNull String createFullName(
        ) {
            // Without a prefix the full name is just the local name. With prefix "p" and local
            // name "item" it is "p:item".
            return getPrefix() != null ? CharBuffer.join3(getPrefix(), ":", getLocalName()) : getLocalName();
        }

    /**
     * Return the fully qualified name.
     */
    public @NonNull @NotNull String getFullName(
    ) {
        return createFullName();
    }

    /**
     * Local name.
     */
    public @NonNull @NotNull String getLocalName(
    ) {
        return localName_;
    }

    /**
     * Prefix.
     */
    public @Nullable String getPrefix(
    ) {
        return prefix_;
    }

    /**
     * Parse a possibly qualified name.
     */
    public static @NonNull @NotNull XmlName parse(
        @NonNull @NotNull String name
    ) {
        // Only the first colon splits the name, so "a:b:c" gives prefix "a" and local name "b:c",
        // and the full name rebuilds to "a:b:c".
        int offset = StringFunction.indexOf(name, ":");
        if (offset == -1) {
            return create(name, null, name);
        } else {
            return create(StringFunction.substring(name, offset + 1), StringFunction.substring(name, 0, offset), name);
        }
    }

    /**
     * Set the fully qualified name.
     */
    public void setFullName(
        @NonNull @NotNull String value
    ) {
        int offset = StringFunction.indexOf(value, ":");
        if (offset == -1) {
            // A value with no colon clears any earlier prefix.
            setPrefix(null);
            setLocalName(value);
        } else {
            setPrefix(StringFunction.substring(value, 0, offset));
            setLocalName(StringFunction.substring(value, offset + 1));
        }
    }

    /**
     * Set the local name.
     */
    public void setLocalName(
        @NonNull @NotNull String value
    ) {
        localName_ = value;
    }

    /**
     * Set the prefix.
     */
    public void setPrefix(
        @Nullable String value
    ) {
        prefix_ = value;
    }

    /**
     * Return the fully qualified name.
     */
    @Override
    public @NonNull @NotNull String toString(
    ) {
        return createFullName();
    }

        private static @NonNull @NotNull XmlName create(
            @NonNull @NotNull String localName,
            @Nullable String prefix,
            @NonNull @NotNull String fullName
        ) {
            XmlName instance = new XmlName();
            instance.setLocalName(localName);
            instance.setPrefix(prefix);
            // setFullName splits fullName again and overwrites the local name and prefix set just
            // above. parse passes parts split the same way, so they stay the same.
            instance.setFullName(fullName);
            return instance;
        }

    @NonNull @NotNull private String localName_ =
        "";

    @Nullable private String prefix_;
}
