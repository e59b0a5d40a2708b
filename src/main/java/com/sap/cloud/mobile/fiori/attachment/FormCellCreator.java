package com.sap.cloud.mobile.fiori.attachment;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * A @functional interface that is used to notify and return a view for the attachment form cell.
 */
interface FormCellCreator {
    /**
     * Implementations must return a non-null view.
     */
    @NonNull
    View createCell(int attachmentSize);
}
