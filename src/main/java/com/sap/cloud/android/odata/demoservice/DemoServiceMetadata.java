/*
 * Holds the parsed service description and named handles into it, which DemoService uses to build
 * queries and invoke functions. The document is resolved once, when the class is initialized,
 * after the generated factories are registered. The nested holders look up entity sets, the
 * function import, entity types and the complex type by name in the same parsed document.
 */
package com.sap.cloud.android.odata.demoservice;

import android.support.annotation.NonNull;

import com.sap.cloud.android.odata.demoservice.internal.DemoServiceFactory;
import com.sap.cloud.android.odata.demoservice.internal.DemoServiceMetadataParser;
import com.sap.cloud.mobile.odata.ComplexType;
import com.sap.cloud.mobile.odata.DataMethod;
import com.sap.cloud.mobile.odata.EntitySet;
import com.sap.cloud.mobile.odata.EntityType;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.jetbrains.annotations.NotNull;

public abstract class DemoServiceMetadata {
    /**
     * The field is volatile and not final, so it can be replaced and other threads see the new
     * reference. DemoService's constructor reads it to configure each provider.
     */
    @NotNull @NonNull public static volatile CsdlDocument document = resolve();

    @NotNull @NonNull
    private static CsdlDocument resolve() {
        // The factories are registered first, so they are in place before the parsed document is
        // flagged and returned.
        DemoServiceFactory.registerAll();
        CsdlDocument document = DemoServiceMetadataParser.parsed;
        document.setGeneratedProxies(true);
        document.setOpenEnumerations(true);
        return document;
    }

    public abstract static class EntitySets {
        @NotNull @NonNull
        public static volatile EntitySet
            categories = DemoServiceMetadataParser.parsed.getEntitySet("Categories"),
            products = DemoServiceMetadataParser.parsed.getEntitySet("Products"),
            suppliers = DemoServiceMetadataParser.parsed.getEntitySet("Suppliers");
    }

    public abstract static class FunctionImports {
        @NotNull @NonNull
        public static volatile DataMethod
            getProductsByRating = DemoServiceMetadataParser.parsed.getDataMethod("GetProductsByRating");
    }

    public abstract static class EntityTypes {
        /**
         * Entity and complex types are looked up by namespace-qualified name, while entity sets
         * and the function import use bare names.
         */
        @NotNull @NonNull
        public static volatile EntityType
            category = DemoServiceMetadataParser.parsed.getEntityType("ODataDemo.Category"),
            product = DemoServiceMetadataParser.parsed.getEntityType("ODataDemo.Product"),
            supplier = DemoServiceMetadataParser.parsed.getEntityType("ODataDemo.Supplier");
    }

    public abstract static class ComplexTypes {
        @NotNull @NonNull
        public static volatile ComplexType address = DemoServiceMetadataParser.parsed.getComplexType("ODataDemo.Address");
    }
}
