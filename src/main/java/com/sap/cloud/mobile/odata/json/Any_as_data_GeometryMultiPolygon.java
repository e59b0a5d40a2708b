package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryMultiPolygon;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_GeometryMultiPolygon {

  /**
   * Cast an arbitrary value to GeometryMultiPolygon. Throws a CastException if the
   * supplied value is not a GeometryMultiPolygon.
   */
  @NonNull
  @NotNull
  public static GeometryMultiPolygon cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Subclass instances pass the check unchanged; any other type, including null, throws with the
    // fully qualified target name passed to CastException.
    if (!(v instanceof GeometryMultiPolygon)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.GeometryMultiPolygon");
    return (GeometryMultiPolygon)v;
  }
}
