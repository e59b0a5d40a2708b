/*
 * Returns the facets argument when it is non-null and the default d otherwise; d itself is not
 * checked for null.
 */
package com.sap.cloud.mobile.odata.csdl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.TypeFacets;

abstract class ApplyDefault_TypeFacets {

    public static @NonNull TypeFacets ifNull(@Nullable TypeFacets v, @NonNull TypeFacets d) {
        if (v == null) return d;
        return v;
    }
}
