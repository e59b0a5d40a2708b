package com.sap.cloud.mobile.fiori.attachment.actions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

/**
 * <p>
 * An `AttachmentAction` that is used to select a video from the device.
 * </p>
 */
public class AttachmentActionSelectVideo extends AttachmentActionSelectMedia {
    /**
     * Create an `AttachmentActionSelectVideo` that belongs to the given `AttachmentFormCell`
     * with `actionName`
     *
     * @param actionName name of action
     * @param attachmentFormCell the attachment form cell
     */
    public AttachmentActionSelectVideo(@NonNull String actionName,
                                       @NonNull AttachmentFormCell attachmentFormCell) {
        super(actionName, attachmentFormCell);
    }

    @Override
    @NonNull
    public Intent getSelectingIntent() {
        Intent getVideoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getVideoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getVideoIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getVideoIntent.setType("video/*");

        // Multiple selection is requested only when isSelectMultiple is set.
        if (isSelectMultiple) {
            getVideoIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return getVideoIntent;
    }

    @Override
    @Nullable
    public Drawable getIcon() {
        return mAttachmentFormCell.getResources().getDrawable(R.drawable.ic_videocam_black_24dp,
                mAttachmentFormCell.getContext().getTheme());
    }
}
