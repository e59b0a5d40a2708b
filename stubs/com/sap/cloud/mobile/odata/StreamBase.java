// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.StreamBase (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.Nullable;

/** Base of byte and character streams: the media type, entity tag and file name of the content. */
public abstract class StreamBase {
    @Nullable private String mediaType_;
    @Nullable private String entityTag_;
    @Nullable private String fileName_;

    public void close() {
    }

    @Nullable
    public String getMediaType() {
        return mediaType_;
    }

    public void setMediaType(@Nullable String value) {
        mediaType_ = value;
    }

    @Nullable
    public String getEntityTag() {
        return entityTag_;
    }

    public void setEntityTag(@Nullable String value) {
        entityTag_ = value;
    }

    @Nullable
    public String getFileName() {
        return fileName_;
    }

    public void setFileName(@Nullable String value) {
        fileName_ = value;
    }
}
