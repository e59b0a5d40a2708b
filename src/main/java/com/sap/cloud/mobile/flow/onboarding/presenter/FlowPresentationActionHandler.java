package com.sap.cloud.mobile.flow.onboarding.presenter;

import com.sap.cloud.mobile.onboarding.utility.Settings;

/**
 * FlowPresenter action handler is responsible for wrapping Android presentation of flow and it's result.
 */
public interface FlowPresentationActionHandler {
    /**
     * Present the asynchronous step and wrap flow async step result into activity result.
     *
     * @param requestCode   Target request code for new activity.
     * @param className     The name of target class
     * @param settings      Settings to override
     */
    void present(int requestCode, String className, Settings... settings);
}
