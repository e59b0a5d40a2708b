package com.sap.cloud.mobile.fiori.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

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
        // ViewPager has to measure first, so that the pages exist and have their widths.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // ViewPager measured each page at the pager's own height, so each is measured again
            // with an open height to find its content's height.
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Uses the tallest measured child, without adding the pager's own padding.
            height = Math.max(height, child.getMeasuredHeight());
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
