package com.sap.cloud.mobile.foundation.configurationprovider;

import android.content.Context;
import android.content.RestrictionEntry;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ManagedConfigurationProvider implements the logic to access and convert the RestrictionsManager
 * restrictions bundle and manifest restrictions list to a JSONObject containing name/value pairs.
 * The ManagedConfigToJsonConverter performs this conversion and reports failure using the reported error value.
 */
public class ManagedConfigurationProvider implements ConfigurationProvider {
    private static Logger logger = LoggerFactory.getLogger(ManagedConfigurationProvider.class);

    private RestrictionsManager restrictionsMgr = null;
    private ManagedConfigToJsonConverter managedConfigToJsonConverter = null;
    private String applicationPackageName = null;

    /**
     * Constructor allows the developer to supply a custom ManagedConfigToJsonConverter
     * implementation for converting the returned managed configuration from the RestrictionsManager for this application
     * into the JSONObject format used by the ManagedConfigurationProvider.
     *
     * @param context Selected application context
     * @param converter ManagedConfigToJsonConverter implementation provided by SDK users to convert raw managed
     *                  configuration into a onboarding compatible JSONObject used by the ManagedConfigurationProvider
     */
    public ManagedConfigurationProvider(@NonNull Context context, @NonNull ManagedConfigToJsonConverter converter) {
        // Fails fast with a NullPointerException naming the missing argument, before any system
        // service is queried.
        Objects.requireNonNull(context, "The required parameter \"context\" is missing.");
        Objects.requireNonNull(converter, "The required parameter \"managedConfigToJsonConverter\" is missing.");
        // The RestrictionsManager and package name are captured once. Later restriction changes
        // are read through this same manager on each call.
        this.restrictionsMgr = (RestrictionsManager)context.getSystemService(Context.RESTRICTIONS_SERVICE);
        this.managedConfigToJsonConverter = converter;
        this.applicationPackageName = context.getPackageName();
    }

    /**
     * Constructor supplies the default ManagedConfigToJsonConverter implementation
     * for converting the returned managed configuration from the RestrictionsManager for this application into the
     * JSONObject format used by the ManagedConfigurationProvider.
     *
     * @param context Selected application context
     */
    public ManagedConfigurationProvider(@NonNull Context context) {
        // Delegates to the two-argument constructor so the null checks and field setup live in one
        // place.
        this(context, new DefaultManagedConfigToJsonConverter());
    }

    // MARK: Configuration provider required methods

    /**
     * The {@code getProviderIdentifier()} method retrieves the ProviderIdentifier associated with this provider.
     *
     * @return The identifier associated with this provider
     */
    @Override
    @NonNull
    public ProviderIdentifier getProviderIdentifier() {
        return ProviderIdentifier.MANAGED_CONFIGURATION_PROVIDER;
    }

    /**
     * The {@code getExpectedInput()} method retrieves the list of input keys that this provider needs. The
     * ManagedConfigurationProvider does not expect any inputs.
     *
     * @return An empty ProviderInputs object
     */
    @Override
    @NonNull
    public ProviderInputs getExpectedInput() {
        return new ProviderInputs();
    }

    /**
     * The {@code provideConfiguration()} method retrieves the configuration from the provider. Supplied ProviderInputs
     * are not required.
     *
     * @return The list of configurations returned by this provider: includes success or the errors for this provider
     */
    @Override
    @NonNull
    public ProviderConfiguration provideConfiguration(@NonNull ProviderInputs inputProvider) {
        ProviderConfiguration configuration = null;

        // Retrieve a bundle of applicationRestrictions
        Bundle applicationRestrictions = restrictionsMgr.getApplicationRestrictions();
        // No restrictions counts as success with neither data nor error. Manifest restrictions and
        // the converter are not consulted at all in that case.
        if ((null == applicationRestrictions) || applicationRestrictions.isEmpty()) {
            // There are none, no error or data
            configuration = new ProviderConfiguration();

        } else {
            // Try to get the manifest restrictions
            List<RestrictionEntry> manifestRestrictions = restrictionsMgr.getManifestRestrictions(this.applicationPackageName);

            // Try to convert to JSON in the specified manner
            JSONObject mcJSONObject = this.managedConfigToJsonConverter.convertManagedConfigToJson(applicationRestrictions,
                                                                                                   manifestRestrictions);
            // An empty JSON object is treated as a failed conversion, like null. The error is
            // whatever the converter reports right after this call, and the result is a failure
            // either way.
            if (null == mcJSONObject || mcJSONObject.length() == 0) {
                ConfigurationProviderError returnError = this.managedConfigToJsonConverter.getLastError();
                // Error if conversion failed
                configuration = new ProviderConfiguration(returnError);
                logger.error("Error Converting Managed Configuration to Json");

            } else {
                // Return the configuration
                configuration = new ProviderConfiguration(mcJSONObject);
            }
        }

        return configuration;
    }
}
