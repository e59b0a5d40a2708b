// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.utility.ActionHandler (not served by any registry),
// written from its callers: the common supertype of every screen's action handler interface.
package com.sap.cloud.mobile.onboarding.utility;

/**
 * Marker for the action handlers that the onboarding screens load by class name.
 */
public interface ActionHandler {
}
