package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonObject_Entry {

  /**
   * Cast an arbitrary value to JsonObject.Entry. Throws a CastException if the
   * supplied value is not a JsonObject.Entry.
   */
  @NonNull
  @NotNull
  public static JsonObject.Entry cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Uses the dotted nested name JsonObject.Entry as the target type name; null or any non-Entry
    // value throws CastException.
    if (!(v instanceof JsonObject.Entry)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonObject.Entry");
    return (JsonObject.Entry)v;
  }
}
