/*
 * Returns the argument when it is present, and otherwise the shared EntitySet.undefined constant,
 * so callers never receive null.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_undefined" instance of EntitySet.
abstract class Default_undefined_EntitySet
{

Default_undefined_EntitySet() { };

public static @NonNull EntitySet ifNull(@Nullable EntitySet instance)
{
return instance != null ? instance : EntitySet.undefined;
}

}
