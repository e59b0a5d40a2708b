package com.sap.cloud.mobile.flow;

/**
 * <p>Flow related functionality.<p/>
 */
public class Flow {
    /**
     * Flow type.
     */
    private String type;

    /**
     * Steps.
     */
    private Step[] steps = new Step[0];

    /**
     * Constructor.
     * @param type Flow type
     */
    public Flow(String type) {
        this.type = type;
    }

    /**
     * Get flow type
     * @return flow type
     */
    String getType() {
        return type;
    }

    /**
     * Get steps
     * @return Steps
     */
    Step[] getSteps() {
        return steps;
    }

    /**
     * Set steps
     * @param steps Steps
     */
    public void setSteps(Step[] steps) {
        // The array is stored as given. A null array makes FlowManagerImpl.execute fail on
        // steps.length.
        this.steps = steps;
    }
}
