package com.sap.cloud.mobile.flow;

/**
 * <p>Step action handler interface<p/>
 */
public interface StepActionHandler {
    /**
     * Succeeded with new flow context.
     *
     * @param flowContext flow context
     */
    void onSuccess(FlowContext flowContext);

    /**
     * Failed with a throwable.
     *
     * @param t throwable
     */
    void onFailure(Throwable t);
}
