package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonElementFrame {

  /**
   * Cast an arbitrary value to JsonElementFrame. Throws a CastException if the
   * supplied value is not a JsonElementFrame.
   */
  @NonNull
  @NotNull
  public static JsonElementFrame cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Returns the same frame reference it was given; any other type, or null, throws CastException
    // before the cast runs.
    if (!(v instanceof JsonElementFrame)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonElementFrame");
    return (JsonElementFrame)v;
  }
}
