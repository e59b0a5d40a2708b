// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.DataPath (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A path to a value in a structure: a parent path (or none) and the property at this step,
 * optionally with the key of an entity or the index of an item in a list property. A path value
 * of a path type (such as Edm.PropertyPath) holds only the text of its segments.
 */
public class DataPath extends PropertyPath {
    @Nullable private DataPath parentPath_;
    @Nullable private Property definedProperty_;
    @Nullable private EntityKey entityKey_;
    @Nullable private Integer itemIndex_;
    @NonNull private StringList segments_ = StringList.empty;
    private int typeCode_ = DataType.PATH;

    protected DataPath() {
    }

    /** A path of the given path type code with the given segments (property names). */
    @NonNull
    public static DataPath withSegments(int typeCode, @NonNull StringList segments) {
        DataPath path = new DataPath();
        path.typeCode_ = typeCode;
        path.segments_ = segments;
        return path;
    }

    /** The path of {@code property} under {@code parent} (null for a top-level property). */
    @NonNull
    public static DataPath of(@Nullable DataPath parent, @NonNull Property property) {
        DataPath path = new DataPath();
        path.parentPath_ = parent;
        path.definedProperty_ = property;
        path.typeCode_ = DataType.PROPERTY_PATH;
        return path;
    }

    @NonNull
    public DataPath withKey(@NonNull EntityKey key) {
        DataPath path = copyStep();
        path.entityKey_ = key;
        return path;
    }

    private DataPath copyStep() {
        DataPath path = new DataPath();
        path.parentPath_ = parentPath_;
        path.definedProperty_ = definedProperty_;
        path.entityKey_ = entityKey_;
        path.itemIndex_ = itemIndex_;
        path.segments_ = segments_;
        path.typeCode_ = typeCode_;
        return path;
    }

    @Nullable
    public DataPath getParentPath() {
        return parentPath_;
    }

    @Nullable
    public Property getDefinedProperty() {
        return definedProperty_;
    }

    @Nullable
    public EntityKey getEntityKey() {
        return entityKey_;
    }

    @Nullable
    public Integer getItemIndex() {
        return itemIndex_;
    }

    @Override
    @NonNull
    public DataPath toPath() {
        return this;
    }

    @Override
    @NonNull
    public DataType getDataType() {
        DataType type = BasicTypes.singleton.byCode(typeCode_);
        return type == null ? BasicType.PROPERTY_PATH : type;
    }

    @Override
    public int getTypeCode() {
        return typeCode_;
    }

    /** The path in URL form, such as "Address/City" or "Items(1)/Product". */
    @Override
    @NonNull
    public String toString() {
        if (definedProperty_ == null) {
            return segments_.join("/");
        }
        StringBuilder buffer = new StringBuilder();
        if (parentPath_ != null) {
            buffer.append(parentPath_.toString()).append('/');
        }
        buffer.append(definedProperty_.getName());
        if (entityKey_ != null) {
            buffer.append(entityKey_.toString());
        }
        if (itemIndex_ != null) {
            buffer.append('(').append(itemIndex_).append(')');
        }
        return buffer.toString();
    }
}
