package com.sap.cloud.mobile.flow;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Flow manager interface<p/>
 */
public interface FlowManager {

    /**
     * Asynchronously execute a whole <code>Flow</code>.
     * @param flow flow
     * @param flowContext flow context
     * @param flowActionHandler flow action handler
     */
    void execute(@NotNull Flow flow, @NotNull FlowContext flowContext, @NotNull FlowActionHandler flowActionHandler);

    /**
     * Asynchronously execute a <code>Step</code>.
     * @param step step
     * @param flowContext flow context
     * @param stepActionHandler action handler for the step
     */
    void execute(@NotNull Step step, @NotNull FlowContext flowContext, @NotNull StepActionHandler stepActionHandler);

    /**
     * <p>Returns the step being executed by this flow manager. Recursively descend through
     * composite steps to get the current leaf (non composite step.) That is, the step
     * that is actually being executed. If no flow is executing, then returns null.<p/>
     * @return current executed step.
     */
    Step getCurrentStep();
}
