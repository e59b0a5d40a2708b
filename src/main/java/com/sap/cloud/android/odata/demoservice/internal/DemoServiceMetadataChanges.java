/*
 * Replaces the static metadata of the ODataDemo proxies with the matching elements of a
 * CsdlDocument. merge is the entry point: it flags the document, publishes it as
 * DemoServiceMetadata.document, lets merge1 reassign the static fields and then calls
 * DemoServiceFactory.registerAll. merge1 swaps the complex type, entity types, entity sets and
 * function import first and the properties after, because every property lookup goes through a
 * type field it has just updated. property falls back to the current Property object when a name
 * is absent.
 */
package com.sap.cloud.android.odata.demoservice.internal;

import android.support.annotation.NonNull;

import com.sap.cloud.android.odata.demoservice.Address;
import com.sap.cloud.android.odata.demoservice.Category;
import com.sap.cloud.android.odata.demoservice.DemoServiceMetadata;
import com.sap.cloud.android.odata.demoservice.Product;
import com.sap.cloud.android.odata.demoservice.Supplier;
import com.sap.cloud.mobile.odata.Property;
import com.sap.cloud.mobile.odata.StructureType;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.jetbrains.annotations.NotNull;

/**
 * Merges refreshed service metadata into the generated proxies: each type, set, function and
 * property that the refreshed document defines replaces the static one of DemoServiceMetadata (an element
 * the refreshed document lacks keeps its static definition), and the proxy factories are
 * registered on the refreshed types.
 */
public abstract class DemoServiceMetadataChanges {

    /**
     * Order matters here: the two flags are set before the document is published, and registerAll
     * runs only after every static field holds its merged value. The argument must not be null.
     */
    public static void merge(@NonNull @NotNull CsdlDocument metadata) {
        metadata.setGeneratedProxies(true);
        metadata.setOpenEnumerations(true);
        // Published unconditionally, so afterwards this field can point at the refreshed metadata
        // while some type fields still hold static definitions that the refreshed document lacked.
        DemoServiceMetadata.document = metadata;
        merge1(metadata);
        DemoServiceFactory.registerAll();
    }

    private static void merge1(@NonNull @NotNull CsdlDocument metadata) {
        // Each element is looked up by its qualified name. When has reports it absent, the field
        // is left untouched rather than set to null.
        if (metadata.getComplexTypes().has("ODataDemo.Address")) {
            DemoServiceMetadata.ComplexTypes.address = metadata.getComplexType("ODataDemo.Address");
        }
        if (metadata.getEntityTypes().has("ODataDemo.Product")) {
            DemoServiceMetadata.EntityTypes.product = metadata.getEntityType("ODataDemo.Product");
        }
        if (metadata.getEntityTypes().has("ODataDemo.Category")) {
            DemoServiceMetadata.EntityTypes.category = metadata.getEntityType("ODataDemo.Category");
        }
        if (metadata.getEntityTypes().has("ODataDemo.Supplier")) {
            DemoServiceMetadata.EntityTypes.supplier = metadata.getEntityType("ODataDemo.Supplier");
        }
        // The branch is taken when the name is in either the entity-set map or the lookup-set map,
        // and both cases are then read through getEntitySet.
        if (metadata.getEntitySets().has("Products") || metadata.getLookupSets().has("Products")) {
            DemoServiceMetadata.EntitySets.products = metadata.getEntitySet("Products");
        }
        if (metadata.getEntitySets().has("Categories") || metadata.getLookupSets().has("Categories")) {
            DemoServiceMetadata.EntitySets.categories = metadata.getEntitySet("Categories");
        }
        if (metadata.getEntitySets().has("Suppliers") || metadata.getLookupSets().has("Suppliers")) {
            DemoServiceMetadata.EntitySets.suppliers = metadata.getEntitySet("Suppliers");
        }
        // The function import is found among the lookup methods and fetched with getDataMethod.
        if (metadata.getLookupMethods().has("GetProductsByRating")) {
            DemoServiceMetadata.FunctionImports.getProductsByRating = metadata.getDataMethod("GetProductsByRating");
        }
        // These reads use the type fields as updated above, so they must stay after them. Example:
        // if the refreshed Address defines Street but not ZipCode, Address.street becomes the
        // refreshed property while Address.zipCode keeps its previous object.
        Address.street = property(DemoServiceMetadata.ComplexTypes.address, "Street", Address.street);
        Address.city = property(DemoServiceMetadata.ComplexTypes.address, "City", Address.city);
        Address.state = property(DemoServiceMetadata.ComplexTypes.address, "State", Address.state);
        Address.zipCode = property(DemoServiceMetadata.ComplexTypes.address, "ZipCode", Address.zipCode);
        Address.country = property(DemoServiceMetadata.ComplexTypes.address, "Country", Address.country);
        Product.id = property(DemoServiceMetadata.EntityTypes.product, "ID", Product.id);
        Product.name = property(DemoServiceMetadata.EntityTypes.product, "Name", Product.name);
        Product.description = property(DemoServiceMetadata.EntityTypes.product, "Description", Product.description);
        Product.releaseDate = property(DemoServiceMetadata.EntityTypes.product, "ReleaseDate", Product.releaseDate);
        Product.discontinuedDate = property(DemoServiceMetadata.EntityTypes.product, "DiscontinuedDate", Product.discontinuedDate);
        Product.rating = property(DemoServiceMetadata.EntityTypes.product, "Rating", Product.rating);
        Product.price = property(DemoServiceMetadata.EntityTypes.product, "Price", Product.price);
        // Navigation properties such as Category and Supplier pass through the same property-map
        // check as plain ones.
        Product.category = property(DemoServiceMetadata.EntityTypes.product, "Category", Product.category);
        Product.supplier = property(DemoServiceMetadata.EntityTypes.product, "Supplier", Product.supplier);
        Category.id = property(DemoServiceMetadata.EntityTypes.category, "ID", Category.id);
        Category.name = property(DemoServiceMetadata.EntityTypes.category, "Name", Category.name);
        Category.products = property(DemoServiceMetadata.EntityTypes.category, "Products", Category.products);
        Supplier.id = property(DemoServiceMetadata.EntityTypes.supplier, "ID", Supplier.id);
        Supplier.name = property(DemoServiceMetadata.EntityTypes.supplier, "Name", Supplier.name);
        Supplier.address = property(DemoServiceMetadata.EntityTypes.supplier, "Address", Supplier.address);
        Supplier.concurrency = property(DemoServiceMetadata.EntityTypes.supplier, "Concurrency", Supplier.concurrency);
        Supplier.products = property(DemoServiceMetadata.EntityTypes.supplier, "Products", Supplier.products);
    }

    /**
     * Returns the named property of type when its property map contains the name, otherwise old. A
     * non-null old therefore guarantees a non-null result.
     */
    @NonNull
    @NotNull
    private static Property property(@NonNull @NotNull StructureType type, @NonNull @NotNull String name, @NonNull @NotNull Property old) {
        return type.getPropertyMap().has(name) ? type.getProperty(name) : old;
    }
}
