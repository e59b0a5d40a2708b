package com.sap.cloud.mobile.onboarding.fingerprint;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ButtonHelper;

/**
 * This class controls the flow and user interaction of activating user's fingerprint authentication in
 * the <tt>Enable Fingerprint</tt> screen.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class EnableFingerprintActivity extends AbstractFingerprintActivity implements DialogInterface.OnClickListener {
	private static final String TAG = "EnableFingerprint";

	/**
	 * Enable UI button components: Enable Button and Skip Button.
	 */
	protected Button enableButton, skipForNowButton;
	/**
	 * Text View UI component: <tt>headlineLabel</tt> for headline text and <tt>detailLabel</tt> for detail text.
	 */
	protected TextView headlineLabel, detailLabel;

	/**
	 * Keys of the error label state in the saved instance state.
	 */
	static final String ERROR_LABEL_STATE = "ErrorLabelState";
	static final String ERROR_LABEL_STRING = "ErrorLabelString";

	/**
	 * Settings request code.
	 * When the result of the activity is returned in
	 * {@link AbstractFingerprintActivity#onActivityResult(int, int, Intent)},
	 * the request code is used to tell whether the result is returned by the activity started in
	 * {@link EnableFingerprintView#startSettings()}.
	 */
	static final int SETTINGS = 201;

	AlertDialog dialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// super.onCreate sets the content view and the presenter, so the view lookups and
		// presenter casts below work only after it.
		super.onCreate(savedInstanceState);
		Log.i(TAG, "onCreate");

		enableButton = findViewById(R.id.enable_fingerprint_button);
		skipForNowButton = findViewById(R.id.skip_for_now_button);
		headlineLabel = findViewById(R.id.enable_fingerprint_headline_label);
		detailLabel = findViewById(R.id.enable_fingerprint_detail_label);

		// One dialog per activity, reused for every alert; onClick relies on comparing against
		// this instance.
		dialog = new AlertDialog.Builder(this).create();

		// The cast holds because setFingerprintPresenter always creates an
		// EnableFingerprintPresenter.
		enableButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				((EnableFingerprintPresenter) presenter).enableButtonTriggered();
			}
		});

		// Skip goes through the back logic, so it finishes with RESULT_OK when a fingerprint and
		// screen lock already exist, and RESULT_CANCELED otherwise.
		skipForNowButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				((EnableFingerprintPresenter) presenter).onBackTriggered();
			}
		});

		ButtonHelper.addTouchableDelegate(enableButton, getApplicationContext());
		ButtonHelper.addTouchableDelegate(skipForNowButton, getApplicationContext());

		// These keys are read only here; if they are absent the label state becomes 0 and the
		// message null.
		if (savedInstanceState != null) {
			Log.i(TAG, "restore InstanceState");

			((EnableFingerprintPresenter) presenter).fingerprintErrorLabelState = savedInstanceState.getInt(ERROR_LABEL_STATE);
			((EnableFingerprintPresenter) presenter).errorMessage = savedInstanceState.getString(ERROR_LABEL_STRING);
		}

		// Called last, after the views are found and the state restored, so the labels exist and
		// the restored state picks enable or disable.
		presenter.applyConfiguration();
	}

	/**
	 * The call back method of the buttons in the pop-up dialog.
	 * The positive button starts the settings, any other button dismisses the dialog.
	 *
	 * @param dialogInterface Android default parameter.
	 * @param which           Which of the dialog button to press {@link DialogInterface#BUTTON_POSITIVE}
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Clicks from any other dialog are ignored.
		if (dialogInterface != dialog) {
			return;
		}

		// Any button other than the positive one, including negative, counts as "not now".
		if (which == DialogInterface.BUTTON_POSITIVE) {
			((EnableFingerprintPresenter) presenter).onDialogGoSettingsButtonTriggered();
		} else {
			((EnableFingerprintPresenter) presenter).onDialogNotNowButtonTriggered();
		}
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestroy");

		// reset onClick listener
		enableButton.setOnClickListener(null);
		// Removing the listeners drops the anonymous classes that reach the presenter.
		skipForNowButton.setOnClickListener(null);

		super.onDestroy();
	}

	/**
	 * Set content view to <tt>Enable Fingerprint UI</tt>.
	 *
	 * @see AbstractFingerprintActivity#onCreate(Bundle)
	 */
	@Override
	void fingerprintContentView() {
		setContentView(R.layout.activity_enable_fingerprint);
	}

	/**
	 * Set the fingerprint presenter to {@link EnableFingerprintPresenter} and appoint the presenter's
	 * view to {@link EnableFingerprintView} in the presenter's initialization.
	 * A {@link EnableFingerprintSettings}, which is a key-value store, is also created in this method.
	 * The corresponding settings parameters will be restored from <tt>getIntent()</tt>.
	 *
	 * @see AbstractFingerprintActivity#onCreate(Bundle)
	 */
	@Override
	void setFingerprintPresenter() {
		// The view is given this activity so it can reach the buttons, labels and dialog found
		// later in onCreate.
		presenter = new EnableFingerprintPresenter(new EnableFingerprintView(this));

		// Texts come from the extras of the launching intent; absent extras stay null and the
		// layout defaults are kept.
		EnableFingerprintSettings fingerprintSettings = new EnableFingerprintSettings(getIntent());

		((EnableFingerprintPresenter) presenter).setFingerprintSettings(fingerprintSettings);
	}

	@NonNull
	protected Intent generateIntent() {
		// Subclasses can override this to open a different settings screen; it is launched with
		// request code SETTINGS.
		return new Intent(Settings.ACTION_SECURITY_SETTINGS);
	}
}
