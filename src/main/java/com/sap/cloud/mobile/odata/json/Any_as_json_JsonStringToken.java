package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_json_JsonStringToken {

  /**
   * Cast an arbitrary value to JsonStringToken. Throws a CastException if the
   * supplied value is not a JsonStringToken.
   */
  @NonNull
  @NotNull
  public static JsonStringToken cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Checking instanceof first turns a wrong type, including null, into CastException instead of
    // ClassCastException at the cast.
    if (!(v instanceof JsonStringToken)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.json.JsonStringToken");
    return (JsonStringToken)v;
  }
}
