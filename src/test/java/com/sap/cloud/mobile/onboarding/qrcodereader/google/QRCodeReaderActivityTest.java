package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.android.gms.vision.barcode.Barcode;
import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeConfirmActivity;
import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeReaderSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/**
 * The Google QR code reader screen hands each code the camera reports to its action handler: a refused code shows
 * the invalid-code dialog and scanning goes on, an accepted one opens the confirm screen with the code's content.
 * The camera and the Vision detector are not rebuilt: the test reports the code through the reader's tracker, as the
 * detector does.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeReaderActivityTest {

    /** Accepts only codes holding a JSON configuration. */
    public static class ConfigurationCodeHandler implements QRCodeReaderActionHandler {
        @Override
        public void validateBarcode(Fragment taskFragment, Barcode barcode) throws BarcodeValidationException {
            if (!barcode.displayValue.startsWith("{")) {
                throw new BarcodeValidationException("no configuration");
            }
        }
    }

    private static Barcode code(String value) {
        Barcode barcode = new Barcode();
        barcode.rawValue = value;
        barcode.displayValue = value;
        return barcode;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void refusedCodeShowsDialogAcceptedCodeOpensConfirm() throws InterruptedException {
        QRCodeReaderSettings settings = new QRCodeReaderSettings();
        settings.setQrCodeReaderActionHandler(ConfigurationCodeHandler.class.getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeReaderActivity.class);
        settings.saveToIntent(intent);
        ActivityController<QRCodeReaderActivity> controller = Robolectric.buildActivity(QRCodeReaderActivity.class, intent).create();
        QRCodeReaderActivity activity = controller.get();
        // The state a started camera puts the reader in; the Vision detector itself cannot be built on this JVM.
        activity.presenter.setState(QRCodeReaderPresenter.QRCodeReaderState.CAMERA_STARTED);
        controller.start().resume().visible();

        Barcode refused = code("https://127.0.0.1/not-a-configuration");
        activity.qrCodeTrackerFactory.create(refused).onNewItem(1, refused);
        waitFor(() -> activity.presenter.getState() == QRCodeReaderPresenter.QRCodeReaderState.INVALID_QR_DIALOG);
        assertTrue(activity.dialog.isShowing());
        activity.dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QRCodeReaderPresenter.QRCodeReaderState.CAMERA_STARTED, activity.presenter.getState());

        String configuration = "{\"host\":\"127.0.0.1\",\"port\":\"8443\",\"protocol\":\"https\"}";
        Barcode accepted = code(configuration);
        activity.qrCodeTrackerFactory.create(accepted).onNewItem(2, accepted);
        waitFor(() -> activity.presenter.getState() == QRCodeReaderPresenter.QRCodeReaderState.IN_CONFIRM);
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertNotNull(confirm);
        assertEquals(QRCodeConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertTrue(confirm.getExtras().toString().contains("127.0.0.1"));
    }
}
