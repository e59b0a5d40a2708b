/*
 * Part of the stand-in for the two sample OData services that SAPServiceManager opens (no registry
 * serves them): the service model read from the proxies' own metadata text (entity types, complex
 * types, associations, entity sets and function imports of an OData version 2 document).
 */
package com.company.mysapcpsdkproject.sampleservice;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * What the server needs to know of a service's metadata.
 */
public class ODataModel {

    public static class Property {
        public String name;
        public String type;
        public boolean nullable = true;
    }

    public static class Navigation {
        public String name;
        public String relationship;
        public String fromRole;
        public String toRole;
    }

    public static class StructuredType {
        public String name;
        public String qualifiedName;
        public final List<String> keys = new ArrayList<>();
        public final Map<String, Property> properties = new LinkedHashMap<>();
        public final Map<String, Navigation> navigations = new LinkedHashMap<>();
    }

    public static class AssociationEnd {
        public String role;
        public String type;
        public String multiplicity;
    }

    public static class Association {
        public String name;
        public final Map<String, AssociationEnd> ends = new LinkedHashMap<>();
        /** Role of the principal, its key properties and the dependent's matching properties (when constrained). */
        public String principalRole;
        public final List<String> principalProperties = new ArrayList<>();
        public final List<String> dependentProperties = new ArrayList<>();
    }

    public static class FunctionImport {
        public String name;
        public String returnType;
        public String entitySet;
        public String httpMethod;
        public final Map<String, String> parameters = new LinkedHashMap<>();
    }

    public final String xml;
    public String namespace;
    public final Map<String, StructuredType> entityTypes = new LinkedHashMap<>();
    public final Map<String, StructuredType> complexTypes = new LinkedHashMap<>();
    public final Map<String, Association> associations = new LinkedHashMap<>();
    /** Entity set name to qualified entity type name. */
    public final Map<String, String> entitySets = new LinkedHashMap<>();
    /** Association name to (role to entity set). */
    public final Map<String, Map<String, String>> associationSets = new LinkedHashMap<>();
    public final Map<String, FunctionImport> functionImports = new LinkedHashMap<>();

    public ODataModel(String xml) {
        this.xml = xml;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
            for (Element schema : children(document.getDocumentElement(), "Schema", true)) {
                namespace = schema.getAttribute("Namespace");
                for (Element e : children(schema, "EntityType", false)) {
                    StructuredType type = structure(e);
                    for (Element key : children(e, "PropertyRef", true)) {
                        type.keys.add(key.getAttribute("Name"));
                    }
                    for (Element n : children(e, "NavigationProperty", false)) {
                        Navigation navigation = new Navigation();
                        navigation.name = n.getAttribute("Name");
                        navigation.relationship = unqualified(n.getAttribute("Relationship"));
                        navigation.fromRole = n.getAttribute("FromRole");
                        navigation.toRole = n.getAttribute("ToRole");
                        type.navigations.put(navigation.name, navigation);
                    }
                    entityTypes.put(type.qualifiedName, type);
                }
                for (Element e : children(schema, "ComplexType", false)) {
                    StructuredType type = structure(e);
                    complexTypes.put(type.qualifiedName, type);
                }
                for (Element e : children(schema, "Association", false)) {
                    Association association = new Association();
                    association.name = e.getAttribute("Name");
                    for (Element end : children(e, "End", false)) {
                        AssociationEnd associationEnd = new AssociationEnd();
                        associationEnd.role = end.getAttribute("Role");
                        associationEnd.type = end.getAttribute("Type");
                        associationEnd.multiplicity = end.getAttribute("Multiplicity");
                        association.ends.put(associationEnd.role, associationEnd);
                    }
                    for (Element principal : children(e, "Principal", true)) {
                        association.principalRole = principal.getAttribute("Role");
                        for (Element ref : children(principal, "PropertyRef", false)) {
                            association.principalProperties.add(ref.getAttribute("Name"));
                        }
                    }
                    for (Element dependent : children(e, "Dependent", true)) {
                        for (Element ref : children(dependent, "PropertyRef", false)) {
                            association.dependentProperties.add(ref.getAttribute("Name"));
                        }
                    }
                    associations.put(association.name, association);
                }
                for (Element container : children(schema, "EntityContainer", false)) {
                    for (Element set : children(container, "EntitySet", false)) {
                        entitySets.put(set.getAttribute("Name"), set.getAttribute("EntityType"));
                    }
                    for (Element set : children(container, "AssociationSet", false)) {
                        Map<String, String> roles = new LinkedHashMap<>();
                        for (Element end : children(set, "End", false)) {
                            roles.put(end.getAttribute("Role"), end.getAttribute("EntitySet"));
                        }
                        associationSets.put(unqualified(set.getAttribute("Association")), roles);
                    }
                    for (Element f : children(container, "FunctionImport", false)) {
                        FunctionImport function = new FunctionImport();
                        function.name = f.getAttribute("Name");
                        function.returnType = f.getAttribute("ReturnType");
                        function.entitySet = f.getAttribute("EntitySet");
                        function.httpMethod = f.getAttribute("m:HttpMethod");
                        for (Element p : children(f, "Parameter", false)) {
                            function.parameters.put(p.getAttribute("Name"), p.getAttribute("Type"));
                        }
                        functionImports.put(function.name, function);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("metadata not readable", e);
        }
    }

    public StructuredType entityTypeOfSet(String set) {
        return entityTypes.get(entitySets.get(set));
    }

    /** The entity set a navigation property leads to. */
    public String targetSet(Navigation navigation) {
        Map<String, String> roles = associationSets.get(navigation.relationship);
        return roles == null ? null : roles.get(navigation.toRole);
    }

    /** True when a navigation property leads to many entities. */
    public boolean isCollection(Navigation navigation) {
        return "*".equals(associations.get(navigation.relationship).ends.get(navigation.toRole).multiplicity);
    }

    private StructuredType structure(Element e) {
        StructuredType type = new StructuredType();
        type.name = e.getAttribute("Name");
        type.qualifiedName = namespace + "." + type.name;
        for (Element p : children(e, "Property", false)) {
            Property property = new Property();
            property.name = p.getAttribute("Name");
            property.type = p.getAttribute("Type");
            property.nullable = !"false".equals(p.getAttribute("Nullable"));
            type.properties.put(property.name, property);
        }
        return type;
    }

    private static String unqualified(String name) {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static List<Element> children(Element parent, String localName, boolean deep) {
        List<Element> result = new ArrayList<>();
        NodeList nodes = deep ? parent.getElementsByTagName("*") : parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element) {
                String name = node.getNodeName();
                if (name.substring(name.indexOf(':') + 1).equals(localName)) {
                    result.add((Element) node);
                }
            }
        }
        return result;
    }
}
