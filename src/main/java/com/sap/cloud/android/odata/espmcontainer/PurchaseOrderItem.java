package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.IntValue;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Typed entity for the "PurchaseOrderItem" entity type. It crosses Android component boundaries as a single
 * JSON string, like the other entity classes of this service.
 */
public class PurchaseOrderItem extends EntityValue implements Parcelable {

    @Override
    public void writeToParcel(Parcel out, int flags) {
        String stream = ToJSON.entity(this, 32);
        out.writeString(stream);
    }

    public static final Creator<PurchaseOrderItem> CREATOR = new Creator<PurchaseOrderItem>() {
        @Override
        public PurchaseOrderItem createFromParcel(Parcel in) {
            JsonEntityProvider entityProvider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(entityProvider);
            DataQuery query = FromJSON.entity(in.readString());
            query.setEntitySet(ESPMContainerMetadata.EntitySets.purchaseOrderItems);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.purchaseOrderItem);
            return (PurchaseOrderItem)container.executeQuery(query).getRequiredEntity();
        }

        @Override
        public PurchaseOrderItem[] newArray(int size) {
            return new PurchaseOrderItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PurchaseOrderItem() {
        // Default construction always passes true for checkAbstract.
        this(true);
    }

    public PurchaseOrderItem(boolean checkAbstract) {
        super(checkAbstract, ESPMContainerMetadata.EntityTypes.purchaseOrderItem);
    }

    /**
     * Helper method to return an EntityKey object from key properties "ItemNumber", "PurchaseOrderId".
     */
    @NonNull
    @NotNull
    public static EntityKey key(int itemNumber, @NonNull @NotNull String purchaseOrderID) {
        return new EntityKey().with("ItemNumber", IntValue.of(itemNumber)).with("PurchaseOrderId", StringValue.of(purchaseOrderID));
    }

    @Override
    public boolean isProxy() {
        return true;
    }

    @NonNull
    @NotNull
    public PurchaseOrderItem copy() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderItem.cast(copyEntity());
    }

    @NonNull
    @NotNull
    public PurchaseOrderItem getOld() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderItem.cast(getOldEntity());
    }

    /**
     * Converts an EntityValueList into a typed list.
     */
    @NonNull
    @NotNull
    public static List<PurchaseOrderItem> list(@NonNull @NotNull EntityValueList list) {
        return ListConverter.convert(list.toGeneric());
    }

    /**
     * Returns the optional property "CurrencyCode".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCurrencyCode() {
        return StringValue.toNullable(getDataValue(currencyCode));
    }

    /**
     * Sets the optional property "CurrencyCode".
     */
    public void setCurrencyCode(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(currencyCode, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "GrossAmount".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getGrossAmount() {
        return DecimalValue.toNullable(getDataValue(grossAmount));
    }

    /**
     * Sets the optional property "GrossAmount".
     */
    public void setGrossAmount(@Nullable @org.jetbrains.annotations.Nullable BigDecimal value) {
        setDataValue(grossAmount, DecimalValue.ofNullable(value));
    }

    /**
     * Returns the required property "ItemNumber".
     */
    public int getItemNumber() {
        return IntValue.unwrap(getDataValue(itemNumber));
    }

    /**
     * Sets the required property "ItemNumber".
     */
    public void setItemNumber(int value) {
        setDataValue(itemNumber, IntValue.of(value));
    }

    /**
     * Returns the optional property "NetAmount".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getNetAmount() {
        return DecimalValue.toNullable(getDataValue(netAmount));
    }

    /**
     * Sets the optional property "NetAmount".
     */
    public void setNetAmount(@Nullable @org.jetbrains.annotations.Nullable BigDecimal value) {
        setDataValue(netAmount, DecimalValue.ofNullable(value));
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
     * Returns the required property "PurchaseOrderId".
     */
    @NonNull
    @NotNull
    public String getPurchaseOrderID() {
        return StringValue.unwrap(getDataValue(purchaseOrderID));
    }

    /**
     * Sets the required property "PurchaseOrderId".
     */
    public void setPurchaseOrderID(@NonNull @NotNull String value) {
        setDataValue(purchaseOrderID, StringValue.of(value));
    }

    /**
     * Returns the optional property "Quantity".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getQuantity() {
        return DecimalValue.toNullable(getDataValue(quantity));
    }

    /**
     * Sets the optional property "Quantity".
     */
    public void setQuantity(@Nullable @org.jetbrains.annotations.Nullable BigDecimal value) {
        setDataValue(quantity, DecimalValue.ofNullable(value));
    }

    /**
     * Returns the optional property "QuantityUnit".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getQuantityUnit() {
        return StringValue.toNullable(getDataValue(quantityUnit));
    }

    /**
     * Sets the optional property "QuantityUnit".
     */
    public void setQuantityUnit(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(quantityUnit, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "TaxAmount".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getTaxAmount() {
        return DecimalValue.toNullable(getDataValue(taxAmount));
    }

    /**
     * Sets the optional property "TaxAmount".
     */
    public void setTaxAmount(@Nullable @org.jetbrains.annotations.Nullable BigDecimal value) {
        setDataValue(taxAmount, DecimalValue.ofNullable(value));
    }

    /**
     * Returns the required 1-1 navigation property "Header".
     */
    @NonNull
    @NotNull
    public PurchaseOrderHeader getHeader() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderHeader.cast(getDataValue(header));
    }

    /**
     * Sets the required 1-1 navigation property "Header".
     */
    public void setHeader(@NonNull @NotNull PurchaseOrderHeader value) {
        setDataValue(header, value);
    }

    /**
     * Returns the required 1-1 navigation property "ProductDetails".
     */
    @NonNull
    @NotNull
    public Product getProductDetails() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Product.cast(getDataValue(productDetails));
    }

    /**
     * Sets the required 1-1 navigation property "ProductDetails".
     */
    public void setProductDetails(@NonNull @NotNull Product value) {
        setDataValue(productDetails, value);
    }

    /**
     * Property "CurrencyCode" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property currencyCode = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("CurrencyCode");

    /**
     * Property "GrossAmount" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property grossAmount = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("GrossAmount");

    /**
     * Property "ItemNumber" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property itemNumber = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("ItemNumber");

    /**
     * Property "NetAmount" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property netAmount = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("NetAmount");

    /**
     * Property "ProductId" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property productID = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("ProductId");

    /**
     * Property "PurchaseOrderId" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property purchaseOrderID = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("PurchaseOrderId");

    /**
     * Property "Quantity" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property quantity = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("Quantity");

    /**
     * Property "QuantityUnit" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property quantityUnit = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("QuantityUnit");

    /**
     * Property "TaxAmount" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property taxAmount = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("TaxAmount");

    /**
     * Navigation property "Header" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property header = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("Header");

    /**
     * Navigation property "ProductDetails" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property productDetails = ESPMContainerMetadata.EntityTypes.purchaseOrderItem.getProperty("ProductDetails");
}
