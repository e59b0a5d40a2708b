package com.sap.cloud.mobile.flow;

/**
 * <p>Async result step interface<p/>
 */
public interface AsyncResultStep extends Step {
    /**
     * Get async step action handler
     * @return action handler
     */
    ResultActionHandler getResultActionHandler();
}
