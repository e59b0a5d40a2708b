package com.sap.cloud.mobile.foundation.common;

import android.support.annotation.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton holder of the Cpms settings parameters.
 */
public class CpmsParameters {
    /**
     * The Logger.
     */
    private static Logger logger = LoggerFactory.getLogger(CpmsParameters.class);

    /**
     * Singleton cpmsParameters.
     */
    private static CpmsParameters cpmsParameters = null;

    /**
     * dynamic cpms parameters to store.
     */
    private SettingsParameters settingsParameters;

    /**
     * Constructor.
     * @param parameters parameters needed to set variables
     */
    private CpmsParameters(@NonNull SettingsParameters parameters) {
        // These values are read only for the debug log below.
        String backendUrl = parameters.getBackendUrl();
        String appID = parameters.getApplicationId();
        // A null version is shown as an empty string in the log only; the stored parameters keep
        // null.
        String appVersion = parameters.getApplicationVersion() == null ? "" :
                parameters.getApplicationVersion();
        String devID = parameters.getDeviceId();

        // The caller's object is kept by reference; later changes to it are visible through
        // getSettingsParameters().
        settingsParameters = parameters;
        logger.debug("Set backend URL[{}], appID[{}], appVersion[{}], device ID[{}}.",
            backendUrl, appID, appVersion, devID);
    }

    /**
     * Singleton initialization method.
     * @param parameters parameters needed to set variables
     */
    public synchronized static void init(@NonNull SettingsParameters parameters) {
        // Only the first init takes effect. Later calls are logged and ignored until reset()
        // clears the instance.
        if (!initialized()) {
            cpmsParameters = new CpmsParameters(parameters);
        } else {
            logger.warn("Initialization completed already.");
        }
    }

    /**
     * Singleton reset method.
     */
    public synchronized static void reset() {
        // After this, getSettingsParameters() throws until init is called again.
        cpmsParameters = null;
    }

    /**
     * Returns settings parameters.
     * @return SettingsParameters object
     */
    @NonNull
    public static SettingsParameters getSettingsParameters() {
        // Not synchronized itself, but getInstance is, so the read happens under the class lock.
        return getInstance().get();
    }

    /**
     * @return the SettingsParameters object
     */
    private SettingsParameters get() {
        return settingsParameters;
    }

    /**
     * @return a non-null Cpms parameters provider instance
     * @throws IllegalStateException if not initialized
     */
    private synchronized static CpmsParameters getInstance() {
        if (!initialized()) {
            throw new IllegalStateException("Not initialized.");
        }

        return cpmsParameters;
    }

    /**
     * @return true, if this provider is initialized; false, otherwise
     */
    private static boolean initialized() {
        // Called only from synchronized methods, so the field read is done under the class lock.
        return cpmsParameters != null;
    }
}
