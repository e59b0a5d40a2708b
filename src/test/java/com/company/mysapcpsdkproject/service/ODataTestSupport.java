package com.company.mysapcpsdkproject.service;

import com.company.mysapcpsdkproject.app.SAPWizardApplication;
import com.company.mysapcpsdkproject.sampleservice.SampleODataServer;
import com.sap.cloud.mobile.foundation.common.ClientProvider;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

/**
 * The sample services' stand-in on 127.0.0.1 and the application's service manager opened on it,
 * as the sign-in opens it.
 */
final class ODataTestSupport {

    final SampleODataServer server;
    final String root;
    final SAPServiceManager manager;

    ODataTestSupport() throws Exception {
        server = SampleODataServer.sampleServices(SampleODataServer.DEFAULT_SEED);
        root = server.start(0);
        ClientProvider.set(new OkHttpClient());
        manager = ((SAPWizardApplication) RuntimeEnvironment.getApplication()).getSAPServiceManager();
    }

    SAPServiceManager open() {
        manager.openODataStore(root, () -> { });
        return manager;
    }

    void stop() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (async results are delivered there). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
