/*
 * Abstract hook for loading referenced schema text: subclasses must supply fetch, while accept and
 * ignore have defaults that subclasses can override.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.Ignore;
import com.sap.cloud.mobile.odata.core.StringFunction;

public abstract class CsdlFetcher {
    
    /**
     * Only the schema name decides the result; for example, "Org.OData.Core.V1" gives false and
     * "Demo" gives true.
     */
    public boolean accept(@NonNull String location, @NonNull String schemaName) {
        Ignore.valueOf_string(location);
        // Built-in vocabulary schemas are not accepted.
        boolean result = !(
            StringFunction.startsWith(schemaName, "Org.OData.") ||
            StringFunction.startsWith(schemaName, "com.sap.vocabularies.") ||
            StringFunction.startsWith(schemaName, "com.sap.cloud.server.odata.")
        );
        return result;
    }
    
    public abstract @NonNull String fetch(@NonNull String location, @NonNull String schemaName);
    
    /**
     * Returns false for every input by default.
     */
    public boolean ignore(@NonNull String location, @NonNull String schemaName) {
        Ignore.valueOf_string(location);
        Ignore.valueOf_string(schemaName);
        boolean result = false;
        return result;
    }
    
}
