package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.StreamLink;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_StreamLink {

  /**
   * Cast an arbitrary value to StreamLink. Throws a CastException if the
   * supplied value is not a StreamLink.
   */
  @NonNull
  @NotNull
  public static StreamLink cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Null throws CastException instead of passing through, so the NonNull result holds;
    // subclasses of StreamLink pass unchanged.
    if (!(v instanceof StreamLink)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.StreamLink");
    return (StreamLink)v;
  }
}
