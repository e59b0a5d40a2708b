/*
 * A vertical LinearLayout that frames form cell content with an optional label row on top and one
 * status row at the bottom that shows either error text or helper text. Three flags (label,
 * helper, error) decide which TextViews are created. setStatusView routes text into the shared
 * status view and sets mIsInError, and drawableStateChanged then restyles the label from error,
 * focus and enabled state. Children added later are kept above the status view, and saved state is
 * restored by replaying the flags before the texts so the views exist when text arrives.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.Utility;

class FormCellMetadataLayout extends LinearLayout {

    protected CharSequence mHelperText;
    protected CharSequence mErrorMessage;

    @StyleRes
    protected int mErrorTextAppearance;

    @StyleRes
    protected int mHelperTextAppearance;

    @Nullable
    protected TextView mStatusView;

    @Nullable
    protected TextView mLabelTextView;

    @StyleRes
    protected int mLabelTextAppearance;

    /**
     * Starts equal to mLabelTextAppearance whenever setLabelTextAppearance runs, so an unfocused
     * style must be set after that call to differ.
     */
    @StyleRes
    protected int mLabelTextAppearanceUnFocused;

    /**
     * Set when error text is shown while errors are enabled; cleared by any helper text call or by
     * disabling errors, and it picks the error branch of drawableStateChanged.
     */
    protected boolean mIsInError;

    private boolean mHelperEnabled;
    private boolean mErrorEnabled;
    private boolean mLabelEnabled;

    private ColorStateList mLabelColorFocused;
    private ColorStateList mLabelColorUnFocused;
    private ColorStateList mLabelColorError;

    /**
     * When true, drawableStateChanged leaves the label's style and color alone.
     */
    private boolean mOverrideKeyStyle = false;
    /**
     * When true, setStatusView changes the status text but not its text appearance.
     */
    private boolean mOverrideStatusStyle = false;

    public FormCellMetadataLayout(@NonNull Context context) {
        this(context, null);
    }

    public FormCellMetadataLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormCellMetadataLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FormCellMetadataLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // setup layout
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        // Merges the children's drawable states into this layout's, so a focused child counts as
        // focus when the label style is chosen.
        setAddStatesFromChildren(true);

        // read styles
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FormCellMetadataLayout, 0, 0);
        // Appearances are read before the feature flags so that setupLabelView, run from
        // setLabelEnabled, can apply mLabelTextAppearance. No view exists yet, so the setters only
        // store values.
        setErrorTextAppearance(a.getResourceId(R.styleable.FormCellMetadataLayout_errorTextAppearance, R.style.TextAppearance_Fiori_Formcell_Error));
        setLabelTextAppearance(a.getResourceId(R.styleable.FormCellMetadataLayout_labelTextAppearance, R.style.TextAppearance_Fiori_Formcell_FormCellKey));
        // Must follow the label appearance call, which overwrites the unfocused appearance with
        // the focused one.
        setLabelTextAppearanceUnFocused(a.getResourceId(R.styleable.FormCellMetadataLayout_labelTextAppearanceUnFocused, R.style.TextAppearance_Fiori_Formcell_FormCellKeyUnFocused));
        setHelperTextAppearance(a.getResourceId(R.styleable.FormCellMetadataLayout_helperTextTextAppearance, R.style.TextAppearance_Fiori_Formcell_Success));

        // apply features
        setErrorEnabled(a.getBoolean(R.styleable.FormCellMetadataLayout_errorEnabled, false));
        setHelperEnabled(a.getBoolean(R.styleable.FormCellMetadataLayout_helperEnabled, false));
        setLabelEnabled(a.getBoolean(R.styleable.FormCellMetadataLayout_labelEnabled, false));
        // These three setters push their values down to the label and status views created just
        // above.
        setClickable(a.getBoolean(R.styleable.FormCellMetadataLayout_android_clickable, true));
        setFocusable(a.getBoolean(R.styleable.FormCellMetadataLayout_android_focusable, true));
        setEnabled(a.getBoolean(R.styleable.FormCellMetadataLayout_android_enabled, true));

        String helperText = a.getString(R.styleable.FormCellMetadataLayout_helperText);
        // Text is applied only after the flags, because setStatusView stores and shows text only
        // for the enabled kinds.
        if (helperText != null) {
            setHelperText(helperText);
        }

        String error = a.getString(R.styleable.FormCellMetadataLayout_error);
        if (error != null) {
            setError(error);
        }

        a.recycle();
    }

    @Nullable
    protected CharSequence getError() {
        return mErrorMessage;
    }

    /**
     * Linear scan; used to test drawable state arrays for single attributes such as state_focused.
     */
    protected static boolean arrayContains(@NonNull int[] array, int value) {
        for (int v : array) {
            if (v == value)
                return true;
        }

        return false;
    }

    protected void setError(@Nullable CharSequence error) {
        setStatusView(error, true);
    }

    @Nullable
    protected CharSequence getHelperText() {
        return mHelperText;
    }

    /**
     * The style is applied at once only while errors are enabled, since mStatusView is only
     * certain to exist then; otherwise it is kept for the next setError.
     */
    protected void setErrorTextAppearance(@StyleRes int errorTextAppearance) {
        mErrorTextAppearance = errorTextAppearance;
        if (mErrorEnabled) {
            mStatusView.setTextAppearance(mErrorTextAppearance);
        }
    }

    protected void setHelperTextAppearance(@StyleRes int helperTextAppearance) {
        mHelperTextAppearance = helperTextAppearance;
        // Applied at once only when helper text can be the one on screen: helpers are enabled and
        // either errors are off or no error message is stored.
        if (mHelperEnabled && (!mErrorEnabled || mErrorMessage == null)) {
            mStatusView.setTextAppearance(mHelperTextAppearance);
        }

    }

    int findVisibility(View childView) {
        // A missing view counts as GONE, so callers can treat null and hidden alike.
        return childView == null ? View.GONE : childView.getVisibility();
    }

    protected CharSequence getLabel() {
        return mLabelTextView != null ? mLabelTextView.getText() : null;
    }

    protected void setLabel(@Nullable CharSequence text) {
        // While the label is disabled the text is dropped, not kept for later.
        if (!mLabelEnabled)
            return;

        mLabelTextView.setText(text);
    }

    protected void setLabelTextAppearance(@StyleRes int labelTextAppearance) {
        // Sets the focused and unfocused styles to the same value, then restyles the label through
        // drawableStateChanged.
        mLabelTextAppearance = labelTextAppearance;
        mLabelTextAppearanceUnFocused = mLabelTextAppearance;

        drawableStateChanged();
    }

    protected void setLabelTextAppearanceFocused(@StyleRes int textAppearance) {
        mLabelTextAppearance = textAppearance;
        drawableStateChanged();
    }

    public boolean isLabelEnabled() {
        return mLabelEnabled;
    }

    protected void setLabelEnabled(boolean labelEnabled) {
        mLabelEnabled = labelEnabled;

        if (mLabelEnabled) {
            // The label view is created on first enable and only hidden on disable, so its text
            // survives toggling.
            if (mLabelTextView == null) {
                setupLabelView();
            }

            mLabelTextView.setVisibility(VISIBLE);
            drawableStateChanged();
        } else if (mLabelTextView != null) {
            mLabelTextView.setVisibility(GONE);
        }
    }

    public boolean isErrorEnabled() {
        return mErrorEnabled;
    }

    int findStatusViewVisibility() {
        return mStatusView != null ? mStatusView.getVisibility() : View.GONE;
    }

    protected void setHelperText(@Nullable CharSequence text) {
        setStatusView(text, false);
    }

    public boolean isHelperEnabled() {
        return mHelperEnabled;
    }

    protected void setErrorEnabled(boolean errorEnabled) {
        mErrorEnabled = errorEnabled;

        // Turning errors off clears the error state; if helpers remain on, the stored helper text
        // is shown again, otherwise the status row is hidden. Turning errors on shows the status
        // row but does not redisplay a stored message.
        if (!mErrorEnabled) {
            mIsInError = false;
        }

        if (mErrorEnabled) {
            setupErrorHelperView();
        } else if (mHelperEnabled) {
            setHelperText(mHelperText);
        } else if (mStatusView != null) {
            mStatusView.setVisibility(GONE);
        }

        drawableStateChanged();
    }

    protected void setHelperEnabled(boolean helperEnabled) {
        mHelperEnabled = helperEnabled;

        // Mirrors setErrorEnabled: disabling helpers re-shows the stored error when errors are on,
        // since both share one status view.
        if (mHelperEnabled) {
            setupErrorHelperView();
        } else if (mErrorEnabled) {
            setError(mErrorMessage);
        } else if (mStatusView != null) {
            mStatusView.setVisibility(GONE);
        }

        drawableStateChanged();
    }

    @NonNull
    protected TextView generateTextView() {
        TextView textView = new TextView(getContext());

        // The new TextView gets this layout's own layout params, or MATCH_PARENT width and
        // WRAP_CONTENT height when none are set yet.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = getDefaultLayoutParams();
        }
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    protected boolean setupErrorHelperView() {

        // Returns true only when the status view was created by this call; every call makes it
        // visible again.
        boolean created = false;
        if (mStatusView == null) {
            created = true;
            mStatusView = generateTextView();

            // configure layout
            LayoutParams layoutParams = new LayoutParams(mStatusView.getLayoutParams());
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.formcell_error_top_margin);

            mStatusView.setLayoutParams(layoutParams);
            mStatusView.setId(R.id.formcellError);
            mStatusView.setMinHeight((int) getResources().getDimension(R.dimen.formcell_error_height));
            mStatusView.setTextAppearance(R.style.TextAppearance_Fiori_Caption);
            if (Build.VERSION.SDK_INT >= 28) {
                mStatusView.setLineHeight((int) getResources().getDimension(R.dimen.caption_line_height));
            } else {
                mStatusView.setLineSpacing(Utility.getSpacingAdd(mStatusView.getPaint(), (int) getResources().getDimension(R.dimen.caption_line_height)), 1);
            }
            mStatusView.setLetterSpacing(Utility.getFloat(getResources(), R.string.body2_letter_spacing));
            // Index -1 appends at the end; the addView override then finds the status view already
            // last.
            addView(mStatusView, -1);
        }

        mStatusView.setVisibility(VISIBLE);
        mStatusView.setGravity(Gravity.BOTTOM);

        return created;
    }

    protected boolean setupLabelView() {
        // Creates the label view at most once and returns whether it did; visibility is left to
        // setLabelEnabled.
        boolean created = false;
        if (mLabelTextView == null) {
            created = true;
            mLabelTextView = generateTextView();
            mLabelTextView.setAllCaps(true);

            // configure layout
            LayoutParams layoutParams = new LayoutParams(mLabelTextView.getLayoutParams());

            mLabelTextView.setMinHeight((int) getResources().getDimension(R.dimen.formcell_error_height));
            mLabelTextView.setLayoutParams(layoutParams);
            mLabelTextView.setGravity(Gravity.BOTTOM);
            mLabelTextView.setId(R.id.formcellLabel);
            if (Build.VERSION.SDK_INT >= 28) {
                mLabelTextView.setLineHeight((int) getResources().getDimension(R.dimen.overline_line_height));
            } else {
                mLabelTextView.setLineSpacing(Utility.getSpacingAdd(mLabelTextView.getPaint(), (int) getResources().getDimension(R.dimen.overline_line_height)), 1);
            }
            mLabelTextView.setLetterSpacing(Utility.getFloat(getResources(), R.string.body2_letter_spacing));
            mLabelTextView.setTextAppearance(mLabelTextAppearance);
            // Index 0 keeps the label above any existing children.
            addView(mLabelTextView, 0);
        }

        return created;
    }

    @Override
    public void addView(@NonNull View child, int index, @Nullable ViewGroup.LayoutParams params) {
        // The other addView overloads in ViewGroup end up in this one, so every child insertion
        // re-checks that the status view is last.
        super.addView(child, index, params);

        replaceStatusView();
    }

    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());

        bundle.putBoolean("labelEnabled", mLabelEnabled);
        bundle.putBoolean("helperEnabled", mHelperEnabled);
        bundle.putBoolean("errorEnabled", mErrorEnabled);

        bundle.putCharSequence("helperText", mHelperText);
        bundle.putCharSequence("errorText", mErrorMessage);

        if (mLabelTextView != null) {
            bundle.putCharSequence("labelText", mLabelTextView.getText());
        }

        if (mStatusView != null) {
            // True when the shown status text equals the stored error. The helper check below
            // works the same way, and both can be true when the two texts are equal.
            boolean isMetadataError = mErrorMessage != null && mErrorMessage.toString().equals(mStatusView.getText().toString());
            bundle.putBoolean("isError", isMetadataError);
        }

        if (mStatusView != null) {
            boolean isHelper = mHelperText != null && mHelperText.toString().equals(mStatusView.getText().toString());
            bundle.putBoolean("isHelper", isHelper);
        }

        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("super"));

            // Flags are replayed first so the label and status views exist before text is set;
            // missing keys read as false.
            setLabelEnabled(bundle.getBoolean("labelEnabled"));
            setHelperEnabled(bundle.getBoolean("helperEnabled"));
            setErrorEnabled(bundle.getBoolean("errorEnabled"));

            setLabel(bundle.getCharSequence("labelText"));
            setError(bundle.getCharSequence("errorText"));
            // Helper text is set last, so it would win the shared status view. The checks below
            // re-show whichever text was on screen when saved, e.g. with both kinds enabled and
            // the error showing, isError makes setError put the error back.
            setHelperText(bundle.getCharSequence("helperText"));

            if (bundle.getBoolean("isError")) {
                setError(mErrorMessage);
            } else if (bundle.getBoolean("isHelper")) {
                setHelperText(mHelperText);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    // fix up order of the status view so it is last so that any added children
    // don't end up behind or below it.
    protected void replaceStatusView() {
        // Calling addView here re-enters this method, which then stops because the status view is
        // now the last child.
        if (mStatusView != null && getChildAt(getChildCount() - 1) != mStatusView) {
            removeView(mStatusView);
            addView(mStatusView);
        }
    }

    protected boolean shouldLayout(View view) {
        // Null and GONE views are skipped; INVISIBLE views still count.
        return view != null && view.getVisibility() != GONE;
    }

    /**
     * The color setters only store values; the label changes on the next drawableStateChanged.
     */
    protected void setLabelTextColorFocused(ColorStateList color) {
        mLabelColorFocused = color;
    }

    protected void setLabelTextColorUnFocused(ColorStateList color) {
        mLabelColorUnFocused = color;
    }

    protected void setLabelTextColorError(ColorStateList color) {
        mLabelColorError = color;
    }

    public void setLabelTextAppearanceUnFocused(@StyleRes int textAppearance) {
        // Unlike the other label setters, this does not restyle the label right away.
        mLabelTextAppearanceUnFocused = textAppearance;
    }

    @Override
    protected void drawableStateChanged() {

        // The label needs restyling only when it is enabled and not overridden. When it is
        // enabled, setLabelEnabled has created mLabelTextView.
        if (!mLabelEnabled || mOverrideKeyStyle) {
            super.drawableStateChanged();
            return;
        }

        // error takes precedence
        if (mIsInError && mErrorMessage != null) {
            mLabelTextView.setTextColor(mStatusView.getTextColors());
            if (mLabelColorError != null) {
                mLabelTextView.setTextColor(mLabelColorError);
            }
        } else {
            // Focused styling needs both focused and enabled, so a focused but disabled cell uses
            // the unfocused style. Explicit colors replace the appearance's color.
            if (arrayContains(getDrawableState(), android.R.attr.state_focused) && arrayContains(getDrawableState(), android.R.attr.state_enabled)) {
                mLabelTextView.setTextAppearance(mLabelTextAppearance);
                if (mLabelColorFocused != null) {
                    mLabelTextView.setTextColor(mLabelColorFocused);
                }
            } else {
                mLabelTextView.setTextAppearance(mLabelTextAppearanceUnFocused);
                if (mLabelColorUnFocused != null) {
                    mLabelTextView.setTextColor(mLabelColorUnFocused);
                }
            }
        }
        super.drawableStateChanged();
    }

    // shows the text in the status view as error or helper text
    private void setStatusView(CharSequence text, boolean error) {
        // Error text is stored and shown only while errors are enabled. If only helpers are
        // enabled the status row is just emptied. With neither enabled nothing is shown, and
        // mStatusView may be null. For example, with both enabled, setError("x") shows x in the
        // error style, and a later setHelperText("h") replaces it and clears the error state.
        if (error) {
            if (mErrorEnabled) {
                mErrorMessage = text;
                mIsInError = true;

                if (!mOverrideStatusStyle) {
                    mStatusView.setTextAppearance(mErrorTextAppearance);
                }
                mStatusView.setText(text);
            } else if (mHelperEnabled) {
                mStatusView.setText(null);
            }
        } else {
            // Any helper call ends the error state, even if helpers are disabled, so the label
            // falls back to focus styling.
            mIsInError = false;

            if (mHelperEnabled) {
                mHelperText = text;

                if (!mOverrideStatusStyle) {
                    mStatusView.setTextAppearance(mHelperTextAppearance);
                }
                mStatusView.setText(text);
            } else if (mErrorEnabled) {
                mStatusView.setText(null);
            }
        }

        // Restyles the label after every text change so it follows the error state.
        drawableStateChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabled(enabled, this);
        // Half alpha dims the whole cell, children included, while it is disabled.
        setAlpha(enabled ? 1f : 0.5f);
    }

    private void setEnabled(boolean enabled, View view) {
        // Recurses through nested ViewGroups and enables only leaf views; the nested ViewGroups
        // keep their own enabled flag.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setEnabled(enabled, viewGroup.getChildAt(i));
            }
        } else {
            view.setEnabled(enabled);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // Only direct children present at call time are changed; children added later keep their
        // own setting. setClickable below works the same way.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setFocusable(focusable);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setClickable(clickable);
        }
    }

    @VisibleForTesting
    public void setOverrideKeyStyle(boolean override) {
        mOverrideKeyStyle = override;
    }

    @VisibleForTesting
    public void setOverrideStatusStyle(boolean override) {
        mOverrideStatusStyle = override;
    }
}
