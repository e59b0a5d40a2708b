/*
 * Opens the camera app to take a photo into a new file in the app's external pictures directory,
 * shared through a FileProvider URI built with the given authority. getSelectingIntent creates the
 * file and stores its URI in mFilePath. getAttachmentUris later returns that URI and ignores the
 * result intent, so the two calls must come in that order on the same instance. Camera and
 * external-storage write permissions are declared as required.
 */
package com.sap.cloud.mobile.fiori.attachment.actions;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.AttachmentAction;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * An `AttachmentAction` to take pictures using the camera on the device.
 * </p>
 */
public class AttachmentActionTakePicture extends AttachmentAction {
    private static final Logger logger = LoggerFactory.getLogger(AttachmentActionTakePicture.class);

    /**
     * Set whenever getSelectingIntent creates a file; otherwise it keeps the value from the last
     * such call, and it is null before the first one.
     */
    private Uri mFilePath;
    private String mAuthority;

    public AttachmentActionTakePicture(@NonNull String actionName,
                                       @NonNull AttachmentFormCell attachmentFormCell,
                                       @NonNull String authority) {
        super(actionName, attachmentFormCell);
        mAuthority = authority;
    }

    @NonNull
    @Override
    public Intent getSelectingIntent() {
        // If no activity handles the capture or the file can't be created, the intent is still
        // returned, just without EXTRA_OUTPUT.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there is a camera activity to handle the intent
        if (takePhotoIntent.resolveActivity(mAttachmentFormCell.getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File imageFile = null;
            try {
                imageFile = getImageFileForCamera();
            } catch (IOException ex) {
                // A failure to create the file is logged rather than thrown, so the caller still
                // gets an intent.
                logger.error(ex.toString());
            }
            // Continue only if the File was successfully created
            if (imageFile != null) {
                mFilePath = FileProvider.getUriForFile(mAttachmentFormCell.getContext(), mAuthority, imageFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mFilePath);
            }
        }

        return takePhotoIntent;
    }

    @NonNull
    @Override
    public List<Uri> getAttachmentUris(@Nullable Intent intent) {
        // Returns a one-element list even when mFilePath is null.
        return Collections.singletonList(mFilePath);
    }

    @Override
    @NonNull
    public String[] requiredPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * The prefix carries the current time to the second, and createTempFile adds a unique part
     * before .jpg, so two photos in the same second still get distinct files.
     */
    private File getImageFileForCamera() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = mAttachmentFormCell.getContext().
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    @Override
    @Nullable
    public Drawable getIcon() {
        return mAttachmentFormCell.getResources().getDrawable(R.drawable.ic_photo_camera_black_24dp,
                mAttachmentFormCell.getContext().getTheme());
    }
}
