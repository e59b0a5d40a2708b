/*
 * Owns the barcode detector for the reader screen. The builder is created in onCreate, build
 * replaces the detector with one for the given format, and the activity and the detector-building
 * task read it through getBarcodeDetector. onPause releases the detector but keeps the reference,
 * and onDestroy drops it.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTaskFragment;

public class QRCodeReaderFragment extends ActionHandlerTaskFragment {
    private static final String TAG = "QRCodeReaderFragment";
    private BarcodeDetector.Builder builder;
    @Nullable private Detector<Barcode> barcodeDetector;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        // The builder is given the application context, so it holds that context rather than the
        // activity.
        builder = new BarcodeDetector.Builder(getActivity().getApplicationContext());
    }

    @Override
    public void onPause() {
        if (barcodeDetector != null) {
            barcodeDetector.release();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        barcodeDetector = null;
        super.onDestroy();
    }

    /**
     * Returns null before the first build and after onDestroy.
     */
    @Nullable Detector<Barcode> getBarcodeDetector() {
        return barcodeDetector;
    }

    void build (final int barcodeFormat) {
        builder.setBarcodeFormats(barcodeFormat);
        this.barcodeDetector = builder.build();
    }
}
