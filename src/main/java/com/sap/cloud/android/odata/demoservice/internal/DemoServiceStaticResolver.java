/*
 * Forces the ODataDemo proxy metadata to be resolved by reading each static field once. resolve is
 * the public entry and only calls resolve1. Every value is handed to Ignore.valueOf_any and not
 * stored, so only the act of reading matters.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import com.sap.cloud.android.odata.demoservice.Address;
import com.sap.cloud.android.odata.demoservice.Category;
import com.sap.cloud.android.odata.demoservice.DemoServiceMetadata;
import com.sap.cloud.android.odata.demoservice.Product;
import com.sap.cloud.android.odata.demoservice.Supplier;
import com.sap.cloud.mobile.odata.core.Ignore;

/*
 * GENERATED STATIC METADATA RESOLVER
 * References every metadata element of the service model once so that it is resolved statically.
 */
public abstract class DemoServiceStaticResolver {

    public static void resolve() {
        resolve1();
    }

    /**
     * Reads every static metadata field once, which runs the static initializer of each nested
     * group of DemoServiceMetadata and of each proxy class.
     */
    private static void resolve1() {
        // The eight metadata fields come first, then the properties, the same grouping
        // DemoServiceMetadataChanges.merge1 uses. These eight plus the 22 property fields below
        // are exactly the 30 fields merge1 can reassign.
        Ignore.valueOf_any(DemoServiceMetadata.ComplexTypes.address);
        Ignore.valueOf_any(DemoServiceMetadata.EntityTypes.product);
        Ignore.valueOf_any(DemoServiceMetadata.EntityTypes.category);
        Ignore.valueOf_any(DemoServiceMetadata.EntityTypes.supplier);
        Ignore.valueOf_any(DemoServiceMetadata.EntitySets.products);
        Ignore.valueOf_any(DemoServiceMetadata.EntitySets.categories);
        Ignore.valueOf_any(DemoServiceMetadata.EntitySets.suppliers);
        Ignore.valueOf_any(DemoServiceMetadata.FunctionImports.getProductsByRating);
        // Properties are read class by class: Address 5, Product 9, Category 3 and Supplier 5. A
        // property added to a proxy class needs its own line here to be read as well.
        Ignore.valueOf_any(Address.street);
        Ignore.valueOf_any(Address.city);
        Ignore.valueOf_any(Address.state);
        Ignore.valueOf_any(Address.zipCode);
        Ignore.valueOf_any(Address.country);
        Ignore.valueOf_any(Product.id);
        Ignore.valueOf_any(Product.name);
        Ignore.valueOf_any(Product.description);
        Ignore.valueOf_any(Product.releaseDate);
        Ignore.valueOf_any(Product.discontinuedDate);
        Ignore.valueOf_any(Product.rating);
        Ignore.valueOf_any(Product.price);
        Ignore.valueOf_any(Product.category);
        Ignore.valueOf_any(Product.supplier);
        Ignore.valueOf_any(Category.id);
        Ignore.valueOf_any(Category.name);
        Ignore.valueOf_any(Category.products);
        Ignore.valueOf_any(Supplier.id);
        Ignore.valueOf_any(Supplier.name);
        Ignore.valueOf_any(Supplier.address);
        Ignore.valueOf_any(Supplier.concurrency);
        Ignore.valueOf_any(Supplier.products);
    }
}
