// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.xml.Any_as_xml_XmlNode, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link XmlNode}.
 */
abstract class Any_as_xml_XmlNode {
    @NonNull
    public static XmlNode cast(@Nullable Object object) {
        if (!(object instanceof XmlNode)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.xml.XmlNode");
        return (XmlNode) object;
    }
}
