// Stand-in for the SAP SDK's com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeTrackerFactory (not served by
// any registry), written from its callers: the Vision MultiProcessor's factory of QRCodeTracker instances.
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Creates a tracker for each barcode the detector finds, each reporting to the reader activity.
 */
class QRCodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final QRCodeReaderActivity activity;
    private QRCodeTracker tracker;

    QRCodeTrackerFactory(QRCodeReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public Tracker<Barcode> create(Barcode barcode) {
        tracker = new QRCodeTracker(activity);
        return tracker;
    }

    /**
     * Forgets the last reported code, so the same code is reported again when scanned next.
     */
    void clear() {
        if (tracker != null) {
            tracker.clear();
        }
    }
}
