package com.sap.cloud.mobile.fiori.attachment.actions;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

import java.util.List;

/**
 * <p>
 * An `AttachmentAction` to capture videos.
 * </p>
 */
public class AttachmentActionTakeVideo extends AttachmentAction {
    private static final short CAPTURE_VIDEO = 4;
    /**
     * Creates an `AttachmentActionTakeVideo` that belongs to the given `AttachmentFormCell` with
     * `actionName`
     *
     * @param actionName name of action
     * @param attachmentFormCell the attachment form cell
     */
    public AttachmentActionTakeVideo(@Nullable String actionName,
                                     @NonNull AttachmentFormCell attachmentFormCell) {
        super(actionName, attachmentFormCell);
    }

    /**
     * Creates an `AttachmentActionTakeVideo` that belongs to the given `AttachmentFormCell`
     *
     * @param attachmentFormCell the attachment form cell
     */
    public AttachmentActionTakeVideo(@NonNull AttachmentFormCell attachmentFormCell) {
        // This creates the action with a null name.
        this(null, attachmentFormCell);
    }

    @Override
    @NonNull
    public Intent getSelectingIntent() {
        // No EXTRA_OUTPUT is set, so the camera app chooses where to store the video and returns
        // its URI in the result intent.
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    @Override
    @NonNull
    protected List<IntentFilter> getIntentFilter() {
        // Keeps the superclass filters and adds one that matches any video MIME type.
        List<IntentFilter> filters = super.getIntentFilter();
        IntentFilter videoFilter = new IntentFilter();
        try {
            // The literal is a valid MIME type. If it were not, the filter would still be added
            // with no data type.
            videoFilter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        filters.add(videoFilter);
        return filters;
    }

    @Override
    @NonNull
    public String[] requiredPermissions() {
        // Only the camera is needed, since no file is created here.
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    @Nullable
    public Drawable getIcon() {
        return mAttachmentFormCell.getResources().getDrawable(R.drawable.ic_video_call_black_24dp,
                mAttachmentFormCell.getContext().getTheme());
    }
}
