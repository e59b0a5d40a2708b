package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.databinding.BindingMethod;
import android.databinding.BindingMethods;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.FilterFormCell;

import java.util.ArrayList;

/**
 * Maps android:entries to setValueOptions, so options bind without a dedicated adapter method.
 */
@BindingMethods(value = {
        @BindingMethod(
                type = FilterFormCell.class,
                attribute = "android:entries",
                method = "setValueOptions"),
})
/**
 * A class of static methods to be used as binding adapter for the FilterFormCell.
 */
public class FilterFormCellBindingAdapter {

    /**
     * Update the FilterFormCell value to allow data binding to it through attribute value
     *
     * @param filterFormCell FilterFormCell being bound
     * @param selectedItems Selected items to set to the FilterFormCell
     */
    @BindingAdapter("value")
    public static void setValue(@NonNull FilterFormCell filterFormCell, @NonNull int[] selectedItems) {
        // setValue takes a list of Integer, so the bound int[] is boxed element by element. Order
        // and duplicates are kept, e.g. {2, 0, 2} becomes [2, 0, 2]. An empty array gives an empty
        // list.
        ArrayList<Integer> selectedItemsList = new ArrayList<>();
        for (int selectedItem : selectedItems) {
            selectedItemsList.add(selectedItem);
        }
        filterFormCell.setValue(selectedItemsList);
    }

    /**
     * Update the FilterFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param filterFormCell FilterFormCell being bound
     * @param editable Editable state of the FilterFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull FilterFormCell filterFormCell, boolean editable) {
        // Data binding calls this for the isEditable attribute. The boolean is forwarded
        // unchanged.
        filterFormCell.setEditable(editable);
    }
}
