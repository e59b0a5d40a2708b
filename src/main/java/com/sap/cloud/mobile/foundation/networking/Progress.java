package com.sap.cloud.mobile.foundation.networking;

import android.support.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

/**
 * Utility to wrap Okio {@link Source} objects with progress listeners.
 */
public final class Progress {
    private Progress() {
        // Exists only to defeat instantiation.
    }

    /**
     * Wraps an {@link Source} with a {@link ProgressListener}.
     *
     * @param source Source to wrap; not allowed to be {@code null}.
     * @param sourceLength Total number of bytes for the source; should be greater than {@code 0}.
     * @param progressListener Listener for progress reporting; not allowed to be {@code null}.
     * @return Instance of {@link Source} that wraps the supplied source.
     */
    @NonNull
    public static Source sourceWithProgress(@NonNull Source source,
                                            final long sourceLength,
                                            @NonNull final ProgressListener progressListener) {
        return new ForwardingSource(source) {

            // Per wrapped source and never reset; both count from the first read.
            long totalBytesWritten = 0;
            int lastPercent = 0;

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                // Returns -1 at end of stream; that value is returned to the caller unchanged.
                long bytesRead = super.read(sink, byteCount);
                // The -1 end marker is not added to the total.
                totalBytesWritten += (bytesRead > 0 ? bytesRead : 0);
                // Truncated whole percent of sourceLength, for example 250 of 1000 bytes gives 25.
                int currentPercent = (int)(totalBytesWritten * 100.0 / sourceLength);
                // The listener fires only when the whole percent rises, not on every read.
                if (currentPercent > lastPercent) {
                    progressListener.update(totalBytesWritten, currentPercent);
                    lastPercent = currentPercent;
                }
                return bytesRead;
            }
        };
    }
}
