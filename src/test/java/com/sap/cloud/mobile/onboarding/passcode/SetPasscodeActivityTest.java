/*
 * Runs the whole create-passcode path under Robolectric: the set screen with a handler named by
 * class in its settings, its launch of the confirm screen, and the handler's close of that screen.
 * The screens get only the handler's class name, so the handler records what it receives in static
 * fields for the test to read. waitFor pumps the main looper because the policy arrives and the
 * close is posted asynchronously. The set screen's own end is driven by handing it the confirm
 * screen's result by hand.
 */
package com.sap.cloud.mobile.onboarding.passcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.sap.cloud.mobile.flow.onboarding.ActivityCloseTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Setting a passcode: the set screen refuses one that breaks the policy its action handler gives, the confirm
 * screen refuses one that differs, and the confirmed passcode goes to the action handler as CREATE, whose result
 * ends both screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasscodeActivityTest {

    /** Policy: 8 characters with a digit; keeps the passcode it is given and closes the screen with RESULT_OK. */
    public static class CreatingHandler implements PasscodeActionHandler {
        /**
         * volatile so writes made on whichever thread calls the handler are seen by the test
         * thread.
         */
        static volatile char[] created;
        static volatile PasscodeInputMode mode;

        @Override
        public PasscodePolicy getPasscodePolicy(Fragment fragment) {
            // Only the digit rule is set here; the 8-character minimum the test sees is not set by
            // this method.
            PasscodePolicy policy = new PasscodePolicy();
            policy.setHasDigit(true);
            return policy;
        }

        @Override
        public void shouldTryPasscode(char[] passcode, PasscodeInputMode inputMode, Fragment fragment) {
            // A copy is kept, so the later assertArrayEquals does not depend on what happens to
            // the caller's array.
            created = passcode.clone();
            mode = inputMode;
            // The close runs on a later pass of the main looper, which is why the test waits for
            // isFinishing instead of checking at once.
            new Handler(Looper.getMainLooper()).post(new ActivityCloseTask(fragment, Activity.RESULT_OK, new Intent()));
        }

        @Override
        public void shouldResetPasscode(Fragment fragment) {
        }

        @Override
        public void didSkipPasscodeSetup(Fragment fragment) {
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds, then a
        // final assert, so a timeout fails the test instead of passing silently.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void enter(AbstractPasscodeActivity activity, String passcode) {
        // Fills the field and clicks done, the path a user's entry takes.
        activity.passcodeField.setText(passcode);
        activity.doneButton.performClick();
    }

    private static String error(AbstractPasscodeActivity activity) {
        CharSequence error = activity.inputLayout.getError();
        // null when no error is shown, so callers compare the result directly with the expected
        // message.
        return error == null ? null : error.toString();
    }

    @Test
    public void policyRefusalMismatchThenCreate() throws InterruptedException {
        SetPasscodeSettings settings = new SetPasscodeSettings();
        settings.setActionHandler(CreatingHandler.class.getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasscodeActivity.class);
        settings.saveToIntent(intent);
        SetPasscodeActivity set = Robolectric.buildActivity(SetPasscodeActivity.class, intent).setup().get();
        // The instruction text is read only once the presenter holds the policy.
        waitFor(() -> ((SetPasscodePresenter) set.presenter).policy != null);
        assertEquals("At least 8 characters", set.instructionText.getText().toString());

        // abcdefgh has 8 characters but no digit, so the set screen shows the rule error and
        // starts nothing.
        enter(set, "abcdefgh");
        assertEquals("The passcode does not meet the rules.", error(set));
        assertNull(shadowOf(set).getNextStartedActivity());

        // abcdefg1 meets both rules. The confirm screen is started asynchronously, so the test
        // waits with peek, which leaves the intent for the get below to take.
        enter(set, "abcdefg1");
        waitFor(() -> shadowOf(set).peekNextStartedActivity() != null);
        Intent confirmIntent = shadowOf(set).getNextStartedActivity();
        assertEquals(ConfirmPasscodeActivity.class.getName(), confirmIntent.getComponent().getClassName());

        // The confirm screen is built from the very intent the set screen sent, so the extras that
        // intent carries reach it.
        ConfirmPasscodeActivity confirm = Robolectric.buildActivity(ConfirmPasscodeActivity.class, confirmIntent).setup().get();
        enter(confirm, "abcdefg2");
        assertEquals("The passcodes do not match.", error(confirm));
        enter(confirm, "abcdefg1");
        waitFor(confirm::isFinishing);
        assertArrayEquals("abcdefg1".toCharArray(), CreatingHandler.created);
        // CREATE, because the passcode came through the set and confirm pair.
        assertEquals(PasscodeInputMode.CREATE, CreatingHandler.mode);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // Robolectric does not pass results between these activities, so the confirm screen's
        // RESULT_OK is delivered to the set screen by hand, and the set screen then finishes with
        // the same code.
        shadowOf(set).receiveResult(confirmIntent, Activity.RESULT_OK, new Intent());
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
    }
}
