/*
 * Returns the argument when it is present, and otherwise a freshly constructed DataQuery on each
 * null call.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_new" instance of DataQuery.
abstract class Default_new_DataQuery
{

Default_new_DataQuery() { };

public static @NonNull DataQuery ifNull(@Nullable DataQuery instance)
{
return instance != null ? instance : new DataQuery();
}

}
