package com.calvera.moh.presenters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.calvera.moh.backend.BackendServer;
import com.calvera.moh.backend.BackendState;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.ChatDetailsContract;
import com.calvera.moh.contracts.DashboardContract;
import com.calvera.moh.contracts.UserProceedContract;
import com.calvera.moh.models.Organizeers;
import com.calvera.moh.models.Validations;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A presenter's request goes through AppNetworkHelper and Retrofit to the backend stand-in on
 * 127.0.0.1 and comes back parsed into the app's models. No screen compiles yet, so each contract
 * is a recording double.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenterBackendTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(BackendState.load(BackendServer.DEFAULT_SEED));
        System.setProperty(Constants.BACKEND_URL_PROPERTY, server.start(0));
        Constants.userName = "H1001";
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        System.clearProperty(Constants.BACKEND_URL_PROPERTY);
    }

    @Test
    public void organisersComeBackAsAList() {
        Recorder<DashboardContract> view = new Recorder<>(DashboardContract.class);
        new DashboardPresenter(view.proxy).getOrganizeer();

        List<Organizeers> organisers = view.awaitArg("showOrganizeer");
        assertEquals(2, organisers.size());
        Organizeers murshid = organisers.get(0);
        assertEquals("H2001", murshid.getTargetHajjNumber());
        assertEquals("Omar", murshid.getFirstName());
        assertEquals("MURSHID", murshid.getTargetRelationShip());
        assertEquals("5550000020", murshid.getPhoneNumber());
        assertEquals("Yusuf", organisers.get(1).getFirstName());
        assertTrue(view.called("hideLoading"));
    }

    @Test
    public void nationalIdLookupComesBackAsOneValidation() {
        Recorder<UserProceedContract> view = new Recorder<>(UserProceedContract.class);
        new UserProceedPresenter(view.proxy).getUserData("karim@example.org", "2000000001", "0");

        Validations pilgrim = view.awaitArg("ShowInfo");
        assertEquals("H1001", pilgrim.getHajjNumber());
        assertEquals("Karim", pilgrim.getFirstName());
        assertEquals(12, pilgrim.getGroupNumber());
        assertEquals("lina@example.org", pilgrim.getEmergenyContactEmail());
    }

    @Test
    public void incidentIsPostedAndItsPhotoAttachedToIt() throws Exception {
        Recorder<ChatDetailsContract> view = new Recorder<>(ChatDetailsContract.class);
        ChatDetailsPresenter presenter = new ChatDetailsPresenter(view.proxy);
        presenter.postIncidents("Lost near gate 4", "21.42", "39.82", "300", "H1001", " Lost ");

        Integer incidentId = view.awaitArg("saveAttachment");
        JsonObject incident = server.state().incidents().get(0);
        assertEquals(String.valueOf(incidentId), incident.get("alertId").getAsString());
        assertEquals("H1001", incident.get("alertRaisedBy").getAsString());
        assertEquals("Lost", incident.get("alertReason").getAsString());

        File photo = File.createTempFile("incident", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        presenter.postAttachment(photo, incidentId, "H1001");

        assertEquals(Integer.valueOf(0), view.awaitArg("moveOtherActivity"));
        BackendState.Attachment stored = server.state().attachment(incident.get("attachmentId").getAsString());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, stored.content);
    }

    @Test
    public void unknownNationalIdIsRefusedAndAlerted() {
        Recorder<UserProceedContract> view = new Recorder<>(UserProceedContract.class);
        new UserProceedPresenter(view.proxy).getUserData("nobody@example.org", "9999999999", "0");

        view.await("showAlertMessage");
        assertFalse(view.called("ShowInfo"));
        assertTrue(view.called("hideLoading"));
    }

    /** A contract double that records each call; it reports a network connection. */
    static class Recorder<T> {
        final T proxy;
        final List<Object[]> calls = new ArrayList<>();

        @SuppressWarnings("unchecked")
        Recorder(Class<T> contract) {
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

        /** Runs the main looper (the request's two-second timer, then Retrofit's callback) until the call arrives. */
        Object[] await(String name) {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                for (Object[] call : calls) {
                    if (call[0].equals(name)) return (Object[]) call[1];
                }
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            throw new AssertionError("no " + name + " within 10 s; calls: " + names());
        }

        @SuppressWarnings("unchecked")
        <A> A awaitArg(String name) {
            Object[] args = await(name);
            assertNotNull(args);
            return (A) args[0];
        }

        private List<Object> names() {
            List<Object> names = new ArrayList<>();
            for (Object[] call : calls) names.add(call[0]);
            return names;
        }
    }
}
