/*
 * Typed wrapper over a generic OData entity of the salesOrderHeader type. Each getter and setter
 * reads or writes the inherited data values through one of the static Property handles declared at
 * the end, converting between Java types and the library's value wrappers. Optional properties go
 * through toNullable, castOptional or ofNullable so they can hold null, while required ones use
 * unwrap and of. Items and CustomerDetails are navigation properties holding related
 * SalesOrderItem and Customer entities. For Android parceling the entity travels as one JSON
 * string and is rebuilt by running that JSON as a query against a local JSON-backed ESPMContainer,
 * so writeToParcel and CREATOR must stay symmetric.
 */
package com.sap.cloud.android.odata.espmcontainer;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Customer;
import com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import org.jetbrains.annotations.NotNull;

public class SalesOrderHeader extends EntityValue implements Parcelable {

    /**
     * The flag goes to EntityValue together with the salesOrderHeader entity type, which binds
     * this instance to that type's property set.
     */
    public SalesOrderHeader(boolean isProxy) {
        super(isProxy, ESPMContainerMetadata.EntityTypes.salesOrderHeader);
    }

    /**
     * The no-argument form passes true as the proxy flag.
     */
    public SalesOrderHeader() {
        this(true);
    }

    /**
     * copyEntity returns a generic EntityValue, so the generated Any_as_ helper casts it back to
     * give callers a typed copy.
     */
    @NonNull @NotNull
    public SalesOrderHeader copy() {
        return Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader.cast(copyEntity());
    }

    @Nullable
    public LocalDateTime getCreatedAt()  {
        // castOptional lets an absent CreatedAt come back as null instead of a LocalDateTime.
        return LocalDateTime.castOptional(getDataValue(createdAt));
    }

    @Nullable
    public java.lang.String getCurrencyCode()  {
        return StringValue.toNullable(getDataValue(currencyCode));
    }

    @NonNull @NotNull
    public com.sap.cloud.android.odata.espmcontainer.Customer getCustomerDetails()  {
        // The stored navigation value is cast to Customer with the generated helper rather than
        // unwrapped like the scalar properties.
        return Any_as_com_sap_cloud_android_odata_espmcontainer_Customer.cast(getDataValue(customerDetails));
    }

    @NonNull @NotNull
    public java.lang.String getCustomerID()  {
        // Required string: unwrap converts the stored StringValue to a plain String, unlike the
        // toNullable path used for CurrencyCode.
        return StringValue.unwrap(getDataValue(customerID));
    }

    @Nullable
    public java.math.BigDecimal getGrossAmount()  {
        return DecimalValue.toNullable(getDataValue(grossAmount));
    }

    /**
     * Three steps: cast the stored value to an EntityValueList, view it as a generic list, then
     * convert that to a typed list of SalesOrderItem.
     */
    @NonNull @NotNull
    public java.util.List<com.sap.cloud.android.odata.espmcontainer.SalesOrderItem> getItems()  {
        return ListConverter.convert(EntityValueList.castRequired(getDataValue(items)).toGeneric());
    }

    @NonNull @NotNull
    public java.lang.String getLifeCycleStatus()  {
        return StringValue.unwrap(getDataValue(lifeCycleStatus));
    }

    @NonNull @NotNull
    public java.lang.String getLifeCycleStatusName()  {
        return StringValue.unwrap(getDataValue(lifeCycleStatusName));
    }

    @Nullable
    public java.math.BigDecimal getNetAmount()  {
        return DecimalValue.toNullable(getDataValue(netAmount));
    }

    /**
     * Casts the entity from getOldEntity to this type in the same way copy does.
     */
    @NonNull @NotNull
    public com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader getOld() {
        return Any_as_com_sap_cloud_android_odata_espmcontainer_SalesOrderHeader.cast(getOldEntity());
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
     * The key name "SalesOrderId" must match the metadata name used for the salesOrderID property
     * below; key("42") gives a key with SalesOrderId = "42".
     */
    @NonNull @NotNull
    public static EntityKey key(@NonNull @NotNull java.lang.String salesOrderID) {
        return new EntityKey().with("SalesOrderId", StringValue.of(salesOrderID));
    }

    /**
     * Same conversion as getItems, applied to a list supplied by the caller.
     */
    @NonNull @NotNull
    public static java.util.List<com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader> list(@NonNull @NotNull EntityValueList list) {
        return ListConverter.convert(list.toGeneric());
    }

    public void setCreatedAt(@Nullable LocalDateTime value) {
        setDataValue(createdAt, value);
    }

    public void setCurrencyCode(@Nullable java.lang.String value)  {
        // ofNullable lets a null argument clear the optional CurrencyCode instead of storing a
        // string.
        setDataValue(currencyCode, StringValue.ofNullable(value));
    }

    public void setCustomerDetails(@NonNull @NotNull com.sap.cloud.android.odata.espmcontainer.Customer value)  {
        setDataValue(customerDetails, value);
    }

    public void setCustomerID(@NonNull @NotNull java.lang.String value)  {
        setDataValue(customerID, StringValue.of(value));
    }

    public void setGrossAmount(@Nullable java.math.BigDecimal value)  {
        setDataValue(grossAmount, DecimalValue.ofNullable(value));
    }

    public void setItems(@NonNull @NotNull java.util.List<com.sap.cloud.android.odata.espmcontainer.SalesOrderItem> value)  {
        // Unlike the scalar setters, the list is converted back to an EntityValueList and stored
        // through the Items property's setEntityList, with this entity passed as the owner.
        items.setEntityList(this, EntityValueList.from(ListConverter.convert(value)));
    }

    public void setLifeCycleStatus(@NonNull @NotNull java.lang.String value)  {
        setDataValue(lifeCycleStatus, StringValue.of(value));
    }

    public void setLifeCycleStatusName(@NonNull @NotNull java.lang.String value)  {
        setDataValue(lifeCycleStatusName, StringValue.of(value));
    }

    public void setNetAmount(@Nullable java.math.BigDecimal value)  {
        setDataValue(netAmount, DecimalValue.ofNullable(value));
    }

    public void setSalesOrderID(@NonNull @NotNull java.lang.String value)  {
        setDataValue(salesOrderID, StringValue.of(value));
    }

    public void setTaxAmount(@Nullable java.math.BigDecimal value)  {
        setDataValue(taxAmount, DecimalValue.ofNullable(value));
    }

    public static final Parcelable.Creator<SalesOrderHeader> CREATOR = new Parcelable.Creator<SalesOrderHeader>() {
        public SalesOrderHeader createFromParcel(Parcel in) {
            // The container is built over a JSON provider carrying the service metadata, so the
            // query below is resolved locally from the parcel data.
            JsonEntityProvider provider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(provider);
            // Reads exactly one string, matching the single writeString in writeToParcel; both
            // sides must change together.
            DataQuery query = FromJSON.entity(in.readString());
            // Entity set and type are fixed explicitly so the parsed JSON resolves as one sales
            // order header, and getRequiredEntity returns that single result for the cast.
            query.setEntitySet(ESPMContainerMetadata.EntitySets.salesOrderHeaders);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.salesOrderHeader);
            return (SalesOrderHeader) container.executeQuery(query).getRequiredEntity();
        }

        public SalesOrderHeader[] newArray(int size) {
            return new SalesOrderHeader[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the parcel carries only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole entity, including whatever ToJSON writes for the given option value, is
        // flattened into one string; flags is not used.
        String json = ToJSON.entity(this, 32);
        dest.writeString(json);
    }

    @Override
    public boolean isProxy() {
        return true;
    }


    @NonNull @NotNull
    public static volatile Property createdAt = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("CreatedAt");

    @NonNull @NotNull
    public static volatile Property currencyCode = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("CurrencyCode");

    @NonNull @NotNull
    public static volatile Property customerID = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("CustomerId");

    @NonNull @NotNull
    public static volatile Property grossAmount = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("GrossAmount");

    @NonNull @NotNull
    public static volatile Property lifeCycleStatus = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("LifeCycleStatus");

    @NonNull @NotNull
    public static volatile Property lifeCycleStatusName = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("LifeCycleStatusName");

    @NonNull @NotNull
    public static volatile Property netAmount = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("NetAmount");

    @NonNull @NotNull
    public static volatile Property salesOrderID = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("SalesOrderId");

    @NonNull @NotNull
    public static volatile Property taxAmount = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("TaxAmount");

    @NonNull @NotNull
    public static volatile Property items = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("Items");

    @NonNull @NotNull
    public static volatile Property customerDetails = ESPMContainerMetadata.EntityTypes.salesOrderHeader.getProperty("CustomerDetails");
}
