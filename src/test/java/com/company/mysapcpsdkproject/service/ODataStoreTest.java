/*
 * Covers openODataStore on the application's manager and on a fresh one. Opening on the sample
 * server's root reaches both proxies, and a service URL already saved in the ConfigurationData
 * preferences is used instead of the argument. A null URL still calls back but leaves both getters
 * throwing IllegalStateException.
 */
package com.company.mysapcpsdkproject.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.company.mysapcpsdkproject.app.ConfigurationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Opening the OData store: both services under the given root; a service URL saved in the settings
 * wins over the one given; with no URL the callback still runs and the getters throw.
 */
@RunWith(RobolectricTestRunner.class)
public class ODataStoreTest {

    private ODataTestSupport support;

    @Before
    public void start() throws Exception {
        // Nothing is opened here; each test opens the store itself.
        support = new ODataTestSupport();
    }

    @After
    public void stop() {
        support.stop();
    }

    @Test
    public void openStoreReachesBothServices() {
        // A one-element array lets the lambda record the call.
        boolean[] called = {false};
        support.manager.openODataStore(support.root, () -> called[0] = true);
        // Checked straight after the call with no waiting, so the callback must have run before
        // openODataStore returned.
        assertTrue(called[0]);
        assertEquals(4, support.manager.getESPMContainer().getProducts().size());
        assertEquals(3, support.manager.getDemoService().getCategories().size());
    }

    @Test
    public void savedServiceUrlTakesPrecedence() {
        // commit writes synchronously, so the saved root is in place before the store is opened.
        RuntimeEnvironment.getApplication().getSharedPreferences("ConfigurationData", Context.MODE_PRIVATE)
                .edit().putString("serviceUrl", support.root).commit();
        // Nothing listens on this URL; the read below works only if the saved root was used.
        support.manager.openODataStore("https://mobile-services.example/", () -> { });
        assertEquals(3, support.manager.getESPMContainer().getCustomers().size());
    }

    @Test
    public void withoutUrlTheGettersThrow() {
        SAPServiceManager manager = new SAPServiceManager(new ConfigurationData(RuntimeEnvironment.getApplication()));
        boolean[] called = {false};
        manager.openODataStore(null, () -> called[0] = true);
        assertTrue(called[0]);
        assertThrows(IllegalStateException.class, manager::getESPMContainer);
        assertThrows(IllegalStateException.class, manager::getDemoService);
    }
}
