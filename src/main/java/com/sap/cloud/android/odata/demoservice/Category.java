package com.sap.cloud.android.odata.demoservice;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sap.cloud.android.odata.demoservice.internal.Any_as_com_sap_cloud_android_odata_demoservice_Category;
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

import org.jetbrains.annotations.NotNull;

/**
 * A Category is a persisted instance of com.sap.cloud.android.odata.demoservice.Category.
 *
 */
@SuppressWarnings("unused")
public class Category extends EntityValue implements Parcelable  {

    /**
     * A never {@code null} reference to the property metadata for a Category's ID property.
     */
    @NonNull @NotNull public static volatile Property id = DemoServiceMetadata.EntityTypes.category.getProperty("ID");

    /**
     * A never {@code null} reference to the property metadata for a Category's Name property.
     */
    @NonNull @NotNull public static volatile Property name = DemoServiceMetadata.EntityTypes.category.getProperty("Name");

    /**
     * A never {@code null} reference to the property metadata for a Category's Products property.
     */
    @NonNull @NotNull public static volatile Property products = DemoServiceMetadata.EntityTypes.category.getProperty("Products");

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel, so the flags are 0.
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole entity travels as a single JSON string. createFromParcel must read back
        // exactly one string in the same order.
        dest.writeString(ToJSON.entity(this, 32));
    }

    /**
     * A never {@code null} reference to an object that generates instances of {@link Category} from a {@link Parcel}.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public Category createFromParcel(Parcel source) {
            // Reconstruction uses a new DemoService over a JsonEntityProvider built from the
            // static metadata document, not the provider set up in SAPServiceManager.
            JsonEntityProvider provider = JsonEntityProvider.withMetadata(DemoServiceMetadata.document);
            DemoService service = new DemoService(provider);
            DataQuery query = FromJSON.entity(source.readString());
            // The entity set and type must be set before executing, so the JSON is read as a
            // Category from the categories set.
            query.setEntitySet(DemoServiceMetadata.EntitySets.categories);
            query.setEntityType(DemoServiceMetadata.EntityTypes.category);
            // The cast fails with ClassCastException if the parsed entity is not a Category.
            return (Category)service.executeQuery(query).getRequiredEntity();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Category[] newArray(int size) {
            // Elements start as null, as the Parcelable.Creator contract expects.
            return new Category[size];
        }
    };

    /**
     * Constructs a new proxy instance of the Category type.
     */
    public Category() {
        this(true);
    }

    /**
     * Constructs a new instance of the Category type. The {@code isProxy} parameter should always be {@code
     * true}; the parameter is needed to resolve an ambiguity between this constructor and an inherited one.
     *
     * @param isProxy Always pass {@code true}.
     */
    public Category(boolean isProxy) {
        super(isProxy, DemoServiceMetadata.EntityTypes.category);
    }

    /**
     * Returns a deep copy of this entity value.
     *
     * @return A deep copy of this entity value.
     */
    @NonNull @NotNull
    public Category copy() {
        return Any_as_com_sap_cloud_android_odata_demoservice_Category.cast(copyEntity());
    }

    /**
     * Returns the value of this entity value's ID property.
     *
     * @return The value of this entity value's ID property.
     */
    public int getId() {
        // Returns a primitive int, so the ID has no null form, unlike Name.
        return IntValue.unwrap(getDataValue(id));
    }

    /**
     * Returns the value of this entity value's Name property.
     *
     * @return The value of this entity value's Name property; may be {@code null}.
     */
    @Nullable @org.jetbrains.annotations.Nullable
    public String getName() {
        return StringValue.toNullable(getDataValue(name));
    }

    /**
     * Returns a copy of this entity value's immediately previous state.
     *
     * @return A copy of this entity value's immediately previous state.
     */
    @NonNull @NotNull
    public Category getOld() {
        return Any_as_com_sap_cloud_android_odata_demoservice_Category.cast(getOldEntity());
    }

    /**
     * Returns this entity value's Products navigation property.
     *
     * @return This entity value's Products navigation property.
     */
    @NonNull @NotNull
    public List<Product> getProducts() {
        // The navigation value is cast to an entity list and converted to List<Product>. Replace
        // it with setProducts, not by changing this result.
        return ListConverter.convert(EntityValueList.castRequired(getDataValue(products)).toGeneric());
    }

    /**
     * Returns the key value for the given ID.
     *
     * @param id The value of the ID property.
     * @return Returns the key value for the given ID.
     */
    @NonNull @NotNull
    public static EntityKey key(int id) {
        // Builds a single-part key on "ID". For example, key(7) identifies the category whose ID
        // is 7. The literal must stay in step with the id property name.
        return new EntityKey().with("ID", IntValue.of(id));
    }

    /**
     * Returns the list of entity values represented by the argument.
     *
     * @param list The entity value list in which the returned values are contained.
     * @return The list of entity values represented by the argument.
     */
    @NonNull @NotNull
    public static List<Category> list(@NonNull @NotNull EntityValueList list) {
        // Converts the generic list element by element. Every entry is expected to be a Category.
        return ListConverter.convert(list.toGeneric());
    }

    /**
     * Sets the value of this entity value's ID property.
     *
     * @param value The value to be assigned.
     */
    public void setId(int value) {
        // ID is the key property matched by key(int). Changing it changes which entity this value
        // identifies.
        setDataValue(id, IntValue.of(value));
    }

    /**
     * Sets the value of this entity value's Name property.
     *
     * @param value The value to be assigned, which may be {@code null}.
     */
    public void setName(@Nullable @org.jetbrains.annotations.Nullable String value) {
        setDataValue(name, StringValue.ofNullable(value));
    }

    /**
     * Sets this entity value's Products navigation property.
     *
     * @param value Must not be {@code null}.
     */
    public void setProducts(@NonNull @NotNull List<Product> value) {
        // Unlike the scalar setters, the list is set through the Property's setEntityList rather
        // than setDataValue.
        products.setEntityList(this, EntityValueList.from(ListConverter.convert(value)));
    }

    /**
     * Returns {@code true}, since this object is a proxy (an instance of a generated subclass).
     *
     * @return {@code true}.
     */
    @Override
    public boolean isProxy() {
        // Always true, matching the constructors, which always pass true.
        return true;
    }
}
