package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

/**
 * This is implemented by views that show a descriptive label for a text field. Unlike SupportsKey,
 * the label here is declared non-null.
 */
public interface SupportLabel {
    /**
     * Gets the label for the text field and explains what the text in the field is describing.
     *
     * @return The label of the text field.
     */
    @NonNull
    CharSequence getLabel();

    /**
     * Sets the label for the text field and explains what the text in the field is describing.
     *
     * @param label The label of text field.
     */
    void setLabel(@NonNull CharSequence label);

    /**
     * Sets the label text appearance.
     *
     * @param textAppearanceId The text appearance for the text area label.
     */
    void setLabelTextAppearance(@StyleRes int textAppearanceId);
}
