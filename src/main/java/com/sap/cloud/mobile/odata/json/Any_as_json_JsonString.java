package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonString {

  /**
   * Cast an arbitrary value to JsonString. Throws a CastException if the
   * supplied value is not a JsonString.
   */
  @NonNull
  @NotNull
  public static JsonString cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Null and any non-JsonString value throw CastException; a matching value is returned as the
    // same reference, not converted.
    if (!(v instanceof JsonString)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonString");
    return (JsonString)v;
  }
}
