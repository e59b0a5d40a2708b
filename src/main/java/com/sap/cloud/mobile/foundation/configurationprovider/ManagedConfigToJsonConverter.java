package com.sap.cloud.mobile.foundation.configurationprovider;

import android.content.RestrictionEntry;
import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.List;

import org.json.JSONObject;

/**
 * Interface to a utility which is responsible for converting a bundle of reported restrictions, and optional a list of
 * manifest restrictions, from the RestrictionsManager into the JSONObject format for transfer to the provisioning
 * system. Provides accessor method for returning an error when a failure occurs.
 */
public interface ManagedConfigToJsonConverter {

    /**
     * A developer can define a custom class implementing this interface and provide it
     * to the ManagedConfigurationProvider. With specific knowledge of their application, the developer may be able to
     * fine tune the resulting JSONObject to get the most relevant data from the managed configuration into the JSONObject
     * passed back to the ManagedConfigurationProvider consumer.
     * This interface defines the method {@code convertManagedConfigToJson} which the developer supplies in their
     * implementation to perform the conversion.
     *
     * @param restrictionsBundle
     *            A bundle of {@code restrictionsBundle} returned from {@code RestrictionsManager.getApplicationRestrictions()}
     * @param restrictionEntryList
     *            A list of {@code restrictionEntryList} returned from {@code RestrictionsManager.getManifestRestrictions(myPackageName)}
     * @return A {@code JSONObject} object containing key/value pairs, converted from the supplied
     *         {@code restrictionsBundle} and {@code restrictionEntryList} managed configuration elements
     */
    @Nullable
    JSONObject convertManagedConfigToJson(@Nullable Bundle restrictionsBundle, @Nullable List<RestrictionEntry> restrictionEntryList);

    /**
     * Return an error code to the ManagedConfigurationProvider, or null if conversion succeeds.
     *
     * @return Error code converting managed configuration to JSON, otherwise null
     */
    @Nullable ConfigurationProviderError getLastError();
}
