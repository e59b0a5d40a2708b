/*
 * Holds a service model read from CSDL: keyed maps of schemas, entity, complex, enum and simple
 * types, entity sets, singletons, containers, data methods and annotations, plus source text,
 * version and capability flags that callers fill in through setters. Named lookups read these maps
 * and throw UndefinedException on a miss, with entity set and singleton lookups trying the primary
 * map first and a separate lookup map second. resolveEntity uses the lookup sets and each set's
 * path bindings to attach entity sets to an entity and to what it reaches through navigation
 * properties. An owner list is kept under a lock on the instance, and a static helper strips
 * server-only annotated elements from an XML tree in place.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.Annotation;
import com.sap.cloud.mobile.odata.AnnotationTermMap;
import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.ComplexTypeMap;
import com.sap.cloud.mobile.odata.DataMethod;
import com.sap.cloud.mobile.odata.DataMethodMap;
import com.sap.cloud.mobile.odata.DataSchema;
import com.sap.cloud.mobile.odata.DataSchemaList;
import com.sap.cloud.mobile.odata.DataSchemaMap;
import com.sap.cloud.mobile.odata.DataServiceException;
import com.sap.cloud.mobile.odata.DataType;
import com.sap.cloud.mobile.odata.DataTypeMap;
import com.sap.cloud.mobile.odata.DataValue;
import com.sap.cloud.mobile.odata.EntityContainer;
import com.sap.cloud.mobile.odata.EntityContainerMap;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntitySetMap;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.EntityTypeMap;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.EnumType;
import com.sap.cloud.mobile.odata.EnumTypeMap;
import com.sap.cloud.mobile.odata.ObjectList;
import com.sap.cloud.mobile.odata.PathAnnotationsMap;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.PropertyList;
import com.sap.cloud.mobile.odata.SimpleType;
import com.sap.cloud.mobile.odata.SimpleTypeMap;
import com.sap.cloud.mobile.odata.StringList;
import com.sap.cloud.mobile.odata.StringMap;
import com.sap.cloud.mobile.odata.core.DebugConsole;
import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.NullableObject;
import com.sap.cloud.mobile.odata.core.ObjectFunction;
import com.sap.cloud.mobile.odata.core.StringFunction;
import com.sap.cloud.mobile.odata.core.StringOperator;
import com.sap.cloud.mobile.odata.core.UndefinedException;
import com.sap.cloud.mobile.odata.xml.XmlDocument;
import com.sap.cloud.mobile.odata.xml.XmlElement;
import com.sap.cloud.mobile.odata.xml.XmlNode;
import com.sap.cloud.mobile.odata.xml.XmlNodeList;

public class CsdlDocument {
    
    /**
     * Adds the owner only when no stored entry already matches it under NullableObject.hasValue,
     * so calling this twice with the same owner leaves one entry. The search and the add run under
     * the same lock as getOwners and removeOwner, so those methods cannot interleave with them.
     */
    public void addOwner(@NonNull Object owner) {
        synchronized (this) {
            CsdlOwnerList owners = get_owners();
            int count = owners.length();
            for (int i = 0; i < count; i++) {
                CsdlOwner each = owners.get(i);
                if (NullableObject.hasValue(each.getReference(), owner)) {
                    return;
                }
            }
            get_owners().add(createOwner(owner));
        }
    }
    
    /**
     * Returns true only when the annotation has a value and that value's data type is the very
     * DataType instance given as expected. A missing value yields false with no warning, while a
     * mismatched type logs a warning naming the term, target, value and both type names, then
     * yields false.
     */
    private boolean checkAnnotation(
        @NonNull String target,
        @NonNull Annotation annotation,
        @NonNull DataType expected
    ) {
        DataValue value = annotation.getValue();
        if (value != null) {
            DataType actual = value.getDataType();
            // Compared by reference, so two distinct DataType objects that share a name still
            // count as a mismatch.
            if (actual != expected) {
                String termName = annotation.getTerm().getQualifiedName();
                String actualName = actual.getName();
                String expectedName = expected.getName();
                DebugConsole.warn(
                    "Ignoring annotation " +
                        termName +
                        " for " +
                        target +
                        " because of unexpected value: " +
                        ObjectFunction.toString(value) +
                        " (type " +
                        actualName +
                        ", expected " +
                        expectedName +
                        ")."
                );
                return false;
            }
            return true;
        }
        return false;
    }
    
    /**
     * Returns true when this element has a direct Annotation child whose Term starts with a
     * server-only prefix, telling the caller to drop the element. Otherwise it recurses into each
     * child element, rebuilds its own child list without the children that reported true, and
     * returns false. For example, with namespace "Demo", a child element carrying an Annotation
     * with Term "Demo.ServerOnly" is removed from its parent together with its whole subtree.
     */
    private static boolean dropServerOnlyElements(@Nullable String namespace, @NonNull XmlElement element) {
        boolean drop;
        StringList prefixes = new StringList();
        // The fixed server prefix is checked for every call; with a null namespace it is the only
        // prefix.
        prefixes.add("com.sap.cloud.server.odata.sql.v1.ServerOnly");
        if (namespace != null) {
            prefixes.add(namespace + ".ServerOnly");
        }
        XmlNodeList children = element.getChildNodes();
        XmlNodeList newChildren = new XmlNodeList();
        int count = children.length();
        for (int i = 0; i < count; i++) {
            XmlNode child = children.get(i);
            if (child instanceof XmlElement) {
                XmlElement childElement = (XmlElement)child;
                // Matched by local name only, so an Annotation element is tested whatever XML
                // namespace prefix it has.
                if (StringOperator.equal(childElement.getLocalName(), "Annotation")) {
                    String term = childElement.getAttribute("Term");
                    // An Annotation without a Term attribute never causes a drop.
                    if (term != null) {
                        int prefixCount = prefixes.length();
                        for (int p = 0; p < prefixCount; p++) {
                            String prefix = prefixes.get(p);
                            // A prefix test, not equality: with namespace "Demo" a Term of
                            // "Demo.ServerOnly.Extra" also matches.
                            if (StringFunction.startsWith(term, prefix)) {
                                // Returning here stops the scan before this element's child list
                                // is rebuilt; the caller then leaves this element out of its own
                                // rebuilt list.
                                return true;
                            }
                        }
                    }
                }
                // A child element is kept only when its own recursive call returns false, and by
                // then its descendants have already been filtered.
                drop = dropServerOnlyElements(namespace, childElement);
            }
            else {
                // Text and other non-element nodes are always kept.
                drop = false;
            }
            if (!drop) {
                newChildren.add(child);
            }
        }
        // The child list is replaced even when nothing was dropped; kept nodes stay in their
        // original order.
        element.setChildNodes(newChildren);
        return false;
    }
    
    public static @NonNull XmlDocument excludingServerOnlyElements(
        @Nullable String namespace,
        @NonNull XmlDocument document
    ) {
        // The flag for the root is discarded, so the root element itself is never removed; if the
        // root carries a server-only annotation, its children are left unfiltered.
        boolean drop = dropServerOnlyElements(namespace, document.getRootElement());
        Ignore.valueOf_boolean(drop);
        // The same document instance is returned, modified in place.
        return document;
    }
    
    public @NonNull AnnotationTermMap getAnnotationTerms() {
        return annotationTerms_;
    }
    
    public @NonNull DataTypeMap getBuiltinTypes() {
        return builtinTypes_;
    }
    
    public boolean getCanChangeAnything() {
        return canChangeAnything_;
    }
    
    public boolean getCanRemoveAnything() {
        return canRemoveAnything_;
    }
    
    /**
     * Unlike getComplexTypes().get, a missing name throws UndefinedException instead of returning
     * null; the schema, entity, enum and simple type getters below follow the same pattern.
     */
    public @NonNull ComplexType getComplexType(@NonNull String name) {
        ComplexType type = getComplexTypes().get(name);
        if (type == null) {
            throw UndefinedException.withMessage("Undefined complex type: " + name + ".");
        }
        return type;
    }
    
    public @NonNull ComplexTypeMap getComplexTypes() {
        return complexTypes_;
    }
    
    /**
     * Resolves against the lookup method map, not getDataMethods, so a method held only in the
     * latter is reported as undefined.
     */
    public @NonNull DataMethod getDataMethod(@NonNull String name) {
        DataMethod method = getLookupMethods().get(name);
        if (method == null) {
            throw UndefinedException.withMessage("Undefined data method: " + name + ".");
        }
        return method;
    }
    
    public @NonNull DataMethodMap getDataMethods() {
        return dataMethods_;
    }
    
    public @NonNull DataSchema getDataSchema(@NonNull String name) {
        DataSchema schema = getDataSchemas().get(name);
        if (schema == null) {
            throw UndefinedException.withMessage("Undefined data schema: " + name + ".");
        }
        return schema;
    }
    
    public @NonNull DataSchemaMap getDataSchemas() {
        return dataSchemas_;
    }
    
    public @Nullable EntityContainer getDefaultContainer() {
        return defaultContainer_;
    }
    
    public @NonNull EntityContainerMap getEntityContainers() {
        return entityContainers_;
    }
    
    /**
     * The primary entity set map wins when both maps hold the name. The lookup map is consulted
     * only on a miss, and UndefinedException follows only when both maps miss.
     */
    public @NonNull EntitySet getEntitySet(@NonNull String qualifiedName) {
        EntitySet set = getEntitySets().get(qualifiedName);
        if (set == null) {
            set = getLookupSets().get(qualifiedName);
        }
        if (set == null) {
            throw UndefinedException.withMessage("Undefined entity set: " + qualifiedName + ".");
        }
        return set;
    }
    
    public @NonNull EntitySetMap getEntitySets() {
        return entitySets_;
    }
    
    public @NonNull EntityType getEntityType(@NonNull String name) {
        EntityType type = getEntityTypes().get(name);
        if (type == null) {
            throw UndefinedException.withMessage("Undefined entity type: " + name + ".");
        }
        return type;
    }
    
    public @NonNull EntityTypeMap getEntityTypes() {
        return entityTypes_;
    }
    
    public @NonNull EnumType getEnumType(@NonNull String name) {
        EnumType type = getEnumTypes().get(name);
        if (type == null) {
            throw UndefinedException.withMessage("Undefined enum type: " + name + ".");
        }
        return type;
    }
    
    public @NonNull EnumTypeMap getEnumTypes() {
        return enumTypes_;
    }
    
    public @NonNull DataMethodMap getLookupMethods() {
        return lookupMethods_;
    }
    
    public @NonNull EntitySetMap getLookupSets() {
        return lookupSets_;
    }
    
    public @NonNull EntitySetMap getLookupSingletons() {
        return lookupSingletons_;
    }
    
    public @Nullable DataSchema getMainSchema() {
        return mainSchema_;
    }
    
    public @Nullable String getOriginalText() {
        return originalText_;
    }
    
    /**
     * Returns a fresh list built under the lock, so later adds or removes do not change it;
     * entries whose reference is null are left out.
     */
    public @NonNull ObjectList getOwners() {
        synchronized (this) {
            ObjectList result = new ObjectList();
            CsdlOwnerList owners = get_owners();
            int count = owners.length();
            for (int i = 0; i < count; i++) {
                CsdlOwner owner = owners.get(i);
                Object reference = owner.getReference();
                if (reference != null) {
                    result.add(reference);
                }
            }
            return result;
        }
    }
    
    public @NonNull PathAnnotationsMap getPathAnnotations() {
        return pathAnnotations_;
    }
    
    public @Nullable String getProxyVersion() {
        return proxyVersion_;
    }
    
    public @Nullable String getResolvedText() {
        return resolvedText_;
    }
    
    public @NonNull SimpleType getSimpleType(@NonNull String name) {
        SimpleType type = getSimpleTypes().get(name);
        if (type == null) {
            throw UndefinedException.withMessage("Undefined simple type: " + name + ".");
        }
        return type;
    }
    
    public @NonNull SimpleTypeMap getSimpleTypes() {
        return simpleTypes_;
    }
    
    /**
     * Same two-step search as getEntitySet, over the singletons map first and the lookup
     * singletons second.
     */
    public @NonNull EntitySet getSingleton(@NonNull String qualifiedName) {
        EntitySet singleton = getSingletons().get(qualifiedName);
        if (singleton == null) {
            singleton = getLookupSingletons().get(qualifiedName);
        }
        if (singleton == null) {
            throw UndefinedException.withMessage("Undefined singleton: " + qualifiedName + ".");
        }
        return singleton;
    }
    
    public @NonNull EntitySetMap getSingletons() {
        return singletons_;
    }
    
    public @NonNull StringMap getTopAliases() {
        return topAliases_;
    }
    
    public @NonNull CsdlReferenceList getTopReferences() {
        return topReferences_;
    }
    
    public @NonNull DataSchemaList getTopSchemas() {
        return topSchemas_;
    }
    
    public boolean getTrackChanges() {
        return trackChanges_;
    }
    
    public int getVersionCode() {
        return versionCode_;
    }
    
    public @NonNull String getVersionText() {
        return versionText_;
    }
    
    public @NonNull StringMap getXmlNamespaces() {
        return xmlNamespaces_;
    }
    
    /**
     * Package-level access to the raw owner list; callers of this accessor get none of the locking
     * used by the synchronized methods.
     */
    @NonNull CsdlOwnerList get_owners() {
        return _owners_;
    }
    
    public boolean hasGeneratedProxies() {
        return hasGeneratedProxies_;
    }
    
    public boolean hasOpenEnumerations() {
        return hasOpenEnumerations_;
    }
    
    /**
     * Removes the first entry matching the owner and stops. Since addOwner stores no duplicates,
     * at most one entry goes, and an unknown owner leaves the list unchanged.
     */
    public void removeOwner(@NonNull Object owner) {
        synchronized (this) {
            CsdlOwnerList owners = get_owners();
            int count = owners.length();
            for (int i = 0; i < count; i++) {
                CsdlOwner each = owners.get(i);
                if (NullableObject.hasValue(each.getReference(), owner)) {
                    get_owners().removeAt(i);
                    return;
                }
            }
        }
    }
    
    /**
     * Attaches entity sets from the top down. An entity without a set gets the lookup set
     * registered under its type's qualified name, or a DataServiceException if none is registered.
     * Then, for each navigation property that holds a value and has a path binding under its name
     * in the entity's set, each related entity without a set is placed in the bound set and
     * resolved the same way, so one call covers a whole loaded graph.
     */
    public void resolveEntity(@NonNull EntityValue entity) {
        EntityType type = entity.getEntityType();
        EntitySet set = entity.getEntitySet();
        // Compared by reference with the undefined sentinel; an entity that already has a set
        // keeps it and skips the type lookup.
        if (set == EntitySet.undefined) {
            set = getLookupSets().get(type.getQualifiedName());
            if (set != null) {
                entity.inSet(set);
            }
            else {
                String name = type.getQualifiedName();
                throw DataServiceException.withMessage("Entity of type " + name + " belongs to unknown entity set.");
            }
        }
        PropertyList navigationProperties = type.getNavigationProperties();
        int count = navigationProperties.length();
        for (int i = 0; i < count; i++) {
            Property property = navigationProperties.get(i);
            if (entity.hasDataValue(property)) {
                // Bindings are keyed by the property's name; a navigation property with no binding
                // is skipped, and the entities under it are not visited.
                EntitySet bindingSet = set.getPathBindings().get(property.getName());
                if (bindingSet != null) {
                    DataType type_ = property.getType();
                    // Collection-valued properties are walked element by element; single-valued
                    // ones are handled in the branch below.
                    if (type_.isList()) {
                        EntityValueList others = property.getEntityList(entity);
                        int otherCount = others.length();
                        for (int k = 0; k < otherCount; k++) {
                            EntityValue other = others.get(k);
                            // A related entity that already has a set keeps it but is still
                            // resolved recursively.
                            if (other.getEntitySet() == EntitySet.undefined) {
                                other.setEntitySet(bindingSet);
                            }
                            resolveEntity(other);
                        }
                    }
                    else if (entity.hasDataValue(property)) {
                        EntityValue other = property.getNullableEntity(entity);
                        // A null single value is skipped.
                        if (other != null) {
                            if (other.getEntitySet() == EntitySet.undefined) {
                                other.setEntitySet(bindingSet);
                            }
                            resolveEntity(other);
                        }
                    }
                }
            }
        }
    }
    
    public void setCanChangeAnything(boolean newValue) {
        canChangeAnything_ = newValue;
    }
    
    public void setCanRemoveAnything(boolean newValue) {
        canRemoveAnything_ = newValue;
    }
    
    public void setDefaultContainer(@Nullable EntityContainer newValue) {
        defaultContainer_ = newValue;
    }
    
    public void setGeneratedProxies(boolean newValue) {
        hasGeneratedProxies_ = newValue;
    }
    
    public void setMainSchema(@Nullable DataSchema newValue) {
        mainSchema_ = newValue;
    }
    
    public void setOpenEnumerations(boolean newValue) {
        hasOpenEnumerations_ = newValue;
    }
    
    public void setOriginalText(@Nullable String newValue) {
        originalText_ = newValue;
    }
    
    public void setProxyVersion(@Nullable String newValue) {
        proxyVersion_ = newValue;
    }
    
    public void setResolvedText(@Nullable String newValue) {
        resolvedText_ = newValue;
    }
    
    public void setTrackChanges(boolean newValue) {
        trackChanges_ = newValue;
    }
    
    public void setVersionCode(int newValue) {
        versionCode_ = newValue;
    }
    
    public void setVersionText(@NonNull String newValue) {
        versionText_ = newValue;
    }
    
    /**
     * Replaces the owner list without taking the lock used by addOwner, removeOwner and getOwners.
     */
    void set_owners(@NonNull CsdlOwnerList newValue) {
        _owners_ = newValue;
    }
    
    /**
     * Wraps a reference in a new CsdlOwner entry for the owner list.
     */
    private static @NonNull CsdlOwner createOwner(@Nullable Object reference) {
        CsdlOwner owner = new CsdlOwner();
        owner.setReference(reference);
        return owner;
    }
    
    private @NonNull AnnotationTermMap annotationTerms_ = new AnnotationTermMap();
    
    private boolean canChangeAnything_ = false;
    
    private boolean canRemoveAnything_ = false;
    
    private @NonNull ComplexTypeMap complexTypes_ = new ComplexTypeMap();
    
    private @Nullable DataSchema mainSchema_;
    
    private @Nullable String originalText_;
    
    private @NonNull DataTypeMap builtinTypes_ = new DataTypeMap();
    
    private @NonNull DataMethodMap dataMethods_ = new DataMethodMap();
    
    private @NonNull DataSchemaList topSchemas_ = new DataSchemaList();
    
    private @NonNull DataSchemaMap dataSchemas_ = new DataSchemaMap();
    
    private @Nullable EntityContainer defaultContainer_;
    
    private @NonNull EntityContainerMap entityContainers_ = new EntityContainerMap();
    
    private @NonNull EntitySetMap entitySets_ = new EntitySetMap();
    
    private @NonNull EntitySetMap singletons_ = new EntitySetMap();
    
    private @NonNull EntityTypeMap entityTypes_ = new EntityTypeMap();
    
    private @NonNull EnumTypeMap enumTypes_ = new EnumTypeMap();
    
    private boolean hasGeneratedProxies_ = false;
    
    private boolean hasOpenEnumerations_ = false;
    
    /**
     * Map that getDataMethod reads.
     */
    private @NonNull DataMethodMap lookupMethods_ = new DataMethodMap();
    
    /**
     * Fallback map for getEntitySet. resolveEntity also reads it, keyed by entity type qualified
     * name, to find a set for an entity that has none.
     */
    private @NonNull EntitySetMap lookupSets_ = new EntitySetMap();
    
    /**
     * Fallback map that getSingleton reads after singletons_.
     */
    private @NonNull EntitySetMap lookupSingletons_ = new EntitySetMap();
    
    private @NonNull PathAnnotationsMap pathAnnotations_ = new PathAnnotationsMap();
    
    private @Nullable String proxyVersion_;
    
    private @Nullable String resolvedText_;
    
    private @NonNull SimpleTypeMap simpleTypes_ = new SimpleTypeMap();
    
    private @NonNull StringMap topAliases_ = new StringMap();
    
    private @NonNull CsdlReferenceList topReferences_ = new CsdlReferenceList();
    
    private boolean trackChanges_ = false;
    
    private int versionCode_ = 0;
    
    private @NonNull String versionText_ = "";
    
    private @NonNull StringMap xmlNamespaces_ = new StringMap();
    
    /**
     * Guarded by synchronized(this) in addOwner, removeOwner and getOwners.
     */
    private @NonNull CsdlOwnerList _owners_ = new CsdlOwnerList();
    
}
