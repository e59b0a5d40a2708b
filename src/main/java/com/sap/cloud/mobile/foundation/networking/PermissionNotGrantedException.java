package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.Nullable;

/**
 * An exception thrown when a required permission was not granted.
 */
public class PermissionNotGrantedException extends Exception {

  /**
   * For callers that have no cause to attach.
   */
  public PermissionNotGrantedException() { }

  /**
   * Keeps the underlying failure as the cause.
   */
  public PermissionNotGrantedException(@Nullable Throwable throwable) {
    super(throwable);
  }
}
