/*
 * Registers an object factory with the metadata for each of the four generated types. Each
 * factory's create method returns a new instance of the matching class, built with initDefaults
 * false so that default values are not filled in. registerAll must run before these types are
 * created through their metadata.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.NonNull;

import com.sap.cloud.android.odata.demoservice.Address;
import com.sap.cloud.android.odata.demoservice.Category;
import com.sap.cloud.android.odata.demoservice.DemoServiceMetadata;
import com.sap.cloud.android.odata.demoservice.Product;
import com.sap.cloud.android.odata.demoservice.Supplier;
import com.sap.cloud.mobile.odata.core.ObjectFactory;

public abstract class DemoServiceFactory
{
    /**
     * Registers all four factories, then calls DemoServiceStaticResolver.resolve, so resolve runs
     * only after every factory is in place.
     */
    public static void registerAll()
    {
        DemoServiceMetadata.ComplexTypes.address.registerFactory(new CreateAddress());
        DemoServiceMetadata.EntityTypes.category.registerFactory(new CreateCategory());
        DemoServiceMetadata.EntityTypes.product.registerFactory(new CreateProduct());
        DemoServiceMetadata.EntityTypes.supplier.registerFactory(new CreateSupplier());

        DemoServiceStaticResolver.resolve();
    }

    public static class CreateAddress extends ObjectFactory
    {
        @Override
        @NonNull
        @SuppressWarnings("deprecation")
        public Object create()
        {
            // false skips default initialization, unlike the no-argument constructors, which pass
            // true.
            return new Address(false);
        }
    }

    public static class CreateCategory extends ObjectFactory
    {
        @Override
        @NonNull
        @SuppressWarnings("deprecation")
        public Object create()
        {
            return new Category(false);
        }
    }

    public static class CreateProduct extends ObjectFactory
    {
        @Override
        @NonNull
        @SuppressWarnings("deprecation")
        public Object create()
        {
            return new Product(false);
        }
    }

    public static class CreateSupplier extends ObjectFactory
    {
        @Override
        @NonNull
        @SuppressWarnings("deprecation")
        public Object create()
        {
            return new Supplier(false);
        }
    }
}
