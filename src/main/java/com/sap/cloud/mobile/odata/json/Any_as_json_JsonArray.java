package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonArray {

  /**
   * Cast an arbitrary value to JsonArray. Throws a CastException if the
   * supplied value is not a JsonArray.
   */
  @NonNull
  @NotNull
  public static JsonArray cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // The type name given to CastException is fully qualified to this package; null and non-array
    // values both throw.
    if (!(v instanceof JsonArray)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonArray");
    return (JsonArray)v;
  }
}
