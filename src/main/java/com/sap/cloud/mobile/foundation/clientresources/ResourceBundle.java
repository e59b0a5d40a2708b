package com.sap.cloud.mobile.foundation.clientresources;

import android.support.annotation.NonNull;

/**
 * The class represents a resource bundle in a mobile application.
 *
 */

public class ResourceBundle {

    private String bundleName = null;
    private String bundleVersion = null;
    private String bundleExtention = null;
    /**
     * Fields are set only in the constructor and never change afterwards.
     */
    private boolean isDefault;

    /**
     * Constructor for ResourceBundle.
     *
     * @param bundleName the name of this bundle.
     * @param bundleVersion the version string of this bundle.
     * @param bundleExtension the extension of this bundle.
     * @param isDefault indicates if this is the default bundle for this application.
     */
    public ResourceBundle(@NonNull String bundleName, @NonNull String bundleVersion, @NonNull String bundleExtension, boolean isDefault) {
        // Values are stored as given, with no null check or copy; the @NonNull getters depend on
        // callers passing non-null values.
        this.bundleName = bundleName;
        this.bundleVersion = bundleVersion;
        this.bundleExtention = bundleExtension;
        this.isDefault = isDefault;
    }

    /**
     * The bundle name.
     */
    @NonNull
    public String getBundleName() {
        return this.bundleName;
    }

    /**
     * The bundle version string.
     */
    @NonNull
    public String getBundleVersion() {
        return this.bundleVersion;
    }

    /**
     * The bundle extension.
     */
    @NonNull
    public String getBundleExtension() {
        return this.bundleExtention;
    }

    /**
     * Indicates if this is the default bundle for the application.
     */
    public boolean isDefault() {
        return this.isDefault;
    }
}
