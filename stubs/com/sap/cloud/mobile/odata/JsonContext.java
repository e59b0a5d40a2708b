// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.JsonContext (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/** A DataContext for reading and writing the JSON of a provider's service (its metadata and version). */
public class JsonContext extends DataContext {
    public JsonContext(@NonNull DataServiceProvider provider) {
        super(provider.hasMetadata() ? provider.getMetadata() : null);
    }
}
