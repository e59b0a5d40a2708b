// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.xml.XmlNode (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.xml;

/** A node of an XML document: element (type 1), text (3) or comment (8). */
public abstract class XmlNode {
    public static final int ELEMENT = 1;
    public static final int TEXT = 3;
    public static final int COMMENT = 8;

    /** The node type (ELEMENT, TEXT or COMMENT). */
    public abstract int getType();
}
