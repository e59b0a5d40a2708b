/*
 * A form cell that shows a Duration as text under an optional key label and lets the user pick a
 * new hour and minute in a dialog whose minute wheel moves in steps of the minute interval.
 * Clicking the cell builds a fresh dialog from the current state, and its OK button writes the
 * choice back through setValue. setValue updates the single shared mDuration, refreshes the text
 * and calls the listener only when hour or minute changed. The constructor reads XML attributes
 * and inserts the value view. adjustMargins recomputes spacing whenever the status line's
 * visibility changes, and the state round-trips through a Bundle.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sap.cloud.mobile.fiori.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DurationPickerFormCell extends FormCellMetadataLayout implements FormCell<Duration>,  SupportsKey, InlineValidation {
    /**
     * Step between selectable minutes, kept within 1 to 30 by setMinuteInterval; the default 5
     * gives twelve wheel positions.
     */
    private int mMinuteInterval = 5;
    /**
     * Only takes effect when the next dialog is built.
     */
    private boolean mIs24HourEnabled;
    private CharSequence mDialogTitle;
    /**
     * Created during field initialisation, after the superclass constructor has run, so
     * getContext() is already available.
     */
    private final TextView mDisplayValue = new AppCompatTextView(getContext());
    /**
     * One instance that is mutated in place for the life of the cell; getValue hands out this same
     * object, while listeners receive copies.
     */
    private Duration mDuration;
    /**
     * The most recently built dialog; performClick checks it so that a second dialog is not opened
     * while one is showing.
     */
    private Dialog mTimePickerDialog;
    private FormCell.CellValueChangeListener<Duration> mCellValueChangeListener;

    public DurationPickerFormCell(@NonNull Context context) {
        this(context, null);
    }

    public DurationPickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DurationPickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DurationPickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDisplayValue.setEllipsize(TextUtils.TruncateAt.END);
        // Must exist before the attributes are read, because setValue and setDurationTextFormat
        // below dereference it.
        mDuration = new Duration(0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.picker_value_margin_vertical);
        mDisplayValue.setLayoutParams(params);
        mDisplayValue.setGravity(Gravity.CENTER_VERTICAL);
        mDisplayValue.setMinimumHeight((int) getResources().getDimension(R.dimen.formcell_value_height_std));
        mDisplayValue.setId(generateViewId());

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DurationPickerFormCell, 0, 0);
        try {
            // android:enabled, read at the end, defaults to the state set here, so when that
            // attribute is present it overrides isEditable.
            setEditable(a.getBoolean(R.styleable.DurationPickerFormCell_isEditable, true));
            setKeyEnabled(a.getBoolean(R.styleable.DurationPickerFormCell_keyEnabled, true));
            setKey(a.getString(R.styleable.DurationPickerFormCell_key));
            setDisplayValue(a.getString(R.styleable.DurationPickerFormCell_displayValue));
            setDialogTitle(a.getString(R.styleable.DurationPickerFormCell_dialogTitle));
            setKeyTextAppearance(a.getResourceId(R.styleable.DurationPickerFormCell_keyTextAppearance, R.style.TextAppearance_Fiori_Formcell_FormCellKey));
            setValueTextAppearance(a.getResourceId(R.styleable.DurationPickerFormCell_valueTextAppearance, R.style.TextAppearance_Fiori_Body1));
            setValueTextColor(a.getColor(R.styleable.DurationPickerFormCell_android_textColor,
                    getResources().getColor(R.color.sap_ui_link, context.getTheme())));
            // Hour and minute are stored before the setValue call below, so that call finds
            // nothing changed and notifies no listener; it only refreshes the text.
            mDuration.setHour(a.getInteger(R.styleable.DurationPickerFormCell_hour, 0));
            mDuration.setMinute(a.getInteger(R.styleable.DurationPickerFormCell_minute, 0));
            // An out-of-range attribute value throws IllegalArgumentException during inflation;
            // the finally block still recycles the array.
            setMinuteInterval(a.getInteger(R.styleable.DurationPickerFormCell_minuteInterval, 5));
            set24HourView(a.getBoolean(R.styleable.DurationPickerFormCell_is24Hour, true));
            // Replaces the text set from the displayValue attribute with the formatted duration.
            // The label attribute and then the durationTextFormat attribute may replace it again
            // below, so the last one present decides what is shown.
            setValue(a.getInteger(R.styleable.DurationPickerFormCell_hour, 0),
                    a.getInteger(R.styleable.DurationPickerFormCell_minute, 0));

            if (a.hasValue(R.styleable.DurationPickerFormCell_label)) {
                String label = a.getString(R.styleable.DurationPickerFormCell_label);
                setDisplayValue(label == null ? mDuration.toString() : label);
            }
            if (a.hasValue(R.styleable.DurationPickerFormCell_durationTextFormat)) {
                setDurationTextFormat(a.getString(R.styleable.DurationPickerFormCell_durationTextFormat));
            }
            setEnabled(a.getBoolean(R.styleable.DurationPickerFormCell_android_enabled, isEnabled()));
        } finally {
            a.recycle();
        }
        // Inserted at index 1 when the label is enabled, otherwise at index 0.
        addView(mDisplayValue, isLabelEnabled() ? 1 : 0);
        // Runs after the value view is added, because the margin logic checks that view through
        // shouldLayout.
        adjustMargins();
    }

    /**
     * Changes only the format, so hour and minute stay the same and no listener is notified; the
     * text is reformatted at once.
     */
    public void setDurationTextFormat(@NonNull String format){
        mDuration.setDurationTextFormat(format);
        setDisplayValue(mDuration.toString());
    }

    /**
     * Turns the platform's minute NumberPicker into a list of indices, where index i stands for i
     * * interval minutes. With an interval of 5 the wheel runs from 0 to 11 and displays "00",
     * "05" up to "55". Callers must convert between index and minutes.
     */
    private void setTimeInterval(@NonNull TimePicker timePicker) {
        int minuteInterval = mMinuteInterval;
        NumberPicker minute = timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));

        // Displaying only values which are divisible by our min_minute_interval.
        minute.setMinValue(0);
        // Highest index is the number of steps minus one, for example 60 / 5 - 1 = 11.
        minute.setMaxValue((60 / minuteInterval) - 1);

        List<String> displayedValues = new ArrayList<>();
        for (int i = 0; i < 60; i += minuteInterval) {
            // Zero-padded to two digits, so 5 appears as "05".
            displayedValues.add(String.format(Locale.getDefault(), "%02d", i));
        }
        minute.setDisplayedValues(displayedValues.toArray(new String[0]));
    }

    /**
     * minuteInterval is the minute Interval for users to change
     *
     * @param minuteInterval evenly divided into 60, e.g. 5, this number needs to be divided into 60 evenly
     *                       minimum is 1, maximum is 30.
     */
    public void setMinuteInterval(int minuteInterval) {
        // Only the range 1 to 30 is checked here.
        if (minuteInterval < 1 || minuteInterval > 30) {
            throw new IllegalArgumentException("minuteInterval must be evenly divided into 60. Default is 5. minimum is 1, maximum is 30.");
        } else mMinuteInterval = minuteInterval;
    }

    /**
     * Builds a new Dialog on every call and stores it in mTimePickerDialog, replacing any earlier
     * one.
     */
    private Dialog getTimePickerDialog() {
        mTimePickerDialog = new Dialog(getContext());
        mTimePickerDialog.setContentView(R.layout.duration_picker_dialog);
        // Touches outside the dialog do not close it, so the buttons are the intended way out.
        mTimePickerDialog.setCanceledOnTouchOutside(false);
        TextView dialogTitle = mTimePickerDialog.findViewById(R.id.title);
        dialogTitle.setTextAppearance(R.style.TextAppearance_Fiori_H6);
        dialogTitle.setText(mDialogTitle);

        final TimePicker timePicker = mTimePickerDialog.findViewById(R.id.timePicker);
        timePicker.setIs24HourView(mIs24HourEnabled);
        setTimeInterval(timePicker);
        timePicker.setHour(mDuration.getHour());
        // The picker holds an index rather than minutes, so the value is divided by the interval.
        // For example 17 minutes with an interval of 5 gives index 3, shown as "15": values
        // between steps round down.
        timePicker.setMinute(mDuration.getMinute() / mMinuteInterval);

        // set onclick listener for ok and cancel buttons
        Button okButton = mTimePickerDialog.findViewById(R.id.okButton);
        Button cancelButton = mTimePickerDialog.findViewById(R.id.cancelButton);
        okButton.setTextAppearance(R.style.TextAppearance_Fiori_BUTTON);
        okButton.setTextColor(okButton.getContext().getColor(R.color.sap_ui_link));
        cancelButton.setTextAppearance(R.style.TextAppearance_Fiori_BUTTON);
        cancelButton.setTextColor(cancelButton.getContext().getColor(R.color.sap_ui_link));
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimePickerDialog.dismiss();
                // Converts the index back to minutes, for example 3 * 5 = 15. The % 60 keeps the
                // result within 0 to 59. Passing the current format keeps the displayed text
                // style. getHour returns 0 to 23 whatever the 24-hour setting.
                setValue(new Duration(timePicker.getHour(),
                        timePicker.getMinute() * mMinuteInterval % 60,
                        mDuration.getDurationTextFormat()));
                // Clearing the field lets the next click build a new dialog.
                mTimePickerDialog = null;
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves mTimePickerDialog set, but it is no longer showing, so performClick still
                // builds a new one.
                mTimePickerDialog.dismiss();
            }
        });
        return mTimePickerDialog;
    }

    /**
     * set key enabled option
     * @param keyEnabled if true then key is displayed
     */
    public void setKeyEnabled(boolean keyEnabled) {
        // The key is the base layout's label.
        setLabelEnabled(keyEnabled);
    }

    @NonNull
    @Override
    public Duration getValue() {
        // Returns the live instance: changing it directly alters the cell's state without
        // refreshing the text or notifying the listener.
        return mDuration;
    }

    @NonNull
    @Override
    public void setValue(@NonNull Duration value) {
        // Only hour and minute are copied into mDuration; the text is rendered with the format of
        // value itself, while mDuration keeps its own format.
        boolean changed = value.getHour() != mDuration.getHour() || value.getMinute() != mDuration.getMinute();
        mDuration.setHour(value.getHour());
        mDuration.setMinute(value.getMinute());
        setDisplayValue(value.toString());
        if (changed) notifyListeners();
    }

    /**
     * Formats the text with mDuration's own format.
     */
    public void setValue(int hour, int minute){
        boolean changed = hour != mDuration.getHour() || minute != mDuration.getMinute();
        mDuration.setHour(hour);
        mDuration.setMinute(minute);
        setDisplayValue(mDuration.toString());
        if (changed) notifyListeners();
    }

    private void notifyListeners(){
        if (mCellValueChangeListener != null) {
            // Sends a copy, so the listener cannot change the cell's state through the argument.
            mCellValueChangeListener.cellChanged(new Duration(mDuration.getHour(), mDuration.getMinute(), mDuration.getDurationTextFormat()));
        }
    }

    /**
     * set the displayed value text
     *
     * @param displayValue the displayed String
     */
    public void setDisplayValue(@Nullable CharSequence displayValue) {
        mDisplayValue.setText(displayValue);
    }

    /**
     * get the CharSequence of display value
     * @return DisplayValue
     */
    @NonNull
    public CharSequence getDisplayValue() {
        return mDisplayValue.getText();
    }

    @Nullable
    @Override
    public CellValueChangeListener<Duration> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<Duration> listener) {
        this.mCellValueChangeListener = listener;
    }

    @Override
    public int getCellType() {
        // The ordinal of the enum value serves as the type id.
        return FormCell.WidgetType.DURATION_PICKER.ordinal();
    }

    /**
     * Set 24-hour view
     * @param is24HourView true to use 24-hour time format (ex: 13:00)
     *                     false to use 12-hour time format (ex: 1:00 PM)
     */
    public void set24HourView(boolean is24HourView){
        this.mIs24HourEnabled = is24HourView;
    }

    /*
    Section below supports editing
     */

    @Nullable
    @Override
    public boolean isEditable() {
        // Editability is the view's enabled state.
        return isEnabled();
    }

    @Override
    public void setEditable(boolean isEditable) {
        setEnabled(isEditable);
    }

    @Nullable
    @Override
    public CharSequence getKey() {
        return getLabel();
    }

    @Override
    public void setKey(@Nullable CharSequence key) {
        setLabel(key);
    }

    @Override
    public void setKeyTextAppearance(@StyleRes int textAppearanceResId) {
        setLabelTextAppearance(textAppearanceResId);
    }

    public void setKeyTextColor(@Nullable ColorStateList colors) {
        // Applies the same colors whether the label is focused or not.
        setLabelTextColorUnFocused(colors);
        setLabelTextColorFocused(colors);
    }

    @Nullable
    public CharSequence getDialogTitle() {
        return mDialogTitle;
    }

    public void setDialogTitle(@Nullable CharSequence dialogTitle) {
        this.mDialogTitle = dialogTitle;
    }

    public void setValueTextAppearance(@StyleRes int resId) {
        mDisplayValue.setTextAppearance(resId);
    }

    // set the color of value text
    public void setValueTextColor(@ColorInt int color) {
        mDisplayValue.setTextColor(color);
    }

    public void setValueTextColor(@NonNull ColorStateList textColor) {
        mDisplayValue.setTextColor(textColor);
    }

    public void setHour(int hour) {
        // Keeps the current minute and format and goes through setValue, so the listener fires
        // only on a real change.
        setValue(new Duration(hour, mDuration.getMinute(), mDuration.getDurationTextFormat()));
    }

    public void setMinute(int minute) {
        // Keeps the current hour and format, with the same notify-on-change rule as setHour.
        setValue(new Duration(mDuration.getHour(), minute, mDuration.getDurationTextFormat()));
    }

    /**
     * This will call TextView.setMaxLines
     * @param maxlines max lines for the value of duration
     */
    public void setMaxLines(int maxlines) {
        mDisplayValue.setMaxLines(maxlines);
    }

    /**
     * This will call TextView.setMinLines
     * @param minLines min lines for the value of duration
     */
    public void setMinLines(int minLines) {
        mDisplayValue.setMinLines(minLines);
    }

    @Override
    public boolean performClick() {
        // Opens a dialog when none exists or the last one is closed. The base click handling still
        // runs afterwards in every case.
        if (mTimePickerDialog == null || !mTimePickerDialog.isShowing()) {
            getTimePickerDialog().show();
        }
        return super.performClick();
    }

    @Nullable
    @VisibleForTesting
    public TextView getKeyView() {
        // mLabelTextView is provided by the base layout.
        return isLabelEnabled() ? mLabelTextView : null;
    }

    @NonNull
    @VisibleForTesting
    public TextView getValueView() {
        return mDisplayValue;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) {
            // When field loses focus, send events.
            if (mCellValueChangeListener != null) {
                // Sends a copy of the current value to the listener's focusChanged when focus is
                // lost.
                mCellValueChangeListener.focusChanged(new Duration(mDuration.getHour(), mDuration.getMinute(), mDuration.getDurationTextFormat()));
            }
        }
    }

    /**
     * Validation APIs
     */

    @Nullable
    @Override
    public CharSequence getError() {
        return super.getError();
    }

    @Override
    public void setError(@Nullable final CharSequence error) {
        super.setError(error);
    }

    @Override
    public void setErrorTextAppearance(@StyleRes int resId) {
        super.setErrorTextAppearance(resId);
    }

    @Override
    public void setErrorEnabled(boolean enabled) {
        // Compares the value findVisibility returns before and after the toggle, and recomputes
        // margins only when it changed.
        int visibility = findVisibility(mStatusView);
        super.setErrorEnabled(enabled);
        if (visibility != findVisibility(mStatusView)) adjustMargins();
    }

    @Override
    public void setHelperEnabled(boolean enabled) {
        // Same before-and-after check as setErrorEnabled.
        int visibility = findVisibility(mStatusView);
        super.setHelperEnabled(enabled);
        if (visibility != findVisibility(mStatusView)) adjustMargins();
    }

    @Nullable
    @VisibleForTesting
    public TextView getErrorView() {
        return isErrorEnabled() ? mStatusView : null;
    }

    /**
     * Spaces out the label, value and status views among those that shouldLayout accepts. The
     * value's top margin is the larger picker margin when no label is above it and the smaller
     * value margin when one is. Its bottom margin is the smaller one when a status line follows
     * and the larger one otherwise. Each set of params is copied from the view's current params,
     * so width and height are kept.
     */
    private void adjustMargins() {
        int intermargin = (int) getResources().getDimension(R.dimen.picker_formcell_v_margin);
        int marginside = (int) getResources().getDimension(R.dimen.formcell_margin_std);

        if (shouldLayout(mLabelTextView)) {
            LinearLayout.LayoutParams labelLayout = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
            labelLayout.topMargin = intermargin;
            labelLayout.leftMargin = marginside;
            labelLayout.rightMargin = marginside;
            mLabelTextView.setLayoutParams(labelLayout);
            // Once a label is laid out, the value below it needs only the smaller gap.
            intermargin = (int) getResources().getDimension(R.dimen.picker_value_margin_vertical);
        }

        boolean isValueAboveStatus = shouldLayout(mStatusView);
        if (shouldLayout(mDisplayValue)) {
            LinearLayout.LayoutParams valueLayout = new LinearLayout.LayoutParams(mDisplayValue.getLayoutParams());
            valueLayout.topMargin = intermargin;
            valueLayout.leftMargin = marginside;
            valueLayout.rightMargin = marginside;
            if (isValueAboveStatus) {
                int bottomMargin = (int) getResources().getDimension(R.dimen.picker_value_margin_vertical);
                valueLayout.bottomMargin = bottomMargin;
            } else
                valueLayout.bottomMargin = (int) getResources().getDimension(R.dimen.picker_formcell_v_margin);
            mDisplayValue.setLayoutParams(valueLayout);
        }

        if (isValueAboveStatus) {
            LinearLayout.LayoutParams statusLayout = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
            statusLayout.bottomMargin = (int) getResources().getDimension(R.dimen.picker_formcell_v_margin);
            statusLayout.leftMargin = marginside;
            statusLayout.rightMargin = marginside;
            mStatusView.setLayoutParams(statusLayout);
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Parcelable state) {
        // Only a Bundle produced by onSaveInstanceState is unpacked; any other state goes straight
        // to the superclass.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));
            set24HourView(bundle.getBoolean("is24"));
            setMinuteInterval(bundle.getInt("minuteInterval"));
            setDialogTitle(bundle.getCharSequence("mDialogTitle"));
            // Goes through setValue, so the text is refreshed and the listener fires if the
            // restored hour or minute differs from the current one.
            setValue((Duration) bundle.getParcelable("duration"));
            setEditable(bundle.getBoolean("isEditable"));

        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putBoolean("is24", mIs24HourEnabled);
        bundle.putInt("minuteInterval", mMinuteInterval);
        bundle.putCharSequence("mDialogTitle", mDialogTitle);
        // Stored together with its format; on restore setValue copies only hour and minute, but it
        // renders the text with this format.
        bundle.putSerializable("duration", mDuration);
        bundle.putBoolean("isEditable", isEditable());

        return bundle;
    }

    /**
     * Intercepts down and up events so the cell handles taps itself.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        final int action = ev.getAction();
        // Claiming every down and up event keeps child views from consuming the tap, so the cell
        // itself handles the gesture and performClick.
        return (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || super.onInterceptTouchEvent(ev));
    }

}
