/*
 * Runs Basic, SAML, OTP and client-certificate sign-in end to end under Robolectric, while the
 * test thread acts as the user. Each blocking OkHttp call or sign-in runs on a single worker
 * thread, because it finishes only after the UI has been driven, and the UI only moves forward
 * when the test idles the main looper. setUp registers AppLifecycleCallbackHandler and builds a
 * host activity, and the tests look on that activity for the sign-in screens it starts. The last
 * test sets a UI callback that refuses, then checks that SAML fails, Basic returns 401 and no
 * activity is started.
 */
package com.sap.cloud.mobile.foundation.authentication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.ClientCertRequest;
import android.widget.EditText;

import com.sap.cloud.mobile.foundation.R;
import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.networking.WebkitCookieJar;
import com.sap.cloud.mobile.foundation.Await;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;

import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.FormBody;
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
import org.robolectric.shadows.ShadowDialog;

/** Basic, SAML, OTP and client-certificate authentication through their UI, and the UI callback that may refuse it. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationProcessorsTest {

    private MobileServicesStandIn standIn;
    private ActivityController<Activity> host;
    private SettingsParameters settings;
    private String me;
    /**
     * One thread runs every blocking call, so the test thread stays free to idle the main looper
     * and act in the UI; tearDown shuts it down.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        standIn = MobileServicesStandIn.start();
        // Registered before the host activity is built, so the handler receives that activity's
        // lifecycle events from creation on.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppLifecycleCallbackHandler.getInstance());
        host = Robolectric.buildActivity(Activity.class).setup();
        settings = new SettingsParameters(standIn.url(), "com.calvera.moh", "device-1", "1.0");
        // The roles service Me endpoint; the userName in its JSON shows which sign-in the server
        // accepted.
        me = standIn.url() + "mobileservices/application/com.calvera.moh/roleservice/application/com.calvera.moh/v2/Me";
    }

    @After
    public void tearDown() {
        // Clears the static UI callback that the refusal test sets, so later tests in the same JVM
        // do not inherit it.
        AuthenticationUiCallbackManager.setAuthenticationUiCallback(null);
        // Takes the host through the rest of its lifecycle before the worker is stopped and the
        // server is closed.
        host.pause().stop().destroy();
        worker.shutdownNow();
        standIn.close();
    }

    /**
     * execute() blocks until sign-in completes, and sign-in needs this thread to drive the UI, so
     * the call is submitted to the worker and not run here.
     */
    private Future<Response> callMe(OkHttpClient client) {
        return worker.submit(() -> client.newCall(new Request.Builder().url(me).build()).execute());
    }

    private static String userName(Response response) throws Exception {
        return new JSONObject(response.body().string()).getString("userName");
    }

    @Test
    public void basicAuthAsksForCredentialsInTheDialog() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator(new BasicAuthDialogAuthenticator(null, true)).build();
        Future<Response> call = callMe(client);
        Intent intent = null;
        // Polls for up to 10 s, idling the main looper each time, until the authenticator has
        // started an activity from the host.
        for (long end = System.currentTimeMillis() + 10000; intent == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(host.get()).getNextStartedActivity();
        }
        // Robolectric does not launch started activities by itself, so the intent is built into a
        // BasicAuthActivity here, which shows the credentials dialog.
        Robolectric.buildActivity(BasicAuthActivity.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.username)).setText(" organiser ");
        ((EditText) dialog.findViewById(R.id.password)).setText("secret");
        // The user name is typed with spaces around it, yet the server reports organiser, so the
        // submitted name has been trimmed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The worker's call resumes once the dialog hands back the credentials; Await.done idles
        // the looper until the future completes.
        Response response = Await.done(call);
        assertEquals(200, response.code());
        assertEquals("organiser", userName(response));
    }

    @Test
    public void samlSignInEndsAtTheFinishUrlAndTheSessionCookieIsShared() throws Exception {
        // The WebView uses the same cookie store as WebkitCookieJar, which is how a cookie set
        // during the page sign-in reaches this client.
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new WebkitCookieJar())
                .addInterceptor(new SamlInterceptor(settings)).build();
        Future<Response> call = callMe(client);
        WebViewDriver webView = WebViewDriver.awaitStart(host.get());
        // The SamlInterceptor opened the WebView at the SAMLAuthLauncher path of the server.
        assertEquals(standIn.url() + "SAMLAuthLauncher", webView.loadedUrl());
        // The page: the sign-in service sets its cookie in the WebView's store and redirects to the finish URL.
        OkHttpClient page = new OkHttpClient.Builder().cookieJar(new WebkitCookieJar()).followRedirects(false).build();
        // Redirects are not followed, so the Location header, which is the finish URL, can be
        // passed to the WebView by hand; this request also puts the session cookie into the shared
        // store.
        String finish = page.newCall(new Request.Builder().url(webView.loadedUrl()).build()).execute().header("Location");
        // Navigating to the finish URL ends the sign-in, and the original call then completes with
        // the cookie, as the userName saml-user shows.
        webView.navigate(finish);
        webView.close();

        Response response = Await.done(call);
        assertEquals(200, response.code());
        assertEquals("saml-user", userName(response));
    }

    @Test
    public void otpSignInPostsThePasscodeAndEndsAtTheFinishUrl() throws Exception {
        OtpConfiguration configuration = new OtpConfiguration.Builder(settings).build();
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new WebkitCookieJar())
                .addInterceptor(new OtpInterceptor(new OtpWebViewProcessor(configuration), configuration)).build();
        Future<Response> call = callMe(client);
        WebViewDriver webView = WebViewDriver.awaitStart(host.get());
        // Only the start of the WebView's first URL is checked against the configured
        // authorization endpoint; any query after it is ignored.
        assertTrue(webView.loadedUrl(), webView.loadedUrl().startsWith(configuration.getAuthorizationEndpointUrl()));
        OkHttpClient page = new OkHttpClient.Builder().cookieJar(new WebkitCookieJar()).followRedirects(false).build();
        // Acts as the page's form post: the passcode goes straight to the endpoint without
        // following the redirect, so the Location header is the finish URL.
        Response posted = page.newCall(new Request.Builder().url(configuration.getAuthorizationEndpointUrl())
                .post(new FormBody.Builder().add("passcode", "123456").build()).build()).execute();
        // navigate() returning true means the WebView did not load the finish URL itself, as the
        // assertion message states.
        assertTrue("the finish URL stays out of the WebView", webView.navigate(posted.header("Location")));
        webView.close();

        Response response = Await.done(call);
        assertEquals(200, response.code());
        assertEquals("otp-user", userName(response));
    }

    @Test
    public void aClientCertificateRequestOfTheSignInPageGoesToTheProvider() throws Exception {
        // One-element arrays let the anonymous classes pass values out to the test, since captured
        // locals must be effectively final.
        final CertificateRequest[] asked = new CertificateRequest[1];
        final PrivateKey key = java.security.KeyPairGenerator.getInstance("RSA").generateKeyPair().getPrivate();
        CertificateProvider provider = new CertificateProvider() {
            @Override
            public void onCertificateRequest(CertificateRequest request) {
                asked[0] = request;
                // Answers immediately with the generated key and an empty chain; assertSame below
                // checks that this same key object reaches the WebView's request.
                request.proceed(key, new X509Certificate[0]);
            }

            @Override
            public void clear(String host, int port) { }

            @Override
            public void clear() { }
        };
        // The processor is driven directly on the worker, with no interceptor and no HTTP call.
        SamlWebViewProcessor processor = new SamlWebViewProcessor(settings, provider);
        Future<?> signIn = worker.submit(() -> {
            processor.authenticate();
            return null;
        });
        WebViewDriver webView = WebViewDriver.awaitStart(host.get());
        final Object[] proceeded = new Object[1];
        // A fixed request; its host, port and key types must reach the provider unchanged through
        // CertificateRequest, and proceed records the key it receives.
        ClientCertRequest request = new ClientCertRequest() {
            @Override public String[] getKeyTypes() { return new String[]{"RSA"}; }
            @Override public Principal[] getPrincipals() { return null; }
            @Override public String getHost() { return "mobile-services.example"; }
            @Override public int getPort() { return 443; }
            @Override public void proceed(PrivateKey privateKey, X509Certificate[] chain) { proceeded[0] = privateKey; }
            @Override public void ignore() { }
            @Override public void cancel() { }
        };
        // Fires the client-certificate callback on the WebViewClient that the processor installed,
        // as the WebView does when a TLS handshake asks for one.
        shadowOf(webView.webView).getWebViewClient().onReceivedClientCertRequest(webView.webView, request);
        assertEquals("mobile-services.example", asked[0].getHost());
        assertEquals(443, asked[0].getPort());
        assertArrayEquals(new String[]{"RSA"}, asked[0].getKeyTypes());
        assertSame(key, proceeded[0]);
        webView.close();
        // Closing before the finish URL must make authenticate() throw; the future wraps that as
        // an ExecutionException whose cause is an IOException.
        try {
            Await.done(signIn);
            // Reached only if the sign-in succeeded; AssertionError is not an ExecutionException,
            // so the catch does not swallow it.
            throw new AssertionError("closed before the finish URL: the SAML sign-in fails");
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause() instanceof java.io.IOException);
        }
    }

    @Test
    public void theUiCallbackCanRefuseShowingTheSignIn() throws Exception {
        // The callback refuses every request to show sign-in UI and stays in place until tearDown
        // clears it.
        AuthenticationUiCallbackManager.setAuthenticationUiCallback(() -> false);
        OkHttpClient saml = new OkHttpClient.Builder().addInterceptor(new SamlInterceptor(settings)).build();
        try {
            Await.done(callMe(saml));
            throw new AssertionError("SAML sign-in must not start");
        } catch (ExecutionException expected) {
            // The SAML interceptor fails the call with an exception whose message contains "did
            // not allow".
            assertTrue(expected.getCause().getMessage().contains("did not allow"));
        }
        OkHttpClient basic = new OkHttpClient.Builder()
                .authenticator(new BasicAuthDialogAuthenticator(null, true)).build();
        // With UI refused, Basic auth does not fail the call; the server's 401 comes back as the
        // response.
        assertEquals(401, Await.done(callMe(basic)).code());
        // Neither client started any activity from the host.
        assertEquals(null, shadowOf(host.get()).getNextStartedActivity());
    }
}
