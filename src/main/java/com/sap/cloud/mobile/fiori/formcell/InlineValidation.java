package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.widget.TextView;

/**
 * Contract for views that show an inline error message, with its own text appearance and a switch
 * that turns error display on or off.
 */
public interface InlineValidation {

    void setError(@Nullable CharSequence error);

    @Nullable
    CharSequence getError();

    boolean isErrorEnabled();

    void setErrorEnabled(boolean enabled);

    /**
     * Sets the text appearance used to render error text.
     *
     * @param errorResId style resource for the error text appearance.
     * @see #getErrorView()
     */
    void setErrorTextAppearance(@StyleRes int errorResId);

    /**
     * Returns the {@link TextView} displaying the error message.
     */
    @Nullable @VisibleForTesting TextView getErrorView();
}
