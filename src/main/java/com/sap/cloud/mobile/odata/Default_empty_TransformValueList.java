/*
 * Returns the argument unchanged when it is present, and otherwise the shared
 * TransformValueList.empty constant, so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_empty" instance of TransformValueList.
abstract class Default_empty_TransformValueList
{

Default_empty_TransformValueList() { };

public static @NonNull TransformValueList ifNull(@Nullable TransformValueList instance)
{
return instance != null ? instance : TransformValueList.empty;
}

}
