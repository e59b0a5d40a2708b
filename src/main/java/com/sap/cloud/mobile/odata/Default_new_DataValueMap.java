/*
 * Returns the argument when it is present, and otherwise a freshly constructed DataValueMap on
 * each null call.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_new" instance of DataValueMap.
abstract class Default_new_DataValueMap
{

Default_new_DataValueMap() { };

public static @NonNull DataValueMap ifNull(@Nullable DataValueMap instance)
{
return instance != null ? instance : new DataValueMap();
}

}
