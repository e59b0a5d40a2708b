package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import java.math.BigDecimal;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Entity sample business object for PurchaseOrderHeader type.
 */
public class PurchaseOrderHeader extends EntityValue implements Parcelable {

    /**
     * Currency Code Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property currencyCode = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("CurrencyCode");

    /**
     * Gross Amount Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property grossAmount = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("GrossAmount");

    /**
     * Items Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property items = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("Items");

    /**
     * Net Amount Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property netAmount = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("NetAmount");

    /**
     * Purchase Order ID Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property purchaseOrderID = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("PurchaseOrderId");

    /**
     * SupplierDetails Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property supplierDetails = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("SupplierDetails");

    /**
     * Supplier ID Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property supplierID = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("SupplierId");

    /**
     * Tax Amount Tracked Property
     */
    @NonNull
    @NotNull
    public static volatile Property taxAmount = ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.getProperty("TaxAmount");

    /**
     * Parcelling goes through JSON: writeToParcel writes one string, and createFromParcel reads
     * that string back and rebuilds the entity. The two must stay in step, so anything written
     * here must be read there in the same order.
     */
    public static final Parcelable.Creator<PurchaseOrderHeader> CREATOR = new Parcelable.Creator<PurchaseOrderHeader>() {
        @Override
        public PurchaseOrderHeader createFromParcel(Parcel in) {
            // The container is built on a JSON provider over the static metadata, so running the
            // query below only parses the string.
            JsonEntityProvider entityProvider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(entityProvider);
            DataQuery dataQuery = FromJSON.entity(in.readString());
            // The JSON text alone does not name the set or type. Both must be set before
            // executing, or the result cannot be typed as a purchase order header for the cast
            // below.
            dataQuery.setEntitySet(ESPMContainerMetadata.EntitySets.purchaseOrderHeaders);
            dataQuery.setEntityType(ESPMContainerMetadata.EntityTypes.purchaseOrderHeader);

            return (PurchaseOrderHeader) container.executeQuery(dataQuery).getRequiredEntity();
        }

        @Override
        public PurchaseOrderHeader[] newArray(int size) {
            // Standard Parcelable array factory. The slots start out null.
            return new PurchaseOrderHeader[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole entity, not just its key, goes into the parcel as a single string.
        String jsonEntity= ToJSON.entity(this, 32);
        dest.writeString(jsonEntity);
    }

    /**
     * Create a purchase order header business object.
     */
    public PurchaseOrderHeader() {
        // The no-argument form always initializes the property values to their defaults.
        this(true);
    }

    /**
     * Create a purchase order header business object.
     * @param initDefaultValues whether initialize the property values
     */
    public PurchaseOrderHeader(boolean initDefaultValues) {
        // The entity type passed here ties this instance to the purchase order header metadata,
        // which the static Property fields also use.
        super(initDefaultValues, ESPMContainerMetadata.EntityTypes.purchaseOrderHeader);
    }

    /**
     * Create a deep copy of this entity instance.
     * @return A copy of this entity
     */
    @NonNull
    @NotNull
    public PurchaseOrderHeader copy() {
        // copyEntity returns a general entity, so it is cast back to this type. The copy is deep,
        // per the method contract.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderHeader.cast(copyEntity());
    }

    /**
     * Get this entity's Currency Code value.
     * @return The value of CurrencyCode
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCurrencyCode() {
        // A missing value comes back as null, and the setter takes null the same way through
        // ofNullable.
        return StringValue.toNullable(getDataValue(currencyCode));
    }

    /**
     * Get this entity's Gross Amount value.
     * @return The value of GrossAmount
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getGrossAmount() {
        return DecimalValue.toNullable(getDataValue(grossAmount));
    }

    /**
     * Get this entity's Items value.
     * @return The value of Items
     */
    @NonNull
    @NotNull
    public List<PurchaseOrderItem> getItems() {
        // castRequired is used here because Items is a required list. The getter is declared
        // non-null, unlike the nullable amount and currency getters.
        return ListConverter.convert(EntityValueList.castRequired(getDataValue(items)).toGeneric()) ;
    }

    /**
     * Get this entity's Net Amount value.
     * @return The value of NetAmount
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getNetAmount() {
        return DecimalValue.toNullable(getDataValue(netAmount));
    }

    /**
     * Get this entity's old/original entity.
     * @return The PurchaseOrderHeader object.
     */
    @NonNull
    @NotNull
    public PurchaseOrderHeader getOld() {
        // The old entity is cast to this type the same way as in copy.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_PurchaseOrderHeader.cast(getOldEntity());
    }

    /**
     * Get this entity's Purchase Order ID value.
     * @return The value of PurchaseOrderId
     */
    @NonNull
    @NotNull
    public String getPurchaseOrderID() {
        // Unlike the nullable getters, unwrap is used because PurchaseOrderId is declared
        // non-null. The setter accepts only a non-null string through StringValue.of.
        return StringValue.unwrap(getDataValue(purchaseOrderID));
    }

    /**
     * Get this entity's SupplierDetails value.
     * @return The value of SupplierDetails
     */
    @NonNull
    @NotNull
    public Supplier getSupplierDetails() {
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Supplier.cast(getDataValue(supplierDetails));
    }

    /**
     * Get this entity's Supplier ID value.
     * @return The value of SupplierId
     */
    @NonNull
    @NotNull
    public String getSupplierID() {
        return StringValue.unwrap(getDataValue(supplierID));
    }

    /**
     * Get this entity's Tax Amount value.
     * @return The value of TaxAmount
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public BigDecimal getTaxAmount() {
        return DecimalValue.toNullable(getDataValue(taxAmount));
    }

    /**
     * Create the key instance for this entity.
     * @param  purchaseOrderId the PurchaseOrderId value
     * @return EntityKey instance
     */
    @NonNull
    @NotNull
    public static EntityKey key(@NonNull @NotNull String purchaseOrderId) {
        // The key name must match the metadata property name "PurchaseOrderId", which is spelled
        // differently from the Java accessor purchaseOrderID.
        return new EntityKey()
            .with("PurchaseOrderId", StringValue.of(purchaseOrderId));
    }

    /**
     * Convert a general EntityValueList object as a specific entity List with PurchaseOrderHeader type.
     * @param entities A general EntityValueList object
     * @return A specific entity List with PurchaseOrderHeader type.
     */
    @NonNull
    @NotNull
    public static List<PurchaseOrderHeader> list(@NonNull @NotNull EntityValueList entities) {
        // Converts the untyped list to a typed one. Every element is expected to be a purchase
        // order header.
        return ListConverter.convert(entities.toGeneric());
    }

    /**
     * Set this entity's Currency Code property in string type.
     * @param currencyCode Currency Code value in string type
     */
    public void setCurrencyCode(@Nullable @org.jetbrains.annotations.Nullable String currencyCode) {
        // The class name is needed because the parameter shadows the static Property field of the
        // same name. The same applies in the setters below.
        setDataValue(PurchaseOrderHeader.currencyCode, StringValue.ofNullable(currencyCode));
    }

    /**
     * Set this entity's Gross Amount property in big decimal type.
     * @param grossAmount Gross Amount value in big decimal type
     */
    public void setGrossAmount(@Nullable @org.jetbrains.annotations.Nullable BigDecimal grossAmount) {
        setDataValue(PurchaseOrderHeader.grossAmount, DecimalValue.ofNullable(grossAmount));
    }

    /**
     * Set this entity's Items property in EntityValueList type.
     * @param items Items value in specific entity list type
     */
    public void setItems(@NonNull @NotNull List<PurchaseOrderItem> items) {
        // Items is written through the Property's setEntityList, not setDataValue. The typed list
        // is converted back to an EntityValueList first.
        PurchaseOrderHeader.items.setEntityList(this, EntityValueList.from(ListConverter.convert(items)));
    }

    /**
     * Set this entity's Net Amount property in big decimal type.
     * @param netAmount Net Amount value in big decimal type
     */
    public void setNetAmount(@Nullable @org.jetbrains.annotations.Nullable BigDecimal netAmount) {
        setDataValue(PurchaseOrderHeader.netAmount, DecimalValue.ofNullable(netAmount));
    }

    /**
     * Set this entity's Purchase Order ID property in string type.
     * @param purchaseOrderID Purchase Order ID value in string type
     */
    public void setPurchaseOrderID(@NonNull @NotNull String purchaseOrderID) {
        setDataValue(PurchaseOrderHeader.purchaseOrderID, StringValue.of(purchaseOrderID));
    }

    /**
     * Set this entity's SupplierDetails property in Supplier type.
     * @param supplierDetails SupplierDetails value in Supplier type
     */
    public void setSupplierDetails(@NonNull @NotNull Supplier supplierDetails) {
        setDataValue(PurchaseOrderHeader.supplierDetails, supplierDetails);
    }

    /**
     * Set this entity's Supplier ID property in string type.
     * @param supplierID Supplier ID value in string type
     */
    public void setSupplierID(@NonNull @NotNull String supplierID) {
        setDataValue(PurchaseOrderHeader.supplierID, StringValue.of(supplierID));
    }

    /**
     * Set this entity's Tax Amount property in big decimal type.
     * @param taxAmount Tax Amount value in big decimal type
     */
    public void setTaxAmount(@Nullable @org.jetbrains.annotations.Nullable BigDecimal taxAmount) {
        setDataValue(PurchaseOrderHeader.taxAmount, DecimalValue.ofNullable(taxAmount));
    }

    /**
     * This entity is a proxy object, so this always returns true.
     * @return true
     */
    @Override
    public boolean isProxy() {
        return true;
    }
}
