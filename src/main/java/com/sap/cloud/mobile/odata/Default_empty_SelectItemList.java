/*
 * Returns the argument unchanged when it is present, and otherwise the shared SelectItemList.empty
 * constant, so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_empty" instance of SelectItemList.
abstract class Default_empty_SelectItemList
{

Default_empty_SelectItemList() { };

public static @NonNull SelectItemList ifNull(@Nullable SelectItemList instance)
{
return instance != null ? instance : SelectItemList.empty;
}

}
