package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

/**
 * Interface that identifies a FormCell as supporting helper text
 *
 */
public interface SupportsHelperText {

    /**
     * Gets the helper text for the form cell.
     *
     * @return The helper text for the form cell.
     */
    @Nullable
    CharSequence getHelperText();

    /**
     * Gets the enabled flag for the helper text for the form cell.
     *
     * @return True, if the helper text for the form cell is enabled, else false.
     */
    boolean isHelperEnabled();

    /**
     * Sets the helper text for the form cell. NOTE: The word helper is used as in the Android Glossary.
     *
     * @param text The helper text to be set.
     */
    void setHelperText(@Nullable CharSequence text);

    /**
     * Sets the helper text style.
     *
     * @param textAppearanceId Text appearance the resource id to be applied.
     */
    void setHelperTextAppearance(@StyleRes int textAppearanceId);

    /**
     * Sets the enabled flag for the helper text.
     *
     * @param enabled True, if the helper text is to be enabled, else false.
     */
    void setHelperEnabled(boolean enabled);
}
