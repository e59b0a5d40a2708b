// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.xml.XmlElement (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CharBuffer;
import com.sap.cloud.mobile.odata.core.StringFunction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An XML element: its qualified name, its attributes (in document order, by qualified name) and
 * its child nodes. XmlParser fills it; the flags say whether it was written empty ({@code <a/>})
 * and whether it has child elements.
 */
public class XmlElement extends XmlNode {
    @NonNull private XmlName name_ = XmlName.parse("");
    @NonNull private final LinkedHashMap<String, String> attributes_ = new LinkedHashMap<>();
    @NonNull private XmlNodeList childNodes_ = new XmlNodeList();
    private boolean empty_;
    private boolean elements_;
    private int lineNumber_;

    public XmlElement() {
    }

    @NonNull
    public static XmlElement withQName(@NonNull XmlName qname) {
        XmlElement element = new XmlElement();
        element.name_ = qname;
        return element;
    }

    @Override
    public int getType() {
        return ELEMENT;
    }

    /** The qualified name (prefix:local, or local). */
    @NonNull
    public String getName() {
        return name_.getFullName();
    }

    @NonNull
    public String getLocalName() {
        return name_.getLocalName();
    }

    @Nullable
    public String getPrefix() {
        return name_.getPrefix();
    }

    public void addAttributeWithQName(@NonNull XmlName qname, @NonNull String value) {
        attributes_.put(qname.getFullName(), value);
    }

    /** The value of the attribute with this qualified name, or null. */
    @Nullable
    public String getAttribute(@NonNull String qname) {
        return attributes_.get(qname);
    }

    public void addChild(@NonNull XmlNode node) {
        if (node instanceof XmlElement) {
            elements_ = true;
        }
        childNodes_.add(node);
    }

    public void addText(@NonNull String text) {
        childNodes_.add(XmlText.withText(text));
    }

    @NonNull
    public XmlNodeList getChildNodes() {
        return childNodes_;
    }

    public void setChildNodes(@NonNull XmlNodeList nodes) {
        childNodes_ = nodes;
    }

    private static boolean named(@NonNull XmlElement element, @NonNull String name) {
        return element.getName().equals(name) || element.getLocalName().equals(name);
    }

    /** The child elements with this name (qualified or local). */
    @NonNull
    public XmlElementList elementsNamed(@NonNull String name) {
        XmlElementList result = new XmlElementList(childNodes_.length());
        for (int i = 0; i < childNodes_.length(); i++) {
            XmlNode node = childNodes_.get(i);
            if (node instanceof XmlElement && named((XmlElement) node, name)) {
                result.add((XmlElement) node);
            }
        }
        return result;
    }

    /** The first child element with this name (qualified or local), or null. */
    @Nullable
    public XmlElement getElement(@NonNull String name) {
        for (int i = 0; i < childNodes_.length(); i++) {
            XmlNode node = childNodes_.get(i);
            if (node instanceof XmlElement && named((XmlElement) node, name)) {
                return (XmlElement) node;
            }
        }
        return null;
    }

    /** The first child element with this name; XmlException if there is none. */
    @NonNull
    public XmlElement getRequiredElement(@NonNull String name) {
        XmlElement element = getElement(name);
        if (element == null) {
            throw XmlException.withMessage(CharBuffer.join5("Element <", getName(), "> has no child element <", name, ">."));
        }
        return element;
    }

    /** The text of the child text nodes, joined. */
    @NonNull
    public String getText() {
        CharBuffer buffer = new CharBuffer();
        for (int i = 0; i < childNodes_.length(); i++) {
            XmlNode node = childNodes_.get(i);
            if (node instanceof XmlText) {
                buffer.append(((XmlText) node).getText());
            }
        }
        return buffer.toString();
    }

    public boolean hasElements() {
        return elements_;
    }

    public void setElements(boolean value) {
        elements_ = value;
    }

    /** Whether the element was written empty ({@code <a/>}). */
    public boolean isEmpty() {
        return empty_;
    }

    public void setEmpty(boolean value) {
        empty_ = value;
    }

    public int getLineNumber() {
        return lineNumber_;
    }

    public void setLineNumber(int value) {
        lineNumber_ = value;
    }

    /**
     * Writes the element as XML. With {@code indent} > 0, child elements go on their own lines,
     * indented by {@code indent} spaces per level; with 0 the element is written on one line.
     */
    public void appendTo(@NonNull CharBuffer buffer, int indent) {
        appendTo(buffer, indent, 0);
    }

    void appendTo(@NonNull CharBuffer buffer, int indent, int level) {
        buffer.append("<");
        buffer.append(getName());
        for (Map.Entry<String, String> attribute : attributes_.entrySet()) {
            buffer.append(" ");
            buffer.append(attribute.getKey());
            buffer.append("=\"");
            buffer.append(StringFunction.xmlEscape(attribute.getValue()));
            buffer.append("\"");
        }
        if (childNodes_.length() == 0) {
            buffer.append("/>");
            return;
        }
        buffer.append(">");
        boolean pretty = indent > 0 && hasElements();
        for (int i = 0; i < childNodes_.length(); i++) {
            XmlNode node = childNodes_.get(i);
            if (pretty) {
                if (node instanceof XmlText && ((XmlText) node).getText().trim().isEmpty()) {
                    continue;
                }
                buffer.append("\n");
                buffer.append(StringFunction.repeat(" ", indent * (level + 1)));
            }
            if (node instanceof XmlElement) {
                ((XmlElement) node).appendTo(buffer, indent, level + 1);
            } else {
                buffer.append(node.toString());
            }
        }
        if (pretty) {
            buffer.append("\n");
            buffer.append(StringFunction.repeat(" ", indent * level));
        }
        buffer.append("</");
        buffer.append(getName());
        buffer.append(">");
    }

    @Override
    @NonNull
    public String toString() {
        CharBuffer buffer = new CharBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
