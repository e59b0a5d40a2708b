package com.sap.cloud.mobile.flow;

/**
 * <p>Flow context interface<p/>
 */
public interface FlowContext {
}
