/*
 * Form row pairing a text key with an on/off switch, plus the label and status (error or helper)
 * views supplied by FormCellMetadataLayout. The constructor inflates the layout and applies XML
 * attributes. It then wires switch changes to an optional CellValueChangeListener, so each later
 * change of the checked state is reported with the new Boolean, whether it comes from setValue, a
 * tap or state restore. Touches are taken over by the cell itself, so the whole row toggles the
 * switch. Margins of the label, the switch row and the status view are rebuilt by adjustMargins
 * whenever one of those views changes visibility.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchFormCell extends FormCellMetadataLayout implements FormCell<Boolean>, SupportsKey, InlineValidation, SupportsHelperText {
    @NonNull
    private final AppCompatTextView mSwitchCellKey;
    @NonNull
    private final SwitchCompat mSwitchCellValue;
    @NonNull
    private final LinearLayout mSwitchLayout;
    @Nullable
    private CellValueChangeListener<Boolean> mCellValueChangeListener;

    @NonNull
    private static Logger sLogger = LoggerFactory.getLogger(SwitchFormCell.class);

    public SwitchFormCell(@NonNull Context context) {
        this(context, null);
    }

    public SwitchFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children directly to the cell, so the
        // findViewById calls below resolve inside it and must come after the inflate.
        inflate(getContext(), R.layout.fuiswitch_md2, this);
        mSwitchCellKey = findViewById(R.id.switchCellKey);
        mSwitchCellValue = findViewById(R.id.switchCellValue);
        mSwitchLayout = findViewById(R.id.layout);
        // The key can be selected and copied, but setKeyListener(null) keeps it from being edited.
        mSwitchCellKey.setTextIsSelectable(true);
        mSwitchCellKey.setKeyListener(null);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchFormCell, 0, 0);
        setKey(a.getString(R.styleable.SwitchFormCell_key));
        // The value defaults to false; it is applied before the change listener is attached below,
        // so the XML value never reaches a CellValueChangeListener.
        setValue(a.getBoolean(R.styleable.SwitchFormCell_value, false));
        setEditable(a.getBoolean(R.styleable.SwitchFormCell_isEditable, true));
        setKeyTextAppearance(a.getResourceId(R.styleable.SwitchFormCell_keyTextAppearance, R.style.FioriTextStyle_Body1));
        setValueTextAppearance(a.getResourceId(R.styleable.SwitchFormCell_displayValueTextAppearance, R.style.FioriTextStyle_Body1));
        setClickable(a.getBoolean(R.styleable.SwitchFormCell_android_clickable, true));
        setFocusable(a.getBoolean(R.styleable.SwitchFormCell_android_focusable, true));
        // isEditable and android:enabled both end in setEnabled, and this line runs later, so it
        // wins; its default is isEnabled() as left by setEditable. Example: isEditable="false"
        // alone leaves the cell disabled, but adding android:enabled="true" enables it again.
        setEnabled(a.getBoolean(R.styleable.SwitchFormCell_android_enabled, isEnabled()));
        a.recycle();

        // Forwarded for every checked-state change, whatever its source; nothing is sent while no
        // listener is set.
        mSwitchCellValue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(isChecked);
                }
            }
        });

        // Runs last, once all child views are found, so the first margins match the initial
        // visibility of the label and status views.
        adjustMargins();
    }

    @Override
    public int getCellType() {
        // The ordinal of SWITCH identifies this cell kind, so reordering WidgetType changes the
        // returned number.
        return WidgetType.SWITCH.ordinal();
    }

    @Override
    public boolean isEditable() {
        // Editability is not stored separately: it is the enabled state, so setEnabled and
        // setEditable affect each other.
        return isEnabled();
    }

    @Override
    public void setEditable(boolean isEditable) {
        setEnabled(isEditable);
    }

    @Nullable
    @Override
    public CharSequence getKey() {
        return mSwitchCellKey.getText();
    }

    @Override
    public void setKey(@Nullable CharSequence key) {
        mSwitchCellKey.setText(key);
    }

    @NonNull
    @Override
    public Boolean getValue() {
        return mSwitchCellValue.isChecked();
    }

    @Override
    public void setValue(@Nullable Boolean value) {
        // Null is treated as unchecked; CompoundButton.setChecked notifies the listener only when
        // the state actually changes.
        mSwitchCellValue.setChecked((value == null) ? false : value);
    }

    @Nullable
    @Override
    public CellValueChangeListener<Boolean> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<Boolean> listener) {
        mCellValueChangeListener = listener;
    }

    @Override
    public void setKeyTextAppearance(@StyleRes int resId) {
        mSwitchCellKey.setTextAppearance(resId);
    }

    public void setValueTextAppearance(@StyleRes int resId) {
        mSwitchCellValue.setTextAppearance(resId);
    }

    @NonNull
    @VisibleForTesting
    public TextView getSwitchLabel() {
        return mSwitchCellKey;
    }

    @NonNull
    @VisibleForTesting
    public SwitchCompat getSwitch() {
        return mSwitchCellValue;
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The state is a Bundle that wraps the superclass state under "super" and adds the checked
        // flag and the key text; onRestoreInstanceState reads the same three keys.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putBoolean("switchOn", mSwitchCellValue.isChecked());
        bundle.putCharSequence("keyValue", mSwitchCellKey.getText());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Parcelable bundle) {
        // A non-Bundle state cannot come from onSaveInstanceState above, so it is handed to the
        // superclass unchanged.
        if (bundle instanceof Bundle) {
            Bundle bnd = (Bundle) bundle;
            super.onRestoreInstanceState(bnd.getParcelable("super"));
            // Restoring goes through setChecked, so a registered listener hears about it if the
            // restored state differs from the current one.
            mSwitchCellValue.setChecked(bnd.getBoolean("switchOn"));
            mSwitchCellKey.setText(bnd.getCharSequence("keyValue"));
        } else {
            super.onRestoreInstanceState(bundle);
        }
    }

    /**
     * Each new LinearLayout.LayoutParams is built through the ViewGroup.LayoutParams constructor,
     * because getLayoutParams returns that type; only width and height carry over, and every
     * margin not set here, plus any weight or gravity, starts from defaults.
     */
    private void adjustMargins() {
        int formcellKeyMarginTopStandard = (int) getResources().getDimension(R.dimen.formcell_key_margin_top_std);
        int formcellMarginStandard = (int) getResources().getDimension(R.dimen.formcell_margin_std);

        // The label's params are rewritten only while shouldLayout reports it; otherwise they stay
        // as they were.
        if (shouldLayout(mLabelTextView)) {
            LinearLayout.LayoutParams labelLay = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
            labelLay.topMargin = formcellKeyMarginTopStandard;
            labelLay.leftMargin = formcellMarginStandard;
            labelLay.rightMargin = formcellMarginStandard;
            mLabelTextView.setLayoutParams(labelLay);
        }

        int switchMarginTop = (int) getResources().getDimension(R.dimen.switch_formcell_margin_top);
        // Computed once and used twice, because both the switch row's bottom margin and the status
        // view's own params depend on whether the status view is laid out.
        boolean mStatusView_shouldLayout = shouldLayout(mStatusView);
        if (shouldLayout(mSwitchLayout)) {
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(mSwitchLayout.getLayoutParams());
            lay.topMargin = switchMarginTop;
            lay.leftMargin = formcellMarginStandard;
            lay.rightMargin = formcellMarginStandard;

            // With a status line below, the switch row takes the "error" bottom margin and the
            // status view adds its own; otherwise the "no_error" margin closes the cell.
            if (mStatusView_shouldLayout) {
                lay.bottomMargin = (int) getResources().getDimension(R.dimen.switch_formcell_value_margin_bottom_error);
            } else {
                lay.bottomMargin = (int) getResources().getDimension(R.dimen.switch_formcell_value_margin_bottom_no_error);
            }
            mSwitchLayout.setLayoutParams(lay);
        }

        if (mStatusView_shouldLayout) {
            LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
            lay.bottomMargin = (int) getResources().getDimension(R.dimen.switch_formcell_error_margin_bottom);
            lay.leftMargin = formcellMarginStandard;
            lay.rightMargin = formcellMarginStandard;
            mStatusView.setLayoutParams(lay);
        }
    }

    @Nullable
    @Override
    public CharSequence getError() {
        return super.getError();
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
    }

    @Override
    public void setErrorTextAppearance(@StyleRes int resId) {
        super.setErrorTextAppearance(resId);
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        // Visibility is sampled before and after the superclass call, so margins are rebuilt only
        // when the call actually shows or hides the status view; repeating the same flag changes
        // nothing.
        int mStatusView_visibility = findVisibility(mStatusView);

        super.setErrorEnabled(enabled);

        if (mStatusView_visibility != findVisibility(mStatusView)) {
            adjustMargins();
        }
    }

    @Override
    protected void setLabelEnabled(boolean enabled) {
        // Same before-and-after check as in setErrorEnabled, applied to the label view.
        int mLabelTextView_visibility =  findVisibility(mLabelTextView);

        super.setLabelEnabled(enabled);

        if (mLabelTextView_visibility != findVisibility(mLabelTextView)) {
            adjustMargins();
        }
    }

    @Nullable
    @Override
    public TextView getErrorView() {
        // Callers get null while error display is off, even though the status view itself still
        // exists and is also used for helper text.
        return isErrorEnabled() ? mStatusView : null;
    }

    @Nullable
    @Override
    public CharSequence getHelperText() {
        return super.getHelperText();
    }

    @Override
    public void setHelperText(@Nullable CharSequence helperText) {
        super.setHelperText(helperText);
    }

    @Override
    public void setHelperTextAppearance(@StyleRes int resId) {
        super.setHelperTextAppearance(resId);
    }

    @Override
    public void setHelperEnabled(boolean enabled) {
        // The helper text shares the status view, so the same visibility check as for errors
        // decides whether margins are rebuilt.
        int mStatusView_visibility = findVisibility(mStatusView);

        super.setHelperEnabled(enabled);

        if (mStatusView_visibility != findVisibility(mStatusView)) {
            adjustMargins();
        }
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any OnClickListener and the accessibility event first; the
        // toggle then goes through setChecked, so the change listener fires. Returning true marks
        // the click as handled.
        super.performClick();
        mSwitchCellValue.setChecked(!mSwitchCellValue.isChecked());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Intercepting DOWN and UP keeps the switch child from handling the tap itself; the events
        // go to this view's own touch handling, whose click ends in performClick above, so a tap
        // anywhere on the row flips the switch once. Other actions fall through to the default.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
