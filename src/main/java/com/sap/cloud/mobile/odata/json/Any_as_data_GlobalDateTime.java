package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.GlobalDateTime;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_GlobalDateTime {

  /**
   * Cast an arbitrary value to GlobalDateTime. Throws a CastException if the
   * supplied value is not a GlobalDateTime.
   */
  @NonNull
  @NotNull
  public static GlobalDateTime cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Null and every other type throw CastException here, so callers wanting null passthrough must
    // test for null before calling.
    if (!(v instanceof GlobalDateTime)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.GlobalDateTime");
    return (GlobalDateTime)v;
  }
}
