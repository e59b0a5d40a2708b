/*
 * Wraps an OnlineODataProvider as a data context built from that provider's metadata and selected
 * version code. getServicePath and getServiceRoot ask the provider only while their cached string
 * is null, then store the answer for later calls. The cache setters let callers clear or preset
 * those strings.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CheckProperty;

import org.jetbrains.annotations.NotNull;

/**
 * ATOM data context.
 */
@SuppressWarnings({"unused"})
class AtomContext extends DataContext {
    /**
     * Constructor.
     */
    public AtomContext(@NonNull @NotNull OnlineODataProvider dataService) {
        // Java requires the superclass call first, so the metadata is read from the provider
        // before the provider itself is stored.
        super(dataService.getMetadata());
        setDataService(dataService);
        // Takes the version code the provider has selected at construction time.
        setVersionCode(dataService.getSelectedVersionCode());
    }

    /**
     * Cached service path.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getCachedServicePath() {
        return cachedServicePath_;
    }
    // Stays null until getServicePath fills it or setCachedServicePath sets it.
    @Nullable @org.jetbrains.annotations.Nullable
    private String cachedServicePath_;

    /**
     * Cached service root.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getCachedServiceRoot() {
        return cachedServiceRoot_;
    }
    /**
     * Cached service root.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    private String cachedServiceRoot_;

    /**
     * The data service associated with this context.
     */
    @NonNull @NotNull
    public final OnlineODataProvider getDataService() {
        // Passes the field through CheckProperty.isDefined with a label naming the property, then
        // casts the result back to the provider type.
        return (OnlineODataProvider) CheckProperty.isDefined(this, "AtomContext.dataService", dataService_);
    }
    /**
     * The data service associated with this context.
     */
    @NonNull @NotNull
    private OnlineODataProvider dataService_;

    /**
     * Get current service path.
     */
    @NonNull @NotNull
    public String getServicePath() {
        String result = getCachedServicePath();
        // Null means not fetched yet or cleared. The first call queries the provider and stores
        // the value, so later calls return it without asking again.
        if (result == null) {
            result = getDataService().currentServicePath();
            setCachedServicePath(result);
        }
        return result;
    }

    /**
     * Get current service root.
     */
    @Override
    @NonNull @NotNull
    public String getServiceRoot() {
        String result = getCachedServiceRoot();
        // Same lazy fill as getServicePath, using the separate root cache.
        if (result == null) {
            result = getDataService().currentServiceRoot();
            setCachedServiceRoot(result);
        }
        return result;
    }

    /**
     * Set cached service path.
     */
    public void setCachedServicePath(@Nullable @org.jetbrains.annotations.Nullable String cachedServicePath) {
        // Passing null clears the cache, so the next getServicePath call asks the provider again.
        cachedServicePath_ = cachedServicePath;
    }

    /**
     * Set cached service root.
     */
    public void setCachedServiceRoot(@Nullable @org.jetbrains.annotations.Nullable String cachedServiceRoot) {
        cachedServiceRoot_ = cachedServiceRoot;
    }

    /**
     * Set DataService.
     */
    public final void setDataService(@NonNull @NotNull OnlineODataProvider dataService) {
        dataService_ = dataService;
    }
}
