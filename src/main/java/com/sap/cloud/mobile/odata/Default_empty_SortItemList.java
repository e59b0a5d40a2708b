/*
 * Returns the argument when it is present, and otherwise the shared SortItemList.empty constant,
 * so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_empty" instance of SortItemList.
abstract class Default_empty_SortItemList
{

Default_empty_SortItemList() { };

public static @NonNull SortItemList ifNull(@Nullable SortItemList instance)
{
return instance != null ? instance : SortItemList.empty;
}

}
