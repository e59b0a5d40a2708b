/*
 * Returns the argument unchanged when it is present, and otherwise the shared
 * ComplexTypeList.empty constant, so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_empty" instance of ComplexTypeList.
abstract class Default_empty_ComplexTypeList
{

Default_empty_ComplexTypeList() { };

public static @NonNull ComplexTypeList ifNull(@Nullable ComplexTypeList instance)
{
return instance != null ? instance : ComplexTypeList.empty;
}

}
