/*
 * Returns the argument unchanged when it is present, and otherwise the shared RequestOptions.none
 * constant, so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_none" instance of RequestOptions.
abstract class Default_none_RequestOptions
{

Default_none_RequestOptions() { };

public static @NonNull RequestOptions ifNull(@Nullable RequestOptions instance)
{
return instance != null ? instance : RequestOptions.none;
}

}
