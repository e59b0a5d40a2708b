/*
 * Returns the argument when it is present, and otherwise a freshly constructed TypeFacets object
 * on each null call.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// Null-coalescing "Default_new" instance of TypeFacets.
abstract class Default_new_TypeFacets
{

Default_new_TypeFacets() { };

public static @NonNull TypeFacets ifNull(@Nullable TypeFacets instance)
{
return instance != null ? instance : new TypeFacets();
}

}
