/*
 * Hosts the screen where the user confirms a scanned QR code before onboarding starts. onCreate
 * finds or adds a task fragment by tag, builds the presenter around a QRCodeConfirmView that wraps
 * this activity, binds the widgets that view writes to, restores the presenter state after
 * recreation and passes in settings read from the launching intent. onStart then has the presenter
 * push labels and enabled state onto the widgets, which is why binding must happen in onCreate
 * first. Back presses and the continue button go to the presenter, and activity results go to the
 * task fragment.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerHelper;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.ButtonHelper;

import java.lang.ref.WeakReference;

public class QRCodeConfirmActivity extends AppCompatActivity {

    private static final String TAG = "QRCodeConfirmActivity";

    private static final String PRESENTER_STATE = "PresenterState";
    private static final String TAG_TASK = "taskFragment";

    /**
     * Held weakly and read through get() by QRCodeConfirmView, which skips task work when the
     * referent is gone.
     */
    @Nullable
    WeakReference<ActionHandlerTaskFragment> actionHandlerTaskFragment;

    QRCodeConfirmPresenter presenter;

    /**
     * Package-private so QRCodeConfirmView can set text, enabled state and visibility directly.
     */
    TextView headline, detail, destinationPath;
    Button okButton;
    ProgressBar progressBar;


    /**
     * Handles the hardware back key press.
     */
    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity by itself; the presenter either
        // aborts a running onboarding or cancels the screen.
        presenter.onBackTriggered();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        Log.i(TAG, "onSaveInstanceState");
        // The enum state is saved so a recreated activity knows whether onboarding was in
        // progress.
        savedInstanceState.putSerializable(PRESENTER_STATE, presenter.getState());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstance) {
        super.onCreate(savedInstance);
        Log.i(TAG, "onCreate");

        FragmentManager fm = getSupportFragmentManager();
        ActionHandlerTaskFragment actionHandlerTaskFragment = (ActionHandlerTaskFragment) fm.findFragmentByTag(TAG_TASK);

        // Looking up by tag first reuses a fragment that survived recreation instead of adding a
        // second one.
        if (actionHandlerTaskFragment == null) {
            actionHandlerTaskFragment = new ActionHandlerTaskFragment();
            fm.beginTransaction().add(actionHandlerTaskFragment, TAG_TASK).commit();
        }
        this.actionHandlerTaskFragment = new WeakReference<>(actionHandlerTaskFragment);

        QRCodeConfirmSettings settings = new QRCodeConfirmSettings(getIntent());

        setContentView(R.layout.activity_qrcode_confirm);

        presenter = new QRCodeConfirmPresenter(new QRCodeConfirmView(this));

        headline = findViewById(R.id.qr_confirm_headline_label);
        detail = findViewById(R.id.qr_confirm_detail_label);
        destinationPath = findViewById(R.id.qr_confirm_path);
        okButton = findViewById(R.id.qr_confirm_continue);
        progressBar = findViewById(R.id.progress_bar);
        ButtonHelper.addTouchableDelegate(okButton, getApplicationContext());

        // setState runs after widget binding because restoring ENABLED immediately enables the
        // button and hides the progress bar.
        if (savedInstance != null) {
            Log.i(TAG, "restore InstanceState");
            presenter.setState((QRCodeConfirmPresenter.QRCodeConfirmScreenState) savedInstance.getSerializable(PRESENTER_STATE));
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "The barcode has been validated by the user");
                presenter.onQRCodeConfirmed();
            }
        });

        // A boolean resource decides the orientation lock, so it can differ between resource
        // configurations.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Settings are set last; the presenter reads them in applyConfiguration during onStart and
        // in getActionHandler.
        presenter.setQRCodeConfirmScreenSettings(settings);
        Log.i(TAG, "onCreate - DONE");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, re-applying labels and, for IN_ONBOARDING, handing a new onboarding
        // task to the fragment.
        presenter.applyConfiguration();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Clearing the listener drops the anonymous class's reference to this activity and its
        // presenter.
        okButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        // Activity result from task fragment is forwarded to the task fragment to process.
        ActionHandlerTaskFragment taskFragment = actionHandlerTaskFragment.get();
        if (taskFragment != null) {
            taskFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Gets the action handler instance.
     *
     * @return new local instance of ActionHandler extension
     */
    @NonNull
    ActionHandler getActionHandler() {
        // Built from the action handler setting held in presenter.settings, so it works only after
        // setQRCodeConfirmScreenSettings has run in onCreate.
        return ActionHandlerHelper.initializeActionHandler(ActionHandler.class, presenter.settings.getActionHandler());
    }

    @NonNull
    String getLocalizedString(int resId) {
        Resources resources = getResources();
        return resources.getString(resId);
    }
}
