package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.LongValue;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Typed entity for the "ProductText" entity type. It crosses Android component boundaries as a single
 * JSON string, like the other entity classes of this service.
 */
public class ProductText extends EntityValue implements Parcelable {

    @Override
    public void writeToParcel(Parcel out, int flags) {
        String stream = ToJSON.entity(this, 32);
        out.writeString(stream);
    }

    public static final Creator<ProductText> CREATOR = new Creator<ProductText>() {
        @Override
        public ProductText createFromParcel(Parcel in) {
            JsonEntityProvider entityProvider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(entityProvider);
            DataQuery query = FromJSON.entity(in.readString());
            query.setEntitySet(ESPMContainerMetadata.EntitySets.productTexts);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.productText);
            return (ProductText)container.executeQuery(query).getRequiredEntity();
        }

        @Override
        public ProductText[] newArray(int size) {
            return new ProductText[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public ProductText() {
        // Default construction always passes true for checkAbstract.
        this(true);
    }

    public ProductText(boolean checkAbstract) {
        super(checkAbstract, ESPMContainerMetadata.EntityTypes.productText);
    }

    /**
     * Helper method to return an EntityKey object from key properties "Id".
     */
    @NonNull
    @NotNull
    public static EntityKey key(long id) {
        return new EntityKey().with("Id", LongValue.of(id));
    }

    @Override
    public boolean isProxy() {
        return true;
    }

    @NonNull
    @NotNull
    public ProductText copy() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_ProductText.cast(copyEntity());
    }

    @NonNull
    @NotNull
    public ProductText getOld() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_ProductText.cast(getOldEntity());
    }

    /**
     * Converts an EntityValueList into a typed list.
     */
    @NonNull
    @NotNull
    public static List<ProductText> list(@NonNull @NotNull EntityValueList list) {
        return ListConverter.convert(list.toGeneric());
    }

    /**
     * Returns the required property "Id".
     */
    public long getId() {
        return LongValue.unwrap(getDataValue(id));
    }

    /**
     * Sets the required property "Id".
     */
    public void setId(long value) {
        setDataValue(id, LongValue.of(value));
    }

    /**
     * Returns the optional property "Language".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getLanguage() {
        return StringValue.toNullable(getDataValue(language));
    }

    /**
     * Sets the optional property "Language".
     */
    public void setLanguage(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(language, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "LongDescription".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getLongDescription() {
        return StringValue.toNullable(getDataValue(longDescription));
    }

    /**
     * Sets the optional property "LongDescription".
     */
    public void setLongDescription(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(longDescription, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "Name".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getName() {
        return StringValue.toNullable(getDataValue(name));
    }

    /**
     * Sets the optional property "Name".
     */
    public void setName(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(name, StringValue.ofNullable(value));
    }

    /**
     * Returns the required property "ProductId".
     */
    @NonNull
    @NotNull
    public String getProductID() {
        return StringValue.unwrap(getDataValue(productID));
    }

    /**
     * Sets the required property "ProductId".
     */
    public void setProductID(@NonNull @NotNull String value) {
        setDataValue(productID, StringValue.of(value));
    }

    /**
     * Returns the optional property "ShortDescription".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getShortDescription() {
        return StringValue.toNullable(getDataValue(shortDescription));
    }

    /**
     * Sets the optional property "ShortDescription".
     */
    public void setShortDescription(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(shortDescription, StringValue.ofNullable(value));
    }

    /**
     * Property "Id" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property id = ESPMContainerMetadata.EntityTypes.productText.getProperty("Id");

    /**
     * Property "Language" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property language = ESPMContainerMetadata.EntityTypes.productText.getProperty("Language");

    /**
     * Property "LongDescription" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property longDescription = ESPMContainerMetadata.EntityTypes.productText.getProperty("LongDescription");

    /**
     * Property "Name" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property name = ESPMContainerMetadata.EntityTypes.productText.getProperty("Name");

    /**
     * Property "ProductId" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property productID = ESPMContainerMetadata.EntityTypes.productText.getProperty("ProductId");

    /**
     * Property "ShortDescription" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property shortDescription = ESPMContainerMetadata.EntityTypes.productText.getProperty("ShortDescription");
}
