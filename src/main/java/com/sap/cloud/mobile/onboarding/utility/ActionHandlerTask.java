package com.sap.cloud.mobile.onboarding.utility;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * A task executed by ActionHandlerTaskFragment in a worker thread.
 * <p>
 * References such as Activity are available through the Fragment object.
 */
public interface ActionHandlerTask {

    /**
     * Executes the action.
     *
     * @throws InterruptedException throws for cancellation.
     */
    void execute() throws InterruptedException;

    /**
     * Executes after execution of execute in order to execute UI operations such as displaying dialogs.
     * While execute executes in a worker thread, this method executes on the UI thread while the hosting fragment is still attached.
     */
    void after();

    /**
     * Sets whether the task was cancelled.
     *
     * @param cancelled true to indicate cancellation.
     */
    void setCancelled(boolean cancelled);

    /**
     * Handles the invocation of fragment#onActivityResult.
     *
     * @param caller      the fragment receiving the result.
     * @param requestCode the request code.
     * @param resultCode  the result code.
     * @param data        the result data.
     */
    void onActivityResult(Fragment caller, int requestCode, int resultCode, Intent data);

    /**
     * @return host fragment.
     */
    Fragment getFragment();
}
