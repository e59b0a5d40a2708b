/*
 * Runs OAuth2 authorization-code sign-in through OAuth2WebViewProcessor against a
 * MobileServicesStandIn, with each blocking call on a worker thread while the test acts as the
 * browser. signInOnThePage waits for the WebView, fetches its authorize URL with a client that
 * does not follow redirects, and navigates the WebView to the returned redirect that carries the
 * code, which lets the processor finish. The tests then check four things: the stored token is
 * sent as a Bearer header, an expired token is refreshed without UI, revoked tokens lead to a
 * second sign-in, and sign-in still works across rotation but fails when the WebView is closed.
 */
package com.sap.cloud.mobile.foundation.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.sap.cloud.mobile.foundation.Await;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** OAuth2 sign-in through the WebView processor, the token on later requests, and its refresh. */
@RunWith(RobolectricTestRunner.class)
public class OAuth2WebViewProcessorTest {

    private MobileServicesStandIn standIn;
    private ActivityController<Activity> host;
    /**
     * One worker thread runs the blocking calls, so this thread is free to drive the WebView.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        standIn = MobileServicesStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // Registered before the host is built, so the handler sees that activity's lifecycle from
        // creation on.
        app.registerActivityLifecycleCallbacks(AppLifecycleCallbackHandler.getInstance());
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        worker.shutdownNow();
        standIn.close();
    }

    @Test
    public void signsInStoresTheTokenUsesItAndRefreshesIt() throws Exception {
        OAuth2Configuration configuration = configuration();
        OAuth2TokenStore tokenStore = new OAuth2TokenInMemoryStore();
        // Shared by the processor and by the test's page requests; with redirects off, the 302 and
        // its Location header stay visible.
        OkHttpClient plain = new OkHttpClient.Builder().followRedirects(false).build();
        // The token store is passed in explicitly, so the test can read back the token the
        // interceptor saved.
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OAuth2Interceptor(new OAuth2WebViewProcessor(configuration, plain), tokenStore))
                .build();
        final String me = standIn.url() + "mobileservices/application/com.calvera.moh/roleservice/application/com.calvera.moh/v2/Me";

        // The first call has no token, so it blocks on the worker until signInOnThePage completes
        // the WebView flow.
        Future<Response> first = worker.submit(() -> client.newCall(new Request.Builder().url(me).build()).execute());
        signInOnThePage(plain);

        Response response = Await.done(first);
        assertEquals(200, response.code());
        assertEquals("user-moh-client", new JSONObject(response.body().string()).getString("userName"));
        // Tokens are looked up by request URL, here the Me endpoint.
        OAuth2Token token = tokenStore.getToken(me);
        String firstAccess = token.getAccessToken();

        // The next request carries the stored token, with no sign-in.
        Response second = Await.done(worker.submit(() -> client.newCall(new Request.Builder().url(me).build()).execute()));
        assertEquals(200, second.code());
        List<MobileServicesStandIn.Received> received = standIn.received();
        // The last request the server received is the second Me call, and it carries the first
        // access token as a Bearer header.
        assertEquals("Bearer " + firstAccess, received.get(received.size() - 1).header("Authorization"));

        // Once the access token has expired, the refresh token gets a new one, still with no UI.
        standIn.expireAccessTokens();
        // After expireAccessTokens the call must still succeed, and no WebView is driven for it.
        Response third = Await.done(worker.submit(() -> client.newCall(new Request.Builder().url(me).build()).execute()));
        assertEquals(200, third.code());
        assertNotEquals(firstAccess, tokenStore.getToken(me).getAccessToken());
        // Drains the activities started from the host; the assertion message counts one with a
        // bundle extra as a second sign-in page.
        for (Intent started; (started = shadowOf(host.get()).getNextStartedActivity()) != null; ) {
            assertFalse("no second sign-in page", started.hasExtra("bundle"));
        }
        received = standIn.received();
        // The request before the last one used the refresh_token grant.
        assertTrue(received.get(received.size() - 2).bodyText().contains("grant_type=refresh_token"));
    }

    /** The WebView opens the authorize endpoint; the server answers with a redirect carrying the code. */
    private OAuth2Configuration configuration() {
        // The redirect URL is never fetched: the test only reads it from the Location header and
        // navigates the WebView to it, with the code in its query.
        return new OAuth2Configuration.Builder(RuntimeEnvironment.getApplication())
                .clientId("moh-client")
                .responseType("code")
                .authUrl(standIn.url() + "oauth2/api/v1/authorize")
                .tokenUrl(standIn.url() + "oauth2/api/v1/token")
                .redirectUrl("https://mobile-services.example")
                .build();
    }

    private void signInOnThePage(OkHttpClient plain) throws Exception {
        WebViewDriver webView = WebViewDriver.awaitStart(host.get());
        // Fetches the authorize URL the WebView opened; with redirects off, the reply is the 302
        // itself.
        Response authorize = plain.newCall(new Request.Builder().url(webView.loadedUrl()).build()).execute();
        assertEquals(302, authorize.code());
        String redirect = authorize.header("Location");
        // The code must be the query directly after the redirect URL's host, with no path in
        // between.
        assertTrue(redirect, redirect.startsWith("https://mobile-services.example?code="));
        // Navigating to the redirect passes the code to the processor; close() then ends the
        // WebView.
        webView.navigate(redirect);
        webView.close();
    }

    @Test
    public void aRejectedRefreshTokenLeadsToANewSignIn() throws Exception {
        OAuth2Configuration configuration = configuration();
        OkHttpClient plain = new OkHttpClient.Builder().followRedirects(false).build();
        final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new OAuth2Interceptor(new OAuth2WebViewProcessor(configuration, plain))).build();
        final String me = standIn.url() + "mobileservices/application/com.calvera.moh/roleservice/application/com.calvera.moh/v2/Me";
        Future<Response> first = worker.submit(() -> client.newCall(new Request.Builder().url(me).build()).execute());
        signInOnThePage(plain);
        assertEquals(200, Await.done(first).code());

        // After revocation the stored tokens no longer work, so the next call needs the full
        // sign-in again, which a second signInOnThePage answers.
        standIn.revokeTokens();
        Future<Response> again = worker.submit(() -> client.newCall(new Request.Builder().url(me).build()).execute());
        signInOnThePage(plain);
        assertEquals(200, Await.done(again).code());
    }

    @Test
    public void theSignInGoesOnWhenTheDeviceTurns() throws Exception {
        OAuth2Configuration configuration = configuration();
        OkHttpClient plain = new OkHttpClient.Builder().followRedirects(false).build();
        final OAuth2WebViewProcessor processor = new OAuth2WebViewProcessor(configuration, plain);
        // authenticate() is called directly on the worker and returns the token once the redirect
        // arrives.
        Future<OAuth2Token> signIn = worker.submit(processor::authenticate);
        // rotate() turns the device after the page has opened; the sign-in must still finish with
        // a non-empty access token.
        WebViewDriver webView = WebViewDriver.awaitStart(host.get()).rotate();
        Response authorize = plain.newCall(new Request.Builder().url(webView.loadedUrl()).build()).execute();
        webView.navigate(authorize.header("Location"));
        webView.close();
        assertTrue(Await.done(signIn).getAccessToken().length() > 0);
    }

    @Test
    public void closingTheWebViewWithoutACodeFailsTheSignIn() throws Exception {
        OAuth2Configuration configuration = configuration();
        // A default client is enough here, since the flow ends before any redirect is read.
        final OAuth2WebViewProcessor processor = new OAuth2WebViewProcessor(configuration, new OkHttpClient());
        Future<OAuth2Token> signIn = worker.submit(processor::authenticate);
        // Closed at once, before any navigation, so no code ever reaches the processor.
        WebViewDriver.awaitStart(host.get()).close();
        try {
            Await.done(signIn);
            throw new AssertionError("a sign-in the user closed must fail");
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof java.io.IOException);
        }
    }
}
