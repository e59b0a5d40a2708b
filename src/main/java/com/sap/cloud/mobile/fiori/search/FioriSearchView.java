/*
 * A search view built on the support-library one, with an extra scan button that starts the QR
 * code reader activity for a result from the hosting activity. The constructor finds the query
 * field, restyles the built-in icons and the scan button, inserts the scan button into the edit
 * frame, and only then reads the styled attributes. The scan button shows only while scanning is
 * enabled and the query text is empty. A text watcher and setScanEnabled keep that rule in sync.
 * The suggestion dropdown follows this view's width on every layout, or the full display width
 * while the full-screen listener is attached.
 */
package com.sap.cloud.mobile.fiori.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.Utility;
import com.sap.cloud.mobile.fiori.search.qrcodereader.QRCodeReaderSettings;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A search interface like {@link android.support.v7.widget.SearchView}, with an optional scan button
 * that launches the QR code reader.
 */
public class FioriSearchView extends SearchView {
    // Logger
    private static final Logger sLogger = LoggerFactory.getLogger(FioriSearchView.class);

    private static final String TAG = FioriSearchView.class.getCanonicalName();

    /**
     * Created in code rather than inflated from the layout; setupFioriVersion adds it to the edit
     * frame, so it must exist before either setup method runs.
     */
    private final ImageView mScanButton;

    /**
     * Comes from the scanEnabled attribute, default false, and is combined with empty text in
     * updateScanButton.
     */
    private boolean mIsScanEnabled;

    @NonNull
    private QRCodeReaderSettings mQRCodeReaderSettings;

    private final SearchAutoComplete mSearchSrcTextView;

    public FioriSearchView(@NonNull Context context) {
        this(context, null);
    }

    public FioriSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.searchViewStyle);
    }


    public FioriSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        mScanButton = new ImageView(context);
        // The SearchView layout supplies the query field; it drives scan button visibility and
        // carries the suggestion dropdown.
        mSearchSrcTextView = (SearchAutoComplete )findViewById(R.id.search_src_text);
        // Anchoring to the whole search bar lines the dropdown up with the bar rather than with
        // the text field alone.
        mSearchSrcTextView.setDropDownAnchor(R.id.search_bar);

        // Must run before setupFioriVersion so the scan button already has its layout params and
        // padding when it is added to the frame.
        setupMaterialVersion();

        setupFioriVersion();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FioriSearchView, defStyleAttr, 0);
        mIsScanEnabled = typedArray.getBoolean(R.styleable.FioriSearchView_scanEnabled, false);
        // Called right after the flag is read, so the initial visibility is correct before any
        // text is typed.
        updateScanButton(TextUtils.isEmpty(mSearchSrcTextView.getText()));

        Drawable scanIconDrawable = typedArray.getDrawable(R.styleable.FioriSearchView_scanIcon);
        // Falls back to the bundled ic_scan drawable when the scanIcon attribute is absent.
        mScanButton.setImageDrawable(scanIconDrawable == null ? getResources().getDrawable(R.drawable.ic_scan, getContext().getTheme()) : scanIconDrawable);
        Drawable backgroundDrawable = typedArray.getDrawable(R.styleable.FioriSearchView_android_background);
        setBackground(backgroundDrawable == null ? getResources().getDrawable(R.color.white, getContext().getTheme()) : backgroundDrawable);

        setMinimumHeight((int)typedArray.getDimension(R.styleable.FioriSearchView_android_minHeight, getResources().getDimension(R.dimen.fiori_search_min_height)));

        // Each description is applied only when its attribute is present, so an absent attribute
        // leaves the existing description unchanged.
        if(typedArray.hasValue(R.styleable.FioriSearchView_scanIconContentDescription)) {
            setScanIconContentDescription(typedArray.getString(R.styleable.FioriSearchView_scanIconContentDescription));
        }
        if(typedArray.hasValue(R.styleable.FioriSearchView_searchContentDescription)) {
            setSearchContentDescription(typedArray.getString(R.styleable.FioriSearchView_searchContentDescription));
        }
        if(typedArray.hasValue(R.styleable.FioriSearchView_collapseButtonContentDescription)) {
            setCollapseButtonContentDescription(typedArray.getString(R.styleable.FioriSearchView_collapseButtonContentDescription));
        }
        // All attribute reads happen above; the array must not be used after this.
        typedArray.recycle();

        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                final boolean empty = TextUtils.isEmpty(mSearchSrcTextView.getText());
                // Runs on every edit, so typing "a" hides the button and clearing the field shows
                // it again, if scanning is enabled.
                updateScanButton(empty);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnScanBtnClickListener();

        this.setElevation(getElevation());

        // QR code reader defaults for the scan button
        mQRCodeReaderSettings = new QRCodeReaderSettings();
        // These override the class defaults of QRCodeReaderSettings. autoFocus true equals its
        // default, so saveToIntent omits it. skipConfirmScreen true and barcode format 0 differ
        // from the defaults (false and 256), so both are written as extras.
        mQRCodeReaderSettings.setAutoFocus(true);
        mQRCodeReaderSettings.setSkipConfirmScreen(true);
        mQRCodeReaderSettings.setBarcodeFormat(0);
    }

    private void updateScanButton(boolean empty) {

        // Worked cases: enabled with "" gives VISIBLE, enabled with "abc" gives GONE, and disabled
        // gives GONE whatever the text.
        int visibility = mIsScanEnabled && empty ? VISIBLE : GONE;

        mScanButton.setVisibility(visibility);
    }

    private void setOnScanBtnClickListener() {

        if (mScanButton != null)
            mScanButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(@NonNull View view) {
                    // A fresh intent is built per click, and the current settings are written into
                    // it as extras.
                    Intent intent = new Intent(getContext(), QRCodeReaderActivity.class);
                    mQRCodeReaderSettings.saveToIntent(intent);

                    // The scan result is delivered to the hosting activity
                    Activity activity = Utility.findActivity(view.getContext());
                    // When no activity is found from the view's context, the click only logs an
                    // error and nothing is launched.
                    if (activity != null) {
                        // The result goes to the hosting activity's onActivityResult with request
                        // code 100, not to this view, so the host must handle that code.
                        activity.startActivityForResult(intent, 100);
                    } else {
                        Log.e(TAG, "Activity not found");
                    }
                }
            });
    }

    /**
     * Returns the currently set {@code QRCodeReaderSettings} object.
     * @return  Current QR code reader settings.
     */
    @NonNull
    @SuppressWarnings("unused")
    public QRCodeReaderSettings getQRCodeReaderSettings() {
        return mQRCodeReaderSettings;
    }

    /**
     * Sets the QR code reader settings.
     * @param qrCodeSettings Updated QR code reader settings.
     */
    @SuppressWarnings("unused")
    public void setQRCodeReaderSettings(@NonNull QRCodeReaderSettings qrCodeSettings) {
        // The object is stored as is, so later changes to it also affect subsequent scans.
        mQRCodeReaderSettings = qrCodeSettings;
    }

    @SuppressWarnings("unused")
    public void setOnCollapseBtnClickListener(@Nullable final OnClickListener onClickListener){
        // Targets the magnifier icon, which setupMaterialVersion made clickable; passing null
        // removes the listener.
        findViewById(android.support.v7.appcompat.R.id.search_mag_icon).setOnClickListener(onClickListener);
    }

    @SuppressWarnings("unused")
    public void setCollapseIconDrawable(@DrawableRes int id) {
        ImageView mMagIcon = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        mMagIcon.setImageDrawable(getContext().getDrawable(id));
    }

    @SuppressWarnings("unused")
    public void setCollapseIconDrawable(Drawable drawable) {
        final ImageView mMagIcon = (ImageView) findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        mMagIcon.setImageDrawable(drawable);
    }

    /**
     * Boolean value that indicates whether the device qualifies as being a tablet.
     *
     * @return {@code true} if the device is a tablet.
     * @deprecated This method is no longer required.
     */
    @Deprecated
    @SuppressWarnings("unused")
    public boolean isTablet() {
        int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        // For example, a smallest width of 600dp returns true and 599dp returns false; this
        // depends on the configuration, not the view's size.
        return smallestScreenWidthDp >= 600;
    }

    /**
     * Boolean value that indicates whether this searchView is scan-enabled.
     * @return {@code true} if this view is scan-enabled.
     */
    @SuppressWarnings("unused")
    public boolean isScanEnabled() {
        return mIsScanEnabled;
    }

    /**
     * Sets the scan-enabled status.
     * @param isScanEnabled scan-enabled status.
     */
    @SuppressWarnings("unused")
    public void setScanEnabled(boolean isScanEnabled) {
        this.mIsScanEnabled = isScanEnabled;
        // Recomputed at once so visibility reflects the new flag without waiting for a text
        // change.
        updateScanButton(TextUtils.isEmpty(mSearchSrcTextView.getText()));
    }

    /**
     * Set the default mode for the SearchView.
     */
    private void setupFioriVersion() {
        LinearLayout searchEditFrame = (LinearLayout) findViewById(R.id.search_edit_frame);
        // The index childCount - 1 places the scan button just before the frame's last child.
        searchEditFrame.addView(mScanButton, searchEditFrame.getChildCount() - 1);

        // Clearing these backgrounds lets the view's own background, set in the constructor, show
        // through the plate and submit areas.
        findViewById(R.id.search_plate).setBackground(null);

        findViewById(R.id.submit_area).setBackground(null);
    }

    /**
     * Set the Material mode for the SearchView.
     */
    private void setupMaterialVersion() {
        int iconWidth  = (int)getContext().getResources().getDimension(R.dimen.fiori_search_icon_width);
        int iconPadding  = (int)getContext().getResources().getDimension(R.dimen.fiori_search_std_padding);
        TypedValue selectableBackground = new TypedValue();
        // Resolves the theme's selectableItemBackground to a resource id, used as the touch
        // feedback background for each icon below.
        getContext().getTheme().resolveAttribute(R.attr.selectableItemBackground, selectableBackground, true);
        // The same params object is shared by the voice, go, magnifier and scan views, so changing
        // it would change all four.
        LinearLayout.LayoutParams scanParams = new LinearLayout.LayoutParams(iconWidth, LayoutParams.MATCH_PARENT);
        scanParams.gravity = Gravity.CENTER;


        ImageView searchVoice   = (ImageView) findViewById(R.id.search_voice_btn);
        searchVoice.setLayoutParams(scanParams);
        searchVoice.setPadding(iconPadding, searchVoice.getPaddingTop(), iconPadding, searchVoice.getPaddingBottom());
        searchVoice.setMinimumWidth(iconWidth);
        searchVoice.setBackground(getResources().getDrawable(selectableBackground.resourceId, getContext().getTheme()));

        ImageView searchGo   = (ImageView) findViewById(R.id.search_go_btn);
        searchGo.setLayoutParams(scanParams);
        searchGo.setPadding(iconPadding, searchGo.getPaddingTop(), iconPadding, searchGo.getPaddingBottom());
        searchGo.setMinimumWidth(iconWidth);
        searchGo.setBackground(getResources().getDrawable(selectableBackground.resourceId, getContext().getTheme()));

        ImageView magIcon   = (ImageView) findViewById(R.id.search_mag_icon);
        magIcon.setLayoutParams(scanParams);
        magIcon.setPadding(iconPadding, magIcon.getPaddingTop(), iconPadding, magIcon.getPaddingBottom());
        magIcon.setMinimumWidth(iconWidth);
        magIcon.setBackground(getResources().getDrawable(selectableBackground.resourceId, getContext().getTheme()));
        // Making the magnifier clickable lets setOnCollapseBtnClickListener receive taps on it.
        magIcon.setClickable(true);

        mScanButton.setLayoutParams(scanParams);
        mScanButton.setPadding(iconPadding, mScanButton.getPaddingTop(), iconPadding, mScanButton.getPaddingBottom());
        mScanButton.setMinimumWidth(iconWidth);
        mScanButton.setBackground(getResources().getDrawable(selectableBackground.resourceId, getContext().getTheme()));

        View collapseButton = findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        // The collapse button gets its own wrap-content params with an end margin, replacing the
        // shared params it was given above.
        LinearLayout.LayoutParams collapseButtonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        collapseButtonParams.setMarginEnd((int)getResources().getDimension(R.dimen.fiori_search_bar_start_margin));
        collapseButton.setLayoutParams(collapseButtonParams);
    }

    /**
     * Keeps the autocomplete dropdown list as wide as this view whenever it is laid out.
     * @param changed   This is a new size or position for this view.
     * @param left      Left position, relative to parent.
     * @param top       Top position, relative to parent.
     * @param right     Right position, relative to parent.
     * @param bottom    Bottom position, relative to parent.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, so the dropdown width follows this view after resizes or rotation.
        mSearchSrcTextView.setDropDownWidth(getWidth());
    }

    @NonNull
    private OnLayoutChangeListener mOnLayoutChangeListenerFullScreen = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Uses the display width in pixels regardless of this view's width. Layout change
            // listeners run after onLayout in the same pass, so while attached this width replaces
            // the one set in onLayout.
            final int width = getResources().getDisplayMetrics().widthPixels;
            mSearchSrcTextView.setDropDownWidth(width);
        }
    };

    /**
     * Determines whether the search view uses the entire screen width for suggestions.
     * @param b  {@code true} for using the entire screen while the suggestions are displayed.
     */
    public void setFullScreenSuggestion(boolean b) {
        // The listener is kept in a field so that the same instance can later be removed.
        if(b) {
            addOnLayoutChangeListener(mOnLayoutChangeListenerFullScreen);
        } else {
            removeOnLayoutChangeListener(mOnLayoutChangeListenerFullScreen);
        }
    }

    /**
     * Sets scan icon.
     * @param id the drawable resource of the icon.
     */
    public void setScanIcon(@DrawableRes int id) {
        mScanButton.setImageResource(id);
    }


    public void setScanIcon(Drawable drawable) {
        mScanButton.setImageDrawable(drawable);
    }

    public void setScanIconContentDescription(CharSequence s) {
        mScanButton.setContentDescription(s);
    }

    public void setSearchContentDescription(CharSequence s) {
        mSearchSrcTextView.setContentDescription(s);
    }

    public void setCollapseButtonContentDescription(CharSequence s) {
        View collapseButton = findViewById(android.support.v7.appcompat.R.id.search_mag_icon);
        // The guard leaves the call without effect if the magnifier view is not in the layout.
        if(collapseButton != null) {
            collapseButton.setContentDescription(s);
        }
    }


}
