package com.sap.cloud.mobile.fiori.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.view.GravityCompat;
import android.text.StaticLayout;
import android.view.Gravity;
import android.view.View;

/**
 * A custom TextView that allows to display a {@link StaticLayout} and support vertical positioning.
 */
public class StaticLayoutTextView extends View {
    private static final String TAG = "StaticLayoutTextView";
    /**
     * When null, the view measures, draws and reports its baseline like a plain View.
     */
    private StaticLayout mStaticLayout;
    private int mGravity;
    private Paint mBoxPaint;
    private boolean DEBUG = false;

    /**
     * Creates a new StaticLayoutTextView
     *
     * @param context the current context
     */
    public StaticLayoutTextView(@NonNull Context context) {
        super(context);
    }

    /**
     * Sets the StaticLayout to be displayed by this TextView.
     *
     * @param staticLayout the StaticLayout to set.
     */
    public void setStaticLayout(@Nullable StaticLayout staticLayout) {
        // The size and the drawing both come from the layout, so both are redone.
        mStaticLayout = staticLayout;
        if (staticLayout != null) {
            // Accessibility reads the layout's text, since no TextView supplies it.
            setContentDescription(staticLayout.getText());
        } else {
            setContentDescription(null);
        }
        requestLayout();
        invalidate();
    }

    /**
     * Set the gravity of the TextView's content.
     * <p>
     * If the gravity defines no horizontal gravity, {@link android.view.Gravity#START}
     * will be used by default and if the gravity defines no vertical gravity,
     * {@link android.view.Gravity#TOP} will be used by default.
     *
     * @param gravity the gravity as defined in {@link android.view.Gravity}
     */
    public void setGravity(int gravity) {
        // Missing horizontal gravity defaults to START, and missing vertical gravity defaults to
        // TOP. The normalised value is therefore never 0, so the first call always differs from
        // the initial 0 and invalidates.
        if ((GravityCompat.RELATIVE_HORIZONTAL_GRAVITY_MASK & gravity) == 0) {
            gravity |= GravityCompat.START;
        }
        if ((Gravity.VERTICAL_GRAVITY_MASK & gravity) == 0) {
            gravity |= Gravity.TOP;
        }

        if ((gravity != mGravity)) {
            invalidate();
        }
        mGravity = gravity;
    }

    /**
     * Returns the gravity of the TextView's content.
     *
     * @return the current (horizontal and vertical) gravity of the TextView's content as defined
     * in {@link android.view.Gravity}
     */
    public int getGravity() {
        return mGravity;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // save/restore undoes the vertical translate, so later drawing is not shifted.
        canvas.save();
        if (mStaticLayout != null) {
            if (DEBUG) {
                if (mBoxPaint == null) {
                    mBoxPaint = new Paint();
                    mBoxPaint.setStyle(Paint.Style.STROKE);
                    mBoxPaint.setColor(Color.RED);
                }
                canvas.drawRect(0, 0, getWidth(), getHeight(), mBoxPaint);
            }

            int extendedPaddingTop = getExtendedPaddingTop();
            if (extendedPaddingTop > 0) {
                // Moves the layout down to its gravity-based offset. With a zero offset it is
                // drawn at the view's top edge.
                canvas.translate(0, extendedPaddingTop);
            }
            mStaticLayout.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Vertical offset of the text inside the view. For example, with a view height of 100 and a
     * text height of 40, BOTTOM gives 60, CENTER_VERTICAL gives 30, and TOP gives paddingTop.
     */
    @VisibleForTesting
    public int getExtendedPaddingTop() {
        if (mStaticLayout == null) {
            return getPaddingTop();
        }
        int top = 0;
        int textHeight = mStaticLayout.getHeight();
        int verticalGravity = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int paddingTop = getPaddingTop();
        int viewHeight = getHeight();
        // getHeight() is 0 before the first layout, so the measured height is used instead. This
        // keeps getBaseline usable during measurement.
        if (viewHeight == 0) {
            viewHeight = getMeasuredHeight();
        }
        // Text taller than the view is pinned to the top padding whatever the gravity.
        if (textHeight > viewHeight) {
            top = paddingTop;
        } else {
            if (verticalGravity == Gravity.BOTTOM) {
                top = viewHeight - textHeight;
            } else if (verticalGravity == Gravity.CENTER_VERTICAL) {
                top = (viewHeight - textHeight) / 2;
            } else {
                top = paddingTop;
            }
        }
        return top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size always comes from the layout, and the measure specs are ignored. For example, 3
        // lines at a line height of 20 plus 4 + 4 vertical padding measure 68 high.
        if (mStaticLayout != null) {
            int paddingH = getPaddingStart() + getPaddingEnd();
            int paddingV = getPaddingTop() + getPaddingBottom();
            int h = mStaticLayout.getLineCount() * getLineHeight();
            setMeasuredDimension(mStaticLayout.getWidth() + paddingH, h + paddingV);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns the actual line height of the StaticLayout.
     *
     * @return the line height in pixels
     */
    public int getLineHeight() {
        if (mStaticLayout == null) {
            return 0;
        }
        // getFontMetricsInt(null) gives the font's line spacing, which is then scaled and offset
        // the way StaticLayout spaces lines. For example, 19 * 1.2 + 2 = 24.8 rounds to 25.
        return Math.round(mStaticLayout.getPaint().getFontMetricsInt(null) * mStaticLayout.getSpacingMultiplier() +
                mStaticLayout.getSpacingAdd());
    }

    @Override
    public int getBaseline() {
        if (mStaticLayout == null) {
            return super.getBaseline();
        }
        // Uses the same offset as onDraw, so baseline alignment in parent layouts matches the
        // drawn first line.
        return getExtendedPaddingTop() + mStaticLayout.getLineBaseline(0);
    }

    @Nullable
    @VisibleForTesting
    public StaticLayout getStaticLayout() {
        return mStaticLayout;
    }
}
