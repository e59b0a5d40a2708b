// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.OKCharStreamBody (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.CharStream;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** An OkHttp request body that writes a CharStream as UTF-8 (of its media type). */
public class OKCharStreamBody extends RequestBody {
    @NonNull private final CharStream stream_;

    public OKCharStreamBody(@NonNull CharStream stream) {
        stream_ = stream;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        String type = stream_.getMediaType();
        return MediaType.parse(type == null ? "text/plain; charset=utf-8" : type);
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        String chunk;
        while ((chunk = stream_.readString(8192)) != null) {
            sink.writeUtf8(chunk);
        }
    }
}
