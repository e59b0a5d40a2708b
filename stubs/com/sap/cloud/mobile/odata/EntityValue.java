// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.EntityValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;
import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.UndefinedException;

/**
 * A value of an entity type: the property values (StructureBase), and what the service says
 * about the entity: its entity set, its links, entity tag, media stream, and its change state
 * (new, created, updated, deleted, and the old values for change tracking).
 */
public class EntityValue extends StructureBase {
    @NonNull private EntityType entityType_;
    @Nullable private EntitySet entitySet_;
    @Nullable private String editLink_;
    @Nullable private String readLink_;
    @Nullable private String entityID_;
    @Nullable private String entityTag_;
    @Nullable private String canonicalURL_;
    @Nullable private StreamLink mediaStream_;
    @Nullable private EntityValue oldEntity_;
    @Nullable private EntityValue parentEntity_;
    @Nullable private Property parentProperty_;
    private long systemFlags_;
    private boolean new_;
    private boolean created_;
    private boolean updated_;
    private boolean deleted_;
    private boolean binding_;
    private boolean changedBindings_;

    /** A new value of {@code type}; with {@code withDefaults} its properties get their default values. */
    public EntityValue(boolean withDefaults, @NonNull EntityType type) {
        entityType_ = type;
        dataInit();
        if (type.isMedia()) {
            mediaStream_ = new StreamLink();
            mediaStream_.setOwningType(type);
        }
        if (withDefaults) {
            setDefaultValues();
        }
    }

    /** A new value of {@code type}, of the proxy class registered for the type if there is one. */
    @NonNull
    public static EntityValue ofType(@NonNull EntityType type) {
        ObjectFactory factory = type.getObjectFactory();
        if (factory != null) {
            return castRequired(factory.create());
        }
        return new EntityValue(false, type);
    }

    @NonNull
    public static EntityValue castRequired(@Nullable Object value) {
        if (!(value instanceof EntityValue)) {
            throw CastException.cannotCast(value, "com.sap.cloud.mobile.odata.EntityValue");
        }
        return (EntityValue) value;
    }

    @Nullable
    public static EntityValue castOptional(@Nullable Object value) {
        return value == null ? null : castRequired(value);
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return entityType_;
    }

    @NonNull
    public EntityType getEntityType() {
        return entityType_;
    }

    /** Changes the type (such as to a derived type read from the service). */
    public void setEntityType(@NonNull EntityType type) {
        entityType_ = type;
        fixInferred();
    }

    @NonNull
    public EntitySet getEntitySet() {
        return entitySet_ == null ? EntitySet.undefined : entitySet_;
    }

    public boolean hasEntitySet() {
        return entitySet_ != null;
    }

    public void setEntitySet(@Nullable EntitySet value) {
        entitySet_ = value;
    }

    /** Sets the entity set; returns this entity. */
    @NonNull
    public EntityValue inSet(@NonNull EntitySet set) {
        entitySet_ = set;
        return this;
    }

    /** The values of the key properties. */
    @NonNull
    public EntityKey getEntityKey() {
        EntityKey key = new EntityKey();
        PropertyList keys = entityType_.getKeyProperties();
        for (int i = 0; i < keys.length(); i++) {
            Property property = keys.get(i);
            DataValue value = getOptionalValue(property);
            if (value != null) {
                key.with(property.getName(), value);
            }
        }
        return key;
    }

    /** Whether every key property has a value. */
    public boolean hasKey() {
        PropertyList keys = entityType_.getKeyProperties();
        if (keys.length() == 0) {
            return false;
        }
        for (int i = 0; i < keys.length(); i++) {
            if (!hasDataValue(keys.get(i)) || getOptionalValue(keys.get(i)) == null) {
                return false;
            }
        }
        return true;
    }

    /** Whether two entities have equal keys. */
    public static boolean equalKeys(@NonNull EntityValue a, @NonNull EntityValue b) {
        return a.getEntityKey().equals(b.getEntityKey());
    }

    /** Copies the key property values of {@code from} into this entity. */
    public void copyKey(@NonNull EntityValue from) {
        PropertyList keys = entityType_.getKeyProperties();
        for (int i = 0; i < keys.length(); i++) {
            Property property = keys.get(i);
            setDataValue(property, from.getOptionalValue(property));
        }
    }

    /** A copy of this entity: same type, set, links and state, with copies of mutable values. */
    @NonNull
    public EntityValue copyEntity() {
        EntityValue copy = ofType(entityType_);
        copyInto(copy);
        return copy;
    }

    void copyInto(@NonNull EntityValue copy) {
        PropertyList properties = entityType_.getPropertyList();
        for (int i = 0; i < properties.length(); i++) {
            Property property = properties.get(i);
            if (hasDataValue(property) && !property.isRemoved()) {
                copy.setDataValue(property, cloneMutable(getOptionalValue(property)));
            }
        }
        copy.copyDynamicProperties(this);
        copy.entitySet_ = entitySet_;
        copy.editLink_ = editLink_;
        copy.readLink_ = readLink_;
        copy.entityID_ = entityID_;
        copy.entityTag_ = entityTag_;
        copy.canonicalURL_ = canonicalURL_;
        copy.systemFlags_ = systemFlags_;
        copy.new_ = new_;
        copy.created_ = created_;
        copy.updated_ = updated_;
        copy.deleted_ = deleted_;
        copy.setValuePath(getValuePath());
    }

    /** The entity as it was before the changes tracked since rememberOld, or this entity. */
    @NonNull
    public EntityValue getOldEntity() {
        return oldEntity_ == null ? this : oldEntity_;
    }

    /** Keeps a copy of the current values, so that later changes can be told (hasChangedPropertiesForUpdate). */
    public void rememberOld() {
        oldEntity_ = copyEntity();
    }

    /** Whether some property value differs from the remembered old values (true if none were remembered). */
    public boolean hasChangedPropertiesForUpdate() {
        if (oldEntity_ == null) {
            return true;
        }
        PropertyList properties = entityType_.getStructuralProperties();
        for (int i = 0; i < properties.length(); i++) {
            if (hasChangedProperty(properties.get(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the property's value differs from the remembered old one (true if none were remembered). */
    public boolean hasChangedProperty(@NonNull Property property) {
        if (oldEntity_ == null) {
            return true;
        }
        DataValue now = hasDataValue(property) ? getOptionalValue(property) : null;
        DataValue then = oldEntity_.hasDataValue(property) ? oldEntity_.getOptionalValue(property) : null;
        return now == null ? then != null : !now.equals(then);
    }

    @Nullable public String getEditLink() { return editLink_; }
    public void setEditLink(@Nullable String value) { editLink_ = value; }
    @Nullable public String getReadLink() { return readLink_; }
    public void setReadLink(@Nullable String value) { readLink_ = value; }
    @Nullable public String getEntityID() { return entityID_; }
    public void setEntityID(@Nullable String value) { entityID_ = value; }
    @Nullable public String getEntityTag() { return entityTag_; }
    public void setEntityTag(@Nullable String value) { entityTag_ = value; }
    @Nullable String get_canon() { return canonicalURL_; }
    void set_canon(@Nullable String value) { canonicalURL_ = value; }
    public long getSystemFlags() { return systemFlags_; }
    public void setSystemFlags(long value) { systemFlags_ = value; }
    public void setNew(boolean value) { new_ = value; }
    public boolean isCreated() { return created_; }
    public void setCreated(boolean value) { created_ = value; }
    public boolean isUpdated() { return updated_; }
    public void setUpdated(boolean value) { updated_ = value; }
    public boolean isDeleted() { return deleted_; }
    public void setDeleted(boolean value) { deleted_ = value; }
    public boolean isBinding() { return binding_; }
    public void setChangedBindings(boolean value) { changedBindings_ = value; }
    @Nullable public EntityValue getParentEntity() { return parentEntity_; }
    public void setParentEntity(@Nullable EntityValue value) { parentEntity_ = value; }
    @Nullable public Property getParentProperty() { return parentProperty_; }
    public void setParentProperty(@Nullable Property value) { parentProperty_ = value; }

    /** The media stream of a media entity. */
    @NonNull
    public StreamLink getMediaStream() {
        if (mediaStream_ == null) {
            throw UndefinedException.withMessage("Entity type '" + entityType_.getQualifiedName() + "' is not a media type.");
        }
        return mediaStream_;
    }

    @Override
    @NonNull
    DataValue copyIfMutable() {
        return copyEntity();
    }

    @Override
    @NonNull
    public String toString() {
        return ToJSON.entity(this);
    }
}
