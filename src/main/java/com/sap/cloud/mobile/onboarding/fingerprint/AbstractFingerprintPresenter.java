package com.sap.cloud.mobile.onboarding.fingerprint;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.Settings;

import java.util.Objects;

/**
 * This is the abstract super-class of the fingerprint presenters, such as
 * {@link EnableFingerprintPresenter}. It controls the workflow and data of fingerprint activities.
 */
abstract class AbstractFingerprintPresenter {
    /**
     * Fingerprint state values. Subclasses may define additional states along with the following
     * definitions.
     */
    static final int ENABLED = 0;
    /**
     * States are plain ints shared with subclasses, which add their own values (for example
     * IN_SETTINGS = 40) and must not reuse 0, 2 or 10.
     */
    static final int IN_EXECUTE = 2;
    static final int STOPPED = 10;

    /**
     * This is the state of the Fingerprint Presenter. It holds the current state of the Fingerprint Presenter.
     */
    @NonNull
    protected int fingerprintState = ENABLED;

    /**
     * This is the fingerprint view, which holds the current Fingerprint View.
     *
     * @see AbstractFingerprintView
     */
    @NonNull
    protected final AbstractFingerprintView fingerprintView;

    AbstractFingerprintPresenter(@NonNull AbstractFingerprintView fingerprintView) {
        // A null view fails here with a NullPointerException rather than on the first callback.
        Objects.requireNonNull(fingerprintView, "Invalid null view for AbstractFingerprintPresenter");

        this.fingerprintView = fingerprintView;
    }

    /**
     * It is invoked if activities <tt>AbstractFingerprintActivity</tt> receives a back button pressed
     * event.
     */
    void onBackTriggered() {
        // Back while busy (any state other than ENABLED) returns the screen to ENABLED and stops
        // the running task instead of leaving; only a back press in ENABLED finishes the activity.
        if (fingerprintState != ENABLED) {
            fingerprintState = ENABLED;
            // The state is reset before enable() so anything reading it during the UI update
            // already sees ENABLED.
            enable();

            fingerprintView.stopTask();
        } else {
            // stop fingerprint, finish activity and return RESULT_CANCELED
            fingerprintState = STOPPED;
            // STOPPED is set before finishing so no later callback acts on an ENABLED screen; true
            // makes the result RESULT_CANCELED.
            fingerprintView.stopFingerprint(true);
        }
    }

    /**
     * @return True if the user has enrolled any fingerprint.
     */
    boolean hasEnrolledFingerprints() {
        return fingerprintView.hasEnrolledFingerprints();
    }

    /**
     * @return True if the screen lock is enabled.
     */
    boolean isDeviceSecure() {
        return fingerprintView.isDeviceSecured();
    }


    /**
     * Implementation of this method in subclass enables the view to render UI for the corresponding state.
     * The application can also configure UI components by {@link Settings}.
     * This method is invoked when <tt>AbstractFingerprintActivity</tt> is being created or being
     * restored.
     */
    abstract void applyConfiguration();

    /**
     * Implementation of this method in subclass enables the view to restore UI components,
     * for example hiding the progress bar and making buttons clickable.
     */
    abstract void enable();

    /**
     * Implementation of this method in subclass enables the view to disable UI components while waiting
     * for some background business logic to finish, for example showing the progress bar and making
     * buttons unclickable.
     */
    abstract void disable();

    /**
     * This method will be invoked by
     * {@link AbstractFingerprintActivity#onActivityResult(int, int, Intent)} to
     * forward the result of an activity started for result.
     * In particular, if handled the result should also set the Fingerprint State accordingly.
     *
     * @param requestCode The request code is used to tell which activity returned the result.
     * @param resultCode  The result code of the activity.
     * @param data        The result data of the activity.
     * @see EnableFingerprintPresenter#onActivityResult(int, int, Intent)
     */
    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Get settings key-value store object, which takes the configuration parameters for view
     * components including button titles and headline text labels.
     *
     * @return <tt>FingerprintSettings</tt> key-value store object
     */
    abstract Settings getSettings();

    /**
     * The presenter reaches the UI only through this contract, so it can be driven by any
     * implementation of it.
     */
    protected interface AbstractFingerprintView {
        /**
         * Passing true hides the progress bar and false shows it, despite the parameter name.
         */
        void setProgressBarHidden(boolean visible);

        void startTask(ActionHandlerTask task);

        /**
         * Stop the current running <tt>ActionHandlerTask</tt>.
         */
        void stopTask();

        /**
         * Stop the fingerprint activity.
         *
         * @param isCanceled True if the activity is aborted by the user.
         */
        void stopFingerprint(boolean isCanceled);

        /**
         * @return True if the user has enrolled any fingerprint.
         */
        boolean hasEnrolledFingerprints();

        /**
         * @return True if the screen lock is enabled.
         */
        boolean isDeviceSecured();

        /**
         * Forward the result to {@link ActionHandlerTask} to handle.
         *
         * @param requestCode The request code of the activity that returned the result.
         * @param resultCode  The result code of the activity.
         * @param data        The result data of the activity.
         */
        void actionHandlerTaskOnActivityResult(int requestCode, int resultCode, Intent data);
    }
}
