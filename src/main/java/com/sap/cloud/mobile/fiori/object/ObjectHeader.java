/*
 * Lays out an object's headline, subheadline, body, footnote, tags, statuses, description and an
 * optional detail view. In tablet landscape they sit in columns on one surface; otherwise they are
 * spread over up to three HeaderPage children shown through a WrapViewPager, with a TabLayout as
 * page indicator. Text views come from the configure*Layout overrides, and every view entering
 * through those overrides or addView is routed by assignViewToPage: image, headline-area text,
 * statuses and tags to page one, the detail view to page two, and the description to the page
 * reassignDescriptionViewToPage picks. The mIsAdjustingPages flag stops removeView from starting a
 * full reassignment while views move, and each move ends with notifyDataSetChanged so the page
 * count and indicator follow the pages' contents. Landscape measurement and layout run in
 * ObjectHeader itself and the paged form runs in HeaderPage, both sharing the width fields
 * mTitleWidth, mDescriptionWidth and mFootnoteWidth.
 */
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.StaticLayoutTextView;
import com.sap.cloud.mobile.fiori.common.Tag;
import com.sap.cloud.mobile.fiori.common.Utility;
import com.sap.cloud.mobile.fiori.common.WrapViewPager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ObjectHeader is a group of various elements used to display, mostly read-only, information for an object.
 * Except in tablet landscape mode, the elements are laid out on multiple pages if the information is more than
 * one page can contain.
 * Besides the {@link ObjectCell} attributes, this view is customizable via the attributes
 * {@code bodyTextAppearance}, {@code body} and {@code descriptionLines}.
 * Children support the {@code layout_header_group} layout attribute.
 */
@SuppressWarnings("WeakerAccess, unused")
public class ObjectHeader extends ObjectCell {

    private static final Logger logger = LoggerFactory.getLogger(ObjectHeader.class);

    /**
     * Resource id read from the bodyTextAppearance attribute, 0 when absent; setBodyTextAppearance
     * turns it into mBodyPaint.
     */
    @StyleRes
    private int mBodyTextAppearance;
    /**
     * Gap between columns: the large margin in tablet landscape, medium on tablet portrait, small
     * on phones; it is also handed to the status measurement.
     */
    private int mColumnMargin;
    private int mAdditionalInfoTopMargin;
    /**
     * Assigned only on tablet portrait and read only there, by
     * HeaderPage.getAdditionalInfoTopMargin; it stays 0 in the other configurations.
     */
    private int mAdditionalInfoTopMarginLess;
    /**
     * Space added below the tag row when body or footnote follows it, or, on phone pages, the
     * description.
     */
    private int mTagBottomMargin;
    private StaticLayoutTextView mBodyTextView;
    /**
     * Static layout for mBody, rebuilt by configureBodyLayout at the footnote width whenever the
     * body text or that width changes.
     */
    private StaticLayout mBodyLayout;
    /**
     * Set both by setDetailView and by addView for children in the detail group, so views inflated
     * into that group are tracked as well. It sits on page two when paged, or in the side column
     * in tablet landscape.
     */
    @Nullable
    private View mDetailView;
    /**
     * Tag children in index order; a view's list position is the index setTag uses. removeView
     * drops entries, and moving a tag between parents re-appends it.
     */
    @NonNull
    private List<View> mTagViews = new ArrayList<>();
    /**
     * Tint per tag index, stored apart from the views so a tint set before its tag exists is
     * applied when setTag creates it; entries are only appended at the next index or replaced.
     */
    @NonNull
    private List<Integer> mTagTints = new ArrayList<>();
    /**
     * Text color per tag index, kept under the same rules as mTagTints.
     */
    @NonNull
    private List<Integer> mTagColors = new ArrayList<>();
    private float mTagTextSize;
    private CharSequence mBody;
    /**
     * Width shared by footnote, body and the tag row; 0 until seeded from getFullTextWidth or
     * assigned by a checkTextWidth method.
     */
    private int mFootnoteWidth;
    private TextPaint mBodyPaint;
    /**
     * Offset of the text column from the header's start edge; pages two and three indent their
     * content by it after subtracting both start paddings.
     */
    protected int mTextKeyline;
    /**
     * Null in tablet landscape, where setupViewPager creates nothing; the tab layout below
     * likewise.
     */
    private WrapViewPager mPager;
    private TabLayout mTabLayout;
    /**
     * All three are null in tablet landscape. Page one holds image, headline, subheadline,
     * statuses, tags, body and footnote; page two the detail view; the description goes to page
     * one, two or three.
     */
    private HeaderPage mPage1, mPage2, mPage3;
    /**
     * Set once in initObjectHeader from the configuration; every measure and layout path branches
     * on it.
     */
    private boolean mIsTabletLandscape = false;
    /**
     * Display width in pixels, fetched on the first getFullTextWidth call and reused afterwards.
     */
    private int mScreenWidth;
    private int mSubheadlineTopMargin;
    private HeaderPagerAdapter mHeaderPagerAdapter;
    /**
     * Landscape width of the description/detail column, recorded by checkTextWidth and used as the
     * width limit when measuring the detail view.
     */
    private int mCenterBlockWidth;
    /**
     * True while views are being moved between pages; removeView checks it so a removal inside a
     * move does not start another full reassignment.
     */
    private boolean mIsAdjustingPages = false;
    /**
     * Exact height the tab indicator is measured to.
     */
    private int mPaginatorDotSize;
    /**
     * Exact height tags are measured to; also used to compute their extra line spacing.
     */
    private int mTagLineHeight;

    public ObjectHeader(@NonNull Context context) {
        this(context, null);
    }

    public ObjectHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.objectHeaderStyle);
    }

    public ObjectHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.ObjectHeader);
    }

    /**
     * Java runs the superclass constructor before this class's field initializers and before
     * initObjectHeader, so all state of this class is set up in initObjectHeader.
     */
    public ObjectHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initObjectHeader(attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Derives device-dependent margins, reads styled attributes and builds the pager last. The
     * order matters: setBody here runs configureBodyLayout before setupViewPager, so validPageView
     * sees a null mPage1 and leaves the body view where setTextView put it; onAttachedToWindow
     * later moves it onto a page.
     */
    private void initObjectHeader(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Configuration config = getResources().getConfiguration();
        mIsTabletLandscape = mIsTablet && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mIsTablet) {
            mSubheadlineTopMargin = mTinyMargin;
        } else {
            mSubheadlineTopMargin = mSmallMargin;
        }
        mTagBottomMargin = mSmallMargin + mTinyMargin;
        // Example: the additional-info gap is medium plus tiny margin in tablet landscape, small
        // plus tiny on tablet portrait, and just the small margin on phones.
        if (mIsTabletLandscape) {
            mAdditionalInfoTopMargin = mMediumMargin + mTinyMargin;

            mColumnMargin = mLargeMargin;
        } else if (mIsTablet) {
            mAdditionalInfoTopMargin = mSmallMargin + mTinyMargin;
            mAdditionalInfoTopMarginLess = mSmallerMargin;
            mColumnMargin = mMediumMargin;
        } else {
            mAdditionalInfoTopMargin = mSmallMargin;
            mColumnMargin = mSmallMargin;
        }
        // Attributes resolve against defStyleAttr and defStyleRes, so the ObjectHeader style
        // supplies the defaults.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ObjectHeader, defStyleAttr, defStyleRes);
        mBodyTextAppearance = a.getResourceId(R.styleable.ObjectHeader_bodyTextAppearance, 0);
        setBodyTextAppearance(mBodyTextAppearance);
        String body = a.getString(R.styleable.ObjectHeader_body);
        // An absent or empty body leaves mBody null and creates no body view.
        if (!TextUtils.isEmpty(body)) {
            setBody(body);
        }
        if (!TextUtils.isEmpty(getSubheadline())) {
            setSubheadline(getSubheadline()); //Force reset subheadline
        }
        if (!TextUtils.isEmpty(getFootnote())) {
            setFootnote(getFootnote()); //Force reset footnote
        }
        // Description lines default to 4; setLines turns a value of 1 into 2.
        setLines(a.getInt(R.styleable.ObjectHeader_descriptionLines, 4));
        Resources res = getResources();
        mTagTextSize = getResources().getDimension(R.dimen.object_header_tag_font_size);
        mTagLineHeight = ((int) getResources().getDimension(R.dimen.object_header_tag_line_height));
        mTextKeyline = ((int) getResources().getDimension(R.dimen.object_cell_text_key_line_2));
        mPaginatorDotSize = (int) res.getDimension(R.dimen.object_header_page_dot_size);
        mDefaultStatusTextColor = getResources().getColor(R.color.sap_raised_button_text_color, getContext().getTheme());

        a.recycle();
        setAsyncRendering(false); // ObjectHeader does not support async rendering
        // Runs after every setter above, so the page fields are still null while those setters
        // run.
        setupViewPager();
    }

    /**
     * Creates the three pages, inflates the pager layout into this header and links the indicator
     * to the pager; in tablet landscape it does nothing. An offscreen limit of 2 keeps all three
     * pages instantiated at once.
     */
    private void setupViewPager() {
        if (!mIsTabletLandscape) {
            mPage1 = new HeaderPage(getContext());
            mPage2 = new HeaderPage(getContext());
            mPage3 = new HeaderPage(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            ViewGroup viewPagerContainer = ((ViewGroup) inflater.inflate(R.layout.objectheader_pager, this, true));
            mPager = (WrapViewPager) viewPagerContainer.findViewById(R.id.pager);
            mHeaderPagerAdapter = new HeaderPagerAdapter();
            mPager.setAdapter(mHeaderPagerAdapter);
            mTabLayout = (TabLayout) viewPagerContainer.findViewById(R.id.header_tab_layout);
            // Passing true makes the tabs follow adapter data changes, which
            // HeaderPagerAdapter.notifyDataSetChanged relies on when it calls getTabAt.
            mTabLayout.setupWithViewPager(mPager, true);
            mPager.setOffscreenPageLimit(2);
        }
    }

    /**
     * {@link ObjectHeader} always preserves the detail image spacing.
     *
     * @param preserve ignored
     */
    @Override
    public void setPreserveDetailImageSpacing(boolean preserve) {
        super.setPreserveDetailImageSpacing(true);
    }

    /**
     * Sets the body text appearance.
     *
     * @param textAppearance Text appearance resource id.
     */
    public void setBodyTextAppearance(@StyleRes int textAppearance) {
        this.mBodyTextAppearance = textAppearance;
        // Only the paint is replaced; mBodyLayout keeps the old paint until configureBodyLayout
        // next runs.
        this.mBodyPaint = createTextPaint(mBodyTextAppearance);
    }

    /**
     * Returns the body text for this header.
     *
     * @return The header body text.
     */
    @Nullable
    public CharSequence getBody() {
        return mBody;
    }

    /**
     * Sets the body text for this header via a resource ID.
     *
     * @param resId The ID of a string resource.
     */
    public void setBody(@StringRes int resId) {
        setBody(getContext().getText(resId));
    }

    /**
     * Sets the body text for this header.
     * @param body The body text.
     */
    public void setBody(@Nullable CharSequence body) {
        // Note: we cannot check soft width/height change here, because the body width is based on footnote width.
        if (TextUtils.equals(mBody, body)) {
            // Unchanged text, including null replaced by null, skips the rebuild and the
            // invalidate.
            return;
        }
        mBody = body;
        configureBodyLayout();
        mBodyTextView.invalidate();
    }

    /**
     * The body shares the footnote width. Off tablet landscape a zero width is first seeded with
     * getFullTextWidth so a layout can be built before any measure pass. The body view is handed
     * to a page only on the call that creates it; later rebuilds keep its placement.
     */
    private void configureBodyLayout() {
        if (getFootnoteWidth() == 0 && !mIsTabletLandscape) {
            mFootnoteWidth = getFullTextWidth();
        }
        mBodyLayout = obtainStaticLayout(mBody, mBodyPaint, getFootnoteWidth(), 1, mFootnoteHeight);
        boolean newBodyView = (mBodyTextView == null);
        mBodyTextView = setTextView(mBodyTextView, mBodyLayout);
        if (newBodyView) {
            assignViewToPage(mBodyTextView);
        }
    }

    /**
     * Forces synchronous rendering on every call, seeds a zero description width off landscape,
     * and places the description view only on the call that creates it.
     */
    @Override
    protected void configureDescriptionLayout() {
        setAsyncRendering(false);
        if (getDescriptionWidth() == 0 && !mIsTabletLandscape) {
            mDescriptionWidth = getFullTextWidth();
        }
        boolean newDescriptionView = (mDescriptionTextView == null);
        super.configureDescriptionLayout();
        if (newDescriptionView) {
            assignViewToPage(mDescriptionTextView);
        }
    }

    /**
     * Same seeding as for the body: footnote and body share mFootnoteWidth, so whichever is
     * configured first sets it for both.
     */
    @Override
    protected void configureFootnoteLayout() {
        if (getFootnoteWidth() == 0 && !mIsTabletLandscape) {
            mFootnoteWidth = getFullTextWidth();
        }
        boolean newFootnoteView = (mFootnoteTextView == null);
        super.configureFootnoteLayout();
        if (newFootnoteView) {
            assignViewToPage(mFootnoteTextView);
        }
    }

    /**
     * The seeded title width also subtracts start and end padding, unlike the footnote and
     * description seeds. Example: full text width 992 with 16 px paddings on each side gives 960.
     */
    @Override
    protected void configureHeadlineLayout() {
        if (getTitleWidth() == 0 && !mIsTabletLandscape) {
            mTitleWidth = getFullTextWidth() - getPaddingStart() - getPaddingEnd();
        }
        boolean newHeadlineView = (mHeadlineTextView == null);
        super.configureHeadlineLayout();
        if (newHeadlineView) {
            assignViewToPage(mHeadlineTextView);
        }
    }

    /**
     * The subheadline shares mTitleWidth with the headline, so whichever is configured first seeds
     * it for both.
     */
    @Override
    protected void configureSubheadlineLayout() {
        if (getTitleWidth() == 0 && !mIsTabletLandscape) {
            mTitleWidth = getFullTextWidth() - getPaddingStart() - getPaddingEnd();
        }
        boolean newSubHeadlineTextView = (mSubheadlineTextView == null);
        super.configureSubheadlineLayout();
        if (newSubHeadlineTextView) {
            assignViewToPage(mSubheadlineTextView);
        }
    }

    @Override
    public void setLines(int lines) {
        int old = getLines();
        // A request for one line is replaced by 2 with a warning; any other value is passed
        // through.
        if (lines == 1) {
            logger.warn("Minimum line number is 2");
            super.setLines(2);
        } else {
            super.setLines(lines);
        }
        // Only an actual change rebuilds the description and requests layout; for example,
        // setLines(1) when the count is already 2 does nothing further.
        if (old != getLines()) {
            configureDescriptionLayout();
            requestLayout();
        }
    }

    /**
     * Uses the system display width, not this view's own width. Example: a 1080 px screen, keyline
     * 72 and end padding 16 give 992.
     */
    private int getFullTextWidth() {
        if (mScreenWidth == 0) {
            mScreenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        return mScreenWidth - mTextKeyline - getPaddingEnd();
    }

    /**
     * Backed by mFootnoteWidth, which the configure overrides and both checkTextWidth methods
     * assign.
     */
    @Override
    protected int getFootnoteWidth() {
        return mFootnoteWidth;
    }

    /**
     * Sets the detail view.
     *
     * @param detailView The detail view, or {@code null} to set empty
     */
    public void setDetailView(@Nullable View detailView) {
        // Passing the current instance is a no-op. The old view is removed only while it is still
        // a child here or on a page; the new one goes through addViewToGroup, whose addView also
        // records it in mDetailView and places it on page two. A view that is already a child is
        // only recorded.
        View oldDetail = this.mDetailView;
        if (oldDetail == detailView) {
            return;
        }
        if (oldDetail != null && isChild(oldDetail)) {
            removeView(mDetailView);
        }
        if (detailView != null && !isChild(detailView)) {
            addViewToGroup(detailView, ObjectHeader.LayoutParams.LAYOUT_GROUP_DETAIL);
        }
        this.mDetailView = detailView;
    }

    /**
     * Returns the detail view.
     *
     * @return The detail view or {@code null} if no detail view has been set
     */
    @Nullable
    public View getDetailView() {
        return mDetailView;
    }

    /**
     * Indices 0 to 2 are allowed, and an index may be at most the current tag count, so tags fill
     * in order: with one tag, index 1 adds a second and index 2 throws.
     */
    private void checkTagIndexInOrder(int index) {
        if (index < 0 || index > 2) {
            throw new IndexOutOfBoundsException("Wrong index " + index + ". Only 0, 1 or 2 is allowed for tag index.");
        }
        if (mTagViews.size() < index) {
            throw new IndexOutOfBoundsException("Index out of bound");
        }
    }

    /**
     * Set tag at index with a string resource.
     *
     * @param resid The string resource id.
     * @param index The index of the tag.
     */
    public void setTag(@StringRes int resid, int index) {
        setTag(getResources().getString(resid), index);
    }

    /**
     * Set tag at index with a character sequence.
     *
     * @param tag The tag text as a character sequence.
     * @param index The index of the tag.
     */
    public void setTag(@Nullable CharSequence tag, int index) {
        // Reuses the Tag at this index if there is one; otherwise non-empty text creates a
        // single-line, end-ellipsized Tag, which addViewToGroup then appends to mTagViews.
        checkTagIndexInOrder(index);
        Tag tagView = null;
        if (mTagViews.size() > index && mTagViews.get(index) instanceof Tag) {
            tagView = (Tag) mTagViews.get(index);
        }
        if (!TextUtils.isEmpty(tag)) {
            if (tagView == null) {
                Context context = getContext();
                tagView = new Tag(context);
                tagView.setLines(1);
                tagView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (!isChild(tagView)) {
                addViewToGroup(tagView, LayoutParams.LAYOUT_GROUP_TAG);
            }
        } else {
            if (tagView != null) { // Remove tag if it was set to empty and add it back if it was set to something
                // Removal drops the view from mTagViews, so any later tag moves down one index.
                removeView(tagView);
            }
        }
        // Stored tint and text color are applied only when non-zero, because getTagTint and
        // getTagTextColor return 0 for an index that has none.
        if (tagView != null) {
            int style = getTagTint(index);
            if (style != 0) {
                tagView.setTint(style);
            }
            int color = getTagTextColor(index);
            if (color != 0) {
                tagView.setTextColor(color);
            }
            tagView.setText(tag);
        }
    }

    /**
     * Sets the tag tint for tag at index.
     *
     * @param index The index of the tag.
     * @param color The tint color.
     */
    public void setTagTint(@ColorInt int color, int index) {
        // Same index rules as checkTagIndexInOrder but checked against the tint list, so tints
        // must also be set in index order; a first call with index 1 throws.
        if (index < 0 || index > 2) {
            throw new IndexOutOfBoundsException("Wrong index " + index + ". Only 0, 1 or 2 is allowed for tag index.");
        }
        if (mTagTints.size() < index) {
            throw new IndexOutOfBoundsException("Index out of bound");
        }
        if (mTagTints.size() == index) { //Add tag color
            mTagTints.add(color);
        } else { //Update tag color
            mTagTints.set(index, color);
        }

        if (mTagViews.size() > index) { // Tag View exists, apply color if it is TagView
            View o = mTagViews.get(index);
            if (o instanceof Tag) {
                ((Tag) o).setTint(color);
            }
        }
    }

    /**
     * Sets the tag color for tag at index.
     *
     * @param color The color.
     * @param index The index of the tag.
     */
    public void setTagTextColor(@ColorInt int color, int index) {
        // Mirrors setTagTint for the text-color list, with the same in-order index rule.
        if (index < 0 || index > 2) {
            throw new IndexOutOfBoundsException("Wrong index " + index + ". Only 0, 1 or 2 is allowed for tag index.");
        }
        if (mTagColors.size() < index) {
            throw new IndexOutOfBoundsException("Index out of bound");
        }
        if (mTagColors.size() == index) { //Add tag color
            mTagColors.add(color);
        } else { //Update tag color
            mTagColors.set(index, color);
        }
        if (mTagViews.size() > index) { // Tag View exists, apply color if it is TagView
            View o = mTagViews.get(index);
            if (o instanceof Tag) {
                ((Tag) o).setTextColor(color);
            }
        }
    }

    /**
     * Gets the tag tint for tag at index.
     *
     * @param index Index of the tag tint.
     * @return The color int value of the tag. 0 if no color is set.
     */
    @ColorInt
    public int getTagTint(int index) {
        // An index outside 0 to 2 throws, while a valid index with no tint yet returns 0.
        if (index < 0 || index > 2) {
            throw new IndexOutOfBoundsException("Wrong index " + index + ". Only 0, 1 or 2 is allowed for tag index.");
        }
        if (mTagTints.size() <= index) {
            return 0;
        } else {
            return mTagTints.get(index);
        }
    }

    /**
     * Gets the tag color for tag at index.
     *
     * @param index Index of the tag color.
     * @return The color of the tag. 0 if no color is set.
     */
    public int getTagTextColor(int index) {
        if (index < 0 || index > 2) {
            throw new IndexOutOfBoundsException("Wrong index " + index + ". Only 0, 1 or 2 is allowed for tag index.");
        }
        if (mTagColors.size() <= index) {
            return 0;
        } else {
            return mTagColors.get(index);
        }
    }

    /**
     * Enable or disable asynchronous rendering of the description text. By default,
     * {@link ObjectHeader} disables asynchronous rendering as it is not supported.
     *
     * @param enabled Whether to enable asynchronous rendering (will be ignored).
     */
    @Override
    public void setAsyncRendering(boolean enabled) {
        if (enabled) {
            logger.error("Asynchronous rendering is not supported by ObjectHeader.");
        }
        super.setAsyncRendering(false);
    }

    /**
     * Method has not been implemented, the secondary action will not be shown.
     */
    @Override
    public void setSecondaryActionIcon(@Nullable Drawable drawable) {
        if (drawable != null) {
            logger.error("Secondary action is not supported by ObjectHeader.");
        }
    }

    /**
     * Sets the description width percent.
     *
     * @param percent The description width percent
     */
    @Override
    public void setDescriptionWidthPercent(float percent) {
        super.setDescriptionWidthPercent(percent);
    }

    @Override
    public void setDescription(@Nullable CharSequence text) {
        super.doSetDescription(text);
    } // ignore sanity check

    /**
     * Because ObjectHeader is using a {@code ViewPager} to fit all child views, the normal {@code addView} functions
     * are not working for this view. This function will forward new views to the proper container with respect to their
     * {@code layout_header_group} attribute.
     *
     * @see LayoutParams#setLayoutGroup(int)
     */
    @Override
    protected void addViewToGroup(@NonNull View view, int group) {
        // Picks layout params: defaults when the view has none, a converted copy when they are not
        // ObjectHeader params, otherwise the view's own object, which is then modified in place
        // with the group.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        LayoutParams linearParams;
        if (params == null) {
            linearParams = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(params)) {
            linearParams = generateLayoutParams(params);
        } else {
            linearParams = (LayoutParams)params;
        }
        linearParams.setLayoutGroup(group);
        addView(view, linearParams);
    }

    @Override
    public void addView(@NonNull View child, int index, @Nullable ViewGroup.LayoutParams params) {
        // Header bookkeeping happens only for ObjectHeader.LayoutParams; other params go straight
        // to the superclass and then to page assignment.
        if (params instanceof LayoutParams) {
            LayoutParams linearParams = (LayoutParams)params;
            if (linearParams.getLayoutGroup() == LayoutParams.LAYOUT_GROUP_TAG) {
                // Tag-group children must be TextViews, or this cast throws. Text size is set in
                // pixels, and line spacing is padded so each line reaches mTagLineHeight.
                TextView tagView = ((TextView) child);
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTagTextSize);
                tagView.setLineSpacing(Utility.getSpacingAdd(tagView.getPaint(), mTagLineHeight), 1.0f);
                tagView.setLetterSpacing(Utility.getFloat(getResources(), R.string.caption_letter_spacing));
                tagView.setGravity(Gravity.CENTER_VERTICAL);
                // Appending here makes list order, and so tag indices, follow insertion order.
                mTagViews.add(child);
            } else if (linearParams.getLayoutGroup() == LayoutParams.LAYOUT_GROUP_DETAIL) {
                mDetailView = child;
            }
        }
        super.addView(child, index, params);
        // Runs after super.addView so the child already has a parent and layout params;
        // assignViewToPage then moves it onto its page.
        assignViewToPage(child);

    }

    @Override
    protected boolean isChild(@Nullable View view) {
        // A view on any page counts as a child, because paged views are re-parented away from this
        // header.
        if (view == null || view.getParent() == null) {
            return false;
        }
        return view.getParent() == this || view.getParent() == mPage1
                || view.getParent() == mPage2 || view.getParent() == mPage3;
    }

    @Override
    public void removeView(@Nullable View view) {
        if (view == null) {
            return;
        }
        // Layout params are cast to ObjectHeader.LayoutParams, so a view removed here must carry
        // those params or none.
        ObjectHeader.LayoutParams layoutParams = (ObjectHeader.LayoutParams) view.getLayoutParams();
        if (layoutParams != null && layoutParams.getLayoutGroup() == LayoutParams.LAYOUT_GROUP_TAG) {
            mTagViews.remove(view);
        }
        // The superclass removal runs first; if the view is still attached to one of the pages
        // afterwards, it is detached from that page below.
        super.removeView(view);
        ViewParent parent = view.getParent();
        // In tablet landscape views never live on pages, so no page cleanup or reassignment is
        // needed.
        if (parent != null && !mIsTabletLandscape) {
            if (parent == mPage1) {
                mPage1.removeView(view);
            } else if (parent == mPage2) {
                mPage2.removeView(view);
            } else if (parent == mPage3) {
                mPage3.removeView(view);
            }
            if (!mIsAdjustingPages) { // If we are in the process of adjusting pages, do not re-layout myself
                reassignViewsToPages();
            }
        }
    }

    /**
     * Detaches a view and adds it to its page with the same params. Tags are re-appended because
     * removeView drops them from mTagViews, and status views are added back to mStatusViews the
     * same way. Views matching no branch stay where they are.
     */
    private void assignViewToPageInternal(@NonNull View view) {
        if (!validPageView(view)) {
            return;
        }
        ObjectHeader.LayoutParams layoutParams = (ObjectHeader.LayoutParams) view.getLayoutParams(); //Validated
        if (view == mBodyTextView || view == mHeadlineTextView || view == mSubheadlineTextView
                || view == mFootnoteTextView || view == mDetailImageView || view == mImageTextView) {
            removeView(view);
            mPage1.addView(view, layoutParams);
        } else if (mTagViews.contains(view)) {
            removeView(view);
            mPage1.addView(view, layoutParams);
            mTagViews.add(view);
        } else if (mStatusViews.contains(view)) {
            removeView(view);
            mPage1.addView(view, layoutParams);
            mStatusViews.add(view);
        } else if (view == mDetailView) {
            removeView(view);
            mPage2.addView(view, layoutParams);
        }
    }

    /**
     * Wraps a single move in the mIsAdjustingPages guard, then re-evaluates the description's
     * page, since tags, body or footnote arriving on page one can push it off, and finally
     * notifies the adapter so the page count and tabs refresh.
     */
    private void assignViewToPage(@NonNull View view) {
        if (!validPageView(view)) {
            return;
        }
        mIsAdjustingPages = true;
        assignViewToPageInternal(view);
        reassignDescriptionViewToPage();
        mIsAdjustingPages = false;
        if (null != mHeaderPagerAdapter) {
            mHeaderPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * False in tablet landscape, before setupViewPager has created the pages, or when the view
     * lacks layout params; callers then leave the view where it is.
     */
    private boolean validPageView(@Nullable View view) {
        if (view == null) {
            return false;
        }
        if (mIsTabletLandscape) {
            return false;
        }
        if (this.mPage1 == null) {
            return false;
        }
        if ((ObjectHeader.LayoutParams) view.getLayoutParams() == null) {
            return false;
        }
        return true;
    }

    /**
     * Detaches and re-adds the description on every call, even when its page stays the same, so
     * its placement always follows what page one currently holds.
     */
    private void reassignDescriptionViewToPage() {
        if (mIsTabletLandscape) {
            return;
        }
        // reassign mDescriptionTextView
        View descriptionTextView = mDescriptionTextView;
        if (shouldLayout(descriptionTextView)) {
            ObjectHeader.LayoutParams layoutParams = (ObjectHeader.LayoutParams) descriptionTextView.getLayoutParams();
            removeView(descriptionTextView);
            // Put description view on the first page if there are no tags, footnote or body,
            // otherwise on the page after the detail view, if any
            if (shouldAllocateDescriptionViewInFirstPage()) {
                mPage1.addView(descriptionTextView, layoutParams);
            } else if (isChild(mDetailView)) {
                mPage3.addView(descriptionTextView, layoutParams);
            } else {
                mPage2.addView(descriptionTextView, layoutParams);
            }
        }
    }

    /**
     * Moves any views still parented directly to this header, such as the body created during
     * construction before the pages existed, onto their pages.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reassignViewsToPages();
    }

    /**
     * Full pass used on attach and after removals. Each content view still sitting directly in
     * this header moves to its page; tags and statuses are iterated over copies because each move
     * removes and re-adds them, which keeps their order. The description is placed last because
     * its page depends on where the others ended up.
     */
    private void reassignViewsToPages() {
        if (mIsTabletLandscape) {
            return;
        }
        mIsAdjustingPages = true;
        // reassign all views
        if (shouldLayout(mDetailImageView) && mDetailImageView.getParent() == this) {
            assignViewToPageInternal(mDetailImageView);
        }
        if (this.shouldLayout(mHeadlineTextView) && mHeadlineTextView.getParent() == this) {
            assignViewToPageInternal(mHeadlineTextView);
        }
        if (this.shouldLayout(mSubheadlineTextView) && mSubheadlineTextView.getParent() == this) {
            assignViewToPageInternal(mSubheadlineTextView);
        }
        if (this.shouldLayout(mBodyTextView) && mBodyTextView.getParent() == this) {
            assignViewToPageInternal(mBodyTextView);
        }
        if (this.shouldLayout(mFootnoteTextView) && mFootnoteTextView.getParent() == this) {
            assignViewToPageInternal(mFootnoteTextView);
        }
        if (shouldLayout(mStatusViews)) {
            for (View view : new ArrayList<>(mStatusViews)) {
                assignViewToPageInternal(view);
            }
        }
        if (shouldLayout(mTagViews)) {
            for (View view : new ArrayList<>(mTagViews)) {
                assignViewToPageInternal(view);
            }
        }
        if (shouldLayout(mDetailView) && mDetailView.getParent() == this) {
            assignViewToPageInternal(mDetailView);
        }
        reassignDescriptionViewToPage();
        mIsAdjustingPages = false;
        if (null != mHeaderPagerAdapter) {
            mHeaderPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns early in landscape because the pages are null there. Only page one is checked: any
     * visible tag, footnote or body on it pushes the description to another page.
     */
    public boolean shouldAllocateDescriptionViewInFirstPage() {
        //noinspection SimplifiableIfStatement
        if (mIsTabletLandscape) {
            return false; // for boolean checkstyle
        }
        return !mPage1.shouldLayout(mTagViews)
                && !mPage1.shouldLayout(mFootnoteTextView)
                && !mPage1.shouldLayout(mBodyTextView);
    }

    /**
     * Converts foreign params into ObjectHeader params, choosing the most specific copy
     * constructor available for the given type.
     */
    @Override
    @NonNull
    protected ObjectHeader.LayoutParams generateLayoutParams(@NonNull ViewGroup.LayoutParams p) {
        //noinspection ChainedMethodCall
        if (p instanceof ObjectHeader.LayoutParams) {
            return new ObjectHeader.LayoutParams((ObjectHeader.LayoutParams) p);
        } else if (p instanceof AbstractEntityCell.GroupLayoutParams) {
            return new ObjectHeader.LayoutParams((AbstractEntityCell.GroupLayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new ObjectHeader.LayoutParams((ViewGroup.MarginLayoutParams) p);
        } else {
            return new ObjectHeader.LayoutParams(p);
        }
    }

    @Override
    @NonNull
    public ObjectHeader.LayoutParams generateLayoutParams(@Nullable AttributeSet attrs) {
        return new ObjectHeader.LayoutParams(getContext(), attrs);
    }

    @Override
    @NonNull
    protected ObjectHeader.LayoutParams generateDefaultLayoutParams() {
        return new ObjectHeader.LayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected boolean checkLayoutParams(@Nullable ViewGroup.LayoutParams p) {
        // Requires ObjectHeader.LayoutParams, which is why addViewToGroup converts any other type
        // before adding.
        return super.checkLayoutParams(p) && p instanceof ObjectHeader.LayoutParams;
    }

    /**
     * Landscape-only width split. With a positive description percent the title column gives up
     * the column margin and description width; otherwise the side column is 0. Footnote, body and
     * tags take the title width whenever a description or detail view exists, since they then sit
     * under the headline. Each layout is rebuilt only if its width changed. Example: title 1000,
     * description 300, margin 32 give title 668, and footnote 668 when a description is shown.
     */
    @Override
    protected void checkTextWidth(int titleWidth, int descriptionWidth) {
        if (mIsTabletLandscape) {
            if (mDescriptionWidthPercent > 0.0f) {
                titleWidth = titleWidth - mColumnMargin - descriptionWidth;
            }else {
                descriptionWidth = 0;
            }
            int footnoteWidth = descriptionWidth;
            if (shouldLayout(mDescriptionTextView) || shouldLayout(mDetailView)) {
                footnoteWidth = titleWidth;
            }
            if (mTitleWidth != titleWidth) {
                mTitleWidth = titleWidth;
                configureHeadlineLayout();
                configureSubheadlineLayout();
            }
            if (isDescriptionBelowHeadline()) {
                if (mDescriptionWidth != titleWidth) {
                    mDescriptionWidth = titleWidth;
                    configureDescriptionLayout();
                }
            } else if (mDescriptionWidth != descriptionWidth) {
                mDescriptionWidth = descriptionWidth;
                configureDescriptionLayout();
            }
            if (footnoteWidth != getFootnoteWidth()) {
                mFootnoteWidth = footnoteWidth;
                configureFootnoteLayout();
                configureBodyLayout();
            }
            mCenterBlockWidth = descriptionWidth;
        }
    }

    /**
     * Paged counterpart, called by page one. The title width is what remains beside image and
     * statuses, description and footnote get the keyline-constrained width, and each layout is
     * rebuilt only when its width changes. The description width is left untouched when no
     * description is shown.
     */
    protected void checkTextWidthOnPhone(int titleWidth, int descriptionWidth, boolean hasDescription) {
        if (!mIsTabletLandscape) {
            if (mTitleWidth != titleWidth) {
                mTitleWidth = titleWidth;
                configureHeadlineLayout();
                configureSubheadlineLayout();
            }
            if (hasDescription && mDescriptionWidth != descriptionWidth) {
                mDescriptionWidth = descriptionWidth;
                configureDescriptionLayout();
            }
            if (descriptionWidth != getFootnoteWidth()) {
                mFootnoteWidth = descriptionWidth;
                configureFootnoteLayout();
                configureBodyLayout();
            }
        }
    }

    /**
     * Height is always set EXACTLY to the summed content height, whatever the height spec says;
     * width is resolved against the width spec and never goes below getSuggestedMinimumWidth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure
        int maxWidth = 0, maxHeight = 0;
        int childState = 0;

        int topContainerState;

        int landscapeTextColumnWidth;
        int paddingHoriz = getPaddingStart() + getPaddingEnd();
        int paddingVert = getPaddingTop() + getPaddingBottom();

        if (mIsTabletLandscape) {
            // Landscape: the image is measured first, then the statuses beside it, so widthUsed
            // covers both before the text column gets the remaining width.
            AbstractEntityCell.DetailImageMeasurement detailImageMeasurement = new AbstractEntityCell.DetailImageMeasurement(0, 0).invoke();
            int widthUsed = detailImageMeasurement.getWidthUsed();
            topContainerState = detailImageMeasurement.getChildState();

            ObjectCell.StatusMeasurement statusDimensions = new ObjectCell.StatusMeasurement(widthMeasureSpec, heightMeasureSpec, widthUsed, topContainerState,
                    2, paddingHoriz, paddingVert , mColumnMargin).invoke();
            // Width the status block took beyond the image, passed on to the description width
            // calculation.
            int extraTextWidth = statusDimensions.getWidthUsed() - widthUsed;
            widthUsed = statusDimensions.getWidthUsed();
            topContainerState = statusDimensions.getChildState();
            int remainedWidth = getRemainedWidth(widthMeasureSpec, widthUsed);

            checkTextWidth(remainedWidth, getRemainedDescriptionWidth(widthMeasureSpec, extraTextWidth));

            int maxTitleHeight = 0;
            if (shouldLayout(mHeadlineTextView)) {
                landscapeTextColumnWidth = getTitleWidth();
                measureTextLayout(mHeadlineTextView, landscapeTextColumnWidth );
                maxTitleHeight += mHeadlineTextView.getMeasuredHeight() + getVerticalMargins(mHeadlineTextView);
                topContainerState = combineMeasuredStates(topContainerState, mHeadlineTextView.getMeasuredState());
            }
            if (shouldLayout(mSubheadlineTextView)) {
                landscapeTextColumnWidth = getTitleWidth();
                measureTextLayout(mSubheadlineTextView, landscapeTextColumnWidth );
                maxTitleHeight += mSubheadlineTextView.getMeasuredHeight() + getVerticalMargins(mSubheadlineTextView) + mSubheadlineTopMargin;
                topContainerState = combineMeasuredStates(topContainerState, mSubheadlineTextView.getMeasuredState());
            }

            int secondBlockTotalHeight = 0;
            // Tags, body and footnote go under the headline after the additional-info gap;
            // otherwise they form their own column, summed into secondBlockTotalHeight.
            if (isAdditionalInfoBelow()) {
                maxTitleHeight += mAdditionalInfoTopMargin;
                TagMeasurement tagMeasurement = new TagMeasurement(maxTitleHeight, topContainerState).invoke(); //Tag layout in headlines line
                maxTitleHeight = tagMeasurement.getHeightUsed();
                childState = tagMeasurement.getChildState();
                if (shouldLayout(mBodyTextView)) {
                    measureTextLayout(mBodyTextView, getFootnoteWidth());
                    maxTitleHeight += mBodyTextView.getMeasuredHeight() + getVerticalMargins(mBodyTextView);
                    childState = combineMeasuredStates(childState, mBodyTextView.getMeasuredState());
                }
                if (shouldLayout(mFootnoteTextView)) {
                    measureTextLayout(mFootnoteTextView, getFootnoteWidth());
                    maxTitleHeight += mFootnoteTextView.getMeasuredHeight() + getVerticalMargins(mFootnoteTextView);
                    childState = combineMeasuredStates(childState, mFootnoteTextView.getMeasuredState());
                }
                if (hasContentBelowTagsTablet()) {
                    maxTitleHeight += mTagBottomMargin;
                }
            } else {
                TagMeasurement tagMeasurement = new TagMeasurement(0, topContainerState).invoke(); //Tag layout in headlines line
                secondBlockTotalHeight = tagMeasurement.getHeightUsed();
                childState = tagMeasurement.getChildState();
                if (shouldLayout(mBodyTextView)) {
                    measureTextLayout(mBodyTextView, getFootnoteWidth());
                    secondBlockTotalHeight += mBodyTextView.getMeasuredHeight() + getVerticalMargins(mBodyTextView);
                    childState = combineMeasuredStates(childState, mBodyTextView.getMeasuredState());
                }
                if (shouldLayout(mFootnoteTextView)) {
                    measureTextLayout(mFootnoteTextView, getFootnoteWidth());
                    secondBlockTotalHeight += mFootnoteTextView.getMeasuredHeight() + getVerticalMargins(mFootnoteTextView);
                    childState = combineMeasuredStates(childState, mFootnoteTextView.getMeasuredState());
                }
                if (hasContentBelowTagsTablet()) {
                    secondBlockTotalHeight += mTagBottomMargin;
                }
            }
            // The description joins the title column only with a detail view and no tags, body or
            // footnote, so its height adds to maxTitleHeight.
            if (isDescriptionBelowHeadline()) {
                measureTextLayout(mDescriptionTextView, getDescriptionWidth());
                maxTitleHeight += mDescriptionTextView.getMeasuredHeight() + getVerticalMargins(mDescriptionTextView);
                childState = combineMeasuredStates(childState, mDescriptionTextView.getMeasuredState());
                maxTitleHeight += mAdditionalInfoTopMargin;
            }
            // Assigning instead of adding loses nothing: when a detail view or description is
            // shown, tags, body and footnote either went under the headline or are all absent, so
            // secondBlockTotalHeight is still 0 here.
            if (shouldLayout(mDetailView)) {
                measureChildConstrained(mDetailView, widthMeasureSpec, widthUsed, mCenterBlockWidth,
                        heightMeasureSpec, 0, LayoutParams.WRAP_CONTENT, paddingHoriz, paddingVert);
                secondBlockTotalHeight = mDetailView.getMeasuredHeight() + getVerticalMargins(mDetailView);
                childState = combineMeasuredStates(childState, mDetailView.getMeasuredState());
            } else if (shouldLayout(mDescriptionTextView)) {
                measureTextLayout(mDescriptionTextView, getDescriptionWidth());
                secondBlockTotalHeight = mDescriptionTextView.getMeasuredHeight() + getVerticalMargins(mDescriptionTextView);
                childState = combineMeasuredStates(childState, mDescriptionTextView.getMeasuredState());
            }
            maxHeight += maxTitleHeight;
            maxWidth = widthUsed + remainedWidth;
            // The tallest of title column, side column, status block and image decides the height.
            maxHeight = Math.max(Math.max(maxHeight, secondBlockTotalHeight), statusDimensions.getStatusHeight());
            maxHeight = Math.max(maxHeight, detailImageMeasurement.getImageHeight());
        } else {
            // Paged form: this header's size is the pager's size plus the indicator.
            if (shouldLayout(mPager)) {
                measureChildConstrained(mPager, widthMeasureSpec, 0, LayoutParams.MATCH_PARENT, heightMeasureSpec,
                        0, LayoutParams.WRAP_CONTENT, paddingHoriz, paddingVert );
                maxWidth = mPager.getMeasuredWidth() + getHorizontalMargins(mPager);
                maxHeight = mPager.getMeasuredHeight() + getVerticalMargins(mPager);
                childState = combineMeasuredStates(0, mPager.getMeasuredState());
                // The indicator counts only when page two has children, that is, when there is
                // more than one page, and it gets the medium margin above it; a single page adds
                // just the small margin.
                if (shouldLayout(mTabLayout) && mPage2.getChildCount() > 0) {
                    int heightMeasureSpecTabLayout = MeasureSpec.makeMeasureSpec(mPaginatorDotSize, MeasureSpec.EXACTLY);
                    mTabLayout.measure(widthMeasureSpec, heightMeasureSpecTabLayout);
                    maxHeight += mTabLayout.getMeasuredHeight() + mMediumMargin;
                    childState = combineMeasuredStates(childState, mTabLayout.getMeasuredState());
                } else {
                    maxHeight += mSmallMargin;
                }
            }
        }
        maxHeight += paddingVert;
        maxWidth += paddingHoriz;
        // Check against our minimum width
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState & MEASURED_STATE_MASK),
        View.MeasureSpec.makeMeasureSpec(
                maxHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Landscape: tags, body or footnote move under the headline when a description or detail view
     * occupies the side column.
     */
    private boolean isAdditionalInfoBelow() { //checked on tablet
        return (shouldLayout(mDescriptionTextView) || shouldLayout(mDetailView)) && hasAdditionalInfo();
    }

    private boolean hasAdditionalInfo() { //checked on tablet
        return shouldLayout(mFootnoteTextView) || shouldLayout(mBodyTextView) || shouldLayout(mTagViews);
    }

    /**
     * Landscape: the description moves under the headline only when the detail view takes the side
     * column and there are no tags, body or footnote.
     */
    private boolean isDescriptionBelowHeadline() { //checked on tablet
        return shouldLayout(mDescriptionTextView) && shouldLayout(mDetailView) && !hasAdditionalInfo();
    }

    /**
     * Decides whether mTagBottomMargin goes between the tag row and the body or footnote below it.
     */
    private boolean hasContentBelowTagsTablet() {
        return shouldLayout(mTagViews) && (shouldLayout(mBodyTextView) || shouldLayout(mFootnoteTextView));
    }

    /**
     * Mirrors onMeasure: landscape places the columns directly, while the paged form only
     * positions the pager and indicator, and HeaderPage.onLayout places the page contents.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        //Layout
        boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingHorizontal = paddingLeft + paddingRight;
        int paddingWidth = width - paddingRight;

        // vertical layout
        if (mIsTabletLandscape) {
            AbstractEntityCell.DetailImageLayout detailImageLayout = new AbstractEntityCell.DetailImageLayout(isRtl, paddingTop, paddingLeft, paddingWidth).invoke();
            int nextLeft = detailImageLayout.getNextLeft();
            int nextRight = detailImageLayout.getNextRight();

            // The title column starts after the image; in RTL it ends at nextRight instead.
            int headLineLeft = nextLeft, headLineRight = nextLeft + getTitleWidth();
            if (isRtl) {
                headLineRight = nextRight;
                headLineLeft = nextRight - getTitleWidth();
            }
            int maxTitleHeight = layoutHeadlines(headLineLeft, paddingTop, headLineRight);
            if (isAdditionalInfoBelow()) {
                int heightUsedBelowHeadline = maxTitleHeight + mAdditionalInfoTopMargin;
                maxTitleHeight = layoutTags(isRtl, headLineLeft, heightUsedBelowHeadline, headLineRight);
                if (hasContentBelowTagsTablet()) {
                    maxTitleHeight += mTagBottomMargin;
                }
                layoutNotes(headLineLeft, maxTitleHeight, headLineRight);
            } else {
                // Separate column: tags, body and footnote start one column margin past the title
                // column and are footnote width wide. Example LTR: a title column from 40 to 708
                // with margin 32 puts this column from 740 to 740 plus the footnote width.
                int tagLeft, tagRight;
                if (isRtl) {
                    tagRight = headLineLeft - mColumnMargin;
                    tagLeft = tagRight - getFootnoteWidth();
                } else {
                    tagLeft = headLineRight + mColumnMargin;
                    tagRight = tagLeft + getFootnoteWidth();
                }
                int tagsBottom = layoutTags(isRtl, tagLeft, paddingTop, tagRight);
                if (hasContentBelowTagsTablet()) {
                    tagsBottom += mTagBottomMargin;
                }
                layoutNotes(tagLeft, tagsBottom, tagRight);
            }
            // No tags or notes sit under the headline in this case, so maxTitleHeight is still the
            // headline block's bottom.
            if (isDescriptionBelowHeadline()) {
                int descriptionTop = maxTitleHeight + mAdditionalInfoTopMargin;
                int descriptionBottom = descriptionTop + mDescriptionTextView.getMeasuredHeight();
                mDescriptionTextView.layout(headLineLeft, descriptionTop, headLineRight, descriptionBottom);
            }
            // With a percent of 0 there is no side column, so neither the detail view nor the
            // description is placed there.
            if (mDescriptionWidthPercent > 0.0f) {
                layoutDetailOrDesc(isRtl, height, paddingTop, paddingBottom, headLineLeft, headLineRight);
            }

            // Statuses line up against the headline baseline, or 0 when there is no headline.
            int baseline = shouldLayout(mHeadlineTextView) ? mHeadlineTextView.getBaseline() : 0;
            layoutStatus(isRtl, height, false, paddingLeft, paddingWidth, paddingTop, 2, baseline);
        } else {
            if (shouldLayout(mPager)) {
                // Pager
                int pagerBottom = paddingTop + mPager.getMeasuredHeight();
                mPager.layout(paddingLeft, paddingTop, paddingWidth, pagerBottom);

                if (shouldLayout(mTabLayout) && mPage2 != null && mPage2.getChildCount() > 0) {
                    // Centers the indicator within the padded width. Example: width 1080,
                    // indicator 120, paddings 32 on each side: (1080 - 120 - 64) / 2 + 32 = 480.
                    int tabLayoutLeft = (width - mTabLayout.getMeasuredWidth() - paddingHorizontal) / 2 + paddingLeft;
                    mTabLayout.layout(tabLayoutLeft, pagerBottom + mMediumMargin, tabLayoutLeft + mTabLayout.getMeasuredWidth(), height);
                }
            }
        }
    }

    /**
     * Stacks the body, then the footnote, from top, both spanning left to right, and returns the
     * bottom of the last one placed, or top when neither is shown.
     */
    private int layoutNotes(int left, int top, int right) {
        if (shouldLayout(mBodyTextView)) {
            int bodyBottom = top + mBodyTextView.getMeasuredHeight();
            mBodyTextView.layout(left, top, right, bodyBottom);
            top = bodyBottom;
        }
        if (shouldLayout(mFootnoteTextView)) {
            int footNoteBottom = top + mFootnoteTextView.getMeasuredHeight();
            mFootnoteTextView.layout(left, top, right, footNoteBottom);
            top = footNoteBottom;
        }
        return top;
    }

    /**
     * Stacks headline and subheadline, adding each bottom margin plus mSubheadlineTopMargin before
     * the subheadline; returns the y below them, which is the given top when neither is shown.
     */
    private int layoutHeadlines(int left, int top, int right) {
        int headLineBottom;
        if (shouldLayout(mHeadlineTextView)) {
            LayoutParams lp = (LayoutParams) mHeadlineTextView.getLayoutParams();
            headLineBottom = top + mHeadlineTextView.getMeasuredHeight();
            mHeadlineTextView.layout(left, top, right, headLineBottom);
            top = headLineBottom + lp.bottomMargin;
        }
        if (shouldLayout(mSubheadlineTextView)) {
            LayoutParams lp = (LayoutParams) mSubheadlineTextView.getLayoutParams();
            top += mSubheadlineTopMargin;
            int subHeadLineBottom = top + mSubheadlineTextView.getMeasuredHeight();
            mSubheadlineTextView.layout(left, top, right, subHeadLineBottom);
            top = subHeadLineBottom + lp.bottomMargin;
        }
        return top;
    }

    /**
     * The side column starts one column margin past the title column, is description width wide,
     * and runs from top down to the bottom padding edge. When a detail view is shown and the
     * description is not under the headline, the description gets an empty frame, so it takes no
     * space.
     */
    private void layoutDetailOrDesc(boolean isRtl, int height, int top, int paddingBottom, int detailLeft, int detailRight) {
        // Detail image is ignored here , only detailView is in use
        int detailViewLeft;
        int detailViewRight;
        if (isRtl) {
            detailViewRight = detailLeft - mColumnMargin;
            detailViewLeft = detailViewRight - getDescriptionWidth();
        } else {
            detailViewLeft = detailRight + mColumnMargin;
            detailViewRight = detailViewLeft + getDescriptionWidth();
        }
        int detailViewBottom = height - paddingBottom;
        if (shouldLayout(mDetailView)) {
            if (!isDescriptionBelowHeadline() && mDescriptionTextView != null) {
                mDescriptionTextView.layout(0, 0, 0, 0);
            }
            mDetailView.layout(detailViewLeft, top, detailViewRight, detailViewBottom);
        } else if (shouldLayout(mDescriptionTextView)) {
            mDescriptionTextView.layout(detailViewLeft, top, detailViewRight, detailViewBottom);
        }
    }

    /**
     * Places at most the first three tags in one row at their measured sizes, mSmallMargin apart,
     * from the left in LTR or the right in RTL; returns the last tag's bottom plus its bottom
     * margin, or top with no tags. Example LTR: left 100 with widths 80 and 60 and margin 8 puts
     * tags at 100 to 180 and 188 to 248.
     */
    private int layoutTags(boolean isRtl, int left, int top, int right) {
        int tagsBottom = top;
        if (shouldLayout(mTagViews)) {
            LayoutParams lp;
            int tagWidth;
            int tagHeight;
            int tagLeft = left;
            int tagRight = right;
            int tagTop;
            int tagBottom;
            for (int i = 0; i < mTagViews.size(); i++) {
                // Children added through addView in the tag group can exceed three; any beyond the
                // third are not positioned.
                if (i >= 3) {
                    break;
                }
                View tagView = mTagViews.get(i);
                tagWidth = tagView.getMeasuredWidth();
                tagHeight = tagView.getMeasuredHeight();
                lp = (LayoutParams) tagView.getLayoutParams();
                tagTop = top;
                tagBottom = tagTop + tagHeight;
                if (isRtl) {
                    tagLeft = tagRight - tagWidth;
                    tagView.layout(tagLeft, tagTop, tagRight, tagBottom);
                    tagRight = tagLeft - mSmallMargin;
                } else {
                    tagView.layout(tagLeft, tagTop, tagLeft + tagWidth, tagBottom);
                    tagLeft += tagWidth + mSmallMargin;
                }
                tagsBottom = tagBottom + lp.bottomMargin;
            }
        }
        return tagsBottom;
    }

    /**
     * Width up to the given size, height forced to exactly the given size; used for tags with
     * mTagLineHeight.
     */
    private void measureTextWrapped(View child, int width, int height) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected int adjustStatusTop(int top, int lineBaseline, @NonNull View statusView) {
        // Image statuses keep the given top; only other status views get the superclass baseline
        // adjustment.
        if (statusView instanceof ImageView) {
            return top;
        }
        return super.adjustStatusTop(top, lineBaseline, statusView);
    }

    /**
     * Pager adapter instance of object header.
     */
    private class HeaderPagerAdapter extends PagerAdapter {

        /**
         * Counts up to the last non-empty page, with page one always present, so emptied pages
         * disappear from the pager.
         */
        @Override
        public int getCount() {
            if (mPage3.getChildCount() > 0) {
                return 3;
            } else if (mPage2.getChildCount() > 0) {
                return 2;
            }
            return 1;
        }

        /**
         * Positions map onto the fixed page views, with out-of-range positions falling back to
         * page one; the page itself serves as the key object, matching isViewFromObject.
         */
        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = null;
            switch (position) {
                case 0:
                    page = mPage1;
                    break;
                case 1:
                    page = mPage2;
                    break;
                case 2:
                    page = mPage3;
                    break;
                default:
                    page = mPage1;
                    break;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            // If currently visible page is removed, move current item to the left, unless currently visible page is first page
            int currentItem = mPager.getCurrentItem();
            int count = getCount();
            // Example: on page index 2 when page three empties, the count drops to 2 and the pager
            // steps back to index 1; if the count falls further, to 1, it jumps to index 0.
            if (currentItem == count) {
                mPager.setCurrentItem(currentItem - 1, true);
            } else if (currentItem > count) {
                mPager.setCurrentItem(0, true);
            }
            // Tabs are shown only with several pages, and each gets an accessibility description.
            if (count > 1) {
                mTabLayout.setVisibility(VISIBLE);
                mTabLayout.getTabAt(0).setContentDescription(R.string.object_header_page_1);
                mTabLayout.getTabAt(1).setContentDescription(R.string.object_header_page_2);
                if (count > 2) {
                    mTabLayout.getTabAt(2).setContentDescription(R.string.object_header_page_3);
                }
            } else {
                mTabLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header page for three pages.
     */
    @VisibleForTesting
    class HeaderPage extends ViewGroup {

        /**
         * Pages are plain ViewGroups that measure and lay out the header content views
         * ObjectHeader has re-parented into them, reading ObjectHeader's fields directly.
         */
        public HeaderPage(Context context) {
            super(context);
        }

        /**
         * A view counts only if it is not GONE and is parented to this very page, so views on
         * other pages are ignored.
         */
        protected boolean shouldLayout(@Nullable View view) {
            return view != null && view.getVisibility() != GONE && (view.getParent() == this);
        }

        protected boolean shouldLayout(@NonNull List<View> views) {
            for (View view : views) {
                if (shouldLayout(view)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Tablet portrait with no subheadline but a visible second status uses the smaller gap;
         * every other case uses mAdditionalInfoTopMargin.
         */
        private int getAdditionalInfoTopMargin() {
            if (mIsTablet && !mIsTabletLandscape && !shouldLayout(mSubheadlineTextView)
                    && mStatusViews.size() > 1 && shouldLayout(mStatusViews.get(1))) {
                return mAdditionalInfoTopMarginLess;
            }
            return mAdditionalInfoTopMargin;
        }

        /**
         * Page one repeats the header measurement: image and status widths first, then text
         * widths, then the headline block (or image or status height if taller), tag row,
         * footnote, body, gaps and description. Later pages measure only the detail view, or else
         * the description, at the keyline-indented width, rebuilding the description layout if
         * that width changed. Height is set EXACTLY to the content height.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measure
            int maxWidth, maxHeight = 0;

            int childState = 0;

            int topContainerState;
            int specWidthSize;

            int paddingVert = getPaddingTop() + getPaddingBottom();
            int paddingHoriz = getPaddingLeft() + getPaddingRight();

            specWidthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingHoriz;
            maxWidth = specWidthSize;

            // Offset of the text key line from the start of this page
            int keylineOffset = mTextKeyline - getPaddingStart() - ObjectHeader.this.getPaddingStart();
            // Example: keyline 72, header start padding 16 and page padding 0 give an offset of
            // 56, so a 1048 px spec leaves 992.
            int constrainedWidth = specWidthSize - keylineOffset;
            // Page-one branch; pages two and three go to the else branch.
            if (this != mPage2 && this != mPage3) {
                AbstractEntityCell.DetailImageMeasurement detailImageMeasurement = ObjectHeader.this.new DetailImageMeasurement(0, 0).invoke();
                int widthUsed = detailImageMeasurement.getWidthUsed();
                topContainerState = detailImageMeasurement.getChildState();

                StatusMeasurement statusDimensions = ObjectHeader.this.new StatusMeasurement(widthMeasureSpec, heightMeasureSpec,
                        widthUsed, topContainerState, 2, paddingHoriz, paddingVert, mColumnMargin).invoke();

                widthUsed = statusDimensions.getWidthUsed();
                topContainerState = statusDimensions.getChildState();

                checkTextWidthOnPhone(specWidthSize - widthUsed, constrainedWidth, shouldLayout(mDescriptionTextView));

                int maxTitleHeight = 0;
                if (shouldLayout(mHeadlineTextView)) {
                    measureTextLayout(mHeadlineTextView, getTitleWidth());
                    maxTitleHeight += mHeadlineTextView.getMeasuredHeight() + getVerticalMargins(mHeadlineTextView);
                    topContainerState = combineMeasuredStates(topContainerState, mHeadlineTextView.getMeasuredState());
                }
                if (shouldLayout(mSubheadlineTextView)) {
                    measureTextLayout(mSubheadlineTextView, getTitleWidth());
                    maxTitleHeight += mSubheadlineTextView.getMeasuredHeight() + getVerticalMargins(mSubheadlineTextView) + mSubheadlineTopMargin;
                    topContainerState = combineMeasuredStates(topContainerState, mSubheadlineTextView.getMeasuredState());
                }
                int imageHeight = shouldLayout(mDetailImageView) || shouldLayout(mImageTextView) ? mImageSize : 0;
                maxHeight = Math.max(imageHeight, maxTitleHeight);
                int statusHeight = statusDimensions.getStatusHeight();
                if (statusHeight > 0) {
                    int baseLine = shouldLayout(mHeadlineTextView) ? mHeadlineTextView.getBaseline() : 0;
                    // The status height grows by the first status's offset against the headline
                    // baseline, so page one is tall enough for the shifted status.
                    statusHeight += adjustStatusTop(0, baseLine, mStatusViews.get(0));
                }
                maxHeight = Math.max(statusHeight, maxHeight);
                // The tag row starts below the tallest of image, headline block and status.
                TagMeasurement tagMeasurement = new TagMeasurement(maxHeight, topContainerState).invoke();
                maxHeight = tagMeasurement.getHeightUsed(); //Tag layout in headlines line
                childState = tagMeasurement.getChildState();

                if (shouldLayout(mFootnoteTextView)) {
                    measureTextLayout(mFootnoteTextView, getFootnoteWidth());
                    maxHeight += mFootnoteTextView.getMeasuredHeight() + getVerticalMargins(mFootnoteTextView);
                    childState = combineMeasuredStates(childState, mFootnoteTextView.getMeasuredState());
                }
                if (shouldLayout(mBodyTextView)) {
                    measureTextLayout(mBodyTextView, getFootnoteWidth());
                    maxHeight += mBodyTextView.getMeasuredHeight() + getVerticalMargins(mBodyTextView);
                    childState = combineMeasuredStates(childState, mBodyTextView.getMeasuredState());
                }
                // Gap between the headline area and whatever follows it on this page.
                if (hasContentBelowHeadline()) {
                    maxHeight += getAdditionalInfoTopMargin();
                }
                if (hasContentBelowTags()) {
                    maxHeight += mTagBottomMargin;
                }
                if (shouldLayout(mDescriptionTextView)) {
                    measureTextLayout(mDescriptionTextView, getDescriptionWidth());
                    maxHeight += mDescriptionTextView.getMeasuredHeight() + getVerticalMargins(mDescriptionTextView);
                    childState = combineMeasuredStates(childState, mDescriptionTextView.getMeasuredState());
                }
            }else {
                // Middle and last page
                if (shouldLayout(mDetailView)) {
                    measureChildConstrained(mDetailView, widthMeasureSpec, keylineOffset, LayoutParams.MATCH_PARENT, heightMeasureSpec,
                            0, LayoutParams.WRAP_CONTENT,
                            paddingHoriz, paddingVert);
                    maxWidth = mDetailView.getMeasuredWidth() + getHorizontalMargins(mDetailView);
                    maxHeight = mDetailView.getMeasuredHeight() + getVerticalMargins(mDetailView);
                    childState = combineMeasuredStates(0, mDetailView.getMeasuredState());
                } else if (shouldLayout(mDescriptionTextView)) {
                    if (mDescriptionWidth != constrainedWidth) { //Check against laid out text width
                        mDescriptionWidth = constrainedWidth;
                        configureDescriptionLayout();
                    }
                    measureTextLayout(mDescriptionTextView, constrainedWidth);
                    maxWidth = mDescriptionTextView.getMeasuredWidth() + getHorizontalMargins(mDescriptionTextView);
                    maxHeight = mDescriptionTextView.getMeasuredHeight() + getVerticalMargins(mDescriptionTextView);
                    childState = combineMeasuredStates(0, mDescriptionTextView.getMeasuredState());
                } else {
                    childState = 0;
                    maxWidth = 0;
                }
            }
            maxHeight += paddingVert;
            maxWidth += paddingHoriz;
            // Check against our minimum width
            maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

            setMeasuredDimension(resolveSizeAndState(maxWidth, widthMeasureSpec, childState & MEASURED_STATE_MASK),
                    View.MeasureSpec.makeMeasureSpec(
                            maxHeight, View.MeasureSpec.EXACTLY));
        }

        /**
         * True only with a headline on this page and some other content after it.
         */
        private boolean hasContentBelowHeadline() {
            return shouldLayout(mHeadlineTextView) &&
                    (shouldLayout(mFootnoteTextView)
                    || shouldLayout(mBodyTextView)
                    || shouldLayout(mTagViews) || shouldLayout(mDescriptionTextView));
        }

        private boolean hasContentBelowTags() { //phone only
            // True when tags are followed by description, body or footnote on this page.
            return shouldLayout(mTagViews) && (shouldLayout(mDescriptionTextView)
                    || shouldLayout(mBodyTextView) || shouldLayout(mFootnoteTextView));
        }

        /**
         * Page one: headline block beside the image, statuses, then tags and notes at footnote
         * width below the tallest of headline block, statuses and image, and the description last,
         * stretched to the bottom padding edge. Other pages place their single view at the keyline
         * indent; only one of the two can be there, because the description goes to page two only
         * when no detail view is a child.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            //Layout
            boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int width = getWidth();
            int height = getHeight();
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int paddingTop = getPaddingTop();
            int paddingBottom = getPaddingBottom();
            int paddingWidth = width - paddingRight;

            // vertical layout
            if (this == mPage1) {
                AbstractEntityCell.DetailImageLayout detailImageLayout = ObjectHeader.this.new DetailImageLayout(isRtl, paddingTop, paddingLeft, paddingWidth).invoke();
                int nextLeft = detailImageLayout.getNextLeft();
                int nextRight = detailImageLayout.getNextRight();

                int headLineLeft = nextLeft, headLineRight = nextLeft + getTitleWidth();
                // Align text to right across headlines line and first line from body text
                int footnoteLeft = nextLeft, footnoteRight = nextLeft + getFootnoteWidth();
                if (isRtl) {
                    headLineRight = nextRight;
                    headLineLeft = nextRight - getTitleWidth();
                    footnoteLeft = nextRight - getFootnoteWidth();
                    footnoteRight = nextRight;
                }
                int maxTitleHeight = ObjectHeader.this.layoutHeadlines(headLineLeft, paddingTop, headLineRight);
                int baseline = shouldLayout(mHeadlineTextView) ? mHeadlineTextView.getBaseline() : 0;
                int heightFromStatus = layoutStatus(isRtl, height, false, paddingLeft, paddingWidth, paddingTop, 2, baseline);
                int maxDescendantHeight = Math.max(heightFromStatus, maxTitleHeight);
                int imageHeight = shouldLayout(mDetailImageView) || shouldLayout(mImageTextView) ? mImageSize : 0;
                maxDescendantHeight = Math.max(maxDescendantHeight, imageHeight);

                // The gap is added only when the headline has content after it, matching what
                // onMeasure added.
                int tagTop = hasContentBelowHeadline() ? maxDescendantHeight + getAdditionalInfoTopMargin() : maxDescendantHeight;

                int notesTop = ObjectHeader.this.layoutTags(isRtl, footnoteLeft, tagTop, footnoteRight);
                if (hasContentBelowTags()) {
                    notesTop += mTagBottomMargin;
                }
                notesTop = ObjectHeader.this.layoutNotes(footnoteLeft, notesTop, footnoteRight);
                if (shouldLayout(mDescriptionTextView)) {
                    int left1;
                    int right1;
                    if (isRtl) {
                        right1 = footnoteRight;
                        left1 = right1 - mDescriptionTextView.getMeasuredWidth();
                    } else {
                        left1 = footnoteLeft;
                        right1 = left1 + mDescriptionTextView.getMeasuredWidth();
                    }
                    int descriptionBottom = height - paddingBottom;
                    mDescriptionTextView.layout(left1, notesTop, right1, descriptionBottom);
                }
            } else {
                // Same indent as in measurement; in RTL it trims the right edge instead of the
                // left.
                int keylineOffset = mTextKeyline - ObjectHeader.this.getPaddingStart() - getPaddingStart();
                int left1 = paddingLeft;
                int right1 = paddingWidth;

                if (isRtl) {
                    right1 = width - keylineOffset;
                } else {
                    left1 = keylineOffset;
                }
                //Now render the page
                if (shouldLayout(mDescriptionTextView)) {
                    int top1 = paddingTop;
                    int bottom1 = paddingTop + mDescriptionTextView.getMeasuredHeight();
                    mDescriptionTextView.layout(left1, top1, right1, bottom1);
                } else if (shouldLayout(mDetailView)) {
                    int top1 = paddingTop;
                    int bottom1 = paddingTop + mDetailView.getMeasuredHeight();
                    mDetailView.layout(left1, top1, right1, bottom1);
                }
            }
        }
    }

    /**
     * Measures up to three tags as one row and adds the row height to a running height while
     * combining child states; construct it with the height used so far, call invoke, then read the
     * results.
     */
    private class TagMeasurement {
        private int mHeightUsed;
        private int mChildState;

        public TagMeasurement(int heightUsed, int childState) {
            this.mHeightUsed = heightUsed;
            mChildState = childState;
        }

        public int getHeightUsed() {
            return mHeightUsed;
        }

        public int getChildState() {
            return mChildState;
        }

        @NonNull
        public TagMeasurement invoke() {
            // Tags share the footnote width, and each measured tag consumes its width plus margins
            // plus mSmallMargin. Example: a width of 300 and a 120 px tag with no margins and
            // small margin 8 leave 172 for the next tag.
            int measuredTagWidth = getFootnoteWidth();
            int tagHeight;
            int maxTagHeight = 0;
            int tagWidth ;
            for (int i = 0; i < mTagViews.size(); i++) {
                if (i >= 3) {
                    break;
                }
                View tagView = mTagViews.get(i);
                if (shouldLayout(tagView)) {
                    measureTextWrapped(tagView, measuredTagWidth, mTagLineHeight);
                    tagWidth = tagView.getMeasuredWidth() + getHorizontalMargins(tagView) + mSmallMargin;
                    tagHeight = tagView.getMeasuredHeight() + getVerticalMargins(tagView);
                    maxTagHeight = Math.max(tagHeight, maxTagHeight);
                    // Subtraction stops once the remaining width is no longer positive, so later
                    // tags are measured with that last value.
                    if (measuredTagWidth > 0) {
                        measuredTagWidth -= tagWidth;
                    }
                    mChildState = View.combineMeasuredStates(mChildState, tagView.getMeasuredState());
                }
            }
            // The row height is the tallest tag's height; nothing is added when no tag is shown.
            if (maxTagHeight > 0) {
                mHeightUsed += maxTagHeight;
            }
            return this;
        }
    }

    @VisibleForTesting
    @NonNull
    public TextPaint getBodyPaint() {
        return mBodyPaint;
    }

    /**
     * The maximum number of lines for the description.
     */
    @Override
    protected int getMaxLines() {
        // Returns 4 whatever value setLines was given.
        return 4;
    }

    /**
     * Indicate whether cell items are reused for performance reasons. Always returns {@code false}.
     *
     * @return Always {@code false}.
     */
    @Override
    protected boolean isReusingGroupItems() {
        return false;
    }

    @VisibleForTesting
    @Nullable
    protected View getTagView(int tagIndex) {
        View tagView = null;
        // Returns null for negative or out-of-range indices instead of throwing.
        if (!mTagViews.isEmpty() && mTagViews.size() > tagIndex && tagIndex >= 0) {
            tagView = mTagViews.get(tagIndex);
        }
        return tagView;
    }

    @VisibleForTesting
    @NonNull
    protected List<View> getTagViews() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(mTagViews);
    }

    @VisibleForTesting
    @NonNull
    protected View getBodyView() {
        return mBodyTextView;
    }

    @VisibleForTesting
    @Nullable
    protected ViewPager getViewPager() {
        return mPager;
    }

    @VisibleForTesting
    protected HeaderPage getHeaderPage1() {
        return mPage1;
    }

    @VisibleForTesting
    protected HeaderPage getHeaderPage2() {
        return mPage2;
    }

    @VisibleForTesting
    protected HeaderPage getHeaderPage3() {
        return mPage3;
    }

    /**
     * Layout parameters for the children of an {@code ObjectHeader}, adding the tag and detail view groups.
     *
     */
    public static class LayoutParams extends ObjectCell.LayoutParams {

        /**
         * Specifies tag view group.
         */
        public static final int LAYOUT_GROUP_TAG = 11;

        /**
         * Specifies detail view group.
         */
        public static final int LAYOUT_GROUP_DETAIL = 12;

        /**
         * Constructs a new instance using the provided width and height.
         *
         * @param width The width (see {@code android:layout_width})
         * @param height The height (see {@code android:layout_height})
         */
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Constructs a new instance from the given layout parameters.
         *
         * @param params The layout parameters
         */
        public LayoutParams(@NonNull ViewGroup.LayoutParams params) {
            super(params);
        }

        /**
         * Constructs a new instance from the given layout parameters.
         *
         * @param params The layout parameters
         */
        public LayoutParams(@NonNull ViewGroup.MarginLayoutParams params) {
            super(params);
        }

        public LayoutParams(@NonNull AbstractEntityCell.GroupLayoutParams params){
            super(params);
        }

        /**
         * Reads layout_header_group from XML, falling back to group 1 when the attribute is
         * absent.
         */
        @SuppressWarnings("WeakerAccess")
        public LayoutParams(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.ObjectHeader_Layout);
            setLayoutGroup(values.getInt(R.styleable.ObjectHeader_Layout_layout_header_group, 1));
            values.recycle();
        }

        /**
         * Same default value, 1, that the XML constructor falls back to.
         */
        @Override
        protected int getDefaultGroup() {
            return 1;
        }

        @Retention(RetentionPolicy.SOURCE)
        public @interface LayoutGroup {
        }
    }
}
