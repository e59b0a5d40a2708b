package com.sap.cloud.mobile.flow;

/**
 * <p>Step interface<p/>
 */
public interface Step {
}
