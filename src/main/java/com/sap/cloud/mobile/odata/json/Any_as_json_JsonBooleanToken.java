package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonBooleanToken {

  /**
   * Cast an arbitrary value to JsonBooleanToken. Throws a CastException if the
   * supplied value is not a JsonBooleanToken.
   */
  @NonNull
  @NotNull
  public static JsonBooleanToken cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Null fails instanceof and throws, so a missing token is reported as a cast failure rather
    // than returned as null.
    if (!(v instanceof JsonBooleanToken)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonBooleanToken");
    return (JsonBooleanToken)v;
  }
}
