package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.StringFunction;

/**
 * XmlText class
 */
public class XmlText extends XmlNode {
    // Attributes
    @NonNull
    private String text_ = "";

    // Get the value of text.
    @NonNull
    public String getText() {
        return text_;
    }

    // Set the value of text.
    public void setText(@NonNull String value) {
        text_ = value;
    }

    @Override
    @NonNull
    public String toString() {
        // Returns the escaped form for xml output, not the raw text. getText gives the unescaped
        // value.
        return StringFunction.xmlEscape(getText());
    }

    /*
     * Retrieves the type of this node.
     */
    @Override
    public int getType() {
        return 3;
    }

    //----------------------------------------------------------------------------
    // XmlText Construction
    @NonNull
    public static XmlText withText(@NonNull String text) {
        return newText(text);
    }

    @NonNull
    private static XmlText newText(@NonNull String text) {
        XmlText node = new XmlText();
        node.setText(text);
        return node;
    }
}
