package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.content.Intent;

import com.google.android.gms.vision.barcode.Barcode;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the QR code reader from tests outside its package: the camera and the Vision detector cannot run on
 * this JVM, so the reader is put in the state a started camera leaves it in, and a code is reported through
 * its tracker as the detector does.
 */
public final class QRCodeReaderScanner {
    private QRCodeReaderScanner() {
    }

    /** Starts the reader with the intent that asked for it, its camera as started. */
    public static QRCodeReaderActivity start(Intent intent) {
        ActivityController<QRCodeReaderActivity> controller = Robolectric.buildActivity(QRCodeReaderActivity.class, intent).create();
        controller.get().presenter.setState(QRCodeReaderPresenter.QRCodeReaderState.CAMERA_STARTED);
        return controller.start().resume().visible().get();
    }

    /** The camera sees a code. */
    public static void scan(QRCodeReaderActivity reader, String value) {
        Barcode barcode = new Barcode();
        barcode.rawValue = value;
        barcode.displayValue = value;
        reader.qrCodeTrackerFactory.create(barcode).onNewItem(1, barcode);
    }
}
