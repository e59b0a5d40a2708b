/*
 * Forwards a newly tracked barcode to the presenter on the UI thread unless its tracker id equals
 * the last one forwarded, so a code seen repeatedly is reported once. The remembered id is shared
 * by all tracker instances until clear() resets it.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.support.annotation.Nullable;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * Tracks QR code to avoid double read during one scanning
 */
class QRCodeTracker extends Tracker<Barcode> {

    /**
     * Static, so separate tracker instances compare against the same last id.
     */
    @Nullable
    private static Integer id;

    private QRCodeReaderActivity activity;

    QRCodeTracker(QRCodeReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewItem(int Id, final Barcode barcode) {
        // Example: ids 3, 3, 5 forward 3 and 5 only; after clear(), a new 3 is forwarded again.
        if (id == null) {
            id = new Integer(Id);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.presenter.onBarcodeReceived(barcode);
                }
            });
        } else if (id.intValue() != Id) {
            id = new Integer(Id);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.presenter.onBarcodeReceived(barcode);
                }
            });
        }
    }

    /**
     * Called by {@link QRCodeReaderPresenter}
     * to reset qr id when qr is invalid
     */
    void clear() {
        id = null;
    }
}
