// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.xml.XmlDocument (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.CharStream;
import com.sap.cloud.mobile.odata.core.CharBuffer;

/** An XML document: an optional declaration and the root element. */
public class XmlDocument {
    @Nullable private String declaration_;
    @NonNull private XmlElement rootElement_ = new XmlElement();

    public XmlDocument() {
    }

    /** Parses XML text (XmlParser). */
    @NonNull
    public static XmlDocument parse(@NonNull String text) {
        return XmlParser.parseDocument(CharStream.fromString(text));
    }

    @Nullable
    public String getDeclaration() {
        return declaration_;
    }

    public void setDeclaration(@Nullable String value) {
        declaration_ = value;
    }

    @NonNull
    public XmlElement getRootElement() {
        return rootElement_;
    }

    public void setRootElement(@NonNull XmlElement value) {
        rootElement_ = value;
    }

    /** Writes the declaration (if any) and the root element, indented as XmlElement.appendTo. */
    public void appendTo(@NonNull CharBuffer buffer, int indent) {
        if (declaration_ != null) {
            buffer.append(declaration_);
            if (indent > 0) {
                buffer.append("\n");
            }
        }
        rootElement_.appendTo(buffer, indent);
    }

    @Override
    @NonNull
    public String toString() {
        CharBuffer buffer = new CharBuffer();
        appendTo(buffer, 0);
        return buffer.toString();
    }
}
