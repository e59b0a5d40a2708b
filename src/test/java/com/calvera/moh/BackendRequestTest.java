/*
 * Robolectric tests that run real screens and presenters against a local BackendServer started
 * fresh for each test. The @Before method seeds the server from DEFAULT_SEED, starts it with port
 * argument 0, and stores the returned string under Constants.BACKEND_URL_PROPERTY. The @After
 * method stops the server and clears that property. Screen tests build activities through start
 * and poll with waitUntil, which drives the main looper. Presenter tests pass in a Recorder proxy
 * and block until the contract call they expect appears.
 */
package com.calvera.moh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvera.moh.activities.BusScheduleActivity;
import com.calvera.moh.activities.EmergencyContactActivity;
import com.calvera.moh.backend.BackendServer;
import com.calvera.moh.backend.BackendState;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ChatDetailsContract;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.presenters.ChatDetailsPresenter;
import com.calvera.moh.presenters.UserProceedPresenter;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A request goes through a presenter, AppNetworkHelper and Retrofit to the backend stand-in on
 * 127.0.0.1 and comes back parsed into the app's models: on the screens that compile, and otherwise
 * (incident report, registration lookup) through the presenter with a recording contract double.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a new state built from the same seed, so each starts from the same data
        // and incidents posted in one test are not seen by the next.
        server = new BackendServer(BackendState.load(BackendServer.DEFAULT_SEED));
        System.setProperty(Constants.BACKEND_URL_PROPERTY, server.start(0));
        // Constants.userName is a static field shared with the app; H1001 is the same id the
        // incident test posts as.
        Constants.userName = "H1001";
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        // System properties outlive the test, so clearing this one keeps later code in the same
        // JVM from seeing the stopped server's URL.
        System.clearProperty(Constants.BACKEND_URL_PROPERTY);
    }

    @Test
    public void busScheduleScreenListsTheDepartures() {
        BusScheduleActivity screen = start(Robolectric.buildActivity(BusScheduleActivity.class));
        RecyclerView list = screen.findViewById(R.id.activityPilgrimsRecyclerView);

        // Waits for exactly two rows. The explicit measure and layout that follow are needed
        // because findViewHolderForAdapterPosition returns null until the RecyclerView has laid
        // out its children.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Makkah", ((TextView) first.findViewById(R.id.text2)).getText().toString());
        assertEquals("Departing at Mina", ((TextView) first.findViewById(R.id.text3)).getText().toString());
    }

    @Test
    public void emergencyContactScreenShowsTheUsersProfile() {
        // commit writes synchronously, so the id H1002 is already stored when the activity is
        // built on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.calvera.moh", Context.MODE_PRIVATE)
                .edit().putString("USERID", "H1002").commit();
        EmergencyContactActivity screen = start(Robolectric.buildActivity(EmergencyContactActivity.class));
        TextView name = screen.findViewById(R.id.emName);

        waitUntil(() -> "Sara Nasser".contentEquals(name.getText()));
        assertEquals("sara@example.org", ((TextView) screen.findViewById(R.id.emEmail)).getText().toString());
        assertEquals("5550000010", ((TextView) screen.findViewById(R.id.emPhone)).getText().toString());
    }

    @Test
    public void incidentIsPostedAndItsPhotoAttachedToIt() throws Exception {
        Recorder<ChatDetailsContract> view = new Recorder<>(ChatDetailsContract.class);
        ChatDetailsPresenter presenter = new ChatDetailsPresenter(view.proxy);
        // The reason is passed padded with spaces and asserted below as "Lost", so the request
        // path is expected to store it trimmed.
        presenter.postIncidents("Lost near gate 4", "21.42", "39.82", "300", "H1001", " Lost ");

        // saveAttachment's first argument is the incident id the presenter received; it must equal
        // the alertId of the first stored incident.
        Integer incidentId = view.awaitArg("saveAttachment");
        JsonObject incident = server.state().incidents().get(0);
        assertEquals(String.valueOf(incidentId), incident.get("alertId").getAsString());
        assertEquals("H1001", incident.get("alertRaisedBy").getAsString());
        assertEquals("Lost", incident.get("alertReason").getAsString());

        File photo = File.createTempFile("incident", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        presenter.postAttachment(photo, incidentId, "H1001");

        // The presenter is expected to call moveOtherActivity with 0 once the attachment call
        // completes. The stored bytes are then fetched by the incident's attachmentId and compared
        // with the four bytes written.
        assertEquals(Integer.valueOf(0), view.awaitArg("moveOtherActivity"));
        BackendState.Attachment stored = server.state().attachment(incident.get("attachmentId").getAsString());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, stored.content);
    }

    @Test
    public void unknownNationalIdIsRefusedAndAlerted() {
        Recorder<UserProceedContract> view = new Recorder<>(UserProceedContract.class);
        // The alert is awaited first. After that, ShowInfo must never have been called and
        // hideLoading must have been.
        new UserProceedPresenter(view.proxy).getUserData("nobody@example.org", "9999999999", "0");

        view.await("showAlertMessage");
        assertFalse(view.called("ShowInfo"));
        assertTrue(view.called("hideLoading"));
    }

    /**
     * The theme is set on the unstarted activity before setup runs its lifecycle, so inflation in
     * onCreate already has AppTheme's attributes.
     */
    static <A extends Activity> A start(ActivityController<A> controller) {
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /** Runs the main looper (the request's two-second timer, then Retrofit's callback) until the condition holds. */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline uses wall-clock time. Each round idles the main looper for 100 ms of shadow
        // time, then sleeps 10 ms of real time so background work can post its results.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not within 10 s");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A contract double that records each call; it reports a network connection. */
    static class Recorder<T> {
        final T proxy;
        /**
         * Each entry holds the method name and its raw argument array, in call order.
         */
        final List<Object[]> calls = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Recorder(Class<T> contract) {
            // Every interface method is handled the same way: it is recorded with its args, which
            // are null for no-argument methods. Methods returning boolean get TRUE, which makes
            // the contract report a network connection; all others get null.
            proxy = (T) Proxy.newProxyInstance(contract.getClassLoader(), new Class[]{contract}, (p, method, args) -> {
                calls.add(new Object[]{method.getName(), args});
                return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });
        }

        boolean called(String name) {
            for (Object[] call : calls) {
                if (call[0].equals(name)) return true;
            }
            return false;
        }

        /**
         * Polls until a call with that name exists, then returns the args of the earliest such
         * call.
         */
        Object[] await(String name) {
            waitUntil(() -> called(name));
            for (Object[] call : calls) {
                if (call[0].equals(name)) return (Object[]) call[1];
            }
            throw new AssertionError(name);
        }

        @SuppressWarnings("unchecked")
        <A> A awaitArg(String name) {
            Object[] args = await(name);
            assertNotNull(args);
            return (A) args[0];
        }
    }
}
