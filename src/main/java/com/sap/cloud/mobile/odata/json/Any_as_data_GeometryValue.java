package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GeometryValue;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_GeometryValue {

  /**
   * Cast an arbitrary value to GeometryValue. Throws a CastException if the
   * supplied value is not a GeometryValue.
   */
  @NonNull
  @NotNull
  public static GeometryValue cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Accepts any GeometryValue subclass instance as is; the returned reference is the argument
    // itself, never a copy or null.
    if (!(v instanceof GeometryValue)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.GeometryValue");
    return (GeometryValue)v;
  }
}
