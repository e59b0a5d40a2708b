/*
 * Drives the user-roles, client-resources and push-registration clients against a
 * MobileServicesStandIn started fresh for each test, then checks what standIn holds afterwards.
 * Each client shares the OkHttpClient and SettingsParameters built in setUp and reports through a
 * callback listener. The tests store the result or the Throwable in an AtomicReference and call
 * Await.until, which idles the main looper until the reference is set. The last test replaces
 * standIn with a bare JDK HttpServer so it can count idle pooled connections after a push reply
 * that has a body.
 */
package com.sap.cloud.mobile.foundation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sap.cloud.mobile.foundation.clientresources.ClientResources;
import com.sap.cloud.mobile.foundation.clientresources.ResourceBundle;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.remotenotification.RemoteNotificationClient;
import com.sap.cloud.mobile.foundation.remotenotification.RemoteNotificationParameters;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;
import com.sap.cloud.mobile.foundation.user.UserInfo;
import com.sap.cloud.mobile.foundation.user.UserRoles;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * User roles, client resources and push registration against the Mobile Services stand-in; a push reply's
 * connection goes back to the client's pool.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileServicesClientsTest {

    private MobileServicesStandIn standIn;
    private OkHttpClient client;
    private SettingsParameters settings;

    @Before
    public void setUp() throws Exception {
        standIn = MobileServicesStandIn.start();
        // Every request gets a Basic Authorization header for organiser/secret from an
        // interceptor, so each client built on this OkHttpClient is signed in without an
        // authenticator; the roles test expects this same user name back.
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Credentials.basic("organiser", "secret")).build()))
                .build();
        // The application id and DEVICE-1 given here come back as the keys that later standIn
        // lookups use for bundles, registrations and statuses.
        settings = new SettingsParameters(standIn.url(), "com.calvera.moh", "DEVICE-1", "1.0");
    }

    @After
    public void tearDown() {
        // Closing after each test means the next setUp starts a new MobileServicesStandIn rather
        // than reusing one.
        standIn.close();
    }

    @Test
    public void loadsTheSignedInUsersRoles() throws Exception {
        // Roles are held for organiser, the name the interceptor sends, so load() should return
        // exactly these two, in this order.
        standIn.holdRoles("organiser", "Organizer", "Pilgrim");
        // Holds either the UserInfo or the Throwable; if onError fired, the cast below throws
        // ClassCastException and the test fails there.
        final AtomicReference<Object> result = new AtomicReference<>();
        new UserRoles(client, settings).load(new UserRoles.CallbackListener() {
            @Override
            public void onSuccess(UserInfo roles) {
                result.set(roles);
            }

            @Override
            public void onError(Throwable error) {
                result.set(error);
            }
        });
        // Waits up to 10 s while idling the main looper, until one of the two callbacks has set
        // the reference.
        Await.until(() -> result.get() != null);
        UserInfo user = (UserInfo) result.get();
        assertEquals("organiser", user.getUserName());
        assertArrayEquals(new String[]{"Organizer", "Pilgrim"}, user.getRoles());
    }

    @Test
    public void listsAndDownloadsClientResources() throws Exception {
        // branding is held with the flag true, and the download without arguments later returns
        // its bytes, "default bundle"; forms is held with false.
        standIn.holdBundle("com.calvera.moh", "branding", "1", "zip", true, "default bundle".getBytes(StandardCharsets.UTF_8));
        standIn.holdBundle("com.calvera.moh", "forms", "2", "json", false, "{\"forms\":[]}".getBytes(StandardCharsets.UTF_8));
        ClientResources resources = new ClientResources(client, settings);

        final AtomicReference<Object> list = new AtomicReference<>();
        resources.fetchResourceInfo(new ClientResources.CallbackListener<ResourceBundle[]>() {
            @Override
            public void onSuccess(ResourceBundle[] result) {
                list.set(result);
            }

            @Override
            public void onError(Throwable error) {
                list.set(error);
            }
        });
        Await.until(() -> list.get() != null);
        ResourceBundle[] bundles = (ResourceBundle[]) list.get();
        // forms, which was held second, is expected at index 1.
        assertEquals(2, bundles.length);
        assertEquals("forms", bundles[1].getBundleName());
        assertEquals("2", bundles[1].getBundleVersion());

        final AtomicReference<Object> forms = new AtomicReference<>();
        final AtomicReference<Object> standard = new AtomicReference<>();
        // Both downloads are started before the wait; each Listener writes into its own reference,
        // so the wait ends only when both have answered.
        resources.downloadResource("forms", "2", new Listener(forms));
        resources.downloadResource(new Listener(standard));
        Await.until(() -> forms.get() != null && standard.get() != null);
        assertEquals("{\"forms\":[]}", new String((byte[]) forms.get(), StandardCharsets.UTF_8));
        assertEquals("default bundle", new String((byte[]) standard.get(), StandardCharsets.UTF_8));
    }

    /**
     * Stores a download's bytes or its error in the given reference, so one class serves both
     * downloads.
     */
    private static class Listener implements ClientResources.CallbackListener<byte[]> {
        private final AtomicReference<Object> into;

        Listener(AtomicReference<Object> into) {
            this.into = into;
        }

        @Override
        public void onSuccess(byte[] result) {
            into.set(result);
        }

        @Override
        public void onError(Throwable error) {
            into.set(error);
        }
    }

    /**
     * Listener for push calls that return no value: success is stored as the string ok, so await()
     * is compared with ok and a failure shows up as a mismatch against the Throwable.
     */
    private static class PushResult implements RemoteNotificationClient.CallbackListener {
        final AtomicReference<Object> outcome = new AtomicReference<>();

        @Override
        public void onSuccess() {
            outcome.set("ok");
        }

        @Override
        public void onError(Throwable error) {
            outcome.set(error);
        }

        /**
         * Idles the main looper until either callback has run, then returns what that callback
         * stored.
         */
        Object await() throws InterruptedException {
            Await.until(() -> outcome.get() != null);
            return outcome.get();
        }
    }

    @Test
    public void registersUpdatesAndRemovesThePushRegistration() throws Exception {
        // Registration, status update and removal all go through this one client, so the device id
        // in settings ties them to the same held registration.
        RemoteNotificationClient push = new RemoteNotificationClient(client, settings);
        RemoteNotificationParameters parameters = new RemoteNotificationParameters.Builder()
                .pushGroup("pilgrims").userLocale("ar-SA").build();

        // PushResultRun starts registerDeviceToken in its constructor, so await() here waits for
        // that call; afterwards standIn holds the token and push group under the application,
        // android and the device id.
        assertEquals("ok", new PushResultRun(push, "token-1", parameters).await());
        JSONObject held = standIn.pushRegistration("com.calvera.moh", "android", "DEVICE-1");
        assertEquals("token-1", held.getString("pushToken"));
        assertEquals("pilgrims", held.getString("pushGroup"));

        // Registered already: the new token replaces the old one.
        assertEquals("ok", new PushResultRun(push, "token-2", null).await());
        // The second registration passes null parameters and only checks that the token changed.
        assertEquals("token-2", standIn.pushRegistration("com.calvera.moh", "android", "DEVICE-1").getString("pushToken"));

        PushResult status = new PushResult();
        // Marks notification 42 as consumed; standIn records the status by application and
        // notification id.
        push.updateNotificationStatus("42", "consumed", status);
        assertEquals("ok", status.await());
        assertEquals("consumed", standIn.notificationStatus("com.calvera.moh", "42"));

        PushResult removed = new PushResult();
        // After removal, the registration lookup for this device returns null.
        push.unregisterDeviceToken(removed);
        assertEquals("ok", removed.await());
        assertNull(standIn.pushRegistration("com.calvera.moh", "android", "DEVICE-1"));

        PushResult empty = new PushResult();
        // An empty token must fail through onError instead of throwing, so await() returns an
        // Exception.
        push.registerDeviceToken("", null, empty);
        assertTrue(empty.await() instanceof Exception);
    }

    @Test
    public void aPushReplyWithABodyHandsItsConnectionBackToThePool() throws Exception {
        // A push service that answers the status update with a body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Answers every path with 200 and a short JSON body whose length is sent first, so the
        // client can read the body through to its end.
        server.createContext("/", exchange -> {
            byte[] body = "{\"status\":\"consumed\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            // Settings point at this server's port instead of standIn; binding to port 0 picks a
            // free port, which is read back from getAddress().
            RemoteNotificationClient push = new RemoteNotificationClient(client, new SettingsParameters(
                    "http://127.0.0.1:" + server.getAddress().getPort(), "com.calvera.moh", "DEVICE-1", "1.0"));
            PushResult status = new PushResult();
            push.updateNotificationStatus("42", "consumed", status);
            assertEquals("ok", status.await());
            // OkHttp returns a connection to its pool only after the response body is fully read
            // or closed, so one idle connection shows the push client released the body it
            // received.
            assertEquals(1, client.connectionPool().idleConnectionCount());
        } finally {
            // stop(0) shuts the server down at once, with no delay for open exchanges.
            server.stop(0);
        }
    }

    /**
     * Calls registerDeviceToken from its constructor with itself as the listener, so one
     * expression both starts the call and can be awaited.
     */
    private static class PushResultRun extends PushResult {
        PushResultRun(RemoteNotificationClient push, String token, RemoteNotificationParameters parameters) {
            push.registerDeviceToken(token, parameters, this);
        }
    }
}
