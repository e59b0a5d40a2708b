// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.Property (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A property of a structure type (entity or complex type): its name, type and facets, its
 * position (id) in the values of a structure, and whether it is a key, a navigation property or
 * a stream. The get/set helpers read and write its value in a given structure.
 */
public class Property extends PropertyPath {
    @NonNull private String name_ = "";
    @Nullable private String column_;
    @NonNull private DataType type_ = DataType.unknown;
    @Nullable private String owningType_;
    @Nullable private DataValue defaultValue_;
    @Nullable private Integer maxLength_;
    @Nullable private Integer precision_;
    @Nullable private Integer scale_;
    @Nullable private Integer srid_;
    @Nullable private String partnerPath_;
    @Nullable private String relationship_;
    @Nullable private String fromRole_;
    @Nullable private String toRole_;
    @NonNull private AnnotationMap annotations_ = new AnnotationMap();
    private int id_ = -1;
    private boolean nullable_ = true;
    private boolean key_;
    private boolean removed_;
    private boolean navigation_;
    private int foreignKeys_;
    private boolean containsTarget_;
    private boolean fixedLength_;
    private boolean unicode_ = true;

    public Property() {
    }

    @NonNull
    public String getName() {
        return name_;
    }

    public void setName(@NonNull String value) {
        name_ = value;
    }

    /** The column (store name) of this property; the name if none was set. */
    @NonNull
    public String getColumn() {
        return column_ == null ? name_ : column_;
    }

    public void setColumn(@Nullable String value) {
        column_ = value;
    }

    @NonNull
    public DataType getType() {
        return type_;
    }

    public void setType(@NonNull DataType value) {
        type_ = value;
    }

    /** The qualified name of the structure type that declares this property ("" if none). */
    @NonNull
    public String getOwningType() {
        return owningType_ == null ? "" : owningType_;
    }

    public void setOwningType(@Nullable String value) {
        owningType_ = value;
    }

    /** The owning type's qualified name and this property's name, such as "ESPM.Customer/City". */
    @NonNull
    public String getQualifiedName() {
        return owningType_ == null ? name_ : owningType_ + "/" + name_;
    }

    /** The index of this property's value in a structure's values. */
    public int getId() {
        return id_;
    }

    public void setId(int value) {
        id_ = value;
    }

    public boolean isNullable() {
        return nullable_;
    }

    public void setNullable(boolean value) {
        nullable_ = value;
    }

    public boolean isKey() {
        return key_;
    }

    public void setKey(boolean value) {
        key_ = value;
    }

    public boolean isRemoved() {
        return removed_;
    }

    public void setRemoved(boolean value) {
        removed_ = value;
    }

    public boolean isNavigation() {
        return navigation_;
    }

    public void setNavigation(boolean value) {
        navigation_ = value;
    }

    /** 1 if this navigation property has foreign keys (referential constraints), 0 if not. */
    public int hasForeignKeys() {
        return foreignKeys_;
    }

    public void setForeignKeys(int value) {
        foreignKeys_ = value;
    }

    public void setContainsTarget(boolean value) {
        containsTarget_ = value;
    }

    /** Whether the type is a list (a collection of values, complex values or entities). */
    public boolean isCollection() {
        return type_.isList();
    }

    public boolean isStream() {
        return type_.isStream();
    }

    public void setFixedLength(boolean value) {
        fixedLength_ = value;
    }

    public boolean isUnicode() {
        return unicode_;
    }

    public void setUnicode(boolean value) {
        unicode_ = value;
    }

    @Nullable
    public DataValue getDefaultValue() {
        return defaultValue_;
    }

    public void setDefaultValue(@Nullable DataValue value) {
        defaultValue_ = value;
    }

    @Nullable
    public Integer getMaxLength() {
        return maxLength_;
    }

    public void setMaxLength(@Nullable Integer value) {
        maxLength_ = value;
    }

    @Nullable
    public Integer getPrecision() {
        return precision_;
    }

    public void setPrecision(@Nullable Integer value) {
        precision_ = value;
    }

    @Nullable
    public Integer getScale() {
        return scale_;
    }

    public void setScale(@Nullable Integer value) {
        scale_ = value;
    }

    @Nullable
    public Integer getSrid() {
        return srid_;
    }

    public void setSrid(@Nullable Integer value) {
        srid_ = value;
    }

    public void setPartnerPath(@Nullable String value) {
        partnerPath_ = value;
    }

    /** For a navigation property of a version 2 service: the association and its two roles. */
    @Nullable
    public String getRelationship() {
        return relationship_;
    }

    public void setRelationship(@Nullable String value) {
        relationship_ = value;
    }

    @Nullable
    public String getFromRole() {
        return fromRole_;
    }

    public void setFromRole(@Nullable String value) {
        fromRole_ = value;
    }

    @Nullable
    public String getToRole() {
        return toRole_;
    }

    public void setToRole(@Nullable String value) {
        toRole_ = value;
    }

    @NonNull
    public AnnotationMap getAnnotations() {
        return annotations_;
    }

    // Values of this property in a structure.

    @Nullable
    public DataValue getValue(@NonNull StructureBase structure) {
        return structure.getDataValue(this);
    }

    public void setValue(@NonNull StructureBase structure, @Nullable DataValue value) {
        structure.setDataValue(this, value);
    }

    @NonNull
    public EntityValue getEntity(@NonNull StructureBase structure) {
        return EntityValue.castRequired(structure.getRequiredValue(this));
    }

    @Nullable
    public EntityValue getNullableEntity(@NonNull StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return value == null ? null : EntityValue.castRequired(value);
    }

    /** The entities of this list property in {@code structure}; an empty list where it has none. */
    @NonNull
    public EntityValueList getEntityList(@NonNull StructureBase structure) {
        DataValue value = structure.getOptionalValue(this);
        return value == null ? new EntityValueList().withType(type_) : EntityValueList.castRequired(value);
    }

    public void setEntityList(@NonNull StructureBase structure, @NonNull EntityValueList value) {
        structure.setDataValue(this, value.withType(type_));
    }

    @Nullable
    public ComplexValue getNullableComplex(@NonNull StructureBase structure) {
        DataValue value = structure.getDataValue(this);
        return value == null ? null : ComplexValue.castRequired(value);
    }

    /** The complex values of this list property in {@code structure}; an empty list where it has none. */
    @NonNull
    public ComplexValueList getComplexList(@NonNull StructureBase structure) {
        DataValue value = structure.getOptionalValue(this);
        return value == null ? new ComplexValueList().withType(type_) : ComplexValueList.castRequired(value);
    }

    @NonNull
    public StreamLink getStreamLink(@NonNull StructureBase structure) {
        return structure.getStreamLink(this);
    }

    // As a query value.

    @Override
    @NonNull
    public DataPath toPath() {
        return DataPath.of(null, this);
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.PROPERTY_PATH;
    }

    @Override
    public int getTypeCode() {
        return DataType.PROPERTY_PATH;
    }

    @Override
    @NonNull
    public String toString() {
        return name_;
    }
}
