/*
 * Walks the Profile tab of LaunchPadActivity as user H1001, building each screen a row starts from
 * the intent that row recorded. The QR image is decoded with ZXing and compared with the Hajj
 * number. The language rows store the choice in LocalSharedStorage and start LogonActivity, and
 * relaunched builds that sign-in with its flow service unbindable and then a new launch pad,
 * checking both windows' layout direction. Logout is judged by its effects: the stored user id
 * cleared, the location service stopped, English restored and the sign-in started.
 */
package com.calvera.moh.jobs;

import static com.calvera.moh.jobs.LoopbackBackend.await;
import static com.calvera.moh.jobs.LoopbackBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.activities.HealthProfileActivity;
import com.calvera.moh.activities.LaunchPadActivity;
import com.calvera.moh.activities.NewPreferenceActivity;
import com.calvera.moh.activities.PersonalInformationActivity;
import com.calvera.moh.network.LocationEmitService;
import com.calvera.moh.utils.LocalSharedStorage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.company.mysapcpsdkproject.logon.LogonActivity;
import com.sap.cloud.mobile.flow.FlowManagerService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/**
 * The Profile tab shows the Hajj details and the user's QR code, opens the personal and
 * health details (with the emergency contact) and the language preference, and logs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OwnProfileJobTest {

    @Rule
    public LoopbackBackend backend = new LoopbackBackend("H1001");

    @Test
    public void profileDetailsQrCodePreferenceAndLogout() throws Exception {
        // The application holds the preferences, services and language that logout and the
        // language rows change.
        Application app = RuntimeEnvironment.getApplication();
        LaunchPadActivity launchPad = Robolectric.buildActivity(LaunchPadActivity.class).setup().get();
        ((TabLayout) launchPad.findViewById(R.id.launchTabs)).getTabAt(3).select();
        // Tab index 3 is the profile; its views are laid out later, so tvName may still be missing
        // and the check allows null.
        await("the profile", () -> launchPad.findViewById(R.id.tvName) != null
                && ((TextView) launchPad.findViewById(R.id.tvName)).getText().toString().equals("Karim"));
        // Texts are gathered from the whole launchContainer, so these values only need to appear
        // somewhere in it, in any order.
        assertTrue(texts(launchPad.findViewById(R.id.launchContainer)).containsAll(
                Arrays.asList("2000000001", "5550000002", "PM1001", "P1", "12")));
        // The QR code must encode the same Hajj number the backend rule was built with.
        assertEquals("H1001", qrCode((ImageView) launchPad.findViewById(R.id.ivBarCode)));

        // Each row's screen is built from the intent the row started and its whole content
        // searched; the health screen must also show the emergency contact's name.
        assertTrue(texts(open(launchPad, R.id.rlPersonalInfo, PersonalInformationActivity.class).findViewById(android.R.id.content)).containsAll(
                Arrays.asList("Karim", "5550000009", "lina@example.org")));
        assertTrue(texts(open(launchPad, R.id.rlHealthInfo, HealthProfileActivity.class).findViewById(android.R.id.content)).containsAll(
                Arrays.asList("A+", "Normal", "Lina Haddad")));

        // The language choice relaunches the app from its launcher, the sign-in, and the app shows in it.
        Activity preference = open(launchPad, R.id.rlPreference, NewPreferenceActivity.class);
        // The choice is stored at the click itself, before any relaunch, so it is checked straight
        // away.
        preference.findViewById(R.id.tvArabic).performClick();
        assertEquals("ar", new LocalSharedStorage(app).getLanguage());
        LaunchPadActivity arabic = relaunched(preference, View.LAYOUT_DIRECTION_RTL);
        // Tab 3's title is now the Arabic one.
        assertEquals("الملف الشخصي", ((TabLayout) arabic.findViewById(R.id.launchTabs)).getTabAt(3).getText().toString());
        // The same preference screen is reused; its earlier intent was already taken off the
        // queue, so relaunched sees only this click's start.
        preference.findViewById(R.id.tvEnglish).performClick();
        LaunchPadActivity english = relaunched(preference, View.LAYOUT_DIRECTION_LTR);
        assertEquals("Profile", ((TabLayout) english.findViewById(R.id.launchTabs)).getTabAt(3).getText().toString());

        // Logout asks for confirmation first; the positive button goes ahead and idling the looper
        // runs what it posted.
        launchPad.findViewById(R.id.tvLogout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // USERID in the package-named preferences is polled for, as it is cleared only after the
        // confirmation's work has run.
        await("logged out", () -> app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getString("USERID", null) == null);
        assertEquals(LocationEmitService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Logout also puts the language back to English.
        assertEquals("en", new LocalSharedStorage(app).getLanguage());
        assertEquals(LogonActivity.class.getName(), shadowOf(launchPad).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the profile row and starts the screen it opens. */
    private static Activity open(LaunchPadActivity launchPad, int row, Class<? extends Activity> screen) {
        launchPad.findViewById(row).performClick();
        // Taking the intent off the queue means each call sees only its own row's start.
        Intent next = shadowOf(launchPad).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Starts the sign-in that the preference screen relaunches (its flow service left unbound: the sign-in itself
     * is SignInJobsTest's), sees it laid out in the language's direction, then opens the app's tabs anew.
     */
    private static LaunchPadActivity relaunched(Activity preference, int direction) {
        Intent launcher = shadowOf(preference).getNextStartedActivity();
        assertEquals(LogonActivity.class.getName(), launcher.getComponent().getClassName());
        // Binding to FlowManagerService now fails, so the sign-in is only built and its window
        // checked.
        shadowOf(preference.getApplication()).declareComponentUnbindable(new ComponentName(preference, FlowManagerService.class));
        LogonActivity logon = Robolectric.buildActivity(LogonActivity.class, launcher).setup().get();
        // RTL is expected after Arabic and LTR after English.
        assertEquals(direction, logon.getWindow().getDecorView().getLayoutDirection());
        LaunchPadActivity launchPad = Robolectric.buildActivity(LaunchPadActivity.class).setup().get();
        assertEquals(direction, launchPad.getWindow().getDecorView().getLayoutDirection());
        return launchPad;
    }

    /** The text of the QR code shown in the image. */
    private static String qrCode(ImageView image) throws Exception {
        // The drawable must be a BitmapDrawable; its ARGB pixels are copied with a stride equal to
        // the width, turned into luminance, binarised and decoded, and decode throws if it finds
        // no QR code.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }
}
