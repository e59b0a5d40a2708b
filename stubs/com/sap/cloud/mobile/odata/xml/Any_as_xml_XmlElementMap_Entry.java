// Stand-in for the SAP SDK's missing com.sap.cloud.mobile.odata.xml.Any_as_xml_XmlElementMap_Entry, generated in the form of the Any_as_* helpers beside it.
package com.sap.cloud.mobile.odata.xml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

/**
 * Utilities for casting {@link XmlElementMap.Entry}.
 */
abstract class Any_as_xml_XmlElementMap_Entry {
    @NonNull
    public static XmlElementMap.Entry cast(@Nullable Object object) {
        if (!(object instanceof XmlElementMap.Entry)) throw CastException.cannotCast(object, "com.sap.cloud.mobile.odata.xml.XmlElementMap.Entry");
        return (XmlElementMap.Entry) object;
    }
}
