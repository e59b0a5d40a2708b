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
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Typed entity for the "Customer" entity type. It crosses Android component boundaries as a single
 * JSON string, like the other entity classes of this service.
 */
public class Customer extends EntityValue implements Parcelable {

    @Override
    public void writeToParcel(Parcel out, int flags) {
        String stream = ToJSON.entity(this, 32);
        out.writeString(stream);
    }

    public static final Creator<Customer> CREATOR = new Creator<Customer>() {
        @Override
        public Customer createFromParcel(Parcel in) {
            JsonEntityProvider entityProvider = JsonEntityProvider.withMetadata(ESPMContainerMetadata.document);
            ESPMContainer container = new ESPMContainer(entityProvider);
            DataQuery query = FromJSON.entity(in.readString());
            query.setEntitySet(ESPMContainerMetadata.EntitySets.customers);
            query.setEntityType(ESPMContainerMetadata.EntityTypes.customer);
            return (Customer)container.executeQuery(query).getRequiredEntity();
        }

        @Override
        public Customer[] newArray(int size) {
            return new Customer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Customer() {
        // Default construction always passes true for checkAbstract.
        this(true);
    }

    public Customer(boolean checkAbstract) {
        super(checkAbstract, ESPMContainerMetadata.EntityTypes.customer);
    }

    /**
     * Helper method to return an EntityKey object from key properties "CustomerId".
     */
    @NonNull
    @NotNull
    public static EntityKey key(@NonNull @NotNull String customerID) {
        return new EntityKey().with("CustomerId", StringValue.of(customerID));
    }

    @Override
    public boolean isProxy() {
        return true;
    }

    @NonNull
    @NotNull
    public Customer copy() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Customer.cast(copyEntity());
    }

    @NonNull
    @NotNull
    public Customer getOld() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_as_com_sap_cloud_android_odata_espmcontainer_Customer.cast(getOldEntity());
    }

    /**
     * Converts an EntityValueList into a typed list.
     */
    @NonNull
    @NotNull
    public static List<Customer> list(@NonNull @NotNull EntityValueList list) {
        return ListConverter.convert(list.toGeneric());
    }

    /**
     * Returns the optional property "City".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCity() {
        return StringValue.toNullable(getDataValue(city));
    }

    /**
     * Sets the optional property "City".
     */
    public void setCity(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(city, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "Country".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getCountry() {
        return StringValue.toNullable(getDataValue(country));
    }

    /**
     * Sets the optional property "Country".
     */
    public void setCountry(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(country, StringValue.ofNullable(value));
    }

    /**
     * Returns the required property "CustomerId".
     */
    @NonNull
    @NotNull
    public String getCustomerID() {
        return StringValue.unwrap(getDataValue(customerID));
    }

    /**
     * Sets the required property "CustomerId".
     */
    public void setCustomerID(@NonNull @NotNull String value) {
        setDataValue(customerID, StringValue.of(value));
    }

    /**
     * Returns the required property "DateOfBirth".
     */
    @NonNull
    @NotNull
    public LocalDateTime getDateOfBirth() {
        return LocalDateTime.castRequired(getDataValue(dateOfBirth));
    }

    /**
     * Sets the required property "DateOfBirth".
     */
    public void setDateOfBirth(@NonNull @NotNull LocalDateTime value) {
        setDataValue(dateOfBirth, value);
    }

    /**
     * Returns the optional property "EmailAddress".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getEmailAddress() {
        return StringValue.toNullable(getDataValue(emailAddress));
    }

    /**
     * Sets the optional property "EmailAddress".
     */
    public void setEmailAddress(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(emailAddress, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "FirstName".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getFirstName() {
        return StringValue.toNullable(getDataValue(firstName));
    }

    /**
     * Sets the optional property "FirstName".
     */
    public void setFirstName(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(firstName, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "HouseNumber".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getHouseNumber() {
        return StringValue.toNullable(getDataValue(houseNumber));
    }

    /**
     * Sets the optional property "HouseNumber".
     */
    public void setHouseNumber(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(houseNumber, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "LastName".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getLastName() {
        return StringValue.toNullable(getDataValue(lastName));
    }

    /**
     * Sets the optional property "LastName".
     */
    public void setLastName(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(lastName, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "PhoneNumber".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getPhoneNumber() {
        return StringValue.toNullable(getDataValue(phoneNumber));
    }

    /**
     * Sets the optional property "PhoneNumber".
     */
    public void setPhoneNumber(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(phoneNumber, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "PostalCode".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getPostalCode() {
        return StringValue.toNullable(getDataValue(postalCode));
    }

    /**
     * Sets the optional property "PostalCode".
     */
    public void setPostalCode(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(postalCode, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "Street".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public String getStreet() {
        return StringValue.toNullable(getDataValue(street));
    }

    /**
     * Sets the optional property "Street".
     */
    public void setStreet(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(street, StringValue.ofNullable(value));
    }

    /**
     * Returns the optional property "Address".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public Address getAddress() {
        return com.sap.cloud.android.odata.espmcontainer.internal.Any_asNullable_com_sap_cloud_android_odata_espmcontainer_Address.cast(getDataValue(address));
    }

    /**
     * Sets the optional property "Address".
     */
    public void setAddress(@Nullable @org.jetbrains.annotations.Nullable Address value) {
        setDataValue(address, value);
    }

    /**
     * Returns the optional property "UpdatedTimestamp".
     */
    @Nullable
    @org.jetbrains.annotations.Nullable
    public LocalDateTime getUpdatedTimestamp() {
        return LocalDateTime.castOptional(getDataValue(updatedTimestamp));
    }

    /**
     * Sets the optional property "UpdatedTimestamp".
     */
    public void setUpdatedTimestamp(@Nullable @org.jetbrains.annotations.Nullable LocalDateTime value) {
        setDataValue(updatedTimestamp, value);
    }

    /**
     * Returns the 1-M navigation property "SalesOrders".
     */
    @NonNull
    @NotNull
    public List<SalesOrderHeader> getSalesOrders() {
        return ListConverter.convert(EntityValueList.castRequired(getDataValue(salesOrders)).toGeneric());
    }

    /**
     * Sets the 1-M navigation property "SalesOrders".
     */
    public void setSalesOrders(@NonNull @NotNull List<SalesOrderHeader> value) {
        salesOrders.setEntityList(this, EntityValueList.from(ListConverter.convert(value)));
    }

    /**
     * Property "City" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property city = ESPMContainerMetadata.EntityTypes.customer.getProperty("City");

    /**
     * Property "Country" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property country = ESPMContainerMetadata.EntityTypes.customer.getProperty("Country");

    /**
     * Property "CustomerId" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property customerID = ESPMContainerMetadata.EntityTypes.customer.getProperty("CustomerId");

    /**
     * Property "DateOfBirth" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property dateOfBirth = ESPMContainerMetadata.EntityTypes.customer.getProperty("DateOfBirth");

    /**
     * Property "EmailAddress" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property emailAddress = ESPMContainerMetadata.EntityTypes.customer.getProperty("EmailAddress");

    /**
     * Property "FirstName" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property firstName = ESPMContainerMetadata.EntityTypes.customer.getProperty("FirstName");

    /**
     * Property "HouseNumber" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property houseNumber = ESPMContainerMetadata.EntityTypes.customer.getProperty("HouseNumber");

    /**
     * Property "LastName" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property lastName = ESPMContainerMetadata.EntityTypes.customer.getProperty("LastName");

    /**
     * Property "PhoneNumber" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property phoneNumber = ESPMContainerMetadata.EntityTypes.customer.getProperty("PhoneNumber");

    /**
     * Property "PostalCode" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property postalCode = ESPMContainerMetadata.EntityTypes.customer.getProperty("PostalCode");

    /**
     * Property "Street" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property street = ESPMContainerMetadata.EntityTypes.customer.getProperty("Street");

    /**
     * Property "Address" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property address = ESPMContainerMetadata.EntityTypes.customer.getProperty("Address");

    /**
     * Property "UpdatedTimestamp" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property updatedTimestamp = ESPMContainerMetadata.EntityTypes.customer.getProperty("UpdatedTimestamp");

    /**
     * Navigation property "SalesOrders" of the entity type.
     */
    @NonNull
    @NotNull
    public static volatile Property salesOrders = ESPMContainerMetadata.EntityTypes.customer.getProperty("SalesOrders");
}
