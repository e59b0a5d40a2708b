package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.core.CastException;

import org.jetbrains.annotations.NotNull;

abstract class Any_as_data_LocalDateTime {

  /**
   * Cast an arbitrary value to LocalDateTime. Throws a CastException if the
   * supplied value is not a LocalDateTime.
   */
  @NonNull
  @NotNull
  public static LocalDateTime cast(@Nullable @org.jetbrains.annotations.Nullable final Object v) {
    // Failing instanceof, including for null, throws CastException; the cast after it therefore
    // cannot raise ClassCastException.
    if (!(v instanceof LocalDateTime)) throw CastException.cannotCast(v, "com.sap.cloud.mobile.odata.LocalDateTime");
    return (LocalDateTime)v;
  }
}
