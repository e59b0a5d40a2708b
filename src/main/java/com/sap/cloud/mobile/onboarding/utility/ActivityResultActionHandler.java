package com.sap.cloud.mobile.onboarding.utility;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * This callback of ActionHandlerTask supports recording ActivityResult data, determining whether the task was cancelled.
 */
public interface ActivityResultActionHandler {
    /**
     * Returns true when the result means the task was cancelled. AbstractActionHandlerTask passes
     * it to setCancelled.
     */
    boolean onActivityResult(Fragment caller, int requestCode, int resultCode, Intent data);
}
