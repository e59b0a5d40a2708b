package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.databinding.BindingMethod;
import android.databinding.BindingMethods;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell;

/**
 * Lets layouts bind android:entries straight to setValueOptions on the cell, so this class needs
 * no adapter method for the options.
 */
@BindingMethods(value = {
        @BindingMethod(
                type = ChoiceFormCell.class,
                attribute = "android:entries",
                method = "setValueOptions"),
})
/**
 * A class of static methods to be used as binding adapter for the ChoiceFormCell.
 */
public class ChoiceFormCellBindingAdapter {

    /**
     * Update the ChoiceFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param choiceFormCell ChoiceFormCell being bound
     * @param editable Editable state of the ChoiceFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull ChoiceFormCell choiceFormCell, boolean editable) {
        // The flag is forwarded as-is. Other cell types use their own adapters with the same
        // attribute name.
        choiceFormCell.setEditable(editable);
    }
}
