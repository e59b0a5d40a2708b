/*
 * Checks the callback forms of both proxies. Seven reads are started together: each success action
 * stores one value in a map keyed by call, and each error action appends to a shared list.
 * ODataTestSupport.await pumps the main looper until every call has answered, and only then are
 * the values compared. The function imports then run in two waves with the reset last, and a
 * status update for an unknown order must reach the error action.
 */
package com.company.mysapcpsdkproject.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.android.odata.demoservice.DemoService;
import com.sap.cloud.android.odata.espmcontainer.ESPMContainer;
import com.sap.cloud.android.odata.espmcontainer.SalesOrderHeader;
import com.sap.cloud.mobile.odata.DataQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The async forms of the proxies' calls deliver the same results on the main thread, and a failed
 * call reaches the error action.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncCallsTest {

    private ODataTestSupport support;

    @Before
    public void start() throws Exception {
        // The constructor starts the sample server and picks up the application's manager; open
        // has to follow so the proxies used below exist.
        support = new ODataTestSupport();
        support.open();
    }

    @After
    public void stop() {
        support.stop();
    }

    @Test
    public void asyncFormsDeliverResultsAndErrors() throws Exception {
        ESPMContainer espm = support.manager.getESPMContainer();
        DemoService demo = support.manager.getDemoService();
        // Concurrent collections, since the callbacks and the waiting loop both touch them.
        Map<String, Object> results = new ConcurrentHashMap<>();
        List<RuntimeException> errors = new CopyOnWriteArrayList<>();
        espm.getProductsAsync(null, r -> results.put("products", r.size()), errors::add);
        espm.getCustomersAsync(null, r -> results.put("customers", r.size()), errors::add);
        espm.getSuppliersAsync(null, r -> results.put("suppliers", r.size()), errors::add);
        espm.getSalesOrderHeaderAsync(new DataQuery().withKey(SalesOrderHeader.key("500000002")),
                r -> results.put("order", r.getLifeCycleStatusName()), errors::add);
        demo.getCategoriesAsync(null, r -> results.put("categories", r.size()), errors::add);
        demo.getProductsByRatingAsync(3, null, r -> results.put("rated", r.size()), errors::add);
        demo.getSuppliersAsync(null, r -> results.put("demoSuppliers", r.size()), errors::add);
        // Successes and failures are counted together, so a failed call ends the wait instead of
        // running into the timeout; seven is the number of calls started above.
        ODataTestSupport.await(() -> results.size() + errors.size() == 7);
        assertTrue(errors.isEmpty());
        assertEquals(4, results.get("products"));
        assertEquals(3, results.get("customers"));
        assertEquals(2, results.get("suppliers"));
        assertEquals("In Process", results.get("order"));
        assertEquals(3, results.get("categories"));
        assertEquals(4, results.get("rated"));
        assertEquals(2, results.get("demoSuppliers"));

        List<Boolean> done = new CopyOnWriteArrayList<>();
        espm.generateSampleSalesOrdersAsync(null, done::add, errors::add);
        espm.generateSamplePurchaseOrdersAsync(null, done::add, errors::add);
        espm.updateSalesOrderStatusAsync("500000002", "C", null, done::add, errors::add);
        // The reset is started only after the three changes have answered, so it cannot overtake
        // them; its own wait brings the count to four.
        ODataTestSupport.await(() -> done.size() + errors.size() == 3);
        espm.resetSampleDataAsync(null, done::add, errors::add);
        ODataTestSupport.await(() -> done.size() + errors.size() == 4);
        assertEquals(Arrays.asList(true, true, true, true), done);
        assertEquals(2, espm.getSalesOrderHeaders().size());

        // The earlier waits ended with four true results, so the error list was still empty here
        // and reaching one means this call failed.
        espm.updateSalesOrderStatusAsync("no-such-order", "C", null, done::add, errors::add);
        ODataTestSupport.await(() -> errors.size() == 1);
    }
}
