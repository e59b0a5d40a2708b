package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryPoint;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_GeometryPoint {

  /**
   * Cast an arbitrary value to GeometryPoint. Throws a CastException if the
   * supplied value is not a GeometryPoint.
   */
  @NonNull
  @NotNull
  public static GeometryPoint cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Checked before casting so a wrong type surfaces as CastException, not ClassCastException;
    // null also fails here and throws.
    if (!(v instanceof GeometryPoint)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.GeometryPoint");
    return (GeometryPoint)v;
  }
}
