package com.sap.cloud.mobile.onboarding.passcode;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sap.cloud.mobile.onboarding.R;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerHelper;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;
import com.sap.cloud.mobile.onboarding.utility.ButtonHelper;

import java.lang.ref.WeakReference;

/**
 * Base activity for the passcode screens. Subclasses supply the layout and the presenter. This
 * class wires the widgets to the presenter and carries the presenter state across recreation.
 */
abstract class AbstractPasscodeActivity extends AppCompatActivity {

    static final String PRESENTER_STATE = "PasscodePresenterState";
    private static final String TAG = "PasscodeActivity";
    private static final String TAG_TASK = "PasscodeDoneTask";

    AbstractPasscodePresenter presenter;
    Button doneButton;
    TextView title;
    TextView instructionText;
    EditText passcodeField;
    ProgressBar progressBar;
    TextInputLayout inputLayout;
    Drawable clearDrawable;
    @Nullable
    WeakReference<ActionHandlerTaskFragment> actionHandlerTaskFragment;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
        // persist the internal state of the FSM
        outState.putInt(PRESENTER_STATE, presenter.passcodeState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackTriggered();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();

        // Check if the Fragment was stored in FragmentManager to survive configuration change
        ActionHandlerTaskFragment taskFragment = (ActionHandlerTaskFragment) fm.findFragmentByTag(TAG_TASK);
        if (taskFragment == null) {
            // Build the Fragment if it wasn't found
            taskFragment = new ActionHandlerTaskFragment();
            // The fragment has no view. After recreation it is found again by TAG_TASK, so only
            // the first onCreate adds one.
            fm.beginTransaction().add(taskFragment, TAG_TASK).commit();
        }

        // Keep a weak reference to the task fragment
        actionHandlerTaskFragment = new WeakReference<>(taskFragment);

        // Order matters. The layout must be set before the findViewById calls. The presenter must
        // exist before its state is restored below and before any listener can call it.
        setPasscodeContentView();
        setPasscodePresenter();
        inputLayout = findViewById(R.id.inputLayout);
        doneButton = findViewById(R.id.done_button);
        title = findViewById(R.id.header_title);
        instructionText = findViewById(R.id.header_instruction_text);
        passcodeField = findViewById(R.id.passcode_field);
        progressBar = findViewById(R.id.progress_bar);
        clearDrawable = getResources().getDrawable(R.drawable.ic_cancel_black_24dp);
        // Explicit bounds are needed because setCompoundDrawables, which shows this icon, draws
        // with the drawable's own bounds. Without them the icon would have zero size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        if (savedInstanceState != null) {
            Log.i(TAG, "restore InstanceState");
            // getInt returns 0 when the key is absent, and 0 is ENABLED.
            presenter.passcodeState = savedInstanceState.getInt(PRESENTER_STATE);
        }
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDoneTriggered();
            }
        });
        ButtonHelper.addTouchableDelegate(doneButton, this.getApplicationContext());
        passcodeField.addTextChangedListener(passcodeTextWatcher);
        passcodeField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
                // We need to enlarge the drawable touch area as the min touch area defined on materialDesign is 48dp * 48dp.
                // The drawable icon is only 24dp*24dp, much smaller than it should be, which makes it hard to tap for users.
                // Following code creates an increased rect area for the drawable, so that when user touches the area, the right-most drawable(x button)
                // would be called.
                int drawableTouchAreaEnlarge = Math.round((getApplicationContext().getResources().getDisplayMetrics().density) * 6);
                // This reads the field's current right drawable, not the member of the same name.
                // It is null while the clear icon is hidden, so touches then pass through.
                Drawable clearDrawable = null;
                Drawable[] drawables = passcodeField.getCompoundDrawables();
                if (null != drawables && drawables.length == 4) {
                    // index 2 is the right drawable
                    clearDrawable = drawables[2];
                }
                // The hit box is the icon's column from top padding to bottom padding, widened by
                // 6dp on every side. At density 2.0 the margin is 12 px. Every event action inside
                // the box clears the field, not only a finished tap.
                if (null != clearDrawable &&
                        event.getX() >= (v.getWidth() - v.getPaddingRight() - clearDrawable.getBounds().width() - drawableTouchAreaEnlarge) &&
                        event.getX() <= (v.getWidth() - v.getPaddingRight() + drawableTouchAreaEnlarge) &&
                        event.getY() >= (v.getPaddingTop() - drawableTouchAreaEnlarge) &&
                        event.getY() <= (v.getHeight() - v.getPaddingBottom() + drawableTouchAreaEnlarge)) {

                    presenter.onClearPasscodeFieldTriggered(true);
                    // Returning true consumes the event, so the EditText itself does not receive
                    // it.
                    return true;
                }
                return false;
            }
        });
        getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);

        // The orientation is locked only when the portrait_only resource is true, which can differ
        // per resource qualifier.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached so the button and the field stop calling the presenter after destruction.
        doneButton.setOnClickListener(null);
        passcodeField.removeTextChangedListener(passcodeTextWatcher);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult");
        // The presenter decides where results go; in the confirm flow they are passed to the task
        // fragment.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Helper method used to fetch a String from the activity's localized resources.
     *
     * @param resId The resource id of the string
     * @return The localized string
     */
    @NonNull
    String getLocalizedString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Returns the passcode action handler. If the settings name an action handler, that one is initialized;
     * otherwise the handler is looked up through the "action_handler" resource.
     *
     * @return An instance of the passcode action handler
     */
    @NonNull
    ActionHandler getActionHandler() {
        Log.i(TAG, "get action handler PasscodeActionHandler");
        if (presenter.settings.getActionHandler() != null) {
            return ActionHandlerHelper.<PasscodeActionHandler>initializeActionHandler(PasscodeActionHandler.class, presenter.settings.getActionHandler());
        } else {
            return ActionHandlerHelper.<PasscodeActionHandler>initializeActionHandler(this, "action_handler", PasscodeActionHandler.class);
        }
    }

    /**
     * Called before any findViewById, so the layout it sets must contain every id looked up in
     * onCreate.
     */
    abstract void setPasscodeContentView();

    /**
     * Must assign presenter. onCreate writes its state right after, and every listener calls it.
     */
    abstract void setPasscodePresenter();

    public AbstractPasscodePresenter getPresenter() {
        return presenter;
    }

    private final TextWatcher passcodeTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) { // remove the clear icon
                // Passes false, so only the icon is hidden; the field is already empty.
                presenter.onClearPasscodeFieldTriggered(false);
            } else {
                // Each non-empty change shows the clear icon and removes any error shown.
                presenter.onTypeStartedTriggered();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Tells the presenter whether the field now has content, so subclasses can enable
            // Done.
            presenter.afterTextChanged(s.length() > 0);
        }
    };
}
