/*
 * Returns the argument when it is present, and otherwise a fresh SelectItemList, so each null call
 * gets its own separate list.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_new" instance of SelectItemList.
abstract class Default_new_SelectItemList
{

Default_new_SelectItemList() { };

public static @NonNull SelectItemList ifNull(@Nullable SelectItemList instance)
{
return instance != null ? instance : new SelectItemList();
}

}
