// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.EntityContainer (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** An entity container: its entity sets, singletons and function/action imports. */
public class EntityContainer {
    @NonNull private String localName_ = "";
    @NonNull private String qualifiedName_ = "";
    @NonNull private final EntitySetMap entitySets_ = new EntitySetMap();
    @NonNull private final EntitySetMap singletons_ = new EntitySetMap();
    @NonNull private final DataMethodMap dataMethods_ = new DataMethodMap();
    private boolean default_;

    public EntityContainer() {
    }

    @NonNull
    public String getLocalName() {
        return localName_;
    }

    public void setLocalName(@NonNull String value) {
        localName_ = value;
    }

    @NonNull
    public String getQualifiedName() {
        return qualifiedName_;
    }

    public void setQualifiedName(@NonNull String value) {
        qualifiedName_ = value;
    }

    @NonNull
    public String getName() {
        return qualifiedName_;
    }

    public boolean isDefault() {
        return default_;
    }

    public void setDefault(boolean value) {
        default_ = value;
    }

    @NonNull public EntitySetMap getEntitySets() { return entitySets_; }
    @NonNull public EntitySetMap getSingletons() { return singletons_; }
    @NonNull public DataMethodMap getDataMethods() { return dataMethods_; }
}
