/*
 * Typed wrapper over a generic EntityValue for the product entity type. Each getter or setter
 * reads or writes one slot through a static Property handle, converting between Java types and the
 * library's value wrappers. Parcelable support sends the entity as a single JSON string. CREATOR
 * turns that string back into a Product by running it as a query against a service built from the
 * metadata document. The Property fields are looked up from DemoServiceMetadata when the class is
 * initialized, so that metadata must be available before the class is first used.
 */
package com.sap.cloud.android.odata.demoservice;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.internal.Any_asNullable_com_sap_cloud_android_odata_demoservice_Category;
import com.sap.cloud.android.odata.demoservice.internal.Any_asNullable_com_sap_cloud_android_odata_demoservice_Supplier;
import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Product;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.EntityKey;
import com.sap.cloud.mobile.odata.EntityValue;
import com.sap.cloud.mobile.odata.EntityValueList;
import com.sap.cloud.mobile.odata.FromJSON;
import com.sap.cloud.mobile.odata.IntValue;
import com.sap.cloud.mobile.odata.IntegerValue;
import com.sap.cloud.mobile.odata.JsonEntityProvider;
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.ToJSON;
import com.sap.cloud.mobile.odata.core.ListConverter;

import java.math.BigInteger;
import java.util.List;

public class Product extends EntityValue implements Parcelable {

    /**
     * Rebuilds a Product from the one JSON string written by writeToParcel, so the two must stay
     * in step. Each call builds a new DemoService over a JsonEntityProvider. The query is bound to
     * the products set and the product type so the JSON is read as a product. getRequiredEntity
     * requires the result to hold an entity.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel parcel) {
            // Create service proxy
            JsonEntityProvider provider = JsonEntityProvider.withMetadata(DemoServiceMetadata.document);
            DemoService service = new DemoService(provider);
            // Parse product JSON and execute query
            String productJson = parcel.readString();
            DataQuery query = FromJSON.entity(productJson);
            query.setEntitySet(DemoServiceMetadata.EntitySets.products);
            query.setEntityType(DemoServiceMetadata.EntityTypes.product);
            // The downcast throws ClassCastException if the returned entity is not a Product.
            return (Product) service.executeQuery(query).getRequiredEntity();
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Property handles shared by every instance, resolved by their metadata names; every accessor
     * below goes through one of them.
     */
    @SuppressWarnings("WeakerAccess")
    public static volatile Property id = DemoServiceMetadata.EntityTypes.product.getProperty("ID");
    public static volatile Property name = DemoServiceMetadata.EntityTypes.product.getProperty("Name");
    public static volatile Property description = DemoServiceMetadata.EntityTypes.product.getProperty("Description");
    public static volatile Property releaseDate = DemoServiceMetadata.EntityTypes.product.getProperty("ReleaseDate");
    public static volatile Property discontinuedDate = DemoServiceMetadata.EntityTypes.product.getProperty("DiscontinuedDate");
    public static volatile Property rating = DemoServiceMetadata.EntityTypes.product.getProperty("Rating");
    public static volatile Property price = DemoServiceMetadata.EntityTypes.product.getProperty("Price");
    public static volatile Property category = DemoServiceMetadata.EntityTypes.product.getProperty("Category");
    public static volatile Property supplier = DemoServiceMetadata.EntityTypes.product.getProperty("Supplier");

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialize product as JSON
        String productJson = ToJSON.entity(this, 32);
        parcel.writeString(productJson);
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public Product copy() {
        // copyEntity returns an untyped value; cast throws CastException if it is not a Product.
        return Any_as_com_sap_cloud_android_odata_demoservice_Product.cast(copyEntity());
    }

    @SuppressWarnings("ConstantConditions")
    @NonNull
    public Product getOld() {
        // If getOldEntity yields null, cast throws CastException instead of returning null,
        // because instanceof is false for null.
        return Any_as_com_sap_cloud_android_odata_demoservice_Product.cast(getOldEntity());
    }

    /**
     * Delegates with initDefaults true; the registered factory in DemoServiceFactory uses false
     * instead.
     */
    public Product() {
        this(true);
    }

    public Product(boolean initDefaults) {
        super(initDefaults, DemoServiceMetadata.EntityTypes.product);
    }

    public int getId() {
        // unwrap turns the stored value into a primitive int.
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

    @Nullable
    public String getDescription() {
        return StringValue.toNullable(getDataValue(description));
    }

    public void setDescription(@Nullable String value) {
        setDataValue(description, StringValue.ofNullable(value));
    }

    @NonNull
    public LocalDateTime getReleaseDate() {
        // Release date is required, so castRequired is used; the discontinued date below uses
        // castOptional and may return null.
        return LocalDateTime.castRequired(getDataValue(releaseDate));
    }

    public void setReleaseDate(@NonNull LocalDateTime value) {
        setDataValue(releaseDate, value);
    }

    @Nullable
    public LocalDateTime getDiscontinuedDate() {
        return LocalDateTime.castOptional(getDataValue(discontinuedDate));
    }

    public void setDiscontinuedDate(@Nullable LocalDateTime value) {
        setDataValue(discontinuedDate, value);
    }

    public int getRating() {
        return IntValue.unwrap(getDataValue(rating));
    }

    public void setRating(int value) {
        setDataValue(rating, IntValue.of(value));
    }

    @NonNull
    public BigInteger getPrice() {
        // The price is stored as an IntegerValue and exposed as an unbounded BigInteger, so it
        // cannot overflow.
        return IntegerValue.unwrap(getDataValue(price));
    }

    public void setPrice(@NonNull BigInteger value) {
        setDataValue(price, IntegerValue.of(value));
    }

    @Nullable
    public Category getCategory() {
        // Returns null when the category slot is null; a value of another type raises
        // CastException.
        return Any_asNullable_com_sap_cloud_android_odata_demoservice_Category.cast(getDataValue(category));
    }

    public void setCategory(@Nullable Category value) {
        setDataValue(category, value);
    }

    @Nullable
    public Supplier getSupplier() {
        return Any_asNullable_com_sap_cloud_android_odata_demoservice_Supplier.cast(getDataValue(supplier));
    }

    public void setSupplier(@Nullable Supplier value) {
        setDataValue(supplier, value);
    }

    @NonNull
    public static EntityKey key(int id) {
        // Builds a key with a single ID entry, e.g. key(5) yields ID = 5.
        return new EntityKey().with("ID", IntValue.of(id));
    }

    @SuppressWarnings({"unchecked", "WeakerAccess"})
    @NonNull
    public static List<Product> list(@NonNull EntityValueList list) {
        // Unchecked conversion of the generic list; every element is expected to be a Product.
        return ListConverter.convert(list.toGeneric());
    }

    @Override
    public boolean isProxy() {
        return true;
    }
}
