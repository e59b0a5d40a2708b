/*
 * Stands for attachments added from code rather than chosen by the user: its selecting intent is
 * an empty Intent with no action, and it requires no permissions.
 */
package com.sap.cloud.mobile.fiori.attachment.actions;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

/**
 * <p>
 * An `AttachmentAction` to create attachments from code.
 * </p>
 */
public class ProgrammaticAttachmentAction extends AttachmentAction {
    public ProgrammaticAttachmentAction(@NonNull String actionName,
                                        @NonNull AttachmentFormCell attachmentFormCell) {
        super(actionName, attachmentFormCell);
    }

    @NonNull
    @Override
    public Intent getSelectingIntent() {
        return new Intent();
    }

    @Override
    @NonNull
    public String[] requiredPermissions() {
        return new String[]{};
    }
}
