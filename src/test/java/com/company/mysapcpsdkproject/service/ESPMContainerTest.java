/*
 * Drives the ESPM proxy against the local sample server opened in start. It covers filtered,
 * ordered, paged and expanded reads, and navigation from an entity already loaded. It creates,
 * updates and deletes customers straight through the proxy's data provider. It also runs the
 * function imports that add, change and reset sales and purchase orders.
 */
package com.company.mysapcpsdkproject.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.android.odata.espmcontainer.Customer;
import com.sap.cloud.android.odata.espmcontainer.ESPMContainer;
import com.sap.cloud.android.odata.espmcontainer.ESPMContainerMetadata;
import com.sap.cloud.android.odata.espmcontainer.Product;
import com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader;
import com.sap.cloud.android.odata.espmcontainer.Supplier;
import com.sap.cloud.mobile.odata.DataQuery;
import com.sap.cloud.mobile.odata.DecimalValue;
import com.sap.cloud.mobile.odata.LocalDateTime;
import com.sap.cloud.mobile.odata.RequestOptions;
import com.sap.cloud.mobile.odata.SortOrder;
import com.sap.cloud.mobile.odata.StringValue;
import com.sap.cloud.mobile.odata.http.HttpHeaders;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;

/**
 * The ESPM service through its proxy against the stand-in: reads with query options, one entity by
 * key, a customer created, changed and deleted, and the sample-data function imports.
 */
@RunWith(RobolectricTestRunner.class)
public class ESPMContainerTest {

    private ODataTestSupport support;
    private ESPMContainer espm;

    @Before
    public void start() throws Exception {
        support = new ODataTestSupport();
        espm = support.open().getESPMContainer();
    }

    @After
    public void stop() {
        support.stop();
    }

    @Test
    public void listsAndFiltersEntitiesAndReadsOneByKey() {
        // Price is a decimal property, so the bound is wrapped as a DecimalValue; descending order
        // puts the dearest product at index 0.
        List<Product> expensive = espm.getProducts(new DataQuery()
                .filter(Product.price.greaterThan(DecimalValue.of(new BigDecimal("100"))))
                .orderBy(Product.price, SortOrder.DESCENDING));
        assertEquals(2, expensive.size());
        assertEquals("Travel Bag", expensive.get(0).getName());

        List<Customer> customers = espm.getCustomers(new DataQuery().filter(Customer.country.equal(StringValue.of("NG"))));
        assertEquals(1, customers.size());
        assertEquals("Okafor", customers.get(0).getLastName());

        // Only the two selected properties are asked for, and skip 1 with top 1 returns just the
        // second supplier.
        List<Supplier> suppliers = espm.getSuppliers(new DataQuery().select(Supplier.supplierID, Supplier.supplierName).top(1).skip(1));
        assertEquals("Desert Travel Goods", suppliers.get(0).getSupplierName());

        List<SalesOrderHeader> orders = espm.getSalesOrderHeaders(new DataQuery().expand(SalesOrderHeader.items).orderBy(SalesOrderHeader.salesOrderID));
        assertEquals(2, orders.size());
        assertEquals(2, orders.get(0).getItems().size());
        assertEquals("P002", orders.get(0).getItems().get(1).getProductID());
        // The order comes from a customer's expanded salesOrders; loading its items property must
        // give the same second item as the expansion above.
        SalesOrderHeader order = espm.getCustomer(new DataQuery().withKey(Customer.key("C001")).expand(Customer.salesOrders)).getSalesOrders().get(0);
        assertEquals("P002", espm.getSalesOrderItems(new DataQuery().load(order).property(SalesOrderHeader.items)).get(1).getProductID());

        assertEquals("Travel Bag", espm.getProduct(new DataQuery().withKey(Product.key("P003"))).getName());
    }

    @Test
    public void createsUpdatesAndDeletesACustomer() {
        Customer customer = new Customer();
        customer.setCustomerID("C100");
        customer.setFirstName("Omar");
        customer.setLastName("Ali");
        customer.setDateOfBirth(LocalDateTime.of(1985, 5, 1, 0, 0, 0));
        customer.setCity("Madinah");
        // Ties the new customer to the customers entity set before it is created.
        customer.inSet(ESPMContainerMetadata.EntitySets.customers);
        // Provider calls run with no extra headers and no request options.
        espm.getProvider().createEntity(customer, HttpHeaders.empty, RequestOptions.none);
        // One key query is reused for each read-back of the new customer.
        DataQuery byKey = new DataQuery().withKey(Customer.key("C100"));
        assertEquals("Madinah", espm.getCustomer(byKey).getCity());

        customer.setCity("Riyadh");
        espm.getProvider().updateEntity(customer, HttpHeaders.empty, RequestOptions.none);
        assertEquals("Riyadh", espm.getCustomer(byKey).getCity());

        espm.getProvider().deleteEntity(customer, HttpHeaders.empty, RequestOptions.none);
        // After the delete, the count is back to the three customers the seed is expected to hold.
        assertEquals(3, espm.getCustomers().size());

        // An entity read from the service is updated and deleted the same way as one built
        // locally, which leaves two customers.
        Customer read = espm.getCustomer(new DataQuery().withKey(Customer.key("C001")));
        read.setCity("Makkah");
        espm.getProvider().updateEntity(read, HttpHeaders.empty, RequestOptions.none);
        assertEquals("Makkah", espm.getCustomer(new DataQuery().withKey(Customer.key("C001"))).getCity());
        espm.getProvider().deleteEntity(read, HttpHeaders.empty, RequestOptions.none);
        assertEquals(2, espm.getCustomers().size());

        // Created without inSet; the test expects the create to succeed anyway.
        Customer unset = new Customer();
        unset.setCustomerID("C101");
        unset.setLastName("Saleh");
        unset.setDateOfBirth(LocalDateTime.of(1990, 1, 1, 0, 0, 0));
        espm.getProvider().createEntity(unset, HttpHeaders.empty, RequestOptions.none);
        assertEquals("Saleh", espm.getCustomer(new DataQuery().withKey(Customer.key("C101"))).getLastName());

        // Two independent copies of the same customer each change a different property. The
        // assertions below expect every update to keep the other updates' values, so copyB's write
        // must not undo copyA's house number.
        Customer copyA = espm.getCustomer(new DataQuery().withKey(Customer.key("C101")));
        Customer copyB = espm.getCustomer(new DataQuery().withKey(Customer.key("C101")));
        copyA.setHouseNumber("9");
        espm.getProvider().updateEntity(copyA, HttpHeaders.empty, RequestOptions.none);
        copyB.setEmailAddress("saleh@example.com");
        espm.getProvider().updateEntity(copyB, HttpHeaders.empty, RequestOptions.none);
        // The original local object, still holding its creation values, changes only the city.
        unset.setCity("Taif");
        espm.getProvider().updateEntity(unset, HttpHeaders.empty, RequestOptions.none);
        Customer both = espm.getCustomer(new DataQuery().withKey(Customer.key("C101")));
        assertEquals("9", both.getHouseNumber());
        assertEquals("saleh@example.com", both.getEmailAddress());
        assertEquals("Taif", both.getCity());
    }

    @Test
    public void sampleDataFunctionsChangeTheHeldOrders() {
        // Generating sales orders is expected to take the count from two to five.
        assertTrue(espm.generateSampleSalesOrders());
        assertEquals(5, espm.getSalesOrderHeaders().size());
        assertTrue(espm.generateSamplePurchaseOrders());
        assertEquals(3, espm.getPurchaseOrderHeaders().size());

        // Status code C is expected to read back as Completed.
        assertTrue(espm.updateSalesOrderStatus("500000001", "C"));
        assertEquals("Completed", espm.getSalesOrderHeader(new DataQuery().withKey(SalesOrderHeader.key("500000001"))).getLifeCycleStatusName());

        // Reset restores both the order count and the first order's status.
        assertTrue(espm.resetSampleData());
        assertEquals(2, espm.getSalesOrderHeaders().size());
        assertEquals("New", espm.getSalesOrderHeader(new DataQuery().withKey(SalesOrderHeader.key("500000001"))).getLifeCycleStatusName());
    }
}
