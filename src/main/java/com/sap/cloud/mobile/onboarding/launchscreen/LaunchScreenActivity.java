/*
 * Runs the launch (welcome) screen: onCreate makes sure one retained task fragment exists, binds
 * the layout views, builds a presenter from settings read out of the launching intent, and applies
 * them. Button clicks, back presses, resume and activity results are all passed on to the
 * presenter, which owns the screen state. That state is saved to the Bundle under PRESENTER_STATE
 * and restored before applyConfiguration runs, so a recreated activity can pick up a standard or
 * demo task that was running. The package-private getters give the view adapter access to
 * inflation, the widgets of the newest flipper page, animations, footnote HTML and the action
 * handler.
 */
package com.sap.cloud.mobile.onboarding.launchscreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerHelper;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.ButtonHelper;

import java.lang.ref.WeakReference;

public class LaunchScreenActivity extends AppCompatActivity {

    /**
     * Results with this request code go to the presenter in onActivityResult; every other request
     * code, REQ_QRCODE included, goes to the task fragment.
     */
    public static final int REQ_ACTIVATION_SCREEN = 150;
    public static final int REQ_QRCODE = 160;
    /**
     * Looking the fragment up by this tag on every onCreate means a recreated activity reuses the
     * retained instance instead of adding a second one.
     */
    static final String TAG_TASK = "taskWelcomeFragment";
    static final String PRESENTER_STATE = "WPRESENTER_STATE";
    private static final String TAG = "LaunchScreenActivity";
    TextView headlineLabel;
    ViewFlipper viewFlipper;
    Button primaryButton;
    Button demoButton;
    TextView footnoteLabel;
    ProgressBar progressBar;
    LaunchScreenPresenter presenter;
    @Nullable
    LayoutInflater inflater;
    /**
     * Held weakly, so get() may return null; onResume and onActivityResult check for that before
     * using it.
     */
    @Nullable
    WeakReference<ActionHandlerTaskFragment> actionHandlerTaskFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // Fragment to retain the actionHandlerTask
        FragmentManager fm = getSupportFragmentManager();
        ActionHandlerTaskFragment taskWelcomeFragment = (ActionHandlerTaskFragment) fm.findFragmentByTag(TAG_TASK);

        // The fragment is only created and added the first time; after a configuration change the
        // lookup above finds the existing one.
        if (taskWelcomeFragment == null) {
            taskWelcomeFragment = new ActionHandlerTaskFragment();

            fm.beginTransaction().add(taskWelcomeFragment, TAG_TASK).commit();
        }

        actionHandlerTaskFragment = new WeakReference<>(taskWelcomeFragment);

        setContentView(R.layout.activity_launch_screen);

        presenter = new LaunchScreenPresenter(new LaunchScreenView(this));
        LaunchScreenSettings settings = new LaunchScreenSettings(getIntent());

        headlineLabel = (TextView) findViewById(R.id.launchscreen_headline);
        viewFlipper = (ViewFlipper) findViewById(R.id.launchscreen_viewflipper);
        primaryButton = (Button) findViewById(R.id.launchscreen_button_primary);
        demoButton = (Button) findViewById(R.id.launchscreen_button_demo);
        footnoteLabel = (TextView) findViewById(R.id.launchscreen_footnote);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The state must be restored before applyConfiguration below, because that call uses the
        // state to choose between enabling the buttons and restoring a running task.
        if(savedInstanceState != null) {
            Log.i(TAG, "restore InstanceState");
            presenter.setState((LaunchScreenPresenter.WelcomeScreenState)savedInstanceState.getSerializable(PRESENTER_STATE));
            Log.d(TAG, "restore InstanceState: " + presenter.getState());
        }

        //intercept touch event
        ButtonHelper.addTouchableDelegate(primaryButton, getApplicationContext());

        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPrimaryActionTriggered();
            }
        });

        demoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDemoModeTriggered();
            }
        });

        // The orientation lock comes from a boolean resource, so it can differ per resource
        // configuration.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        presenter.setLaunchScreenSettings(settings);
        // applyConfiguration throws IllegalArgumentException when the feature arrays differ in
        // length or hold a null title or description; the exception is logged and rethrown, so
        // activity creation fails.
        try {
            presenter.applyConfiguration();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "Check the validity of LaunchScreenSettings");
            throw e;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        // The state is an enum and therefore Serializable; onCreate reads it back with the same
        // key.
        outState.putSerializable(PRESENTER_STATE, presenter.getState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        // super is not called, so the presenter alone decides: it finishes the screen when
        // ENABLED, cancels the task in IN_DEMO or IN_STANDARD, and ignores the press otherwise.
        presenter.onBackTriggered();
    }

    @Override
    protected void onDestroy() {
        // Clearing the listeners drops the anonymous classes that reference the presenter before
        // the activity is destroyed.
        primaryButton.setOnClickListener(null);
        demoButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This local shadows the field of the same name; the task is resumed only while the
        // fragment is still reachable.
        @Nullable ActionHandlerTaskFragment actionHandlerTaskFragment = this.actionHandlerTaskFragment.get();
        if (actionHandlerTaskFragment != null) {
            presenter.onResume(actionHandlerTaskFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        if (requestCode == REQ_ACTIVATION_SCREEN ) {
            presenter.onActivationScreenActivityResult(resultCode, data);   //return from activation Activity
        } else {
            ActionHandlerTaskFragment actionHandlerTaskFragment = this.actionHandlerTaskFragment.get();
            if (actionHandlerTaskFragment != null) {
                actionHandlerTaskFragment.onActivityResult(requestCode, resultCode, data);
            }
         }
    }

    View getInflatedContentView() {
        return inflater.inflate(R.layout.content_launch_screen, null);
    }

    /**
     * This and the two getters below read from the flipper's last child, so the per-feature
     * setters always fill the page that was added most recently.
     */
    ImageView getLaunchScreenImageView() {
        return (ImageView) viewFlipper.getChildAt(viewFlipper.getChildCount() - 1).findViewById(R.id.launchscreen_image);
    }

    TextView getLaunchScreenTitleLabel() {
        return (TextView) viewFlipper.getChildAt(viewFlipper.getChildCount() - 1).findViewById(R.id.launchscreen_title);
    }

    TextView getLaunchScreenDescriptionLabel() {
        return (TextView) viewFlipper.getChildAt(viewFlipper.getChildCount() - 1).findViewById(R.id.launchscreen_description);
    }

    Animation setViewFlipperInRightAnimation() {
        return AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
    }

    Animation setViewFlipperOutLeftAnimation() {
        return AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
    }

    /**
     * The footnote string resource is formatted with the two URLs and then parsed as HTML, so the
     * links become spans; getLinkedMovementInstance supplies the movement method that makes them
     * clickable.
     */
    Spanned getLinkableUrl(String urlTermsOfService, String urlPrivacy) {
        return Html.fromHtml(getString(R.string.launchscreen_footnote, urlTermsOfService, urlPrivacy));
    }

    @NonNull
    LinkMovementMethod getLinkedMovementInstance() {
        return (LinkMovementMethod) LinkMovementMethod.getInstance();
    }

    @NonNull
    ActionHandler getActionHandler() {
        // A handler named in the settings takes precedence; otherwise the handler is resolved
        // through this activity under the key "action_handler".
        if (presenter.launchScreenSettings.getActionHandler() != null) {
            return ActionHandlerHelper.initializeActionHandler(WelcomeScreenActionHandler.class, presenter.launchScreenSettings.getActionHandler());
        } else {
            return ActionHandlerHelper.initializeActionHandler(this, "action_handler", WelcomeScreenActionHandler.class);
        }
    }

    @NonNull
    Intent getCopyIntent() {
        // The Intent copy constructor returns a new intent, so callers can change it without
        // changing this activity's own launching intent.
        return new Intent(super.getIntent());
    }
}
