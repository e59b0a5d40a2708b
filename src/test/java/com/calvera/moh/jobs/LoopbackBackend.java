package com.calvera.moh.jobs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.backend.BackendServer;
import com.calvera.moh.backend.BackendState;
import com.calvera.moh.constants.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The backend stand-in on 127.0.0.1 for one test, with the app pointed at it and the given user
 * stored as signed in (user ID and national ID); plus waiting on the main looper and finding views by their text.
 */
public class LoopbackBackend extends ExternalResource {

    private final String hajjNumber;
    public BackendServer server;

    public LoopbackBackend(String hajjNumber) {
        this.hajjNumber = hajjNumber;
    }

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(BackendState.load(BackendServer.DEFAULT_SEED));
        System.setProperty(Constants.BACKEND_URL_PROPERTY, server.start(0));
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("USERID", hajjNumber)
                .putString("NATIONAL_ID", server.state().user(hajjNumber).get("nationalID").getAsString()).commit();
        Constants.userName = hajjNumber;
    }

    @Override
    protected void after() {
        try {
            server.stop();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        System.clearProperty(Constants.BACKEND_URL_PROPERTY);
    }

    public BackendState state() {
        return server.state();
    }

    /** Runs the main looper (each request's two-second timer, then Retrofit's callback) until the condition holds. */
    public static void await(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                if (Boolean.TRUE.equals(condition.call())) return;
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("not within 60 s: " + what);
    }

    /** Whether an alert (not a loading dialog) with this message is showing. */
    public static boolean alertShowing(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()
                    && message.equals(String.valueOf(Shadows.shadowOf((AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /** The texts of the shown TextViews under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts, null, null);
        return texts;
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, new ArrayList<String>(), text, found);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View view, List<String> texts, String wanted, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            texts.add(text);
            if (found != null && text.equals(wanted)) found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts, wanted, found);
        }
    }
}
