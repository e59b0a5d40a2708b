/*
 * Adapts the activity to the presenter's view interface by forwarding each call to the activity's
 * widgets, camera builder and camera source, or to the headless fragment obtained from
 * qrCodeReaderFragment.get(). That fragment runs the detector-building and validation tasks, and
 * calls that need it do nothing or return null when get() yields null. Camera setup depends on
 * call order: createCameraBuilder, then setFacing and the setRequested and autofocus calls on that
 * builder, then buildCamera. buildCamera stores the camera source that startCamera, stopCamera and
 * releaseCamera use.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.util.SparseArray;
import android.view.View;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.barcode.Barcode;
import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeConfirmSettings;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;

import java.io.IOException;

/**
 * Activity Adapter.
 *
 * Wraps QRCodeReaderActivity as QRCodeReaderPresenter.QRCodeReaderView
 */
final class QRCodeReaderView implements QRCodeReaderPresenter.QRCodeReaderView {

    private QRCodeReaderActivity activity;

    QRCodeReaderView(QRCodeReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    @Nullable
    public ActionHandlerTask createBarcodeDetector(int barcodeFormat, int barcodeDetectorBuilderTimeout) {
        // The detector builder task is started on the fragment here, before it is returned; with
        // no fragment nothing starts and null is returned.
        QRCodeReaderFragment fragment = this.activity.qrCodeReaderFragment.get();
        if (fragment != null) {
            QRCodeReaderBarcodeDetectorBuilderTask barcodeDetectorBuilderTask = new QRCodeReaderBarcodeDetectorBuilderTask(
                    fragment, barcodeFormat, barcodeDetectorBuilderTimeout);
            fragment.start(barcodeDetectorBuilderTask);
            return barcodeDetectorBuilderTask;
        }
        return null;
    }

    @Override
    public void createCameraBuilder() {
        activity.createCameraBuilder();
    }

    @Override
    public boolean hasLowStorage() {
        // Registering a null receiver only returns the current sticky broadcast for the filter, so
        // a non-null result means the low-storage broadcast is in effect.
        IntentFilter lowstorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
        return activity.registerReceiver(null, lowstorageFilter) != null;
    }


    @Override
    public boolean isOperational() {
        QRCodeReaderFragment fragment = this.activity.qrCodeReaderFragment.get();
        // Only true when the fragment exists, it already holds a detector, and that detector
        // reports itself operational.
        return fragment != null && fragment.getBarcodeDetector() != null && fragment.getBarcodeDetector().isOperational();
    }

    @Override
    public void showLowStorageMessage() {
        activity.lowStorageMsg.show();
    }

    @Override
    public void showScanningStartedMessage() {
        activity.scanningStartedMsg.show();
    }

    @Override
    public void showBarcodeDetectorIsNotOperational() {
        activity. barcodeDetectorIsNotOperationalMsg.show();
    }

    @Override
    public void setProcessor() {
        QRCodeReaderFragment fragment = this.activity.qrCodeReaderFragment.get();
        if (fragment != null) {
            // Each call builds a fresh MultiProcessor from the activity's builder and attaches it
            // to the fragment's detector.
            MultiProcessor<Barcode> processor = activity.processorBuilder.build() ;
            fragment.getBarcodeDetector().setProcessor(processor);
        }
    }

    @Override
    public void buildCamera() {
        // Builder settings take effect only at build, so this must follow createCameraBuilder and
        // the setter calls; it replaces any previously stored camera source.
        activity.cameraSource = activity.cameraBuilder.build();
    }

    @Override
    public void setFacing() {
        activity.cameraBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
    }

    @Override
    public void setRequestedPreviewSize(int width, int height) {
        activity.cameraBuilder.setRequestedPreviewSize(width, height);
    }

    @Override
    public void setRequestedFps(float fps) {
        activity.cameraBuilder.setRequestedFps(fps);
    }

    @Override
    public void setAutoFocusEnabled(boolean autoFocus) {
        activity.cameraBuilder.setAutoFocusEnabled(autoFocus);
    }

    @Override
    public boolean checkCameraPermissionGranted() {
        // Any result other than PERMISSION_GRANTED, including a denied app op, counts as not
        // granted.
        return activity.checkCameraPermission() == PermissionChecker.PERMISSION_GRANTED;
    }

    @Override
    @SuppressLint("MissingPermission")
    public void startCamera() throws IOException {
        // With no built camera source this returns without error, and start can throw IOException,
        // which the presenter turns into the NO_PERMISSION state.
        if (this.activity.cameraSource != null) {
            this.activity.cameraSource.start(activity.preview.getHolder());
        }
    }

    @Override
    public void stopCamera() {
        if (this.activity.cameraSource != null) {
            this.activity.cameraSource.stop();
        }
    }

    @Override
    public void requestPermission() {
        activity.requestCameraPermission();
    }

    @Override
    public void startPhotoGalleryImport() {
        // The result comes back through onActivityResult under this request code.
        activity.startActivityForResult(activity.getChooserIntent(), QRCodeReaderActivity.REQ_PICK_IMAGE);
    }

    @Override
    public void releaseCamera() {
        if (this.activity.cameraSource != null) {
            // The field is nulled after release so later stop, start and release calls skip it
            // until buildCamera creates a new source.
            this.activity.cameraSource.release();
            this.activity.cameraSource = null;
        }
    }

    @Override
    @Nullable
    public ActionHandlerTask createValidation(Barcode barcode) {
        QRCodeReaderFragment fragment = this.activity.qrCodeReaderFragment.get();
        if (fragment != null) {
            // Unlike the detector task, the validation task is not started here; the presenter
            // passes it to startTask.
            QRCodeReaderActionHandlerReadingTask actionTask = new QRCodeReaderActionHandlerReadingTask(fragment, barcode);
            actionTask.setActionHandler(activity.getActionHandler());
            return actionTask;
        }
        return null;
    }

    @Override
    public void stopTask() {
        QRCodeReaderFragment fragment = this.activity.qrCodeReaderFragment.get();
        if (fragment != null) {
            // Interrupting the fragment is how the presenter cancels a running validation, on back
            // press or when a second barcode arrives.
            fragment.interrupt();
        }
    }

    @Override
    public void startTask(ActionHandlerTask task) {
        QRCodeReaderFragment fragment = this.activity.qrCodeReaderFragment.get();
        if (fragment != null) {
            fragment.start(task);
        }
    }

    @Override
    public void stopQRCodeReading() {
        // The caller receives RESULT_CANCELED before the activity closes.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    public Barcode createBarcodeFromImage(Intent intent) throws IOException {
        // The picked image is decoded to a bitmap and wrapped in a Frame, and detection runs
        // synchronously on it. The result is null when there is no fragment, no detector yet, or
        // no barcode; otherwise it is the entry at index 0 of the returned array.
        Bitmap bitmap = activity.getBitmap(intent);
        Frame frame = activity.frameBuilder.setBitmap(bitmap).build();
        QRCodeReaderFragment fragment = this.activity.qrCodeReaderFragment.get();
        if (fragment != null) {
            if (fragment.getBarcodeDetector() == null) {
                return null;
            }
            SparseArray<Barcode> barcodes = fragment.getBarcodeDetector().detect(frame);
            if (barcodes.size() > 0) {
                return barcodes.valueAt(0);
            }
        }
        return null;
    }

    @Override
    public void onBarcodeConfirmed() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void startConfirm(String displayValue, String className) {
        // The confirm screen is launched by class name inside this package, with confirm settings
        // read from the activity's intent and the barcode's display value added as the detail.
        Intent intent = activity.getCopyIntent();
        activity.getComponentName();
        intent.setClassName(activity.getPackageName(), className);
        final QRCodeConfirmSettings qrCodeConfirmSettings = new QRCodeConfirmSettings(activity.getIntent());
        qrCodeConfirmSettings.setQrCodeConfirmDetail(displayValue);
        qrCodeConfirmSettings.saveToIntent(intent);
        // The result comes back through onActivityResult under this request code.
        activity.startActivityForResult(intent, QRCodeReaderActivity.REQ_CONFIRM_ACTIVITY);
    }

    @Override
    public void displayInvalidQRCodeDialog(@Nullable String title, @Nullable String message, @Nullable String okButtonString) {
        // Missing texts fall back to localized defaults
        title = title != null ? title : activity.getLocalizedString(R.string.qr_validation_failure_title);
        message = message != null ? message : activity.getLocalizedString(R.string.qr_validation_failure_detailed_message);
        okButtonString =  okButtonString != null ? okButtonString : activity.getLocalizedString(R.string.ok_button_label);

        activity.dialog.setTitle(title);
        activity.dialog.setMessage(message);
        // The activity is passed as the button's click listener.
        activity.dialog.setButton(AlertDialog.BUTTON_NEUTRAL, okButtonString, activity);
        activity.dialog.show();
    }

    @Override
    public void alertDismiss(){
        activity.dialog.dismiss();
    }

    @Override
    public void clearQRTrackerFactory() {
        if (activity.qrCodeTrackerFactory != null) {
            activity.qrCodeTrackerFactory.clear();
        }
    }

    @Override
    public void setPreviewVisibility(boolean visibility) {
        // GONE also removes the preview from layout, not just from sight.
        this.activity.preview.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPhotoLibraryEnabled(boolean enabled) {
        this.activity.photoLibrary.setEnabled(enabled);
    }

    @Override
    public void setProgressBarHidden(boolean hidden) {
        // Hiding uses GONE, so the bar takes no layout space.
        activity.progressBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }
}
