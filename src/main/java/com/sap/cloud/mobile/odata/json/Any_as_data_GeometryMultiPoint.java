package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryMultiPoint;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_GeometryMultiPoint {

  /**
   * Cast an arbitrary value to GeometryMultiPoint. Throws a CastException if the
   * supplied value is not a GeometryMultiPoint.
   */
  @NonNull
  @NotNull
  public static GeometryMultiPoint cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Null fails instanceof, so null throws CastException instead of returning null; this is what
    // backs the NonNull annotations on the result.
    if (!(v instanceof GeometryMultiPoint)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.GeometryMultiPoint");
    return (GeometryMultiPoint)v;
  }
}
