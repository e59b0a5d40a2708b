package com.sap.cloud.mobile.flow;

/**
 * <p>Flow action handler interface<p/>
 */
public interface FlowActionHandler {
    /**
     * Succeeded with a result.
     *
     * @param flowContext result
     */
    void onSuccess(FlowContext flowContext);

    /**
     * Failed with a throwable.
     *
     * @param t error
     */
    void onFailure(Throwable t);
}
