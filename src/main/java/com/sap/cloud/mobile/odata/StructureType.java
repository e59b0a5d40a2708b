/*
 * Abstract base for data types that have named properties. It holds their property lists and map,
 * names, flags, an optional object factory and annotations that are created on first use. Most
 * state is filled in through setters after construction. The getters for complex, navigation,
 * stream, structural and the full property list and map go through CheckProperty.isDefined, so
 * reading one before its setter has run reports an error. getProperty resolves a slash-separated
 * path through the property map and recurses into nested structure types.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.CheckProperty;
import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.UndefinedException;

import org.jetbrains.annotations.NotNull;

public abstract class
StructureType extends DataType {
    public @NotNull Annotation
    getAnnotation(@NotNull final String name) {
        // A missing annotation name is handled by getRequiredForCaller, which is given this type
        // as the caller.
        return getAnnotations().getRequiredForCaller(name, this);
    }

    // getAnnotations().values()
    public @NotNull AnnotationList
    getAnnotationList() {
        return getAnnotations().values();
    }

    // getAnnotations()
    public @NotNull AnnotationMap
    getAnnotationMap() {
        return getAnnotations();
    }

    public @NotNull AnnotationMap
    getAnnotations() {
        // The first call creates an empty map and later calls return that same instance, so
        // annotations added through it are kept.
        if (_annotations == null) {
            _annotations = new AnnotationMap();
        }
        return _annotations;
    }

    public boolean
    getCanBeRemoved() {
        return canBeRemoved_;
    }

    public @NotNull PropertyList
    getComplexProperties() {
        return (PropertyList) CheckProperty.isDefined(this, "StructureType.complexProperties", complexProperties_);
    }

    public @NotNull PropertyList
    getExtensionProperties() {
        // Unlike the other property lists, this one starts as an empty PropertyList, so it needs
        // no isDefined check.
        return extensionProperties_;
    }

    public @NotNull String
    getLocalName() {
        return localName_;
    }

    @Override
    public @NotNull String
    getName() {
        // Returns the qualified name, not the local name.
        return getQualifiedName();
    }

    public @NotNull PropertyList
    getNavigationProperties() {
        return (PropertyList) CheckProperty.isDefined(this, "StructureType.navigationProperties", navigationProperties_);
    }

    public @Nullable ObjectFactory
    getObjectFactory() {
        return objectFactory_;
    }

    // Resolves a '/'-separated property path, descending into structured (or list item) types
    public @NotNull Property
    getProperty(@NotNull final String path) {
        // For example, "Address/City" splits into "Address" and "City". "Address" is looked up in
        // this type's map, and because a segment remains, "City" is resolved in that property's
        // type.
        StringList pathSegments = StringList.split(path, "/");
        final String propertyName = pathSegments.get(0);
        Property property = getPropertyMap().get(propertyName);
        // An unknown first segment throws UndefinedException naming the full path and whether this
        // type is complex or an entity.
        if (property == null) {
            throw UndefinedException.withMessage(CharBuffer.join8(
                "Property '", path, "' not found in", isComplex() ? " complex" : "", isEntity() ? " entity" : "",
                " type '", getQualifiedName(), "'."
            ));
        }
        else if (pathSegments.length() > 1) {
            DataType dataType = property.getType();
            // A collection-valued property is resolved through its item type.
            if (dataType.isList()) {
                dataType = dataType.getItemType();
            }
            if (dataType instanceof StructureType) {
                StructureType structureType = (StructureType)dataType;
                // The first segment is removed from the local split list, and the rest is joined
                // with "/" for the recursive call, so each level consumes one segment.
                pathSegments.removeFirst();
                return structureType.getProperty(pathSegments.join("/"));
            }
            // Reached when segments remain but the property's type, or its item type, is not a
            // StructureType.
            throw UndefinedException.withMessage(CharBuffer.join2(
                CharBuffer.join5("Property '", path, "' cannot be resolved in type ",
                    isComplex() ? " complex" : "", isEntity() ? " entity" : ""),
                CharBuffer.join6(" type '", getQualifiedName(), "'",
                    " as it resolves to a non-structural type '", dataType.getName(), "' with path remaining."
                )
            ));
        }
        // A single-segment path returns the property found directly in this type's map.
        return property;
    }

    public @NotNull PropertyList
    getPropertyList() {
        return (PropertyList) CheckProperty.isDefined(this, "StructureType.propertyList", propertyList_);
    }

    public @NotNull PropertyMap
    getPropertyMap() {
        return (PropertyMap) CheckProperty.isDefined(this, "StructureType.propertyMap", propertyMap_);
    }

    public @NotNull String
    getQualifiedName() {
        return qualifiedName_;
    }

    public @NotNull PropertyList
    getStreamProperties() {
        return (PropertyList) CheckProperty.isDefined(this, "StructureType.streamProperties", streamProperties_);
    }

    public @NotNull PropertyList
    getStructuralProperties() {
        return (PropertyList) CheckProperty.isDefined(this, "StructureType.structuralProperties", structuralProperties_);
    }

    public boolean
    isAbstract() {
        return isAbstract_;
    }

    public boolean
    isExtension() {
        return isExtension_;
    }

    public boolean
    isInferred() {
        return isInferred_;
    }

    public boolean
    isOpenType() {
        return isOpenType_;
    }

    public boolean
    isRemoved() {
        return isRemoved_;
    }

    public void
    setAbstract(final boolean newValue) {
        isAbstract_ = newValue;
    }

    public void
    setCanBeRemoved(final boolean newValue) {
        canBeRemoved_ = newValue;
    }

    public void
    setComplexProperties(@NotNull final PropertyList newValue) {
        complexProperties_ = newValue;
    }

    public void
    setExtension(final boolean newValue) {
        isExtension_ = newValue;
    }

    public void
    setExtensionProperties(@NotNull final PropertyList newValue) {
        extensionProperties_ = newValue;
    }

    public void
    setInferred(final boolean newValue) {
        isInferred_ = newValue;
    }

    public void
    setLocalName(@NotNull final String newValue) {
        localName_ = newValue;
    }

    public void
    setNavigationProperties(@NotNull final PropertyList newValue) {
        navigationProperties_ = newValue;
    }

    // The object factory for this type
    public void
    setObjectFactory(@Nullable final ObjectFactory newValue) {
        objectFactory_ = newValue;
    }

    public void
    setOpenType(final boolean newValue) {
        isOpenType_ = newValue;
    }

    public void
    setPropertyList(@NotNull final PropertyList newValue) {
        propertyList_ = newValue;
    }

    public void
    setPropertyMap(@NotNull final PropertyMap newValue) {
        propertyMap_ = newValue;
    }

    public void
    setQualifiedName(@NotNull final String newValue) {
        qualifiedName_ = newValue;
    }

    public void
    setRemoved(final boolean newValue) {
        isRemoved_ = newValue;
    }

    public void
    setStreamProperties(@NotNull final PropertyList newValue) {
        streamProperties_ = newValue;
    }

    public void
    setStructuralProperties(@NotNull final PropertyList newValue) {
        structuralProperties_ = newValue;
    }


    // Created lazily by getAnnotations()
    @Nullable
    private AnnotationMap _annotations;

    /**
     * All boolean flags start out false.
     */
    private boolean canBeRemoved_ = false;

    private boolean isRemoved_ = false;

    /**
     * The property lists and map without an initializer stay null until their setters run, and
     * their getters fail through isDefined until then.
     */
    @NotNull
    private PropertyList complexProperties_;

    @NotNull
    private PropertyList extensionProperties_ = new PropertyList();

    @NotNull
    private String localName_ = "";

    private boolean isAbstract_ = false;

    private boolean isExtension_ = false;

    private boolean isInferred_ = false;

    private boolean isOpenType_ = false;

    @Nullable
    private ObjectFactory objectFactory_;

    @NotNull
    private PropertyList navigationProperties_;

    @NotNull
    private PropertyList propertyList_;

    /**
     * getProperty looks up path segments here, so this must be set before any path is resolved.
     */
    @NotNull
    private PropertyMap propertyMap_;

    @NotNull
    private String qualifiedName_ = "";

    @NotNull
    private PropertyList streamProperties_;

    @NotNull
    private PropertyList structuralProperties_;
}
