package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

/**
 * Has two states. Without a caption it is a 1dp line drawn with the theme's listDivider. With a
 * caption it is a 48dp row holding a text view inset 16dp from the left.
 */
public class SeparatorFormCell extends LinearLayout implements FormCell<CharSequence> {

    private TextView mCaptionTextView;
    /**
     * Field initializers run after the superclass constructor, so this captures any background
     * applied from XML. It is the background restored whenever a caption is shown.
     */
    @Nullable
    private Drawable mCaptionedBackground = getBackground();
    private CharSequence mCaption;

    public SeparatorFormCell(@NonNull Context context) {
        this(context, null);
        // Only cells created through this constructor clear the will-not-draw flag.
        setWillNotDraw(false);
    }

    public SeparatorFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int captionTextAppearance = 0;
        TypedArray ta =
            context.getTheme().obtainStyledAttributes(attrs, R.styleable.SeparatorFormCell, 0, 0);
        try {
            mCaption = ta.getString(R.styleable.SeparatorFormCell_caption);
            int n = ta.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.SeparatorFormCell_captionTextAppearance) {
                    // Set only when the attribute is present. FioriTextStyle_Caption is the
                    // fallback when its value is not a resource.
                    captionTextAppearance =
                        ta.getResourceId(
                            attr, R.style.FioriTextStyle_Caption);
                }
            }
        } finally {
            // Recycling happens in finally, so the TypedArray is released even if reading throws.
            ta.recycle();
        }
        init();
        // The caption view only exists after init(), so the appearance is applied afterwards
        if (captionTextAppearance != 0) {
            setTextAppearance(captionTextAppearance);
        }
    }

    @NonNull
    public CharSequence getCaption() {
        return mCaption;
    }

    /**
     * Set a caption for this form cell to display.  Passing in null clears the caption.
     * @param caption for the separator
     */
    public void setCaption(@NonNull CharSequence caption) {
        // An empty caption clears it just like null does.
        mCaption = caption;
        init();
        invalidate();
        requestLayout();
    }


    private void init() {
        // A null or empty caption switches the cell to the divider state.
        if (mCaption == null || mCaption.length() == 0) {
            if (mCaptionTextView != null) {
                // Remove caption view from view hierarchy
                removeView(mCaptionTextView);
            }

            // A 1dp line with no margin. For example, 1dp rounds to 3px at density 3.0.
            int height = Math.round(
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            1,
                            getResources().getDisplayMetrics()));
            setSizeAndLeftMargin(height, 0);

            // Create a background from listDivider
            TypedArray backgroundAttr =
                    getContext()
                            .getTheme()
                            .obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            Drawable background = backgroundAttr.getDrawable(0);
            backgroundAttr.recycle();
            // Calls super to bypass the override, so the divider is not recorded as
            // mCaptionedBackground and the captioned background can still be restored.
            super.setBackground(background);
        } else {
            // Set captioned view background drawable
            setBackground(mCaptionedBackground);

            // The caption view is created once and kept after a caption is cleared, so it can be
            // re-added later. The size and margin are set on creation and again on re-adding.
            if (mCaptionTextView == null) {
                // Create caption text view
                mCaptionTextView = new TextView(getContext());
                addView(mCaptionTextView);
                mCaptionTextView.setTextAppearance(R.style.TextAppearance_Fiori_Formcell_FormCellKey);

                setCaptionedLayoutParams();

                // Center the captionTextView
                setGravity(Gravity.CENTER_VERTICAL);
            } else if (!(getChildCount() > 0 && getChildAt(0) == mCaptionTextView)) {
                // Add caption text view to the view hierarchy
                addView(mCaptionTextView);
                setCaptionedLayoutParams();
            }
            mCaptionTextView.setText(mCaption);
        }
    }

    private void setCaptionedLayoutParams() {
        int height = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48,
                getResources().getDisplayMetrics()));
        // At density 3.0 the row is 144px high with a 48px left margin.
        int leftPadding = Math.round(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16,
                getResources().getDisplayMetrics()));
        setSizeAndLeftMargin(height, leftPadding);
    }

    private void setSizeAndLeftMargin(int height, int leftMargin) {
        // Sets them in the cell's own layout params, which are of its parent's kind once it is
        // added, so the parent can still read them.
        ViewGroup.LayoutParams layoutParams = getLayoutParams() != null ? getLayoutParams() : new LayoutParams(0, 0);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        if (layoutParams instanceof MarginLayoutParams) {
            ((MarginLayoutParams) layoutParams).setMargins(leftMargin, 0, 0, 0);
        }
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean isEditable() {
        // Editability is the view's enabled state.
        return this.isEnabled();
    }

    @Override
    public void setEditable(boolean editable) {
        this.setEnabled(editable);
    }

    @VisibleForTesting
    @Nullable
    public TextView getCaptionTextView() {
        return mCaptionTextView;
    }

    @NonNull
    @Override
    public CharSequence getValue() {
        return mCaption;
    }

    @Nullable
    @Override
    public CellValueChangeListener<CharSequence> getCellValueChangeListener() {
        // Listeners are never stored; the setter below ignores its argument.
        return null;
    }

    @Override
    public void setValue(@NonNull CharSequence value) {
        // The value is the caption, so a cell without one switches to the captioned state, and an
        // empty value switches it to the divider.
        setCaption(value);
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<CharSequence> cellValueChangeListener) {
    }

    @Override
    public int getCellType() {
        return FormCell.WidgetType.Separator.ordinal();
    }

    @Override
    public void setBackground(@Nullable Drawable background) {
        super.setBackground(background);
        // Recorded so that init can restore this background when a caption is shown.
        mCaptionedBackground = getBackground();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mCaptionedBackground = getBackground();
    }

    public void setTextAppearance(@StyleRes int textAppearance) {
        // Has no effect before a caption view exists, and the appearance is not remembered for
        // later.
        if (mCaptionTextView != null) {
            mCaptionTextView.setTextAppearance(textAppearance);
        }
    }

    public void setTextColor(@ColorInt int textColor) {
        if (mCaptionTextView != null) {
            mCaptionTextView.setTextColor(textColor);
        }
    }

    public void setTextColor(@NonNull ColorStateList textColor) {
        if (mCaptionTextView != null) {
            mCaptionTextView.setTextColor(textColor);
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // Only superclass state is saved; the caption is not part of it.
        return super.onSaveInstanceState();
    }
}
