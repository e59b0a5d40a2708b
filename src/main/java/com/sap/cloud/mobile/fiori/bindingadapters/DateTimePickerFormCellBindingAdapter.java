package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.DateTimePickerFormCell;

import java.text.SimpleDateFormat;

/**
 * A class of static methods to be used as binding adapter for the DateTimePickerFormCell.
 */
public class DateTimePickerFormCellBindingAdapter {

    /**
     * Update the DateTimePickerFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param dateTimePickerFormCell DateTimePickerFormCell being bound
     * @param editable Editable state of the DateTimePickerFormCell
     */
    @BindingAdapter("isEditable")
    public static void setIsEditable(@NonNull DateTimePickerFormCell dateTimePickerFormCell, boolean editable) {
        // Data binding picks this adapter from the isEditable attribute and the
        // DateTimePickerFormCell parameter type. The method name does not matter.
        dateTimePickerFormCell.setEditable(editable);
    }

    /**
     * Set the formatter to be used for the DateTimePickerFormCell.
     *
     * @param dateTimePickerFormCell DateTimePickerFormCell being bound
     * @param pattern Pattern to use for formatting
     */
    @BindingAdapter("dateTimeFormatter")
    public static void setDateTimeFormatter(@NonNull DateTimePickerFormCell dateTimePickerFormCell, @NonNull String pattern) {
        // A new SimpleDateFormat is built each time the pattern changes, using the default locale.
        // A malformed pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        dateTimePickerFormCell.setDateTimeFormatter(new SimpleDateFormat(pattern));
    }
}
