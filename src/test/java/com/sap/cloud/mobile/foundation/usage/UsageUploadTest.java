/*
 * Drives the usage path end to end: UsageBroker is initialized and started against a
 * MobileServicesStandIn, AppUsage records a session with one view event, and UsageBroker.upload
 * sends it, its outcome awaited through the private upload helper. Before each test ClientProvider
 * is set to a client that adds basic credentials to every request; after each, the broker's store
 * is deleted and standIn closed. The second test also opens a per-user store under a random UUID,
 * then shows that a refused key for that UUID still leaves the recorded session for upload.
 */
package com.sap.cloud.mobile.foundation.usage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.sap.cloud.mobile.foundation.Await;
import com.sap.cloud.mobile.foundation.common.ClientProvider;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.securestore.OpenFailureException;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Usage records of a session go into the usage store and up to the usage service. */
@RunWith(RobolectricTestRunner.class)
public class UsageUploadTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MobileServicesStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = MobileServicesStandIn.start();
        // Static state shared by the tests: set anew in each setUp to a client that puts basic
        // credentials on every request.
        ClientProvider.set(new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Credentials.basic("organiser", "secret")).build()))
                .build());
    }

    @After
    public void tearDown() {
        // deleteStore runs before standIn closes, so no recorded usage is left for the next test.
        UsageBroker.deleteStore();
        standIn.close();
    }

    @Test
    public void recordsASessionAndUploadsIt() throws Exception {
        // initialize and start come before any AppUsage call; start takes the standIn URL, app id,
        // device id and app version 3.1.
        UsageBroker.initialize(RuntimeEnvironment.getApplication(), false);
        UsageBroker.start(context, new SettingsParameters(standIn.url(), "com.calvera.moh", "device-1", "3.1"));
        AppUsage.sessionStart();
        AppUsage.eventBehaviorViewDisplayed("DashboardActivity", "emergencyContacts", "open", "tap");
        AppUsage.sessionEnd();

        // The helper returns the string "uploaded" only when the listener's onSuccess ran.
        assertEquals("uploaded", upload());

        // Exactly one body reached standIn; it is read as UTF-8 text and searched for the view,
        // the action and the app id.
        assertEquals(1, standIn.usageUploads().size());
        String upload = new String(standIn.usageUploads().get(0), StandardCharsets.UTF_8);
        assertTrue(upload, upload.contains("DashboardActivity"));
        assertTrue(upload, upload.contains("emergencyContacts"));
        assertTrue(upload, upload.contains("com.calvera.moh"));
        MobileServicesStandIn.Received post = standIn.received().get(standIn.received().size() - 1);
        // The POST path names the app id twice: once in the application prefix and once at the end
        // of the client usage path.
        assertEquals("/mobileservices/application/com.calvera.moh/clientusage/v1/runtime/clientusage/application/com.calvera.moh",
                post.path);

        // What was uploaded left the store: a second upload has nothing to send.
        assertTrue(upload() instanceof Throwable);
        // The failed second attempt added no body.
        assertEquals(1, standIn.usageUploads().size());
    }

    @Test
    public void aSessionStaysForUploadWhenTheUsersStoreDoesNotOpen() throws Exception {
        UsageBroker.initialize(RuntimeEnvironment.getApplication(), false);
        UsageBroker.start(context, new SettingsParameters(standIn.url(), "com.calvera.moh", "device-1", "3.1"));
        UUID organiser = UUID.randomUUID();
        // The store for this UUID is first opened with organiser-key; the same UUID with another
        // key is refused below.
        UsageBroker.configure(context, organiser, "organiser-key".getBytes(StandardCharsets.UTF_8), false);
        UsageBroker.configure(context);
        AppUsage.sessionStart();
        AppUsage.eventBehaviorViewDisplayed("DashboardActivity", "emergencyContacts", "open", "tap");
        AppUsage.sessionEnd();

        try {
            // Another key for the same UUID throws OpenFailureException, here called with the last
            // argument true.
            UsageBroker.configure(context, organiser, "another-key".getBytes(StandardCharsets.UTF_8), true);
            fail("another key must not open the organiser's store");
        } catch (OpenFailureException expected) {
            // refused
        }

        // The session taken out for the organiser's store is still there and goes up.
        assertEquals("uploaded", upload());
        String upload = new String(standIn.usageUploads().get(0), StandardCharsets.UTF_8);
        assertTrue(upload, upload.contains("emergencyContacts"));
    }

    /** Uploads what the broker holds; "uploaded", or the error the listener was given. */
    private Object upload() throws InterruptedException {
        // Holds "uploaded" or the Throwable; stays null until a listener method runs, which is
        // what Await.until waits for.
        final AtomicReference<Object> outcome = new AtomicReference<>();
        UsageBroker.upload(true, context, new AppUsageUploader.UploadListener() {
            @Override
            public void onSuccess() {
                outcome.set("uploaded");
            }

            @Override
            public void onError(Throwable throwable) {
                outcome.set(throwable);
            }

            @Override
            public void onProgress(int percentage) { }
        });
        // Waits until onSuccess or onError has set the outcome; onProgress calls do not end the
        // wait.
        Await.until(() -> outcome.get() != null);
        return outcome.get();
    }
}
