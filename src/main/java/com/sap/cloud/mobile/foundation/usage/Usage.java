/*
 * Hands out one UsageReporter per target identifier, all backed by the single UsageStore given at
 * construction. getReporter creates and registers a reporter on first request and returns the
 * cached one afterwards. registerReporter and unregisterReporter enable or disable a reporter as
 * it enters or leaves the map. The public methods that touch the map are synchronized on the Usage
 * instance.
 */
package com.sap.cloud.mobile.foundation.usage;

import android.support.annotation.NonNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Usage {

    private final static Logger logger = LoggerFactory.getLogger(Usage.class);


    private HashMap<String, UsageReporter> usageReporterHashMap;
    private UsageStore recordStore;

    public Usage(@NonNull UsageStore recordStore){
        this.usageReporterHashMap = new HashMap<>();
        this.recordStore = Objects.requireNonNull(recordStore);
        logger.debug("Initialized Usage with custom Usage Store.");
    }

    @NonNull
    public UsageStore getStore(){
        return recordStore;
    }

    /**
     * A null target throws NullPointerException and an empty one throws IllegalArgumentException;
     * repeated calls with the same identifier return the same instance until it is unregistered.
     */
    @NonNull
    synchronized public UsageReporter getReporter(@NonNull String targetIdentifier){
        Objects.requireNonNull(targetIdentifier);
        if(targetIdentifier.isEmpty()){
            throw new IllegalArgumentException("Usage#getReporter: Target ID is null/empty.");
        }
        logger.debug("Returning Usage Reporter for Target[{}].", targetIdentifier);

        if(usageReporterHashMap.containsKey(targetIdentifier)){
            logger.debug("Found existing Usage Reporter for Target[{}].", targetIdentifier);
            return usageReporterHashMap.get(targetIdentifier);
        }

        // Never null.
        UsageReporter reporter = new UsageReporter(targetIdentifier, recordStore);
        registerReporter(reporter);
        return reporter;
    }

    synchronized public void registerReporter(@NonNull UsageReporter reporter){
        // A reporter whose identifier is already in the map replaces the earlier entry; the
        // replaced reporter is not disabled here.
        String reporterId = reporter.getTargetId();
        usageReporterHashMap.put(reporterId, reporter);
        reporter.setEnabled(true);
        logger.debug("Registered new Reporter[{}].", reporterId);
    }

    /**
     * An identifier that is not registered is only logged.
     */
    synchronized public void unregisterReporter(@NonNull String targetId){
        Objects.requireNonNull(targetId);
        if(targetId.isEmpty()){
            throw new IllegalArgumentException("Usage#unregisterReporter: null/empty target ID.");
        }
        UsageReporter removedReporter = usageReporterHashMap.remove(targetId);
        if(removedReporter != null){
            removedReporter.setEnabled(false);
            logger.debug("Unregistered Reporter[{}].", targetId);
        }else {
            logger.debug("Unregister: Reporter[{}] not found.", targetId);
        }
    }

    /**
     * Duplicates across both sources collapse in the set, and the order is unspecified; for
     * example, registered a and b with stored b and c yield a, b and c.
     */
    @NonNull
    synchronized public String[] getTargetIdentifiers(){
        // Merge the registered reporters' IDs with the IDs persisted in the store.
        String[] storeIds = recordStore.getTargetIdentifiers();
        String[] usageIds = usageReporterHashMap.keySet().toArray(new String[0]);

        HashSet<String> ids = new HashSet<>(Arrays.asList(usageIds));
        for(String id : storeIds){
            ids.add(id);
            logger.debug("#getTargetIdentifiers: merging persisted TargetID[{}].", id);
        }
        return ids.toArray(new String[0]);
    }

}
