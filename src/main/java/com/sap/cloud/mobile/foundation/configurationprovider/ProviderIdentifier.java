package com.sap.cloud.mobile.foundation.configurationprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The ProviderIdentifier class wraps the available Configuration Provider types to a distinct
 * identifier states to allow programmatic creation of an associated configuration provider object.
 */
public class ProviderIdentifier {

    /**
     * Provides configuration defined as managed configuration from the device properties
     * content for this application.
     */
    public static final @NonNull ProviderIdentifier MANAGED_CONFIGURATION_PROVIDER = new ProviderIdentifier("com.sap.configuration.provider.managed"); //$NON-NLS-1$

    /**
     * Provides configuration defined in an application data file.
     */
    public static final @NonNull ProviderIdentifier FILE_CONFIGURATION_PROVIDER = new ProviderIdentifier("com.sap.configuration.provider.fileconfiguration"); //$NON-NLS-1$

    /**
     * Provides configuration retrieved dynamically from a service discovery URL.
     */
    public static final @NonNull ProviderIdentifier DISCOVERY_SERVICE_CONFIGURATION_PROVIDER = new ProviderIdentifier("com.sap.configuration.provider.discoveryservice"); //$NON-NLS-1$

    /**
     * Provides configuration supplied directly as JSON data.
     */
    public static final @NonNull ProviderIdentifier JSON_CONFIGURATION_PROVIDER = new ProviderIdentifier("com.sap.configuration.provider.json"); //$NON-NLS-1$

    /**
     * Array of all known configuration provider identifiers.
     */
    public static final @NonNull ProviderIdentifier[] KNOWN_PROVIDERS = {
        MANAGED_CONFIGURATION_PROVIDER,
        FILE_CONFIGURATION_PROVIDER,
        DISCOVERY_SERVICE_CONFIGURATION_PROVIDER,
        JSON_CONFIGURATION_PROVIDER,
    };

    /**
     * equals and hashCode are not overridden, so identifiers compare by reference. UserInputs map
     * keys and exclusion checks work only because parsing returns the shared instances from the
     * supplied array.
     */
    private String identifierString;

    /**
     * Based on a supplied identifier string, get the matching provider identifier from the supplied list.
     *
     * @param providerId
     *            The input identifier string
     * @param providers
     *            The list to evaluate against
     * @return The matching provider identifier, or null if none matches
     */
    public static @Nullable ProviderIdentifier parseProviderIdentifier(@NonNull String providerId, @NonNull ProviderIdentifier[] providers) {
        // The first case-insensitive match wins. An empty array gives null, and so does a null
        // providerId, since equalsIgnoreCase(null) is false.
        for (ProviderIdentifier provider : providers) {
            // Compare identifier strings for a textual match
            if (provider.getIdentifierString().equalsIgnoreCase(providerId)) {
                return provider;
            }
        }

        return null;
    }

    /**
     * Subclasses can add identifiers. A new instance with an existing string is still a distinct
     * key, because comparison is by reference.
     */
    protected ProviderIdentifier(@NonNull String idString) {
        this.identifierString = idString;
    }

    /**
     * Accessor for identifierString.
     *
     * @return identifier string
     */
    public @NonNull String getIdentifierString() {
        return this.identifierString;
    }

    /**
     * Provide access to the associated raw string to represent the provider.
     *
     * @return Provider identifier as a string
     */
    @Override
    public @NonNull String toString() {
        return this.identifierString;
    }
}
