/*
 * Holds the state shared by an ActionHandlerTask: the non-null hosting fragment, a cancelled flag
 * and an action handler. Activity results are handed to that handler, and its boolean reply
 * becomes the cancelled flag. Subclasses still supply execute and after.
 */
package com.sap.cloud.mobile.onboarding.utility;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import java.util.Objects;

/**
 * Partial implementation of ActionHandlerTask.
 * Subclasses have minimal overhead of implementing ActionHandlerTask.
 */
public abstract class AbstractActionHandlerTask implements ActionHandlerTask {

    @NonNull
    protected Fragment fragment;

    protected boolean cancelled = false;

    public void setActionHandler(ActionHandler actionHandler) {
        this.actionHandler = actionHandler;
    }

    protected ActionHandler actionHandler;

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    @Override
    public void onActivityResult(Fragment caller, int requestCode, int resultCode, Intent data) {
        // The handler must already be set and must implement ActivityResultActionHandler, or this
        // cast fails. A true reply marks the task cancelled.
        setCancelled(((ActivityResultActionHandler) actionHandler).onActivityResult(caller, requestCode, resultCode, data));
    }

    @Override
    @Nullable
    public Fragment getFragment() {
        return fragment;
    }

    protected boolean waitForUI = false;

    /**
     * @param fragment the hosting fragment, must not be null.
     */
    public AbstractActionHandlerTask(@NonNull Fragment fragment) {
        // A null fragment fails here with a NullPointerException that carries this message.
        Objects.requireNonNull(fragment, "Invalid null fragment for ActionHandlerTask");
        this.fragment = fragment;
    }
}
