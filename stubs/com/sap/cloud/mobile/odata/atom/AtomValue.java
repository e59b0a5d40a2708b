// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.atom.AtomValue (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.atom;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.*;
import com.sap.cloud.mobile.odata.json.JsonElement;
import com.sap.cloud.mobile.odata.json.JsonString;
import com.sap.cloud.mobile.odata.json.JsonValue;
import com.sap.cloud.mobile.odata.xml.XmlDocument;
import com.sap.cloud.mobile.odata.xml.XmlElement;
import com.sap.cloud.mobile.odata.xml.XmlElementList;
import com.sap.cloud.mobile.odata.xml.XmlName;
import com.sap.cloud.mobile.odata.xml.XmlNode;
import com.sap.cloud.mobile.odata.xml.XmlNodeList;

/**
 * Converts between data values and the Atom (XML) format of OData: an entity is an atom:entry
 * whose m:properties hold d:Name elements (m:null="true" for null, nested elements for complex
 * values, d:element items for collections); a collection of entities is an atom:feed.
 */
public abstract class AtomValue {
    static final String ATOM = "http://www.w3.org/2005/Atom";
    static final String METADATA = "http://schemas.microsoft.com/ado/2007/08/dataservices/metadata";
    static final String DATA = "http://schemas.microsoft.com/ado/2007/08/dataservices";
    static final String SCHEME = "http://schemas.microsoft.com/ado/2007/08/dataservices/scheme";

    // Writing.

    /** The entry document of an entity (for a create or update request). */
    @NonNull
    public static XmlDocument entryDocument(@NonNull EntityValue entity, @NonNull DataContext context) {
        XmlElement entry = element("entry");
        entry.addAttributeWithQName(XmlName.parse("xmlns"), ATOM);
        entry.addAttributeWithQName(XmlName.parse("xmlns:m"), METADATA);
        entry.addAttributeWithQName(XmlName.parse("xmlns:d"), DATA);
        XmlElement category = element("category");
        category.addAttributeWithQName(XmlName.parse("term"), entity.getEntityType().getQualifiedName());
        category.addAttributeWithQName(XmlName.parse("scheme"), SCHEME);
        entry.addChild(category);
        XmlElement content = element("content");
        content.addAttributeWithQName(XmlName.parse("type"), "application/xml");
        content.addChild(properties("m:properties", entity, context));
        entry.addChild(content);
        XmlDocument document = new XmlDocument();
        document.setDeclaration("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        document.setRootElement(entry);
        return document;
    }

    /** The link to an entity, as sent to create or update a link: {@code <uri>...</uri>}. */
    @NonNull
    public static XmlElement formatLink(@NonNull EntityValue target, @NonNull DataContext context) {
        XmlElement uri = element("uri");
        uri.addAttributeWithQName(XmlName.parse("xmlns"), DATA);
        String url = QueryFormatter.formatCanonicalURL(target, context);
        String root = context.getServiceRoot();
        uri.addText(root == null ? url : root + url);
        return uri;
    }

    /** The parameters of an action call, as m:parameters with one d:Name element each. */
    @NonNull
    public static XmlElement formatCall(@NonNull DataMethodCall call, @NonNull DataContext context) {
        XmlElement parameters = element("m:parameters");
        parameters.addAttributeWithQName(XmlName.parse("xmlns:m"), METADATA);
        parameters.addAttributeWithQName(XmlName.parse("xmlns:d"), DATA);
        ParameterList list = call.getParameters();
        for (int i = 0; i < list.length(); i++) {
            parameters.addChild(valueElement("d:" + list.get(i).getName(), list.get(i).getValue(), context));
        }
        return parameters;
    }

    @NonNull
    private static XmlElement properties(@NonNull String name, @NonNull StructureBase value, @NonNull DataContext context) {
        XmlElement properties = element(name);
        PropertyList list = value.getStructureType().getStructuralProperties();
        for (int i = 0; i < list.length(); i++) {
            Property property = list.get(i);
            if (!property.isRemoved() && value.hasDataValue(property)) {
                properties.addChild(valueElement("d:" + property.getName(), value.getDataValue(property), context));
            }
        }
        return properties;
    }

    @NonNull
    private static XmlElement valueElement(@NonNull String name, @Nullable DataValue value, @NonNull DataContext context) {
        XmlElement element = element(name);
        if (value == null) {
            element.addAttributeWithQName(XmlName.parse("m:null"), "true");
        } else if (value instanceof ComplexValue) {
            ComplexValue complex = (ComplexValue) value;
            element.addAttributeWithQName(XmlName.parse("m:type"), complex.getStructureType().getQualifiedName());
            XmlNodeList nodes = properties("x", complex, context).getChildNodes();
            for (int i = 0; i < nodes.length(); i++) {
                element.addChild(nodes.get(i));
            }
        } else if (value instanceof ListBase) {
            com.sap.cloud.mobile.odata.core.UntypedList list = ((ListBase) value).getUntypedList();
            for (int i = 0; i < list.length(); i++) {
                element.addChild(valueElement("d:element", (DataValue) list.get(i), context));
            }
        } else {
            if (!(value instanceof StringValue)) {
                element.addAttributeWithQName(XmlName.parse("m:type"), edmName(value.getDataType()));
            }
            element.addText(text(value, context));
        }
        return element;
    }

    @NonNull
    private static String text(@NonNull DataValue value, @NonNull DataContext context) {
        if (value instanceof LocalDateTime || value instanceof GeospatialValue) {
            return value.toString();
        }
        JsonElement json = JsonValue.fromDataValue(value, context);
        return json instanceof JsonString ? ((JsonString) json).getValue() : String.valueOf(json);
    }

    @NonNull
    private static String edmName(@NonNull DataType type) {
        switch (type.getCode()) {
            case DataType.BOOLEAN: return "Edm.Boolean";
            case DataType.BYTE: return "Edm.SByte";
            case DataType.UNSIGNED_BYTE: return "Edm.Byte";
            case DataType.SHORT: return "Edm.Int16";
            case DataType.INT: return "Edm.Int32";
            case DataType.LONG: return "Edm.Int64";
            case DataType.DECIMAL: return "Edm.Decimal";
            case DataType.FLOAT: return "Edm.Single";
            case DataType.DOUBLE: return "Edm.Double";
            case DataType.GUID_VALUE: return "Edm.Guid";
            case DataType.BINARY: return "Edm.Binary";
            case DataType.LOCAL_DATE: return "Edm.Date";
            case DataType.LOCAL_TIME: return "Edm.TimeOfDay";
            case DataType.LOCAL_DATE_TIME: return "Edm.DateTime";
            case DataType.GLOBAL_DATE_TIME: return "Edm.DateTimeOffset";
            case DataType.DAY_TIME_DURATION: return "Edm.Time";
            default: return type.getName();
        }
    }

    @NonNull
    private static XmlElement element(@NonNull String qname) {
        return XmlElement.withQName(XmlName.parse(qname));
    }

    // Reading.

    /** The value of a response document of {@code type}: a feed, an entry, a property value or a link. */
    @Nullable
    public static DataValue parseDocument(@Nullable XmlElement root, @NonNull DataType type, @NonNull DataContext context) {
        if (root == null) {
            return null;
        }
        String name = root.getLocalName();
        if (type.isEntityList()) {
            EntityValueList list = new EntityValueList().withType(type);
            XmlElementList entries = root.elementsNamed("entry");
            for (int i = 0; i < entries.length(); i++) {
                list.add(toEntityValue(entries.get(i), (EntityType) type.getItemType(), context));
            }
            XmlElementList links = root.elementsNamed("link");
            for (int i = 0; i < links.length(); i++) {
                if ("next".equals(links.get(i).getAttribute("rel"))) {
                    list.setNextLink(links.get(i).getAttribute("href"));
                }
            }
            return list;
        }
        if (type.isEntity()) {
            if (name.equals("feed")) {
                XmlElement entry = root.getElement("entry");
                return entry == null ? null : toEntityValue(entry, (EntityType) type, context);
            }
            return toEntityValue(root, (EntityType) type, context);
        }
        return readValue(root, type, context);
    }

    /** An entity of {@code type} from an atom:entry. */
    @NonNull
    public static EntityValue toEntityValue(@NonNull XmlElement entry, @NonNull EntityType type, @NonNull DataContext context) {
        EntityValue entity = EntityValue.ofType(type);
        XmlElement content = entry.getElement("content");
        XmlElement properties = content == null ? null : content.getElement("properties");
        if (properties == null) {
            properties = entry.getElement("properties");
        }
        if (properties != null) {
            readProperties(entity, properties, context);
        }
        XmlElementList links = entry.elementsNamed("link");
        for (int i = 0; i < links.length(); i++) {
            XmlElement link = links.get(i);
            String rel = link.getAttribute("rel");
            if ("edit".equals(rel)) {
                entity.setEditLink(link.getAttribute("href"));
            } else if ("self".equals(rel)) {
                entity.setReadLink(link.getAttribute("href"));
            } else if (rel != null && rel.startsWith(DATA + "/related/")) {
                XmlElement inline = link.getElement("inline");
                Property property = type.getPropertyMap().get(rel.substring(DATA.length() + 9));
                if (inline != null && property != null) {
                    XmlElement inner = inline.getElement("feed") != null ? inline.getElement("feed") : inline.getElement("entry");
                    entity.setDataValue(property, inner == null ? null : parseDocument(inner, property.getType(), context));
                }
            }
        }
        XmlElement id = entry.getElement("id");
        if (id != null) {
            entity.setEntityID(id.getText());
        }
        String etag = entry.getAttribute("m:etag");
        if (etag != null) {
            entity.setEntityTag(etag);
        }
        return entity;
    }

    private static void readProperties(@NonNull StructureBase value, @NonNull XmlElement properties, @NonNull DataContext context) {
        XmlNodeList nodes = properties.getChildNodes();
        StructureType type = value.getStructureType();
        for (int i = 0; i < nodes.length(); i++) {
            XmlNode node = nodes.get(i);
            if (!(node instanceof XmlElement)) {
                continue;
            }
            XmlElement element = (XmlElement) node;
            Property property = type.getPropertyMap().get(element.getLocalName());
            if (property != null) {
                value.setDataValue(property, readValue(element, property.getType(), context));
            }
        }
    }

    @Nullable
    private static DataValue readValue(@NonNull XmlElement element, @NonNull DataType type, @NonNull DataContext context) {
        if ("true".equals(element.getAttribute("m:null"))) {
            return null;
        }
        if (type.isComplex()) {
            ComplexValue complex = ComplexValue.ofType((ComplexType) type);
            readProperties(complex, element, context);
            return complex;
        }
        if (type.isList()) {
            XmlElementList items = element.elementsNamed("element");
            DataType itemType = type.getItemType();
            if (type.isComplexList()) {
                ComplexValueList list = new ComplexValueList(items.length()).withType(type);
                for (int i = 0; i < items.length(); i++) {
                    list.addNullable((ComplexValue) readValue(items.get(i), itemType, context));
                }
                return list;
            }
            DataValueList list = new DataValueList(items.length()).withType(type);
            for (int i = 0; i < items.length(); i++) {
                list.addNullable(readValue(items.get(i), itemType, context));
            }
            return list;
        }
        return JsonValue.toDataValue(JsonString.of(element.getText()), type, context);
    }
}
