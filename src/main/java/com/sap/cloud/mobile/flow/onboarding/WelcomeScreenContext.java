package com.sap.cloud.mobile.flow.onboarding;

import com.sap.cloud.mobile.flow.FlowContext;

/**
 * Flow context for the welcome screen.
 */

public interface WelcomeScreenContext extends FlowContext {

}
