// Replaces the SAP SDK's missing com.sap.cloud.mobile.fiori.attachment.actions.AttachmentActionSelectMedia
// (not served by any registry), written from its callers AttachmentActionSelectPicture and
// AttachmentActionSelectVideo, which supply the selecting intent and the icon.
package com.sap.cloud.mobile.fiori.attachment.actions;

import android.Manifest;
import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

/**
 * An action that picks media (pictures, videos) from the device's gallery.
 */
public abstract class AttachmentActionSelectMedia extends AttachmentAction {
    public AttachmentActionSelectMedia(@NonNull String actionName,
                                       @NonNull AttachmentFormCell attachmentFormCell) {
        super(actionName, attachmentFormCell);
    }

    @Override
    @NonNull
    public String[] requiredPermissions() {
        // Picked media are read from shared storage.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }
}
