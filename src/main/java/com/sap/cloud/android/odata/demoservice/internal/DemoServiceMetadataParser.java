package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.NonNull;

import com.sap.cloud.mobile.odata.csdl.CsdlDocument;
import com.sap.cloud.mobile.odata.csdl.CsdlParser;

import org.jetbrains.annotations.NotNull;

/** Metadata parser */
public abstract class DemoServiceMetadataParser {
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
        CsdlParser parser = new CsdlParser();
        parser.setLogWarnings(false);
        parser.setCsdlOptions(options);
        CsdlDocument document = parser.parseInProxy(DemoServiceMetadataText.XML, "ODataDemo");
        document.setProxyVersion("18.11.0-9ee469-20181119");
        return document;
    }
}
