package com.sap.cloud.mobile.fiori.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A custom ViewPager resizing its height to the tallest of its measured pages.
 */
public class WrapViewPager extends ViewPager {
    public WrapViewPager(@NonNull Context context) {
        super(context);
    }

    public WrapViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children have to be measured by ViewPager first, so that their measured heights are
        // valid.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Uses the tallest measured child, without adding the pager's own padding.
            height = Math.max(height, getChildAt(i).getMeasuredHeight());
        }
        // With no children, or only zero-height ones, the height from super.onMeasure is kept.
        if (height > 0) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }
}
