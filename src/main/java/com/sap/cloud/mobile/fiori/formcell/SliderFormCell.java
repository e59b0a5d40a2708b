/*
 * Edits an integer through a seek bar that sits below a header row holding the key label and a
 * display-value text, with an optional start label and a numeric end field on either side of the
 * bar. The constructor builds the header and the bar row, applies the XML attributes, and then
 * attaches a progress listener that every value change passes through: it enforces the minimum,
 * notifies the CellValueChangeListener, refreshes the display text and copies the value into the
 * end field. The end field sends values back by parsing typed text into setProgress, so typed and
 * dragged values take the same path. updateHeader and adjustMargins recompute header visibility
 * and all margins when the key, display value, error or helper visibility changes. Progress and
 * label texts are saved in a Bundle so they survive configuration changes.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.sap.cloud.mobile.fiori.R;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The cell's Integer value is the seek bar's progress, and its key is stored as the inherited
 * label.
 */
public class SliderFormCell extends FormCellMetadataLayout implements FormCell<Integer>, SupportsKey, InlineValidation {

    /**
     * Header row: a wrapping flexbox of at most two lines that holds the key label and the display
     * value. It is created once and added at child index 0.
     */
    @Nullable
    private FlexboxLayout mSliderHeaderLayout;
    /**
     * Text placed before the bar. It is created on first enable, and disabling it only hides it.
     */
    @Nullable
    private TextView mStartLabelView;
    /**
     * Horizontal row holding the start label, the slider and the end field, in that order.
     */
    @Nonnull
    private final LinearLayout mSeekBarLayout;
    /**
     * Header text showing the current value, or the listener's text for it. It stays null until
     * the display value is first enabled.
     */
    @Nullable
    private TextView mDisplayValueView;

    /**
     * Numeric field after the bar. It shows the value, accepts typed values while edit control is
     * on, or shows an icon instead of text.
     */
    @Nullable
    private EditText mEndLabelView;
    /**
     * Holds the value; getValue returns its progress directly.
     */
    @Nonnull
    private final AppCompatSeekBar mSlider;
    @Nullable
    private CellValueChangeListener<Integer> mCellValueChangeListener;
    /**
     * Lower bound that only the progress listener enforces; the seek bar itself still ranges from
     * zero.
     */
    private int mMinValue;

    /**
     * Style resources are kept so that labels created later receive them too.
     */
    @StyleRes
    private int mDisplayValueTextAppearance;
    @StyleRes
    private int mStartLabelTextAppearance;
    @StyleRes
    private int mEndLabelTextAppearance;

    @NonNull
    private static Logger sLogger = LoggerFactory.getLogger(SliderFormCell.class);

    public SliderFormCell(@NonNull Context context) {
        this(context, null);
    }

    public SliderFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderFormCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SliderFormCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        mSeekBarLayout = new LinearLayout(context, attrs);
        mSeekBarLayout.setMinimumHeight((int) getResources().getDimension(R.dimen.formcell_height_min));
        mSeekBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        mSeekBarLayout.setId(generateViewId());
        // The same params object is later passed to the slider, so the gravity and weight set
        // below apply to both views.
        LinearLayout.LayoutParams seekBarLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mSeekBarLayout.setLayoutParams(seekBarLayoutParams);
        seekBarLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // A weight of 1 lets the slider take whatever width the weight-0 start and end labels
        // leave.
        seekBarLayoutParams.weight = 1;

        mSlider = new AppCompatSeekBar(this.getContext(), attrs);
        mSlider.setLayoutParams(seekBarLayoutParams);
        mSlider.setId(generateViewId());
        // Vertical padding is dropped so the bar fits tightly within the row's minimum height.
        mSlider.setPadding(mSlider.getPaddingStart(), 0, mSlider.getPaddingEnd(), 0);

        // The header is inserted at index 0, above content the superclass added; the bar row is
        // appended after it.
        setupHeaderLayout();
        addView(mSliderHeaderLayout, 0);
        addView(mSeekBarLayout);

        // Defaults are applied first. The loop further down then reapplies explicitly set
        // attributes and handles the attributes that have no default.
        final TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SliderFormCell, 0, 0);

        // Set flags and data set with default or current value
        setStartLabelEnabled(a.getBoolean(R.styleable.SliderFormCell_startLabelEnabled, true));
        // The label and display views must exist before the text, icon and appearance setters
        // below, which do nothing for a null view.
        setEndLabelEnabled(a.getBoolean(R.styleable.SliderFormCell_endLabelEnabled, true));
        setDisplayValueEnabled(a.getBoolean(R.styleable.SliderFormCell_displayValueEnabled, true));
        setKeyEnabled(a.getBoolean(R.styleable.SliderFormCell_keyEnabled, true));
        setEditable(a.getBoolean(R.styleable.SliderFormCell_isEditable, true));
        // This runs after setEndLabelEnabled, so the end field already exists. With edit control
        // on, it is made focusable and seeded with progress 0, which endLabelText and setValue
        // replace later.
        setEndLabelEditControl(a.getBoolean(R.styleable.SliderFormCell_endLabelEditControl, true));
        setDisplayValueTextAppearance(a.getResourceId(R.styleable.SliderFormCell_displayValueTextAppearance,
                R.style.TextAppearance_Fiori_Body1));
        setStartLabelTextAppearance(a.getResourceId(R.styleable.SliderFormCell_startLabelTextAppearance,
                R.style.TextAppearance_Fiori_Body1));
        setEndLabelTextAppearance(a.getResourceId(R.styleable.SliderFormCell_endLabelTextAppearance,
                R.style.TextAppearance_Fiori_Body1));
        setKeyTextAppearance(a.getResourceId(R.styleable.SliderFormCell_keyTextAppearance,
                R.style.TextAppearance_Fiori_Formcell_FormCellKey));

        // Each tint falls back to a library colour when its attribute is absent.
        if (a.hasValue(R.styleable.SliderFormCell_android_thumbTint)) {
            setThumbTintList(a.getColorStateList(R.styleable.SliderFormCell_android_thumbTint));
        } else {
            setThumbTintList(getResources().getColorStateList(R.color.sap_ui_thumb_color, context.getTheme()));
        }
        if (a.hasValue(R.styleable.SliderFormCell_android_progressTint)) {
            setProgressTintList(a.getColorStateList(R.styleable.SliderFormCell_android_progressTint));
        } else {
            setProgressTintList(getResources().getColorStateList(R.color.sap_ui_thumb_color, context.getTheme()));
        }
        if (a.hasValue(R.styleable.SliderFormCell_android_progressBackgroundTint)) {
            setProgressBackgroundTintList(a.getColorStateList(R.styleable.SliderFormCell_android_progressBackgroundTint));
        } else {
            setProgressBackgroundTintList(getResources().getColorStateList(R.color.sap_ui_slider_background_tint, context.getTheme()));
        }
        setKey(a.getString(R.styleable.SliderFormCell_key));
        setStartLabelText(a.getString(R.styleable.SliderFormCell_startLabelText));
        setEndLabelText(a.getString(R.styleable.SliderFormCell_endLabelText));
        setDisplayValue(a.getString(R.styleable.SliderFormCell_displayValue));
        setStartLabelIcon(a.getResourceId(R.styleable.SliderFormCell_startLabelIcon, 0));
        setStartLabelSingleLine(a.getBoolean(R.styleable.SliderFormCell_startLabelSingleLine, true));

        // The maximum is set before the value because SeekBar clamps progress to 0..max. For
        // example, a value of 150 with maximumValue 200 survives; in the other order it would be
        // clamped to the seek bar's earlier max.
        setMaximumValue(a.getInteger(R.styleable.SliderFormCell_maximumValue, 100));
        setValue(a.getInteger(R.styleable.SliderFormCell_value, 0));
        // The minimum is only stored here. Because the progress listener is attached at the end of
        // the constructor, an XML value below the minimum is not raised during construction.
        setMinimumValue(a.getInteger(R.styleable.SliderFormCell_minimumValue, 0));

        //This is for reading enabled attribute String
        setEnabled(a.getBoolean(R.styleable.SliderFormCell_android_enabled, isEnabled()));

        // Apply the attributes that were explicitly set
        int indexCount = a.getIndexCount();
        // Only attributes actually present in the XML are visited. Error, error appearance, end
        // background, end icon and ems are applied only here, so they stay untouched when absent.
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.SliderFormCell_key) {
                setKey(a.getString(R.styleable.SliderFormCell_key));
            } else if (attr == R.styleable.SliderFormCell_displayValue) {
                setDisplayValue(a.getString(R.styleable.SliderFormCell_displayValue));
            } else if (attr == R.styleable.SliderFormCell_displayValueTextAppearance) {
                setDisplayValueTextAppearance(a.getResourceId(R.styleable.SliderFormCell_displayValueTextAppearance,
                        R.style.TextAppearance_Fiori_Body1));
            } else if (attr == R.styleable.SliderFormCell_displayValueTextAppearance) {
                setDisplayValueTextAppearance(a.getResourceId(R.styleable.SliderFormCell_displayValueTextAppearance,
                        R.style.FioriTextStyle_Caption));
            } else if (attr == R.styleable.SliderFormCell_keyTextAppearance) {
                setKeyTextAppearance(a.getResourceId(R.styleable.SliderFormCell_keyTextAppearance,
                        R.style.TextAppearance_Fiori_Formcell_FormCellKey));
            } else if (attr == R.styleable.SliderFormCell_error) {
                setError(a.getString(R.styleable.SliderFormCell_error));
            } else if (attr == R.styleable.SliderFormCell_errorTextAppearance) {
                setErrorTextAppearance(a.getResourceId(R.styleable.SliderFormCell_errorTextAppearance,
                        R.style.TextAppearance_Fiori_Formcell_Error));
            } else if (attr == R.styleable.SliderFormCell_endLabelBackground) {
                setEndLabelBackground(a.getDrawable(R.styleable.SliderFormCell_endLabelBackground));
            } else if (attr == R.styleable.SliderFormCell_endLabelIcon) {
                // Setting an end icon clears the end field's text, and from then on
                // updateEndLabelView stops writing the value into it.
                setEndLabelIcon(a.getResourceId(R.styleable.SliderFormCell_endLabelIcon, 0));
            } else if (attr == R.styleable.SliderFormCell_startLabelEms) {
                setStartLabelEms(a.getInt(R.styleable.SliderFormCell_startLabelEms, 0));
            } else if (attr == R.styleable.SliderFormCell_endLabelEms) {
                setEndLabelEms(a.getInt(R.styleable.SliderFormCell_endLabelEms, 0));
            }
        }

        // Finish by calling array recycle
        a.recycle();

        // Attached only after all attributes are applied, so setValue during construction does not
        // overwrite the displayValue attribute with the number.
        mSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below the minimum is pushed back up to it. The nested setProgress call
                // re-enters this method with mMinValue and does the notifying, and the return
                // keeps the rejected value from being reported. Example: with min 10, dragging to
                // 4 calls setProgress(10), the callback runs with 10, and the display shows "10".
                if (progress < mMinValue) {
                    mSlider.setProgress(mMinValue); // set to the minimum value, so progress reflects true value;
                    return;
                }

                // When a listener is set, it hears about the change first and then supplies the
                // display text. Without one, the display is the plain number, such as "42".
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(progress);
                    setDisplayValue(mCellValueChangeListener.updatedDisplayText(progress));
                } else {
                    setDisplayValue(Integer.toString(progress));
                }
                // Keeps the end field in step with drags as well as with programmatic changes.
                updateEndLabelView(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Creates the start label once, on first enable, using the theme's base text colour and the
     * stored appearance. Disabling only hides it, and the bar row is rebuilt in both cases.
     */
    public void setStartLabelEnabled(boolean enabled) {
        if (enabled) {
            if (mStartLabelView == null) {
                mStartLabelView = new TextView(getContext());
                LinearLayout.LayoutParams startLabelLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                startLabelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                startLabelLayoutParams.weight = 0;
                mStartLabelView.setLayoutParams(startLabelLayoutParams);
                mStartLabelView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                mStartLabelView.setTextColor(getResources().getColor(R.color.sap_ui_base_text, getContext().getTheme()));
                mStartLabelView.setTextAppearance(mStartLabelTextAppearance);
                mStartLabelView.setId(generateViewId());
            }
            mStartLabelView.setVisibility(View.VISIBLE);
        } else {
            if (mStartLabelView != null) {
                mStartLabelView.setVisibility(View.GONE);
            }
        }
        setupSeekBarLayout();
    }

    /**
     * Creating the display view also adds it to the header. updateHeader then shows the header or
     * hides it.
     */
    public void setDisplayValueEnabled(boolean enabled) {
        if (enabled) {
            if (mDisplayValueView == null) {
                setupDisplayValue();
            }
            mDisplayValueView.setVisibility(View.VISIBLE);
        } else {
            if (mDisplayValueView != null) {
                mDisplayValueView.setVisibility(View.GONE);
            }
        }
        updateHeader();
    }

    /**
     * Builds the display text view and appends it to the header after the label. With
     * SPACE_BETWEEN, the label sits at the start and the value at the end, and the value wraps to
     * a second line when both do not fit.
     */
    private void setupDisplayValue() {
        mDisplayValueView = new TextView(getContext());
        LinearLayout.LayoutParams dispLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dispLayoutParams.setMargins(0, 0, 0, 0);

        mDisplayValueView.setMinHeight((int) getResources().getDimension(R.dimen.slider_formcell_display_value_min_height));
        mDisplayValueView.setTextColor(getResources().getColor(R.color.sap_ui_base_text, getContext().getTheme()));
        mDisplayValueView.setTextAppearance(mDisplayValueTextAppearance);
        mDisplayValueView.setLayoutParams(dispLayoutParams);
        mDisplayValueView.setId(generateViewId());
        mDisplayValueView.setGravity(Gravity.CENTER_VERTICAL);

        dispLayoutParams.gravity = Gravity.END;
        if (mSliderHeaderLayout == null) {
            setupHeaderLayout();
        }
        mSliderHeaderLayout.addView(mDisplayValueView);
    }

    /**
     * Header visibility depends on the label, so it is re-evaluated after every label toggle.
     */
    @Override
    protected void setLabelEnabled(boolean enabled) {
        super.setLabelEnabled(enabled);
        updateHeader();
    }

    /**
     * Builds the header only once. A label view that already exists is taken in here; otherwise
     * setupLabelView inserts the label later.
     */
    private void setupHeaderLayout() {
        if (mSliderHeaderLayout == null) {
            mSliderHeaderLayout = new FlexboxLayout(this.getContext());
            // Starts hidden; updateHeader makes it visible once the label or the display value
            // shows.
            mSliderHeaderLayout.setVisibility(View.GONE); // will turn on if label or display key is displayed
            mSliderHeaderLayout.setFlexWrap(FlexWrap.WRAP);
            mSliderHeaderLayout.setJustifyContent(JustifyContent.SPACE_BETWEEN);
            // Allows at most two flex lines: the label and display value side by side, or stacked
            // when they are too wide.
            mSliderHeaderLayout.setMaxLine(2);
            LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            mSliderHeaderLayout.setLayoutParams(headerParams);
            // The divider between flex lines spaces out the display value when it wraps below the
            // label.
            mSliderHeaderLayout.setDividerDrawable(getResources().getDrawable(R.drawable.slider_form_cell_divider, getContext().getTheme()));
            mSliderHeaderLayout.setShowDividerHorizontal(FlexboxLayout.SHOW_DIVIDER_MIDDLE);
            if (mLabelTextView != null) {
                mSliderHeaderLayout.addView(mLabelTextView);
            }
        }
    }

    /**
     * Hides the header only when both the label and the display value are GONE. For example, a
     * disabled key plus a hidden display value gives GONE. Margins are then recomputed for the new
     * state.
     */
    private void updateHeader() {
        if (mSliderHeaderLayout != null) {
            // When the label is enabled, its own visibility is used, which relies on the label
            // view existing in that case.
            int labelVisibility = isLabelEnabled() ? mLabelTextView.getVisibility() : GONE;
            int displayVisibility = mDisplayValueView == null ? GONE : mDisplayValueView.getVisibility();

            if (labelVisibility == GONE && displayVisibility == GONE) {
                mSliderHeaderLayout.setVisibility(View.GONE);
            } else {
                mSliderHeaderLayout.setVisibility(View.VISIBLE);
            }
            adjustMargins();
        }

    }

    /**
     * Creates the end field once as a single-line numeric EditText with a Done action. The editor
     * listener passes typed values to the slider.
     */
    public void setEndLabelEnabled(boolean enabled) {
        if (enabled) {
            if (mEndLabelView == null) {
                mEndLabelView = new AppCompatEditText(getContext());
                mEndLabelView.setPadding(0, mEndLabelView.getPaddingTop(), 0, mEndLabelView.getPaddingBottom());
                mEndLabelView.setBackgroundResource(R.drawable.formcell_edittext_background);
                mEndLabelView.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEndLabelView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mEndLabelView.setSingleLine(true);
                LinearLayout.LayoutParams endLabelLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                endLabelLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                endLabelLayoutParams.weight = 0;
                endLabelLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.slider_formcell_end_label_margin_top);
                mEndLabelView.setLayoutParams(endLabelLayoutParams);
                mEndLabelView.setGravity(Gravity.CENTER);
                mEndLabelView.setTextColor(getResources().getColor(R.color.sap_ui_base_text, getContext().getTheme()));
                mEndLabelView.setTextAppearance(mEndLabelTextAppearance);
                mEndLabelView.setId(generateViewId());
                mEndLabelView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        boolean handled = false;
                        // Acts only on Done, and only while the field is focusable. Example with
                        // max 100 and min 10: "250" is clamped by setProgress to 100; "5" is
                        // raised to 10 by the progress listener; "" or "abc" leaves the slider
                        // unchanged and returns false.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if(mEndLabelView.isFocusable()) {
                                try {
                                    int newValue = Integer.parseInt(mEndLabelView.getText().toString());
                                    mSlider.setProgress(newValue);
                                    handled = true;
                                } catch (NumberFormatException e) {
                                    // empty or non-numeric text leaves the slider unchanged
                                }
                            }
                        }
                        return handled;
                    }
				});
            }

            mEndLabelView.setVisibility(View.VISIBLE);
        } else {
            if (mEndLabelView != null) {
                mEndLabelView.setVisibility(View.GONE);
            }
        }
        setupSeekBarLayout();
    }

    //set the margins for all the views.
    private void adjustMargins() {
        // Rebuilds the margin params of the header, the bar row and the status view from the
        // current visibility; all three get formcell_margin_std horizontally.
        int defaultHorizontalMargin = (int)getResources().getDimension(R.dimen.formcell_margin_std);
        if (shouldLayout(mSliderHeaderLayout)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSliderHeaderLayout.getLayoutParams());
            layoutParams.leftMargin = defaultHorizontalMargin;
            layoutParams.rightMargin = defaultHorizontalMargin;

            // Adjust topmargin
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.slider_formcell_margin_top);
            // The top margin is chosen in steps, and a later rule overrides an earlier one. The
            // default is slider_formcell_margin_top; a visible label switches it to margin_top2; a
            // label and display value on a single flex line switch it back to margin_top.
            if (shouldLayout(mLabelTextView)) {
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.slider_formcell_margin_top2); // margin for 1 row of text, text field has its own top margin value
            }
            if (shouldLayout(mDisplayValueView) && shouldLayout(mLabelTextView) &&
                    mSliderHeaderLayout.getFlexLines().size() <= 1) {
                layoutParams.topMargin = (int) getResources().getDimension(R.dimen.slider_formcell_margin_top); // margin for 1 row of text, text field has its own top margin value
            }

            // The extra bottom margin applies only when the key shows without a display value.
            boolean hasNoDisplayValue = !shouldLayout(mDisplayValueView);
            boolean hasKeyLabelOnly = shouldLayout(mLabelTextView) && hasNoDisplayValue;
            if (hasKeyLabelOnly) {
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.slider_header_margin_key_only_bottom);
            }
            mSliderHeaderLayout.setLayoutParams(layoutParams);
        }

        // The bar row gets a bottom margin only when the header shows and no status line follows
        // it; otherwise its bottom margin is zero and the status view's own margins provide the
        // spacing.
        if (shouldLayout(mSeekBarLayout)) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSliderHeaderLayout.getLayoutParams());

            layoutParams.topMargin = 0;

            if (shouldLayout(mSliderHeaderLayout) && !shouldLayout(mStatusView)) {
                layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.slider_seekbar_layout_margin_bottom);
            } else {
                layoutParams.bottomMargin = 0;
            }

            layoutParams.leftMargin = defaultHorizontalMargin;
            layoutParams.rightMargin = defaultHorizontalMargin;
            mSeekBarLayout.setLayoutParams(layoutParams);
        }

        // The status line gets its own top and bottom spacing below the bar.
        if (shouldLayout(mStatusView)) {
            LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
            statusParams.topMargin = (int) getResources().getDimension(R.dimen.slider_formcell_error_margin_top);
            statusParams.bottomMargin = (int) getResources().getDimension(R.dimen.slider_formcell_error_margin_bottom);
            statusParams.leftMargin = defaultHorizontalMargin;
            statusParams.rightMargin = defaultHorizontalMargin;
            mStatusView.setLayoutParams(statusParams);
        }
    }

    /**
     * Rebuilds the row from scratch so the order stays start label, slider, end field, no matter
     * which label was enabled first. Hidden labels remain in it as GONE children.
     */
    private void setupSeekBarLayout() {
        mSeekBarLayout.removeAllViews();
        if (mStartLabelView != null) {
            ViewParent parent = mStartLabelView.getParent();
            if (parent != mSeekBarLayout) {
                mSeekBarLayout.addView(mStartLabelView);
            }
        }
        ViewParent parent = mSlider.getParent();
        if (parent != mSeekBarLayout) {
            mSeekBarLayout.addView(mSlider);
        }
        if (mEndLabelView != null) {
            parent = mEndLabelView.getParent();
            if (parent != mSeekBarLayout) {
                mSeekBarLayout.addView(mEndLabelView);
            }
        }
    }

    /**
     * Tick marks on the seek bar need API 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void setTickMark(@Nullable Drawable drawable) {
        mSlider.setTickMark(drawable);
    }

    /**
     * Creates the label once: single line, fixed height, weight 1, with the shared formcellLabel
     * id. If no header exists yet, setupHeaderLayout adds the label itself; otherwise the label is
     * inserted at index 0 so it stays before the display value. Returns true only when the label
     * is created in this call.
     */
    @Override
    protected boolean setupLabelView() {
        boolean isSetup = false;
        if (mLabelTextView == null) {
            mLabelTextView = generateTextView();

            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            labelLayoutParams.weight = 1.0f;
            labelLayoutParams.height = (int) getResources().getDimension(R.dimen.formcell_label_height);  //constant height for the label
            mLabelTextView.setSingleLine(true);
            mLabelTextView.setMaxLines(1);
            mLabelTextView.setLayoutParams(labelLayoutParams);
            mLabelTextView.setId(R.id.formcellLabel);
            mLabelTextView.setGravity(Gravity.CENTER_VERTICAL);
            if (mSliderHeaderLayout == null) {
                setupHeaderLayout();
            } else {
                mSliderHeaderLayout.addView(mLabelTextView, 0);
            }
            isSetup = true;
        }
        return isSetup;
    }

    @Override
    @NonNull
    public Integer getValue() {
        return mSlider.getProgress();
    }

    /**
     * SeekBar clamps the value to 0..max, and the listener, once attached, applies the minimum and
     * the display text when progress changes. The end field is updated directly, so it matches
     * even when progress did not change.
     */
    @Override
    public void setValue(@NonNull Integer value) {
        mSlider.setProgress(value);
        updateEndLabelView(value);
    }

    /**
     * Called from setValue and on every accepted progress change.
     */
    private void updateEndLabelView(int value) {
        // Only an editable (focusable) end label gets its text rewritten, and only when it has no
        // end (right) compound drawable.
        if(mEndLabelView != null && mEndLabelView.isFocusable()) {
            if (mEndLabelView.getCompoundDrawables()[2] == null) {
                mEndLabelView.setText(Integer.toString(value));
            }
        }
    }

    @Override
    @Nullable
    public CellValueChangeListener<Integer> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<Integer> cellValueChangeListener) {
        mCellValueChangeListener = cellValueChangeListener;
    }

    /**
     * The cell type is the ordinal of the SLIDER constant.
     */
    @Override
    public int getCellType() {
        return WidgetType.SLIDER.ordinal();
    }

    /**
     * Editability is the enabled state, so setEditable and setEnabled have the same effect.
     */
    @Override
    public boolean isEditable() {
        return this.isEnabled();
    }

    @Override
    public void setEditable(boolean editable) {
        setEnabled(editable);
    }

    /**
     * Overrides the android view's setEnabled and enables/disables all descendants of the slider,
     * descending recursively into child ViewGroups.
     * @param enabled True to enable, false to disable
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabledHelperGroup(this, enabled);
    }

    private void setEnabledHelper(View view, boolean enabled) {
        view.setEnabled(enabled);
    }
    /**
     * Walks the tree depth-first: leaf views get setEnabled, while nested ViewGroups are descended
     * into but not toggled themselves. As a result the seek bar, labels, end field and header
     * texts all follow the cell.
     */
    private void setEnabledHelperGroup(ViewGroup parent, boolean enabled) {
        for (int i = 0 ; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ViewGroup) {
                setEnabledHelperGroup((ViewGroup) parent.getChildAt(i), enabled);
            } else {
                setEnabledHelper(parent.getChildAt(i), enabled);
            }
        }
    }

    @Override
    @Nullable
    public CharSequence getKey() {
        return getLabel();
    }

    /**
     * The key is stored as the inherited label; the key getter, setter and appearance all forward
     * to the label methods.
     */
    @Override
    public void setKey(@Nullable CharSequence key) {
        setLabel(key);
    }

    @Override
    public void setKeyTextAppearance(@StyleRes int resId) {
        setLabelTextAppearance(resId);
    }

    @Override
    @Nullable
    public CharSequence getError() {
        return super.getError();
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
    }

    @Override
    @Nullable
    public void setErrorTextAppearance(@StyleRes int resId) {
        super.setErrorTextAppearance(resId);
    }
    /**
     * Margins are recomputed only when the status view's visibility actually changes, so repeated
     * calls cause no relayout.
     */
    @Override
    public void setErrorEnabled(boolean enabled) {
        int prevErrorVisibility = findVisibility(mStatusView);
        super.setErrorEnabled(enabled);
        //  update layout, if situation changes
        if (prevErrorVisibility != findVisibility(mStatusView)) {
            adjustMargins();
        }
    }

    /**
     * Helper text shares the status view, so the same before-and-after visibility check decides
     * whether margins are recomputed.
     */
    @Override
    public void setHelperEnabled(boolean enabled) {
        int prevHelperVisibility = findVisibility(mStatusView);
        super.setHelperEnabled(enabled);
        if (prevHelperVisibility != findVisibility(mStatusView)) {
            adjustMargins();
        }
    }

    /**
     * Margins are recomputed only when toggling the key actually changes the label's visibility.
     */
    protected void setKeyEnabled(boolean enabled) {
        int prevKeyVisibility = findVisibility(mLabelTextView);
        setLabelEnabled(enabled);
        if (prevKeyVisibility != findVisibility(mLabelTextView)) {
            adjustMargins();
        }
    }

    /**
     * Stored for a display view created later, and applied at once to an existing one. The start
     * and end appearance setters below follow the same pattern.
     */
    public void setDisplayValueTextAppearance(@StyleRes int textAppearance) {
        mDisplayValueTextAppearance = textAppearance;
        if (mDisplayValueView != null) {
            mDisplayValueView.setTextAppearance(mDisplayValueTextAppearance);
        }
    }

    public void setStartLabelTextAppearance(@StyleRes int textAppearance) {
        mStartLabelTextAppearance = textAppearance;
        if (mStartLabelView != null) {
            mStartLabelView.setTextAppearance(mStartLabelTextAppearance);
        }
    }

    public void setEndLabelTextAppearance(@StyleRes int textAppearance) {
        mEndLabelTextAppearance = textAppearance;
        if (mEndLabelView != null) {
            mEndLabelView.setTextAppearance(mEndLabelTextAppearance);
        }
    }

    /**
     * Returns null when the display view was never created; otherwise its current text.
     */
    @Nullable
    public CharSequence getDisplayValue() {
        CharSequence result = null;
        if (mDisplayValueView != null) {
            result = mDisplayValueView.getText();
        }
        return result;
    }

    /**
     * The status view also carries helper text, so it is returned only while error is enabled.
     */
    @Override
    @Nullable
    public TextView getErrorView() {
        return isErrorEnabled() ? mStatusView : null;
    }

    /**
     * The minimum value of this SliderFormCell. Progress below this
     * value is reset to it.
     *
     * @param value the new minimum value.
     */
    public void setMinimumValue(int value) {
        // Only stores the bound and does not recheck the current progress. Example: with progress
        // 5, setMinimumValue(10) still leaves getValue at 5 until the next progress change.
        mMinValue = value;
    }

    /**
     * SeekBar lowers the current progress when it exceeds the new maximum.
     */
    public void setMaximumValue(int value) {
        mSlider.setMax(value);
    }

    /**
     * These label setters ignore calls while their view does not exist, and the text is dropped
     * rather than kept for later.
     */
    public void setDisplayValue(@Nullable CharSequence text) {
        if (mDisplayValueView != null) {
            mDisplayValueView.setText(text);
        }
    }

    public void setStartLabelText(@Nullable CharSequence text) {
        if (mStartLabelView != null) {
            mStartLabelView.setText(text);
        }
    }

    public void setStartLabelIcon(@DrawableRes int resId) {
        if (mStartLabelView != null) {
            mStartLabelView.setCompoundDrawablesWithIntrinsicBounds(resId,0,0,0);
        }
    }

    public void setEndLabelText(@Nullable CharSequence text) {
        if (mEndLabelView != null) {
            mEndLabelView.setText(text);
        }
    }

    /**
     * Text is cleared so only the icon shows. The drawable in the right slot also stops
     * updateEndLabelView from writing the value.
     */
    public void setEndLabelIcon(@DrawableRes int resId) {
        if (mEndLabelView != null) {
            mEndLabelView.setText(null);
            mEndLabelView.setCompoundDrawablesWithIntrinsicBounds(0,0,resId,0);
        }
    }

    public void setEndLabelEms(int ems) {
        if (mEndLabelView != null) {
            mEndLabelView.setEms(ems);
        }
    }
    public void setStartLabelEms(int ems) {
        if (mStartLabelView != null) {
            mStartLabelView.setEms(ems);
        }
    }

    public void setEndLabelGravity(int gravity) {
        if (mEndLabelView != null) {
            mEndLabelView.setGravity(gravity);
        }
    }

    public void setEndLabelBackground(@DrawableRes int background) {
        if (mEndLabelView != null) {
            mEndLabelView.setBackgroundResource(background);
        }
    }

    public void setEndLabelBackground(@Nullable Drawable drawable) {
        if (mEndLabelView != null) {
            mEndLabelView.setBackground(drawable);
        }
    }

    public void setStartLabelSingleLine(boolean singleLine) {
        if (mStartLabelView != null) {
            mStartLabelView.setSingleLine(singleLine);
        }
    }

    /**
     * Enabling makes the field focusable, seeds it with the current progress, restores the edit
     * background and adds a focus listener that reruns drawableStateChanged, so the border tint
     * follows focus. Disabling removes the background and focusability, which stops both typed
     * Done actions and value updates. Neither path does anything if the end field was never
     * created.
     */
    public void setEndLabelEditControl(boolean enable) {
        if (mEndLabelView != null) {
            if (enable) {
                mEndLabelView.setFocusableInTouchMode(true);
                mEndLabelView.setFocusable(true);
                mEndLabelView.setText(Integer.toString(mSlider.getProgress()));
                setEndLabelBackground(getResources().getDrawable(R.drawable.formcell_edittext_background, getContext().getTheme()));
                mEndLabelView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        drawableStateChanged();
                    }
                });
            } else {
                mEndLabelView.setBackground(null);
                mEndLabelView.setFocusableInTouchMode(false);
                mEndLabelView.setFocusable(false);
            }
        }
    }

    /**
     * Test accessors return the live views, which are null when their feature was never enabled.
     */
    @VisibleForTesting
    @Nullable
    public TextView getKeyView() {
        return mLabelTextView;
    }

    @VisibleForTesting
    @Nullable
    public TextView getStartLabelView() {
        return mStartLabelView;
    }

    @VisibleForTesting
    @Nullable
    public TextView getEndLabelView() {
        return mEndLabelView;
    }

    @VisibleForTesting
    @Nullable
    public TextView getDisplayValueView() {
        return mDisplayValueView;
    }

    @VisibleForTesting
    @NonNull
    public SeekBar getSeekbar() {
        return mSlider;
    }

    /**
     * Returns the stored minimum; the seek bar's own lower bound is unaffected.
     */
    public int getMinimumValue() {
        return mMinValue;
    }

    public int getMaximumValue() {
        return mSlider.getMax();
    }

    public void setThumbTintList(@Nullable ColorStateList tint) {
        mSlider.setThumbTintList(tint);
    }
    public void setProgressTintList(@Nullable ColorStateList tint) {
        mSlider.setProgressTintList(tint);
    }
    public void setProgressBackgroundTintList(@Nullable ColorStateList tint) {
        mSlider.setProgressBackgroundTintList(tint);
    }

    /**
     * Picks the end field's border tint by the first match: error with a message gives the
     * negative colour, focus gives the active border, and otherwise the normal border is used.
     * This applies only while the field is focusable.
     */
    @Override
    protected void drawableStateChanged() {
        if (mEndLabelView != null && mEndLabelView.isFocusable()) {
            if (mIsInError && mErrorMessage != null) {
                mEndLabelView.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.sap_ui_negative_text, getContext().getTheme()));
            } else if (mEndLabelView.hasFocus()) {
                mEndLabelView.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.sap_ui_field_active_border_color, getContext().getTheme()));
            } else {
                mEndLabelView.setBackgroundTintList(getContext().getResources().getColorStateList(R.color.sap_ui_field_border_color, getContext().getTheme()));
            }
        }
        super.drawableStateChanged();
    }

    /**
     * Saves the superclass state under "super", plus the progress and the text of each label view
     * that exists.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();

        //begin boilerplate code so that our super's state is not lost on config change.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", superState);

        // Now save our state ...
        bundle.putInt("progress", mSlider.getProgress());
        if (mDisplayValueView != null) {
            bundle.putCharSequence("displayValue", mDisplayValueView.getText());
        }
        if (mStartLabelView != null) {
            bundle.putCharSequence("startLabel", mStartLabelView.getText());
        }
        if (mEndLabelView != null) {
            bundle.putCharSequence("endLabel", mEndLabelView.getText());
        }

        return bundle;
    }

    /**
     * A state that is not a Bundle goes straight to the superclass. Progress is restored first,
     * and its listener callback may rewrite the display and end texts, so the saved texts applied
     * afterwards win. Keys absent from the bundle give progress 0 and null texts.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull final Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        //begin boilerplate code that allows parent classes to save state of their children.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("super");
        super.onRestoreInstanceState(superState);

        mSlider.setProgress(bundle.getInt("progress"));
        setDisplayValue(bundle.getCharSequence("displayValue"));
        setStartLabelText(bundle.getCharSequence("startLabel"));
        setEndLabelText(bundle.getCharSequence("endLabel"));
    }

}
