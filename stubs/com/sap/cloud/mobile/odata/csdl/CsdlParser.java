// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.csdl.CsdlParser (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.*;
import com.sap.cloud.mobile.odata.core.LoggerFactory;
import com.sap.cloud.mobile.odata.core.Logger;
import com.sap.cloud.mobile.odata.xml.XmlDocument;
import com.sap.cloud.mobile.odata.xml.XmlElement;
import com.sap.cloud.mobile.odata.xml.XmlElementList;
import com.sap.cloud.mobile.odata.xml.XmlNode;
import com.sap.cloud.mobile.odata.xml.XmlNodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads a CSDL (metadata) document of an OData version 2 or version 4 service into a CsdlDocument:
 * schemas, entity/complex/enum types and type definitions with their properties, keys and
 * navigation properties (version 2 through associations), entity containers with entity sets,
 * singletons, navigation bindings (version 2 association sets) and function/action imports.
 */
public class CsdlParser {
    private static final Logger LOG = LoggerFactory.getLogger("OData.CSDL");

    @Nullable private CsdlFetcher csdlFetcher_;
    @NonNull private DataSchemaList includeSchemas_ = new DataSchemaList();
    @Nullable private String serviceName_;
    /**
     * The options are stored and handed back by getCsdlOptions, but no step of parse in this stub
     * ever reads them, unlike the SDK parser, which consults its CSDL options while parsing.
     */
    private int csdlOptions_;
    private boolean logWarnings_ = true;
    private boolean traceRequests_;

    // State of one parse.
    private CsdlDocument document_;
    private final HashMap<String, String> aliases_ = new HashMap<>();
    private final List<XmlElement> schemaElements_ = new ArrayList<>();
    private final CsdlAssociationMap associations_ = new CsdlAssociationMap();
    private final List<CsdlNavigation> navigations_ = new ArrayList<>();
    private final HashMap<String, XmlElement> typeElements_ = new HashMap<>();
    private final HashMap<String, DataMethod> methods_ = new HashMap<>();

    public CsdlParser() {
    }

    public void setCsdlFetcher(@Nullable CsdlFetcher value) { csdlFetcher_ = value; }
    public void setIncludeSchemas(@NonNull DataSchemaList value) { includeSchemas_ = value; }
    public void setServiceName(@Nullable String value) { serviceName_ = value; }
    public void setCsdlOptions(int value) { csdlOptions_ = value; }
    public int getCsdlOptions() { return csdlOptions_; }
    public void setLogWarnings(boolean value) { logWarnings_ = value; }
    public void setTraceRequests(boolean value) { traceRequests_ = value; }

    /** Parses the metadata text of a generated proxy (no service URL to resolve references against). */
    @NonNull
    public CsdlDocument parseInProxy(@NonNull String text, @NonNull String serviceName) {
        serviceName_ = serviceName;
        return parse(text, "");
    }

    /** Parses metadata text; {@code url} is where it came from (for edmx:Reference). */
    @NonNull
    public CsdlDocument parse(@NonNull String text, @NonNull String url) {
        document_ = new CsdlDocument();
        document_.setOriginalText(text);
        aliases_.clear();
        schemaElements_.clear();
        typeElements_.clear();
        navigations_.clear();
        methods_.clear();
        if (traceRequests_) {
            LOG.debug("Parsing metadata of " + serviceName_ + " (" + text.length() + " characters).");
        }
        XmlElement edmx = XmlDocument.parse(text).getRootElement();
        if (!edmx.getLocalName().equals("Edmx")) {
            throw CsdlException.withMessage("Expected edmx:Edmx root element, found <" + edmx.getName() + ">.");
        }
        String edmxVersion = edmx.getAttribute("Version");
        for (XmlElement reference : children(edmx, "Reference")) {
            readReference(reference, url);
        }
        int version = DataVersion.ODATA_V4;
        for (XmlElement services : children(edmx, "DataServices")) {
            String dataServiceVersion = attributeEndingWith(services, "DataServiceVersion");
            if (dataServiceVersion != null) {
                version = DataVersion.parse(dataServiceVersion);
            } else if (edmxVersion != null && !edmxVersion.startsWith("4")) {
                version = DataVersion.ODATA_V2;
            }
            schemaElements_.addAll(children(services, "Schema"));
        }
        document_.setVersionCode(version);
        document_.setVersionText(DataVersion.asText(version));
        // This stub reads only schemas, types, associations, functions, actions and entity
        // containers, and never visits Annotations or Term elements, unlike the SDK parser, which
        // reads annotations into the document it builds.
        for (XmlElement schema : schemaElements_) {
            createSchema(schema);
        }
        for (XmlElement schema : schemaElements_) {
            declareTypes(schema);
        }
        for (XmlElement schema : schemaElements_) {
            defineTypes(schema);
        }
        for (XmlElement schema : schemaElements_) {
            readMethods(schema);
        }
        for (XmlElement schema : schemaElements_) {
            readContainers(schema);
        }
        return document_;
    }

    // References.

    private void readReference(@NonNull XmlElement reference, @NonNull String url) {
        CsdlReference csdlReference = new CsdlReference();
        csdlReference.setUri(reference.getAttribute("Uri") == null ? "" : reference.getAttribute("Uri"));
        for (XmlElement include : children(reference, "Include")) {
            CsdlReference.Include item = new CsdlReference.Include();
            item.setNamespace(include.getAttribute("Namespace"));
            item.setAlias(include.getAttribute("Alias"));
            csdlReference.getIncludes().add(item);
            if (item.getAlias() != null) {
                aliases_.put(item.getAlias(), item.getNamespace());
            }
            CsdlFetcher fetcher = csdlFetcher_;
            if (fetcher != null && fetcher.accept(csdlReference.getUri(), item.getNamespace())
                    && !fetcher.ignore(csdlReference.getUri(), item.getNamespace())) {
                XmlElement root = XmlDocument.parse(fetcher.fetch(csdlReference.getUri(), item.getNamespace())).getRootElement();
                for (XmlElement services : children(root, "DataServices")) {
                    for (XmlElement schema : children(services, "Schema")) {
                        if (item.getNamespace().equals(schema.getAttribute("Namespace"))) {
                            schemaElements_.add(schema);
                        }
                    }
                }
            }
        }
        document_.getTopReferences().add(csdlReference);
    }

    // Schemas and types.

    private void createSchema(@NonNull XmlElement element) {
        DataSchema schema = new DataSchema();
        schema.setNamespace(required(element, "Namespace"));
        schema.setAlias(element.getAttribute("Alias"));
        if (schema.getAlias() != null) {
            aliases_.put(schema.getAlias(), schema.getNamespace());
            document_.getTopAliases().set(schema.getAlias(), schema.getNamespace());
        }
        document_.getDataSchemas().set(schema.getNamespace(), schema);
        document_.getTopSchemas().add(schema);
        if (document_.getMainSchema() == null || !children(element, "EntityContainer").isEmpty()) {
            if (document_.getMainSchema() == null || document_.getDefaultContainer() == null) {
                document_.setMainSchema(schema);
            }
        }
    }

    /** The namespace-qualified form of a (possibly alias-qualified) name. */
    @NonNull
    private String resolveName(@NonNull String name) {
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            String namespace = aliases_.get(name.substring(0, dot));
            if (namespace != null) {
                return namespace + name.substring(dot);
            }
        }
        return name;
    }

    private void declareTypes(@NonNull XmlElement schemaElement) {
        DataSchema schema = document_.getDataSchema(schemaElement.getAttribute("Namespace"));
        String namespace = schema.getNamespace();
        for (XmlElement element : children(schemaElement, "EntityType")) {
            EntityType type = new EntityType();
            nameType(type, element, namespace);
            type.setAbstract("true".equals(element.getAttribute("Abstract")));
            type.setOpenType("true".equals(element.getAttribute("OpenType")));
            type.setMedia("true".equals(element.getAttribute("HasStream")) || "true".equals(attributeEndingWith(element, "HasStream")));
            document_.getEntityTypes().set(type.getQualifiedName(), type);
            schema.getEntityTypes().set(type.getLocalName(), type);
        }
        for (XmlElement element : children(schemaElement, "ComplexType")) {
            ComplexType type = new ComplexType();
            nameType(type, element, namespace);
            type.setAbstract("true".equals(element.getAttribute("Abstract")));
            type.setOpenType("true".equals(element.getAttribute("OpenType")));
            document_.getComplexTypes().set(type.getQualifiedName(), type);
            schema.getComplexTypes().set(type.getLocalName(), type);
        }
        for (XmlElement element : children(schemaElement, "EnumType")) {
            EnumType type = new EnumType();
            type.setLocalName(required(element, "Name"));
            type.setQualifiedName(namespace + "." + type.getLocalName());
            String underlying = element.getAttribute("UnderlyingType");
            if (underlying != null) {
                type.setBaseType(basicType(underlying));
            }
            type.setFlags("true".equals(element.getAttribute("IsFlags")));
            long next = 0;
            for (XmlElement member : children(element, "Member")) {
                String value = member.getAttribute("Value");
                long number = value == null ? next : Long.parseLong(value);
                next = number + 1;
                type.addMember(new EnumValue(number, required(member, "Name"), type));
            }
            document_.getEnumTypes().set(type.getQualifiedName(), type);
            schema.getEnumTypes().set(type.getLocalName(), type);
        }
        for (XmlElement element : children(schemaElement, "TypeDefinition")) {
            SimpleType type = new SimpleType();
            type.setLocalName(required(element, "Name"));
            type.setQualifiedName(namespace + "." + type.getLocalName());
            type.setBaseType(basicType(required(element, "UnderlyingType")));
            document_.getSimpleTypes().set(type.getQualifiedName(), type);
            schema.getSimpleTypes().set(type.getLocalName(), type);
        }
        for (XmlElement element : children(schemaElement, "Association")) {
            CsdlAssociation association = new CsdlAssociation();
            association.setLocalName(required(element, "Name"));
            association.setQualifiedName(namespace + "." + association.getLocalName());
            List<XmlElement> ends = children(element, "End");
            if (ends.size() == 2) {
                association.setEndRole1(ends.get(0).getAttribute("Role"));
                association.setEndType1(resolveName(required(ends.get(0), "Type")));
                association.setEndMany1("*".equals(ends.get(0).getAttribute("Multiplicity")));
                association.setEndZero1("0..1".equals(ends.get(0).getAttribute("Multiplicity")));
                association.setEndRole2(ends.get(1).getAttribute("Role"));
                association.setEndType2(resolveName(required(ends.get(1), "Type")));
                association.setEndMany2("*".equals(ends.get(1).getAttribute("Multiplicity")));
                association.setEndZero2("0..1".equals(ends.get(1).getAttribute("Multiplicity")));
            }
            XmlElement constraint = element.getElement("ReferentialConstraint");
            if (constraint != null) {
                XmlElement principal = constraint.getElement("Principal");
                XmlElement dependent = constraint.getElement("Dependent");
                if (principal != null) {
                    association.setPrincipalRole(principal.getAttribute("Role"));
                }
                if (dependent != null) {
                    association.setDependentRole(dependent.getAttribute("Role"));
                }
            }
            associations_.set(association.getQualifiedName(), association);
            if (schema.getAlias() != null) {
                associations_.set(schema.getAlias() + "." + association.getLocalName(), association);
            }
        }
    }

    private void nameType(@NonNull StructureType type, @NonNull XmlElement element, @NonNull String namespace) {
        type.setLocalName(required(element, "Name"));
        type.setQualifiedName(namespace + "." + type.getLocalName());
        typeElements_.put(type.getQualifiedName(), element);
    }

    private void defineTypes(@NonNull XmlElement schemaElement) {
        String namespace = schemaElement.getAttribute("Namespace");
        for (XmlElement element : children(schemaElement, "ComplexType")) {
            define(document_.getComplexType(namespace + "." + required(element, "Name")));
        }
        for (XmlElement element : children(schemaElement, "EntityType")) {
            define(document_.getEntityType(namespace + "." + required(element, "Name")));
        }
        for (CsdlNavigation navigation : navigations_) {
            resolveNavigation(navigation);
        }
        navigations_.clear();
    }

    /** Fills the property lists of a structure type (after those of its base type). */
    private void define(@NonNull StructureType type) {
        try {
            type.getPropertyList();
            return;
        } catch (RuntimeException notYetDefined) {
            // not yet defined: fall through
        }
        XmlElement element = typeElements_.get(type.getQualifiedName());
        PropertyList all = new PropertyList();
        PropertyList structural = new PropertyList();
        PropertyList navigation = new PropertyList();
        PropertyList complex = new PropertyList();
        PropertyList streams = new PropertyList();
        PropertyList keys = new PropertyList();
        PropertyMap map = new PropertyMap();
        String baseName = element.getAttribute("BaseType");
        if (baseName != null) {
            StructureType base = type instanceof EntityType ? document_.getEntityType(resolveName(baseName))
                    : document_.getComplexType(resolveName(baseName));
            define(base);
            for (int i = 0; i < base.getPropertyList().length(); i++) {
                Property property = base.getPropertyList().get(i);
                addProperty(property, all, structural, navigation, complex, streams, map);
            }
            if (type instanceof EntityType) {
                EntityType entityType = (EntityType) type;
                EntityType baseEntity = (EntityType) base;
                entityType.setSupertype(baseEntity);
                keys.addAll(baseEntity.getKeyProperties());
                entityType.setMedia(entityType.isMedia() || baseEntity.isMedia());
            } else {
                ((ComplexType) type).setSupertype((ComplexType) base);
            }
        }
        for (XmlNode node : nodes(element)) {
            if (!(node instanceof XmlElement)) {
                continue;
            }
            XmlElement child = (XmlElement) node;
            String kind = child.getLocalName();
            if (kind.equals("Property")) {
                Property property = newProperty(child, type);
                if (property.getType().isStream()) {
                    StreamProperty stream = new StreamProperty();
                    copy(property, stream);
                    property = stream;
                }
                addProperty(property, all, structural, navigation, complex, streams, map);
            } else if (kind.equals("NavigationProperty")) {
                Property property = new Property();
                property.setName(required(child, "Name"));
                property.setOwningType(type.getQualifiedName());
                property.setNavigation(true);
                property.setPartnerPath(child.getAttribute("Partner"));
                property.setContainsTarget("true".equals(child.getAttribute("ContainsTarget")));
                String typeName = child.getAttribute("Type");
                if (typeName != null) {
                    property.setType(dataType(typeName));
                    property.setNullable(!"false".equals(child.getAttribute("Nullable")));
                    property.setForeignKeys(child.getElement("ReferentialConstraint") != null ? 1 : 0);
                } else {
                    property.setRelationship(resolveName(required(child, "Relationship")));
                    property.setFromRole(child.getAttribute("FromRole"));
                    property.setToRole(child.getAttribute("ToRole"));
                    navigations_.add(new CsdlNavigation((EntityType) type, property));
                }
                addProperty(property, all, structural, navigation, complex, streams, map);
            }
        }
        if (type instanceof EntityType) {
            XmlElement key = element.getElement("Key");
            if (key != null) {
                for (XmlElement ref : children(key, "PropertyRef")) {
                    Property property = map.get(required(ref, "Name"));
                    if (property == null) {
                        throw CsdlException.withMessage("Key property '" + ref.getAttribute("Name") + "' not found in " + type.getQualifiedName() + ".");
                    }
                    property.setKey(true);
                    keys.add(property);
                }
            }
            EntityType entityType = (EntityType) type;
            entityType.setKeyProperties(keys);
            if (entityType.isMedia()) {
                StreamProperty media = new StreamProperty();
                media.setName("$value");
                media.setType(BasicType.BYTE_STREAM);
                media.setOwningType(type.getQualifiedName());
                entityType.setMediaProperty(media);
            }
        }
        type.setPropertyList(all);
        type.setPropertyMap(map);
        type.setStructuralProperties(structural);
        type.setNavigationProperties(navigation);
        type.setComplexProperties(complex);
        type.setStreamProperties(streams);
    }

    private static void copy(@NonNull Property from, @NonNull Property to) {
        to.setName(from.getName());
        to.setType(from.getType());
        to.setOwningType(from.getOwningType());
        to.setNullable(from.isNullable());
    }

    private static void addProperty(@NonNull Property property, @NonNull PropertyList all, @NonNull PropertyList structural,
            @NonNull PropertyList navigation, @NonNull PropertyList complex, @NonNull PropertyList streams,
            @NonNull PropertyMap map) {
        if (property.getId() < 0) {
            property.setId(all.length());
        }
        all.add(property);
        map.set(property.getName(), property);
        if (property.isNavigation()) {
            navigation.add(property);
        } else if (property.getType().isStream()) {
            streams.add(property);
        } else {
            structural.add(property);
            DataType type = property.getType();
            if (type.isComplex() || type.isComplexList()) {
                complex.add(property);
            }
        }
    }

    @NonNull
    private Property newProperty(@NonNull XmlElement element, @NonNull StructureType owner) {
        Property property = new Property();
        property.setName(required(element, "Name"));
        property.setOwningType(owner.getQualifiedName());
        property.setType(dataType(required(element, "Type")));
        property.setNullable(!"false".equals(element.getAttribute("Nullable")));
        property.setMaxLength(integer(element.getAttribute("MaxLength")));
        property.setPrecision(integer(element.getAttribute("Precision")));
        property.setScale(integer(element.getAttribute("Scale")));
        if (property.getType() == BasicType.DECIMAL && "0".equals(element.getAttribute("Scale"))) {
            // a decimal with no fraction digits is held as an integer value (the proxies read it with IntegerValue)
            property.setType(BasicType.INTEGER);
        }
        property.setSrid(integer(element.getAttribute("SRID")));
        property.setFixedLength("true".equals(element.getAttribute("FixedLength")));
        property.setUnicode(!"false".equals(element.getAttribute("Unicode")));
        String defaultValue = element.getAttribute("DefaultValue");
        if (defaultValue != null && property.getType().isBasic()) {
            property.setDefaultValue(parseLiteral(defaultValue, property.getType()));
        }
        return property;
    }

    @Nullable
    private static Integer integer(@Nullable String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    private DataValue parseLiteral(@NonNull String text, @NonNull DataType type) {
        try {
            return com.sap.cloud.mobile.odata.json.JsonValue.toDataValue(
                    type.getCode() == DataType.STRING || !text.matches("-?[0-9.eE+]+|true|false")
                            ? com.sap.cloud.mobile.odata.json.JsonString.of(text)
                            : com.sap.cloud.mobile.odata.json.JsonNumber.of(text),
                    type, DataContext.forConversionToString());
        } catch (RuntimeException e) {
            warn("Ignoring default value '" + text + "' of type " + type.getName() + ": " + e.getMessage());
            return null;
        }
    }

    /** Version 2: the target type (and whether it is a collection) comes from the association end of ToRole. */
    private void resolveNavigation(@NonNull CsdlNavigation navigation) {
        Property property = navigation.property;
        CsdlAssociation association = associations_.get(property.getRelationship());
        if (association == null) {
            throw CsdlException.withMessage("Association '" + property.getRelationship() + "' not found for navigation property "
                    + property.getQualifiedName() + ".");
        }
        boolean first = property.getToRole() != null && property.getToRole().equals(association.getEndRole1());
        String targetName = first ? association.getEndType1() : association.getEndType2();
        boolean many = first ? association.getEndMany1() : association.getEndMany2();
        EntityType target = document_.getEntityType(targetName);
        property.setType(many ? DataType.listOf(target) : target);
        property.setNullable(many || (first ? association.getEndZero1() : association.getEndZero2()));
        property.setForeignKeys(property.getFromRole() != null && property.getFromRole().equals(association.getDependentRole()) ? 1 : 0);
    }

    /** The data type of a type name: Edm.* basic types, Collection(...), or a type of the document. */
    @NonNull
    private DataType dataType(@NonNull String name) {
        if (name.startsWith("Collection(") && name.endsWith(")")) {
            return DataType.listOf(dataType(name.substring(11, name.length() - 1)));
        }
        if (name.startsWith("Edm.")) {
            return basicType(name);
        }
        String qualified = resolveName(name);
        if (document_.getEntityTypes().has(qualified)) {
            return document_.getEntityType(qualified);
        }
        if (document_.getComplexTypes().has(qualified)) {
            return document_.getComplexType(qualified);
        }
        if (document_.getEnumTypes().has(qualified)) {
            return document_.getEnumType(qualified);
        }
        if (document_.getSimpleTypes().has(qualified)) {
            return document_.getSimpleType(qualified);
        }
        throw CsdlException.withMessage("Undefined type: " + name + ".");
    }

    @NonNull
    private DataType basicType(@NonNull String name) {
        switch (name) {
            case "Edm.String": return BasicType.STRING;
            case "Edm.Binary": return BasicType.BINARY;
            case "Edm.Boolean": return BasicType.BOOLEAN;
            case "Edm.Byte": return BasicType.UNSIGNED_BYTE;
            case "Edm.SByte": return BasicType.BYTE;
            case "Edm.Int16": return BasicType.SHORT;
            case "Edm.Int32": return BasicType.INT;
            case "Edm.Int64": return BasicType.LONG;
            case "Edm.Decimal": return BasicType.DECIMAL;
            case "Edm.Single": return BasicType.FLOAT;
            case "Edm.Double": return BasicType.DOUBLE;
            case "Edm.Guid": return BasicType.GUID_VALUE;
            case "Edm.Date": return BasicType.LOCAL_DATE;
            case "Edm.TimeOfDay": return BasicType.LOCAL_TIME;
            case "Edm.DateTime": return BasicType.LOCAL_DATE_TIME;
            case "Edm.DateTimeOffset": return BasicType.GLOBAL_DATE_TIME;
            case "Edm.Time":
            case "Edm.Duration": return BasicType.DAY_TIME_DURATION;
            case "Edm.Stream": return BasicType.BYTE_STREAM;
            case "Edm.PrimitiveType": return BasicType.EDM_PRIMITIVE;
            case "Edm.Untyped": return BasicType.OBJECT;
            case "Edm.ComplexType": return ComplexType.abstractBase;
            case "Edm.EntityType": return EntityType.abstractBase;
            case "Edm.PropertyPath": return BasicType.PROPERTY_PATH;
            case "Edm.NavigationPropertyPath": return BasicType.NAVIGATION_PATH;
            case "Edm.AnnotationPath": return BasicType.ANNOTATION_PATH;
            default:
                if (name.startsWith("Edm.Geography") || name.startsWith("Edm.Geometry")) {
                    String rest = name.substring(4);
                    StringBuilder constant = new StringBuilder();
                    for (int i = 0; i < rest.length(); i++) {
                        char c = rest.charAt(i);
                        if (i > 0 && Character.isUpperCase(c)) {
                            constant.append('_');
                        }
                        constant.append(Character.toUpperCase(c));
                    }
                    String typeName = constant.toString();
                    if (typeName.equals("GEOGRAPHY") || typeName.equals("GEOMETRY")) {
                        typeName = typeName + "_VALUE";
                    }
                    for (DataType type : basicTypes()) {
                        if (type.getName().equalsIgnoreCase(camel(typeName))) {
                            return type;
                        }
                    }
                }
                throw CsdlException.withMessage("Unsupported primitive type: " + name + ".");
        }
    }

    @NonNull
    private static String camel(@NonNull String constant) {
        String[] parts = constant.toLowerCase(java.util.Locale.ROOT).split("_");
        StringBuilder b = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            b.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
        }
        return b.toString();
    }

    @NonNull
    private static DataType[] basicTypes() {
        return new DataType[] {
            BasicType.GEOGRAPHY_VALUE, BasicType.GEOGRAPHY_POINT, BasicType.GEOGRAPHY_MULTI_POINT,
            BasicType.GEOGRAPHY_LINE_STRING, BasicType.GEOGRAPHY_MULTI_LINE_STRING, BasicType.GEOGRAPHY_POLYGON,
            BasicType.GEOGRAPHY_MULTI_POLYGON, BasicType.GEOGRAPHY_COLLECTION, BasicType.GEOMETRY_VALUE,
            BasicType.GEOMETRY_POINT, BasicType.GEOMETRY_MULTI_POINT, BasicType.GEOMETRY_LINE_STRING,
            BasicType.GEOMETRY_MULTI_LINE_STRING, BasicType.GEOMETRY_POLYGON, BasicType.GEOMETRY_MULTI_POLYGON,
            BasicType.GEOMETRY_COLLECTION
        };
    }

    // Functions and actions (version 4).

    private void readMethods(@NonNull XmlElement schemaElement) {
        DataSchema schema = document_.getDataSchema(schemaElement.getAttribute("Namespace"));
        for (XmlElement element : children(schemaElement, "Function")) {
            readMethod(element, schema, true);
        }
        for (XmlElement element : children(schemaElement, "Action")) {
            readMethod(element, schema, false);
        }
    }

    private void readMethod(@NonNull XmlElement element, @NonNull DataSchema schema, boolean function) {
        DataMethod method = new DataMethod();
        method.setLocalName(required(element, "Name"));
        method.setQualifiedName(schema.getNamespace() + "." + method.getLocalName());
        method.setFunction(function);
        method.setBound("true".equals(element.getAttribute("IsBound")));
        method.setComposable("true".equals(element.getAttribute("IsComposable")));
        readParameters(element, method);
        XmlElement returnType = element.getElement("ReturnType");
        if (returnType != null) {
            method.setReturnType(dataType(required(returnType, "Type")));
        }
        schema.getDataMethods().set(method.getLocalName(), method);
        document_.getDataMethods().set(method.getQualifiedName(), method);
        if (!methods_.containsKey(method.getQualifiedName())) {
            methods_.put(method.getQualifiedName(), method);
        }
    }

    private void readParameters(@NonNull XmlElement element, @NonNull DataMethod method) {
        for (XmlElement parameter : children(element, "Parameter")) {
            Property property = new Property();
            property.setName(required(parameter, "Name"));
            property.setType(dataType(required(parameter, "Type")));
            property.setNullable(!"false".equals(parameter.getAttribute("Nullable")));
            property.setId(method.getParameters().length());
            method.getParameters().add(property);
        }
    }

    // Entity containers.

    private void readContainers(@NonNull XmlElement schemaElement) {
        DataSchema schema = document_.getDataSchema(schemaElement.getAttribute("Namespace"));
        for (XmlElement element : children(schemaElement, "EntityContainer")) {
            EntityContainer container = new EntityContainer();
            container.setLocalName(required(element, "Name"));
            container.setQualifiedName(schema.getNamespace() + "." + container.getLocalName());
            String isDefault = attributeEndingWith(element, "IsDefaultEntityContainer");
            boolean main = document_.getDefaultContainer() == null || "true".equals(isDefault);
            container.setDefault(main);
            if (main) {
                document_.setDefaultContainer(container);
                document_.setMainSchema(schema);
            }
            schema.getEntityContainers().set(container.getLocalName(), container);
            document_.getEntityContainers().set(container.getQualifiedName(), container);
            for (XmlElement setElement : children(element, "EntitySet")) {
                addSet(container, setElement, false, main);
            }
            for (XmlElement setElement : children(element, "Singleton")) {
                addSet(container, setElement, true, main);
            }
            for (XmlElement setElement : children(element, "EntitySet")) {
                EntitySet set = container.getEntitySets().getRequired(setElement.getAttribute("Name"));
                for (XmlElement binding : children(setElement, "NavigationPropertyBinding")) {
                    String target = required(binding, "Target");
                    EntitySet targetSet = container.getEntitySets().get(target);
                    if (targetSet == null) {
                        targetSet = container.getSingletons().get(target);
                    }
                    if (targetSet != null) {
                        set.getPathBindings().set(required(binding, "Path"), targetSet);
                    }
                }
            }
            for (XmlElement associationSet : children(element, "AssociationSet")) {
                bindAssociationSet(container, associationSet);
            }
            for (XmlElement importElement : children(element, "FunctionImport")) {
                readImport(container, importElement, main, schema);
            }
            for (XmlElement importElement : children(element, "ActionImport")) {
                readImport(container, importElement, main, schema);
            }
        }
    }

    private void addSet(@NonNull EntityContainer container, @NonNull XmlElement element, boolean singleton, boolean main) {
        EntitySet set = new EntitySet();
        set.setLocalName(required(element, "Name"));
        set.setQualifiedName(container.getQualifiedName() + "/" + set.getLocalName());
        set.setResourcePath(set.getLocalName());
        set.setEntityType(document_.getEntityType(resolveName(singleton ? required(element, "Type") : required(element, "EntityType"))));
        set.setSingleton(singleton);
        initMetrics(set);
        if (singleton) {
            container.getSingletons().set(set.getLocalName(), set);
            document_.getSingletons().set(set.getQualifiedName(), set);
            if (main) {
                document_.getLookupSingletons().set(set.getLocalName(), set);
            }
        } else {
            container.getEntitySets().set(set.getLocalName(), set);
            document_.getEntitySets().set(set.getQualifiedName(), set);
            if (main) {
                document_.getLookupSets().set(set.getLocalName(), set);
                document_.getLookupSets().set(set.getEntityType().getQualifiedName(), set);
            }
        }
    }

    /** Gives the entity set its metrics (one DataMetric per measurement, named after the set). */
    private void initMetrics(@NonNull EntitySet set) {
        EntitySetMetrics metrics = set.getMetrics();
        String name = (serviceName_ == null ? "" : serviceName_ + "/") + set.getLocalName();
        metrics.setDeltaDownloadBytes(new DataMetric("deltaDownloadBytes " + name));
        metrics.setDeltaDownloadBytes_gzip(new DataMetric("deltaDownloadBytes_gzip " + name));
        metrics.setDeltaDownloadRows(new DataMetric("deltaDownloadRows " + name));
        metrics.setDeltaDownloadTime(new DataMetric("deltaDownloadTime " + name));
        metrics.setInitialDownloadBytes(new DataMetric("initialDownloadBytes " + name));
        metrics.setInitialDownloadBytes_gzip(new DataMetric("initialDownloadBytes_gzip " + name));
        metrics.setInitialDownloadRows(new DataMetric("initialDownloadRows " + name));
        metrics.setInitialDownloadTime(new DataMetric("initialDownloadTime " + name));
        metrics.setOfflineCreateEntityTime(new DataMetric("offlineCreateEntityTime " + name));
        metrics.setOfflineDeleteEntityTime(new DataMetric("offlineDeleteEntityTime " + name));
        metrics.setOfflineExecuteQueryTime(new DataMetric("offlineExecuteQueryTime " + name));
        metrics.setOfflineQueryResultRows(new DataMetric("offlineQueryResultRows " + name));
        metrics.setOfflineUpdateEntityTime(new DataMetric("offlineUpdateEntityTime " + name));
        metrics.setOnlineCreateEntityTime(new DataMetric("onlineCreateEntityTime " + name));
        metrics.setOnlineCreateLinkTime(new DataMetric("onlineCreateLinkTime " + name));
        metrics.setOnlineDeleteEntityTime(new DataMetric("onlineDeleteEntityTime " + name));
        metrics.setOnlineDeleteLinkTime(new DataMetric("onlineDeleteLinkTime " + name));
        metrics.setOnlineExecuteQueryTime(new DataMetric("onlineExecuteQueryTime " + name));
        metrics.setOnlineFollowedNextCount(new DataMetric("onlineFollowedNextCount " + name));
        metrics.setOnlineHttpResponseTime(new DataMetric("onlineHttpResponseTime " + name));
        metrics.setOnlineQueryResultBytes(new DataMetric("onlineQueryResultBytes " + name));
        metrics.setOnlineQueryResultBytes_gzip(new DataMetric("onlineQueryResultBytes_gzip " + name));
        metrics.setOnlineQueryResultRows(new DataMetric("onlineQueryResultRows " + name));
        metrics.setOnlineSelectEntityTime(new DataMetric("onlineSelectEntityTime " + name));
        metrics.setOnlineUpdateEntityTime(new DataMetric("onlineUpdateEntityTime " + name));
        metrics.setOnlineUpdateLinkTime(new DataMetric("onlineUpdateLinkTime " + name));
    }

    /** Version 2: each navigation property over the association leads from one end's set to the other's. */
    private void bindAssociationSet(@NonNull EntityContainer container, @NonNull XmlElement element) {
        String associationName = resolveName(required(element, "Association"));
        HashMap<String, EntitySet> setsByRole = new HashMap<>();
        for (XmlElement end : children(element, "End")) {
            EntitySet set = container.getEntitySets().get(required(end, "EntitySet"));
            if (set != null) {
                setsByRole.put(required(end, "Role"), set);
            }
        }
        for (Object item : setsByRole.values().toArray()) {
            EntitySet source = (EntitySet) item;
            PropertyList navigation = source.getEntityType().getNavigationProperties();
            for (int i = 0; i < navigation.length(); i++) {
                Property property = navigation.get(i);
                if (associationName.equals(property.getRelationship()) && property.getFromRole() != null
                        && setsByRole.get(property.getFromRole()) == source) {
                    EntitySet target = setsByRole.get(property.getToRole());
                    if (target != null) {
                        source.getPathBindings().set(property.getName(), target);
                    }
                }
            }
        }
    }

    private void readImport(@NonNull EntityContainer container, @NonNull XmlElement element, boolean main, @NonNull DataSchema schema) {
        String name = required(element, "Name");
        DataMethod method;
        String target = element.getAttribute("Function") != null ? element.getAttribute("Function") : element.getAttribute("Action");
        if (target != null) {
            DataMethod declared = methods_.get(resolveName(target));
            if (declared == null) {
                throw CsdlException.withMessage("Function or action '" + target + "' not found for import " + name + ".");
            }
            method = new DataMethod();
            method.setFunction(declared.isFunction());
            method.setReturnType(declared.getReturnType());
            method.getParameters().addAll(declared.getParameters());
            method.setQualifiedName(declared.getQualifiedName());
        } else {
            // Version 2 function import: its own parameters and return type; HTTP method GET unless given.
            method = new DataMethod();
            String httpMethod = attributeEndingWith(element, "HttpMethod");
            method.setHttpMethod(httpMethod);
            method.setFunction(httpMethod == null || "GET".equals(httpMethod));
            String returnType = element.getAttribute("ReturnType");
            if (returnType != null) {
                method.setReturnType(dataType(returnType));
            }
            readParameters(element, method);
            method.setQualifiedName(container.getQualifiedName() + "/" + name);
        }
        method.setLocalName(name);
        String setName = element.getAttribute("EntitySet");
        if (setName != null) {
            method.setEntitySet(container.getEntitySets().get(setName));
        }
        container.getDataMethods().set(name, method);
        document_.getDataMethods().set(container.getQualifiedName() + "/" + name, method);
        if (main) {
            document_.getLookupMethods().set(name, method);
        }
    }

    // XML helpers.

    @NonNull
    private static List<XmlElement> children(@NonNull XmlElement element, @NonNull String localName) {
        List<XmlElement> result = new ArrayList<>();
        XmlElementList list = element.elementsNamed(localName);
        for (int i = 0; i < list.length(); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    @NonNull
    private static List<XmlNode> nodes(@NonNull XmlElement element) {
        List<XmlNode> result = new ArrayList<>();
        XmlNodeList list = element.getChildNodes();
        for (int i = 0; i < list.length(); i++) {
            result.add(list.get(i));
        }
        return result;
    }

    @Nullable
    private static String attributeEndingWith(@NonNull XmlElement element, @NonNull String localName) {
        String plain = element.getAttribute(localName);
        if (plain != null) {
            return plain;
        }
        for (String prefix : new String[] {"m", "sap", "edmx"}) {
            String value = element.getAttribute(prefix + ":" + localName);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    @NonNull
    private static String required(@NonNull XmlElement element, @NonNull String name) {
        String value = element.getAttribute(name);
        if (value == null) {
            throw CsdlException.withMessage("Element <" + element.getName() + "> (line " + element.getLineNumber()
                    + ") has no " + name + " attribute.");
        }
        return value;
    }

    private void warn(@NonNull String message) {
        if (logWarnings_) {
            LOG.warn(message);
        }
    }
}
