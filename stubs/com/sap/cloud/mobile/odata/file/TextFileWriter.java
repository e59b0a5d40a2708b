// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.file.TextFileWriter (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.file;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.core.RuntimeIOException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Writes text files (UTF-8), replacing what they held. */
public abstract class TextFileWriter {
    public static void writeFile(@NonNull String path, @NonNull String text) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot create directory " + parent);
            }
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeIOException(e);
        }
    }
}
