/*
 * Pairs each type described by ESPMContainerMetadata with a factory object that builds new
 * instances of its class. registerAll makes eleven registrations, one complex type and ten entity
 * types, and only then calls ESPMContainerStaticResolver.resolve. The nested factories keep no
 * state, and each create call returns a new object, constructed with false, as Object.
 */
package com.sap.cloud.android.odata.espmcontainer.internal;

import android.support.annotation.NonNull;

import com.sap.cloud.android.odata.espmcontainer.Address;
import com.sap.cloud.android.odata.espmcontainer.Customer;
import com.sap.cloud.android.odata.espmcontainer.ESPMContainerMetadata;
import com.sap.cloud.android.odata.espmcontainer.Product;
import com.sap.cloud.android.odata.espmcontainer.ProductCategory;
import com.sap.cloud.android.odata.espmcontainer.ProductText;
import com.sap.cloud.android.odata.espmcontainer.PurchaseOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.PurchaseOrderItem;
import com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.SalesOrderItem;
import com.sap.cloud.android.odata.espmcontainer.Stock;
import com.sap.cloud.android.odata.espmcontainer.Supplier;
import com.sap.cloud.mobile.odata.core.ObjectFactory;

import org.jetbrains.annotations.NotNull;

/** Object factory */
public abstract class ESPMContainerFactory {
    /** Register all object factories */
    public static void registerAll() {
        // Address is the only type registered under ComplexTypes; the ten registrations that
        // follow all go under EntityTypes.
        ESPMContainerMetadata.ComplexTypes.address.registerFactory(new CreateAddress());
        ESPMContainerMetadata.EntityTypes.customer.registerFactory(new CreateCustomer());
        ESPMContainerMetadata.EntityTypes.product.registerFactory(new CreateProduct());
        ESPMContainerMetadata.EntityTypes.productCategory.registerFactory(new CreateProductCategory());
        ESPMContainerMetadata.EntityTypes.productText.registerFactory(new CreateProductText());
        ESPMContainerMetadata.EntityTypes.purchaseOrderHeader.registerFactory(new CreatePurchaseOrderHeader());
        ESPMContainerMetadata.EntityTypes.purchaseOrderItem.registerFactory(new CreatePurchaseOrderItem());
        ESPMContainerMetadata.EntityTypes.salesOrderHeader.registerFactory(new CreateSalesOrderHeader());
        ESPMContainerMetadata.EntityTypes.salesOrderItem.registerFactory(new CreateSalesOrderItem());
        ESPMContainerMetadata.EntityTypes.stock.registerFactory(new CreateStock());
        ESPMContainerMetadata.EntityTypes.supplier.registerFactory(new CreateSupplier());

        // The resolver runs only after all eleven factories are registered; calling registerAll
        // again builds new factory objects and resolves once more.
        ESPMContainerStaticResolver.resolve();
    }

    /**
     * Each create call returns a new Address built with false; the factory has no fields, so one
     * instance can serve any number of calls.
     */
    public static class CreateAddress extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new Address(false);
        }
    }

    /**
     * Returns a new Customer on each call, typed as Object, so the caller must cast it, for
     * example with the Customer cast helper in this package.
     */
    public static class CreateCustomer extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new Customer(false);
        }
    }

    /**
     * Builds a new Product with false on each call; no instance is cached or reused.
     */
    public static class CreateProduct extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new Product(false);
        }
    }

    /**
     * Follows the same pattern for ProductCategory: a new object on each call, constructed with
     * false.
     */
    public static class CreateProductCategory extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new ProductCategory(false);
        }
    }

    /**
     * Produces a new ProductText on each create call; the return type is Object, so the caller has
     * to narrow it.
     */
    public static class CreateProductText extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new ProductText(false);
        }
    }

    /**
     * Returns a new PurchaseOrderHeader on every call, built with false like the other factories
     * here.
     */
    public static class CreatePurchaseOrderHeader extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new PurchaseOrderHeader(false);
        }
    }

    /**
     * Creates a new PurchaseOrderItem on each call and is registered against purchaseOrderItem in
     * registerAll.
     */
    public static class CreatePurchaseOrderItem extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new PurchaseOrderItem(false);
        }
    }

    /**
     * Creates a new SalesOrderHeader on each call and is registered against salesOrderHeader in
     * registerAll.
     */
    public static class CreateSalesOrderHeader extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new SalesOrderHeader(false);
        }
    }

    /**
     * Returns a new SalesOrderItem, built with false, for each create call.
     */
    public static class CreateSalesOrderItem extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new SalesOrderItem(false);
        }
    }

    /**
     * Returns a new Stock, built with false, for each create call.
     */
    public static class CreateStock extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new Stock(false);
        }
    }

    /**
     * This is the last factory registered before the resolver runs; it returns a new Supplier
     * built with false.
     */
    public static class CreateSupplier extends ObjectFactory {
        @NonNull
        @NotNull
        @Override
        public Object create() {
            return new Supplier(false);
        }
    }

}
