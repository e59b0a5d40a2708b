// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.xml.XmlComment (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;

/** An XML comment. */
public class XmlComment extends XmlNode {
    @NonNull private String text_ = "";

    @NonNull
    public static XmlComment withText(@NonNull String text) {
        XmlComment comment = new XmlComment();
        comment.text_ = text;
        return comment;
    }

    @NonNull
    public String getText() {
        return text_;
    }

    @Override
    public int getType() {
        return COMMENT;
    }

    @Override
    @NonNull
    public String toString() {
        return "<!--" + text_ + "-->";
    }
}
