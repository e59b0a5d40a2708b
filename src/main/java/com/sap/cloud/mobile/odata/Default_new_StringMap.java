/*
 * Returns the argument when it is present, and otherwise a freshly constructed StringMap on each
 * null call.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_new" instance of StringMap.
abstract class Default_new_StringMap
{

Default_new_StringMap() { };

public static @NonNull StringMap ifNull(@Nullable StringMap instance)
{
return instance != null ? instance : new StringMap();
}

}
