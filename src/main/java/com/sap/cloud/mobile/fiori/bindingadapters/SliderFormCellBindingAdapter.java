package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.SliderFormCell;

/**
 * A class of static methods to be used as binding adapter for the SliderFormCell.
 */
public class SliderFormCellBindingAdapter {

    /**
     * Update the SliderFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param sliderFormCell SliderFormCell being bound
     * @param editable Editable state of the SliderFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull SliderFormCell sliderFormCell, boolean editable) {
        // Data binding calls this whenever the isEditable expression changes. The flag goes to the
        // cell unchanged.
        sliderFormCell.setEditable(editable);
    }
}
