package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.LocalTime;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_LocalTime {

  /**
   * Cast an arbitrary value to LocalTime. Throws a CastException if the
   * supplied value is not a LocalTime.
   */
  @NonNull
  @NotNull
  public static LocalTime cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Only an existing LocalTime or subclass passes; strings or other time values are not parsed,
    // they throw CastException.
    if (!(v instanceof LocalTime)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.LocalTime");
    return (LocalTime)v;
  }
}
