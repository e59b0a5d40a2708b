/*
 * Returns the argument unchanged when it is present, and otherwise the shared ExpandItemList.empty
 * constant, so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_empty" instance of ExpandItemList.
abstract class Default_empty_ExpandItemList
{

Default_empty_ExpandItemList() { };

public static @NonNull ExpandItemList ifNull(@Nullable ExpandItemList instance)
{
return instance != null ? instance : ExpandItemList.empty;
}

}
