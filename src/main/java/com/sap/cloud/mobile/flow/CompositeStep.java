package com.sap.cloud.mobile.flow;

/**
 * <p>Composite step related functionality.<p/>
 */
public final class CompositeStep extends Flow implements Step {
    /**
     * Null until a FlowManagerImpl runs this step and assigns a fresh manager. The parent's
     * getCurrentStep reads it while this step is current.
     */
    private FlowManager flowManager;

    /**
     * <p>Composite step constructor.<p/>
     * @param type flow type name.
     * @param steps steps
     */
    public CompositeStep(String type, Step[] steps) {
        super(type);
        setSteps(steps);
    }

    /**
     * Returns the manager for this composite flow.
     *
     * @return the new flow manager.
     */
    public FlowManager getFlowManager() {
        return flowManager;
    }

    /**
     * Sets the manager for this composite flow.
     *
     * @param flowManager flowManager.
     */
    public void setFlowManager(FlowManager flowManager) {
        this.flowManager = flowManager;
    }
}
