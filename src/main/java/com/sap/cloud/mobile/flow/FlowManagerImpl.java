/*
 * Runs a flow's steps one after another, starting each step only after the previous one reports
 * success to its handler. Leaf steps go to the service callback, while each composite step gets a
 * fresh manager that runs its sub-steps as a nested flow. Running a single step reflectively
 * invokes, in turn, the methods declared on the step's class whose StepName matches the current
 * flow type. The fields stepIndex, methodIndex, type and steps are shared by these calls and read
 * by getCurrentStep. A failure goes to the caller's handler and ends the chain.
 */
package com.sap.cloud.mobile.flow;

import java.lang.reflect.Method;
import java.util.Vector;

import org.jetbrains.annotations.NotNull;

/**
 * <p>Flow manager implementation.<p/>
 */
public final class FlowManagerImpl implements FlowManager {
    /**
     * Callback.
     */
    private FlowManagerServiceCallback callback;

    /**
     * Current step index.
     */
    int stepIndex = 0;

    /**
     * Current method index.
     */
    int methodIndex = 0;

    /**
     * Flow type.
     */
    private String type;

    /**
     * Steps of the flow.
     */
    private Step[] steps;

    /**
     * Constructor.
     * @param callback callback
     */
    public FlowManagerImpl(FlowManagerServiceCallback callback) {
        // runStep forwards every non-composite step to this callback, so it must exist before any
        // flow runs.
        if (callback == null) {
            throw new IllegalArgumentException("Invalid callback");
        }
        this.callback = callback;
    }

    @Override
    public void execute(@NotNull final Flow flow, @NotNull final FlowContext flowContext,
            @NotNull final FlowActionHandler flowActionHandler) {
        if (flow == null) {
            throw new IllegalArgumentException("Flow is null");
        }

        if (flowContext == null) {
            throw new IllegalArgumentException("FlowContext is null");
        }

        if (flowActionHandler == null) {
            throw new IllegalArgumentException("FlowActionHandler is null");
        }

        // The fields describe the flow that last started or advanced, so a new run restarts at
        // the first step. The type set here later selects which annotated methods execute(Step)
        // invokes.
        stepIndex = 0;
        type = flow.getType();
        steps = flow.getSteps();
        if (steps.length > 0) {
            runStep(flowContext, new StepActionHandler() {
                // This flow's own steps, type and index: another flow started on this manager
                // while a step runs overwrites the shared fields, so they are set back here.
                private final Step[] flowSteps = steps;
                private final String flowType = type;
                private int index = 0;

                @Override
                public void onSuccess(FlowContext context) {
                    steps = flowSteps;
                    type = flowType;
                    // With three steps, the first success gives index 1 and runs steps[1]; after
                    // the third, index is 3, which is not below the length, so the flow succeeds
                    // and stepIndex stays at 3, making getCurrentStep return null.
                    stepIndex = ++index;
                    if (stepIndex < steps.length) {
                        runStep(flowContext, this);
                    } else {
                        flowActionHandler.onSuccess(flowContext);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // stepIndex is not advanced, so it still points at the step that failed.
                    flowActionHandler.onFailure(t);
                }
            });
        } else {
            // A flow with no steps succeeds at once without touching the callback.
            flowActionHandler.onSuccess(flowContext);
        }
    }

    @Override
    public void execute(@NotNull final Step step, @NotNull final FlowContext flowContext,
            @NotNull final StepActionHandler stepActionHandler) {
        if (step == null) {
            throw new IllegalArgumentException("Step is null");
        }

        if (flowContext == null) {
            throw new IllegalArgumentException("FlowContext is null");
        }

        if (stepActionHandler == null) {
            throw new IllegalArgumentException("StepActionHandler is null");
        }

        // runMethod reads this field, so it must start at the first matching method.
        methodIndex = 0;

        final Vector<Method> methods = new Vector<Method>();

        // Only methods declared on the step's own class are scanned, not inherited ones, and
        // reflection gives no guaranteed order.
        for(Method method : step.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(StepName.class)) {
                StepName stepName = method.getAnnotation(StepName.class);

                // Until a flow has set type, it is null, nothing matches, and the step succeeds at
                // once.
                if (stepName.value().equals(type)) {
                    methods.add(method);
                }
            } else if (method.isAnnotationPresent(StepNames.class)) {
                StepNames stepNames = method.getAnnotation(StepNames.class);

                StepName[] stepNameArray = stepNames.value();

                for(StepName stepName : stepNameArray) {
                    if (stepName.value().equals(type)) {
                        methods.add(method);
                    }
                }
            }
        }

        if (methods.size() > 0) {
            runMethod(methods, step, flowContext, new StepActionHandler() {
                private int index = 0;

                @Override
                public void onSuccess(FlowContext context) {
                    index++;
                    if (index < methods.size()) {
                        // Set before the next call because runMethod picks the method through this
                        // field.
                        methodIndex = index;
                        runMethod(methods, step, flowContext, this);
                    } else {
                        stepActionHandler.onSuccess(flowContext);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    stepActionHandler.onFailure(t);
                }
            });
        } else {
            stepActionHandler.onSuccess(flowContext);
        }
    }

    @Override
    public Step getCurrentStep() {
        // steps is null before any flow runs.
        if (steps != null && stepIndex < steps.length) {
            if (steps[stepIndex] instanceof CompositeStep) {
                // Descends recursively through the manager that runStep attached to the composite
                // step.
                return ((CompositeStep) steps[stepIndex]).getFlowManager().getCurrentStep();
            } else {
                return steps[stepIndex];
            }
        }

        return null;
    }

    /**
     * Run step.
     * @param flowContext flow context
     * @param stepActionHandler action handler for the step
     */
    private void runStep(final FlowContext flowContext, final StepActionHandler stepActionHandler) {
        // Relies on the caller having set stepIndex to the step to run.
        final Step step = steps[stepIndex];

        if (step instanceof CompositeStep) {
            // Each composite run gets its own manager sharing the callback; storing it on the step
            // lets getCurrentStep reach the running leaf. Because the third argument is a
            // FlowActionHandler, the Flow overload of execute is chosen.
            FlowManager flowManager = new FlowManagerImpl(callback);
            ((CompositeStep) step).setFlowManager(flowManager);
            flowManager.execute(((CompositeStep) step), flowContext, new FlowActionHandler() {
                @Override
                public void onSuccess(FlowContext flowContext) {
                    stepActionHandler.onSuccess(flowContext);
                }

                @Override
                public void onFailure(Throwable t) {
                    stepActionHandler.onFailure(t);
                }
            });
        } else {
            callback.execute(step, flowContext, stepActionHandler);
        }
    }

    /**
     * Run method.
     * @param methods methods to execute
     * @param step current step
     * @param flowContext flow context
     * @param stepActionHandler action handler for the step
     */
    private void runMethod(final Vector<Method> methods, final Step step, final FlowContext flowContext, final StepActionHandler stepActionHandler) {
        try {
            Method method = methods.get(methodIndex);

            // The method must take exactly a context and a handler; a different signature or an
            // inaccessible method makes invoke throw, and exceptions thrown inside the method
            // arrive wrapped in InvocationTargetException.
            method.invoke(step, flowContext, stepActionHandler);
        } catch(Throwable e) {
            stepActionHandler.onFailure(e);
        }
    }
}
