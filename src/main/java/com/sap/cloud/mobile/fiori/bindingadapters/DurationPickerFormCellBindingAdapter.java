package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.DurationPickerFormCell;

/**
 * A class of static methods to be used as binding adapter for the DurationPickerFormCell.
 */
public class DurationPickerFormCellBindingAdapter {

    /**
     * Update the DurationPickerFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param durationPickerFormCell DurationPickerFormCell being bound
     * @param editable Editable state of the DurationPickerFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull DurationPickerFormCell durationPickerFormCell, boolean editable) {
        // Data binding calls this each time the isEditable expression changes. The value is passed
        // through without change.
        durationPickerFormCell.setEditable(editable);
    }
}
