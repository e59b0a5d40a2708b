// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.file.FileManager (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata.file;

import android.support.annotation.NonNull;

import java.io.File;

/** Files of the local file system. */
public abstract class FileManager {
    public static boolean fileExists(@NonNull String path) {
        return new File(path).isFile();
    }
}
