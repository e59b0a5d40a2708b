package com.sap.cloud.mobile.fiori.attachment;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.fiori.common.FioriItemClickListener;

/**
 * A context-menu interface both for the Simple View and List View.
 */
public interface AttachmentItemClickListener extends FioriItemClickListener {

    /**
     * Remove the selected item from the list view.
     *
     * @param attachment the item need to be deleted
     */
    void onClickDelete(@NonNull final Attachment attachment);
}
