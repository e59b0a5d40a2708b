package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryPolygon;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_GeometryPolygon {

  /**
   * Cast an arbitrary value to GeometryPolygon. Throws a CastException if the
   * supplied value is not a GeometryPolygon.
   */
  @NonNull
  @NotNull
  public static GeometryPolygon cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // No conversion is attempted: a value must already be a GeometryPolygon or subclass, else
    // CastException; null always throws.
    if (!(v instanceof GeometryPolygon)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.GeometryPolygon");
    return (GeometryPolygon)v;
  }
}
