// Stand-in for the SAP SDK's com.sap.cloud.mobile.flow.onboarding.presenter.FlowPresentationContext (not served by
// any registry), written from its callers: the result of a screen a step presented, handed to the step's
// ResultActionHandler by FlowPresentationPresenter.
package com.sap.cloud.mobile.flow.onboarding.presenter;

import android.content.Intent;

import com.sap.cloud.mobile.flow.FlowContext;

public class FlowPresentationContext implements FlowContext {

    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public FlowPresentationContext(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /** The code the step presented the screen with (StoreManagerStep.SET_PASSCODE, WelcomeScreenStep.WELCOME ...). */
    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
