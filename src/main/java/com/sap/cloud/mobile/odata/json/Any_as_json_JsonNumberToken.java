package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonNumberToken {

  /**
   * Cast an arbitrary value to JsonNumberToken. Throws a CastException if the
   * supplied value is not a JsonNumberToken.
   */
  @NonNull
  @NotNull
  public static JsonNumberToken cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Null and every non-token value throw CastException; the returned reference is the argument
    // itself, unchanged.
    if (!(v instanceof JsonNumberToken)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonNumberToken");
    return (JsonNumberToken)v;
  }
}
