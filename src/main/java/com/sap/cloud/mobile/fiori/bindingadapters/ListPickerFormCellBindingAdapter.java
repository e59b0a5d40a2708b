package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.ListPickerFormCell;

import java.util.ArrayList;

/**
 * A class of static methods to be used as binding adapter for the ListPickerFormCell.
 */
public class ListPickerFormCellBindingAdapter {

    /**
     * Update the ListPickerFormCell value to allow data binding to it through attribute value
     *
     * @param listPickerFormCell ListPickerFormCell being bound
     * @param selectedItems Selected items to set to the ListPickerFormCell
     */
    @BindingAdapter("value")
    public static void setValue(@NonNull ListPickerFormCell listPickerFormCell, @NonNull int[] selectedItems) {
        // The bound int[] is boxed into a list in the same order, e.g. {1, 3} becomes [1, 3]. An
        // empty array yields an empty list rather than null.
        ArrayList<Integer> selectedItemsList = new ArrayList<>();
        for (int i = 0; i < selectedItems.length; i++) {
            selectedItemsList.add(selectedItems[i]);
        }
        listPickerFormCell.setValue(selectedItemsList);
    }

    /**
     * Update the ListPickerFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param listPickerFormCell ListPickerFormCell being bound
     * @param editable Editable state of the ListPickerFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull ListPickerFormCell listPickerFormCell, boolean editable) {
        // Data binding calls this for the isEditable attribute. The method name is not part of the
        // matching.
        listPickerFormCell.setEditable(editable);
    }
}
