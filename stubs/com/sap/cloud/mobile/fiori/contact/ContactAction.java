// Replaces the SAP SDK's missing com.sap.cloud.mobile.fiori.contact.ContactAction (not served by any
// registry), written from its callers ContactCell and ProfileHeader.setContactActions(ContactAction...).
package com.sap.cloud.mobile.fiori.contact;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * One action button of a contact (call, message, e-mail ...): its icon, the description read out for
 * it, and what a tap on it does.
 */
public class ContactAction {
    @NonNull private final Drawable mIcon;
    @NonNull private final CharSequence mDescription;
    @Nullable private final View.OnClickListener mOnClickListener;

    public ContactAction(@NonNull Drawable icon, @NonNull CharSequence description,
                         @Nullable View.OnClickListener onClickListener) {
        mIcon = icon;
        mDescription = description;
        mOnClickListener = onClickListener;
    }

    @NonNull
    public Drawable getIcon() {
        return mIcon;
    }

    @NonNull
    public CharSequence getDescription() {
        return mDescription;
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }
}
