package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.core.UnexpectedException;

/**
 * An entity type metadata object.
 */
public class EntityType extends StructureType {
    /**
     * Placeholder with empty property lists, an empty map and empty custom paths. Its local and
     * qualified names are both "undefined", and it is not marked abstract.
     */
    @NonNull
    public static final EntityType undefined =
        createType(
            "undefined",
            PropertyList.empty,
            PropertyList.empty,
            "undefined",
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyMap.empty,
            CustomPathList.empty);

    /**
     * Root entity type named "Edm.EntityType". It is built like undefined but flagged abstract by
     * the last argument.
     */
    @NonNull
    public static final EntityType abstractBase =
        createAbstractType(
            "EntityType",
            PropertyList.empty,
            PropertyList.empty,
            "Edm.EntityType",
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyMap.empty,
            CustomPathList.empty, true);

    /**
     * Only isMedia_ is set here. Key properties, media property, subtypes and custom paths stay
     * null until their setters run, and getKeyProperties and getMediaProperty go through
     * CheckProperty.isDefined.
     */
    public EntityType(){
        super();
        isMedia_ = false;
    }

    /**
     * Gets the paths to custom OData metadata.
     *
     * @return the custom metadata paths for this type
     */
    @Nullable
    public CustomPathList getCustomPaths() {
        return customPaths_;
    }

    /**
     * Gets the key properties.
     *
     * @return the properties that are part of the entity key
     */
    @NonNull
    public PropertyList getKeyProperties() {
        return (PropertyList) CheckProperty.isDefined(this, "EntityType.keyProperties", keyProperties_);
    }

    /**
     * Gets a key property.
     *
     * @param name Name.
     * @return the key property with the given name
     */
    @NonNull
    public Property getKeyProperty(@NonNull final String name) {
        // The lookup uses the full property map. A property with this name that is not a key is
        // therefore rejected like a missing one, with UndefinedException.
        final Property result = getPropertyMap().get(name);
        if (result != null && result.isKey()) {
            return result;
        } else {
            throw UndefinedException.withMessage(CharBuffer.join5("Key property '", name, "' not found in entity type '", getQualifiedName(), "'."));
        }
    }

    /**
     * Gets the media property.
     *
     * @return the media property of this type
     */
    @NonNull
    public StreamProperty getMediaProperty() {
        return (StreamProperty) CheckProperty.isDefined(this, "EntityType.mediaProperty", mediaProperty_);
    }

    /**
     * Gets the direct subtypes.
     *
     * @return the direct subtypes, or null if none present
     * @see #getSupertype()
     */
    @Nullable
    public EntityTypeList getSubtypes() {
        return subtypes_;
    }

    /**
     * Gets the direct base type.
     *
     * @return the direct base type, or null if none present
     * @see #getSubtypes()
     */
    @Nullable
    public EntityType getSupertype() {
        final DataType base = get_base();
        // The base can be a DataType that is not an EntityType. That case yields null, so
        // hasSupertype() may be true while this returns null.
        if (base == null || base instanceof EntityType) {
            return (EntityType) base;
        } else {
            return null;
        }
    }

    /**
     * The indicator for direct subtypes.
     *
     * @return true if this type has direct subtypes
     * @see #getSubtypes()
     */
    public boolean hasSubtypes() {
        // A null subtype list counts as empty.
        return Default_empty_EntityTypeList.ifNull(getSubtypes()).length() != 0;
    }

    /**
     * The indicator for base type.
     *
     * @return true if the direct base type of this type is known
     */
    @SuppressWarnings("WeakerAccess")
    public boolean hasSupertype() {
        return get_base() != null;
    }


    /**
     * The indicator for media types.
     *
     * @return true if the type is media type
     */
    public boolean isMedia() {
        return isMedia_;
    }

    /**
     * Register a factory that instantiates values of this type.
     *
     * @param objectFactory Object factory.
     * @see #withFactory(ObjectFactory)
     * @see #setObjectFactoryWithClass(Class)
     */
    public void registerFactory(@NonNull final ObjectFactory objectFactory) {
        // Same effect as withFactory, without returning this.
        setObjectFactory(objectFactory);
    }

    @SuppressWarnings("WeakerAccess")
    public void setCustomPaths(@Nullable final CustomPathList value) {
        customPaths_ = value;
    }

    @SuppressWarnings("WeakerAccess")
    public void setKeyProperties(@NonNull final PropertyList value) {
        keyProperties_ = value;
    }

    public void setMedia(final boolean value) {
        isMedia_ = value;
    }

    public void setMediaProperty(@NonNull final StreamProperty value) {
        mediaProperty_ = value;
    }

    public void setSubtypes(@Nullable final EntityTypeList value) {
        subtypes_ = value;
    }

    @SuppressWarnings("WeakerAccess")
    public void setSupertype(@Nullable final EntityType value) {
        set_base(value);
    }

    public void setObjectFactoryWithClass(@NonNull final Class<? extends EntityValue> type) {
        // Each create() call builds a fresh instance through the class's no-argument constructor.
        // Unchecked exceptions pass through unchanged; checked ones, such as a failed reflective
        // instantiation, are wrapped in a RuntimeException and then in an UnexpectedException.
        setObjectFactory(new ObjectFactory() {
            @Override
            public Object create() {
                try {
                    return type.newInstance();
                } catch (final RuntimeException e) {
                    throw e;
                } catch (final Exception e) {
                    throw UnexpectedException.withCause(new RuntimeException(e));
                }
            }
        });
    }

    @Override
    public int getCode() {
        // Constant for every EntityType instance, whatever its name or properties.
        return DataType.ENTITY_VALUE;
    }

    /**
     * Gets the standard JSON-serialized representation.
     *
     * @return the standard JSON-serialized representation
     */
    @Override
    @NonNull
    public String toString() {
        // Holds only the type tag and the qualified name, not the properties.
        final AnyMap map = new AnyMap();
        map.set("@type", StringValue.of("EntityType"));
        map.set("name", StringValue.of(getQualifiedName()));
        return map.toString();
    }

    /**
     * Register a factory that instantiates values of this type, and return this type.
     *
     * @param objectFactory Object factory.
     * @return this
     * @see #registerFactory(ObjectFactory)
     */
    @NonNull
    public EntityType withFactory(@NonNull final ObjectFactory objectFactory) {
        setObjectFactory(objectFactory);
        return this;
    }



    /**
     * Arguments map to setters by position. The third sets stream properties, the fifth the
     * property list, the sixth structural properties and the seventh complex properties. The
     * custom path list may be null.
     */
    private static EntityType createType(
            @NonNull final String name,
            @NonNull final PropertyList keyProperties,
            @NonNull final PropertyList propertyList,
            @NonNull final String qualifiedName,
            @NonNull final PropertyList baseProperties,
            @NonNull final PropertyList ownProperties,
            @NonNull final PropertyList derivedProperties,
            @NonNull final PropertyList navigationProperties,
            @NonNull final PropertyMap propertyMap,
            @Nullable final CustomPathList customPath) {
        final EntityType result = new EntityType();
        result.setLocalName(name);
        result.setKeyProperties(keyProperties);
        result.setStreamProperties(propertyList);
        result.setQualifiedName(qualifiedName);
        result.setPropertyList(baseProperties);
        result.setStructuralProperties(ownProperties);
        result.setComplexProperties(derivedProperties);
        result.setNavigationProperties(navigationProperties);
        result.setPropertyMap(propertyMap);
        result.setCustomPaths(customPath);
        return result;
    }

    /**
     * Same steps and argument mapping as createType, plus the abstract flag. Both must be kept in
     * step when a property is added.
     */
    private static EntityType createAbstractType(
            @NonNull final String name,
            @NonNull final PropertyList keyProperties,
            @NonNull final PropertyList propertyList,
            @NonNull final String qualifiedName,
            @NonNull final PropertyList baseProperties,
            @NonNull final PropertyList ownProperties,
            @NonNull final PropertyList derivedProperties,
            @NonNull final PropertyList navigationProperties,
            @NonNull final PropertyMap propertyMap,
            @Nullable final CustomPathList customPath,
            final boolean isAbstract) {
        final EntityType result = new EntityType();
        result.setLocalName(name);
        result.setKeyProperties(keyProperties);
        result.setStreamProperties(propertyList);
        result.setQualifiedName(qualifiedName);
        result.setPropertyList(baseProperties);
        result.setStructuralProperties(ownProperties);
        result.setComplexProperties(derivedProperties);
        result.setNavigationProperties(navigationProperties);
        result.setPropertyMap(propertyMap);
        result.setCustomPaths(customPath);
        result.setAbstract(isAbstract);
        return result;
    }


    // Properties.

    // The key properties of this type.
    @NonNull
    private PropertyList keyProperties_;
    // The media property of this type.
    @NonNull
    private StreamProperty mediaProperty_;

    // Direct subtypes of this type.
    @Nullable
    private EntityTypeList subtypes_;

    // Items.

    // Path items in custom metadata relative to this type.
    @Nullable
    private CustomPathList customPaths_;

    /**
     * Independent of mediaProperty_: setMedia(true) does not assign a media property.
     */
    private boolean isMedia_;
}
