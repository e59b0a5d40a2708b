package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;

import org.jetbrains.annotations.NotNull;

/** Metadata parser */
public abstract class ESPMContainerMetadataParser {
    /** Metadata parsing options */
    public static final int options = 143619;

    /** Metadata parsed from static text representation of a CSDL document */
    @NonNull
    @NotNull
    public static final CsdlDocument parsed = parse();

    /** @return metadata document parsed from text representation */
    @NonNull
    @NotNull
    public static CsdlDocument parse() {
        // The static field parsed calls this once when the class initializes. Each later direct
        // call parses the text again and returns a separate document.
        CsdlParser parser = new CsdlParser();
        // With warning logging off, issues the parser only warns about produce no log output.
        parser.setLogWarnings(false);
        parser.setCsdlOptions(options);
        // Parses the static XML text with the options constant above.
        CsdlDocument document = parser.parseInProxy(ESPMContainerMetadataText.XML, "ESPM");
        document.setProxyVersion("18.11.0-9ee469-20181119");
        return document;
    }
}
