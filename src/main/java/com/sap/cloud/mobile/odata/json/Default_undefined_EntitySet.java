package com.sap.cloud.mobile.odata.json;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.EntitySet;

import org.jetbrains.annotations.NotNull;

abstract class Default_undefined_EntitySet {
  /**
   * Provide a default value for a potentially nullable value. For a non-null value,
   * the non-null value is returned. For a null value, the default is returned. The
   * default is the undefined value for the type.
   */
  @NonNull
  @NotNull
  public static EntitySet ifNull(@Nullable @org.jetbrains.annotations.Nullable EntitySet v) {
    // Null maps to the static EntitySet.undefined rather than a new object; any non-null set is
    // returned unchanged.
    return v == null ? EntitySet.undefined : v;
  }
}
