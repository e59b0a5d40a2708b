package com.sap.cloud.mobile.fiori.attachment.actions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

/**
 * <p>
 * An `AttachmentAction` that is used to select photos from the gallery on the device.
 * </p>
 */
public class AttachmentActionSelectPicture extends AttachmentActionSelectMedia {
    /**
     * Create an `AttachmentActionSelectPicture` that belongs to the given `AttachmentFormCell`
     * with `actionName`
     *
     * @param actionName name of action
     * @param attachmentFormCell the attachment form cell
     */
    public AttachmentActionSelectPicture(@NonNull String actionName,
                                         @NonNull AttachmentFormCell attachmentFormCell) {
        super(actionName, attachmentFormCell);
    }

    @Override
    @NonNull
    public Intent getSelectingIntent() {
        Intent getPicIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getPicIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getPicIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getPicIntent.setType("image/*");

        // Multiple selection is requested only when isSelectMultiple is set.
        if (isSelectMultiple) {
            getPicIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return getPicIntent;
    }

    @Override
    @Nullable
    public Drawable getIcon() {
        return mAttachmentFormCell.getResources().getDrawable(R.drawable.ic_insert_photo_black_24dp,
                mAttachmentFormCell.getContext().getTheme());
    }
}
