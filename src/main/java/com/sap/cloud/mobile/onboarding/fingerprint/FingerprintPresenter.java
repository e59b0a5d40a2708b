/*
 * Drives the fingerprint login screen as a state machine: the inherited field fingerprintState
 * decides which callbacks act, and each transition calls enable() or disable() to toggle the
 * progress bar and the fallback button together. onResume calls activateAuth, which either reuses
 * a cipher cached in the fragment or starts a cipher download in IN_CIPHER_DOWNLOAD; once a cipher
 * is available, the crypto object is set and onStartAuth hands a FingerprintHandler to the view.
 * onStartDone moves state 0 to 2 and runs the done task, whose outcome arrives in
 * onStartDoneFinished or onStartDoneFailed. If fingerprints are missing or the device is not
 * secure, onStartFingerprintEnable opens the enable page, and onActivityResult maps its result to
 * 0, ENABLED_WITH_SKIP or 10. setFingerprintSettings must run before applyConfiguration or
 * onStartFallback, both of which dereference settings.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.Settings;

import javax.crypto.Cipher;

/**
 * Allow user to use fingerprint authentication for subsequent logins
 */
class FingerprintPresenter extends AbstractFingerprintPresenter {

    // The enable fingerprint page is displayed
    static final int IN_ENABLE = 100;
    // The container is displaying error page. Return result to app when returning from error page
    static final int IN_ERROR = 200;
    // cipher download in progress
    static final int IN_CIPHER_DOWNLOAD = 300;
    // fallback task in progress
    static final int IN_FALLBACK = 400;
    // the user skipped enabling fingerprints
    static final int ENABLED_WITH_SKIP = 500;
    // fallback task in progress after enabling fingerprints was skipped
    static final int IN_FALLBACK_WITH_SKIP = 600;
    // error label visibility, View.INVISIBLE hides it
    int fingerprintErrorLabelState = View.INVISIBLE;
    /**
     * Read only by applyConfiguration, and only while fingerprintErrorLabelState is not
     * View.INVISIBLE; when it is null, the label keeps whatever text it already has.
     */
    @Nullable
    // Error label's text, either generic or specific if given (null under normal situation)
    String errorMessage;

    /**
     * Assigned only through setFingerprintSettings; it stays null until then, so
     * applyConfiguration, getSettings and onStartFallback depend on that call happening first.
     */
    protected FingerprintSettings settings;

    FingerprintPresenter(FingerprintView view) {
        super(view);
    }

    /**
     * Acts only in state 0. An IllegalStateException thrown by the view's startAuth is wrapped and
     * passed to addExceptionToIntent; in FingerprintView that sets RESULT_CANCELED and finishes
     * the activity.
     */
    @TargetApi(Build.VERSION_CODES.M)
    void onStartAuth() {
        // state 0: ready for authentication
        if (fingerprintState == 0) {
            try {
                ((FingerprintView) fingerprintView).startAuth(new FingerprintHandler(this));
            } catch (IllegalStateException e) {
                addExceptionToIntent(new FingerprintException(e));
            }
        }
    }

    void onStartFingerprintErrorActivity() {
        // Setting IN_ERROR before the page opens blocks a second launch, because the guard needs
        // state 0. It also makes onActivityResult route the AUTH_ERR result into its IN_ERROR
        // branch.
        if (fingerprintState == 0) {
            fingerprintState = IN_ERROR;
            ((FingerprintView) fingerprintView).startFingerprintErrorActivity();
        }
    }

    /**
     * Loads arguments passed by the activity that owns this view
     */
    @Override
    void applyConfiguration() {
        // A missing permission is reported, but the method carries on and still applies labels and
        // state to the view.
        if (!((FingerprintView) fingerprintView).checkFingerprintPermissionGranted()) {
            FingerprintException e = new FingerprintException("Fingerprint permission is not granted");
            ((FingerprintView) fingerprintView).addExceptionToIntent(e);
        }
        // Set headline label if exists
        if (settings.getHeadlineLabel() != null) {
            ((FingerprintView) fingerprintView).setTextofHeadline(settings.getHeadlineLabel());
        }
        // Set detail label if exists
        if (settings.getDetailLabel() != null) {
            ((FingerprintView) fingerprintView).setTextofDetailLabel(settings.getDetailLabel());
        }
        // Set button title if exists
        if (settings.getFallbackButtonTitle() != null) {
            ((FingerprintView) fingerprintView).setTextofFallbackButtonTitle(settings.getFallbackButtonTitle());
        }
        // Set fallback button visibility from config
        ((FingerprintView) fingerprintView).setFallbackButtonVisible(settings.isFallbackButtonEnabled());


        // When the screen is rebuilt after the error page was shown, IN_ERROR drops back to 0, so
        // the switch below calls enable() and controls are usable again.
        switch (this.fingerprintState) {
            case IN_ERROR: {
                // reset fingerprintState for next try
                this.fingerprintState = 0;
                break;
            }
        }
        // Rebuilds the error label from the saved fields, so a message shown before recreation
        // reappears; for example, a non-INVISIBLE state with errorMessage null shows the label
        // with its existing text.
        if (fingerprintErrorLabelState == View.INVISIBLE) {
            ((FingerprintView) fingerprintView).setErrorLabelVisible(false);
            ((FingerprintView) fingerprintView).setErrorSignImageVisible(false);
        } else {
            if (errorMessage != null) {
                ((FingerprintView) fingerprintView).setErrorLabelText(errorMessage);
            }
            ((FingerprintView) fingerprintView).setErrorLabelVisible(true);
            ((FingerprintView) fingerprintView).setErrorSignImageVisible(true);
        }
        // Restores controls for the current state. For the cipher and fallback tasks, a new task
        // object is handed to its fragment through restoreTask, not startTask.
        switch (fingerprintState) {
            case 0:
                enable();
                break;
            case IN_CIPHER_DOWNLOAD:
                disable();
                ActionHandlerTask cipherTask = ((FingerprintView) fingerprintView).createGetCipher();
                ActionHandlerTaskFragment fragment = (ActionHandlerTaskFragment) cipherTask.getFragment();
                fragment.restoreTask(cipherTask);
                break;
            // state 2: done task in progress
            case 2:
                disable();
                break;
            case IN_FALLBACK: {
                disable();
                ActionHandlerTask fallBackTask = ((FingerprintView) fingerprintView).createFallback();
                ActionHandlerTaskFragment fragmentFallback = (ActionHandlerTaskFragment) fallBackTask.getFragment();
                fragmentFallback.restoreTask(fallBackTask);
                break;
            }
            case ENABLED_WITH_SKIP:
                enable();
                break;
            case IN_FALLBACK_WITH_SKIP: {
                disable();
                ActionHandlerTask fallBackTask = ((FingerprintView) fingerprintView).createFallback();
                ActionHandlerTaskFragment fragmentFallback = (ActionHandlerTaskFragment) fallBackTask.getFragment();
                fragmentFallback.restoreTask(fallBackTask);
                break;
            }
            // Any other state, such as IN_ENABLE or 10, keeps the controls disabled.
            default:
                disable();
                break;
        }
    }

    void onResume(ActionHandlerTaskFragment fragment) {
        // Authentication is re-armed only outside these four states. In ENABLED_WITH_SKIP, for
        // example, the screen stays usable for the fallback button, but no scan is started.
        if (fingerprintState != IN_CIPHER_DOWNLOAD && fingerprintState != IN_FALLBACK && fingerprintState != ENABLED_WITH_SKIP && fingerprintState != IN_FALLBACK_WITH_SKIP) {
            activateAuth();
        }
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The state is checked before the request code, so results that arrive in any other state
        // are ignored.
        switch (fingerprintState) {
            case IN_ENABLE: {
                if (requestCode == FingerprintActivity.FINGERPRINT_ENABLE) {
                    if (resultCode == Activity.RESULT_OK) {
                        // OK from the enable page while fingerprints are still not enrolled, or
                        // the device is still not secure, stops the screen. Otherwise the state
                        // returns to 0 and the next activateAuth fetches the cipher.
                        if (!(hasEnrolledFingerprints() && isDeviceSecure())) {
                            // state 10: fingerprint screen is stopping
                            fingerprintState = 10;
                            fingerprintView.stopFingerprint(false);
                        } else {
                            fingerprintState = 0;
                            enable();
                        }
                    } else {
                        // Any result other than RESULT_OK counts as a skip: the fallback stays
                        // usable, and onResume no longer starts authentication.
                        fingerprintState = ENABLED_WITH_SKIP;
                        enable();
                    }
                }
                break;
            }
            case IN_ERROR: {
                if (requestCode == FingerprintActivity.AUTH_ERR) {
                    // OK or CANCELED from the error page allows another attempt. Any other code is
                    // forwarded as this activity's result, and FingerprintView.setResult then
                    // finishes the activity.
                    if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                        fingerprintState = 0;
                    } else {
                        ((FingerprintView) fingerprintView).setResult(resultCode, data);
                    }
                }
                break;
            }
            case IN_FALLBACK:
            // During fallback, results belong to the running fallback task, so they are forwarded
            // to the view's task fragment.
            case IN_FALLBACK_WITH_SKIP:{
                //pass the result to the temporary fragment for next calls
                fingerprintView.actionHandlerTaskOnActivityResult(requestCode,resultCode,data);
                break;
            }
        }
    }

    @Override
    Settings getSettings() {
        return settings;
    }

    /**
     * Idle look: hides the progress bar and enables the fallback button. disable() does the
     * reverse, and both are called on every state change that starts or ends work.
     */
    @Override
    void enable() {

        this.fingerprintView.setProgressBarHidden(true);
        ((FingerprintView) this.fingerprintView).setFallbackButtonEnabled(true);
    }

    @Override
    void disable() {
        this.fingerprintView.setProgressBarHidden(false);
        ((FingerprintView) this.fingerprintView).setFallbackButtonEnabled(false);

    }

    /**
     *  Called after the done task has finished successfully
     */
    void onStartDoneFinished(boolean hasEncryptionException) {
        // Ignored unless the done task was started (state 2). With hasEncryptionException true,
        // the screen stays open in state 0 with controls enabled instead of stopping.
        if (fingerprintState == 2) {
            if (hasEnrolledFingerprints() && isDeviceSecure()) {
                fingerprintState = 0;
                enable();
                if (!hasEncryptionException) {
                    fingerprintView.stopFingerprint(false);
                }
            } else {
                onStartFingerprintEnable();
            }
        }
    }

    /**
     * Called when the done task failed; reports the exception unless
     * fingerprints have to be enabled again
     */
    void onStartDoneFailed(FingerprintException exception) {
        // Only in state 2. If enrollment or device security was lost, the enable page opens
        // instead of reporting the error; that page only opens from state 0.
        if (fingerprintState == 2) {
            if (hasEnrolledFingerprints() && isDeviceSecure()) {
                ((FingerprintView) fingerprintView).addExceptionToIntent(exception);
            } else {
                onStartFingerprintEnable();
            }
        }
    }


    /**
     * deregister(cancel) the cancellationSignal callback so that onCancelListener won't be triggered
     */
    void deregisterFingerprintCallback() {
        ((FingerprintView) fingerprintView).deregisterFingerprintCallback();
    }

    private void activateAuth() {
        // A fresh cancellation signal is created only when there is none or the last one was
        // cancelled, so a live authenticate call keeps its signal. The cipher is fetched only from
        // state 0.
        if (hasEnrolledFingerprints() && isDeviceSecure()) {
            if (((FingerprintView) fingerprintView).isCancellationSignalcancelled()) {
                ((FingerprintView) fingerprintView).setCancellationSignal();
                if (fingerprintState == 0) {
                    getCipher();
                }
            }
        } else if (fingerprintState == IN_CIPHER_DOWNLOAD || fingerprintState == 2) {
            fingerprintView.stopTask();
        } else if (fingerprintState != IN_FALLBACK) {
            onStartFingerprintEnable();
        }
    }

    void setFingerprintSettings(FingerprintSettings settings) {
        this.settings = settings;
    }

    /**
     * Delegates to the view, which, in FingerprintView, ends the screen with RESULT_CANCELED.
     */
    void addExceptionToIntent(FingerprintException e) {
        ((FingerprintView) fingerprintView).addExceptionToIntent(e);
    }

    /**
     * Only from state 0. IN_ENABLE blocks re-entry, so repeated calls open a single enable
     * activity, and it routes request code FingerprintActivity.FINGERPRINT_ENABLE in onActivityResult.
     */
    void onStartFingerprintEnable() {
        if (fingerprintState == 0) {
            fingerprintState = IN_ENABLE;
            ((FingerprintView) fingerprintView).startEnableFingerprintActivity();
        }
    }

    protected void afterGetCipherDone(boolean populateCipherDetails) {
        // Ignored unless a cipher download was in progress. The state is set to 0 before
        // onStartAuth because onStartAuth does nothing in any other state.
        if (fingerprintState == IN_CIPHER_DOWNLOAD) {
            if (hasEnrolledFingerprints() && isDeviceSecure()) {
                fingerprintState = 0;
                enable();
                ((FingerprintView) fingerprintView).setCryptoObject();
                onStartAuth();
            } else {
                onStartFingerprintEnable();
            }
        }
    }

    /**
     * Report error to main activity after task() exception is caught
     */
    void afterGetCipherFailed(FingerprintException t) {
        // Unlike afterGetCipherDone, this does not check the state: it either reports the failure
        // or opens the enable page.
        if (hasEnrolledFingerprints() && isDeviceSecure()) {
            addExceptionToIntent(t);
        } else {
            onStartFingerprintEnable();
        }
    }

    private void getCipher() {
        // A null cipher (for example, on the first run, when the fragment has none cached) starts
        // a download task. A cached cipher goes straight to the crypto object and authentication.
        Cipher cipher = ((FingerprintView) fingerprintView).getCipherFromFragment();
        if (null == cipher) {
            fingerprintState = IN_CIPHER_DOWNLOAD;
            disable();
            ActionHandlerTask cipherTask = ((FingerprintView) fingerprintView).createGetCipher();
            fingerprintView.startTask(cipherTask);
        } else {
            ((FingerprintView) fingerprintView).setCryptoObject();
            onStartAuth();
        }
    }

    /**
     * Called after the fallback task has finished; restarts authentication or
     * returns to the skipped state.
     */
    void onFallbackFinished(boolean success) {
        // After fallback from state 0, a new crypto object and cancellation signal are set up
        // before onStartAuth, because this path does not go through activateAuth. The success flag
        // is not consulted.
        switch (fingerprintState) {
            case IN_FALLBACK: {
                fingerprintState = 0;
                enable();
                ((FingerprintView) fingerprintView).setCryptoObject();
                ((FingerprintView) fingerprintView).setCancellationSignal();
                onStartAuth();
                break;
            }
            case IN_FALLBACK_WITH_SKIP:{
                // After fallback from the skipped state, the screen returns to ENABLED_WITH_SKIP
                // without starting authentication.
                fingerprintState = ENABLED_WITH_SKIP;
                enable();
                break;
            }
        }
    }

    /**
     * Starts the fallback task if the fallback button is enabled
     */
    void onStartFallback() {
        // A press is acted on only when the configuration enables fallback and the state is 0 or
        // ENABLED_WITH_SKIP. The WITH_SKIP variant remembers where to return in
        // onFallbackFinished.
        if (settings.isFallbackButtonEnabled()) {
            if (fingerprintState == 0) {
                fingerprintState = IN_FALLBACK;
                disable();
                ActionHandlerTask fallbackTask = ((FingerprintView) fingerprintView).createFallback();
                fingerprintView.startTask(fallbackTask);
            } else if (fingerprintState == ENABLED_WITH_SKIP) {
                fingerprintState = IN_FALLBACK_WITH_SKIP;
                disable();
                ActionHandlerTask fallbackTask = ((FingerprintView) fingerprintView).createFallback();
                fingerprintView.startTask(fallbackTask);
            }
        }
    }

    @Override
    void onBackTriggered() {
        // In states with no task running, the screen stops with stopFingerprint(true). In every
        // other state, the current task is stopped instead.
        if (fingerprintState == 0 || fingerprintState == IN_CIPHER_DOWNLOAD || fingerprintState == ENABLED_WITH_SKIP) {
            this.fingerprintState = 10;
            fingerprintView.stopFingerprint(true);
        } else {
            fingerprintView.stopTask();
        }
    }

    void onAuthenticationError(int errorCode) {
        // Lockout opens the error page. FINGERPRINT_ERROR_CANCELED, which is raised when the
        // cancellation signal is cancelled, is ignored. Any other code shows the general error
        // label.
        if (fingerprintState == 0) {
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                onStartFingerprintErrorActivity();
            } else if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                ((FingerprintView) fingerprintView).setErrorLabelText(R.string.fingerprint_general_error_label);
                ((FingerprintView) fingerprintView).setErrorLabelVisible(true);
                ((FingerprintView) fingerprintView).setErrorSignImageVisible(true);
            }
        }
    }

    void onAuthenticationFailed() {
        // A finger was read but not matched: this shows the specific error label and keeps the
        // scan running.
        if (fingerprintState == 0) {
            ((FingerprintView) fingerprintView).setErrorLabelText(R.string.fingerprint_error_label);
            ((FingerprintView) fingerprintView).setErrorLabelVisible(true);
            ((FingerprintView) fingerprintView).setErrorSignImageVisible(true);
        }
    }

    void onAuthenticationHelp() {
        // Shows the general error label for any help message, whatever the platform text says.
        if (fingerprintState == 0) {
            ((FingerprintView) fingerprintView).setErrorLabelText(R.string.fingerprint_general_error_label);
            ((FingerprintView) fingerprintView).setErrorLabelVisible(true);
            ((FingerprintView) fingerprintView).setErrorSignImageVisible(true);
        }
    }

    void onStartDone(Cipher cipher) {
        // The saved label state is reset so that a later applyConfiguration does not show the
        // error again. Then the state moves to 2 and the done task starts with the authenticated
        // cipher.
        if (fingerprintState == 0) {
            fingerprintErrorLabelState = View.INVISIBLE;
            ((FingerprintView) fingerprintView).setErrorLabelVisible(false);
            ((FingerprintView) fingerprintView).setErrorSignImageVisible(false);
            fingerprintState = 2;
            disable();
            ((FingerprintView) fingerprintView).startDone(cipher);
        }
    }

    /**
     * The contract the presenter drives; FingerprintView implements it on top of
     * FingerprintActivity.
     */
    public interface FingerprintView extends AbstractFingerprintPresenter.AbstractFingerprintView {
        void startFingerprintErrorActivity();

        void startDone(Cipher cipher);

        @NonNull
        ActionHandlerTask createFallback();

        @Override
        void setProgressBarHidden(boolean hidden);

        void startEnableFingerprintActivity();

        /**
         * Authentication uses whatever crypto object and cancellation signal were last set through
         * setCryptoObject and setCancellationSignal.
         */
        void startAuth(FingerprintManager.AuthenticationCallback fingerprintHandler) throws IllegalStateException;

        void deregisterFingerprintCallback();

        void setTextofHeadline(String headlineLabel);

        void setTextofDetailLabel(String detailLabel);

        void setTextofFallbackButtonTitle(String fallbackButtonTitle);

        void setFallbackButtonVisible(boolean visible);

        void setFallbackButtonEnabled(boolean enable);

        void addExceptionToIntent(@NonNull FingerprintException exception);

        void setCryptoObject();

        void setCancellationSignal();

        boolean isCancellationSignalcancelled();

        boolean checkFingerprintPermissionGranted();

        @NonNull
        ActionHandlerTask createGetCipher();

        /**
         * Returns null when no cipher is cached; getCipher then starts a download task.
         */
        Cipher getCipherFromFragment();

        void setCipher(Cipher cipher);

        //set error label visibility
        void setErrorLabelVisible(boolean visible);

        //set error sign image visibility
        void setErrorSignImageVisible(boolean visible);

        // set error label text
        void setErrorLabelText(int stringResource);

        void setErrorLabelText(String errorLabel);

        void setResult(int resultCode, Intent activityResult);
    }
}
