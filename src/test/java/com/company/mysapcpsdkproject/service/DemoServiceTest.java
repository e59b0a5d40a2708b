/*
 * Reads the demo service through its proxy after ODataTestSupport has opened the store: category
 * lists with and without expanded products, the product-by-rating function, a key lookup and the
 * suppliers' address city. It then refreshes the metadata, after which reads must still work.
 */
package com.company.mysapcpsdkproject.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.sap.cloud.android.odata.demoservice.Category;
import com.sap.cloud.android.odata.demoservice.DemoService;
import com.sap.cloud.android.odata.demoservice.DemoServiceMetadata;
import com.sap.cloud.android.odata.demoservice.Product;
import com.sap.cloud.android.odata.demoservice.Supplier;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.csdl.CsdlDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.util.List;

/**
 * The demo service through its proxy against the stand-in: categories with their products,
 * products by rating, suppliers with their address, and refreshed metadata merged into the proxies.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoServiceTest {

    private ODataTestSupport support;
    private DemoService demo;

    @Before
    public void start() throws Exception {
        support = new ODataTestSupport();
        demo = support.open().getDemoService();
    }

    @After
    public void stop() {
        support.stop();
    }

    @Test
    public void readsCategoriesProductsAndSuppliers() {
        // Expanding brings each category's products in the same response, and ordering by id keeps
        // index 1 the same category on every run.
        List<Category> categories = demo.getCategories(new DataQuery().expand(Category.products).orderBy(Category.id));
        assertEquals("Beverages", categories.get(1).getName());
        assertEquals(3, categories.get(1).getProducts().size());
        // Loading the products property of that category reaches the same set a second way, so its
        // count must match the expanded one.
        assertEquals(3, demo.getProducts(new DataQuery().load(categories.get(1)).property(Category.products)).size());

        List<Product> rated = demo.getProductsByRating(4);
        assertEquals(1, rated.size());
        assertEquals("Bread", rated.get(0).getName());
        // Lowering the rating argument from 4 to 3 widens the result from one product to four.
        assertEquals(4, demo.getProductsByRating(3).size());
        assertEquals(BigInteger.valueOf(21), demo.getProduct(new DataQuery().withKey(Product.key(2))).getPrice());

        List<Supplier> suppliers = demo.getSuppliers();
        assertEquals("Redmond", suppliers.get(1).getAddress().getCity());
    }

    @Test
    public void refreshMetadataMergesTheServiceDocument() {
        CsdlDocument before = demo.getMetadata();
        demo.refreshMetadata();
        // Refresh swaps in a new document, and the proxy and the generated metadata class both
        // point at that same instance.
        assertNotSame(before, demo.getMetadata());
        assertSame(demo.getMetadata(), DemoServiceMetadata.document);
        assertEquals(5, demo.getProducts().size());
        assertEquals("Tokyo Traders", demo.getProduct(new DataQuery().withKey(Product.key(4)).expand(Product.supplier)).getSupplier().getName());
    }
}
