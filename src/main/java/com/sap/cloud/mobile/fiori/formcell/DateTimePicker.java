package com.sap.cloud.mobile.fiori.formcell;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.sap.cloud.mobile.fiori.R;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Show the date or time picker dialog upon request and notify caller of the changes in date and time.
 */
public class DateTimePicker implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener {

    /** Reference to the logger */
    @NonNull
    private static Logger sLogger = LoggerFactory.getLogger(DateTimePicker.class);

    /**
     *
     * The display mode of date and time picker
     */
    public enum DateTimePickerMode  {
        /**
         * Show date picker only
         */
        DATE_PICKER,

        /**
         * Show time picker only
         */
        TIME_PICKER,

        /**
         * Show both date picker and time picker in sequence
         */
        DATE_TIME_PICKER
    }

    /** Current android activity context */
    @Nonnull
    private final Context mContext;

    /** The value shown on the native picker */
    private Date mValue;

    /** The object receiving value change notification */
    private FormCell.CellValueChangeListener<Date> mCellValueChangeListener;

    /** Date picker dialog instance */
    private DatePickerDialog mDatePickerDialog;

    /** Time picker dialog instance */
    private TimePickerDialog mTimePickerDialog;

    /**
     * Display mode of date and time picker.
     *
     * By default, the mode is set to DATE_TIME_PICKER
     */
    private DateTimePickerMode mDateTimePickerMode;

    /** Date and time picker title. */
    private CharSequence mDateTimeTitle;

    /** Time picker title. */
    private CharSequence mTimeTitle;

    /** Title view */
    private TextView mTitleView;

    /**
     * Construct a date or time picker
     *
     * @param context
     *      The current activity context
     */
    public DateTimePicker(@NonNull Context  context) {
        // The picker starts at the instant it was built, so show() opens on the current date and
        // time until setValue is called.
        mContext = context;
        mValue = new Date();
        mDateTimePickerMode = DateTimePickerMode.DATE_TIME_PICKER;
    }

    /**
     * Show the picker dialog for the current mode
     *
     * Steps:
     * <ul>
     *     <li> Initialize a Calendar( default to today's date) and override it with the date from the value
     *     <li> Use the calendar to initialize the date picker dialog, or the time picker dialog in time only mode
     * </ul>
     */
    public void show() {
        Calendar calendar = Calendar.getInstance();
        // A null value leaves the calendar at the current time, so the dialog still opens on now.
        if (mValue != null){
            calendar.setTime(mValue);
        }

        switch (mDateTimePickerMode) {
            // Combined mode always opens the date dialog first. The time dialog is opened later
            // from onDateSet.
            case DATE_TIME_PICKER:
            case DATE_PICKER:
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                showDatePicker(year, month, day);
                break;
            case TIME_PICKER:
                // fall through by default
            default:
                // Any mode other than the date modes is treated as time-only.
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                showTimePicker(hour, minute);
                break;
        }
    }


    /**
     * Check whether we are showing a date or time picker
     *
     * @return true if a date or/time picker is on the screen, false otherwise
     */
    boolean isShowing(){
        // The form cell calls this before show(), so repeated taps never stack a second dialog.
        switch (mDateTimePickerMode) {
            case DATE_TIME_PICKER:
                // In combined mode, either dialog may be the one on screen, because the flow moves
                // from date to time.
                return (mDatePickerDialog != null && mDatePickerDialog.isShowing()) ||
                       (mTimePickerDialog != null && mTimePickerDialog.isShowing());
            case DATE_PICKER:
                return mDatePickerDialog != null && mDatePickerDialog.isShowing();
            case TIME_PICKER:
                // fall through by default
            default:
                return mTimePickerDialog != null && mTimePickerDialog.isShowing();

        }
    }
    /**
     * Get the {@link Date} value
     *
     * @return the {@link Date} instance
     */
    @Nullable
    public Date getValue(){
        return mValue;
    }

    /**
     * Set date time value
     *
     * @param value
     *      the new date time value
     */
    public void setValue(@Nullable  Date value){
        mValue = value;
    }


    /**
     * Initialize and show a time picker dialog with the given value
     *
     * @param hour
     *     hour value to display
     * @param minute
     *     minute value to display
     */
    private void showTimePicker(int hour, int minute){
        // Whether the time is shown on a 12- or 24-hour clock follows the device setting.
        mTimePickerDialog = new TimePickerDialog(mContext, this, hour, minute,
                DateFormat.is24HourFormat(mContext));
        if (mTimeTitle != null) {
            // The same title view is shared by both dialogs. It is detached from its previous
            // parent before it is attached again.
            ensureTitle();
            mTitleView.setText(mTimeTitle);
            mTimePickerDialog.setCustomTitle(mTitleView);
        }
        // Buttons are looked up only after show(), because AlertDialog creates its button views
        // when it is shown. Before that, getButton can return null.
        mTimePickerDialog.show();
        Button positiveButton = mTimePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextAppearance(R.style.TextAppearance_Fiori_BUTTON);
            positiveButton.setTextColor(mTimePickerDialog.getContext().getColor(R.color.sap_ui_link));
        }
        Button negativeButton = mTimePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextAppearance(R.style.TextAppearance_Fiori_BUTTON);
            negativeButton.setTextColor(mTimePickerDialog.getContext().getColor(R.color.sap_ui_link));
        }
    }

    /**
     * Initialize and show a date picker dialog with the given value
     *
     * @param year
     *     year value to display
     * @param month
     *     month value to display
     * @param day
     *     day value to display
     */
    private void showDatePicker(int year, int month, int day){
        mDatePickerDialog = new DatePickerDialog(mContext, this, year, month, day);
        if (mDateTimeTitle != null) {
            ensureTitle();
            mTitleView.setText(mDateTimeTitle);
            mDatePickerDialog.setCustomTitle(mTitleView);
        }
        mDatePickerDialog.show();
        Button positiveButton = mDatePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextAppearance(R.style.TextAppearance_Fiori_BUTTON);
            positiveButton.setTextColor(mDatePickerDialog.getContext().getColor(R.color.sap_ui_link));
        }
        Button negativeButton = mDatePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextAppearance(R.style.TextAppearance_Fiori_BUTTON);
            negativeButton.setTextColor(mDatePickerDialog.getContext().getColor(R.color.sap_ui_link));

        }
    }

    @Nullable
    public FormCell.CellValueChangeListener<Date> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    public void setCellValueChangeListener(@Nullable FormCell.CellValueChangeListener<Date> cellValueChangeListener) {
        mCellValueChangeListener = cellValueChangeListener;
    }

    /**
     * Get display mode of date and time picker
     *
     * @return
     *  mode of date and time picker
     */
    @NonNull
    public DateTimePickerMode getDateTimePickerMode() {
        return mDateTimePickerMode;
    }

    /**
     * Set display mode of date and time picker
     *
     * @param dateTimePickerMode
     *      such as DATE_PICKER, TIME_PICKER, DATE_TIME_PICKER
     */
    public void setDateTimePickerMode(@NonNull DateTimePickerMode dateTimePickerMode) {
        mDateTimePickerMode = dateTimePickerMode;
    }

    /**
     * Time picker dialog callback method
     *
     * @param view
     *     the TimePickerView on which the time has changed, or null
     * @param hourOfDay
     *     hour of day from a 24 hour clock
     * @param minute
     *     minute of day
     */
    @Override
    public void onTimeSet(@Nullable TimePicker view, int hourOfDay, int minute)  {
        Calendar calendar = Calendar.getInstance();
        if (mValue != null) {
            calendar.setTime(mValue);
        }
        // Only the hour and minute change. The date, seconds and milliseconds come from the
        // previous value. For example, a value of 10:15:42 with 18:30 picked becomes 18:30:42 on
        // the same day.
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        mValue = calendar.getTime();

        notifyListeners();

        // Clearing the reference makes isShowing() report false once the dialog closes after this
        // callback.
        mTimePickerDialog = null;
    }

    /** Notify the registered listener that the value just changes */
    private void notifyListeners() {
        // Notify data change
        if (mCellValueChangeListener != null) {
            mCellValueChangeListener.cellChanged(mValue);
        }
    }

    /**
     * Date picker dialog callback method
     *
     * @param view
     *     the DatePickerView on which the date has changed, or null
     * @param year
     *     year value set by the user
     * @param month
     *     month of the year value set by the user (0-11)
     * @param dayOfMonth
     *     day of the month value set by the user (1-31)
     *
     */
    @Override
    public void onDateSet(@Nullable  DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        if (mValue != null) {
            calendar.setTime(mValue);
        }
        // The month is 0-based, as delivered by DatePicker. The time of day from the previous
        // value is kept.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, dayOfMonth);
        mValue = calendar.getTime();

        // In combined mode, listeners are notified only after the time step. If the time dialog is
        // cancelled, mValue keeps the new date but no notification is sent.
        if (mDateTimePickerMode == DateTimePickerMode.DATE_TIME_PICKER) {
            // continue with the time picker dialog
            if (mDatePickerDialog != null) {
                // The date dialog is dismissed before the time dialog opens, so only one dialog is
                // on screen.
                mDatePickerDialog.dismiss();
                mDatePickerDialog = null;
            }
            // The time dialog is seeded with the time of day carried over from the previous value.
            showTimePicker(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        } else {
            notifyListeners();
        }
    }

    /**
     * Set date picker title text.
     *
     * @param title
     *      Date picker title to be set.
     */
    public void setDateTimeTitle(@Nullable CharSequence title) {
        mDateTimeTitle = title;
    }

    /**
     * Set time picker title text.
     *
     * @param title
     *      Time picker title to be set.
     */
    public void setTimeTitle(@Nullable CharSequence title) {
        mTimeTitle = title;
    }

    /**
     * To ensure title view is appropriate to be used to set title text.
     */
    private void ensureTitle() {
        // The title view is created once and reused for every later dialog.
        if (mTitleView == null) {
            mTitleView = new AppCompatTextView(mContext);
            mTitleView.setTextAppearance(R.style.TextAppearance_Fiori_Body1);

            TypedValue outValue = new TypedValue();
            TypedArray typedArray = mContext.obtainStyledAttributes(outValue.data, new int[]{
                    R.attr.colorPrimary, R.attr.titleTextColor});
            // Indices 0 and 1 follow the order of the attribute array. The resource colors are
            // used when an attribute is not set.
            int backgroundColor = typedArray.getColor(0,
                    mContext.getColor(R.color.colorPrimary));
            mTitleView.setBackgroundColor(backgroundColor);

            // The same variable is reused here for the text color.
            backgroundColor = typedArray.getColor(1, mContext.getColor(R.color.white));
            mTitleView.setTextColor(backgroundColor);
            // The TypedArray must be recycled after the colors are read.
            typedArray.recycle();

            int horizontalPadding = (int) mContext.getResources().getDimension(R.dimen.date_time_picker_title_top_h);
            int verticalPadding = (int) mContext.getResources().getDimension(R.dimen.date_time_picker_title_top_padding);
            // Bottom padding is zero, so the title sits directly on the picker content.
            mTitleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        } else {
            // A view can have only one parent. Adding it to a second dialog while it is still
            // attached throws IllegalStateException.
            if (mTitleView.getParent() != null) {
                ((ViewGroup)mTitleView.getParent()).removeView(mTitleView);
            }
        }
    }

    @VisibleForTesting
    DatePickerDialog getDatePickerDialog() {
        return mDatePickerDialog;
    }

    @VisibleForTesting
    TimePickerDialog getTimePickerDialog() {
        return mTimePickerDialog;
    }
}
