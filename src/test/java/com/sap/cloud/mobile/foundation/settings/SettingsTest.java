/*
 * Runs Settings against a MobileServicesStandIn started before and closed after each test, with an
 * OkHttpClient built in the test. Each call hands over a Result as its callback, and Result.await
 * idles the main looper until onSuccess or onError fills a field. The first test makes a policy
 * load, a store and a reload on one client, then inspects the requests standIn recorded for the
 * app headers, correlation id, session cookie and CSRF token. The second expects loading an
 * unknown setting to end in an HttpException with status 404.
 */
package com.sap.cloud.mobile.foundation.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sap.cloud.mobile.foundation.common.SettingsParameters;
import com.sap.cloud.mobile.foundation.networking.AppHeadersInterceptor;
import com.sap.cloud.mobile.foundation.networking.CorrelationInterceptor;
import com.sap.cloud.mobile.foundation.networking.CsrfTokenInterceptor;
import com.sap.cloud.mobile.foundation.networking.HttpException;
import com.sap.cloud.mobile.foundation.networking.WebkitCookieJar;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings download and storage through the networking interceptors and the cookie jar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MobileServicesStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = MobileServicesStandIn.start();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Only one of response and error is expected to be set; await stops at whichever arrives
     * first.
     */
    private static class Result implements Settings.CallbackListener {
        JSONObject response;
        Throwable error;

        @Override
        public void onSuccess(JSONObject response) {
            this.response = response;
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
        }

        Result await() throws InterruptedException {
            // Polls every 10 ms for at most 10 seconds and returns itself even on timeout, so a
            // caller then finds both fields null.
            for (long end = System.currentTimeMillis() + 10000; response == null && error == null
                    && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void downloadsThePolicyAndStoresUserSettingsWithTheSessionCookieAndCsrfToken() throws Exception {
        // The app id, device id and app version given here come back below as the X-SMP headers of
        // the first request.
        SettingsParameters parameters = new SettingsParameters(standIn.url(), "com.calvera.moh", "device-1", "2.0");
        // The first request signs in with a password; the session cookie carries the later ones.
        final AtomicBoolean signIn = new AtomicBoolean(true);
        // Application interceptors run in the order added; the sign-in lambda comes last, and
        // getAndSet(false) lets only the first request through it gain the basic Authorization
        // header.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new WebkitCookieJar())
                .addInterceptor(new AppHeadersInterceptor(parameters))
                .addInterceptor(new CorrelationInterceptor())
                .addInterceptor(new CsrfTokenInterceptor(standIn.url() + "mobileservices/application/com.calvera.moh"))
                .addInterceptor(chain -> chain.proceed(signIn.getAndSet(false)
                        ? chain.request().newBuilder().header("Authorization", Credentials.basic("organiser", "secret")).build()
                        : chain.request()))
                .build();
        Settings settings = new Settings(client, parameters);

        Result policy = new Result();
        // Loading settingsExchange as a USER setting returns the policy document, with
        // passwordPolicy inside.
        settings.load(Settings.SettingTarget.USER, "mobileservices/settingsExchange", policy);
        assertNull(policy.await().error);
        assertEquals(8, policy.response.getJSONObject("passwordPolicy").getInt("passwordPolicyMinLength"));

        Result stored = new Result();
        // Store sends the JSON body under the name preferences; the reply is a JSON object whose
        // code is then checked.
        settings.store(Settings.SettingTarget.USER, "preferences", new JSONObject().put("language", "ar"), stored);
        assertNull(stored.await().error);
        assertEquals(1, stored.response.getInt("code"));

        Result loaded = new Result();
        // Reading the same name back returns the stored language, so store and load address the
        // same setting.
        settings.load(Settings.SettingTarget.USER, "preferences", loaded);
        assertEquals("ar", loaded.await().response.getString("language"));

        List<MobileServicesStandIn.Received> received = standIn.received();
        // The first recorded request is the policy load, the only one sent with the basic
        // Authorization header.
        MobileServicesStandIn.Received first = received.get(0);
        assertEquals("com.calvera.moh", first.header("X-SMP-APPID"));
        assertEquals("device-1", first.header("X-SMP-DEVICEID"));
        assertEquals("2.0", first.header("X-SMP-APP-VERSION"));
        assertNotNull(first.header("X-SAP-CorrelationID"));
        // Keeps the last POST in the list, the request that carried the stored preferences.
        MobileServicesStandIn.Received created = null;
        for (MobileServicesStandIn.Received r : received) {
            if (r.method.equals("POST")) {
                created = r;
            }
        }
        // Signed in by the cookie alone: the change went with the session cookie and a fetched CSRF token.
        assertNull(created.header("Authorization"));
        // The cookie jar put the session cookie, named MSSESSION here, on the POST.
        assertTrue(created.header("Cookie").contains("MSSESSION="));
        assertNotNull(created.header("X-CSRF-Token"));
    }

    @Test
    public void aMissingSettingIsAnHttpError() throws Exception {
        SettingsParameters parameters = new SettingsParameters(standIn.url(), "com.calvera.moh", "device-1", "2.0");
        // Every request carries the basic credentials, so the 404 below comes from the missing
        // setting, not from sign-in.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("Authorization", Credentials.basic("organiser", "secret")).build()))
                .build();
        Result missing = new Result();
        new Settings(client, parameters).load(Settings.SettingTarget.DEVICE, "nothing", missing);
        // The error handed to onError is cast to HttpException; code() gives the HTTP status.
        assertEquals(404, ((HttpException) missing.await().error).code());
    }
}
