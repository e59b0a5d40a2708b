// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.xml.Any_as_xml_XmlElement, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link XmlElement}.
 */
abstract class Any_as_xml_XmlElement {
    @NonNull
    public static XmlElement cast(@Nullable Object object) {
        if (!(object instanceof XmlElement)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.xml.XmlElement");
        return (XmlElement) object;
    }
}
