package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.Utility;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The CollectionViewItem extends the AbstractEntityCell, where
 * the headline and the subheadline are stacked vertically instead of horizontally.
 * And the headline, subheadline and description will be display in one single line.
 */
public class CollectionViewItem extends AbstractEntityCell {

    /** Logger */
    @NonNull
    private static Logger sLogger = LoggerFactory.getLogger(CollectionViewItem.class);

    /**
     * The last width the subheadline was configured for. It starts at 0, so the first measure with
     * a non-zero width configures it.
     */
    protected int mSubTitleWidth;

    /**
     * Enabled in the constructor so that line count warnings are logged.
     */
    private boolean mLogMsgEnabled = false;

    /**
     * Creates the CollectionViewItem.
     *
     * @param context                       Context
     */
    public CollectionViewItem(Context context) {
        this(context, null);
    }

    public CollectionViewItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * This takes parameter from XML and creates the CollectionViewItem.
     *
     * @param context                       Context
     * @param attrs                         AttributeSet
     * @param defStyleAttr                  Default style attribute
     * @param defStyleRes                   Default style resource
     */
    public CollectionViewItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // The flag is still false while the base constructor runs, so setLines or setHeadlineLines
        // calls made there log nothing. Only calls from this constructor and later ones can warn.
        mLogMsgEnabled = true;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CollectionViewItem, defStyleAttr, defStyleRes);

        mHeadlineTextAppearance = a.getResourceId(R.styleable.CollectionViewItem_headlineTextAppearance, R.style.TextAppearance_Fiori_Subtitle2);
        setHeadlineTextAppearance(mHeadlineTextAppearance);
        mSubheadlineTextAppearance = a.getResourceId(R.styleable.CollectionViewItem_subheadlineTextAppearance, R.style.TextAppearance_Fiori_Subtitle1);
        setSubheadlineTextAppearance(mSubheadlineTextAppearance);
        mDescriptionTextAppearance = a.getResourceId(R.styleable.CollectionViewItem_attributeTextAppearance, R.style.TextAppearance_Fiori_Body2);
        setAttributeTextAppearance(mDescriptionTextAppearance);

        setAttribute(a.getString(R.styleable.CollectionViewItem_attribute));

        // 1 is the circle shape
        setImageOutlineShape(a.getInt(R.styleable.CollectionViewItem_detailImageShape, 1));

        a.recycle();
        // Applied after the attributes are read, so the row stays single-line whatever XML
        // supplies.
        setLines(1);
        setHeadlineLines(1);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final boolean isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;

        // Get the padding used to lay the section out with.
        int left = getPaddingStart();
        int right = getWidth() - getPaddingEnd();
        int top = getPaddingTop();

        final int availableWidth = right - left;
        // Centres the image horizontally. For example, 300 available and a 100 image give a gap of
        // 100 on each side.
        final int imageSectionWidth = availableWidth - mImageSize;
        final int sideImageGap = imageSectionWidth / 2;

        // Layout Images in the center top,
        new DetailImageLayout (isRtl, top, left + sideImageGap, right - sideImageGap).invoke();
        // Advances by mImageSize whether or not an image is shown, so onMeasure must have set
        // mImageSize first.
        top += mImageSize;

        // Set the padding accordingly.
        if (shouldLayout(mDetailImageView)) {
            float bottom_margin;
            // The gap below the image depends on shape: profile margin for a circle, object margin
            // otherwise. onMeasure adds the same margins, so the two passes must change together.
            if (mImageOutlineShape == 1) { // circle
                bottom_margin = getResources().getDimension(R.dimen.collection_view_item_profile_margin_bottom);
            } else {
                bottom_margin = getResources().getDimension(R.dimen.collection_view_item_object_margin_bottom);
            }
            top += (int) bottom_margin;
        }
        else if (shouldLayout(mImageTextView)) {
            // The character view always uses the profile margin, matching the height added for it
            // in onMeasure.
            float bottom_margin = getResources().getDimension(R.dimen.collection_view_item_profile_margin_bottom);
            top += (int)bottom_margin;
        }
        // Layout the headline.
        if (shouldLayout(mHeadlineTextView)) {
            int bottom = top + mHeadlineTextView.getMeasuredHeight();

            // Centres the headline in the padded area. For example, 300 available and a 200 wide
            // headline leave 50 on each side.
            int sideHeadlineGap = (availableWidth - mHeadlineTextView.getMeasuredWidth()) / 2;
            mHeadlineTextView.layout(left + sideHeadlineGap, top, right - sideHeadlineGap, bottom);

            // Text views stack downward in order headline, subheadline, description. Each one
            // starts at the previous one's bottom.
            top = bottom;
        }

        // Layout the subheadline
        if (shouldLayout(mSubheadlineTextView)) {
            int bottom = top + mSubheadlineTextView.getMeasuredHeight();

            int sideSubheadlineGap = (availableWidth - mSubheadlineTextView.getMeasuredWidth()) / 2;
            mSubheadlineTextView.layout(left + sideSubheadlineGap, top, right - sideSubheadlineGap, bottom);

            top = bottom;
        }

        // Layout the description.
        if (shouldLayout(mDescriptionTextView)) {
            int bottom = top + mDescriptionTextView.getMeasuredHeight();

            int sideDescriptionGap = (availableWidth - mDescriptionTextView.getMeasuredWidth()) / 2;
            mDescriptionTextView.layout(left + sideDescriptionGap, top, right - sideDescriptionGap, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //start over with padding, image, then text.
        int width = getPaddingStart() + getPaddingEnd();
        int height = getPaddingTop() + getPaddingBottom();
        // add margin space considering bottom margin for object/profile image
        int object_bottom_margin = (int) getResources().getDimension(R.dimen.collection_view_item_object_margin_bottom);
        int profile_bottom_margin = (int) getResources().getDimension(R.dimen.collection_view_item_profile_margin_bottom);
        // Create measure specs with the given padding in mind.
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) - width, MeasureSpec.getMode(widthMeasureSpec));
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - height, MeasureSpec.getMode(heightMeasureSpec));

        // add the image size based on what we have.
        if (!shouldLayout(mDetailImageView) && (shouldLayout(mDetailImageView) || shouldLayout(mImageTextView))) {
            if (shouldLayout(mImageTextView)) {
                mImageSize = (int) getResources().getDimension(R.dimen.collection_view_item_rounded_image_width);
                mImageTextView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                width += mImageTextView.getMeasuredWidth();
                // Measured once with the parent specs so its natural width can be added to the row
                // width. This second measure then forces it to a square of mImageSize.
                measureChildFixed(mImageTextView, mImageSize, mImageSize);
                height += mImageSize + profile_bottom_margin;
            }
        } else {
            // With neither image shown, a detail image view is prepared so the measure call below
            // always has a view.
            if (!shouldLayout(mDetailImageView) && !shouldLayout(mImageTextView)) {
                prepareDetailImageView();
            }
            mDetailImageView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int imageWidth = mDetailImageView.getMeasuredWidth();
            width += imageWidth;
            if (mImageOutlineShape == 1) { // circle
                mImageSize = (int) getResources().getDimension(R.dimen.collection_view_item_rounded_image_width);
                height += mImageSize + profile_bottom_margin;
            } else { // other shapes
                // Non-circle shapes use the measured image width as their height, giving a square
                // slot.
                mImageSize = imageWidth;
                height += mImageSize + object_bottom_margin;
            }
        }

        // Rebuilt so text views get only the height left after padding and the image.
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - height, MeasureSpec.getMode(heightMeasureSpec));

        if (getHeadline() != null) {
            // Reconfigures the headline layout before measuring, but only when the width differs
            // from the last pass.
            checkTitleWidth(width);
            // Text views get the width of the image column plus padding, not the parent width. For
            // example, padding 16 + 16 and an image 120 wide give 152.
            int headlineWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));

            if (shouldLayout(mHeadlineTextView)) {
                mHeadlineTextView.measure(headlineWidthMeasureSpec, childHeightMeasureSpec);
                height += mHeadlineTextView.getMeasuredHeight();
            }
        }

        if (getSubheadline() != null) {
            checkSubTitleWidth(width);
            int subheadlineWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));

            if (shouldLayout(mSubheadlineTextView)) {
                mSubheadlineTextView.measure(subheadlineWidthMeasureSpec, childHeightMeasureSpec);
                height += mSubheadlineTextView.getMeasuredHeight();
            }
        }

        if (getDescription() != null) {
            checkAttributeWidth(width);
            int descriptionWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));

            if (shouldLayout(mDescriptionTextView)) {
                mDescriptionTextView.measure(descriptionWidthMeasureSpec, childHeightMeasureSpec);
                height += mDescriptionTextView.getMeasuredHeight();
            }
        }

        // The reported size is exactly padding plus image plus the text heights that were
        // measured.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    /*
     * If the width changed, we need to update the headline layout.
     *
     * @param width    the width of the title area
     */
    protected void checkTitleWidth(int width) {
        // Skips reconfiguration when repeated measure passes use the same width. A null headline
        // updates only the stored width.
        if (mTitleWidth != width) {
            mTitleWidth = width;
            final CharSequence title = getHeadline();
            if (title != null) {
                configureHeadlineLayout();
            }
        }
    }

    /*
     * If the width changed, we need to update the subheadline layout.
     *
     * @param width    the width of the subtitle area
     */
    protected void checkSubTitleWidth(int width) {
        // Skips reconfiguration when repeated measure passes use the same width. A null
        // subheadline updates only the stored width.
        if (mSubTitleWidth != width) {
            mSubTitleWidth = width;
            final CharSequence subTitle = getSubheadline();
            if (subTitle != null) {
                configureSubheadlineLayout();
            }
        }
    }

    /*
     * If the width changed, we need to update the description layout.
     *
     * @param width    the width of the description area
     */
    protected void checkAttributeWidth(int width) {
        // Skips reconfiguration when repeated measure passes use the same width. A null
        // description updates only the stored width.
        if (mDescriptionWidth != width) {
            mDescriptionWidth = width;
            final CharSequence description = getDescription();
            if (description != null) {
                configureDescriptionLayout();
            }
        }
    }

    @Override
    protected void updateImageOutlineShape() {
        if (mDetailImageView != null) { // if the ImageView is used
            super.updateImageOutlineShape(); // we just handle it in the base class.
        }
        if (mImageTextView != null) { // if the ImageTextView is used
            Drawable DetailCharBackground;
            // Shape code 1 is a circle and 2 a rounded rectangle. Any other value falls back to a
            // rectangle.
            if (mImageOutlineShape == 1) {     // circle
                DetailCharBackground = getContext().getResources().getDrawable(R.drawable.circle, getContext().getTheme());
            } else if (mImageOutlineShape == 2) { //rounded rectangle shape
                DetailCharBackground = getContext().getResources().getDrawable(R.drawable.roundrect_detail_image, getContext().getTheme());
            } else { // square shape
                DetailCharBackground = getContext().getResources().getDrawable(R.drawable.rectangle, getContext().getTheme());
            }

            mImageTextView.setBackground(DetailCharBackground);
            // The default tint is applied on every call, replacing any tint set earlier through
            // setDetailCharacterBackgroundTintList.
            ColorStateList DetailCharBackgroundTintList = getResources().getColorStateList(R.color.sap_ui_collection_view_default_color, getContext().getTheme());
            mImageTextView.setBackgroundTintList(DetailCharBackgroundTintList);
        }
    }

    /**
     * Sets text and visibility of the attribute child view
     * <p>
     * This is a convenience method for {@link #setDescription(CharSequence)}
     *
     * @param text                  new text to show in the attribute view
     */
    public void setAttribute(@Nullable CharSequence text) {
        super.doSetDescription(text);
    }

    /**
     * Sets text and visibility of the attribute child view
     * <p>
     * This is a convenience method for {@link #setDescription(int)} and {@link #setAttribute(CharSequence)}
     * Text will be retrieved from resId string resource
     *
     * @param resId                 resId of the string resource
     */
    public void setAttribute(@StringRes int resId) {
        setAttribute(getContext().getText(resId));
    }

    /**
     * Sets the text appearance with the attribute view.
     *
     * @param resId ID of resource containing the TextAppearance style information.
     */
    public void setAttributeTextAppearance(@StyleRes int resId) {
        super.setDescriptionTextAppearance(resId);
    }

    /**
     * Sets the text on the image view
     * <p>
     * The first time the character view is created, its line height, text appearance
     * and text color are set up.
     *
     * @param text                   new text to render
     */
    @Override
    public void setDetailImageCharacter(@Nullable CharSequence text) {
        // Records whether the character view is absent before the base call, so the styling below
        // runs only when this call creates the view. Later calls leave caller styling alone.
        final boolean ongoingCharDisplay = (mImageTextView == null);
        super.setDetailImageCharacter(text);

        if ((mImageTextView != null) && ongoingCharDisplay) {
            // setLineHeight exists only from API 28. Older versions get the same line height
            // through extra spacing computed from the paint.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                mImageTextView.setLineHeight((int) getResources().getDimension(R.dimen.collection_view_detail_char_line_height));
            } else {
                mImageTextView.setLineSpacing(Utility.getSpacingAdd(mImageTextView.getPaint(), (int) getResources().getDimension(R.dimen.collection_view_detail_char_line_height)), 1.0f);
            }
            if (mIsTablet) {
                mImageTextView.setTextAppearance(R.style.TextAppearance_Fiori_H2);
            } else {
                mImageTextView.setTextAppearance(R.style.TextAppearance_Fiori_H3L);
            }
            // Set after the text appearance so the appearance cannot override the white text
            // colour.
            mImageTextView.setTextColor(getContext().getColor(R.color.white));
        }
    }

    /**
     * Set the shape for the detail image character.
     * @param resid  Resource of the shape for the detail image character
     *               (R.drawable.rectangle or R.drawable.roundrect_detail_image or R.drawable.circle)
     */
     public void setDetailCharacterBackgroundResource(@DrawableRes int resid){
        // Does nothing until a character view exists, so call it after setDetailImageCharacter. A
        // later updateImageOutlineShape call replaces this background.
        if(mImageTextView != null) {
             mImageTextView.setBackgroundResource(resid);
         }
    }

    /**
     * Set the shape for the detail image character.
     * @param drawable  Drawable shape for the detail image character
     *                  (R.drawable.rectangle or R.drawable.roundrect_detail_image or R.drawable.circle)
     */
    public void setDetailCharacterBackground(@Nullable Drawable drawable){
        if(mImageTextView != null) {
            mImageTextView.setBackground(drawable);
        }
    }

    /**
     * Set the background tint of the ImageTextView with default ColorStateList.
     * @param tint  ColorStateList to set
     */
    public void setDetailCharacterBackgroundTintList(@Nullable ColorStateList tint){
        if(mImageTextView != null) {
            mImageTextView.setBackgroundTintList(tint);
        }
    }
    /**
     * Set the background tint of the ImageTextView.
     * @param resid  Color resource of the background tint for ImageTextView
     */
    public void setDetailCharacterBackgroundTintList(@ColorRes int resid) {
        // Skipped when no character view exists, so the colour resource is not resolved
        // needlessly.
        if (mImageTextView != null) {
            setDetailCharacterBackgroundTintList(getContext().getColorStateList(resid));
        }
    }

    /**
     * Sets the number of lines the text can display.
     * In CollectionViewItem, only 1 line is shown.
     *
     * @param lines The lines number to display at a maximum.
     */
    @Override
    public void setLines(int lines) {
        // Always passes 1, whatever value is requested. A different value only logs a warning once
        // construction is done.
        super.setLines(1);
        if(mLogMsgEnabled && lines != 1) {
            sLogger.warn("CollectionViewItem can only have single line");
        }
    }

    /**
     * Sets the number of the headline can display.
     * In CollectionViewItem. Headline can only show 1 line.
     *
     * @param lines The lines number for the headline to display at a maximum.
     */
    @Override
    public void setHeadlineLines(int lines) {
        // Always passes 1, whatever value is requested. A different value only logs a warning once
        // construction is done.
        super.setHeadlineLines(1);
        if(mLogMsgEnabled && lines != 1) {
            sLogger.warn("CollectionViewItem can only have single line headlines");
        }
    }

    /**
     * Align the text center for the headline text view
     */
    @Override
    protected void configureHeadlineLayout() {
        super.configureHeadlineLayout();
        if (mHeadlineTextView != null) {
            // Centres the text inside the view, in addition to onLayout centring the view itself.
            mHeadlineTextView.setGravity(Gravity.CENTER);
        }
    }
    /**
     * Align the text center for the subheadline text view
     */
    @Override
    protected void configureSubheadlineLayout() {
        super.configureSubheadlineLayout();
        if (mSubheadlineTextView != null) {
            mSubheadlineTextView.setGravity(Gravity.CENTER);
        }
    }
    /**
     * Align the text center for the attribute view
     */
    @Override
    protected void configureDescriptionLayout() {
        super.configureDescriptionLayout();
        if (mDescriptionTextView != null) {
            mDescriptionTextView.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Return the text of description text view
     * @return text of description.
     */
    public @Nullable CharSequence getAttribute() {
        return super.getDescription();
    }

    /**
     * Return the description text view
     * @return description view
     */
    public @Nullable @VisibleForTesting
    View getAttributeView() {
        return super.getDescriptionView();
    }

    @Override
    protected @NonNull Layout.Alignment getTextLayoutAlignment() {
        getLayoutDirection();
        // Text is centred the same way in both left-to-right and right-to-left layouts.
        return Layout.Alignment.ALIGN_CENTER;
    }

    @VisibleForTesting
    ViewOutlineProvider getOvalProvider() {
        return sOvalOutlineProvider;
    }

    @VisibleForTesting
    ViewOutlineProvider getRoundRectProvider() {
        return sRoundRectOutlineProvider;
    }

    @Override
    protected int getMaxLines() {
        // Keeps the base class to one line of text per view, matching setLines.
        return 1;
    }
}
