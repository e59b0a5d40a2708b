// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataSchema (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** A schema of a metadata document: its namespace, alias and the types and methods it declares. */
public class DataSchema {
    @NonNull private String namespace_ = "";
    @Nullable private String alias_;
    @NonNull private final EntityTypeMap entityTypes_ = new EntityTypeMap();
    @NonNull private final ComplexTypeMap complexTypes_ = new ComplexTypeMap();
    @NonNull private final EnumTypeMap enumTypes_ = new EnumTypeMap();
    @NonNull private final SimpleTypeMap simpleTypes_ = new SimpleTypeMap();
    @NonNull private final EntityContainerMap entityContainers_ = new EntityContainerMap();
    @NonNull private final DataMethodMap dataMethods_ = new DataMethodMap();
    @NonNull private final AnnotationMap annotations_ = new AnnotationMap();

    public DataSchema() {
    }

    @NonNull
    public String getNamespace() {
        return namespace_;
    }

    public void setNamespace(@NonNull String value) {
        namespace_ = value;
    }

    /** The namespace, which names the schema. */
    @NonNull
    public String getName() {
        return namespace_;
    }

    @Nullable
    public String getAlias() {
        return alias_;
    }

    public void setAlias(@Nullable String value) {
        alias_ = value;
    }

    @NonNull public EntityTypeMap getEntityTypes() { return entityTypes_; }
    @NonNull public ComplexTypeMap getComplexTypes() { return complexTypes_; }
    @NonNull public EnumTypeMap getEnumTypes() { return enumTypes_; }
    @NonNull public SimpleTypeMap getSimpleTypes() { return simpleTypes_; }
    @NonNull public EntityContainerMap getEntityContainers() { return entityContainers_; }
    @NonNull public DataMethodMap getDataMethods() { return dataMethods_; }
    @NonNull public AnnotationMap getAnnotations() { return annotations_; }
}
