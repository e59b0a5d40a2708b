package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonObject {

  /**
   * Cast an arbitrary value to JsonObject. Throws a CastException if the
   * supplied value is not a JsonObject.
   */
  @NonNull
  @NotNull
  public static JsonObject cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Null fails instanceof and throws CastException, so callers receive either a JsonObject or an
    // exception, never null.
    if (!(v instanceof JsonObject)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonObject");
    return (JsonObject)v;
  }
}
