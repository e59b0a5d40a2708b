/*
 * Holds a fixed set of DataMetric objects, one per named measurement, grouped by prefix into delta
 * download, initial download, offline and online measurements. Callers fill each slot through its
 * setter and read it back through the matching getter. Nothing in the class creates, combines,
 * resets or derives a metric, and no slot depends on another, so slots can be set in any order.
 * Because no field has an initialiser, each slot is null from construction until its setter has
 * run.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.CheckProperty;

import org.jetbrains.annotations.NotNull;

/**
 * Twenty-six slots, each with exactly one getter, one setter and one private field. The implicit
 * default constructor leaves all of them unset, so a fresh instance has no metrics until a caller
 * supplies them.
 */
public class EntitySetMetrics {

    /**
     * The getters do not return the field directly. Each one hands the field, together with a
     * qualified property name, to CheckProperty.isDefined, so a getter called before its setter
     * depends on how that check treats a null field.
     */
    @NonNull
    @NotNull
    public DataMetric getDeltaDownloadBytes() {
        // The string is the class name and the property name joined by a dot, matching the field
        // without its trailing underscore. In this class it is the only place the property name
        // appears as text, so keep it in step if a slot is renamed. The cast turns the check's
        // return value back into a DataMetric.
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.deltaDownloadBytes", deltaDownloadBytes_);
    }

    /**
     * Each _gzip slot is a separate field from its plain counterpart. Setting one leaves the other
     * untouched, so a caller recording both sizes must call both setters.
     */
    @NonNull
    @NotNull
    public DataMetric getDeltaDownloadBytes_gzip() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.deltaDownloadBytes_gzip", deltaDownloadBytes_gzip_);
    }

    @NonNull
    @NotNull
    public DataMetric getDeltaDownloadRows() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.deltaDownloadRows", deltaDownloadRows_);
    }

    /**
     * Rows, bytes and time for delta downloads are independent slots. The class does not compute
     * one from another, for example a rate from bytes and time.
     */
    @NonNull
    @NotNull
    public DataMetric getDeltaDownloadTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.deltaDownloadTime", deltaDownloadTime_);
    }

    /**
     * The initial download group mirrors the delta group slot for slot: bytes, gzip bytes, rows
     * and time.
     */
    @NonNull
    @NotNull
    public DataMetric getInitialDownloadBytes() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.initialDownloadBytes", initialDownloadBytes_);
    }

    @NonNull
    @NotNull
    public DataMetric getInitialDownloadBytes_gzip() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.initialDownloadBytes_gzip", initialDownloadBytes_gzip_);
    }

    @NonNull
    @NotNull
    public DataMetric getInitialDownloadRows() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.initialDownloadRows", initialDownloadRows_);
    }

    @NonNull
    @NotNull
    public DataMetric getInitialDownloadTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.initialDownloadTime", initialDownloadTime_);
    }

    /**
     * The offline group holds create, delete and update time, query time and query result rows.
     * Unlike the online group, it has no link, select or byte slots.
     */
    @NonNull
    @NotNull
    public DataMetric getOfflineCreateEntityTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.offlineCreateEntityTime", offlineCreateEntityTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOfflineDeleteEntityTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.offlineDeleteEntityTime", offlineDeleteEntityTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOfflineExecuteQueryTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.offlineExecuteQueryTime", offlineExecuteQueryTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOfflineQueryResultRows() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.offlineQueryResultRows", offlineQueryResultRows_);
    }

    @NonNull
    @NotNull
    public DataMetric getOfflineUpdateEntityTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.offlineUpdateEntityTime", offlineUpdateEntityTime_);
    }

    /**
     * The online group is the largest. Alongside the entity operations it has link create, update
     * and delete, select, HTTP response time, followed-next count and result bytes.
     */
    @NonNull
    @NotNull
    public DataMetric getOnlineCreateEntityTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineCreateEntityTime", onlineCreateEntityTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineCreateLinkTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineCreateLinkTime", onlineCreateLinkTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineDeleteEntityTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineDeleteEntityTime", onlineDeleteEntityTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineDeleteLinkTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineDeleteLinkTime", onlineDeleteLinkTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineExecuteQueryTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineExecuteQueryTime", onlineExecuteQueryTime_);
    }

    /**
     * Although this slot holds a count rather than a time, it uses the same DataMetric type as
     * every other slot.
     */
    @NonNull
    @NotNull
    public DataMetric getOnlineFollowedNextCount() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineFollowedNextCount", onlineFollowedNextCount_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineHttpResponseTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineHttpResponseTime", onlineHttpResponseTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineQueryResultBytes() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineQueryResultBytes", onlineQueryResultBytes_);
    }

    /**
     * This is the online counterpart of the download _gzip slots, paired with the plain online
     * result bytes slot above it.
     */
    @NonNull
    @NotNull
    public DataMetric getOnlineQueryResultBytes_gzip() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineQueryResultBytes_gzip", onlineQueryResultBytes_gzip_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineQueryResultRows() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineQueryResultRows", onlineQueryResultRows_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineSelectEntityTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineSelectEntityTime", onlineSelectEntityTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineUpdateEntityTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineUpdateEntityTime", onlineUpdateEntityTime_);
    }

    @NonNull
    @NotNull
    public DataMetric getOnlineUpdateLinkTime() {
        return (DataMetric) CheckProperty.isDefined(this, "EntitySetMetrics.onlineUpdateLinkTime", onlineUpdateLinkTime_);
    }

    /**
     * Setters store the reference passed in, without validating or copying it. Later changes made
     * through that same DataMetric object are visible through the getter, and calling a setter
     * again replaces the earlier object in this holder.
     */
    public void setDeltaDownloadBytes(@NonNull @NotNull DataMetric value) {
        deltaDownloadBytes_ = value;
    }

    public void setDeltaDownloadBytes_gzip(@NonNull @NotNull DataMetric value) {
        deltaDownloadBytes_gzip_ = value;
    }

    public void setDeltaDownloadRows(@NonNull @NotNull DataMetric value) {
        deltaDownloadRows_ = value;
    }

    public void setDeltaDownloadTime(@NonNull @NotNull DataMetric value) {
        deltaDownloadTime_ = value;
    }

    public void setInitialDownloadBytes(@NonNull @NotNull DataMetric value) {
        initialDownloadBytes_ = value;
    }

    public void setInitialDownloadBytes_gzip(@NonNull @NotNull DataMetric value) {
        initialDownloadBytes_gzip_ = value;
    }

    public void setInitialDownloadRows(@NonNull @NotNull DataMetric value) {
        initialDownloadRows_ = value;
    }

    public void setInitialDownloadTime(@NonNull @NotNull DataMetric value) {
        initialDownloadTime_ = value;
    }

    /**
     * The offline setters are no different from the online ones. The prefix only names the slot,
     * and nothing here checks which mode is active.
     */
    public void setOfflineCreateEntityTime(@NonNull @NotNull DataMetric value) {
        offlineCreateEntityTime_ = value;
    }

    public void setOfflineDeleteEntityTime(@NonNull @NotNull DataMetric value) {
        offlineDeleteEntityTime_ = value;
    }

    public void setOfflineExecuteQueryTime(@NonNull @NotNull DataMetric value) {
        offlineExecuteQueryTime_ = value;
    }

    public void setOfflineQueryResultRows(@NonNull @NotNull DataMetric value) {
        offlineQueryResultRows_ = value;
    }

    public void setOfflineUpdateEntityTime(@NonNull @NotNull DataMetric value) {
        offlineUpdateEntityTime_ = value;
    }

    public void setOnlineCreateEntityTime(@NonNull @NotNull DataMetric value) {
        onlineCreateEntityTime_ = value;
    }

    public void setOnlineCreateLinkTime(@NonNull @NotNull DataMetric value) {
        onlineCreateLinkTime_ = value;
    }

    public void setOnlineDeleteEntityTime(@NonNull @NotNull DataMetric value) {
        onlineDeleteEntityTime_ = value;
    }

    public void setOnlineDeleteLinkTime(@NonNull @NotNull DataMetric value) {
        onlineDeleteLinkTime_ = value;
    }

    public void setOnlineExecuteQueryTime(@NonNull @NotNull DataMetric value) {
        onlineExecuteQueryTime_ = value;
    }

    /**
     * Nothing stops a caller from storing the same DataMetric object in several slots. If that
     * happens, the slots share one object and updates through it show up in all of them.
     */
    public void setOnlineFollowedNextCount(@NonNull @NotNull DataMetric value) {
        onlineFollowedNextCount_ = value;
    }

    public void setOnlineHttpResponseTime(@NonNull @NotNull DataMetric value) {
        onlineHttpResponseTime_ = value;
    }

    public void setOnlineQueryResultBytes(@NonNull @NotNull DataMetric value) {
        onlineQueryResultBytes_ = value;
    }

    public void setOnlineQueryResultBytes_gzip(@NonNull @NotNull DataMetric value) {
        onlineQueryResultBytes_gzip_ = value;
    }

    public void setOnlineQueryResultRows(@NonNull @NotNull DataMetric value) {
        onlineQueryResultRows_ = value;
    }

    public void setOnlineSelectEntityTime(@NonNull @NotNull DataMetric value) {
        onlineSelectEntityTime_ = value;
    }

    public void setOnlineUpdateEntityTime(@NonNull @NotNull DataMetric value) {
        onlineUpdateEntityTime_ = value;
    }

    public void setOnlineUpdateLinkTime(@NonNull @NotNull DataMetric value) {
        onlineUpdateLinkTime_ = value;
    }

    /**
     * The non-null annotations describe the intended state after setup, not the starting state,
     * because no initialiser or constructor assigns these fields.
     */
    @NonNull
    @NotNull
    private DataMetric deltaDownloadBytes_;

    @NonNull
    @NotNull
    private DataMetric deltaDownloadBytes_gzip_;

    @NonNull
    @NotNull
    private DataMetric deltaDownloadRows_;

    @NonNull
    @NotNull
    private DataMetric deltaDownloadTime_;

    @NonNull
    @NotNull
    private DataMetric initialDownloadBytes_;

    @NonNull
    @NotNull
    private DataMetric initialDownloadBytes_gzip_;

    @NonNull
    @NotNull
    private DataMetric initialDownloadRows_;

    @NonNull
    @NotNull
    private DataMetric initialDownloadTime_;

    @NonNull
    @NotNull
    private DataMetric offlineCreateEntityTime_;

    @NonNull
    @NotNull
    private DataMetric offlineDeleteEntityTime_;

    @NonNull
    @NotNull
    private DataMetric offlineExecuteQueryTime_;

    /**
     * This is the only offline slot whose name ends in Rows rather than Time, matching the online
     * query result rows slot.
     */
    @NonNull
    @NotNull
    private DataMetric offlineQueryResultRows_;

    @NonNull
    @NotNull
    private DataMetric offlineUpdateEntityTime_;

    @NonNull
    @NotNull
    private DataMetric onlineCreateEntityTime_;

    @NonNull
    @NotNull
    private DataMetric onlineCreateLinkTime_;

    @NonNull
    @NotNull
    private DataMetric onlineDeleteEntityTime_;

    @NonNull
    @NotNull
    private DataMetric onlineDeleteLinkTime_;

    @NonNull
    @NotNull
    private DataMetric onlineExecuteQueryTime_;

    @NonNull
    @NotNull
    private DataMetric onlineFollowedNextCount_;

    @NonNull
    @NotNull
    private DataMetric onlineHttpResponseTime_;

    @NonNull
    @NotNull
    private DataMetric onlineQueryResultBytes_;

    @NonNull
    @NotNull
    private DataMetric onlineQueryResultBytes_gzip_;

    @NonNull
    @NotNull
    private DataMetric onlineQueryResultRows_;

    @NonNull
    @NotNull
    private DataMetric onlineSelectEntityTime_;

    @NonNull
    @NotNull
    private DataMetric onlineUpdateEntityTime_;

    /**
     * Fields, getters and setters follow the same alphabetical order. When adding a slot, put it
     * at the matching place in all three blocks and give its getter the matching property string.
     */
    @NonNull
    @NotNull
    private DataMetric onlineUpdateLinkTime_;
}
