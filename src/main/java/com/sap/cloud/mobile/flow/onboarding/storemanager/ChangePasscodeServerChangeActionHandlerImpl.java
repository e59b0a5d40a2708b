/*
 * Inherits the change passcode handling of its parent unchanged.
 */
package com.sap.cloud.mobile.flow.onboarding.storemanager;

public class ChangePasscodeServerChangeActionHandlerImpl extends AbstractChangePasscodeActionHandlerImpl {


}
