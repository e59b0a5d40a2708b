/*
 * Drives ConfigurationLoader with real providers, with a MobileServicesStandIn started before each
 * test and closed after it. Each test hands a Recorder to the loader as its callback, calls
 * loadConfiguration, then blocks in Recorder.await until onCompletion marks it done. The
 * assertions read which provider completed, how many input requests came in, and what
 * DefaultPersistenceMethod persisted. The discovery provider's client goes through the interceptor
 * from standIn.route(), and standIn.received() then lists the requests it made.
 */
package com.sap.cloud.mobile.foundation.configurationprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;

import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loader takes the first provider that answers: managed configuration, the configuration file, the discovery service by e-mail. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private MobileServicesStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = MobileServicesStandIn.start();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /** Records what the loader reports; answers an input request with the e-mail address, if it has one. */
    private static class Recorder extends ConfigurationLoaderCallback {
        /**
         * Null until onCompletion runs, and still null after a completion that names no provider,
         * as the third test expects.
         */
        final AtomicReference<ProviderIdentifier> completedWith = new AtomicReference<>();
        /**
         * The stop condition of await's loop; set last in onCompletion, after the provider and the
         * outcome.
         */
        volatile boolean done;
        volatile boolean success;
        /**
         * One per onInputRequired call; the first test expects 0 and the second exactly 1, the
         * e-mail request.
         */
        volatile int inputRequests;
        /**
         * When null, every input request is answered with an empty UserInputs.
         */
        String email;

        @Override
        public void onCompletion(ProviderIdentifier providerId, boolean successful) {
            completedWith.set(providerId);
            success = successful;
            done = true;
        }

        @Override
        public void onError(ConfigurationLoader loader, ProviderIdentifier providerId, UserInputs requestedInput,
                            ConfigurationProviderError error) {
            // Replies at once with an empty UserInputs to any provider error, so this callback
            // never leaves the loader waiting.
            loader.processRequestedInputs(new UserInputs());
        }

        @Override
        public void onInputRequired(ConfigurationLoader loader, UserInputs requestedInput) {
            inputRequests++;
            UserInputs answer = new UserInputs();
            // Fills in the e-mail only when one is set and the request names the discovery
            // provider; any other request gets the empty answer.
            if (email != null && requestedInput.containsKey(ProviderIdentifier.DISCOVERY_SERVICE_CONFIGURATION_PROVIDER)) {
                ProviderInputs inputs = new ProviderInputs();
                inputs.addInput(DiscoveryServiceConfigurationProvider.EMAIL_ADDRESS, email);
                answer.addProvider(ProviderIdentifier.DISCOVERY_SERVICE_CONFIGURATION_PROVIDER, inputs);
            }
            loader.processRequestedInputs(answer);
        }

        void await() throws InterruptedException {
            // Polls every 10 ms for up to 10 seconds, idling the main looper each round so work
            // posted to it runs; fails with the message if done never turns true.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("the loader finished", done);
        }
    }

    private ConfigurationProvider discovery() {
        // The app id matches the one the second test stores with
        // standIn.holdApplicationConfiguration.
        return new DiscoveryServiceConfigurationProvider("com.calvera.moh",
                new OkHttpClient.Builder().addInterceptor(standIn.route()).build());
    }

    @Test
    public void takesTheFirstProviderThatAnswers() throws Exception {
        // Managed configuration (app restrictions) comes before the file (the app has none) and the discovery service.
        Bundle restrictions = new Bundle();
        // The ServiceUrl the test expects to find persisted once the managed provider has
        // answered.
        restrictions.putString("ServiceUrl", "https://managed.example/");
        shadowOf((RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE))
                .setApplicationRestrictions(restrictions);
        Recorder second = new Recorder();
        new ConfigurationLoader(second, new ConfigurationProvider[]{
                new ManagedConfigurationProvider(context), new FileConfigurationProvider(context), discovery()},
                new DefaultPersistenceMethod(context)).loadConfiguration();
        second.await();
        // No input request: the managed provider answered before discovery ever asked for an
        // e-mail.
        assertEquals(0, second.inputRequests);
        assertSame(ProviderIdentifier.MANAGED_CONFIGURATION_PROVIDER, second.completedWith.get());
        assertEquals("https://managed.example/",
                DefaultPersistenceMethod.getPersistedConfiguration(context).getString("ServiceUrl"));
    }

    @Test
    public void asksForTheEmailAndTakesTheDiscoveryServiceAnswer() throws Exception {
        // moh.example is the domain part of the e-mail the recorder sends below.
        standIn.holdApplicationConfiguration("com.calvera.moh", "moh.example",
                new JSONObject().put("ServiceUrl", standIn.url()));
        Recorder recorder = new Recorder();
        recorder.email = "organiser@moh.example";
        new ConfigurationLoader(recorder, new ConfigurationProvider[]{
                new FileConfigurationProvider(context, "no_such_file"), discovery()},
                new DefaultPersistenceMethod(context)).loadConfiguration();
        recorder.await();
        assertTrue(recorder.success);
        // Exactly one request for input, answered with the e-mail.
        assertEquals(1, recorder.inputRequests);
        assertSame(ProviderIdentifier.DISCOVERY_SERVICE_CONFIGURATION_PROVIDER, recorder.completedWith.get());
        assertEquals(standIn.url(), DefaultPersistenceMethod.getPersistedConfiguration(context).getString("ServiceUrl"));
        // Asked first with the versioned id, which the service does not hold, then with the plain one.
        MobileServicesStandIn.Received last = standIn.received().get(standIn.received().size() - 1);
        // The comma straight after the quoted id shows the last request named com.calvera.moh with
        // nothing appended.
        assertTrue(last.path, last.path.contains("AppConfigID='com.calvera.moh',"));
    }

    @Test
    public void givingNoInputEndsWithoutConfiguration() throws Exception {
        Recorder recorder = new Recorder();
        new ConfigurationLoader(recorder, new ConfigurationProvider[]{
                new FileConfigurationProvider(context, "no_such_file"), discovery()},
                new DefaultPersistenceMethod(context)).loadConfiguration();
        recorder.await();
        // Without an e-mail the discovery provider gets no input, so the load ends unsuccessful
        // and names no provider.
        assertEquals(false, recorder.success);
        assertEquals(null, recorder.completedWith.get());
        // A failed load still leaves a persisted configuration: a JSON object of length 0, not
        // null.
        assertNotNull(DefaultPersistenceMethod.getPersistedConfiguration(context));
        assertEquals(0, DefaultPersistenceMethod.getPersistedConfiguration(context).length());
    }
}
