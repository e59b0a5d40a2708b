// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.file.TextFileReader (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.file;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads text files (UTF-8). */
public abstract class TextFileReader {
    @NonNull
    public static String readFile(@NonNull String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeIOException(e);
        }
    }
}
