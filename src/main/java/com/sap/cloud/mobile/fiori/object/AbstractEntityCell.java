package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.StaticLayoutTextView;
import com.sap.cloud.mobile.fiori.common.Utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Base class for cells showing headline, subheadline, description and a detail image.
 */
public abstract class AbstractEntityCell extends ViewGroup implements KeylineProvider {

    /**
     * Rectangular image shape, default value.
     * @see #setImageOutlineShape(int)
     */
    public static final int IMAGE_SHAPE_RECTANGLE = 0;

    /**
     * Oval image shape.
     * @see #setImageOutlineShape(int)
     */
    public static final int IMAGE_SHAPE_OVAL = 1;

    /**
     * Rounded rectangular image shape.
     *
     * @see #setImageOutlineShape(int)
     */
    public static final int IMAGE_SHAPE_ROUND_RECT = 2;

    /**
     * These match the values of the android:typeface attribute.
     */
    private static final int SANS = 1;
    private static final int SERIF = 2;
    private static final int MONOSPACE = 3;
    /**
     * The ellipsis character.
     */
    @NonNull
    public static final char[] ELLIPSIS_NORMAL = { '\u2026' };
    /**
     * The ellipsis character, represented as a String.
     */
    @NonNull
    public static final String ELLIPSIS_STRING = new String(ELLIPSIS_NORMAL);
    /**
     * Used as LayoutParams for direct children of AbstractEntityCell.
     */
    public static class GroupLayoutParams extends MarginLayoutParams {

        /**
         * Types of layout groups.
         */
        @IntDef({LAYOUT_GROUP_INTERNAL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface LayoutGroup {}


        /**
         * This is a child view that locates between main view and system view.
         */
        public static final int LAYOUT_GROUP_INTERNAL = 0;

        private @LayoutGroup int mLayoutGroup;

        /**
         * Constructor.
         *
         * @param c Context.
         * @param attrs Attributes defined in XML file.
         */
        public GroupLayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
            mLayoutGroup = getDefaultGroup();
        }

        /**
         * Constructor.
         *
         * @param source A LayoutParams to be copied.
         */
        public GroupLayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
            setLayoutGroup(getDefaultGroup());
        }

        /**
         * Constructor.
         *
         * @param width Width in pixels.
         * @param height Height in pixels.
         */
        public GroupLayoutParams(int width, int height) {
            super(width, height);
            setLayoutGroup(getDefaultGroup());
        }

        /**
         * Constructor.
         *
         * @param source A LayoutParams to be copied.
         */
        public GroupLayoutParams(@NonNull ViewGroup.MarginLayoutParams source) {
            super(source);
            setLayoutGroup(getDefaultGroup());
        }

        /**
         * Constructor.
         *
         * @param source A LayoutParams to be copied.
         */
        public GroupLayoutParams(@NonNull GroupLayoutParams source) {
            // This is the only constructor that keeps the source's group. The others assign
            // getDefaultGroup().
            super(source);
            mLayoutGroup = source.mLayoutGroup;
        }

        /**
         * Get layout group.
         *
         * @return The layout group.
         */
        public @LayoutGroup int getLayoutGroup() {
            return mLayoutGroup;
        }

        /**
         * Set layout group.
         *
         * @param layoutGroup The layout group.
         */
        public void setLayoutGroup(@LayoutGroup int layoutGroup) {
            mLayoutGroup = layoutGroup;
        }

        /**
         * Subclasses can override the group that new params receive.
         */
        @LayoutGroup
        protected int getDefaultGroup() {
            return LAYOUT_GROUP_INTERNAL;
        }

    }

    /**
     * The local stored logger for this class.
     */
    private static final Logger logger =  LoggerFactory.getLogger(AbstractEntityCell.class);

    private static ScheduledThreadPoolExecutor sExecutor;
    @NonNull
    protected static ViewOutlineProvider sOvalOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    };

    @NonNull
    protected static ViewOutlineProvider sRoundRectOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // The radius is read from resources on every outline query.
            int radius = (int) view.getResources().getDimension(R.dimen.object_cell_image_radius);
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
        }
    };

    private static Constructor<StaticLayout> sStaticLayoutConstructor;

    private static boolean sStaticLayoutConstructorTried;


    /**
     * Temporary layout to display when actual layout is being created asynchronously.
     */
    @Nullable
    private static StaticLayout sDescriptionLoadingLayout;

    /**
     * Text for loading indicator of description when doing asynchronous layout.
     */
    @Nullable
    protected static CharSequence sLoading;

    protected boolean mIsTablet = false;
    protected int mMinTouchSize;

    /**
     * The width of detail image with margin at end.
     */
    protected int mImageWidthWithMargin;

    protected int mHeadlineTextAppearance;
    protected int mSubheadlineTextAppearance;
    protected int mDescriptionTextAppearance;

    protected float mDescriptionWidthPercent;

    /**
     * Whether to keep the space of the detail image in layout, even when no detail image is shown.
     */
    protected boolean mPreserveDetailImageSpacing;

    /**
     * Whether to display blank description layout if description is empty. In normal mode, cell will not display empty
     * description at all. It will save space in layout.
     * But sometimes we need to maintain the space for later asynchronously loading description. In this case, we need
     * to always display (empty) description even it is empty.
     */
    private boolean mPreserveDescriptionSpacing;

    /**
     * Whether the description layout is created asynchronously on tablets.
     */
    protected boolean mAsyncRendering;

    protected int mHeadlineLines = 1;
    protected int mTitleWidth;
    protected int mDescriptionWidth;

    protected int mHeight;

    /*
     * mLines is used to indicate total lines of headline and subheadline altogether.
     */
    private int mLines = 3;

    protected int mTinyMargin;
    protected int mSmallerMargin;
    protected int mSmallMargin;
    protected int mMediumMargin;
    protected int mLargeMargin;

    protected int mIconSize;

    protected int mSmallIconSize;

    protected int mImageSize;
    protected int mImageOutlineShape;

    protected int mHeadlinePaddingBottom;

    protected int mSubHeadlinePaddingBottom;

    private TextPaint mHeadlinePaint;  // used to calculate headline layout
    private TextPaint mSubheadlinePaint; // used to calculate subheadline layout
    private TextPaint mDescriptionPaint;

    protected float mHeadlineHeight;
    protected float mSubHeadlineHeight;
    protected float mFootnoteHeight;
    protected float mDescriptionHeight;

    @Nullable
    private CharSequence mHeadline;

    private CharSequence mSubheadline;

    @Nullable
    private CharSequence mDescription;

    @Nullable
    protected StaticLayoutTextView mHeadlineTextView;

    @Nullable
    protected StaticLayoutTextView mSubheadlineTextView;

    @Nullable
    protected StaticLayoutTextView mDescriptionTextView;


    @Nullable
    protected ImageView mDetailImageView;

    @Nullable
    protected TextView mImageTextView;

    @Nullable
    protected CharSequence mDetailImageDescription;

    @Nullable
    protected CharSequence mDetailImageCharacter;

    @Nullable
    protected StaticLayout mHeadlineLayout;

    @Nullable
    protected StaticLayout mSubheadlineLayout;

    @Nullable
    protected StaticLayout mDescriptionLayout;

    /** Pending background task that creates the description layout. */
    private Future<?> mDescLayoutFuture;

    private int mCachedHeadlineLines;
    private int mCachedLines;

    private int mCachedHeadlineTextAppearance;
    private int mCachedSubheadlineTextAppearance;
    private int mCachedDescriptionTextAppearance;

    private float mCachedDescriptionWidthPercent;

    private boolean mCachedPreserveDescriptionSpacing;

    private boolean mCachedAsyncRendering;

    @Nullable
    private CharSequence mCachedHeadline;

    @Nullable
    private CharSequence mCachedSubheadline;

    @Nullable
    private CharSequence mCachedDescription;

    @Nullable
    private Drawable mCachedDetailImage;

    private boolean mCachedPreserveDetailImageSpacing;

    @Nullable
    private CharSequence mCachedDetailImageDescription;

    @Nullable
    private CharSequence mCachedDetailImageCharacter;

    private int mCachedDetailImageShape;

    // cached text paint for later reuse
    @NonNull
    private HashMap<Integer, TextPaint> sTextPaints = new HashMap<>();


    /**
     * Constructor for xml parsing only. Internal use only.
     *
     * @param context The active Context.
     * @param attrs The XML attributes Object.
     * @param defStyleAttr The default style ID.
     * @param defStyleRes The default style resource ID.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public AbstractEntityCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
        int defStyleRes) {
        // Attributes must be read before init, which applies them.
        super(context, attrs, defStyleAttr, defStyleRes);

        initializeStyledAttributes(attrs, defStyleAttr, defStyleRes);

        init();
    }


    private void initializeStyledAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AbstractEntityCell, defStyleAttr,
            defStyleRes);

        // Values are kept in the mCached fields so resetCell can reapply the XML configuration.
        // Defaults are 1 headline line, 3 total lines, a description width of 0.5 and preserved
        // detail image spacing.
        mCachedHeadlineLines = a.getInt(R.styleable.AbstractEntityCell_headlineLines, 1);
        mCachedLines = a.getInt(R.styleable.AbstractEntityCell_lines, 3);
        mCachedHeadlineTextAppearance = a.getResourceId(R.styleable.AbstractEntityCell_headlineTextAppearance, 0);
        mCachedSubheadlineTextAppearance = a.getResourceId(R.styleable.AbstractEntityCell_subheadlineTextAppearance, 0);
        mCachedDescriptionTextAppearance = a.getResourceId(R.styleable.AbstractEntityCell_descriptionTextAppearance, 0);

        mCachedDescriptionWidthPercent = a.getFloat(R.styleable.AbstractEntityCell_descriptionWidthPercent, 0.5f);

        mCachedPreserveDescriptionSpacing = a.getBoolean(R.styleable.AbstractEntityCell_preserveDescriptionSpacing,
            false);

        mCachedAsyncRendering = a.getBoolean(R.styleable.AbstractEntityCell_asyncRendering, false);

        mCachedHeadline = a.getString(R.styleable.AbstractEntityCell_headline);
        mCachedSubheadline = a.getString(R.styleable.AbstractEntityCell_subheadline);
        mCachedDescription = a.getString(R.styleable.AbstractEntityCell_description);

        mCachedDetailImage = a.getDrawable(R.styleable.AbstractEntityCell_detailImage);
        mCachedPreserveDetailImageSpacing = a.getBoolean(R.styleable.AbstractEntityCell_preserveDetailImageSpacing,
            true);

        mCachedDetailImageDescription = a.getString(R.styleable.AbstractEntityCell_detailImageDescription);
        mCachedDetailImageCharacter = a.getString(R.styleable.AbstractEntityCell_detailImageCharacter);
        mCachedDetailImageShape = a.getInt(R.styleable.AbstractEntityCell_detailImageShape, IMAGE_SHAPE_RECTANGLE);

        a.recycle();
    }

    /**
     * Reset cell state of the instance to default.
     */
    public void resetCell() {
        // Child views are dropped so init can recreate them, and cached paints are cleared so text
        // appearances are read again. init then reapplies the XML values kept in the mCached
        // fields.
        if (mHeadlineTextView != null) {
            removeView(mHeadlineTextView);
            mHeadlineTextView = null;
            mHeadline = null;
        }

        if (mDescriptionTextView != null) {
            removeView(mDescriptionTextView);
            mDescriptionTextView = null;
            mDescription = null;
        }

        if (mDetailImageView != null) {
            removeView(mDetailImageView);
            mDetailImageView = null;
        }

        if (mImageTextView != null) {
            removeView(mImageTextView);
            mImageTextView = null;
        }

        if (mSubheadlineTextView != null) {
            removeView(mSubheadlineTextView);
            mSubheadlineTextView = null;
            mSubheadline = null;
        }

        sTextPaints.clear();

        init();
    }

    private void init() {
        mIsTablet = Utility.isTablet(getContext());
        mImageSize = (int) getResources().getDimension(R.dimen.object_cell_image_size);
        mTinyMargin = (int) getResources().getDimension(R.dimen.object_cell_tiny_margin);
        mSmallMargin = (int) getResources().getDimension(R.dimen.object_cell_small_margin);
        mSmallerMargin = (int) getResources().getDimension(R.dimen.object_cell_smaller_margin);
        mMediumMargin = (int) getResources().getDimension(R.dimen.object_cell_medium_margin);
        mLargeMargin = (int) getResources().getDimension(R.dimen.object_cell_large_margin);
        mIconSize = (int) getResources().getDimension(R.dimen.object_cell_icon_size);
        mSmallIconSize = (int) getResources().getDimension(R.dimen.object_cell_small_icon_size);
        mHeadlinePaddingBottom = (int) getResources().getDimension(R.dimen.object_cell_headline_padding_bottom);
        mSubHeadlinePaddingBottom = (int) getResources().getDimension(R.dimen.object_cell_subheadline_padding_bottom);
        mHeadlineHeight = getResources().getDimension(R.dimen.object_cell_headline_height);

        mSubHeadlineHeight = getResources().getDimension(R.dimen.object_cell_subheadline_height);

        mFootnoteHeight = getResources().getDimension(R.dimen.object_cell_footnote_height);

        mDescriptionHeight = getResources().getDimension(R.dimen.object_cell_description_height);

        mMinTouchSize = (int) getResources().getDimension(R.dimen.min_touch_size);

        mImageWidthWithMargin = mImageSize + mMediumMargin;

        // The loading text is resolved once from the first cell's resources and then shared by all
        // cells.
        if (sLoading == null) {
            sLoading = getContext().getResources().getString(R.string.loading);
        }

        // Headline lines are applied before total lines. Headline lines are therefore clamped
        // against the mLines in effect before this call, which is 3 on first construction.
        // setLines then rejects a total below the headline lines.
        mHeadlineLines = mCachedHeadlineLines;
        setHeadlineLines(mHeadlineLines);

        mLines = mCachedLines;
        setLines(mLines);

        // Paints must exist before any text is set, since the configure methods lay out text with
        // them.
        mHeadlineTextAppearance = mCachedHeadlineTextAppearance;
        setHeadlineTextAppearance(mHeadlineTextAppearance);

        mSubheadlineTextAppearance = mCachedSubheadlineTextAppearance;
        setSubheadlineTextAppearance(mSubheadlineTextAppearance);

        mDescriptionTextAppearance = mCachedDescriptionTextAppearance;
        setDescriptionTextAppearance(mDescriptionTextAppearance);

        mDescriptionWidthPercent = mCachedDescriptionWidthPercent;

        mPreserveDescriptionSpacing = mCachedPreserveDescriptionSpacing;

        // Async mode is set before the description, so the first description layout already takes
        // the async path.
        mAsyncRendering = mCachedAsyncRendering;
        setAsyncRendering(mAsyncRendering);

        if (!TextUtils.isEmpty(mCachedHeadline)) {
            setHeadline(mCachedHeadline);
        }

        // A subheadline is applied only when the headline takes fewer than 3 lines.
        if (mHeadlineLines < 3 && !TextUtils.isEmpty(mCachedSubheadline)) {
            setSubheadline(mCachedSubheadline);
        }

        if (!TextUtils.isEmpty(mCachedDescription)) {
            setDescription(mCachedDescription);
        }

        setPreserveDetailImageSpacing(mCachedPreserveDetailImageSpacing);
        if (mCachedDetailImage != null) {
            setDetailImage(mCachedDetailImage);
        }

        mDetailImageDescription = mCachedDetailImageDescription;
        if (!TextUtils.isEmpty(mDetailImageDescription)) {
            setDetailImageDescription(mDetailImageDescription);
        }

        mDetailImageCharacter = mCachedDetailImageCharacter;
        if (!TextUtils.isEmpty(mDetailImageCharacter)) {
            setDetailImageCharacter(mDetailImageCharacter);
        }

        // setImageOutlineShape returns early when the shape is unchanged. Views created earlier in
        // init already got the current shape from ensureDetailImageView or
        // setDetailImageCharacter.
        setImageOutlineShape(mCachedDetailImageShape);
    }

    /**
     * Gets the applying image outline shape.
     *
     * @return The image shape, could be IMAGE_SHAPE_RECTANGLE, IMAGE_SHAPE_OVAL or IMAGE_SHAPE_ROUND_RECT.
     * @see ImageShape
     */
    public int getImageOutlineShape() {
        return mImageOutlineShape;
    }

    /**
     * Sets the detail image outline shape.
     *
     * @param shape Detail image outline shape. Could be IMAGE_SHAPE_RECTANGLE (default value), IMAGE_SHAPE_OVAL,
     *              or IMAGE_SHAPE_ROUND_RECT.
     * @see ImageShape
     */
    public void setImageOutlineShape(int shape) {
        if (mImageOutlineShape == shape) {
            return;
        }

        mImageOutlineShape = shape;
        updateImageOutlineShape();
        invalidate();
    }


    @NonNull
    private static ScheduledThreadPoolExecutor getThreadPoolExecutor() {
        // One pool of 20 core threads is created lazily and shared by every cell.
        if (sExecutor == null) {
            sExecutor = new ScheduledThreadPoolExecutor(20, new BackgroundThreadFactory());
        }
        return sExecutor;
    }

    public static class BackgroundThreadFactory implements ThreadFactory {
        @NonNull
        @Override
        public Thread newThread(@NonNull Runnable r) {
            // Background layout threads run at minimum priority so they compete less with the main
            // thread.
            Thread th = new Thread(r);
            th.setPriority(Thread.MIN_PRIORITY);
            return th;
        }
    }


    /**
     * Builds the standard child spec first. widthUsed or heightUsed, the child's margins and the
     * given padding are taken from the parent size. Each dimension is then capped with
     * adjustMeasureSpec. A negative constraint leaves that dimension as the standard child spec.
     */
    protected static void measureChildConstrained(@NonNull View child,
                                                  int parentWidthMeasureSpec, int widthPadding, int widthConstraint,
                                                  int parentHeightMeasureSpec, int heightPadding, int heightConstraint,
                                                  int widthUsed, int heightUsed) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                widthUsed + lp.leftMargin + lp.rightMargin + widthPadding, lp.width);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                heightUsed + lp.topMargin + lp.bottomMargin + heightPadding, lp.height);

        child.measure(
                adjustMeasureSpec(childWidthMeasureSpec, widthConstraint),
                adjustMeasureSpec(childHeightMeasureSpec, heightConstraint));
    }

    /**
     * Narrows a child measure spec to an upper bound. An EXACTLY spec, or any spec when the bound
     * is negative, passes through unchanged. In that pass-through case, a size of 0 in a mode
     * other than UNSPECIFIED becomes UNSPECIFIED 0, so the child can report its natural size. An
     * UNSPECIFIED spec becomes EXACTLY the bound. An AT_MOST spec becomes EXACTLY the smaller of
     * the two; for example, AT_MOST 300 with a bound of 200 gives EXACTLY 200.
     */
    protected static int adjustMeasureSpec(int measureSpec, int sizeAppropriate) {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        if (specMode == View.MeasureSpec.EXACTLY || sizeAppropriate < 0) {
            return specSize == 0 && specMode != View.MeasureSpec.UNSPECIFIED
                    ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    : measureSpec;
        }

        if (specMode == View.MeasureSpec.UNSPECIFIED) {
            return View.MeasureSpec.makeMeasureSpec(sizeAppropriate, View.MeasureSpec.EXACTLY);
        }

        // size is constrained...
        return View.MeasureSpec.makeMeasureSpec(Math.min(View.MeasureSpec.getSize(measureSpec), sizeAppropriate),
                View.MeasureSpec.EXACTLY);
    }

    public void setHeadlineTextAppearance(@StyleRes int textAppearance) {
        mHeadlineTextAppearance = textAppearance;
        mHeadlinePaint = createTextPaint(mHeadlineTextAppearance);
    }

    public void setSubheadlineTextAppearance(@StyleRes int textAppearance) {
        mSubheadlineTextAppearance = textAppearance;
        mSubheadlinePaint = createTextPaint(mSubheadlineTextAppearance);
    }

    public void setDescriptionTextAppearance(@StyleRes int textAppearance) {
        mDescriptionTextAppearance = textAppearance;
        mDescriptionPaint = createTextPaint(mDescriptionTextAppearance);
    }

    @Override
    @NonNull
    protected GroupLayoutParams generateLayoutParams(@NonNull LayoutParams p) {
        // Existing params are converted, not reused, because checkLayoutParams accepts only
        // GroupLayoutParams. Margins are kept when the source has them. The group is reset to the
        // default unless the source is already a GroupLayoutParams.
        return (p instanceof GroupLayoutParams) ? new GroupLayoutParams((GroupLayoutParams) p)
                : (p instanceof MarginLayoutParams) ? new GroupLayoutParams((MarginLayoutParams) p)
                : new GroupLayoutParams(p);
    }

    @Override
    @NonNull
    public GroupLayoutParams generateLayoutParams(@Nullable AttributeSet attrs) {
        return new GroupLayoutParams(getContext(), attrs);
    }

    @Override
    @NonNull
    protected GroupLayoutParams generateDefaultLayoutParams() {
        return new GroupLayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected boolean checkLayoutParams(@Nullable ViewGroup.LayoutParams p) {
        // Rejecting other types makes addView convert them through generateLayoutParams.
        return super.checkLayoutParams(p) && (p instanceof GroupLayoutParams);
    }

    protected boolean isChild(@Nullable View child) {
        // True only for a view whose direct parent is this cell.
        return child != null && child.getParent() == this;
    }

    protected void addSystemView(@NonNull View child) {
        addViewToGroup(child, GroupLayoutParams.LAYOUT_GROUP_INTERNAL);
    }

    /**
     * Existing GroupLayoutParams are reused and their group is overwritten. Anything else is
     * replaced by a converted or default instance.
     */
    protected void addViewToGroup(@NonNull View child, @GroupLayoutParams.LayoutGroup int group) {

        GroupLayoutParams layoutParams;

        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            layoutParams = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(lp)) {
            layoutParams = generateLayoutParams(lp);
        } else {
            layoutParams = (GroupLayoutParams) lp;

        }

        layoutParams.setLayoutGroup(group);
        addView(child, layoutParams);
    }

    /**
     * Sets the headline lines of the cell.
     *
     * @param lines Headline lines. Headline text will wrap if headline lines is larger than 1. Headline lines must equal to
     *              or less than lines. Default value is 1.
     */
    public void setHeadlineLines(int lines) {
        // Clamps the value to at least 1. When a fixed total line count is set, it is also clamped
        // to at most that count. With mLines 0 only the lower bound applies.
        int oldHeadlineLines = mHeadlineLines;
        if (lines < 1) {
            logger.warn("headlineLines: " + lines + " cannot be less than 1.");
            mHeadlineLines = 1;
        } else if (lines > mLines && mLines > 0) {
            logger.warn("headlineLines: " + lines + " cannot be greater than " + mLines + ".");
            mHeadlineLines = mLines;
        } else
            mHeadlineLines = lines;

        // Before init creates the headline view there is nothing to relayout. After that, the
        // layout is rebuilt only when the clamped value changed.
        if (mHeadlineTextView != null) {
            // TextView is not present during initialization

            if (oldHeadlineLines != mHeadlineLines) {
                configureHeadlineLayout();
                mHeadlineTextView.requestLayout();
                requestLayout();
            }
        }
    }

    /**
     * Sets the total lines of the cell. Cell layout is affected by this value. Cell layout (measure) will change when this
     * value is changed.
     *
     * @param lines Total lines. Must equal to or less than 3 and equal to or greater than headline lines. Default value is
     *              3.
     */
    public void setLines(int lines) {
        int oldLines = mLines;

        // An out-of-range value, including one below the current headline lines, sets mLines to 0.
        // Zero is also accepted directly. In both cases the line count then follows the content
        // through retrieveLines().
        if (lines < 0 || lines > getMaxLines() || (lines > 0 && lines < mHeadlineLines)) {
            logger.warn("lines: " + lines + " is invalid. It must be <= " + getMaxLines() + " and >= headline lines.");
            mLines = 0;
        } else {
            mLines = lines;
        }

        // mHeight is recomputed on every call, even when the line count is unchanged. It also
        // depends on whether the detail image is shown or its space is preserved.
        int cellLines = (mLines == 0) ? getLayoutLines() : mLines;
        mHeight = calculateDynamicHeight(cellLines);

        if (oldLines != mLines) {
            requestLayout();
        }

    }

    /**
     * Calculates the layout height of the cell.
     */
    protected int calculateDynamicHeight(int cellLines) {
        // Show detail image view or a text view with rounded rectangle shape in letter mode
        if (shouldLayout(mDetailImageView) || mPreserveDetailImageSpacing) {
            // Two or more lines use one formula in both branches: the two-line height plus one
            // body line per extra line. Three lines, for example, give height_2 +
            // body2_line_height. Only the one-line height differs between image and text-only
            // cells.
            if (cellLines <= 1) {
                return (int) getResources().getDimension(R.dimen.object_cell_height_1);
            } else if (cellLines > 2) {
                return (int) (getResources().getDimension(R.dimen.object_cell_height_2)
                        + getResources().getDimension(R.dimen.body2_line_height) * (cellLines - 2));
            } else {
                // lines == 2
                return (int) getResources().getDimension(R.dimen.object_cell_height_2);
            }
        } else {
          // Only show text
          if (cellLines <= 1) {
            return (int) getResources().getDimension(R.dimen.object_cell_height_1_text_only);
          } else if (cellLines > 2) {
            return (int) (getResources().getDimension(R.dimen.object_cell_height_2)
                    + getResources().getDimension(R.dimen.body2_line_height) * (cellLines - 2));
          } else {
            // lines == 2
            return (int) getResources().getDimension(R.dimen.object_cell_height_2);
          }
        }
    }

    /**
     * Gets the headline lines of the cell.
     *
     * @return Headline lines. Default value is 1.
     */
    public int getHeadlineLines() {
        return mHeadlineLines;
    }

    /**
     * Gets the total lines of the cell.
     *
     * @return Total lines. Default value is 3.
     */
    public int getLines() {
        return mLines;
    }

    protected int getLayoutLines() {
        return (mLines != 0) ? mLines : retrieveLines();
    }

    /**
     * The dynamic line count is the headline lines plus one when a subheadline is present. The
     * description does not add a line.
     */
    protected int retrieveLines() {
        int computedLines = mHeadlineLines;

        if (!TextUtils.isEmpty(mSubheadline)) {
            computedLines += 1;
        }

        return computedLines;
    }

    /**
     * Gets the headline text.
     *
     * @return Headline text. Null indicates no headline.
     */
    @Nullable
    public CharSequence getHeadline() {
        return mHeadline;
    }

    /**
     * Sets headline text.
     *
     * @param res ResId of headline String. ObjectCell displays headline text if text is not empty, otherwise,
     *            it will be hidden.
     */
    public void setHeadline(@StringRes int res) {
        setHeadline(getContext().getText(res));
    }

    /**
     * Sets headline text.
     *
     * @param text Headline text. ObjectCell displays headline text if text is not empty, otherwise,
     *            it will be hidden.
     */
    public void setHeadline(@Nullable final CharSequence text) {
        if (TextUtils.equals(mHeadline, text)) {
            return;
        }

        mHeadline = text;

        // configureHeadlineLayout always leaves mHeadlineTextView non-null, so the calls below
        // need no null check. Empty text detaches the view.
        configureHeadlineLayout();
        mHeadlineTextView.requestLayout();
        mHeadlineTextView.invalidate();
    }


    protected void configureHeadlineLayout() {
        mHeadlineLayout = obtainStaticLayout(mHeadline, mHeadlinePaint, getTitleWidth(), mHeadlineLines, mHeadlineHeight);
        mHeadlineTextView = setTextView(mHeadlineTextView, mHeadlineLayout);
        mHeadlineTextView.setPadding(0, 0, 0, mHeadlinePaddingBottom);
        mHeadlineTextView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Gets keyline start of headline text.
     *
     * @return keyline start of headline text.
     */
    @Override
    public int getKeylineStart() {
        // The keyline start is the right edge of the headline in RTL and its left edge otherwise
        if (shouldLayout(mHeadlineTextView)) {
            return (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) ?
                    mHeadlineTextView.getRight() : mHeadlineTextView.getLeft();
        } else {
            // Without a laid-out headline, the start padding serves as the keyline.
            return getPaddingStart();
        }
    }

    /**
     * Gets subheadline text.
     *
     * @return Subheadline text. Null indicates no subheadline.
     */
    @Nullable
    public CharSequence getSubheadline() {
        return mSubheadline;
    }

    /**
     * Sets subheadline text.
     *
     * @param res ResId of subheadline String. By default, single line is shown when this text wouldn't fit;
     *            subheadline is hidden when text is not set.
     */
    public void setSubheadline(@StringRes int res) {
        setSubheadline(getContext().getText(res));
    }

    /**
     * Sets subheadline text.
     *
     * @param text Subheadline text. By default, single line is shown when this text wouldn't fit;
     *             subheadline is hidden when text is not set.
     */
    public void setSubheadline(@Nullable final CharSequence text) {
        if (TextUtils.equals(mSubheadline, text)) {
            return;
        }

        mSubheadline = text;

        configureSubheadlineLayout();
        mSubheadlineTextView.invalidate();
    }

    protected void configureSubheadlineLayout() {
        // The subheadline is always limited to one line.
        mSubheadlineLayout = obtainStaticLayout(mSubheadline, mSubheadlinePaint, getTitleWidth(), 1, mSubHeadlineHeight);
        mSubheadlineTextView = setTextView(mSubheadlineTextView, mSubheadlineLayout);
        mSubheadlineTextView.setPadding(0, 0, 0, mSubHeadlinePaddingBottom);
        mSubheadlineTextView.setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * Gets status for whether or not to always display description field on layout.
     *
     * @return The state used to indicate whether or not to always display description field on layout.
     */
    public boolean getPreserveDescriptionSpacing() {
        return mPreserveDescriptionSpacing;
    }

    /**
     * Sets whether or not to always display description field on layout. Even show blank space when no description
     * is set.
     *
     * @param preserveDescriptionSpacing Whether or not to always display description field on layout.
     */
    public void setPreserveDescriptionSpacing(boolean preserveDescriptionSpacing) {
        mPreserveDescriptionSpacing = preserveDescriptionSpacing;
        requestLayout();
    }

    /**
     * Gets description text.
     *
     * @return Description text. Null indicates no description.
     */
    @Nullable
    public CharSequence getDescription() {
        return mDescription;
    }

    /**
     * Sets description text (only CharSequence). Description text is only visible in Tablet mode. Text is
     * always hidden if  device is running on Phone.
     *
     * @param res ResId of Description String. The text is hidden when not set.
     */
    public void setDescription(@StringRes int res) {
        setDescription(getContext().getText(res));
    }


    /**
     * Sets description text (only CharSequence). Description text is only visible in Tablet mode.
     *
     * @param text Description text. The text is hidden when not set.
     */
    public void setDescription(@Nullable final CharSequence text) {
        // On phones the description is set to null, and no description view is created or updated.
        if (mIsTablet) {
            doSetDescription(text);
        } else {
            mDescription = null;
        }
    }

    protected void doSetDescription(@Nullable final CharSequence text) {
        if (TextUtils.equals(mDescription, text)) {
            return;
        }

        mDescription = text;
        configureDescriptionLayout();
    }

    @NonNull
    protected StaticLayoutTextView setTextView(@Nullable StaticLayoutTextView textView,
        @Nullable StaticLayout layout) {
        // Returns the given view or a new one, never null. A null or empty layout detaches the
        // view from the cell but keeps the instance for reuse. A non-empty layout attaches the
        // view if it is not already a child.
        if (textView == null) {
            Context context = getContext();
            textView = new StaticLayoutTextView(context);
        }

        if (layout == null || TextUtils.isEmpty(layout.getText())) {
            // Remove text view for hidden texts
            if (isChild(textView)) {
                removeView(textView);
            }
        } else {
            // Attach text view if it is not a child yet
            if (!isChild(textView)) {
                addSystemView(textView);
            }
        }

        // The layout is set even when null or empty, so the view never keeps an older layout.
        textView.setStaticLayout(layout);
        return textView;
    }

    /**
     * Gets description width percentage.
     *
     * @return Description width percentage. Only when descriptionWidthPercent > 0, the cell will show description
     *         text field in Tablet mode.
     */
    public float getDescriptionWidthPercent() {
        return mDescriptionWidthPercent;
    }

    /**
     * Sets Description width percentage.
     *
     * @param widthPercent Description width percentage. Value range is (0.0f, 1.0f]. Only when descriptionWidthPercent > 0, the
     *                     cell will show description text field in Tablet mode.
     */
    public void setDescriptionWidthPercent(float widthPercent) {
        // Stored as given and applied on the next layout pass.
        mDescriptionWidthPercent = widthPercent;
        requestLayout();
    }

    /**
     * Sets detail image drawable.
     *
     * @param resId Resource ID of the drawable to be set as detail image.
     */
    public void setDetailImage(@DrawableRes int resId) {
        setDetailImage(AppCompatResources.getDrawable(getContext(), resId));
    }

    /**
     * Sets detail image drawable.
     *
     * @param drawable Detail image drawable.
     */
    public void setDetailImage(@Nullable Drawable drawable) {

        // A null drawable detaches the image view but keeps the instance. The drawable is cleared
        // below so getDetailImage() returns null.
        if (drawable != null) {
            // Attach detail image initially
            ensureDetailImageView();
            if (!isChild(mDetailImageView)) {
                addSystemView(mDetailImageView);
            }
        } else {
            // Detail image view need to be removed now.
            if (mDetailImageView != null && isChild(mDetailImageView)) {
                removeView(mDetailImageView);
            }
        }

        if (mDetailImageView != null) {
            mDetailImageView.setImageDrawable(drawable);
        }

    }

    /**
     * Gets detail image drawable.
     *
     * @return The Drawable object of detail image. Null indicates no image is associated.
     */
    @Nullable
    public Drawable getDetailImage() {
        return (mDetailImageView != null) ? mDetailImageView.getDrawable() : null;
    }

    /**
     * Gets the ImageView instance used to hold the detail image.
     *
     * The ImageView is null until it is created, e.g. by setDetailImage().
     *
     * @return The ImageView instance used to hold the detail image.
     */
    @Nullable
    public ImageView getDetailImageView() {
        return mDetailImageView;
    }

    /**
     * To prepare detail image view to display image. If detail image view is not added to layout, add it.
     *
     * @return The ImageView instance used to hold the detail image.
     */
    @NonNull
    public ImageView prepareDetailImageView() {
        ensureDetailImageView();
        if (!isChild(mDetailImageView)) {
            addSystemView(mDetailImageView);
        }

        return mDetailImageView;
    }

    /**
     * Sets description for detail image.
     *
     * @param resId Detail image description. This description would not present in TextView. It will be used by
     *              accessibility service only.
     */
    public void setDetailImageDescription(@StringRes int resId) {
        setDetailImageDescription(getContext().getText(resId));
    }

    /**
     * Sets description for detail image.
     *
     * @param detailImageDescription Detail image description. This description would not present in TextView. It will be used by
     *                               accessibility service only.
     */
    public void setDetailImageDescription(@Nullable CharSequence detailImageDescription) {
        // Non-empty text creates the image view without attaching it. Empty text only clears the
        // description on an existing view.
        if (!TextUtils.isEmpty(detailImageDescription)) {
            ensureDetailImageView();
        }

        if (mDetailImageView != null) {
            // Attach description to detail image view
            mDetailImageView.setContentDescription(detailImageDescription);
        }
    }

    /**
     * Gets description for detail image.
     *
     * @return The description string for detail image.
     */
    @Nullable
    public CharSequence getDetailImageDescription() {
        return (mDetailImageView != null) ? mDetailImageView.getContentDescription() : null;
    }

    /**
     * Created once per cell. The current outline shape is applied at creation because
     * setImageOutlineShape skips unchanged values.
     */
    protected void ensureDetailImageView() {
        if (mDetailImageView == null) {
            mDetailImageView = new AppCompatImageView(getContext());
            mDetailImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            updateImageOutlineShape();
        }
    }


    protected void updateImageOutlineShape() {

        // Update detail image view
        if (mDetailImageView != null) {
            // Oval and rounded shapes clip the image to the outline. The rectangle case removes
            // both the provider and the clipping.
            if (mImageOutlineShape == IMAGE_SHAPE_OVAL) {
                mDetailImageView.setOutlineProvider(sOvalOutlineProvider);
                mDetailImageView.setClipToOutline(true);
            } else if (mImageOutlineShape == IMAGE_SHAPE_ROUND_RECT) {
                mDetailImageView.setOutlineProvider(sRoundRectOutlineProvider);
                mDetailImageView.setClipToOutline(true);
            } else {
                mDetailImageView.setOutlineProvider(null);
                mDetailImageView.setClipToOutline(false);
            }
        }

        // Update image text view
        if (mImageTextView != null) {

            Drawable drawable;
            if (mImageOutlineShape == IMAGE_SHAPE_OVAL) {
                drawable = getContext().getResources().getDrawable(R.drawable.circle, getContext().getTheme());
            } else if (mImageOutlineShape == IMAGE_SHAPE_ROUND_RECT) {
              drawable = getContext().getResources().getDrawable(R.drawable.roundrect_detail_image, getContext().getTheme());
            } else {
                drawable = getContext().getResources().getDrawable(R.drawable.rectangle, getContext().getTheme());
            }

            // Use the accent color when the cell background is the primary color
            if (getBackground() instanceof ColorDrawable) {
                int primary = getResources().getColor(R.color.colorPrimary, getContext().getTheme());
                if (((ColorDrawable) getBackground()).getColor() == primary) {
                    drawable.setColorFilter(
                            getResources().getColor(R.color.colorAccent, getContext().getTheme()),
                            PorterDuff.Mode.SRC_ATOP);
                }
            }

            mImageTextView.setBackground(drawable);
        }
    }

    /**
     * Gets status for whether or not to always display tailing image field on layout.
     *
     * @return The state used to indicate whether or not to always display tailing image field on layout.
     */
    public boolean getPreserveDetailImageSpacing() {
        return mPreserveDetailImageSpacing;
    }

    /**
     * Sets whether or not to always display tailing image field on layout. Even show blank space when no tailing image
     * is set.
     *
     * @param preserveDetailImageSpacing Whether or not to always display tailing image field on layout.
     */
    public void setPreserveDetailImageSpacing(boolean preserveDetailImageSpacing) {
        mPreserveDetailImageSpacing = preserveDetailImageSpacing;
        requestLayout();
    }

    /**
     * Sets detail image character.
     *
     * @param character The character displayed when image does not exist.
     */
    public void setDetailImageCharacter(@Nullable CharSequence character) {
        // The letter view is created once with fixed styling: one line, in capitals, white, 24 sp,
        // centred.
        if (!TextUtils.isEmpty(character)) {
            if (mImageTextView == null) {
                Context context = getContext();
                mImageTextView = new TextView(context);
                mImageTextView.setLines(1);
                mImageTextView.setEllipsize(TextUtils.TruncateAt.END);
                mImageTextView.setAllCaps(true);
                mImageTextView.setGravity(Gravity.CENTER);
                mImageTextView.setTextColor(Color.WHITE);
                mImageTextView.setTextSize(24);

                updateImageOutlineShape();
            }

            if (!isChild(mImageTextView)) {
                addSystemView(mImageTextView);

                // Margins are zeroed after attaching, so the letter fills exactly the image box.
                GroupLayoutParams lp = (GroupLayoutParams) mImageTextView.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
            }
        } else {
            // Image text view need be removed now.
            if (mImageTextView != null && isChild(mImageTextView)) {
                removeView(mImageTextView);
            }
        }

        if (mImageTextView != null) {
            mImageTextView.setText(character);
        }

        // The field keeps the character even when it is empty and the view was removed.
        mDetailImageCharacter = character;
    }

    /**
     * Gets detail image character.
     *
     * @return The character displayed when image does not exist. Null indicates no character is associated.
     */
    @Nullable
    public CharSequence getDetailImageCharacter() {
        return mDetailImageCharacter;
    }

    /**
     * Gets status for enable/disable asynchronous rendering.
     *
     * @return true to enable asynchronous rendering; false to disable async-rendering.
     */
    public boolean isAsyncRendering() {
        return mAsyncRendering;
    }

    /**
     * Sets status for enable/disable asynchronous rendering.
     *
     * @param asyncRendering true to enable asynchronous rendering; false to disable async-rendering.
     */
    public void setAsyncRendering(boolean asyncRendering) {
        // The shared executor is created eagerly only on tablets. configureDescriptionLayout still
        // creates it on demand.
        mAsyncRendering = asyncRendering;

        if (mAsyncRendering && mIsTablet) {
            getThreadPoolExecutor();
        }

    }

    // for Phone
    protected int getRemainedWidth(int widthMeasureSpec, int widthUsed) {
        // Space left between left and right padding after widthUsed, clamped to 0.
        return Math.max(0, View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - widthUsed);
    }

    // for the Tablet
    protected int getRemainedDescriptionWidth(int widthMeasureSpec, int widthUsed) {
        // The width is a share of the whole measured width, not of the remaining width. End
        // padding and widthUsed are then subtracted, and the result never goes below 0. With 1000
        // px, 0.5, 16 px end padding and nothing used, the result is 484 px.
        return Math.max(0,
                (int) (View.MeasureSpec.getSize(widthMeasureSpec) * mDescriptionWidthPercent)
                        - getPaddingEnd() - widthUsed);
    }

    protected void checkTextWidth(int remainingWidth, int remainingDescriptionWidth) {
        int titleWidth;
        int descriptionWidth;

        // The description column is used only on tablets, only with a positive width percent, and
        // only when there is description text or its spacing is preserved. The title gets what
        // remains after the description and a medium margin. For example, 800 px remaining, a 300
        // px description and a 16 px margin give a title width of 484 px.
        if (mIsTablet && mDescriptionWidthPercent > 0f &&
                (!TextUtils.isEmpty(mDescription) || mPreserveDescriptionSpacing)) {
            titleWidth = remainingWidth - mMediumMargin - remainingDescriptionWidth;
            descriptionWidth = remainingDescriptionWidth;
        } else {
            titleWidth = remainingWidth;
            descriptionWidth = 0;
        }

        // Layouts are rebuilt only when a width actually changes, so repeated measure passes at
        // the same width reuse them.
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

    protected int getTitleWidth() {
        return mTitleWidth;
    }

    protected int getDescriptionWidth() {
        return mDescriptionWidth;
    }

    /**
     * True while the async path shows a layout whose text does not equal the current description,
     * such as the shared loading placeholder. False when async rendering is off or either value is
     * null.
     */
    protected boolean loadingDescription() {
        return mAsyncRendering && (mDescriptionLayout != null) && (mDescription != null) &&
                !mDescription.equals(mDescriptionLayout.getText());
    }

    protected void configureDescriptionLayout() {
        // Cancels the previous pending layout task. Each task reads mDescription when it runs, so
        // only the newest task is needed.
        if (mDescLayoutFuture != null) {
            mDescLayoutFuture.cancel(true);
        }

        if (mAsyncRendering) {
            // The loading placeholder layout is static and shared by every cell. It is rebuilt
            // only when this cell's description width differs from the width it was built for.
            if ((sDescriptionLoadingLayout == null) ||
                    (sDescriptionLoadingLayout.getWidth() != getDescriptionWidth())) {
                sDescriptionLoadingLayout = obtainStaticLayout(sLoading, mDescriptionPaint,
                        getDescriptionWidth(), 1, mDescriptionHeight);
            }

            // Until the background layout arrives, the description view shows the loading text, so
            // loadingDescription() reports true.
            mDescriptionLayout = sDescriptionLoadingLayout;
            mDescriptionTextView = setTextView(mDescriptionTextView, mDescriptionLayout);

            // Runs on a minimum-priority pool thread after 300 ms. It reads mDescription, the
            // paint, the width and the line count at that time, not when scheduled.
            mDescLayoutFuture = getThreadPoolExecutor().schedule(new Runnable() {
                @Override
                public void run() {
                    final StaticLayout sl = obtainStaticLayout(
                            mDescription, mDescriptionPaint, getDescriptionWidth(), getLayoutLines(), mDescriptionHeight);

                    // Can only modify View hierarchies in the main thread.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // The layout is computed off the main thread but installed on it, since
                    // setTextView may add or remove child views.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDescriptionLayout = sl;
                            mDescriptionTextView = setTextView(mDescriptionTextView, mDescriptionLayout);
                            mDescriptionTextView.invalidate();
                        }
                    });
                }
            }, 300, TimeUnit.MILLISECONDS);
        } else {
            mDescriptionLayout = obtainStaticLayout(mDescription, mDescriptionPaint,
                    getDescriptionWidth(), getLayoutLines(), mDescriptionHeight);
            mDescriptionTextView = setTextView(mDescriptionTextView, mDescriptionLayout);
        }

        // mDescriptionTextView is non-null here because setTextView always returns a view.
        mDescriptionTextView.invalidate();
    }


    @NonNull
    protected Layout.Alignment getTextLayoutAlignment() {
        // Text aligns to the start side of the cell's layout direction.
        return (getLayoutDirection() == LAYOUT_DIRECTION_RTL) ?
                Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
    }

    @Nullable
    protected StaticLayout obtainStaticLayout(@Nullable CharSequence text, @NonNull TextPaint paint, int width, int maxLines,
        float lineHeight) {

        // Empty text or a non-positive width yields null, and setTextView treats null as hidden.
        // Before the first measure the title and description widths are 0. Text set that early
        // therefore stays detached until checkTextWidth sets real widths and rebuilds the layouts.
        if ((TextUtils.isEmpty(text) || width <= 0)) {
            return null;
        }

        float addExtra = Utility.getSpacingAdd(paint, lineHeight);

        StaticLayout staticLayout = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                     .setMaxLines(maxLines)
                     .setLineSpacing(addExtra, 1.0f)
                     .setEllipsize(TextUtils.TruncateAt.END)
                     .setAlignment(getTextLayoutAlignment()).build();
        } else {
            // Below API 23 the maxLines-aware constructor is reached by reflection. It is looked
            // up at most once per process.
            Constructor<StaticLayout> ctr = getStaticLayoutConstructor();
            if (ctr != null) {
                try {
                    staticLayout = ctr.newInstance(
                            text,
                            0,
                            text.length(),
                            paint,
                            width,
                            getTextLayoutAlignment(),
                            TextDirectionHeuristics.FIRSTSTRONG_LTR,
                            1.0f,
                            addExtra,
                            true,
                            TextUtils.TruncateAt.END,
                            width,
                            maxLines);
                } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
                    logger.debug(e.getMessage());
                }
            }

            // Used when the reflective constructor is missing or fails. The full text is laid out,
            // and if it runs past maxLines the text is cut at the end of the last allowed line and
            // the ellipsis is appended. For maxLines 2 and text wrapping to four lines, the text
            // through the end of the second line plus "…" is laid out again.
            if (staticLayout == null) {
                staticLayout = new StaticLayout(
                        text,
                        0,
                        text.length(),
                        paint,
                        width,
                        getTextLayoutAlignment(),
                        1.0f,
                        addExtra,
                        true,
                        TextUtils.TruncateAt.END,
                        width);
                if (staticLayout.getLineCount() > maxLines) {
                    CharSequence ellipsizedText = text.subSequence(0, staticLayout.getLineEnd(maxLines - 1)) + ELLIPSIS_STRING;
                    staticLayout = new StaticLayout(
                            ellipsizedText,
                            0,
                            ellipsizedText.length(),
                            paint,
                            width,
                            getTextLayoutAlignment(),
                            1.0f,
                            addExtra,
                            true,
                            TextUtils.TruncateAt.END,
                            width);
                }
            }
        }

        return staticLayout;
    }

    @Nullable
    private static Constructor<StaticLayout> getStaticLayoutConstructor() {

        if (sStaticLayoutConstructor != null) {
            return sStaticLayoutConstructor;
        }

        // The flag makes a failed lookup permanent. After one NoSuchMethodException, every later
        // call returns null without retrying.
        if (!sStaticLayoutConstructorTried) {
            sStaticLayoutConstructorTried = true;
            try {
                //noinspection JavaReflectionMemberAccess
                sStaticLayoutConstructor = StaticLayout.class.getConstructor(
                        CharSequence.class,
                        int.class,
                        int.class,
                        TextPaint.class,
                        int.class,
                        Layout.Alignment.class,
                        TextDirectionHeuristic.class,
                        float.class,
                        float.class,
                        boolean.class,
                        TextUtils.TruncateAt.class,
                        int.class,
                        int.class
                );
            } catch (NoSuchMethodException e) {
                logger.debug("Cannot find StaticLayout constructor with maxLines.");
                return null;
            }

            return sStaticLayoutConstructor;
        } else {
            return null;
        }

    }

    protected boolean shouldLayout(@Nullable View child) {
        // INVISIBLE children still count; only GONE or detached ones are skipped.
        return child != null && child.getVisibility() != GONE && isChild(child);
    }

    protected boolean shouldLayout(@NonNull List<? extends View> children) {
        for (View child : children) {
            if (shouldLayout(child)) {
                return true;
            }
        }
        return false;
    }

    protected void measureChildFixed(@NonNull View child, int width, int height) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        child.measure(widthSpec, heightSpec);
    }

    protected void measureChildFixed(@NonNull View child, int width, int height, boolean considerTouch) {
        if (considerTouch) {
            // Pads the child so its touch area reaches at least mMinTouchSize; the +1 covers
            // rounding of odd differences. With a 48 px minimum and a 24 px icon, each side gets
            // 13 px and the child is measured at 50 px. Any existing padding on the child is
            // replaced.
            int horizontalMarginAdjust = Math.max(0, (mMinTouchSize - width) / 2 + 1);
            int verticalMarginAdjust = Math.max(0, (mMinTouchSize - height) / 2 + 1);
            child.setPadding(horizontalMarginAdjust, verticalMarginAdjust, horizontalMarginAdjust, verticalMarginAdjust);
            measureChildFixed(child,
                    width + 2 * horizontalMarginAdjust,
                    height + 2 * verticalMarginAdjust);
        } else {
            measureChildFixed(child, width, height);
        }
    }

    protected void measureTextLayout(@NonNull StaticLayoutTextView child, int width) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // Exact width with unspecified height, so the text view can report the height of its
        // static layout.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    protected int getHorizontalMargins(@NonNull View child) {
        MarginLayoutParams clp = (MarginLayoutParams) child.getLayoutParams();

        // Uses start and end margins, so the sum is the same in either layout direction.
        return (clp == null) ? 0 : (clp.getMarginStart() + clp.getMarginEnd());
    }

    protected int getVerticalMargins(@NonNull View child) {
        MarginLayoutParams clp = (MarginLayoutParams) child.getLayoutParams();

        return (clp == null) ? 0 : (clp.topMargin + clp.bottomMargin);
    }

    @NonNull
    protected TextPaint createTextPaint(@StyleRes int textAppearance) {

        // Paints are cached per style id for this cell, and callers share the returned instance.
        if (sTextPaints.containsKey(textAppearance)) {
            return sTextPaints.get(textAppearance);
        }

        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        TypedArray ta = getContext().obtainStyledAttributes(textAppearance, R.styleable.TextAppearance);

        // A value of 0 for color, size or letter spacing is treated as unset and leaves the paint
        // default. A color of 0, fully transparent, is therefore ignored.
        int color = ta.getColor(R.styleable.TextAppearance_android_textColor, 0);
        if (color != 0) {
            textPaint.setColor(color);
        }

        int textSize = ta.getDimensionPixelSize(R.styleable.TextAppearance_android_textSize, 0);
        if (textSize != 0) {
            textPaint.setTextSize(textSize);
        }

        float letterSpacing = ta.getFloat(R.styleable.TextAppearance_android_letterSpacing, 0f);
        if (letterSpacing != 0) {
            textPaint.setLetterSpacing(letterSpacing);
        }

        String fontName = ta.getString(R.styleable.TextAppearance_android_fontFamily);
        int fontFamily = ta.getInt(R.styleable.TextAppearance_android_typeface, -1);
        int typefaceIndex = ta.getInt(R.styleable.TextAppearance_android_textStyle, -1);
        Typeface typeface = getTypefaceFromAttrs(fontName, fontFamily, typefaceIndex);
        setTypeface(textPaint, typeface, typefaceIndex);

        ta.recycle();

        sTextPaints.put(textAppearance, textPaint);

        return textPaint;
    }

    // Fakes bold and italic where the typeface itself does not provide the requested style
    private void setTypeface(@NonNull TextPaint textPaint, @Nullable Typeface tf, int style) {
        // Style bits the resolved typeface lacks are faked: bold by fake-bold text, italic by a
        // -0.25 skew. For BOLD_ITALIC on a bold-only typeface, need is ITALIC, so only the skew is
        // applied.
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            // A style of 0 or -1, meaning unset, clears any faked bold or skew left from earlier
            // use.
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
        }

        textPaint.setTypeface(tf);
    }

    @Nullable
    private Typeface getTypefaceFromAttrs(@Nullable String familyName, int typefaceIndex, int styleIndex) {
        if (familyName != null) {
            // A font path ending in ".xml" is reduced to its file name and looked up as a font
            // resource of this package; for example, "res/font/body.xml" becomes "body". A
            // separator is only honoured after the first character.
            if (familyName.endsWith(".xml")) {
                String relativePath = familyName.substring(0, familyName.length() - 4);
                if (relativePath.indexOf('/') > 0) {
                    relativePath = relativePath.substring(relativePath.lastIndexOf('/') + 1);
                } else if (relativePath.indexOf('\\') > 0) {
                    relativePath = relativePath.substring(relativePath.lastIndexOf('\\') + 1);
                }
                int fontId = getContext().getResources().getIdentifier(relativePath, "font", getContext().getPackageName());
                if (fontId != 0) {
                    Typeface tf = null;
                    try {
                        tf = ResourcesCompat.getFont(getContext(), fontId);
                    } catch (Resources.NotFoundException ex) {
                        logger.info(ex.getMessage());
                    }
                    if (tf != null) {
                        return tf;
                    }
                }
            }

            // Otherwise, or if the font resource is missing, the name is passed to Typeface.create
            // as a family name with the requested style.
            Typeface tf = Typeface.create(familyName, styleIndex);
            if (tf != null) {
                return tf;
            }
        }
        // Without a usable family name, the android:typeface value picks a system face. Unknown
        // values fall back to sans-serif.
        switch (typefaceIndex) {
            case SANS:
                return Typeface.SANS_SERIF;

            case SERIF:
                return Typeface.SERIF;

            case MONOSPACE:
                return Typeface.MONOSPACE;
        }
        return Typeface.SANS_SERIF;
    }

    /**
     * These methods only used for test purpose.
     */
    @Nullable
    @VisibleForTesting
    public View getHeadlineView() {
        return mHeadlineTextView;
    }

    @Nullable
    @VisibleForTesting
    public View getSubheadlineView() {
        return mSubheadlineTextView;
    }

    @Nullable
    @VisibleForTesting
    public View getDescriptionView() {
        return mDescriptionTextView;
    }

    @Nullable
    @VisibleForTesting
    public View getDetailImageTextView() {
        return mImageTextView;
    }

    @NonNull
    @VisibleForTesting
    public TextPaint getHeadlinePaint() {
        return mHeadlinePaint;
    }

    @NonNull
    @VisibleForTesting
    public TextPaint getSubheadlinePaint() {
        return mSubheadlinePaint;
    }

    @NonNull
    @VisibleForTesting
    public TextPaint getDescriptionPaint() {
        return mDescriptionPaint;
    }

    protected int getMaxLines() {
        return 3;
    }

    /**
     * Types of image shape.
     */
    @IntDef({IMAGE_SHAPE_ROUND_RECT, IMAGE_SHAPE_OVAL, IMAGE_SHAPE_RECTANGLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageShape {}

    /**
     * Measures the detail image column and accumulates the width it takes and the combined child
     * measured state. mImageHeight stays 0 when no column is reserved.
     */
    public class DetailImageMeasurement {
        private int mWidthUsed;

        private int mImageHeight;

        private int mChildState;

        public DetailImageMeasurement(int widthUsed, int childState) {
            mWidthUsed = widthUsed;
            mImageHeight = 0;
            mChildState = childState;
        }

        public int getWidthUsed() {
            return mWidthUsed;
        }

        public int getImageHeight() {
            return mImageHeight;
        }

        public int getChildState() {
            return mChildState;
        }

        @NonNull
        public DetailImageMeasurement invoke() {
            // The column is reserved when the image is shown or its spacing is preserved, even if
            // neither the image nor the letter view gets measured. The letter view is measured
            // only when no image view is laid out. A one-line cell takes its one-line height here,
            // which differs for cells with and without the column.
            if (shouldLayout(mDetailImageView) || mPreserveDetailImageSpacing) {
                if (shouldLayout(mDetailImageView)) {
                    measureChildFixed(mDetailImageView, mImageSize, mImageSize);
                    mChildState = View.combineMeasuredStates(mChildState, mDetailImageView.getMeasuredState());
                } else {
                    if (mPreserveDetailImageSpacing && !TextUtils.isEmpty(mDetailImageCharacter)) {
                        if (shouldLayout(mImageTextView)) {
                            measureChildFixed(mImageTextView, mImageSize, mImageSize);
                            mChildState = View.combineMeasuredStates(mChildState, mImageTextView.getMeasuredState());
                        }
                    }
                }

                mWidthUsed += mImageWidthWithMargin;
                mImageHeight = mImageSize;

                if (getLayoutLines() == 1) {
                    mHeight = (int) getResources().getDimension(R.dimen.object_cell_height_1);
                }
            } else {
                if (getLayoutLines() == 1) {
                    mHeight = (int) getResources().getDimension(R.dimen.object_cell_height_1_text_only);
                }
            }
            return this;
        }
    }

    /**
     * Places the detail image or its letter at the current start edge, at the top padding. It then
     * moves that edge past the image and its margin: the left edge in LTR, the right edge in RTL.
     */
    public class DetailImageLayout {
        private int mLeft;

        private int mRight;

        private int mPaddingTop;

        private boolean mIsRtl;

        public DetailImageLayout(boolean isRtl, int paddingTop, int left, int right) {
            mIsRtl = isRtl;
            mPaddingTop = paddingTop;
            mLeft = left;
            mRight = right;
        }

        public int getNextLeft() {
            return mLeft;
        }

        public int getNextRight() {
            return mRight;
        }

        @NonNull
        public DetailImageLayout invoke() {
            if (shouldLayout(mDetailImageView) || mPreserveDetailImageSpacing) {
                if (shouldLayout(mDetailImageView)) {
                    if (mIsRtl) {
                        mDetailImageView.layout(
                            mRight - mImageSize,
                            mPaddingTop,
                            mRight,
                            mPaddingTop + mImageSize);
                    } else {
                        mDetailImageView.layout(
                            mLeft,
                            mPaddingTop,
                            mLeft + mImageSize,
                            mPaddingTop + mImageSize);
                    }

                    // The letter view is made INVISIBLE, not GONE, under a shown image, so
                    // shouldLayout still counts it.
                    if (mImageTextView != null) {
                        mImageTextView.setVisibility(INVISIBLE);
                    }

                } else {
                    if (mPreserveDetailImageSpacing) {
                        if (mIsRtl) {
                            if (!TextUtils.isEmpty(mDetailImageCharacter) && shouldLayout(mImageTextView)) {
                                mImageTextView.setVisibility(VISIBLE);
                                mImageTextView.layout(
                                    mRight - mImageSize,
                                    mPaddingTop,
                                    mRight,
                                    mPaddingTop + mImageSize);
                            }
                        } else {
                            if (!TextUtils.isEmpty(mDetailImageCharacter) && shouldLayout(mImageTextView)) {
                                mImageTextView.setVisibility(VISIBLE);
                                mImageTextView.layout(
                                    mLeft,
                                    mPaddingTop,
                                    mLeft + mImageSize,
                                    mPaddingTop + mImageSize);
                            }
                        }
                    }
                }

                // The edge advances by the image width plus margin whether or not anything was
                // placed, matching the width reserved during measurement.
                if (mIsRtl) {
                    mRight -= mImageWidthWithMargin;
                } else {
                    mLeft += mImageWidthWithMargin;
                }
            }
            return this;
        }
    }
}
