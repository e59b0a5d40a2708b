package com.sap.cloud.mobile.flow;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Step name annotation<p/>
 *
 * Used to associate flow step methods with flow types. If the step name value is the
 * same as the flow type value, the annotated method is run when the step instance is
 * executed in this type of flow.
 */
@Repeatable(StepNames.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StepName {
    /**
     * Name of the step.
     */
    String value();
}
