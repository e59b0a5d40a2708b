package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

/**
 * Interface that identifies a FormCell as supporting a Key
 *
 */
public interface SupportsKey {

    /**
     * Gets the Key.
     *
     * @return The Key as a CharSequence.
     */
    @Nullable
    CharSequence getKey();

    /**
     * Sets the Key.
     *
     * @param key The Key to be set.
     */
    void setKey(@Nullable CharSequence key);

    /**
     * Sets the Key text appearance.
     *
     * @param textAppearanceId The text appearance for the Key text.
     */
    void setKeyTextAppearance(@StyleRes int textAppearanceId);
}
