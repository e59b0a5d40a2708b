/*
 * Shows the signed-in user's profile screen. onViewCreated opens a loading dialog, asks a
 * SelfProfilePresenter for personal info, and wires the navigation and logout taps. When the
 * presenter answers through ShowInfo, the dialog is hidden and the text fields and profile photo
 * are filled from the response. The stored user ID is also drawn as a QR code sized to the screen
 * width measured in onCreateView. The single dialog field is shared by showLoading and
 * hideLoading, and logout wipes stored preferences and meal entries before resetting the app.
 */
package com.calvera.moh.activities.frags;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.calvera.moh.R;
import com.calvera.moh.activities.BarcodeScanActivity;
import com.calvera.moh.activities.HealthProfileActivity;
import com.calvera.moh.activities.NewPreferenceActivity;
import com.calvera.moh.activities.PersonalInformationActivity;
import com.calvera.moh.constants.Constants;
import com.calvera.moh.contracts.SelfProfileContract;
import com.calvera.moh.models.PersonalInformationRes;
import com.calvera.moh.network.LocationEmitService;
import com.calvera.moh.presenters.NewProfilePresenter;
import com.calvera.moh.presenters.SelfProfilePresenter;
import com.calvera.moh.utils.LocalSharedStorage;
import com.company.mysapcpsdkproject.app.SAPWizardApplication;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewProfileFragment extends Fragment implements SelfProfileContract {

    private TextView tvBus, tvName, tvGroup, tvPhoneNo, tvPermitNo, tvProgram, tvAddTo, select_lang;
    private TextView tvLogout, tvNationalId;
    private ImageView ivBarCode;
    private LocalSharedStorage sharedStorage;
    private SelfProfilePresenter profilePresenter;
    private RelativeLayout rlPersonalInfo, rlHealthInfo, rlPreference;
    /**
     * Screen width in pixels, captured in onCreateView and used for both sides of the QR code.
     */
    private int width;
    /**
     * The one loading dialog. It is null until showLoading first builds it, and again after
     * hideLoading dismisses it.
     */
    private ProgressDialog dialog;

    CircleImageView ivProfileimg;

    NewProfilePresenter newProfilePresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Measures the display so encodeAsBitmap can draw a QR code as wide as the screen, for
        // example 1080 by 1080 pixels on a display 1080 pixels wide.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        width = displaymetrics.widthPixels;
        // Created here because onViewCreated reads the language and user ID from it.
        sharedStorage = new LocalSharedStorage(getActivity().getBaseContext());
        width = displaymetrics.widthPixels;
        View view = inflater.inflate(R.layout.profile_fragment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog goes up before the request is made, so it is already visible when ShowInfo
        // hides it.
        showLoadingDefault();
        profilePresenter = new SelfProfilePresenter(this);

        // Copies the stored user ID into the shared static Constants.userName before the presenter
        // request is made.
        Constants.userName = sharedStorage.getUserID();
        profilePresenter.getPersonalInfo();
        ivBarCode = (ImageView) view.findViewById(R.id.ivBarCode);
        rlPersonalInfo = (RelativeLayout) view.findViewById(R.id.rlPersonalInfo);
        rlHealthInfo = (RelativeLayout) view.findViewById(R.id.rlHealthInfo);
        rlPreference = (RelativeLayout) view.findViewById(R.id.rlPreference);
        tvBus = (TextView) view.findViewById(R.id.tvBus);
        tvGroup = (TextView) view.findViewById(R.id.tvGroup);
        tvLogout = (TextView) view.findViewById(R.id.tvLogout);
        tvPermitNo = (TextView) view.findViewById(R.id.tvPermitNo);
        tvPhoneNo = (TextView) view.findViewById(R.id.tvPhoneNo);
        tvProgram = (TextView) view.findViewById(R.id.tvProgram);
        tvNationalId = view.findViewById(R.id.tvNationalId);
        tvAddTo = view.findViewById(R.id.tvAddTo);
        tvName = view.findViewById(R.id.tvName);
        select_lang = view.findViewById(R.id.select_lang);
        ivProfileimg = view.findViewById(R.id.ivProfileimg);
        // Any stored language other than "en" shows the Arabic label.
        if (sharedStorage.getLanguage().equalsIgnoreCase("en")) {
            select_lang.setText(getResources().getString(R.string.english));
        } else {
            select_lang.setText(getResources().getString(R.string.arabic));
        }
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirmation cannot be dismissed by back or an outside tap. Only Yes calls
                // the presenter's getLogout, and No just closes the dialog.
                new AlertDialog.Builder(NewProfileFragment.this.getActivity())
                        .setMessage(getResources().getString(R.string.log_out_popup))
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.yes), new
                                DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        profilePresenter.getLogout();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.no), null).show();


            }
        });

        // Each of the three rows and the add link starts its own activity on tap, and this
        // fragment reads no result back from them.
        rlPersonalInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent personal = new Intent(getActivity(), PersonalInformationActivity.class);
                getActivity().startActivity(personal);
            }
        });
        rlHealthInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent health = new Intent(getActivity(), HealthProfileActivity.class);
                getActivity().startActivity(health);
            }
        });
        rlPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent preference = new Intent(getActivity(), NewPreferenceActivity.class);
                getActivity().startActivity(preference);
            }
        });

        tvAddTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BarcodeScanActivity.class);
                getActivity().startActivity(intent);
            }
        });

    }

    /**
     * Encodes str as a square QR code of width by width pixels and converts the BitMatrix into an
     * opaque black-and-white ARGB bitmap. It returns null when the encoder rejects the input with
     * IllegalArgumentException, while a WriterException is passed on to the caller.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, width, width, null);




        } catch (IllegalArgumentException iae) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        // Pixels are stored row by row, so module (x, y) goes to index y * w + x. In a matrix 3
        // modules wide, (1, 2) lands at index 7.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Set modules become black and unset ones white, with no transparent pixels.
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Log.e("Tag","BitmapData" +bitmap);
        bitmap.setPixels(pixels, 0, width, 0, 0, w, h);

        return bitmap;
    }


    @Override
    public void ShowInfo(PersonalInformationRes response) {
        // Dismisses the dialog opened in onViewCreated before the screen is filled.
        hideLoading();
        setData(response);
        // The QR code carries the stored user ID, not any value from the response.
        String userID = sharedStorage.getUserID();
        try {
            // A null bitmap or a WriterException leaves the ImageView showing whatever it had
            // before.
            Bitmap bitmap = encodeAsBitmap(userID);
            if (bitmap != null)
                ivBarCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
        }
    }

    @Override
    public void getInfo() {

    }

    @Override
    public void savePersonalInfo(String response) {
        // Saves the raw response under "getPersonalInfo" in the preferences file named after the
        // package, the same file ScheduleFragment uses for its "schedule" entry.
        SharedPreferences prefs = this.getActivity().getSharedPreferences(this.getActivity().getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("getPersonalInfo", response);
        editor.apply();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onError(int message) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showMessage(int message) {

    }

    @Override
    public boolean isNetworkConnected() {
        return false;
    }

    /**
     * Any missing field shows "-" instead of empty text, and only the first name goes into the
     * name view.
     */
    private void setData(PersonalInformationRes response) {
        tvBus.setText(response.getBus() != null ? response.getBus() : "-");
        tvPermitNo.setText(response.getPermitNo() != null ? response.getPermitNo() : "-");
        tvPhoneNo.setText(response.getMobileNumber() != null ? response.getMobileNumber() : "-");
        tvProgram.setText(response.getProgram() != null ? response.getProgram() : "-");
        tvNationalId.setText(response.getNationalID() != null ? response.getNationalID() : "-");
        tvGroup.setText(response.getGroup() != null ? response.getGroup() : "-");
        tvName.setText(response.getFirstName() != null ? response.getFirstName() : "-");
        // The photo is requested only when a national ID exists, because that value is sent as a
        // request header.
        if (response.getNationalID() != null)
            showImage(response);

    }

    /**
     * Fetches the photo from Constants.BUILD_PROFILE_PIC with the national ID in a "hajjNumber"
     * header. The disk cache is skipped, so each call goes back to the network, and a half-size
     * thumbnail is shown first.
     */
    private void showImage(final PersonalInformationRes response) {

        GlideUrl glideUrl = new GlideUrl(Constants.BUILD_PROFILE_PIC,
                new LazyHeaders.Builder()
                        .addHeader("hajjNumber", response.getNationalID())
                        .build());

        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getActivity())
                .load(glideUrl)
                .thumbnail(0.5f)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled, so the default
                        // account picture set here stays in place.
                        ivProfileimg.setImageDrawable(getResources().getDrawable(R.drawable.account_default));
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into ivProfileimg
                        // itself.
                        return false;
                    }
                })
                .into(ivProfileimg);
    }


    @Override
    public void logout() {
        // Clears this activity's private preferences with a synchronous commit. getPreferences
        // opens a file tied to the activity, which is separate from the package-named file written
        // by savePersonalInfo.
        SharedPreferences preferences1 = getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences1.edit();
        editor.clear();
        editor.commit();
        // Fifteen meal keys are removed one at a time, so any added key needs its own line here.
        sharedStorage.removeMeal("MEAL_8BF");
        sharedStorage.removeMeal("PREF_MEAL_9BF");
        sharedStorage.removeMeal("PREF_MEAL_10BF");
        sharedStorage.removeMeal("PREF_MEAL_11BF");
        sharedStorage.removeMeal("PREF_MEAL_12BF");
        sharedStorage.removeMeal("MEAL_8LN");
        sharedStorage.removeMeal("PREF_MEAL_9LN");
        sharedStorage.removeMeal("PREF_MEAL_10LN");
        sharedStorage.removeMeal("PREF_MEAL_11LN");
        sharedStorage.removeMeal("PREF_MEAL_12LN");
        sharedStorage.removeMeal("MEAL_8DN");
        sharedStorage.removeMeal("PREF_MEAL_9DN");
        sharedStorage.removeMeal("PREF_MEAL_10DN");
        sharedStorage.removeMeal("PREF_MEAL_11DN");
        sharedStorage.removeMeal("PREF_MEAL_12DN");
        // Stops the location service, resets the language to "en", and then hands over to the
        // application's resetApp as the last step.
        Intent intent = new Intent(getActivity(), LocationEmitService.class);
        getActivity().stopService(intent);
        sharedStorage.setLanguage("en");
        SAPWizardApplication.getApp().resetApp(getActivity());
    }

    @Override
    public void showLoadingDefault() {
        // The default loading state shows the loading_data text and can be cancelled with back.
        showLoading(getResources().getString(R.string.loading_data), true);
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showLoading(String message, DialogInterface.OnCancelListener cancelListener) {

    }

    @Override
    public void showLoading(String loadingText, boolean isCancelable) {

        // The dialog is built only when none exists. While one exists, later calls reuse its
        // message and cancelable flag until hideLoading clears it.
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity(), R.style.AppTheme_Dialog);
            dialog.setMessage(loadingText);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(isCancelable);
        }
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Dismisses any visible dialog before the view is torn down.
        hideLoading();
        super.onDestroyView();
    }

    @Override
    public void hideLoading() {
        // Setting the field to null after dismissing makes the next showLoading build a fresh
        // dialog. A dialog that exists but is not showing is kept as it is.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showAlert(String message, DialogInterface.OnClickListener okClickListener) {

    }
}
