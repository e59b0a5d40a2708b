package com.sap.cloud.mobile.fiori.attachment;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base {@link AttachmentAction} is associated with an attachment source e.g.
 * pick a file, open camera, create a document, etc.
 * Attachment source can be launched with the {@link #action(short)} method.
 * <p>
 * AttachmentAction is configured with,
 * <ul><li>Intent - an intent that represents the source of attachment</li>
 * </ul>
 */
public abstract class AttachmentAction {

    /**
     * Local broadcast action for permissions requested
     */
    @NonNull
    public static final String ATTACH_ACTION_PERMISSIONS_REQ = "ATTACH_ACTION_PERMISSIONS_REQ";

    /**
     * Local broadcast action for permission request status
     */
    @NonNull
    public static final String ATTACH_ACTION_PERMISSIONS_RESULT = "ATTACH_ACTION_PERMISSIONS_RESULT";

    private static final Logger logger = LoggerFactory.getLogger(AttachmentAction.class);

    @NonNull
    private String mTitle;

    /**
     * Whether multiple attachments may be selected.
     */
    protected boolean isSelectMultiple = false;

    @Nullable
    private AttachmentFormCell.AttachmentBroadcastReceiver mBroadcastReceiver;

    /**
     * Fiori container with which this attachment can interact.
     */
    @NonNull
    protected AttachmentFormCell mAttachmentFormCell;

    public AttachmentAction(@NonNull String title, @NonNull AttachmentFormCell attachmentFormCell) {
        this.mAttachmentFormCell = attachmentFormCell;
        this.mTitle = title;
    }

    /**
     * Filters for the selected-items broadcast; a second, typed filter is added when the
     * selecting intent declares a MIME type.
     */
    @NonNull
    protected List<IntentFilter> getIntentFilter() {
        // An IntentFilter with no data type does not match an Intent that carries a MIME type. The
        // untyped filter therefore covers broadcasts without a type, and the typed one covers
        // broadcasts typed like the selecting intent. If the type is malformed, the trace is
        // printed and the typed filter is still added, without that type.
        Intent selectingIntent = getSelectingIntent();
        List<IntentFilter> filters = new ArrayList<>();
        filters.add(new IntentFilter("fiori.attachments.items_selected"));
        if (selectingIntent.getType() != null) {
            IntentFilter typedFilter = new IntentFilter("fiori.attachments.items_selected");
            try {
                typedFilter.addDataType(selectingIntent.getType());
            } catch (IntentFilter.MalformedMimeTypeException e) {
                e.printStackTrace();
            }
            filters.add(typedFilter);
        }
        return filters;
    }

    /**
     * Configures and starts attachment action.
     */
    void action(final short requestCode) {
        // Permissions are checked before every launch. When some are missing, a request is made
        // and a receiver is registered. Once all are granted, action runs again with
        // AttachmentFormCell.REQUEST_CODE.
        handlePermissions(new PermissionHandler() {

            @Override
            public void hasPermissions() {
                Intent selectingIntent = getSelectingIntent();
                // Intent resolution needs every category of the intent to be declared by the
                // target. Capture intents therefore skip CATEGORY_OPENABLE, while the other
                // intents use it to limit results to openable content.
                if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(selectingIntent.getAction()) &&
                        !MediaStore.ACTION_VIDEO_CAPTURE.equals(selectingIntent.getAction())) {
                    selectingIntent.addCategory(Intent.CATEGORY_OPENABLE);
                }
                mAttachmentFormCell.selectAttachments(selectingIntent);
            }

            @Override
            public void missingPermissions(@NonNull String[] permissions) {
                requestPermissions(requestCode, permissions);
            }
        });
    }

    /**
     * Return the Intent that will be used to pick the attachment. This intent typically points to an application
     * that can retrieve the attachment, e.g Camera for Capture intent, Gallery for Pick intent.
     *
     * @return Intent to be used to invoke the action and pick the attachment.
     */
    @Nullable
    public abstract Intent getSelectingIntent();

    @NonNull
    protected List<Uri> getAttachmentUris(@Nullable Intent result) {
        // By default no extra URIs are added. The returned list is immutable.
        return Collections.emptyList();
    }

    /**
     * The title used in the UI presenting this attachment action
     */
    @NonNull
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(@NonNull String mTitle) {
        this.mTitle = mTitle;
    }

    abstract interface PermissionHandler {
        void hasPermissions();

        void missingPermissions(String[] permissions);
    }

    /**
     * @return A list of required permissions at run time.
     * System will ask the user to grant permissions if a requested permission is not granted.
     */
    @NonNull
    public abstract String[] requiredPermissions();

    /**
     * Gets uris of the attachment(s), from the result intent.
     * Subclasses can return an empty list if they can provide uris from
     * the result intent alone.
     *
     * @param result An Intent - Result Intent from startActivityForResult or onActivityResult which will be used to find uris.
     * @return A List of Uris that point to a attachment(s).
     */
    @NonNull
    List<Uri> getUris(@Nullable Intent result) {
        // inferUris returns a fresh ArrayList, so appending subclass results is allowed. Inferred
        // URIs come first, and duplicates are kept.
        List<Uri> uris = inferUris(result);
        uris.addAll(getAttachmentUris(result));
        return uris;
    }

    @NonNull
    private List<Uri> inferUris(@Nullable Intent result) {
        List<Uri> uris = new ArrayList<>();
        if (result == null) {
            return uris;
        }
        // When ClipData is present, getData is not consulted. The "uris" extra is appended in
        // either case.
        if (result.getClipData() != null) {
            ClipData clipData = result.getClipData();
            for (int idx = 0; idx < clipData.getItemCount(); idx++) {
                ClipData.Item item = clipData.getItemAt(idx);
                logger.debug("Item [" + idx + "]: " + item.getUri().toString());
                uris.add(item.getUri());
            }
        } else if (result.getDataString() != null) {
            uris.add(result.getData());
        }

        if (result.hasExtra("uris")) {
            //noinspection unchecked
            uris.addAll(result.<Uri>getParcelableArrayListExtra("uris"));
        }
        return uris;
    }

    void requestPermissions(final short requestCode, @NonNull final String[] permissions) {
        // An empty array does nothing. Without an Activity behind the cell's context, no request
        // is made and the action does not run.
        if (permissions.length > 0) {
            final Activity activity = Utility.findActivity(mAttachmentFormCell.getContext());
            if (activity != null) {
                // The receiver is registered before the request so the forwarded result broadcast
                // can be received.
                registerLocalBroadcastListener();
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            } else {
                logger.error("Attachment action does not have enough permissions to run.");
            }
        }
    }

    /**
     * @param permissionHandler logic based the possible permissions status
     */
    void handlePermissions(@NonNull PermissionHandler permissionHandler) {
        // A null array from requiredPermissions is treated as requiring nothing.
        String[] developerSpecifiedPermission = requiredPermissions();
        List<String> missingPermissions = new ArrayList<>();
        if (developerSpecifiedPermission != null) {
            for (String permission : developerSpecifiedPermission) {
                if (ContextCompat.checkSelfPermission(mAttachmentFormCell.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missingPermissions.add(permission);
                }
            }
        }
        if (missingPermissions.size() > 0) {
            String[] requiredPermission = new String[missingPermissions.size()];
            permissionHandler.missingPermissions(missingPermissions.toArray(requiredPermission));
        } else {
            permissionHandler.hasPermissions();
        }
    }

    private void registerLocalBroadcastListener() {
        // The previous receiver is dropped first, so repeated requests keep at most one listener
        // per action.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mAttachmentFormCell.getContext()).unregisterReceiver(mBroadcastReceiver);
        }
        mBroadcastReceiver = new AttachmentFormCell.AttachmentBroadcastReceiver(this) {
            @Override
            protected void execute(@NonNull Intent intent) {
                String[] permissions = intent.getStringArrayExtra(ATTACH_ACTION_PERMISSIONS_REQ);
                int[] grantResults = intent.getIntArrayExtra(ATTACH_ACTION_PERMISSIONS_RESULT);
                // Starts as true, so an empty permission list counts as granted. The loop stops at
                // the first denial and reads grantResults by the same index as permissions.
                boolean grantedPermission = true;
                for (int i = 0; i < permissions.length; ++i) {
                    grantedPermission = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (!grantedPermission) break;
                }
                if (grantedPermission) {
                    mAttachmentAction.action(AttachmentFormCell.REQUEST_CODE);
                }
            }
        };
        // The same string serves as the broadcast action and as the extra key for the permission
        // names.
        LocalBroadcastManager.getInstance(mAttachmentFormCell.getContext()).registerReceiver(mBroadcastReceiver, new IntentFilter(ATTACH_ACTION_PERMISSIONS_REQ));
    }

    public boolean isSelectMultiple() {
        return isSelectMultiple;
    }

    public void setSelectMultiple(boolean selectMultiple) {
        isSelectMultiple = selectMultiple;
    }

    /**
     * @return true if this AttachmentAction is available and 'actionable'.
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * Default Fiori icon.
     */
    @Nullable
    public Drawable getIcon() {
        // Context.getDrawable(int) needs API level 21 or higher.
        return mAttachmentFormCell.getContext().getDrawable(R.drawable.ic_timeline_complete_node);
    }

    /**
     * Override to invoke logic when dismiss the AttachmentAction
     */
    @Nullable
    public DialogInterface.OnDismissListener getDismissListener() {
        // null means nothing extra happens on dismiss.
        return null;
    }
}
