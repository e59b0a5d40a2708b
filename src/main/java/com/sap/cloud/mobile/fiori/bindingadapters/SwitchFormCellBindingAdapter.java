package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.SwitchFormCell;

/**
 * A class of static methods to be used as binding adapter for the SwitchFormCell.
 */
public class SwitchFormCellBindingAdapter {

    /**
     * Update the SwitchFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param switchFormCell SwitchFormCell being bound
     * @param editable Editable state of the SwitchFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull SwitchFormCell switchFormCell, boolean editable) {
        // Data binding calls this whenever the isEditable expression changes. The flag goes to the
        // cell unchanged.
        switchFormCell.setEditable(editable);
    }
}
