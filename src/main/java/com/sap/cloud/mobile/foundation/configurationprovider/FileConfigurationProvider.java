package com.sap.cloud.mobile.foundation.configurationprovider;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FileConfigurationProvider is a Configuration Provider implementation designed to retrieve configuration data from a
 * JSON Configuration file included in the project or application resources.
 * <p>
 * To include a configuration file for packaging with the application, add a raw resource file to the
 * app\src\main\res\raw folder of the project. Name the resource file the value of FileConfigurationProvider.DEFAULT_FILE_NAME
 * and if you prefer to use a different file name, specify it in the constructor argument.  Add the desired configuration
 * data to the project file as name-value pairs in a JSON object structure.
 * <pre>
 * <code>
 * // Defaults are used, but a different file name may be specified as a constructor argument.
 * FileConfigurationProvider provider = new FileConfigurationProvider(context);
 * </code>
 * </pre>
 */
public class FileConfigurationProvider implements ConfigurationProvider {
    /**
     * Compared against the running sum of reader.read results, so the limit counts decoded
     * characters, not bytes. Content over 2,500,000 characters is rejected as a whole.
     */
    private static final int FILE_SIZE_LIMIT = 2500000;
    private static final int CHUNK_SIZE = 1000;
    private static Logger logger = LoggerFactory.getLogger(FileConfigurationProvider.class);

    /**
     * The default base file name used for looking up the raw Resource file.
     */
    static final String DEFAULT_FILE_NAME = "configurationprovider";

    private String filename = DEFAULT_FILE_NAME;
    private Resources applicationResources;
    private String packageName = "";

    /**
     * Constructs a new instance of the class which will operate on the default Configuration file.
     *
     * @param context
     *            The <code>Context</code> of the application.
     */
    public FileConfigurationProvider(@NonNull Context context) {
        // Only the Resources and package name are kept here; the file is looked up and read on
        // each provideConfiguration call.
        this.applicationResources = context.getResources();
        this.packageName = context.getPackageName();
    }

    /**
     * Constructs a new instance of the class which will operate on the Configuration file specified.
     *
     * @param context
     *            The <code>Context</code> of the application.
     * @param resourceFilename
     *            The {@code filename} of the configuration file.
     */
    public FileConfigurationProvider(@NonNull Context context, @NonNull String resourceFilename) {
        this.applicationResources = context.getResources();
        this.packageName = context.getPackageName();
        this.filename = resourceFilename;
    }

    /**
     * Implement ConfigurationProvider Required Functions
     */

    @Override
    @NonNull
    public ProviderIdentifier getProviderIdentifier() {
        return ProviderIdentifier.FILE_CONFIGURATION_PROVIDER;
    }

    @Override
    public @NonNull ProviderInputs getExpectedInput() {
        return new ProviderInputs();
    }

    @Override
    @NonNull
    public ProviderConfiguration provideConfiguration(@NonNull ProviderInputs inputData) {
        // The filename is a raw resource base name, not a path. A return of 0 means no such
        // resource exists in this package.
        int resourceId = applicationResources.getIdentifier(filename, "raw", packageName);
        if (0 == resourceId) {
            // There is no file to read, this is an ignorable error state, return no data, but a success
            return new ProviderConfiguration();
        }
        // A null result covers both an I/O failure and an over-limit file, so both surface as
        // FILE_READ_ERROR. An empty file is reported separately as NO_DATA_FOUND.
        String jsonConfigurationFileContents = getConfigurationFileContents(resourceId);
        if (null == jsonConfigurationFileContents) {
            return new ProviderConfiguration(ConfigurationProviderError.FILE_READ_ERROR);
        }
        if ("".equals(jsonConfigurationFileContents)) {
            return new ProviderConfiguration(ConfigurationProviderError.NO_DATA_FOUND);
        }
        logger.debug("Successfully read resource file '{}'", filename);
        logger.debug(jsonConfigurationFileContents);

        JSONObject json = null;
        try {
            // Attempt to convert the string into JSON
            json = new JSONObject(jsonConfigurationFileContents);
        } catch (JSONException e) {
            logger.error("Failed to deserialize '{}': {}", filename, e);
            return new ProviderConfiguration(ConfigurationProviderError.INVALID_INPUT_JSON);
        }

        return new ProviderConfiguration(json);
    }

    // Local functions

    /**
     * Reads the raw resource as UTF-8 text. Returns null when reading fails or the size limit is exceeded.
     */
    private @Nullable String getConfigurationFileContents(int resourceId) {
        char cbuf[] = new char[CHUNK_SIZE];
        String fileContents = null;
        // try-with-resources closes the reader, the stream and the writer even when reading
        // throws.
        try (InputStream is = applicationResources.openRawResource(resourceId); Writer writer = new StringWriter()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"))) {
                int cbRead = reader.read(cbuf, 0, CHUNK_SIZE);
                int totalBytes = 0;

                // The loop ends at end of stream (read returns -1) or once the total passes the
                // limit. For 2,500,500 characters, 2,500 full chunks bring the total to exactly
                // 2,500,000 and are written. The next 500 push it over, and the loop exits.
                while (cbRead > 0 && totalBytes <= FILE_SIZE_LIMIT) {
                    totalBytes += cbRead;
                    // A chunk that crosses the limit is counted but neither written nor followed
                    // by another read, so the loop condition ends the loop.
                    if (totalBytes <= FILE_SIZE_LIMIT) {
                        writer.write(cbuf, 0, cbRead);
                        cbRead = reader.read(cbuf, 0, CHUNK_SIZE);
                    }
                }
                // Leaving fileContents null on overflow makes the caller treat an oversized file
                // like a read failure.
                if (totalBytes > FILE_SIZE_LIMIT) {
                    logger.error("Resource size limit exceeded '{}': {}", filename, FILE_SIZE_LIMIT);

                } else {
                    fileContents = writer.toString();
                }
            }
        } catch (IOException e) {
            // An unsupported charset is also an IOException, so it too yields null.
            logger.error("Failed to read '{}': {}", filename, e);
        }
        return fileContents;
    }
}
