// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.ChangedLink (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** A change of a link between two entities: created, updated (single-valued) or deleted. */
public class ChangedLink {
    @NonNull private final EntityValue source_;
    @NonNull private final Property sourceProperty_;
    @NonNull private final EntityValue target_;
    private boolean created_;
    private boolean updated_;
    private boolean deleted_;

    public ChangedLink(@NonNull EntityValue source, @NonNull Property sourceProperty, @NonNull EntityValue target) {
        source_ = source;
        sourceProperty_ = sourceProperty;
        target_ = target;
    }

    @NonNull public EntityValue getSource() { return source_; }
    @NonNull public Property getSourceProperty() { return sourceProperty_; }
    @NonNull public EntityValue getTarget() { return target_; }
    public boolean isCreated() { return created_; }
    public void setCreated(boolean value) { created_ = value; }
    public boolean isUpdated() { return updated_; }
    public void setUpdated(boolean value) { updated_ = value; }
    public boolean isDeleted() { return deleted_; }
    public void setDeleted(boolean value) { deleted_ = value; }
}
