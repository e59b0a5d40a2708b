package com.sap.cloud.mobile.flow;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Step names annotation<p/>
 *
 * Used to associate flow step names
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StepNames {
    /**
     * Names of the step.
     */
    StepName[] value();
}
