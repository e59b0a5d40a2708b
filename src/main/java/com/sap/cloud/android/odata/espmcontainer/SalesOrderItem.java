/*
 * Typed wrapper over a generic OData entity of the salesOrderItem type, built the same way as
 * SalesOrderHeader. Getters and setters move values between Java types and the library's value
 * wrappers through the static Property handles at the end, with nullable wrappers for optional
 * properties and unwrap or of for required ones. An item is identified by a composite key of
 * ItemNumber and SalesOrderId. Header and ProductDetails are navigation properties holding the
 * related SalesOrderHeader and Product. Parceling writes the entity as one JSON string, and
 * CREATOR reads it back by executing that JSON as a query against a local JSON-backed
 * ESPMContainer, so both directions must change together.
 */
package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Product;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderItem;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.IntValue;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import org.jetbrains.annotations.NotNull;

public class SalesOrderItem extends EntityValue implements Parcelable {

    /**
     * The flag goes to EntityValue together with the salesOrderItem entity type, which binds this
     * instance to that type's properties.
     */
    public SalesOrderItem(boolean isProxy) {
        super(isProxy, ESPMContainerMetadata.EntityTypes.salesOrderItem);
    }

    /**
     * The no-argument form passes true as the proxy flag.
     */
    public SalesOrderItem() {
        this(true);
    }

    @NonNull @NotNull
    public SalesOrderItem copy() {
        // copyEntity yields a generic EntityValue, so the generated helper casts it back to
        // SalesOrderItem.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderItem.cast(copyEntity());
    }

    @Nullable
    public java.lang.String getCurrencyCode()  {
        return StringValue.toNullable(getDataValue(currencyCode));
    }

    @Nullable
    public LocalDateTime getDeliveryDate()  {
        // castOptional lets an absent DeliveryDate come back as null.
        return LocalDateTime.castOptional(getDataValue(deliveryDate));
    }

    @Nullable
    public java.math.BigDecimal getGrossAmount()  {
        return DecimalValue.toNullable(getDataValue(grossAmount));
    }

    @NonNull @NotNull
    public com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader getHeader()  {
        // The Header navigation value is cast to SalesOrderHeader rather than unwrapped like a
        // scalar.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader.cast(getDataValue(header));
    }

    public int getItemNumber()  {
        // IntValue.unwrap yields a primitive int, so unlike the BigDecimal getters this accessor
        // has no null result.
        return IntValue.unwrap(getDataValue(itemNumber));
    }

    @Nullable
    public java.math.BigDecimal getNetAmount()  {
        return DecimalValue.toNullable(getDataValue(netAmount));
    }

    @NonNull @NotNull
    public com.sap.cloud.android.odata.espmcontainer.SalesOrderItem getOld() {
        return Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderItem.cast(getOldEntity());
    }

    @NonNull @NotNull
    public com.sap.cloud.android.odata.espmcontainer.Product getProductDetails()  {
        // The ProductDetails navigation value is cast to Product with the generated helper.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Product.cast(getDataValue(productDetails));
    }

    @NonNull @NotNull
    public java.lang.String getProductID()  {
        // Required string read through unwrap, in contrast to the toNullable path of QuantityUnit
        // and CurrencyCode.
        return StringValue.unwrap(getDataValue(productID));
    }

    @Nullable
    public java.math.BigDecimal getQuantity()  {
        // toNullable maps an absent Quantity to null rather than a zero BigDecimal.
        return DecimalValue.toNullable(getDataValue(quantity));
    }

    @Nullable
    public java.lang.String getQuantityUnit()  {
        return StringValue.toNullable(getDataValue(quantityUnit));
    }

    @NonNull @NotNull
    public java.lang.String getSalesOrderID()  {
        return StringValue.unwrap(getDataValue(salesOrderID));
    }

    @Nullable
    public java.math.BigDecimal getTaxAmount()  {
        return DecimalValue.toNullable(getDataValue(taxAmount));
    }

    /**
     * Both parts are needed to identify one item, so items sharing a SalesOrderId are told apart
     * only by ItemNumber; key(3, "42") yields ItemNumber = 3 and SalesOrderId = "42", with names
     * that must match the metadata.
     */
    @NonNull @NotNull
    public static EntityKey key(int itemNumber, @NonNull @NotNull java.lang.String salesOrderID) {
        return new EntityKey()
                .with("ItemNumber", IntValue.of(itemNumber))
                .with("SalesOrderId", StringValue.of(salesOrderID));
    }

    @NonNull @NotNull
    public static java.util.List<com.sap.cloud.android.odata.espmcontainer.SalesOrderItem> list(@NonNull @NotNull EntityValueList list) {
        return ListConverter.convert(list.toGeneric());
    }

    public void setCurrencyCode(@Nullable java.lang.String value)  {
        setDataValue(currencyCode, StringValue.ofNullable(value));
    }

    public void setDeliveryDate(@Nullable LocalDateTime value)  {
        // The LocalDateTime is stored as is, since it is already a library value type; null clears
        // the optional date.
        setDataValue(deliveryDate, value);
    }

    public void setGrossAmount(@Nullable java.math.BigDecimal value)  {
        setDataValue(grossAmount, DecimalValue.ofNullable(value));
    }

    public void setHeader(@NonNull @NotNull com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader value) {
        // Stores the header entity directly under the Header navigation property, without a
        // conversion step.
        setDataValue(header, value);
    }

    public void setItemNumber(int value)  {
        // IntValue.of wraps the primitive; there is no nullable variant because ItemNumber is a
        // required key part.
        setDataValue(itemNumber, IntValue.of(value));
    }

    public void setNetAmount(@Nullable java.math.BigDecimal value)  {
        setDataValue(netAmount, DecimalValue.ofNullable(value));
    }

    public void setProductDetails(@NonNull @NotNull com.sap.cloud.android.odata.espmcontainer.Product value)  {
        // Stores the Product entity directly under ProductDetails.
        setDataValue(productDetails, value);
    }

    public void setProductID(@NonNull @NotNull java.lang.String value)  {
        setDataValue(productID, StringValue.of(value));
    }

    public void setQuantity(@Nullable java.math.BigDecimal value)  {
        setDataValue(quantity, DecimalValue.ofNullable(value));
    }

    public void setQuantityUnit(@Nullable java.lang.String value)  {
        // ofNullable lets null clear the optional QuantityUnit.
        setDataValue(quantityUnit, StringValue.ofNullable(value));
    }

    public void setSalesOrderID(@NonNull @NotNull java.lang.String value)  {
        setDataValue(salesOrderID, StringValue.of(value));
    }

    public void setTaxAmount(@Nullable java.math.BigDecimal value)  {
        setDataValue(taxAmount, DecimalValue.ofNullable(value));
    }

    public static final Parcelable.Creator<SalesOrderItem> CREATOR = new Parcelable.Creator<SalesOrderItem>() {
        public SalesOrderItem createFromParcel(Parcel in) {
            // The provider carries the service metadata so the JSON can be resolved without a
            // remote service.
            JsonEntityProvider provider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(provider);
            // Reads the single string written by writeToParcel; the read and the write must stay
            // paired.
            DataQuery query = FromJSON.entity(in.readString());
            // Entity set and type are fixed so the parsed JSON resolves as one sales order item,
            // and getRequiredEntity returns that single entity for the cast.
            query.setEntitySet(ESPMContainerMetadata.EntitySets.salesOrderItems);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.salesOrderItem);
            return (SalesOrderItem) container.executeQuery(query).getRequiredEntity();
        }

        public SalesOrderItem[] newArray(int size) {
            return new SalesOrderItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only a string is written and no file descriptors are included.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The entity is flattened to one JSON string with the given ToJSON option value; flags is
        // not used.
        String json = ToJSON.entity(this, 32);
        dest.writeString(json);
    }

    @Override
    public boolean isProxy() {
        return true;
    }


    @NonNull @NotNull
    public static volatile Property currencyCode = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("CurrencyCode");

    @NonNull @NotNull
    public static volatile Property deliveryDate = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("DeliveryDate");

    @NonNull @NotNull
    public static volatile Property grossAmount = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("GrossAmount");

    @NonNull @NotNull
    public static volatile Property itemNumber = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("ItemNumber");

    @NonNull @NotNull
    public static volatile Property netAmount = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("NetAmount");

    @NonNull @NotNull
    public static volatile Property productID = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("ProductId");

    @NonNull @NotNull
    public static volatile Property quantity = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("Quantity");

    @NonNull @NotNull
    public static volatile Property quantityUnit = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("QuantityUnit");

    @NonNull @NotNull
    public static volatile Property salesOrderID = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("SalesOrderId");

    @NonNull @NotNull
    public static volatile Property taxAmount = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("TaxAmount");

    @NonNull @NotNull
    public static volatile Property header = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("Header");

    @NonNull @NotNull
    public static volatile Property productDetails = ESPMContainerMetadata.EntityTypes.salesOrderItem.getProperty("ProductDetails");
}
