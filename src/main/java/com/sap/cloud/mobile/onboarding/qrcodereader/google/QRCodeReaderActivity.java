/*
 * Runs the QR code scanning screen by passing each view event, camera surface callback, dialog
 * click and permission or activity result to a QRCodeReaderPresenter, which decides what happens
 * next. Package-private helpers give the rest of the package the camera builder, bitmap loading,
 * chooser and copy intents, and the action handler. Settings come from the launching Intent and
 * reach the presenter at the end of onCreate. onStart and onResume both apply the configuration,
 * while onPause and surface destruction both stop the camera. The barcode detector lives in a
 * fragment that is found or added under a fixed tag.
 */
package com.sap.cloud.mobile.onboarding.qrcodereader.google;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.MultiProcessor;
import com.sap.cloud.mobile.onboarding.qrcodereader.QRCodeReaderSettings;
import com.sap.cloud.mobile.onboarding.utility.ActionHandler;
import com.sap.cloud.mobile.onboarding.utility.ActionHandlerHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * QR code scanner.
 *
 * Handling of activity tasks is delegated to {@link QRCodeReaderPresenter} while view related tasks
 * are implemented in {@link QRCodeReaderView}.
 */
public class QRCodeReaderActivity extends AppCompatActivity implements DialogInterface.OnClickListener, SurfaceHolder.Callback {

    public final static String BARCODE_OBJECT = "Barcode"; //$NON-NLS-1$
    /**
     * Request codes that tell callbacks apart in onRequestPermissionsResult and onActivityResult,
     * so each must be distinct.
     */
    public static final int REQ_CAMERA = 100;
    public static final int REQ_PICK_IMAGE = 101;
    public static final int REQ_CONFIRM_ACTIVITY = 125;
    private static final String TAG = "QRCodeReaderActivity"; //$NON-NLS-1$
    private static final String TAG_TASK = "QRCodeReadingFragment"; //$NON-NLS-1$
    private static final String PRESENTER_STATE = "QRCodeReaderState"; //$NON-NLS-1$
    /**
     * Held weakly so this activity does not keep the fragment alive; get() can return null, and
     * createCameraBuilder checks for that.
     */
    @VisibleForTesting
    @Nullable
    WeakReference<QRCodeReaderFragment> qrCodeReaderFragment;
    @VisibleForTesting
    AlertDialog dialog;
    @VisibleForTesting
    SurfaceView preview;
    @VisibleForTesting
    ImageView closeReader;
    @VisibleForTesting
    ImageView photoLibrary;
    @VisibleForTesting
    ProgressBar progressBar;
    @VisibleForTesting
    QRCodeTrackerFactory qrCodeTrackerFactory;
    @VisibleForTesting
    QRCodeReaderPresenter presenter;
    @VisibleForTesting
    MultiProcessor.Builder processorBuilder;
    @VisibleForTesting
    CameraSource.Builder cameraBuilder;
    @VisibleForTesting
    Frame.Builder frameBuilder;
    @VisibleForTesting
    Toast lowStorageMsg;
    @VisibleForTesting
    Toast barcodeDetectorIsNotOperationalMsg;
    @VisibleForTesting
    Toast scanningStartedMsg;
    @VisibleForTesting
    @Nullable
    CameraSource cameraSource;

    /**
     * super is not called, so back never finishes the activity by itself; the presenter decides,
     * the same as for the close button.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackTriggered();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        Log.i(TAG, "onSaveInstanceState"); //$NON-NLS-1$
        // Stores the presenter's serializable state under PRESENTER_STATE, and onCreate restores
        // it on recreation.
        outState.putSerializable(PRESENTER_STATE, presenter.getState());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Reacts only to the neutral button of this activity's own dialog; any other dialog or
        // button is ignored.
        if (dialog == this.dialog && which == DialogInterface.BUTTON_NEUTRAL) {
            presenter.onDialogOKTriggered();
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        if (requestCode == REQ_CAMERA) {
            Log.i(TAG, "Response from camera permission request"); //$NON-NLS-1$
            // An empty result array counts as denied; otherwise every entry must be granted, so
            // [GRANTED, DENIED] gives false.
            boolean granted = grantResults.length > 0;
            for (final int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            presenter.onCameraPermissionGranted(granted);
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate"); //$NON-NLS-1$
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment already registered under TAG_TASK, so recreation does not add a second
        // fragment with another detector.
        QRCodeReaderFragment fragment = (QRCodeReaderFragment) fragmentManager.findFragmentByTag(TAG_TASK);
        if (fragment == null) {
            fragment = new QRCodeReaderFragment();
            fragmentManager.beginTransaction().add(fragment, TAG_TASK).commit();
        }
        qrCodeReaderFragment = new WeakReference<>(fragment);

        final QRCodeReaderSettings qrCodeReaderScreenSettings = new QRCodeReaderSettings(getIntent());

        // Keep the screen content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_qrcode_reader);

        // The presenter must exist before the state restore below and before any listener
        // registered here can fire, since each calls into it.
        presenter = new QRCodeReaderPresenter(new QRCodeReaderView(this));

        preview = findViewById(R.id.preview);
        preview.getHolder().addCallback(this);

        photoLibrary = findViewById(R.id.photolibrary);
        closeReader = findViewById(R.id.close_reader);
        progressBar = findViewById(R.id.progress_bar);

        lowStorageMsg = Toast.makeText(this, getLocalizedString(R.string.low_storage), Toast.LENGTH_LONG);
        barcodeDetectorIsNotOperationalMsg = Toast.makeText(this, getLocalizedString(R.string.detector_not_operational), Toast.LENGTH_LONG);
        scanningStartedMsg = Toast.makeText(this, getLocalizedString(R.string.scanning_started), Toast.LENGTH_SHORT);
        // display the scanningStartedMsg at the bottom of the screen, lifted by the configured padding
        scanningStartedMsg.setGravity(Gravity.BOTTOM, 0, Math.round(getResources().getDimension(R.dimen.scanner_scanning_toast_padding)));
        qrCodeTrackerFactory = new QRCodeTrackerFactory(this);
        processorBuilder = new MultiProcessor.Builder<>(qrCodeTrackerFactory);
        frameBuilder = new Frame.Builder();
        dialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert).create();
        // Touching outside cannot dismiss the dialog, and every dismissal reaches the presenter
        // through the listener below as a confirmed invalid-code dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.onInvalidQRCodeDialogConfirmed();
            }
        });

        photoLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPhotoGallerySelected();
            }
        });

        closeReader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBackTriggered();
            }
        });


        // Runs only on recreation; on a first launch the presenter keeps its initial state. The
        // restored state is set before the settings are handed over.
        if (savedInstanceState != null) {
            Log.i(TAG, "restore InstanceState"); //$NON-NLS-1$
            presenter.setState((QRCodeReaderPresenter.QRCodeReaderState) savedInstanceState.getSerializable(PRESENTER_STATE));
        }

        // Lock the orientation to portrait when the portrait_only flag is set.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        presenter.setQRCodeReaderScreenSettings(qrCodeReaderScreenSettings);
        Log.i(TAG, "onCreate - DONE"); //$NON-NLS-1$
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.applyConfiguration();
    }


    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy"); //$NON-NLS-1$
        // Detaches this activity from the surface holder and the photo button so neither calls
        // back into it after destruction.
        preview.getHolder().removeCallback(this);
        photoLibrary.setOnClickListener(null);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause"); //$NON-NLS-1$
        // onPause and surfaceDestroyed both call onCameraStop, so it can run twice in one
        // teardown.
        presenter.onCameraStop();
   }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume"); //$NON-NLS-1$

        // Applies the configuration again on each return to the foreground, after onPause has
        // stopped the camera.
        presenter.applyConfiguration();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Log.i(TAG, "onActivityResult"); //$NON-NLS-1$
        if (requestCode == REQ_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                Log.d(TAG, "onActivityResult - OK"); //$NON-NLS-1$
                // An IOException while reading the picked image is handled like a cancelled pick.
                try {
                    presenter.onBarcodeReceived(data);
                } catch (IOException e) {
                    presenter.onPhotoGalleryCancelled();
                }
            } else {
                presenter.onPhotoGalleryCancelled();
            }
        } else if (requestCode == REQ_CONFIRM_ACTIVITY) {
            // Any result other than RESULT_OK counts as not confirmed.
            final boolean confirmed = resultCode == RESULT_OK;
            presenter.onQRcodeConfirmed(confirmed);
        }
    }

    @NonNull
    ActionHandler getActionHandler() {
        Log.i(TAG, "get action handler " + QRCodeReaderActionHandler.class.getSimpleName());
        if (presenter.settings.getQrCodeReaderActionHandler() != null) {
            return (ActionHandlerHelper.initializeActionHandler(QRCodeReaderActionHandler.class, presenter.settings.getQrCodeReaderActionHandler()));
        } else {
            // no handler class in the settings, look it up under the "action_handler" name
            return ActionHandlerHelper.initializeActionHandler(this, "action_handler", QRCodeReaderActionHandler.class);
        }
    }

    /**
     * Needs the fragment's detector to be built first; if the weak reference has been cleared,
     * cameraBuilder keeps its previous value.
     */
    void createCameraBuilder() {
        final QRCodeReaderFragment fragment = qrCodeReaderFragment.get();
        if (fragment != null) {
            cameraBuilder = new CameraSource.Builder(this, fragment.getBarcodeDetector());
        }
    }


    /**
     * Throws IOException for a null Intent, a missing Uri or Uri.EMPTY, so callers have one
     * failure path instead of receiving a null bitmap.
     */
    Bitmap getBitmap(@Nullable final Intent data) throws IOException {
        if (data == null || data.getData() == null || data.getData().equals(Uri.EMPTY)) {
            Log.e(TAG, "no barcode was found"); //$NON-NLS-1$
            throw new IOException("no barcode was found"); //$NON-NLS-1$
        }

        Log.d(TAG, "DATA:>" + data.getData() + "<"); //$NON-NLS-1$
        return MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
    }


    @SuppressLint("InlinedApi")
    int checkCameraPermission() {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the camera.
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA));
    }


    void requestCameraPermission() {
        // The answer comes back through onRequestPermissionsResult under REQ_CAMERA.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
    }


    @NonNull
    Intent getCopyIntent() {
        // Copies the launching Intent so extras can be added without changing the one that
        // getIntent returns.
        return new Intent(super.getIntent());
    }


    /**
     * Lets the user pick any image through a chooser; onActivityResult handles the picked image
     * only when it arrives under REQ_PICK_IMAGE.
     */
    Intent getChooserIntent() {
        final Intent intent = new Intent();
        intent.setType("image/*"); //$NON-NLS-1$
        intent.setAction(Intent.ACTION_GET_CONTENT);
        return Intent.createChooser(intent, getLocalizedString(R.string.select_picture));
    }


    @NonNull
    String getLocalizedString(final int id) {
        return getResources().getString(id);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        Log.i(TAG, "surface created"); //$NON-NLS-1$
        // The camera starts only once the preview surface exists, because the preview needs a
        // surface to draw on.
        presenter.startCamera();
    }


    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        Log.i(TAG, "surface changed"); //$NON-NLS-1$
    }


    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {
        Log.i(TAG, "surface destroyed"); //$NON-NLS-1$
        presenter.onCameraStop();
    }
}
