package com.sap.cloud.mobile.onboarding.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ProgressBar;

import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;

/**
 * This is an abstract super class of fingerprint views such as {@link EnableFingerprintView}.
 * It implements the methods of {@link AbstractFingerprintPresenter.AbstractFingerprintView} that will be
 * invoked by the corresponding presenter.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
abstract class AbstractFingerprintView implements AbstractFingerprintPresenter.AbstractFingerprintView {
	// inner activity, passing the reference to inner class to implement its own view
	private AbstractFingerprintActivity abstractFingerprintActivity;

	/**
	 * Creates the view for the given activity.
	 *
	 * @param abstractFingerprintActivity Fingerprint Activity. It should be subclass of corresponding
	 *                                    {@link AbstractFingerprintActivity}
	 */
	protected AbstractFingerprintView(AbstractFingerprintActivity abstractFingerprintActivity) {
		this.abstractFingerprintActivity = abstractFingerprintActivity;
	}

	/**
	 * Toggle to hide/show the progress bar.
	 *
	 * @param visible If the progress bar should be hidden.
	 */
	@Override
	public void setProgressBarHidden(boolean visible) {
		// true gives INVISIBLE (the bar keeps its layout space) and false gives VISIBLE.
		abstractFingerprintActivity.progressBar.setVisibility(visible ? ProgressBar.INVISIBLE: ProgressBar.VISIBLE);
	}

	@Override
	public void startTask(ActionHandlerTask actionHandlerTask) {
		// The weak reference set in onCreate may be cleared; in that case the task is silently not
		// started.
		FingerprintFragment fragment = abstractFingerprintActivity.fingerprintFragmentWeakReference.get();
		if (fragment != null) {
			fragment.start(actionHandlerTask);
		}
	}

	@Override
	public void stopTask() {
		FingerprintFragment fragment = abstractFingerprintActivity.fingerprintFragmentWeakReference.get();
		if (fragment != null) {
			// With no fragment there is nothing to interrupt, so this does nothing.
			fragment.interrupt();
		}
	}

	/**
	 * stop this Activity and return RESULT_OK or RESULT_CANCELED depending on isCanceled
	 */
	@Override
	public void stopFingerprint(boolean isCanceled) {
		// The launching intent is handed back as result data, so the caller gets back the extras
		// it passed in.
		abstractFingerprintActivity.setResult(isCanceled ? Activity.RESULT_CANCELED : Activity.RESULT_OK, abstractFingerprintActivity.getIntent());
		abstractFingerprintActivity.finish();
	}


	/**
	 * @return True if the user has enrolled any fingerprint.
	 */
	@Override
	public boolean hasEnrolledFingerprints() {
		// A null manager makes this false, so the back and settings checks treat the device as
		// having no fingerprints.
		if (abstractFingerprintActivity.fingerprintManager != null) {
			return abstractFingerprintActivity.fingerprintManager.hasEnrolledFingerprints();
		} else {
			return false;
		}
	}

	/**
	 * @return True if the screen lock is enabled.
	 */
	@Override
	public boolean isDeviceSecured() {
		if (abstractFingerprintActivity.keyguardManager != null) {
			// A null keyguard manager counts as no screen lock.
			return abstractFingerprintActivity.keyguardManager.isDeviceSecure();
		} else {
			return false;
		}
	}

	@Override
	public void actionHandlerTaskOnActivityResult(int requestCode, int resultCode, Intent data) {
		FingerprintFragment fragment = abstractFingerprintActivity.fingerprintFragmentWeakReference.get();
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
