// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.http.OKByteStreamBody (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.ByteStream;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** An OkHttp request body that writes a ByteStream (of its media type). */
public class OKByteStreamBody extends RequestBody {
    @NonNull private final ByteStream stream_;

    public OKByteStreamBody(@NonNull ByteStream stream) {
        stream_ = stream;
    }

    @Override
    @Nullable
    public MediaType contentType() {
        String type = stream_.getMediaType();
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    @Override
    public void writeTo(@NonNull BufferedSink sink) throws IOException {
        byte[] chunk;
        while ((chunk = stream_.readBinary(8192)) != null) {
            sink.write(chunk);
        }
    }
}
