package com.sap.cloud.mobile.flow;

/**
 * <p>Result step action handler interface<p/>
 */
public interface ResultActionHandler {

    /**
     * On Result
     * @param flowContext result
     */
    void onResult(FlowContext flowContext);
}
