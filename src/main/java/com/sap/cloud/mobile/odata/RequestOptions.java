/*
 * Mutable per-request settings: a cancel token, the prefer-no-content and send-empty-update flags,
 * and an update mode. A shared default instance, none, stands in wherever a caller supplies no
 * options, as RequestBatch does in its shorter overloads.
 */
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class RequestOptions {
    /**
     * One instance shared by every caller, so code handed none must not rely on changing it.
     */
    public static final @NonNull RequestOptions none = new ImmutableRequestOptions();

    private @Nullable CancelToken _cancelToken = null;
    private boolean _preferNoContent = false;
    private boolean _sendEmptyUpdate = false;
    /**
     * Defaults to MERGE until setUpdateMode is called.
     */
    private @NonNull UpdateMode _updateMode = UpdateMode.MERGE;

    public @Nullable CancelToken getCancelToken() {
        return _cancelToken;
    }

    public boolean getPreferNoContent() {
        return _preferNoContent;
    }

    public boolean getSendEmptyUpdate() {
        return _sendEmptyUpdate;
    }

    public @NonNull UpdateMode getUpdateMode() {
        return _updateMode;
    }

    public static @NonNull RequestOptions noneIfNull(@Nullable RequestOptions options) {
        return Default_none_RequestOptions.ifNull(options);
    }

    public void setCancelToken(@Nullable CancelToken cancelToken) {
        _cancelToken = cancelToken;
    }

    public void setPreferNoContent(boolean flag) {
        _preferNoContent = flag;
    }

    public void setSendEmptyUpdate(boolean flag) {
        _sendEmptyUpdate = flag;
    }

    public void setUpdateMode(@NonNull UpdateMode updateMode) {
        _updateMode = updateMode;
    }
}
