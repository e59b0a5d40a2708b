/*
 * Typed wrapper over EntityValue for the supplier entity type. It follows the Product pattern:
 * static Property handles, accessors that wrap and unwrap values, and a JSON-based Parcelable
 * round trip that rebuilds the entity through a fresh DemoService query. It also holds a required
 * Address complex value and a list of related Products. The list is read by converting an
 * EntityValueList and written through the Property's setEntityList rather than setDataValue.
 */
package com.sap.cloud.android.odata.demoservice;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Address;
import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Supplier;
import com.sap.cloud.mobile.odata.DataQuery;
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

import java.util.List;

public class Supplier extends EntityValue implements Parcelable {

    /**
     * Reads back the single JSON string from writeToParcel and runs it as a query bound to the
     * suppliers set and supplier type. getRequiredEntity requires a result, and the downcast fails
     * if the entity is not a Supplier.
     */
    public static final Creator<Supplier> CREATOR = new Creator<Supplier>() {
        @Override
        public Supplier createFromParcel(Parcel parcel) {
            // Create service proxy
            JsonEntityProvider provider = JsonEntityProvider.withMetadata(DemoServiceMetadata.document);
            DemoService service = new DemoService(provider);
            // Parse supplier JSON and execute query
            String supplierJson = parcel.readString();
            DataQuery query = FromJSON.entity(supplierJson);
            query.setEntitySet(DemoServiceMetadata.EntitySets.suppliers);
            query.setEntityType(DemoServiceMetadata.EntityTypes.supplier);
            return (Supplier) service.executeQuery(query).getRequiredEntity();
        }

        @Override
        public Supplier[] newArray(int size) {
            return new Supplier[size];
        }
    };

    @SuppressWarnings("WeakerAccess")
    public static volatile Property id = DemoServiceMetadata.EntityTypes.supplier.getProperty("ID");
    public static volatile Property name = DemoServiceMetadata.EntityTypes.supplier.getProperty("Name");
    public static volatile Property address = DemoServiceMetadata.EntityTypes.supplier.getProperty("Address");
    public static volatile Property concurrency = DemoServiceMetadata.EntityTypes.supplier.getProperty("Concurrency");
    public static volatile Property products = DemoServiceMetadata.EntityTypes.supplier.getProperty("Products");

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialize supplier as JSON
        String supplierJson = ToJSON.entity(this, 32);
        parcel.writeString(supplierJson);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public Supplier copy() {
        return Any_as_com_sap_cloud_android_odata_demoservice_Supplier.cast(copyEntity());
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public Supplier getOld() {
        // A null result from getOldEntity makes cast throw CastException, since instanceof rejects
        // null.
        return Any_as_com_sap_cloud_android_odata_demoservice_Supplier.cast(getOldEntity());
    }

    public Supplier()
    {
        this(true);
    }

    public Supplier(boolean initDefaults)
    {
        super(initDefaults, DemoServiceMetadata.EntityTypes.supplier);
    }

    public int getId() {
        return IntValue.unwrap(getDataValue(id));
    }

    public void setId(int value) {
        setDataValue(id, IntValue.of(value));
    }

    @Nullable
    public String getName() {
        return StringValue.toNullable(getDataValue(name));
    }

    public void setName(@Nullable String value) {
        setDataValue(name, StringValue.ofNullable(value));
    }

    @NonNull
    public Address getAddress() {
        // Address is required: a null or non-Address value makes cast throw CastException.
        return Any_as_com_sap_cloud_android_odata_demoservice_Address.cast(getDataValue(address));
    }
    public void setAddress(@NonNull Address value) {
        setDataValue(address, value);
    }

    public int getConcurrency() {
        return IntValue.unwrap(getDataValue(concurrency));
    }

    public void setConcurrency(int value) {
        setDataValue(concurrency, IntValue.of(value));
    }

    @NonNull
    public List<Product> getProducts() {
        // castRequired demands that the products slot hold an EntityValueList before it is
        // converted to a typed List.
        EntityValueList list = EntityValueList.castRequired(getDataValue(products));
        return ListConverter.convert(list.toGeneric());
    }

    public void setProducts(@NonNull List<Product> list) {
        // Writes through the Property's setEntityList with a converted EntityValueList, not
        // through setDataValue as the other setters do.
        products.setEntityList(this, EntityValueList.from(ListConverter.convert(list)));
    }

    @NonNull
    public static EntityKey key(int id) {
        // Single-entry key, e.g. key(7) yields ID = 7.
        return new EntityKey().with("ID", IntValue.of(id));
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    @NonNull
    public static List<Supplier> list(@NonNull EntityValueList list) {
        return ListConverter.convert(list.toGeneric());
    }

    @Override
    public boolean isProxy() {
        return true;
    }
}
