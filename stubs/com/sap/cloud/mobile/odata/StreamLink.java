// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.StreamLink (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * A link to a stream: the media stream of a media entity, or the value of a stream property.
 * It holds the links to read and edit the stream, its media type and entity tag.
 */
public class StreamLink extends DataValue {
    @Nullable private String readLink_;
    @Nullable private String editLink_;
    @Nullable private String mediaType_;
    @Nullable private String entityTag_;
    @Nullable private String valuePath_;
    @Nullable private byte[] inlineData_;
    @Nullable private StreamProperty streamProperty_;
    @Nullable private StructureType owningType_;

    public StreamLink() {
    }

    @Nullable public String getReadLink() { return readLink_; }
    public void setReadLink(@Nullable String value) { readLink_ = value; }
    @Nullable public String getEditLink() { return editLink_; }
    public void setEditLink(@Nullable String value) { editLink_ = value; }
    @Nullable public String getMediaType() { return mediaType_; }
    public void setMediaType(@Nullable String value) { mediaType_ = value; }
    @Nullable public String getEntityTag() { return entityTag_; }
    public void setEntityTag(@Nullable String value) { entityTag_ = value; }
    @Nullable public String getValuePath() { return valuePath_; }
    public void setValuePath(@Nullable String value) { valuePath_ = value; }
    @Nullable public byte[] getInlineData() { return inlineData_; }
    public void setInlineData(@Nullable byte[] value) { inlineData_ = value; }
    @Nullable public StructureType getOwningType() { return owningType_; }
    public void setOwningType(@Nullable StructureType value) { owningType_ = value; }

    /** The stream property, or null for the media stream of an entity. */
    @Nullable
    public StreamProperty getStreamProperty() {
        return streamProperty_;
    }

    public void setStreamProperty(@Nullable StreamProperty value) {
        streamProperty_ = value;
    }

    /** The name under which timings of this stream are kept: the owning type and the property. */
    @NonNull
    public String metricBaseName() {
        String owner = owningType_ == null ? "" : owningType_.getQualifiedName();
        return streamProperty_ == null ? owner : owner + "/" + streamProperty_.getName();
    }

    @Override
    @NonNull
    public DataType getDataType() {
        return BasicType.STREAM_LINK;
    }

    @Override
    @NonNull
    public String toString() {
        String link = readLink_ != null ? readLink_ : editLink_;
        return link == null ? "" : link;
    }
}
