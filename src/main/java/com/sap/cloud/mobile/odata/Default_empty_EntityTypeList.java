/*
 * Returns the argument unchanged when it is present, and otherwise the shared EntityTypeList.empty
 * constant, so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_empty" instance of EntityTypeList.
abstract class Default_empty_EntityTypeList
{

Default_empty_EntityTypeList() { };

public static @NonNull EntityTypeList ifNull(@Nullable EntityTypeList instance)
{
return instance != null ? instance : EntityTypeList.empty;
}

}
