// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.StreamProperty (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

/** A stream property of an entity type (Edm.Stream), or the media stream of a media entity type. */
public class StreamProperty extends Property {
    public StreamProperty() {
    }
}
