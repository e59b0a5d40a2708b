/*
 * Implements the presenter's view contract on top of FingerprintActivity: it sets the activity's
 * widgets, fingerprint manager call, crypto object and cancellation signal, and launches the
 * enable and error pages with the request codes the presenter checks. Tasks are built on the
 * FingerprintFragment held by a weak reference; when that fragment is gone, createFallback and
 * createGetCipher return null, and startDone and setCipher do nothing. Failures go through
 * addExceptionToIntent, and setResult also finishes the activity.
 */
package com.sap.cloud.mobile.onboarding.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;

import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;

import javax.crypto.Cipher;

/**
 * View class mainly handle view related operation as well as handle interaction
 * with FingerprintPresenter
 */
@RequiresApi(api = Build.VERSION_CODES.M)
@SuppressWarnings("WeakerAccess")
class FingerprintView extends AbstractFingerprintView implements FingerprintPresenter.FingerprintView {


    /**
     * Extra key under which the failure message is put on the result Intent.
     */
    private static final String ENCRYPTION_EXCEPTION = "encryption_exception";
    protected final FingerprintActivity fingerprintActivity;

    protected FingerprintView(FingerprintActivity fingerprintActivity) {
        super(fingerprintActivity);
        this.fingerprintActivity = fingerprintActivity;
    }

    @Override
    public void startFingerprintErrorActivity() {
        // The error page gets its settings copied from this activity's launch Intent through
        // FingerprintErrorSettings.
        Intent errorActivityIntent = fingerprintActivity.generateIntent(FingerprintErrorActivity.class);
        FingerprintErrorSettings settings = new FingerprintErrorSettings(fingerprintActivity.getIntent());
        settings.saveToIntent(errorActivityIntent);
        fingerprintActivity.startActivityForResult(errorActivityIntent, FingerprintActivity.AUTH_ERR);
    }

    @Override
    public void startDone(Cipher cipher) {
        // The fragment is held weakly, so it may already be gone; in that case no done task starts
        // and the presenter stays in state 2.
        FingerprintFragment fingerprintFragment = fingerprintActivity.fingerprintFragmentWeakReference.get();
        if (fingerprintFragment != null) {
            FingerprintActionHandlerEnterDoneTask fingerprintActionHandlerEnterDoneTask = new FingerprintActionHandlerEnterDoneTask(fingerprintFragment, cipher);
            fingerprintActionHandlerEnterDoneTask.setActionHandler(fingerprintActivity.getActionHandler());
            fingerprintFragment.start(fingerprintActionHandlerEnterDoneTask);
        }
    }

    @Override
    @Nullable
    public ActionHandlerTask createFallback() {
        FingerprintFragment fingerprintFragment = fingerprintActivity.fingerprintFragmentWeakReference.get();
        if (fingerprintFragment != null) {
            FingerprintActionHandlerFallbackTask task = new FingerprintActionHandlerFallbackTask(fingerprintFragment);
            task.setActionHandler(fingerprintActivity.getActionHandler());
            return task;
        }
        return null;
    }

    @Override
    public void setProgressBarHidden(boolean hidden) {
        fingerprintActivity.progressBar.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void startEnableFingerprintActivity() {
        Intent enableFingerprintActivityIntent = fingerprintActivity.generateIntent(EnableFingerprintActivity.class);
        EnableFingerprintSettings settings = new EnableFingerprintSettings(fingerprintActivity.getIntent());
        settings.saveToIntent(enableFingerprintActivityIntent);
        // The request code is checked in FingerprintPresenter.onActivityResult.
        fingerprintActivity.startActivityForResult(enableFingerprintActivityIntent, FingerprintActivity.FINGERPRINT_ENABLE);
    }

    @Override
    public void startAuth(@NonNull FingerprintManager.AuthenticationCallback fingerprintHandler) throws IllegalStateException {

        // Without a fingerprint manager no scan starts, and no callback reaches the handler. The
        // null Handler argument means callbacks use the main looper.
        if (fingerprintActivity.fingerprintManager != null) {
            fingerprintActivity.fingerprintManager.authenticate(fingerprintActivity.cryptoObject, fingerprintActivity.cancellationSignal, 0, fingerprintHandler, null);
        }
    }

    @Override
    public void deregisterFingerprintCallback() {
        // Cancelling the signal makes a later isCancellationSignalcancelled return true, so the
        // next activateAuth creates a new signal.
        if (fingerprintActivity.cancellationSignal != null) {
            fingerprintActivity.cancellationSignal.cancel();
        }
    }

    @Override
    public void setTextofHeadline(String headlineLabel) {
        fingerprintActivity.headlineLabel.setText(headlineLabel);
    }

    @Override
    public void setTextofDetailLabel(String detailLabel) {
        fingerprintActivity.detailLabel.setText(detailLabel);
    }

    @Override
    public void setTextofFallbackButtonTitle(String fallbackButtonTitle) {
        fingerprintActivity.fallbackButton.setText(fallbackButtonTitle);
    }

    @Override
    public void setFallbackButtonVisible(boolean visible) {
        fingerprintActivity.fallbackButton.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setFallbackButtonEnabled(boolean enabled) {
        fingerprintActivity.fallbackButton.setEnabled(enabled);
    }

    @Override
    public void addExceptionToIntent(@NonNull FingerprintException e) {
        // The launch Intent is reused as the result, with the exception message attached, before
        // the activity finishes.
        fingerprintActivity.setResult(Activity.RESULT_CANCELED, fingerprintActivity.getIntent().putExtra(ENCRYPTION_EXCEPTION, e.getMessage()));
        fingerprintActivity.log(e.getLocalizedMessage(), Log.ERROR, e);
        fingerprintActivity.finish();
    }

    @Override
    public void setCryptoObject() {
        fingerprintActivity.setCryptoObject();
    }

    @Override
    public void setCancellationSignal() {
        fingerprintActivity.setCancellationSignal();
    }

    @Override
    public boolean isCancellationSignalcancelled() {
        // A missing signal counts as cancelled, so the first activateAuth creates one.
        if (fingerprintActivity.cancellationSignal == null) {
            return true;
        } else {
            return fingerprintActivity.cancellationSignal.isCanceled();
        }
    }

    @Override
    public boolean checkFingerprintPermissionGranted() {
        return fingerprintActivity.checkFingerprintPermission() == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    @Nullable
    public ActionHandlerTask createGetCipher() {
        FingerprintFragment fingerprintFragment = fingerprintActivity.fingerprintFragmentWeakReference.get();
        if (fingerprintFragment != null) {
            FingerprintActionHandlerCipherTask task = new FingerprintActionHandlerCipherTask(fingerprintFragment);
            task.setActionHandler(fingerprintActivity.getActionHandler());
            return task;
        }
        return null;
    }

    @Override
    public Cipher getCipherFromFragment() {
        FingerprintFragment fingerprintFragment = fingerprintActivity.fingerprintFragmentWeakReference.get();
        // Returns null both when the fragment is gone and when it holds no cipher; the presenter
        // then downloads a cipher.
        Cipher cipher = null;
        if (fingerprintFragment != null) {
            cipher = fingerprintFragment.getCipher();
        }
        return cipher;
    }

    @Override
    public void setCipher(Cipher passwordCipher) {
        FingerprintFragment fingerprintFragment = fingerprintActivity.fingerprintFragmentWeakReference.get();
        if (fingerprintFragment != null) {
            fingerprintFragment.setCipher(passwordCipher);
        }
    }

    @Override
    public void setErrorLabelVisible(boolean visible) {
        fingerprintActivity.errorLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setErrorSignImageVisible(boolean visible) {
        fingerprintActivity.errorSignImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setErrorLabelText(int stringResource) {
        fingerprintActivity.errorLabel.setText(stringResource);
    }

    @Override
    public void setErrorLabelText(String errorLabel) {
        fingerprintActivity.errorLabel.setText(errorLabel);
    }

    @Override
    public void setResult(int resultCode, Intent activityResult) {
        fingerprintActivity.setResult(resultCode, activityResult);
        // Finishes right after setting the result, so the caller receives it at once.
        fingerprintActivity.finish();
    }


}
