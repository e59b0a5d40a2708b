/*
 * Describes an OData complex type: its code, an optional supertype and subtypes, and the factory
 * that creates its ComplexValue instances. The supertype is kept in the inherited base field. The
 * private builders fill the inherited names, property lists and property map, and they are used
 * for two shared constants: an undefined placeholder and the abstract Edm.ComplexType root. A
 * factory can be given directly as an ObjectFactory, or as a class that is instantiated
 * reflectively.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.ObjectFactory;
import com.sap.cloud.mobile.odata.core.UnexpectedException;

import org.jetbrains.annotations.NotNull;

/**
 * <p>An OData complex type.</p>
 *
 * <p>Use the method => {@link #withFactory} or => {@link #registerFactory}
 * to provide a factory which instantiates the corresponding
 * => {@link ComplexValue}.</p>
 */
public class ComplexType extends StructureType {
    /**
     * Every complex type reports this same code, whatever its name.
     */
    public int getCode() {
        return DataType.COMPLEX_VALUE;
    }
    /**
     * <p>Optional list of subtypes.</p>
     */
    public @Nullable ComplexTypeList getSubtypes() {
        return subtypes_;
    }
    /**
     * <p>Optional supertype.</p>
     */
    public @Nullable ComplexType getSupertype() {
        DataType base = get_base();
        // The base may be some other DataType, so hasSupertype can be true while this returns
        // null.
        return base instanceof ComplexType ? (ComplexType)base : null;
    }
    /**
     * <p>Return whether this type has subtypes.</p>
     */
    public boolean hasSubtypes() {
        // A null subtype list counts as empty, giving false.
        return Default_empty_ComplexTypeList.ifNull(getSubtypes()).length() != 0;
    }
    /**
     * <p>Return whether this type has a supertype.</p>
     */
    public boolean hasSupertype() {
        return get_base() != null;
    }
    /**
     * <p>Register a factory for {@link ComplexValue} objects of this type.</p>
     */
    public void registerFactory(@NonNull @NotNull ObjectFactory factory) {
        // Same effect as withFactory, but without returning the type for chaining.
        setObjectFactory(factory);
    }
    /**
     * <p>Optional list of subtypes.</p>
     */
    public void setSubtypes(@Nullable ComplexTypeList subtypes) {
        subtypes_ = subtypes;
    }
    /**
     * <p>Optional supertype.</p>
     */
    public void setSupertype(@Nullable ComplexType supertype) {
        set_base(supertype);
    }
    @Override
    public @NonNull @NotNull String toString() {
        // Produces a map text with an @type of ComplexType and the qualified name, for example
        // name Edm.ComplexType for abstractBase.
        AnyMap map = new AnyMap();
        map.set("@type", StringValue.of("ComplexType"));
        map.set("name", StringValue.of(getQualifiedName()));
        return map.toString();
    }
    /**
     * <p>Register a factory for {@link ComplexValue} objects of this type
     * and return this type.</p>
     *
     * <p>Parameters:</p>
     *
     * <dl>
     * <dt>factory</dt>
     * <dd>A factory for a ComplexValue object.</dd>
     * </dl>
     *
     */
    public @NonNull @NotNull ComplexType withFactory(@NonNull @NotNull ObjectFactory factory) {
        setObjectFactory(factory);
        return this;
    }
    /**
     * Fills every inherited name and property collection, and leaves the abstract flag at its
     * default.
     */
    static private @NonNull @NotNull ComplexType newComplexType(
        @NonNull @NotNull String localName,
        @NonNull @NotNull PropertyList streamProperties,
        @NonNull @NotNull String qualifiedName,
        @NonNull @NotNull PropertyList propertyList,
        @NonNull @NotNull PropertyList structuralProperties,
        @NonNull @NotNull PropertyList complexProperties,
        @NonNull @NotNull PropertyList navigationProperties,
        @NonNull @NotNull PropertyMap propertyMap) {
        ComplexType self = new ComplexType();
        self.setLocalName(localName);
        self.setStreamProperties(streamProperties);
        self.setQualifiedName(qualifiedName);
        self.setPropertyList(propertyList);
        self.setStructuralProperties(structuralProperties);
        self.setComplexProperties(complexProperties);
        self.setNavigationProperties(navigationProperties);
        self.setPropertyMap(propertyMap);
        return self;
    }
    /**
     * Same as the newComplexType above, but also sets the abstract flag.
     */
    static private @NonNull @NotNull ComplexType newComplexType(
        @NonNull @NotNull String localName,
        @NonNull @NotNull PropertyList streamProperties,
        @NonNull @NotNull String qualifiedName,
        @NonNull @NotNull PropertyList propertyList,
        @NonNull @NotNull PropertyList structuralProperties,
        @NonNull @NotNull PropertyList complexProperties,
        @NonNull @NotNull PropertyList navigationProperties,
        @NonNull @NotNull PropertyMap propertyMap,
        boolean abstract_) {
        ComplexType self = new ComplexType();
        self.setLocalName(localName);
        self.setStreamProperties(streamProperties);
        self.setQualifiedName(qualifiedName);
        self.setPropertyList(propertyList);
        self.setStructuralProperties(structuralProperties);
        self.setComplexProperties(complexProperties);
        self.setNavigationProperties(navigationProperties);
        self.setPropertyMap(propertyMap);
        self.setAbstract(abstract_);
        return self;
    }
    /**
     * Placeholder type with empty property lists and map, whose local and qualified names are both
     * undefined.
     */
    static public final @NonNull @NotNull ComplexType undefined
        = newComplexType(
            "undefined",
            PropertyList.empty,
            "undefined",
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyMap.empty);
    /**
     * Abstract root complex type, qualified as Edm.ComplexType, with no properties of its own.
     */
    static public final @NonNull @NotNull ComplexType abstractBase
        = newComplexType(
            "ComplexType",
            PropertyList.empty,
            "Edm.ComplexType",
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyList.empty,
            PropertyMap.empty,
            true);
    /**
     * Stays null until setSubtypes is called. setSupertype and setSubtypes each change only their
     * own link, so the caller has to keep supertype and subtype lists consistent.
     */
    private @Nullable ComplexTypeList subtypes_;
    /**
     * Each create call builds a new instance through Class.newInstance, so cls needs an accessible
     * no-argument constructor.
     */
    public void setObjectFactoryWithClass(@NonNull @NotNull final Class<? extends ComplexValue> cls){
        setObjectFactory(new ObjectFactory() {
            public Object create() {
                try {
                    return cls.newInstance();
                }
                catch (RuntimeException e) {
                    // Runtime exceptions pass through unchanged, while checked ones such as
                    // InstantiationException are wrapped in a RuntimeException and handed to
                    // UnexpectedException.withCause.
                    throw e;
                }
                catch (Exception e) {
                    throw UnexpectedException.withCause((new RuntimeException(e)));
                }
            }
        });
    }
}
