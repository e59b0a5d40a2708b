package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;
import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeReaderSettings;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerTask;

import java.io.IOException;
import java.util.Objects;

/**
 * Presenter part of QRCodeReaderActivity of MVP pattern
 *
 * Interacts with View part aka QRCodeReaderActivity
 */
final class QRCodeReaderPresenter {

    /**
     * Holds possible states of QRCodeReaderActivity aka state of presenter
     */
    enum QRCodeReaderState {
        CREATED,
        IN_BARCODE_BUILDER,
        BARCODE_CREATED,
        BARCODE_DETECTOR_NOT_OPERATIONAL,
        CAMERA_STARTED,
        PERMISSION_REQUIRED,
        NO_PERMISSION,
        IN_PHOTO_LIBRARY,
        IN_QR_CODE_VALIDATION,
        IN_CONFIRM,
        INVALID_QR_DIALOG
    }

    interface QRCodeReaderView {
        ActionHandlerTask createBarcodeDetector(int barcodeFormat, int barcodeDetectorBuilderTimeout);
        void createCameraBuilder();
        boolean hasLowStorage();
        boolean isOperational();
        void showLowStorageMessage();
        void showScanningStartedMessage();
        void showBarcodeDetectorIsNotOperational();
        void setProcessor();
        void buildCamera();
        void setFacing();
        void setRequestedPreviewSize(int width, int height);
        void setRequestedFps(float fps);
        void setAutoFocusEnabled(boolean autoFocus);
        boolean checkCameraPermissionGranted();
        void startCamera() throws IOException;
        void stopCamera();
        void requestPermission();
        void startPhotoGalleryImport();
        void releaseCamera();
        @Nullable
        Barcode createBarcodeFromImage(Intent intent) throws IOException;
        void onBarcodeConfirmed();
        public void stopQRCodeReading();
        @NonNull
        ActionHandlerTask createValidation(Barcode barcode);
        void stopTask();
        void startTask(ActionHandlerTask task);
        void startConfirm(String qrInfoMessage, String qrCodeConfirmActivity);
        void displayInvalidQRCodeDialog(@Nullable String title, @Nullable String message, @Nullable String okButtonString);
        void alertDismiss();
        void clearQRTrackerFactory();
        void setPreviewVisibility(boolean visible);
        void setPhotoLibraryEnabled(boolean enabled);
        void setProgressBarHidden(boolean hidden);
    }

    /**
     * Must be set through setQRCodeReaderScreenSettings before startCamera, onQRcodeConfirmed or
     * onValidationResult run, because they read it without a null check. Only
     * startBarcodeDetection checks it for null.
     */
    QRCodeReaderSettings settings;

    @NonNull
    private final QRCodeReaderView view;

    private QRCodeReaderState state = QRCodeReaderState.CREATED;
    /**
     * State to restore after the gallery, validation or confirm step ends. For a gallery image
     * this is IN_PHOTO_LIBRARY, because onBarcodeReceived(Intent) overwrites the value stored by
     * onPhotoGallerySelected.
     */
    private QRCodeReaderState oldState;

    // In case QRCode data received while another QRCode is processed. Latest received QRCode data
    @Nullable
    private Barcode data;

    QRCodeReaderPresenter(@Nullable QRCodeReaderView view) {
        // Fails at construction, so every later view call can skip its own null check.
        this.view =  Objects.requireNonNull(view, "Invalid null view for QRCodeReaderPresenter");
    }

    /**
     * Called when QRCodeReaderFragment set BarcodeDetector only in non-operational mode.
     */
    void onBarcodeDetectorCreated() {
        // Checking state to avoid incorrect call from headless fragment after opening dialog
        // like invalid qr dialog or QRCodeConfirmActivity
        if (getState() == QRCodeReaderState.IN_BARCODE_BUILDER) {
            // The state must change before startCamera runs. startCamera ignores
            // IN_BARCODE_BUILDER and re-enables the controls only for BARCODE_CREATED,
            // PERMISSION_REQUIRED or CAMERA_STARTED.
            setState(QRCodeReaderState.BARCODE_CREATED);
            startCamera();
        }
    }

    /**
     * Settings come from QRCodeReaderActivity
     *
     * @param settings QRCodeReaderSettings
     */
    void setQRCodeReaderScreenSettings(QRCodeReaderSettings settings) {
        this.settings = settings;
    }

    /**
     * Starts camera if barcode detector is operational or asks permission if it was not granted
     */
    void startCamera() {
        // Ignored while the detector is still being built, after the permission was refused or the
        // camera failed to start, and while the confirm screen is open.
        if (state == QRCodeReaderState.IN_BARCODE_BUILDER
                || state == QRCodeReaderState.NO_PERMISSION
                || state == QRCodeReaderState.IN_CONFIRM) {
            // Do nothing and ignore
            return;
        }

        if (view.isOperational()) {
            // The processor is attached to the detector before the camera is built. Every builder
            // setter must run before buildCamera, which creates cameraSource from the builder.
            view.setProcessor();
            view.createCameraBuilder();
            view.setFacing();
            // These are requested values: 20 fps and a 1600 x 1024 preview.
            view.setRequestedFps(20.0f);
            view.setRequestedPreviewSize(1600, 1024);
            view.setAutoFocusEnabled(settings.isAutoFocus());
            view.buildCamera();
            try {
                if (view.checkCameraPermissionGranted()) {
                    view.startCamera();
                    // Controls are enabled only on a first start or a restart. Other states, such
                    // as IN_PHOTO_LIBRARY, keep their current controls.
                    if (getState() == QRCodeReaderState.BARCODE_CREATED
                            || getState() == QRCodeReaderState.PERMISSION_REQUIRED
                            || getState() == QRCodeReaderState.CAMERA_STARTED) {
                        enable();
                    }
                    //to avoid wrong state values from background thread after new task started from validation
                    if (getState() != QRCodeReaderState.IN_QR_CODE_VALIDATION) {
                        setState(QRCodeReaderState.CAMERA_STARTED);
                    }
                } else {
                    // Change state only if it's needed
                    if (getState() != QRCodeReaderState.NO_PERMISSION) {
                        // PERMISSION_REQUIRED is the only state onCameraPermissionGranted acts on.
                        // Controls stay disabled until the answer arrives.
                        setState(QRCodeReaderState.PERMISSION_REQUIRED);
                        disable();
                        view.requestPermission();
                    }
                }
            } catch (IOException ie) {
                // A failed preview start is recorded as NO_PERMISSION. Later startCamera calls
                // then return at once, and the gallery stays usable.
                enable();
                setState(QRCodeReaderState.NO_PERMISSION);
            }
        } else {
            // Without a working detector the gallery button is still enabled. applyConfiguration
            // then shows the not-operational message for the new state.
            enable();
            setState(QRCodeReaderState.BARCODE_DETECTOR_NOT_OPERATIONAL);
            checkNotOperational();
            applyConfiguration();
        }
    }

    /**
     * Provides low storage check.
     */
    private void checkNotOperational() {
        if (view.hasLowStorage()) {
            view.showLowStorageMessage();
        }
    }

    /**
     * Callback for the result from requesting camera permission.
     *
     * @param alreadyGranted whether the permission was granted
     */
    void onCameraPermissionGranted(boolean alreadyGranted) {
        // Permission results that arrive in any other state are ignored.
        if (getState() == QRCodeReaderState.PERMISSION_REQUIRED) {
            if (alreadyGranted) {
                startCamera();
            } else {
                enable();
                setState(QRCodeReaderState.NO_PERMISSION);
            }
        }
    }

    /**
     * Called by View after photo gallery selected successfully
     *
     * @param intent Selected photo
     * @throws IOException Invalid image
     */
    void onBarcodeReceived(Intent intent) throws IOException {
        // Acts only after onPhotoGallerySelected. createBarcodeFromImage may return null, and that
        // null is passed on to validation as is.
        if (getState() == QRCodeReaderState.IN_PHOTO_LIBRARY) {
            this.oldState = this.state;
            setState(QRCodeReaderState.IN_QR_CODE_VALIDATION);
            validateBarcode(view.createBarcodeFromImage(intent));
        }
    }

    /**
     * Called by {@link QRCodeTracker}
     *
     * @param barcode Barcode
     */
    void onBarcodeReceived(Barcode barcode) {
        // Tracker callbacks in any state other than these two are dropped.
        if (getState() == QRCodeReaderState.CAMERA_STARTED) {
            this.oldState = this.state;
            setState(QRCodeReaderState.IN_QR_CODE_VALIDATION);
            validateBarcode(barcode);
        } else if (getState() == QRCodeReaderState.IN_QR_CODE_VALIDATION) {
            // to avoid scanning several qrs while one is in processing
            view.stopTask();
            // Only the newest barcode is kept. The interrupted task reports addedInMeantime, and
            // onValidationResult then validates this value.
            this.data = barcode;
        }
    }

    /**
     * Starts QR code validation procedure using plugin
     *
     * @param barcode Barcode
     */
    private void validateBarcode(Barcode barcode) {
        // Controls stay disabled until onValidationResult or onBackTriggered handles the result.
        disable();
        view.showScanningStartedMessage();
        ActionHandlerTask task =  view.createValidation(barcode);
        view.startTask(task);
    }

    /**
     * Checks currenct state of presenter including flags of configuration
     * and restores it if needed.
     */
    void applyConfiguration() {
        // setState accepts null, for example when oldState was never captured, so null is treated
        // as a fresh start.
        if (getState() == null) {
            setState(QRCodeReaderState.CREATED);
        }

        if (getState() == QRCodeReaderState.CREATED) {
            disable();
            startBarcodeDetection();
        } else if (getState() == QRCodeReaderState.CAMERA_STARTED) {
            enable();
        } else if (getState() == QRCodeReaderState.IN_PHOTO_LIBRARY) {
            // Builds a detector for gallery decoding when the camera is neither permitted nor
            // operational.
            if (!view.checkCameraPermissionGranted() && !view.isOperational()) {
                startBarcodeDetection();
            }
            enable();
        } else if (getState() == QRCodeReaderState.IN_QR_CODE_VALIDATION) {

            view.showScanningStartedMessage();
        } else if (getState() == QRCodeReaderState.BARCODE_DETECTOR_NOT_OPERATIONAL) {
            view.showBarcodeDetectorIsNotOperational();
        } else if (getState() == QRCodeReaderState.IN_BARCODE_BUILDER) {
            return; // barcode detector task is still running, keep the controls disabled
        } else {
            enable();
        }
    }

    /**
     * Gets called on stop of Activity
     *
     * Stops camera preview and releases camera resources
     */
    void onCameraStop() {
        // The camera is stopped before it is released. releaseCamera clears cameraSource, so the
        // next startCamera must build it again.
        view.stopCamera();
        view.releaseCamera();
        view.setPreviewVisibility(false);
    }

    /**
     * Called after user selects photo gallery button on toolbar
     */
    void onPhotoGallerySelected() {
        // Saved so that onPhotoGalleryCancelled can return to it.
        this.oldState = this.state;
        setState(QRCodeReaderState.IN_PHOTO_LIBRARY);
        view.startPhotoGalleryImport();
    }

    /**
     * Called when photo gallery dialog is closed without file selection
     */
    void onPhotoGalleryCancelled() {
        if (getState() == QRCodeReaderState.IN_PHOTO_LIBRARY) {
            setState(oldState);
        }
    }

    /**
     * Triggers when back button is pressed
     *
     * Stops QR code reading or the running validation
     */
    void onBackTriggered() {
        if (getState() == null) {
            view.stopQRCodeReading();
            return;
        }

        switch (state) {
            case CAMERA_STARTED:
                view.stopQRCodeReading();
                // Once out of CAMERA_STARTED, onBarcodeReceived ignores late tracker results while
                // the activity finishes.
                setState(QRCodeReaderState.BARCODE_DETECTOR_NOT_OPERATIONAL);
                break;
            case IN_QR_CODE_VALIDATION:
                // Back during validation only cancels the check and drops the pending barcode. The
                // activity stays open and no state is changed here; the interrupted task's result
                // restores oldState.
                view.stopTask();
                data = null;
                break;
            default:
                setState(QRCodeReaderState.BARCODE_DETECTOR_NOT_OPERATIONAL);
                view.stopQRCodeReading();
        }
    }

    /**
     * Called from onActivityResult is QrCodeConfirmActivity terminates
     *
     * @param confirmation boolean
     */
    void onQRcodeConfirmed(boolean confirmation) {
        // With the confirm screen skipped, this is called directly from onValidationResult while
        // the state is still IN_QR_CODE_VALIDATION.
        if (getState() == QRCodeReaderState.IN_CONFIRM || (getState() == QRCodeReaderState.IN_QR_CODE_VALIDATION && settings.isSkipConfirmScreen())) {
            setState(oldState);
            if (confirmation) {
                view.clearQRTrackerFactory();//avoid reading next qr data while onStop is not called
                view.onBarcodeConfirmed();
            } else {
                // Reset internal flags when user select Retry  button from QRCodeConfirmActivity
                view.clearQRTrackerFactory();
            }
        }
    }

    /**
     * Callback for invalid qr dialog.
     */
    void onInvalidQRCodeDialogConfirmed() {
        // Clearing the tracker lets the same code id be reported again when it is scanned next.
        view.clearQRTrackerFactory();
        // This is always CAMERA_STARTED, even when the rejected code came from the gallery.
        setState(QRCodeReaderState.CAMERA_STARTED);
        enable();
    }

    /**
     * Returns current QRCodeReaderState
     * @return QRCodeReaderState
     */
    QRCodeReaderState getState() {
        return state;
    }

    /**
     * Sets current QRCodeReaderState
     * @param state QRCodeReaderState
     */
    void setState(QRCodeReaderState state) {
        this.state = state;
    }


    /**
     * Callback for QR code validation
     *
     * @param barcode Barcode
     * @param valid checking
     * @param addedInMeantime Barcode
     */
    void onValidationResult(@NonNull Barcode barcode, boolean valid, boolean addedInMeantime) {
        // The task was interrupted. A null data means back was pressed, so the earlier state is
        // restored; otherwise the newer barcode is validated.
        if (addedInMeantime) {
            if (this.data == null) {
                view.clearQRTrackerFactory();
                setState(oldState);
                enable();
            } else {
                // The state stays IN_QR_CODE_VALIDATION. data can be cleared afterwards because
                // validateBarcode uses its argument.
                validateBarcode(data);
                this.data = null;
            }
        } else {
            // This is a final result, so any barcode queued meanwhile is discarded.
            this.data = null;

            if (valid) {
                enable();
                if (settings.isSkipConfirmScreen()) {
                    onQRcodeConfirmed(true);
                } else {
                    setState(QRCodeReaderState.IN_CONFIRM);
                    view.startConfirm(barcode.displayValue, settings.getQrCodeConfirmActivity());
                }
            } else {
                // The state is set before the dialog appears, so that onDialogOKTriggered acts on
                // its OK button.
                setState(QRCodeReaderState.INVALID_QR_DIALOG);
                // Displays invalid QRCode dialog during validation
                view.displayInvalidQRCodeDialog(settings.getInvalidQRTitle(), settings.getInvalidQRMessage(), settings.getOkButtonString());
            }
        }
    }


    /**
     * Callback for dialog OK button
     *
     * Clear qr tracker factory and restore configuration for the previous state
     */
    void onDialogOKTriggered() {
        if (getState() == QRCodeReaderState.INVALID_QR_DIALOG) {
            if (oldState == null) {
                // With no earlier state, applyConfiguration below restarts detector building from
                // CREATED.
                setState(QRCodeReaderState.CREATED);
            } else {
                view.alertDismiss();
                setState(oldState);
            }

            // Clearing the tracker lets the rejected code be read again.
            view.clearQRTrackerFactory();
            applyConfiguration();
        }
    }

    /**
     * Set preview visible, enables buttons, disables progress bar
     */
    private void enable() {
        view.setPhotoLibraryEnabled(true);
        view.setProgressBarHidden(true);
        view.setPreviewVisibility(true);
    }

    /**
     * Disables buttons, set progress bar visible
     */
    private void disable() {
        // The preview visibility is left unchanged here.
        view.setPhotoLibraryEnabled(false);
        view.setProgressBarHidden(false);
    }

    /**
     * Starts new task in {@link QRCodeReaderFragment}.
     *
     * This task initializes barcode detector in non-operational mode.
     */
    private void startBarcodeDetection() {
        if (settings != null) {
            ActionHandlerTask task = view.createBarcodeDetector(settings.getBarcodeFormat(), settings.getBarcodeDetectorBuilderTimeout());
            view.startTask(task);
        }
        // Set even when no task was started. startCamera and applyConfiguration wait in this state
        // until onBarcodeDetectorCreated runs.
        setState(QRCodeReaderState.IN_BARCODE_BUILDER);
    }
}
