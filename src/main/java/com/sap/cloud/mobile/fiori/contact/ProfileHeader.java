package com.sap.cloud.mobile.fiori.contact;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.content.res.AppCompatResources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.object.AbstractEntityCell;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The header to display the profile. It can have an optional image, a headline,
 * a subheadline, a description and 2 to 5 contact action buttons. When
 * description is present on tablet, the headline and subheadline are placed
 * to the left side of description.
 * <br/>
 * Styled attributes are supported.
 */
public class ProfileHeader extends ContactCell {
    /**
     * Used only on tablet when a description is present, to bound the headline column width.
     */
    private int mHeadlineMaxWidth;
    private int mHeadlineMinWidth;
    @Nullable private View mProfileActionView;

    /**
     * Instantiates a new ProfileHeader instance.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public ProfileHeader(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new ProfileHeader instance.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public ProfileHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.profileHeaderStyle);
    }

    /**
     * Instantiates a new ProfileHeader instance.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference
     *                     to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public ProfileHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.ProfileHeader);
    }

    /**
     * Instantiates a new ProfileHeader instance.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference
     *                     to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     * @param defStyleRes A resource identifier of a style resource that
     *                    supplies default values for the view, used only if
     *                    defStyleAttr is 0 or can not be found in the theme.
     */
    public ProfileHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr, defStyleRes);
    }

    private void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Runs after the parent constructor, so these dimens replace any image size and headline
        // bounds it set. The setters do not check that min is at most max.
        mImageSize = (int) getResources().getDimension(R.dimen.profile_header_image_size);
        mImageWidthWithMargin = mImageSize + mSmallMargin;
        setHeadlineMaxWidth((int) getResources().getDimension(R.dimen.profile_header_headline_max_width));
        setHeadlineMinWidth((int) getResources().getDimension(R.dimen.profile_header_headline_min_width));
    }

    @Override
    public void setContactActions(@NonNull ContactAction... avatarViewButtons) {
        // Zero actions are accepted. Only exactly one or more than five throw, e.g. lengths 0, 2
        // and 5 pass; 1 and 6 fail.
        if (avatarViewButtons.length == 1 || avatarViewButtons.length > 5) {
            throw new IllegalArgumentException("2 to 5 ContactActions are required.");
        }
        super.setContactActions(avatarViewButtons);
    }

    @Override
    @NonNull
    protected ColorStateList getContactActionImageTintList() {
        // Loaded on first call and reused afterwards.
        if (mImageTintList == null) {
            mImageTintList = AppCompatResources.getColorStateList(getContext(), R.color.image_tint_dark);
        }
        return mImageTintList;
    }

    /**
     * Returns the action view which is on the right of headlines and/or description.
     * @return The action view.
     */
    @Nullable
    public View getProfileActionView() {
        return mProfileActionView;
    }

    /**
     * Sets profile action view which is on the right of headlines and/or description.
     * Setting null is allowed.
     *
     * @param profileActionView The action view.
     */
    public void setProfileActionView(@Nullable View profileActionView) {
        // Setting the same view again is a no-op, so it is not removed and re-added.
        if (this.mProfileActionView == profileActionView) {
            return;
        }

        // The old view is removed only if it is still a child of this cell.
        if (this.mProfileActionView != null && isChild(this.mProfileActionView)) {
            removeView(this.mProfileActionView);
        }

        // A view that is already a child, e.g. one added from XML through addView(), is not added
        // a second time.
        if (profileActionView != null && !isChild(profileActionView)) {
            addViewToGroup(profileActionView, LayoutParams.LAYOUT_GROUP_PROFILE_ACTION);
        }

        this.mProfileActionView = profileActionView;
    }

    /**
     * Sets the description for this entity cell.
     *
     * @param description Text of the description for this entity cell.
     */
    @Override
    public void setDescription(@Nullable CharSequence description) {
        doSetDescription(description);
        if (mDescriptionTextView != null) {
            // The text is reset, so we need to force re-layout
            mDescriptionTextView.requestLayout();
        }
    }

    /**
     * Sets whether to preserve detail image spacing for this entity cell.
     *
     * Detail image spacing is always preserved, so that headline/subhead/desc line up with each other.
     *
     * @param preserveDetailImageSpacing Ignored; the spacing is always preserved.
     */
    @Override
    public void setPreserveDetailImageSpacing(boolean preserveDetailImageSpacing) {
        // The argument is ignored. True is always passed so that the headline, subheadline and
        // description line up.
        super.setPreserveDetailImageSpacing(true);
    }

    /**
     * Returns the maximum width of the headlines for tablet only.
     * The default value is set through dimen.
     *
     * @return The maximum width of the headlines.
     *
     * @see #setHeadlineMaxWidth(int)
     */
    public int getHeadlineMaxWidth() {
        return mHeadlineMaxWidth;
    }

    /**
     * Sets the maximum width of the headlines for tablet only.
     *
     * @param headlineMaxWidth The maximum width of the headlines.
     *
     * @see #getHeadlineMaxWidth()
     * @see #setHeadlineMinWidth(int)
     */
    public void setHeadlineMaxWidth(int headlineMaxWidth) {
        this.mHeadlineMaxWidth = headlineMaxWidth;
    }

    /**
     * Returns the minimum width of the headlines for tablet only.
     * The default value is set through dimen.
     *
     * @return The minimum width of the headlines.
     *
     * @see #setHeadlineMinWidth(int)
     */
    public int getHeadlineMinWidth() {
        return mHeadlineMinWidth;
    }

    /**
     * Sets the minimum width of the headlines for tablet only.
     *
     * The width of the headlines will be less than {@link #setHeadlineMaxWidth(int)}
     * and greater than {@link #setHeadlineMinWidth(int)}.
     *
     * @param headlineMinWidth The minimum width of the headlines.
     *
     * @see #getHeadlineMinWidth()
     * @see #setHeadlineMaxWidth(int)
     */
    public void setHeadlineMinWidth(int headlineMinWidth) {
        this.mHeadlineMinWidth = headlineMinWidth;
    }

    @Override
    public void addView(@NonNull View child, int index, @NonNull ViewGroup.LayoutParams params) {
        // A child added with the profile action layout group (e.g. from XML) becomes the profile action view,
        // since it is not added through setProfileActionView().
        if (params instanceof LayoutParams) {
            int group = ((LayoutParams) params).getLayoutGroup();
            if (group == LayoutParams.LAYOUT_GROUP_PROFILE_ACTION) {
                // Records the child as the profile action view, so XML-declared children work
                // without calling setProfileActionView().
                mProfileActionView = child;
            }
        }
        super.addView(child, index, params);
    }

    @Override
    protected boolean shouldLayoutContactActions() {
        // The profile action view and the contact actions are mutually exclusive. When both exist,
        // the profile action view wins.
        return !shouldLayout(mProfileActionView) && super.shouldLayoutContactActions();
    }

    @NonNull
    @Override
    protected Measurement measureActions(int widthMeasureSpec, int paddingUsed, int childState) {
        if (shouldLayout(mProfileActionView)) {
            int width = getRemainedWidth(widthMeasureSpec, paddingUsed);
            // The action view may be at most one cell tall.
            int height = mCellHeight;

            measureChildWrap(mProfileActionView, width, height);

            // Accumulates the action view's width, margins and a small margin, so the text
            // measured afterwards gets only the remainder.
            paddingUsed += mProfileActionView.getMeasuredWidth() + getHorizontalMargins(mProfileActionView)
                    + mSmallMargin;
            childState = combineMeasuredStates(childState, mProfileActionView.getMeasuredState());

            return new Measurement(paddingUsed, childState);
        } else {
            return super.measureActions(widthMeasureSpec, paddingUsed, childState);
        }
    }

    private void measureChildWrap(View child, int width, int height) {
        // AT_MOST lets the child wrap its content up to the given bounds.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * {@inheritDoc}
     *
     * The only exception is that it has separate description width when it is on tablet.
     */
    @Override
    protected void checkTextWidth(int width, int leftTextWidth) {
        int titleWidth = width;
        int descriptionWidth = width;
        if (mIsTablet) {
            // On tablet, without a description, the description width is 0 and the headlines keep
            // the full width.
            descriptionWidth = 0;
            if (getDescription() != null) {
                @SuppressWarnings("UnnecessaryLocalVariable") float headlineWidth = 0;
                float subheadlineWidth = 0;
                CharSequence headline = getHeadline();
                if (headline != null) {
                    headlineWidth = getHeadlinePaint().measureText(headline.toString());
                }
                CharSequence subheadline = getSubheadline();
                if (subheadline != null) {
                    subheadlineWidth = getSubheadlinePaint().measureText(subheadline.toString());
                }
                float maxLineWidth = Math.max(headlineWidth, subheadlineWidth);
                // The headline column is clamped to its widest line, bounded by the min and max
                // widths, e.g. a widest line of 300 with min 200 and max 400 gives 300; 500 gives
                // 400; 100 gives 200. Math.max is applied last, so if min exceeds max, min wins.
                titleWidth = (int) Math.max(Math.min(maxLineWidth, mHeadlineMaxWidth), mHeadlineMinWidth);
                // The description takes what is left beside the headlines, e.g. 1000 - 300 - a
                // medium margin of 16 = 684.
                descriptionWidth = width - titleWidth - mMediumMargin;
            }
        }
        // Text layouts are only rebuilt when a width actually changes, so repeated measure passes
        // at the same width do no extra work.
        if (mTitleWidth != titleWidth) {
            mTitleWidth = titleWidth;
            configureHeadlineLayout();
            configureSubheadlineLayout();
        }
        if (mDescriptionWidth != descriptionWidth) {
            mDescriptionWidth = descriptionWidth;
            configureDescriptionLayout();
        }
    }

    @Override
    protected int getRecommendedHeight() {
        if (mIsTablet) {
            return mImageSize + getPaddingBottom() + getPaddingTop();
        } else {
            return super.getRecommendedHeight();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tablet uses the parent's measurement. Phone stacks the text and then the actions
        // vertically beside the image column.
        if (mIsTablet) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int paddingVertical = getPaddingTop() + getPaddingBottom();
        final int paddingHorizontal = getPaddingLeft() + getPaddingRight();

        int childWidth;
        int childHeight;
        int childState;
        // Reserves the image column (image size plus a small margin) even without an image when
        // spacing is preserved.
        if (shouldLayout(mDetailImageView) || mPreserveDetailImageSpacing) {
            DetailImageMeasurement detailImageMeasurement = new DetailImageMeasurement(0, 0).invoke();
            childWidth = mImageSize + mSmallMargin;
            childHeight = mImageSize;
            childState = detailImageMeasurement.getChildState();
        } else {
            childWidth = 0;
            childHeight = 0;
            childState = 0;
        }

        // Text gets the measured width minus the image column.
        int remainedTextWidth = getRemainedWidth(widthMeasureSpec, childWidth);
        checkTextWidth(remainedTextWidth, 0);

        int textViewWidth;
        int textViewHeight = 0;
        int textColumnWidth = 0;
        if (shouldLayout(mHeadlineTextView)) {
            textViewWidth = getTitleWidth();
            measureTextLayout(mHeadlineTextView, textViewWidth);
            textColumnWidth = Math.max(textColumnWidth, textViewWidth);
            childState = combineMeasuredStates(childState, mHeadlineTextView.getMeasuredState());
            textViewHeight += mHeadlineTextView.getMeasuredHeight() + getVerticalMargins(mHeadlineTextView);
        }
        if (shouldLayout(mSubheadlineTextView)) {
            textViewWidth = getTitleWidth();
            measureTextLayout(mSubheadlineTextView, textViewWidth);
            textColumnWidth = Math.max(textColumnWidth, textViewWidth);
            childState = combineMeasuredStates(childState, mSubheadlineTextView.getMeasuredState());
            textViewHeight += mSubheadlineTextView.getMeasuredHeight() + getVerticalMargins(mSubheadlineTextView);
        }
        if (shouldLayout(mDescriptionTextView)) {
            textViewWidth = getDescriptionWidth();
            measureTextLayout(mDescriptionTextView, textViewWidth);
            textColumnWidth = Math.max(textColumnWidth, textViewWidth);
            // The small plus tiny margin added here must match the gap onLayout() puts above the
            // description, or the measured height and the laid-out content drift apart.
            textViewHeight += mDescriptionTextView.getMeasuredHeight() + getVerticalMargins(mDescriptionTextView)
                    + mSmallMargin;
            childState = combineMeasuredStates(childState, mDescriptionTextView.getMeasuredState());
            textViewHeight += mTinyMargin;
        }
        if (shouldLayout(mProfileActionView)) {
            measureChildWrap(mProfileActionView, remainedTextWidth, mCellHeight);
            textColumnWidth = Math.max(textColumnWidth,
                    mProfileActionView.getMeasuredWidth() + getHorizontalMargins(mProfileActionView));
            // The small plus smaller margin must match the gap onLayout() leaves above the profile
            // action view or the contact actions.
            textViewHeight += mProfileActionView.getMeasuredHeight() + getVerticalMargins(mProfileActionView)
                    + mSmallMargin + mSmallerMargin;
            childState = combineMeasuredStates(childState, mProfileActionView.getMeasuredState());
        } else if (shouldLayoutContactActions()) {
            Measurement detailsMeasurement = measureActions(widthMeasureSpec, 0, childState);
            // The row height is taken from the first contact action view alone, so all action
            // views are expected to have the same height.
            int contactActionViewHeight = getContactActionView(0).getMeasuredHeight()
                    + getVerticalMargins(getContactActionView(0));
            textViewHeight += contactActionViewHeight + mSmallMargin + mSmallerMargin;
            int contactActionCount = Math.min(getContactActionCounts(), getContactActionLimit());
            textColumnWidth = Math.max(textColumnWidth, getContactActionView(0).getMeasuredWidth()
                    * contactActionCount + mSmallMargin * (contactActionCount - 1));
            childState = detailsMeasurement.getChildState();
        }

        int width = childWidth + textColumnWidth + paddingHorizontal;
        // The height is the taller of the image and the text stack, so a short text column still
        // fits the image.
        int height = Math.max(childHeight, textViewHeight) + paddingVertical;
        int minimumWidth = getSuggestedMinimumWidth();

        int resultWidth = Math.max(width, minimumWidth);
        // Only the width-related state bits of the children are passed on.
        resultWidth = resolveSizeAndState(resultWidth, widthMeasureSpec, childState & MEASURED_STATE_MASK);
        int resultHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        setMeasuredDimension(resultWidth, resultHeight);
    }

    /**
     * {@inheritDoc}
     *
     * When the profile action view is present, it is laid out instead of the contact actions.
     */
    @Override
    protected void layoutActions(boolean isRtl, int layoutBottom, int height, int left, int right) {
        if (shouldLayout(mProfileActionView)) {
            int paddingVertical = 0;
            if (verticalCenterAlignTitle()) {
                // While verticalCenterAlignTitle() returns false in this class, the offset stays 0
                // and the view sits at layoutBottom.
                paddingVertical = (height - mProfileActionView.getMeasuredHeight()) / 2;
            }
            int top = layoutBottom + paddingVertical;
            int bottom = top + mProfileActionView.getMeasuredHeight();
            // RTL places the view at the left edge; LTR places it at the right edge.
            if (isRtl) {
                int westRight = left + mProfileActionView.getMeasuredWidth();
                mProfileActionView.layout(left, top, westRight, bottom);
            } else {
                int eastLeft = right - mProfileActionView.getMeasuredWidth();
                mProfileActionView.layout(eastLeft, top, right, bottom);
            }
            // The base class is still called, but with all-zero bounds, while the profile action
            // view takes the actions slot.
            super.layoutActions(isRtl, 0, 0, 0, 0);
        } else if (shouldLayoutContactActions()) {
            super.layoutActions(isRtl, layoutBottom, height, left, right);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mIsTablet) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }

        boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        int width = getWidth();
        int startEdge = getPaddingLeft();
        int endEdge = getPaddingRight();
        int linesPaddingTop = getPaddingTop();
        DetailImageLayout detailImageLayout = new DetailImageLayout(isRtl, linesPaddingTop, startEdge,
                width - endEdge).invoke();

        int westLeft = detailImageLayout.getNextLeft();
        int eastRight = detailImageLayout.getNextRight();
        int bottom0 = linesPaddingTop;

        // The text column is anchored at the start side and is exactly the title width, e.g. LTR
        // with westLeft 80 and title width 300 gives eastRight 380.
        if (isRtl) {
            westLeft = eastRight - getTitleWidth();
        } else {
            eastRight = westLeft + getTitleWidth();
        }
        // layout headlines
        bottom0 = layoutHeadlines(westLeft, bottom0, eastRight);

        // description
        if (shouldLayout(mDescriptionTextView)) {
            top = bottom0 + mSmallMargin + mTinyMargin;
            bottom0 = top + mDescriptionTextView.getMeasuredHeight();
            mDescriptionTextView.layout(westLeft, top, eastRight, bottom0);
        }

        if (shouldLayout(mProfileActionView)) {
            top = bottom0 + mSmallMargin + mSmallerMargin;
            bottom0 = top + mProfileActionView.getMeasuredHeight();
            // The view is shifted outward by its start padding so its content lines up with the
            // text edge, e.g. westLeft 100 with padding 8 becomes 92 (LTR).
            int offset = mProfileActionView.getPaddingStart();
            if (isRtl) {
                eastRight += offset;
            } else {
                westLeft -= offset;
            }
            mProfileActionView.layout(westLeft, top, eastRight, bottom0);
            // Same as in layoutActions(): the base class is called with zero bounds because the
            // profile action view occupies the actions slot.
            super.layoutActions(isRtl, 0, 0, 0, 0);
        } else if (shouldLayoutContactActions()) {
            int layoutVertical = bottom0 + mSmallMargin + mSmallerMargin;
            int height = getContactActionView(0).getMeasuredHeight();
            // The count is capped at the limit of 5. Example: 3 actions 48 wide with a small
            // margin of 8 give 144 + 16 = 160, minus (mMinTouchSize - mIconSize), e.g. 48 - 24,
            // gives 136.
            int contactActionCount = Math.min(getContactActionCounts(), getContactActionLimit());
            int contactActionHorizontalGap = mSmallMargin * (contactActionCount - 1);
            int width1 = getContactActionView(0).getMeasuredWidth() * contactActionCount
                    + contactActionHorizontalGap - (mMinTouchSize - mIconSize);
            int verticalContactActionRight = westLeft + width1;

            super.layoutActions(isRtl, layoutVertical, height, westLeft, verticalContactActionRight);
        }
    }

    /**
     * Stacks the headline and then the subheadline downward and returns the new bottom. If neither
     * is shown, top is returned unchanged.
     */
    private int layoutHeadlines(int left, int top, int right) {
        if (shouldLayout(mHeadlineTextView)) {
            int bottom = top + mHeadlineTextView.getMeasuredHeight();
            mHeadlineTextView.layout(left, top, right, bottom);
            top = bottom;
        }
        if (shouldLayout(mSubheadlineTextView)) {
            int bottom = top + mSubheadlineTextView.getMeasuredHeight();
            mSubheadlineTextView.layout(left, top, right, bottom);
            top = bottom;
        }
        return top;
    }

    @NonNull
    @Override
    protected LayoutParams generateLayoutParams(@NonNull ViewGroup.LayoutParams p) {
        // GroupLayoutParams is tested first so the constructor that carries the layout group is
        // used whenever it applies.
        if (p instanceof AbstractEntityCell.GroupLayoutParams) {
            return new LayoutParams((AbstractEntityCell.GroupLayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        } else {
            return new LayoutParams(p);
        }
    }

    @NonNull
    @Override
    public LayoutParams generateLayoutParams(@Nullable AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @NonNull
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Wraps the parent's defaults so every child gets this class's LayoutParams.
        return new LayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected int getContactActionLimit() {
        // Must agree with the upper bound checked in setContactActions().
        return 5;
    }

    @Override
    protected boolean verticalCenterAlignTitle() {
        // False keeps the profile action view and the contact actions top-aligned with the text.
        return false;
    }

    /**
     * Per-child layout information associated with {@link ProfileHeader}.
     *
     * @attr ref com.sap.cloud.mobile.fiori.R.styleable#ProfileHeader_Layout_layout_profile_group layout_profile_group
     */
    public static class LayoutParams extends ContactCell.LayoutParams {
        /**
         * The layout group key for {@link ProfileHeader}.
         */
        public static final int LAYOUT_GROUP_PROFILE_ACTION = 2;

        /* package */ static final int DEFAULT_LAYOUT_GROUP = LAYOUT_GROUP_PROFILE_ACTION;

        @Override
        protected int getDefaultGroup() {
            return DEFAULT_LAYOUT_GROUP;
        }

        /**
         * The supported layout groups in {@link ProfileHeader}.
         */
        @IntDef({
                LAYOUT_GROUP_PROFILE_ACTION
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface LayoutGroup {
        }

        /**
         * Instantiates a new LayoutParams instance.
         *
         * @param context The Context the view is running in, through which it can
         *                access the current theme, resources, etc.
         * @param attrs The attributes of the XML tag that is inflating the view.
         */
        public LayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ProfileHeader_Layout);
            // The default group is the profile action group, so any child inflated inside this
            // view without its own layout_profile_group becomes the profile action view via
            // addView(). This value overrides whatever group the parent constructor read.
            int layoutGroup = styledAttributes.getInt(R.styleable.ProfileHeader_Layout_layout_profile_group, DEFAULT_LAYOUT_GROUP);
            setLayoutGroup(layoutGroup);
            styledAttributes.recycle();
        }

        /**
         * Instantiates a new LayoutParams instance.
         *
         * See {@link ViewGroup.LayoutParams#LayoutParams(int, int)}
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Instantiates a new LayoutParams instance.
         *
         * See {@link ViewGroup.LayoutParams#LayoutParams(ViewGroup.LayoutParams)}
         */
        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Instantiates a new LayoutParams instance.
         *
         * See {@link ViewGroup.MarginLayoutParams#MarginLayoutParams(ViewGroup.MarginLayoutParams)}
         */
        public LayoutParams(@NonNull ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        /**
         * Instantiates a new LayoutParams instance.
         * The generated LayoutParams only supports layout group for {@link ProfileHeader}.
         *
         * @param source The generate source LayoutParams.
         */
        public LayoutParams(@NonNull AbstractEntityCell.GroupLayoutParams source) {
            super(source);
        }
    }
}
