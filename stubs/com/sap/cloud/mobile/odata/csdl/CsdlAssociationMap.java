// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.csdl.CsdlAssociationMap (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.LinkedHashMap;

/** The version 2 associations of a document, by qualified name (and by alias-qualified name). */
class CsdlAssociationMap {
    @NonNull private final LinkedHashMap<String, Entry> map_ = new LinkedHashMap<>();

    void set(@NonNull String name, @NonNull CsdlAssociation association) {
        Entry entry = new Entry();
        entry.key = name;
        entry.value = association;
        map_.put(name, entry);
    }

    @Nullable
    CsdlAssociation get(@NonNull String name) {
        Entry entry = map_.get(name);
        return entry == null ? null : entry.value;
    }

    /** One association under its name. */
    static class Entry {
        @NonNull String key = "";
        @Nullable CsdlAssociation value;
    }
}
