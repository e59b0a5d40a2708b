package com.sap.cloud.mobile.fiori.attachment.actions;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

/**
 * <p>
 * An `AttachmentAction` which is used to select files from the device to attach.
 * </p>
 */
public class AttachmentActionSelectFile extends AttachmentAction {
    /**
     * Create an `AttachmentActionSelectFile` that belongs to the given `AttachmentFormCell`
     * with `actionName`
     *
     * @param actionName name of action
     * @param attachmentFormCell the attachment form cell
     */
    public AttachmentActionSelectFile(@NonNull String actionName,
                                      @NonNull AttachmentFormCell attachmentFormCell) {
        super(actionName, attachmentFormCell);
    }

    @Override
    @NonNull public Intent getSelectingIntent() {
        // OPENABLE limits results to URIs that can be opened as streams, and read permission lets
        // the result be read.
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("*/*");

        // Multiple selection is requested only when isSelectMultiple is set.
        if (isSelectMultiple) {
            getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return getContentIntent;
    }

    @Override
    @NonNull public String[] requiredPermissions() {
        // Reading picked files may need external storage access, so that permission is declared
        // for this action.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override
    @Nullable
    public Drawable getIcon() {
        return mAttachmentFormCell.getResources().getDrawable(R.drawable.ic_file_upload_black_24dp,
                mAttachmentFormCell.getContext().getTheme());
    }
}
