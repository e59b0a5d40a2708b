package com.calvera.moh;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvera.moh.backend.BackendServer;
import com.calvera.moh.backend.BackendState;
import com.calvera.moh.constants.Constants;
import com.sap.cloud.mobile.foundation.configurationprovider.DiscoveryServiceConfigurationProvider;
import com.sap.cloud.mobile.foundation.standin.MobileServicesStandIn;
import com.sap.cloud.mobile.flow.FlowManagerService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command, not a test: runs the app in its host here, Robolectric, with the stand-in
 * servers up on 127.0.0.1. It starts the manifest's launcher activity (the sign-in) and the screens it goes on
 * to, saves a PNG of the screen shown last as target/start.png and prints the texts the screen shows. Run it with {@code mvn -B test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(BackendState.load(BackendServer.DEFAULT_SEED));
        System.setProperty(Constants.BACKEND_URL_PROPERTY, backend.start(0));
        MobileServicesStandIn mobileServices = MobileServicesStandIn.start();
        System.setProperty("moh.mobileservices.url", mobileServices.url().replaceAll("/$", ""));
        // No managed configuration: the activation screen's e-mail is looked up at the stand-in's discovery service,
        // which answers with the stand-in as the service URL.
        System.setProperty(DiscoveryServiceConfigurationProvider.DISCOVERY_SERVICE_URL_PROPERTY, mobileServices.url().replaceAll("/$", ""));
        mobileServices.holdApplicationConfiguration("YOUR_APPLICATION_ID", "moh.example", new JSONObject().put("ServiceUrl", mobileServices.url()));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // Android's part for the sign-in: bindService finds the flows' service, and each screen is started.
            FlowManagerService flows = Robolectric.buildService(FlowManagerService.class).create().get();
            Shadows.shadowOf((Application) app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, FlowManagerService.class), flows.onBind(launch));
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ShadowLooper.idleMainLooper();
            activity = followStartedScreens(activity);

            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getName() + "; " + activity.getClass().getName() + " saved as " + png.getAbsolutePath());
            printTexts(screen);
        } finally {
            backend.stop();
            mobileServices.close();
            System.clearProperty(Constants.BACKEND_URL_PROPERTY);
            System.clearProperty("moh.mobileservices.url");
            System.clearProperty(DiscoveryServiceConfigurationProvider.DISCOVERY_SERVICE_URL_PROPERTY);
        }
    }

    /** Starts each screen the shown one starts (the sign-in's flow screens), until one starts none for 3 s. */
    private static Activity followStartedScreens(Activity activity) throws Exception {
        for (long quiet = System.currentTimeMillis(); System.currentTimeMillis() - quiet < 3000; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
                quiet = System.currentTimeMillis();
            }
        }
        return activity;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
