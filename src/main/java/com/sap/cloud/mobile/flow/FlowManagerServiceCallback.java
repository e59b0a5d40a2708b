package com.sap.cloud.mobile.flow;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Callback implementation interface<p/>
 */
public interface FlowManagerServiceCallback {

    /**
     * Asynchronously execute a <code>Step</code>.
     *
     * @param step step
     * @param flowContext flow context
     * @param actionHandler action handler for the step
     */
    void execute(@NotNull Step step, @NotNull FlowContext flowContext, @NotNull StepActionHandler actionHandler);
}
