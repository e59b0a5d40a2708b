// Replaces the SAP SDK's missing com.sap.cloud.mobile.fiori.contact.ContactCell (not served by any
// registry), written from its subclass ProfileHeader and its base class AbstractEntityCell.
package com.sap.cloud.mobile.fiori.contact;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.object.AbstractEntityCell;

import java.util.ArrayList;
import java.util.List;

/**
 * An entity cell for a contact: the detail image, headline and subheadline (the description beside
 * them on tablets) and a row of contact action buttons at the end side.
 */
public class ContactCell extends AbstractEntityCell {
    /** Tint of the action icons; loaded on first use. */
    @Nullable protected ColorStateList mImageTintList;
    /** Height of a one-line cell. */
    protected int mCellHeight;

    @NonNull private final List<View> mContactActionViews = new ArrayList<>();

    public ContactCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mCellHeight = (int) getResources().getDimension(R.dimen.object_cell_height_1);
    }

    /**
     * Replaces the action buttons with one button per action, in the given order.
     *
     * @param contactActions The actions.
     */
    public void setContactActions(@NonNull ContactAction... contactActions) {
        for (View view : mContactActionViews) {
            removeView(view);
        }
        mContactActionViews.clear();
        for (ContactAction action : contactActions) {
            AppCompatImageButton button = new AppCompatImageButton(getContext());
            Drawable icon = action.getIcon().mutate();
            icon.setTintList(getContactActionImageTintList());
            button.setImageDrawable(icon);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setBackground(null);
            button.setContentDescription(action.getDescription());
            button.setOnClickListener(action.getOnClickListener());
            mContactActionViews.add(button);
            addViewToGroup(button, LayoutParams.LAYOUT_GROUP_CONTACT_ACTION);
        }
        requestLayout();
    }

    @NonNull
    protected ColorStateList getContactActionImageTintList() {
        if (mImageTintList == null) {
            mImageTintList = AppCompatResources.getColorStateList(getContext(), R.color.sap_ui_button_text_color);
        }
        return mImageTintList;
    }

    protected int getContactActionCounts() {
        return mContactActionViews.size();
    }

    @NonNull
    protected View getContactActionView(int index) {
        return mContactActionViews.get(index);
    }

    /** The most action buttons shown; the rest are left out. */
    protected int getContactActionLimit() {
        return 3;
    }

    protected boolean shouldLayoutContactActions() {
        return !mContactActionViews.isEmpty() && shouldLayout(mContactActionViews.get(0));
    }

    /** Whether the text column and the actions are centred vertically in the cell. */
    protected boolean verticalCenterAlignTitle() {
        return true;
    }

    private int shownActionCount() {
        return Math.min(getContactActionCounts(), getContactActionLimit());
    }

    /**
     * Measures the shown action buttons, each an icon padded to the minimum touch size, and adds
     * their row and a medium margin to the width used.
     */
    @NonNull
    protected Measurement measureActions(int widthMeasureSpec, int paddingUsed, int childState) {
        int count = shownActionCount();
        for (int i = 0; i < getContactActionCounts(); i++) {
            View view = getContactActionView(i);
            if (i < count) {
                measureChildFixed(view, mIconSize, mIconSize, true);
                paddingUsed += view.getMeasuredWidth() + getHorizontalMargins(view);
                childState = combineMeasuredStates(childState, view.getMeasuredState());
            } else {
                measureChildFixed(view, 0, 0);
            }
        }
        if (count > 0) {
            paddingUsed += mSmallMargin * (count - 1) + mMediumMargin;
        }
        return new Measurement(paddingUsed, childState);
    }

    /**
     * Places the shown action buttons in a row at the end side of [left, right], from the top
     * layoutBottom, centred in height when {@link #verticalCenterAlignTitle()} says so.
     */
    protected void layoutActions(boolean isRtl, int layoutBottom, int height, int left, int right) {
        int count = shownActionCount();
        int edge = isRtl ? left : right;
        for (int i = count - 1; i >= 0; i--) {
            View view = getContactActionView(i);
            int width = view.getMeasuredWidth();
            int top = layoutBottom;
            if (verticalCenterAlignTitle()) {
                top += (height - view.getMeasuredHeight()) / 2;
            }
            if (isRtl) {
                view.layout(edge, top, edge + width, top + view.getMeasuredHeight());
                edge += width + mSmallMargin;
            } else {
                view.layout(edge - width, top, edge, top + view.getMeasuredHeight());
                edge -= width + mSmallMargin;
            }
        }
    }

    /** The least height of the cell, paddings included. */
    protected int getRecommendedHeight() {
        return Math.max(mCellHeight, mImageSize) + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        DetailImageMeasurement imageMeasurement = new DetailImageMeasurement(0, 0).invoke();
        int widthUsed = imageMeasurement.getWidthUsed();
        int childState = imageMeasurement.getChildState();
        int contentHeight = imageMeasurement.getImageHeight();

        if (shouldLayoutContactActions()) {
            Measurement actions = measureActions(widthMeasureSpec, widthUsed, childState);
            widthUsed = actions.getWidthUsed();
            childState = actions.getChildState();
            contentHeight = Math.max(contentHeight, getContactActionView(0).getMeasuredHeight());
        }

        checkTextWidth(getRemainedWidth(widthMeasureSpec, widthUsed),
                getRemainedDescriptionWidth(widthMeasureSpec, 0));

        int textHeight = 0;
        if (shouldLayout(mHeadlineTextView)) {
            measureTextLayout(mHeadlineTextView, getTitleWidth());
            textHeight += mHeadlineTextView.getMeasuredHeight() + getVerticalMargins(mHeadlineTextView);
            childState = combineMeasuredStates(childState, mHeadlineTextView.getMeasuredState());
        }
        if (shouldLayout(mSubheadlineTextView)) {
            measureTextLayout(mSubheadlineTextView, getTitleWidth());
            textHeight += mSubheadlineTextView.getMeasuredHeight() + getVerticalMargins(mSubheadlineTextView);
            childState = combineMeasuredStates(childState, mSubheadlineTextView.getMeasuredState());
        }
        if (shouldLayout(mDescriptionTextView) && getDescriptionWidth() > 0) {
            measureTextLayout(mDescriptionTextView, getDescriptionWidth());
            contentHeight = Math.max(contentHeight, mDescriptionTextView.getMeasuredHeight());
            childState = combineMeasuredStates(childState, mDescriptionTextView.getMeasuredState());
        }
        contentHeight = Math.max(contentHeight, textHeight);

        int width = Math.max(getPaddingLeft() + getPaddingRight() + widthUsed + getTitleWidth(), getSuggestedMinimumWidth());
        int height = Math.max(getRecommendedHeight(), contentHeight + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSizeAndState(width, widthMeasureSpec, childState & MEASURED_STATE_MASK),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int paddingTop = getPaddingTop();
        int innerHeight = getHeight() - paddingTop - getPaddingBottom();
        DetailImageLayout imageLayout = new DetailImageLayout(isRtl, paddingTop, getPaddingLeft(),
                getWidth() - getPaddingRight()).invoke();
        int left = imageLayout.getNextLeft();
        int right = imageLayout.getNextRight();

        if (shouldLayoutContactActions()) {
            layoutActions(isRtl, paddingTop, innerHeight, left, right);
        }

        int textHeight = 0;
        if (shouldLayout(mHeadlineTextView)) {
            textHeight += mHeadlineTextView.getMeasuredHeight();
        }
        if (shouldLayout(mSubheadlineTextView)) {
            textHeight += mSubheadlineTextView.getMeasuredHeight();
        }
        int top = verticalCenterAlignTitle() ? paddingTop + Math.max(0, (innerHeight - textHeight) / 2) : paddingTop;
        int textStart = isRtl ? right - getTitleWidth() : left;
        int textEnd = textStart + getTitleWidth();
        if (shouldLayout(mHeadlineTextView)) {
            mHeadlineTextView.layout(textStart, top, textEnd, top + mHeadlineTextView.getMeasuredHeight());
            top += mHeadlineTextView.getMeasuredHeight();
        }
        if (shouldLayout(mSubheadlineTextView)) {
            mSubheadlineTextView.layout(textStart, top, textEnd, top + mSubheadlineTextView.getMeasuredHeight());
        }
        if (shouldLayout(mDescriptionTextView) && getDescriptionWidth() > 0) {
            // The description column follows the headlines, a medium margin apart.
            int descriptionStart = isRtl ? textStart - mMediumMargin - getDescriptionWidth() : textEnd + mMediumMargin;
            mDescriptionTextView.layout(descriptionStart, paddingTop, descriptionStart + getDescriptionWidth(),
                    paddingTop + mDescriptionTextView.getMeasuredHeight());
        }
    }

    @NonNull
    @Override
    protected LayoutParams generateLayoutParams(@NonNull ViewGroup.LayoutParams p) {
        if (p instanceof GroupLayoutParams) {
            return new LayoutParams((GroupLayoutParams) p);
        } else if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @NonNull
    @Override
    public LayoutParams generateLayoutParams(@Nullable AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @NonNull
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(super.generateDefaultLayoutParams());
    }

    /**
     * The width used so far and the combined measured state of the children measured so far.
     */
    public static class Measurement {
        private final int mWidthUsed;
        private final int mChildState;

        public Measurement(int widthUsed, int childState) {
            mWidthUsed = widthUsed;
            mChildState = childState;
        }

        public int getWidthUsed() {
            return mWidthUsed;
        }

        public int getChildState() {
            return mChildState;
        }
    }

    /**
     * Per-child layout information associated with {@link ContactCell}.
     */
    public static class LayoutParams extends GroupLayoutParams {
        /** The layout group of the contact action buttons. */
        public static final int LAYOUT_GROUP_CONTACT_ACTION = 1;

        public LayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull GroupLayoutParams source) {
            super(source);
        }
    }
}
