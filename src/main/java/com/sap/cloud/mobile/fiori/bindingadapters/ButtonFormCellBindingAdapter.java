package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.ButtonFormCell;

/**
 * A class of static methods to be used as binding adapter for the ButtonFormCell.
 */
public class ButtonFormCellBindingAdapter {

    /**
     * Update the ButtonFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param buttonFormCell ButtonFormCell being bound
     * @param editable Editable state of the ButtonFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull ButtonFormCell buttonFormCell, boolean editable) {
        // Data binding calls this whenever the bound isEditable expression changes. The adapter is
        // matched on attribute and parameter types, not on the method name.
        buttonFormCell.setEditable(editable);
    }
}
