package com.sap.cloud.mobile.fiori.attachment.actions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

/**
 * <p>
 * An `AttachmentAction` which is used to select documents from the device to attach.
 * </p>
 */
public class AttachmentActionSelectDocuments extends AttachmentActionSelectFile {
    /**
     * Create an `AttachmentActionSelectDocuments` that belongs to the given `AttachmentFormCell`
     * with `actionName`
     *
     * @param actionName name of action
     * @param attachmentFormCell the attachment form cell
     */
    public AttachmentActionSelectDocuments(@NonNull String actionName,
                                           @NonNull AttachmentFormCell attachmentFormCell) {
        super(actionName, attachmentFormCell);
    }

    @Override
    @NonNull public Intent getSelectingIntent() {
        // The picker is limited to PDF files only. CATEGORY_OPENABLE asks for URIs whose content
        // can be opened as a stream.
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("application/pdf");

        // Multiple selection is requested only when isSelectMultiple is set.
        if (isSelectMultiple) {
            getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        return getContentIntent;
    }

    @Override
    @Nullable
    public Drawable getIcon() {
        // The drawable is resolved with the form cell's theme, so tinting follows that context.
        return mAttachmentFormCell.getResources().getDrawable(R.drawable.ic_insert_drive_file_black_24dp,
                mAttachmentFormCell.getContext().getTheme());
    }
}
