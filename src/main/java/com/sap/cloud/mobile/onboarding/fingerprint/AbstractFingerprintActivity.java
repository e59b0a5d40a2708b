package com.sap.cloud.mobile.onboarding.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerHelper;

import java.lang.ref.WeakReference;

/**
 * This is the abstract super-class of the fingerprint activities. It controls the flow and user
 * interaction of the fingerprint screens together with an {@link AbstractFingerprintPresenter}.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
abstract class AbstractFingerprintActivity extends AppCompatActivity {
	private static final String TAG = "AbstractFingerprint";


	static final String PRESENTER_STATE = "FingerprintPresenterState";

	private static final String TAG_TASK = "FingerprintTask";

	/**
	 * Use <tt>fingerprintManager</tt> to get fingerprint manager if it is needed.
	 *
	 * @see #onCreate(Bundle)
	 */
	@Nullable
	protected FingerprintManager fingerprintManager;

	/**
	 * Use <tt>keyguardManager</tt> to get keyguard manager if it is needed.
	 *
	 * @see #onCreate(Bundle)
	 */
	@Nullable
	protected KeyguardManager keyguardManager;

	/**
	 * Use this to render UI and implement the navigation flow of the fingerprint screen.
	 *
	 * @see #setFingerprintPresenter()
	 * @see AbstractFingerprintPresenter
	 */
	protected AbstractFingerprintPresenter presenter;

	@Nullable
	WeakReference<FingerprintFragment> fingerprintFragmentWeakReference;

	protected ProgressBar progressBar;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");

		// The content view must be set first, because the progress bar lookup below and the
		// subclass's view lookups run findViewById against it and would get null otherwise.
		fingerprintContentView();

		// The presenter must exist before the saved state is written into it below, and before the
		// subclass's onCreate casts and uses it.
		setFingerprintPresenter();

		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

		// This may return null, for example on a device without fingerprint hardware; the view
		// treats a null manager as "no fingerprint enrolled".
		fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

		progressBar = findViewById(R.id.progress_bar);

		if (savedInstanceState != null) {
			Log.i(TAG, "restore InstanceState");
			// Restores the value written by onSaveInstanceState under the same key, so
			// applyConfiguration can pick the enabled or disabled UI for it.
			presenter.fingerprintState = savedInstanceState.getInt(PRESENTER_STATE);
		}

		FragmentManager fm = getSupportFragmentManager();
		// Looking the fragment up by tag first reuses the one already attached after recreation,
		// instead of adding a second fragment under the same tag.
		FingerprintFragment fingerprintFragment = (FingerprintFragment) fm.findFragmentByTag(TAG_TASK);
		if (fingerprintFragment == null) {
			fingerprintFragment = new FingerprintFragment();
			// The commit runs later, so findFragmentByTag would not see the new fragment yet; the
			// reference below is taken from the local variable instead.
			fm.beginTransaction().add(fingerprintFragment, TAG_TASK).commit();
		}

		// Holding the fragment only weakly means every caller must handle get() returning null.
		fingerprintFragmentWeakReference = new WeakReference<>(fingerprintFragment);

		if (getResources().getBoolean(R.bool.portrait_only)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * An implementation will specify the content view for the activity.
	 *
	 * @see #onCreate(Bundle)
	 */
	abstract void fingerprintContentView();

	/**
	 * An implementation will specify the presenter that implements
	 * {@link AbstractFingerprintPresenter}.
	 *
	 * @see AbstractFingerprintPresenter
	 */
	abstract void setFingerprintPresenter();

	/**
	 * Note that the action handler name specified in the settings has higher
	 * priority than the one specified in meta-data of AndroidManifest.xml.
	 *
	 * @return The action handler of type {@link FingerprintActionHandler}
	 */
	@NonNull
	ActionHandler getActionHandler() {
		Log.i(TAG, "get action handler FingerprintActionHandler");
		if (presenter.getSettings().getActionHandler() != null) {
			return ActionHandlerHelper.initializeActionHandler(FingerprintActionHandler.class, presenter.getSettings().getActionHandler());
		} else {
			return ActionHandlerHelper.initializeActionHandler(this,
					"action_handler", FingerprintActionHandler.class);
		}
	}

	@NonNull
	String getLocalizedString(int resId) {
		return getResources().getString(resId);
	}

	/**
	 * Back button event triggered.
	 *
	 * @see AbstractFingerprintPresenter#onBackTriggered()
	 */
	@Override
	public void onBackPressed() {
		presenter.onBackTriggered();
	}

	/**
	 * Save fingerprint presenter state to <tt>outState</tt>,
	 * which will be passed to {@link #onCreate(Bundle)} when the activity is restored.
	 *
	 * @see #onCreate(Bundle)
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		Log.i(TAG, "onSaveInstanceState");

		// The key must match the one read in onCreate; otherwise the restored state falls back to
		// 0 (ENABLED).
		outState.putInt(PRESENTER_STATE, presenter.fingerprintState);

		super.onSaveInstanceState(outState);
	}

	/**
	 * Forward the activity result to the presenter.
	 *
	 * @param requestCode For example {@link EnableFingerprintActivity#SETTINGS}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the presenter sees the result; the superclass implementation is not called.
		presenter.onActivityResult(requestCode, resultCode, data);
	}
}
