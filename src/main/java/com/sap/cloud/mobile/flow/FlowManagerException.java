package com.sap.cloud.mobile.flow;

/**
 * <p>Flow manager exception<p/>
 */
public class FlowManagerException extends Exception {

    /**
     * Flow context.
     */
    private final FlowContext flowContext;

    /**
     * Constructor with message and throwable.
     * @param message error message
     * @param throwable throwable
     * @param flowContext flow context
     */
    public FlowManagerException(String message, Throwable throwable, FlowContext flowContext) {
        super(message, throwable);

        // Every constructor stores the given context as is, null included, so code catching this
        // can read it back through getFlowContext.
        this.flowContext = flowContext;
    }

    /**
     * Constructor with message.
     * @param message error message
     * @param flowContext flowContext
     */
    public FlowManagerException(String message, FlowContext flowContext) {
        super(message);

        this.flowContext = flowContext;
    }

    /**
     * Constructor with throwable.
     * @param throwable throwable
     * @param flowContext flow context
     */
    public FlowManagerException(Throwable throwable, FlowContext flowContext) {
        // The message defaults to the cause's toString, as Exception(Throwable) does.
        super(throwable);

        this.flowContext = flowContext;
    }

    /**
     * Get flow context
     * @return flow context
     */
    public FlowContext getFlowContext() {
        return flowContext;
    }
}
