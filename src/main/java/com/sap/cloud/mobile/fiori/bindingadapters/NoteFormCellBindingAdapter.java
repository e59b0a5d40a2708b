package com.sap.cloud.mobile.fiori.bindingadapters;

import android.databinding.BindingAdapter;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.formcell.NoteFormCell;

/**
 * A class of static methods to be used as binding adapter for the NoteFormCell.
 */
public class NoteFormCellBindingAdapter {

    /**
     * Update the NoteFormCell editable state to allow data binding to it through attribute isEditable
     *
     * @param noteFormCell NoteFormCell being bound
     * @param editable Editable state of the NoteFormCell
     */
    @BindingAdapter("isEditable")
    public static void setCellChangeListener(@NonNull NoteFormCell noteFormCell, boolean editable) {
        // Data binding calls this whenever the isEditable expression changes, and the value is
        // forwarded as-is.
        noteFormCell.setEditable(editable);
    }
}
