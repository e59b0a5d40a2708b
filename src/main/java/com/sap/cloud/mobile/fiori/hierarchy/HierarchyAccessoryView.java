/*
 * Vertical accessory for hierarchy rows: an icon stacked above a one-line, centered text, both
 * centered horizontally. Every constructor ends in initialize, which builds both children in code
 * and sets a minimum width. Selection drives the icon: setSelected swaps between the filled and
 * outline hierarchy drawables, so it replaces any icon set through setAccessoryIcon.
 */
package com.sap.cloud.mobile.fiori.hierarchy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

public class HierarchyAccessoryView extends LinearLayout {

    private ImageView mAccessoryIconView;

    private TextView mAccessoryTextView;

    public HierarchyAccessoryView(Context context) {
        super(context);
        initialize(context);
    }

    public HierarchyAccessoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public HierarchyAccessoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public HierarchyAccessoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(@NonNull Context context) {
        // The icon is added before the text, so with vertical orientation it sits on top.
        setOrientation(LinearLayout.VERTICAL);
        mAccessoryIconView = new AppCompatImageView(context);
        mAccessoryTextView = new AppCompatTextView(context);
        mAccessoryTextView.setSingleLine();
        mAccessoryTextView.setTextAppearance(R.style.TextAppearance_Fiori_OVERLINE);
        mAccessoryTextView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        // WRAP_CONTENT with center gravity centers each child across the view's width, which is at
        // least the minimum width set below.
        LinearLayout.LayoutParams imageLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        imageLayout.gravity = Gravity.CENTER;
        mAccessoryIconView.setLayoutParams(imageLayout);
        LinearLayout.LayoutParams textLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        textLayout.gravity = Gravity.CENTER;
        textLayout.topMargin = (int) getResources().getDimension(R.dimen.hierarchy_accessory_counter_margin_top);
        mAccessoryTextView.setLayoutParams(textLayout);
        addView(mAccessoryIconView);
        addView(mAccessoryTextView);
        // Makes the icon start as the outline drawable; this runs the overridden setSelected,
        // which needs mAccessoryIconView to be created already.
        setSelected(false);
        // getDimension yields pixels as a float, which is truncated to int and becomes the minimum
        // width of the whole accessory, not of the text view.
        int selectedTextViewWidth = (int) (float) Float.valueOf(context.getResources().getDimension(R.dimen.hierarchy_view_accessory_width));
        HierarchyAccessoryView.this.setMinimumWidth(selectedTextViewWidth);
    }

    public void setAccessoryText(@Nullable CharSequence text) {
        mAccessoryTextView.setText(text);
    }

    public void setAccessoryText(@StringRes int textResId) {
        mAccessoryTextView.setText(textResId);
    }

    public void setAccessoryIcon(@Nullable Drawable icon) {
        // An icon set here lasts only until the next setSelected call.
        mAccessoryIconView.setImageDrawable(icon);
    }

    public void setAccessoryIcon(@DrawableRes int imageResId) {
        mAccessoryIconView.setImageResource(imageResId);
    }

    public void setAccessoryIcon(@Nullable Uri uri) {
        mAccessoryIconView.setImageURI(uri);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selected shows the filled drawable and unselected shows the outline one.
        mAccessoryIconView.setImageResource(selected ? R.drawable.hierarchy_fill : R.drawable.hierarchy_outline);
    }
}
