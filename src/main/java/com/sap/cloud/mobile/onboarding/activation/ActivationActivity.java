/*
 * Hosts the activation screen, where the user enters an email address or code or picks discovery
 * or QR-code scanning, and forwards button clicks, text changes, clear-icon touches and back
 * presses to an ActivationPresenter built on an ActivationView that wraps this activity. onCreate
 * binds the views and listeners, makes sure a tagged ActionHandlerTaskFragment exists, restores
 * any saved presenter state and only then applies the settings read from the launching intent. Its
 * package-private fields and helpers are read directly by collaborators such as the
 * discovery-service task, which takes emailAddress and presenter from here.
 */
package com.sap.cloud.mobile.onboarding.activation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerHelper;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.ButtonHelper;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity of the activation screen.
 */
public class ActivationActivity extends AppCompatActivity {
    private static final String TAG = "ActivationMailActivity";
    /**
     * Fragment tag used to find the task fragment again after the activity is recreated.
     */
    private static final String TAG_TASK = "taskFragment";
    /**
     * Bundle key under which the presenter state is saved in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String PRESENTER_STATE = "PresenterState";
    ActivationPresenter presenter;
    Drawable clearDrawable;

    TextView title;
    TextView instruction;
    EditText emailAddress;
    Button discoveryButton;
    Button chooseDiscoveryButton;
    Button qrcodeButton;
    Button chooseQrcodeButton;
    ImageView image;
    ProgressBar progressBar;

    @Nullable
    WeakReference<ActionHandlerTaskFragment> actionHandlerTaskFragment;

    private final TextWatcher emailAddressTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The presenter receives true only while the field is empty and false as soon as it
            // holds any text.
            if (s.length() == 0) {
                presenter.setDrawableVisibility(true);
            } else {
                presenter.setDrawableVisibility(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the clearing done through
            // presenter.clearEmailAddress, so the presenter can re-evaluate the input.
            presenter.onEmailOrCodeEntered();
        }

    };

    @Override
    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
        presenter.onBackTriggered();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        // The state must be Serializable because it is stored in the Bundle and cast back to
        // ActivationScreenState on restore.
        outState.putSerializable(PRESENTER_STATE, presenter.getState());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        FragmentManager fm = getSupportFragmentManager();
        // An existing fragment is reused when the fragment manager already holds one under
        // TAG_TASK, so recreating the activity does not add a second one.
        ActionHandlerTaskFragment taskFragment =
                (ActionHandlerTaskFragment) fm.findFragmentByTag(TAG_TASK);
        if (taskFragment == null) {
            taskFragment = new ActionHandlerTaskFragment();
            fm.beginTransaction().add(taskFragment, TAG_TASK).commit();
        }
        actionHandlerTaskFragment = new WeakReference<>(taskFragment);

        ActivationSettings activationSettings = new ActivationSettings(getIntent());

        setContentView(R.layout.activity_activation);
        // The presenter is created before any listener can fire, since every listener below calls
        // into it.
        presenter = new ActivationPresenter(new ActivationView(this));
        title = (TextView) findViewById(R.id.activationscreen_title);
        instruction = (TextView) findViewById(R.id.activationscreen_instruction);
        this.emailAddress = (EditText) findViewById(R.id.activation_email_address);
        this.clearDrawable = getResources().getDrawable(R.drawable.ic_cancel_black_24dp);
        // Bounds must be set explicitly, because a drawable used as a compound drawable with zero
        // bounds is not drawn.
        this.clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        discoveryButton = (Button) findViewById(R.id.activationscreen_button_discovery);
        chooseDiscoveryButton = (Button) findViewById(R.id.activationscreen_button_choose_discovery);

        chooseQrcodeButton = (Button) findViewById(R.id.activationscreen_button_choose_qrcode_scan);
        qrcodeButton = (Button) findViewById(R.id.activationscreen_button_qrcode_scan);

        image = (ImageView) findViewById(R.id.activationscreen_image);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        discoveryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onDiscoveryButtonTriggered();
            }
        });
        chooseDiscoveryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onChooseDiscoveryButtonTriggered();
            }
        });
        chooseQrcodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onChooseQRCodeScanButtonTriggered();
            }
        });
        qrcodeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onQRCodeScanButtonTriggered();
            }
        });
        ButtonHelper.addTouchableDelegate(discoveryButton, getApplicationContext());
        ButtonHelper.addTouchableDelegate(chooseDiscoveryButton, getApplicationContext());
        ButtonHelper.addTouchableDelegate(qrcodeButton, getApplicationContext());
        ButtonHelper.addTouchableDelegate(chooseQrcodeButton, getApplicationContext());

        emailAddress.addTextChangedListener(emailAddressTextWatcher);
        emailAddress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                // Index 2 is the right-hand slot in Android's left, top, right, bottom compound
                // drawable order.
                final int DRAWABLE_RIGHT = 2;
                final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
                // Six density-independent pixels of tolerance around the icon; at density 2.0 this
                // rounds to 12 px.
                final int PIXELS_EXTRA = Math.round(6 * scale);

                Drawable drawableRight = null;
                Drawable[] compoundDrawables = emailAddress.getCompoundDrawables();
                if (compoundDrawables != null && compoundDrawables.length == 4) {
                    drawableRight = compoundDrawables[DRAWABLE_RIGHT];
                }
                // a touch on the clear icon (with some extra margin) clears the email address
                if (drawableRight != null) {
                    // Example: width 400, paddingRight 20, icon width 48 and extra 12 accept x
                    // from 320 to 392; y is widened by the same 12 px beyond the padding.
                    // Returning true consumes the touch, while false lets the EditText handle it
                    // normally.
                    if (event.getX() >= (v.getWidth() - v.getPaddingRight() - drawableRight.getBounds().width() - PIXELS_EXTRA)
                            && event.getX() <= (v.getWidth() - v.getPaddingRight() + PIXELS_EXTRA)
                            && event.getY() >= (v.getPaddingTop() - PIXELS_EXTRA) && event.getY() <= (v.getHeight() - v.getPaddingBottom() + PIXELS_EXTRA)) {
                        presenter.clearEmailAddress();
                        return true;
                    }
                }
                return false;
            }
        });

        getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);

        // Restoring happens before setActivationSettings and applyConfiguration, so the
        // configuration is applied with the restored state already in place.
        if (savedInstanceState != null) {
            Log.i(TAG, "restore InstanceState");
            presenter.setState((ActivationPresenter.ActivationScreenState) savedInstanceState.getSerializable(PRESENTER_STATE));
        }

        // A boolean resource can lock the screen to portrait.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        presenter.setActivationSettings(activationSettings);
        presenter.applyConfiguration();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Detaching the listeners stops callbacks into the presenter once the activity is being
        // destroyed.
        emailAddress.removeTextChangedListener(emailAddressTextWatcher);
        chooseDiscoveryButton.setOnClickListener(null);
        discoveryButton.setOnClickListener(null);
        chooseQrcodeButton.setOnClickListener(null);
        qrcodeButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        // Request codes 150 and 160 are handled by the presenter; any other result goes to the
        // task fragment if it is still reachable.
        switch (requestCode) {
            case 150:
            case 160:
                presenter.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                ActionHandlerTaskFragment taskFragment = actionHandlerTaskFragment.get();
                if (taskFragment != null) {
                    taskFragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @NonNull
    Intent getCopyIntent() {
        // A copy of the launching intent, so callers can modify it without changing this
        // activity's own intent.
        return new Intent(super.getIntent());
    }

    @NonNull
    ActionHandler getActionHandler() {
        // The helper receives the ActivationActionHandler interface and the handler value from the
        // presenter's settings, so it is only valid after setActivationSettings has run in
        // onCreate.
        return ActionHandlerHelper.initializeActionHandler(ActivationActionHandler.class, presenter.settings.getActionHandler());
    }

    @NonNull
    String getLocalizedString(int resId) {
        return getResources().getString(resId);
    }

    boolean checkEmailValidation(@Nullable CharSequence value) {
        if (value == null) return false;
        // The whole value must match Android's built-in email pattern; a null value is rejected up
        // front.
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    boolean checkCodeValidation(CharSequence value) {
        // matches() requires the whole string to be eight or more digits: "12345678" passes, while
        // "1234567" and "1234abcd5678" fail.
        Pattern pattern = Pattern.compile("\\d{8,}");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
}
