package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * A formcell that shows the current date and/or time information in specified format and when user clicks on it automatically displays
 * The system date or time picker dialog and updates the result.
 *
 *<br><br>
 * A DateTimePickerFormCell styled from FormCell<br>
 *
 <p>
         {@code
         <com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell
                 xmlns:android="http://schemas.android.com/apk/res/android"
                 xmlns:app="http://schemas.android.com/apk/res-auto"
                 xmlns:tools="http://schemas.android.com/tools"
                 android:id="@+id/my_date_time_form_cell"
                 android:layout_width="match_parent"
                 android:layout_height="wrap_content"
                 app:keyEnabled="false"
                 app:isEditable="true"
                 app:datePickerTitle="Select a date"
                 app:key="Date key"/>
     }
   </p>
 */
public class DateTimePickerFormCell extends FormCellMetadataLayout implements FormCell<Date>, SupportsKey, InlineValidation {

    /** Date and/or time picker instance */
    @NonNull
    private final DateTimePicker mDateTimePicker;

    /** Date time formatter which displays on the cell */
    private DateFormat mDateTimeFormatter;

    /** Formatter hash which maps display mode to its formatter */
    private HashMap<DateTimePicker.DateTimePickerMode, DateFormat> mDateFormatHash;

    /** Date time cell value change listener */
    private CellValueChangeListener<Date> mCellValueChangeListener;

    /** The cell's display value view */
    @NonNull
    private final TextView mDisplayValue;

    /**
     * {@inheritDoc}
     */
    public DateTimePickerFormCell(@NonNull Context context) {
        this(context, null);
    }

    /**
     * {@inheritDoc}
     */
    public DateTimePickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * {@inheritDoc}
     */
    public DateTimePickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The same value is passed as both the default style attribute and the default style
        // resource.
        this(context, attrs, defStyleAttr, defStyleAttr);
    }

    /**
     * {@inheritDoc}
     */
    public DateTimePickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        //Initialize date picker
        mDateTimePicker = new DateTimePicker(context);

        //Initialize display text view
        mDisplayValue = new AppCompatTextView(getContext());
        mDisplayValue.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) getResources().getDimension(R.dimen.picker_value_margin_vertical);
        mDisplayValue.setLayoutParams(params);
        mDisplayValue.setGravity(Gravity.CENTER_VERTICAL);
        mDisplayValue.setMinimumHeight((int) getResources().getDimension(R.dimen.formcell_value_height_std));
        mDisplayValue.setId(generateViewId());

        // Initialize date formatter hash which maps display mode to its formatter
        mDateFormatHash = new HashMap<>();
        // Default formatters per mode. Combined mode shows a medium date with a short time, and
        // time-only mode shows a short time.
        mDateFormatHash.put(DateTimePicker.DateTimePickerMode.DATE_PICKER, DateFormat.getDateInstance());
        mDateFormatHash.put(DateTimePicker.DateTimePickerMode.DATE_TIME_PICKER, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT));
        mDateFormatHash.put(DateTimePicker.DateTimePickerMode.TIME_PICKER,DateFormat.getTimeInstance(DateFormat.SHORT));

        // Initialize date time specific attributes
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DateTimePickerFormCell, 0 , 0);
        setEditable(a.getBoolean(R.styleable.DateTimePickerFormCell_isEditable, true));
        setKeyEnabled(a.getBoolean(R.styleable.DateTimePickerFormCell_keyEnabled, true));
        setKeyTextAppearance(a.getResourceId(R.styleable.DateTimePickerFormCell_keyTextAppearance, R.style.TextAppearance_Fiori_Formcell_FormCellKey));
        setKey(a.getString(R.styleable.DateTimePickerFormCell_key));

        setValueTextAppearance(a.getResourceId(R.styleable.DateTimePickerFormCell_valueTextAppearance, R.style.TextAppearance_Fiori_Body1));
        setValueTextColor(a.getColor(R.styleable.DateTimePickerFormCell_android_textColor, getResources().getColor(R.color.sap_ui_link, context.getTheme())));
        setMaxLines(a.getInt(R.styleable.DateTimePickerFormCell_android_maxLines, 1));

        // The attribute's integer is used as an index into values(). The enum order must therefore
        // match the attribute's declared values. The default is DATE_TIME_PICKER.
        int mode = a.getInt(R.styleable.DateTimePickerFormCell_dateTimePickerMode,
                DateTimePicker.DateTimePickerMode.DATE_TIME_PICKER.ordinal());
        setDateTimePickerMode(DateTimePicker.DateTimePickerMode.values()[mode]);

        // A pattern attribute replaces the per-mode default. This call also redisplays the current
        // value with the pattern.
        if(a.hasValue(R.styleable.DateTimePickerFormCell_dateTimeFormatter)){
            setDateTimeFormatter(new SimpleDateFormat(a.getString(R.styleable.DateTimePickerFormCell_dateTimeFormatter)));
        } else{
            // The formatter is fixed from the mode at construction. A later setDateTimePickerMode
            // does not change the displayed format unless setDateTimeFormatter(null) is called,
            // which falls back to the per-mode map.
            setDateTimeFormatter(mDateFormatHash.get(getDateTimePickerMode()));
        }

        // When the label is enabled, the value view goes after it. Otherwise, it is the first
        // child.
        int valueViewIndex = 0;
        if (isLabelEnabled()) {
            valueViewIndex = 1;
        }
        addView(mDisplayValue, valueViewIndex);

        // This shows the picker's initial value, the time of construction, in the value view.
        setValue(mDateTimePicker.getValue());

        setDatePickerTitle(a.getString(R.styleable.DateTimePickerFormCell_datePickerTitle));
        setTimePickerTitle(a.getString(R.styleable.DateTimePickerFormCell_timePickerTitle));

        setEnabled(a.getBoolean(R.styleable.DateTimePickerFormCell_android_enabled, isEnabled()));
        a.recycle();

        // Margins depend on which label, value and status views are laid out, so they are computed
        // after all of them are configured.
        adjustMargins();

        // Callback function to get notified for value change
        mDateTimePicker.setCellValueChangeListener(new CellValueChangeListener<Date>() {
            @Override
            protected void cellChangeHandler(Date newValue) {
                // Text from the outer listener's updatedDisplayText takes precedence. Null falls
                // back to formatting the date.
                CharSequence updatedDisplayText = null;
                if (mCellValueChangeListener != null){
                    // The outer listener is notified before the display text changes.
                    mCellValueChangeListener.cellChanged(newValue);
                    updatedDisplayText = mCellValueChangeListener.updatedDisplayText(newValue);
                }

                if(updatedDisplayText == null) {
                    setDisplayValue(newValue);
                } else{
                    setDisplayValue(updatedDisplayText);
                }
            }
        });
    }

    /**
     * Enable or disable the key view
     *
     * @param keyEnabled
     *      Primary text above the picker.
     *
     */
    public void setKeyEnabled(boolean keyEnabled) {
        // The key is the label of the underlying layout.
        super.setLabelEnabled(keyEnabled);
    }

    /**
     * Get the formatter which formats {@link java.util.Date} instance
     *
     * @return the current date time formatter
     *
     * @see java.text.DateFormat
     */
    @NonNull
    public DateFormat getDateTimeFormatter() {
        return mDateTimeFormatter;
    }

    /**
     * Set formatter which formats {@link java.util.Date} instance
     *
     * @param formatter
     *     formatter instance
     *
     *     <br> If formatter is not set by setter, DateTimePicker will call {@link java.text.DateFormat} to do the default conversion
     *
     *     <p>For example, {@code setDateTimeFormatter(DateFormat.getDateInstance(Locale.getDefault())} sets the default locale date format.
     *     To show the value in the date format such as {@code 10/12/2020}, call
     *
     *     <p>{@code setDateTimeFormatter(new SimpleDateFormat("MM/dd/yyyy");}
     *
     * @see java.text.DateFormat
     */
    public void setDateTimeFormatter(@Nullable DateFormat formatter) {
        mDateTimeFormatter = formatter;
        // The current value is redisplayed with the new formatter. A null formatter selects the
        // per-mode formatter from the map.
        setDisplayValue(getValue());
    }

    /**
     * @return the current date time value
     */
    @Nullable
    @Override
    public Date getValue() {
        return mDateTimePicker.getValue();
    }

    /**
     * Set the date time value and reflect it on form cell
     *
     * @param value
     *      the provided date time value to set
     */
    @Override
    public void setValue(@Nullable Date value) {
        mDateTimePicker.setValue(value);
        // The value is stored only in the picker, and getValue reads it back from there. The text
        // shown is derived from it.
        setDisplayValue(value);
    }

    /**
     * Set display text to form cell
     *
     * @param displayedText
     *      text to be set
     */
    public void setDisplayValue(@Nullable CharSequence displayedText){
        // Plain text is written to the view as given. The stored value and the formatter are not
        // involved.
        mDisplayValue.setText(displayedText);
    }

    /**
     * Get display text in form cell.
     *
     * @return
     *      text in form cell.
     */
    public @NonNull CharSequence getDisplayValue(){
        return mDisplayValue.getText();
    }

    /**
     * Set display text in form cell based on value
     *
     * @param value
     *      date time value to display
     */
    public void setDisplayValue(@NonNull Date value){
        if (value == null) {
            setDisplayValue((CharSequence) null);
            return;
        }
        // If format is not set by {@link DateTimePickerFormCell#setDateTimeFormatter(DateFormat)},
        // display date or/and time value base on current mode.
        String displayedText = (mDateTimeFormatter != null) ? mDateTimeFormatter.format(value):
                mDateFormatHash.get(mDateTimePicker.getDateTimePickerMode()).format(value);

        setDisplayValue(displayedText);
    }


    @Nullable
    @Override
    public CellValueChangeListener<Date> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<Date> cellValueChangeListener) {
        mCellValueChangeListener = cellValueChangeListener;
    }

    /**
     * Get the cell type of current form cell which is mapped to native java widget
     *
     * @return value in Ordinal of DATE_TIME_PICKER
     *
     * @see FormCell.WidgetType
     */
    @Override
    public int getCellType() {
        // The cell type is reported as the enum ordinal, so it depends on the order of WidgetType.
        return FormCell.WidgetType.DATE_TIME_PICKER.ordinal();
    }


    /**
     * Check if cell is enabled
     *
     * @return value of android enabled attribute
     *
     * @see View#isEnabled()
     */
    @Override
    public boolean isEditable() {
        // Editable and enabled are the same state in this cell.
        return isEnabled();
    }


    /**
     * Set if cell is enabled
     *
     * @param isEditable value of enabled attribute
     *
     * @see FormCell#setEditable
     */
    @Override
    public void setEditable(boolean isEditable) {
        setEnabled(isEditable);
    }

    @Nullable
    @Override
    public CharSequence getKey(){
        return getLabel();
    }

    @Override
    public void setKey(@Nullable CharSequence keyText){
        setLabel(keyText);
    }

    @Override
    public void setKeyTextAppearance(@StyleRes int key) {
        setLabelTextAppearance(key);
    }

    /**
     * Set the color of key (label) view
     *
     * @param keyTextColor
     *     the key view renders with this color
     */
    public void setKeyTextColor(@Nullable ColorStateList keyTextColor) {
        // One color is used for both the focused and unfocused label states.
        setLabelTextColorUnFocused(keyTextColor);
        setLabelTextColorFocused(keyTextColor);
    }


    public void setValueTextAppearance(@StyleRes int value){
        mDisplayValue.setTextAppearance(value);
    }

    /**
     * Set specified color on value view.
     *
     * @param value
     *     color in int form
     *
     */
    public void setValueTextColor(@ColorInt int value){
        mDisplayValue.setTextColor(value);
    }

    /**
     * Set specified color list on value view.
     *
     * @param color
     *     color in {@link ColorStateList} form
     *
     */
    public void setValueTextColor(@NonNull ColorStateList color){
        mDisplayValue.setTextColor(color);
    }

    /**
     * Get display mode of date and time picker
     *
     * @return
     *
     *      mode of date and/or time picker
     */
    @NonNull
    public DateTimePicker.DateTimePickerMode getDateTimePickerMode() {
        return mDateTimePicker.getDateTimePickerMode();
    }

    /**
     * Set display mode of date and time picker
     *
     * @param dateTimePickerMode
     *      such as DATE_PICKER, TIME_PICKER, DATE_TIME_PICKER
     *
     */
    public void setDateTimePickerMode(@NonNull DateTimePicker.DateTimePickerMode dateTimePickerMode) {
        mDateTimePicker.setDateTimePickerMode(dateTimePickerMode);
    }

    public void setMaxLines(int maxLines) {
        mDisplayValue.setMaxLines(maxLines);
    }

    public void setMinLines(int minLines){
        mDisplayValue.setMinLines(minLines);
    }

    /**
     * Override performClick to show the date time picker if it is not showing yet
     *
     * @return
     *      always true
     */
    @Override
    public boolean performClick() {
        // The superclass handles click listeners and accessibility events first. The picker is
        // then opened only if none of its dialogs is already showing.
        super.performClick();
        if (!mDateTimePicker.isShowing()) {
            mDateTimePicker.show();
        }
        return true;
    }

    /**
     * Return the text view used to display the key text.
     *
     * @return Label view if visibility is on .Returns null if visibility is off.
     */
    @Nullable
    @VisibleForTesting
    public TextView getKeyView() {
        return isLabelEnabled() ? mLabelTextView : null;
    }

    /**
     * Return the text view used to display the value text.
     *
     * @return The {@link TextView} that renders formcell value text, this function never returns null.
     */
    @SuppressWarnings("unused")
    @NonNull
    @VisibleForTesting
    public TextView getValueView() {
        return mDisplayValue;
    }

    /**
     * Return the current text in error text view.
     *
     * @return The text in error text view or {@code null} if error text view is disabled
     */
    @Override
    @Nullable
    public CharSequence getError() {
        return super.getError();
    }

    /**
     * Set error message on error TextView.
     *
     * @param erroMsg the error text
     */
    @Override
    public void setError(@Nullable CharSequence erroMsg) {
        super.setError(erroMsg);
    }

    @Override
    public void setErrorTextAppearance(@StyleRes int textAppearanceResId) {
        super.setErrorTextAppearance(textAppearanceResId);
    }

    @Override
    public void setErrorEnabled(boolean hasError) {
        // The status view's visibility is compared before and after the change. Margins are
        // recomputed only when that visibility actually changes.
        int visibility = findVisibility(mStatusView);
        super.setErrorEnabled(hasError);
        if (visibility != (findVisibility(mStatusView))) {
            adjustMargins();
        }
    }

    @Override
    public void setHelperEnabled(boolean hasHelper) {
        // Same rule as setErrorEnabled: margins are recomputed only if the status view's
        // visibility changes.
        int visibility = findVisibility(mStatusView);
        super.setHelperEnabled(hasHelper);
        if (visibility != (findVisibility(mStatusView))) {
            adjustMargins();
        }
    }

    /**
     * Return the text view used to display the error text.
     *
     * @return Error label view if visibility is on .Returns null if visibility is off.
     */
    @Nullable
    @Override
    public TextView getErrorView() {
        return isErrorEnabled() ? mStatusView : null;
    }

    /**
     * The first laid-out view gets pickerMargin above it, and the last gets pickerMargin below it.
     * Gaps between the label, value and status views use smallMargin.
     */
    private void adjustMargins() {

        int pickerMargin = (int) getResources().getDimension(R.dimen.picker_formcell_v_margin);
        int smallMargin = (int) getResources().getDimension(R.dimen.picker_value_margin_vertical);
        int horizontalMargin = (int) getResources().getDimension(R.dimen.formcell_margin_std);

        int topMargin;
        // Update the top margin for key of formcell.
        if (shouldLayout(mLabelTextView)) {
            // The existing params are copied so width and height are kept while the margins
            // change.
            LinearLayout.LayoutParams keyLayoutParams = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
            keyLayoutParams.topMargin = pickerMargin;
            keyLayoutParams.leftMargin = horizontalMargin;
            keyLayoutParams.rightMargin = horizontalMargin;
            mLabelTextView.setLayoutParams(keyLayoutParams);
            topMargin = smallMargin;
        } else {
            // Without a label, the value view is topmost and takes the outer margin.
            topMargin = pickerMargin;
        }

        // Update the margins for status view (not helper) and bottom margin for value view.
        boolean shouldLayoutStatusView = shouldLayout(mStatusView);
        if (shouldLayout(mDisplayValue)) {
            LinearLayout.LayoutParams valueLayoutParams = new LinearLayout.LayoutParams(mDisplayValue.getLayoutParams());
            valueLayoutParams.topMargin = topMargin;
            valueLayoutParams.leftMargin = horizontalMargin;
            valueLayoutParams.rightMargin = horizontalMargin;
            // A status view below the value gets the small gap. Otherwise, the value view is last
            // and gets the outer margin.
            if (shouldLayoutStatusView) {
                valueLayoutParams.bottomMargin = smallMargin;
            } else {
                valueLayoutParams.bottomMargin = pickerMargin;
            }
            mDisplayValue.setLayoutParams(valueLayoutParams);
        }

        if (shouldLayoutStatusView) {
            LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
            statusLayoutParams.bottomMargin = pickerMargin;
            statusLayoutParams.leftMargin = horizontalMargin;
            statusLayoutParams.rightMargin = horizontalMargin;
            mStatusView.setLayoutParams(statusLayoutParams);
        }
    }

    /**
     * Set date picker title text.
     *
     * @param title
     *      Date picker title to be set.
     */
    void setDatePickerTitle(@Nullable CharSequence title) {
        mDateTimePicker.setDateTimeTitle(title);
    }

    /**
     * Set time picker title text.
     *
     * @param title
     *      Time picker title to be set.
     */
    void setTimePickerTitle(@Nullable CharSequence title) {
        mDateTimePicker.setTimeTitle(title);
    }

    /*
     * Restores the formatter, the selected time value and the editable state of the formcell.
     *
     * @param state
     *     the {@link Parcelable} state to be restored
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Parcelable state) {
        // States that were not saved by onSaveInstanceState are handed to the superclass
        // unchanged.
        if(!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("super");
        // The superclass state is restored first, so the values set below are not overwritten by
        // it.
        super.onRestoreInstanceState(superState);

        // The formatter is restored before the value, so setValue formats the restored value with
        // it.
        setDateTimeFormatter((DateFormat) bundle.getSerializable("formatter"));
        setValue((Date) bundle.getSerializable("time"));
        // This re-applies the enabled state through setEditable after the superclass state is
        // restored.
        setEditable(bundle.getBoolean("isEditable"));
    }

    /**
     * Store the formatter, the selected time value and the editable state to save state of the formcell.
     *
     * @return a new {@link Parcelable} containing the saved state of the view
     */
    @Override
    @Nullable
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The keys written here must match those read in onRestoreInstanceState. The formatter and
        // the Date are stored as Serializable.
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putSerializable("formatter", mDateTimeFormatter);
        bundle.putSerializable("time", mDateTimePicker.getValue());
        bundle.putBoolean("isEditable", isEditable());
        return bundle;
    }

    /**
     * Intercept down and up touch events so the cell handles them itself; other events are handled the standard way.
     *
     * @param event A motion event
     * @return true if intercept this event
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        int action = event.getAction();
        // Intercepting down and up keeps child views from consuming the tap. The cell then handles
        // it itself, and the click opens the picker.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN ) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @VisibleForTesting
    @NonNull
    DateTimePicker getDateTimePicker() {
        return mDateTimePicker;
    }
}
