package com.company.mysapcpsdkproject.logon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.sap.cloud.mobile.flow.FlowManagerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Test helper: plays Android's part for the sign-in. It creates the FlowManagerService that bindService finds,
 * starts each screen the flow asks for, and hands a screen's result back to the screen that started it.
 */
public final class SignInDriver {

    static FlowManagerService bindableFlowManagerService() {
        Application app = RuntimeEnvironment.getApplication();
        FlowManagerService service = Robolectric.buildService(FlowManagerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlowManagerService.class),
                service.onBind(new Intent(app, FlowManagerService.class)));
        return service;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the activity to start another one, and returns the intent it started it with. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen of the given type started; others started before it (the sign-in page's close) are passed over. */
    public static Intent next(Class<?> screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent intent; found[0] == null && (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen the intent names. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the screen to finish, and hands its result to the screen that started it. */
    static void returnResult(Activity finished, Activity caller, Intent startedWith) throws InterruptedException {
        waitFor(finished::isFinishing);
        shadowOf(caller).receiveResult(startedWith, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private SignInDriver() {
    }
}
