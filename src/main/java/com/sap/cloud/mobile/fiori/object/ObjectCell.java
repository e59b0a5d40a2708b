package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.AppCompatImageButton;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.StaticLayoutTextView;
import com.sap.cloud.mobile.fiori.common.Utility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An entity cell customized for displaying objects. In addition to the headline, subheadline and
 * description, it has a footnote, an icon stack, a status area and an optional secondary action icon.
 *
 * Up to two lines of right-aligned status can be added via <code>setStatus</code> methods.
 * Each status is either a text or an image. To set the status width explicitly call
 * {@link #setStatusWidth(int)}, or let it follow its content with {@link #setDynamicStatusWidth(boolean)}.
 *
 * The font color of the status text defaults to the color defined by {@link #getDefaultStatusColor},
 * but can be set to a custom color using {@link #setStatusColor}.
 *
 * Up to three icons, each either a text or an image, are stacked vertically in the icon stack.
 *
 * The secondary action icon is placed at the end of the cell. The standard toolbar navigation button
 * style is used as a base for this icon. Its touch area is expanded to at least the minimum touch size.
 */
public class ObjectCell extends AbstractEntityCell {
    private static final int MAX_STATUS_NUMBER = 2;
    private static final int MAX_ICON_NUMBER = 3;

    /**
     * Logger for ObjectCell.
     */
    private static final Logger logger = LoggerFactory.getLogger(ObjectCell.class);

    @Nullable
    protected StaticLayoutTextView mFootnoteTextView;

    private int mIconStackWidth;
    private int mIconStackWidthWithMargin;
    private float mIconTextSize;
    private int mIconVerticalPadding;
    private int mStatusLineHeight;
    private int mIconLineHeight;
    protected int mDefaultStatusTextColor;
    @ColorInt
    private int mDefaultIconLabelColor;
    @ColorInt
    private int mDefaultIconColor;
    private float mStatusTextSize;
    private int mMaxStatusSize;
    private CharSequence mFootnote;
    private TextPaint mFootnotePaint;
    private StaticLayout mFootnoteLayout;
    private int mStatusVerticalPadding;
    @StyleRes
    private int mFootnoteTextAppearance;

    private int mStatusWidth;
    private boolean mPreserveIconStackSpacing;
    private boolean mDynamicStatusWidth;
    private boolean mPreserveIconImageContainer;
    private boolean mActionTopAlign;
    private int mKeylineIndentOne;
    private int mKeylineIndentTwo;
    @Nullable
    private ImageButton mSecondaryActionView;
    @Nullable
    private CharSequence mSecondaryActionDescription;
    private View.OnClickListener mSecondaryActionOnClickListener;
    @Nullable
    private Rect mSecondaryActionRect;

    @NonNull
    private List<View> mIconViews = new ArrayList<>();
    @NonNull
    private List<View> mRemovedIconViews = new ArrayList<>();

    @NonNull
    protected List<View> mStatusViews = new ArrayList<>();
    @NonNull
    private List<View> mRemovedStatusViews = new ArrayList<>();

    @Nullable
    private CharSequence mCachedFootnote;
    @Nullable
    private CharSequence mCachedSecondaryActionDescription;
    @Nullable
    private Drawable mCachedActionImage;
    private boolean mCachedPreserveIconImageContainer;
    private int mCachedFootnoteTextAppearance;
    private int mCachedStatusWidth;
    private boolean mCachedPreserveIconStackSpacing;
    private boolean mCachedDynamicStatusWidth;
    private boolean mCachedActionTopAlign;

    /**
     * One entry per icon slot. 0 means the default color.
     */
    @NonNull
    private List<Integer> mIconColors = new ArrayList<>(Arrays.asList(0, 0, 0));
    /**
     * One entry per status slot. 0 means the default color.
     */
    @NonNull
    private List<Integer> mStatusColors = new ArrayList<>(Arrays.asList(0, 0));

    /**
     * A constructor for ObjectCell.
     *
     * @param context The context that this cell will be associated with.
     */
    public ObjectCell(@NonNull Context context) {
        this(context, null);
    }

    /**
     * A constructor for ObjectCell.
     *
     * @param context The context that this cell will be associated with.
     * @param attrs   The attributes of xml tag that is inflating the ObjectCell.
     */
    public ObjectCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.objectCellStyle);
    }

    /**
     * A constructor for ObjectCell.
     *
     * @param context      The context that this cell will be associated with.
     * @param attrs        The attributes of xml tag that is inflating the ObjectCell.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource
     *                     that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public ObjectCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.ObjectCell);
    }

    public ObjectCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeStylizedObjectCellAttributes(attrs, defStyleAttr, defStyleRes);
        initObjectCell();
    }

    /**
     * Initializes the attributes associated with a StylizedObjectCell.
     *
     * @param attrs        The attributes of xml tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource
     *                     that supplies default values for the view. Can be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values for the view,
     *                     used only if defStyleAttr is 0 or can not be found in the theme.
     */
    private void initializeStylizedObjectCellAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attribute values are cached in fields because resetCell runs initObjectCell again after
        // the AttributeSet is gone. This lets a reset restore the XML-defined state.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ObjectCell, defStyleAttr, defStyleRes);

        mCachedFootnoteTextAppearance = typedArray.getResourceId(R.styleable.ObjectCell_footnoteTextAppearance, 0);

        mCachedStatusWidth = typedArray.getDimensionPixelSize(R.styleable.ObjectCell_statusWidth, (int) getResources().getDimension(R.dimen.object_cell_status_width));
        mCachedPreserveIconStackSpacing = typedArray.getBoolean(R.styleable.ObjectCell_preserveIconStackSpacing, false);
        mCachedPreserveIconImageContainer = typedArray.getBoolean(R.styleable.ObjectCell_preserveIconImageContainer, false);
        mCachedDynamicStatusWidth = typedArray.getBoolean(R.styleable.ObjectCell_dynamicStatusWidth, false);
        mCachedActionTopAlign = typedArray.getBoolean(R.styleable.ObjectCell_actionTopAlign, false);
        mCachedFootnote = typedArray.getString(R.styleable.ObjectCell_footnote);
        mCachedActionImage = typedArray.getDrawable(R.styleable.ObjectCell_secondaryActionIcon);
        mCachedSecondaryActionDescription = typedArray.getString(R.styleable.ObjectCell_secondaryActionDescription);

        typedArray.recycle();
    }

    /**
     * Initializes cell's components using cached attributes.
     **/
    private void initObjectCell() {
        mMaxStatusSize = (int) getResources().getDimension(R.dimen.object_cell_status_max_size);

        mFootnoteTextAppearance = mCachedFootnoteTextAppearance;
        setFootnoteTextAppearance(mFootnoteTextAppearance);

        mStatusWidth = mCachedStatusWidth;
        mStatusTextSize = getResources().getDimension(R.dimen.object_cell_status_font_size);
        mStatusLineHeight = (int) getResources().getDimension(R.dimen.object_cell_status_line_height);

        mIconStackWidth = (int) getResources().getDimension(R.dimen.object_cell_icon_stack_width);
        mIconStackWidthWithMargin = mIconStackWidth + mSmallMargin;
        mIconTextSize = getResources().getDimension(R.dimen.object_cell_icon_stack_font_size);
        mIconLineHeight = (int) getResources().getDimension(R.dimen.object_cell_icon_stack_line_height);
        mIconVerticalPadding = (int) getResources().getDimension(R.dimen.object_cell_icon_vertical_padding);

        mStatusVerticalPadding = (int) getResources().getDimension(R.dimen.object_cell_status_vertical_padding);
        mDefaultIconLabelColor = getResources().getColor(R.color.sap_ui_content_label_color, null);
        mDefaultIconColor = getResources().getColor(R.color.sap_ui_content_non_interactive_icon_color, null);
        mDefaultStatusTextColor = getResources().getColor(R.color.sap_ui_neutral_text, null);

        mPreserveIconStackSpacing = mCachedPreserveIconStackSpacing;
        mPreserveIconImageContainer = mCachedPreserveIconImageContainer;
        mDynamicStatusWidth = mCachedDynamicStatusWidth;
        mActionTopAlign = mCachedActionTopAlign;

        CharSequence footnote = mCachedFootnote;
        // A footnote from XML is applied only when the headline is limited to a single line.
        if (mHeadlineLines < 2 && !TextUtils.isEmpty(footnote)) {
            setFootnote(footnote);
        }
        Drawable actionImage = mCachedActionImage;
        if (actionImage != null) {
            setSecondaryActionIcon(actionImage);
        }
        mSecondaryActionDescription = mCachedSecondaryActionDescription;
        if (!TextUtils.isEmpty(mSecondaryActionDescription)) {
            setSecondaryActionIconDescription(mSecondaryActionDescription);
        }

        // Keyline one is the detail image width with margin. Keyline two adds the icon stack width
        // with margin. retrieveKeylineIndent returns keyline one whenever exactly one of the two
        // areas holds space, whichever one it is.
        mKeylineIndentOne = mImageWidthWithMargin;
        mKeylineIndentTwo = mKeylineIndentOne + mIconStackWidthWithMargin;
    }

    /**
     * Resets the ObjectCell.
     */
    @Override
    public void resetCell() {
        // Statuses and icons are cleared before super.resetCell. initObjectCell runs last so the
        // cached XML values win over anything the base reset left behind.
        setHeadline(null);
        setSubheadline(null);
        setDescription(null);
        setDetailImage(null);
        clearStatuses();
        clearIcons();
        super.resetCell();
        initObjectCell();
    }

    /**
     * Sets the default text appearance for the footnote.
     *
     * @param textAppearance The resource id of the new text appearance.
     */
    public void setFootnoteTextAppearance(@StyleRes int textAppearance) {
        mFootnoteTextAppearance = textAppearance;
        mFootnotePaint = createTextPaint(mFootnoteTextAppearance);
    }

    /**
     * Returns the footnote.
     *
     * @return The footnote.
     */
    @Nullable
    public CharSequence getFootnote() {
        return mFootnote;
    }

    /**
     * Sets the footnote.
     *
     * @param resId The resource id of new footnote.
     */
    public void setFootnote(@StringRes int resId) {
        setFootnote(getContext().getText(resId));
    }

    /**
     * Sets the footnote.
     *
     * @param footnote The new footnote.
     */
    public void setFootnote(@Nullable CharSequence footnote) {
        // TextUtils.equals compares content, so setting the same text, or null again, skips the
        // layout rebuild.
        if (TextUtils.equals(mFootnote, footnote)) return;
        mFootnote = footnote;
        configureFootnoteLayout();
        // configureFootnoteLayout has just assigned the footnote view.
        mFootnoteTextView.invalidate();
    }

    protected void configureFootnoteLayout() {
        // The footnote is a single line as wide as the title column, so checkTextWidth rebuilds it
        // whenever that width changes.
        mFootnoteLayout = obtainStaticLayout(mFootnote, mFootnotePaint, getFootnoteWidth(), 1 /* maxLines */, mFootnoteHeight);
        mFootnoteTextView = setTextView(mFootnoteTextView, mFootnoteLayout);
        mFootnoteTextView.setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected int retrieveLines() {
        int lines = super.retrieveLines();
        if (!TextUtils.isEmpty(mFootnote)) {
            // A non-empty footnote takes one extra text line.
            lines++;
        }
        return lines;
    }

    @Override
    protected void configureDescriptionLayout() {
        super.configureDescriptionLayout();
        if (mDescriptionTextView != null && mDescriptionLayout != null) {
            // The description is centered only when the headline is centered and the description
            // wraps to more than one line.
            if (verticalCenterAlignHeadline() && mDescriptionLayout.getLineCount() > 1) {
                mDescriptionTextView.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                mDescriptionTextView.setGravity(Gravity.TOP);
            }
        }
    }

    private boolean verticalCenterAlignHeadline() {
        // Center the headline only for a single-line headline. The detail image must be absent, or
        // fewer than 3 lines laid out, and either a single line laid out or no subheadline and no
        // footnote shown.
        return ((!shouldLayout(mDetailImageView) && !mPreserveDetailImageSpacing) || getLayoutLines() < 3) && shouldLayout(mHeadlineTextView) && mHeadlineLines == 1
                && (getLayoutLines() == 1
                        || (!shouldLayout(mSubheadlineTextView) && !shouldLayout(mFootnoteTextView)));
    }

    /**
     * Sets the listener for the action icon click.
     * Consider using {@link #setSecondaryActionIconDescription(int)} to add an accessibility label.
     * The active/pressed area of this button is expanded to at least the default min touch size for platform.
     *
     * @param onClickListener The listener for the action icon click.
     */
    public void setSecondaryActionOnClickListener(@Nullable View.OnClickListener onClickListener) {
        mSecondaryActionOnClickListener = onClickListener;
        // A null listener creates no view, but it still clears the listener on an existing one.
        if (mSecondaryActionOnClickListener != null) {
            ensureSecondaryActionView();
        }
        if (mSecondaryActionView != null) {
            mSecondaryActionView.setOnClickListener(mSecondaryActionOnClickListener);
        }
    }

    /**
     * Sets the resource identifier of the drawable used as the secondary action icon.
     *
     * @param resId The resource identifier of the drawable.
     */
    public void setSecondaryActionIcon(@DrawableRes int resId) {
        setSecondaryActionIcon(AppCompatResources.getDrawable(getContext(), resId));
    }

    /**
     * Sets the drawable used as the secondary action icon.
     *
     * @param icon The drawable used as the secondary action icon.
     */
    public void setSecondaryActionIcon(@Nullable Drawable icon) {
        // A null icon removes the view from the cell but keeps the instance, so its listener and
        // description survive a later icon.
        if (icon != null) {
            ensureSecondaryActionView();
            if (!isChild(mSecondaryActionView)) {
                addSystemView(mSecondaryActionView);
            }
        } else if (mSecondaryActionView != null && isChild(mSecondaryActionView)) {
            removeView(mSecondaryActionView);
        }
        if (mSecondaryActionView != null) {
            mSecondaryActionView.setImageDrawable(icon);
        }
    }

    /**
     * Returns the drawable used for the action icon.
     */
    @Nullable
    public Drawable getSecondaryActionIcon() {
        return (mSecondaryActionView != null) ? mSecondaryActionView.getDrawable() : null;
    }

    /**
     * Sets the resource identifier of the description for secondary action icon.
     *
     * @param resId The resource identifier of the description for cell secondary action icon.
     */
    public void setSecondaryActionIconDescription(@StringRes int resId) {
        setSecondaryActionIconDescription(getContext().getText(resId));
    }

    /**
     * Sets the description for secondary action icon.
     *
     * @param desc The description for secondary action icon.
     */
    public void setSecondaryActionIconDescription(@Nullable CharSequence desc) {
        if (!TextUtils.isEmpty(desc)) ensureSecondaryActionView();
        if (mSecondaryActionView != null) {
            mSecondaryActionView.setContentDescription(desc);
        }
    }

    /**
     * Returns the description of secondary action icon.
     *
     * @return The description for secondary action icon.
     */
    @Nullable
    public CharSequence getSecondaryActionIconDescription() {
        return (mSecondaryActionView != null) ? mSecondaryActionView.getContentDescription() : null;
    }

    private void ensureSecondaryActionView() {
        if (mSecondaryActionView == null) {
            mSecondaryActionView = new AppCompatImageButton(getContext(),
                    null, R.attr.toolbarNavigationButtonStyle);
            // Padding is zeroed and FIT_CENTER is used so the drawable fills the fixed mIconSize
            // square used in onMeasure.
            mSecondaryActionView.setPadding(0, 0, 0, 0);
            mSecondaryActionView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    /**
     * Returns true if action icon is vertically positioned to the top of the cell.
     */
    public boolean isActionTopAlign() {
        return mActionTopAlign;
    }

    /**
     * Sets action icon vertical position to top.
     *
     * @param actionTopAlign If true align action icon vertically to the top of the cell.
     */
    public void setActionTopAlign(boolean actionTopAlign) {
        if (actionTopAlign != mActionTopAlign) {
            mActionTopAlign = actionTopAlign;
            // Alignment affects only the action view, so layout is requested only when that view
            // exists.
            if (mSecondaryActionView != null) {
                requestLayout();
            }
        }
    }

    /**
     * Returns whether to dynamically adjust the status view width based on text content width.
     */
    public boolean isDynamicStatusWidth() {
        return mDynamicStatusWidth;
    }

    /**
     * Sets whether to dynamically adjust the status view width based on text content width.
     *
     * @param dynamicStatusWidth If true adjust status view width. Default is false.
     */
    public void setDynamicStatusWidth(boolean dynamicStatusWidth) {
        mDynamicStatusWidth = dynamicStatusWidth;
        requestLayout();
    }

    /**
     * Sets the status text.
     *
     * @param resText The resource identifier of the new text.
     * @param index   0 or 1 only.
     */
    public void setStatus(@StringRes int resText, int index) {
        setStatus(getContext().getText(resText), index);
    }

    /**
     * Sets the status text.
     *
     * @param text  The new text. If it's null, hide the status at that index.
     * @param index 0 or 1 only.
     */
    public void setStatus(@Nullable CharSequence text, int index) {
        setGroupItem(text, index, LayoutParams.LAYOUT_GROUP_STATUS, mStatusViews, mRemovedStatusViews, MAX_STATUS_NUMBER, getStatusColor(index));
    }

    /**
     * Sets the status image and description.
     *
     * @param resImg   The resource identifier of the new image.
     * @param index    0 or 1 only.
     * @param resDesc The resource identifier of the description for this status.
     */
    public void setStatus(@DrawableRes int resImg, int index, @StringRes int resDesc) {
        setStatus(AppCompatResources.getDrawable(getContext(), resImg), index, getContext().getText(resDesc));
    }

    /**
     * Sets the status image, and description.
     * If image is null, the image status at that index is removed.
     *
     * @param image The icon.
     * @param index 0 or 1 only.
     * @param desc  The description for this status.
     */
    public void setStatus(@Nullable Drawable image, int index, @Nullable CharSequence desc) {
        setGroupItem(image, index, desc, MAX_STATUS_NUMBER, mStatusViews, mRemovedStatusViews, LayoutParams.LAYOUT_GROUP_STATUS, getStatusColor(index));
    }

    /**
     * Puts a text item into slot index of a status or icon group. Slots below index are padded
     * with null so list.set is always in range. For example, setting index 1 on an empty list
     * first adds two nulls. A view of the other kind already in the slot goes to the reuse pool,
     * and an empty text removes the slot's text view. Color 0 falls back to getDefaultStatusColor,
     * for icon-stack text as well.
     */
    void setGroupItem(CharSequence text, int index, @LayoutParams.LayoutGroup int layoutGroup,
                      @NonNull List<View> list, @NonNull List<View> remove, int maxCount, @ColorInt int color) {
        if (!assertItemInBounds(index, maxCount)) {
            return;
        }
        TextView view = null;
        if (list.size() > index) {
            View existView = list.get(index);
            if (existView instanceof TextView) {
                view = (TextView) existView;
            } else {
                list.set(index, null);
                removeView(existView);
            }
        } else {
            for (int i = list.size(); i <= index; i++) {
                list.add(null);
            }
        }
        if (!TextUtils.isEmpty(text)) {
            // A pooled TextView is reused instead of building a new one. addView drops it from the
            // pool again when it is added back as a child.
            if (view == null && isReusingGroupItems()) {
                for (View removedView : remove) {
                    if (removedView instanceof TextView) {
                        view = (TextView) removedView;
                        break;
                    }
                }
            }
            if (view == null) {
                Context context = getContext();
                view = new TextView(context);
                view.setLines(1);
                view.setEllipsize(TextUtils.TruncateAt.END);
            }
            list.set(index, view);
            if (!isChild(view)) {
                addViewToGroup(view, layoutGroup);
            }
        } else if (view != null) {
            removeView(view);
        }
        if (view != null) {
            if (color != 0) {
                view.setTextColor(color);
            } else {
                view.setTextColor(getDefaultStatusColor());
            }
            // Runs for null text too, so a removed view that goes back to the pool keeps no stale
            // text.
            view.setText(text);
        }
    }

    /**
     * Same slot rules as the text variant, for images. Here a nonzero color tints the Drawable
     * itself with setTint, while setGroupItemColor uses a color filter on the ImageView.
     */
    void setGroupItem(@Nullable Drawable image, int index, CharSequence text, int maxCount,
                      @NonNull List<View> list, @NonNull List<View> remove, @LayoutParams.LayoutGroup int layoutGroup, @ColorInt int color) {
        if (!assertItemInBounds(index, maxCount)) {
            return;
        }
        ImageView view = null;
        if (list.size() > index) {
            View existView = list.get(index);
            if (existView instanceof ImageView) {
                view = (ImageView) existView;
            } else {
                list.set(index, null);
                removeView(existView);
            }
        } else {
            for (int i = list.size(); i <= index; i++) {
                list.add(null);
            }
        }
        if (image != null) {
            if (view == null && isReusingGroupItems()) {
                for (View removedView : remove) {
                    if (removedView instanceof ImageView) {
                        view = (ImageView) removedView;
                        break;
                    }
                }
            }
            if (view == null) {
                Context context = getContext();
                view = new ImageView(context);
            }
            list.set(index, view);
            if (!isChild(view)) {
                addViewToGroup(view, layoutGroup);
            }
        } else if (view != null) {
            removeView(view);
        }
        if (view != null) {
            view.setImageDrawable(image);
            view.setContentDescription(text);
            if (color != 0 && image!=null) {
                //change the color of Drawable
                image.setTint(color);
            }
        }
    }

    /**
     * Sets the color of status. Use 0 for the default color.
     *
     * @param color The new color of the status.
     * @param index 0 or 1 only.
     */
    public void setStatusColor(@ColorInt int color, int index) {
        setGroupItemColor(color, index, MAX_STATUS_NUMBER, mStatusViews, mStatusColors);
    }

    /**
     * Stores color for slot index. The list may grow by one at most, so an index past its end
     * throws. The lists start and are reset at maxCount entries, so valid indices always hit an
     * existing slot. A 0 is only recorded: a view already shown keeps its current color until its
     * content is set again.
     */
    void setGroupItemColor(@ColorInt int color, int index, int maxCount,
                           @NonNull List<View> list, @NonNull List<Integer> colors) {
        if (!assertItemInBounds(index, maxCount)) {
            return;
        }
        if (colors.size() < index) {
            throw new IndexOutOfBoundsException("Index out of bound");
        } else if (colors.size() == index) {
            colors.add(color);
        } else {
            colors.set(index, color);
        }
        if (color != 0) {
            if (list.size() > index) {
                View view = list.get(index);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(color);
                } else if (view instanceof ImageView) {
                    setImageViewTint(color, view);
                }
            }
        }
    }

    private void setImageViewTint(@ColorInt int color, @NonNull View view) {
        ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Returns the default status color.
     *
     * @return Returns the default status color.
     */
    @ColorInt
    public int getDefaultStatusColor() {
        return mDefaultStatusTextColor;
    }

    /**
     * Returns the default icon label color.
     *
     * @return Returns the default icon label color.
     */
    @ColorInt
    public int getDefaultIconLabelColor() {
        return mDefaultIconLabelColor;
    }


    /**
     * Returns the default icon color.
     *
     * @return Returns the default icon color.
     */
    @ColorInt
    public int getDefaultIconColor() {
        return mDefaultIconColor;
    }

    /**
     * Returns the color of status text.
     *
     * @param index 0 or 1 only.
     */
    public int getStatusColor(int index) {
        return getGroupItemColor(index, MAX_STATUS_NUMBER, mStatusColors);
    }

    /**
     * Out-of-range or unset indices report 0, the default color.
     */
    int getGroupItemColor(int index, int maxCount, @NonNull List<Integer> colors) {
        if (!assertItemInBounds(index, maxCount)) {
            return 0;
        }
        if (colors.size() <= index) {
            return 0;
        } else {
            return colors.get(index);
        }
    }

    /**
     * Accepts only 0 to maxCount - 1. For example, maxCount 2 allows 0 and 1. A bad index is
     * logged and the caller returns quietly instead of throwing.
     */
    private boolean assertItemInBounds(int index, int maxCount) {
        if (index < 0 || index + 1 > maxCount) {
            logger.error("Wrong index " + index + ". Only 0 to " + (maxCount - 1) + " is allowed.");
            return false;
        }
        return true;
    }


    /**
     * Clears the status line(s) of text and image.
     */
    public void clearStatuses() {
        clearGroupItems(mRemovedStatusViews, mStatusViews, mStatusColors, MAX_STATUS_NUMBER);
    }

    /**
     * The list is copied before it is cleared because removeView takes each child out of the same
     * list while the loop runs. The pool is emptied first so that, once done, it holds exactly the
     * views just cleared. Text color and color filter are reset so a view taken from the pool
     * later does not keep a custom color. The color list is refilled with maxCount zeros so that
     * later calls to setGroupItemColor find a slot at every valid index.
     */
    void clearGroupItems(@NonNull List<View> removed, @NonNull List<View> list, @NonNull List<Integer> colors, int maxCount) {
        removed.clear();
        List<View> toDelete = new ArrayList<View>(list);
        list.clear();

        for (View item : toDelete) {
            removeView(item);
            if (item instanceof TextView) {
                ((TextView) item).setTextColor(getDefaultStatusColor());
            } else if (item instanceof ImageView) {
                ((ImageView) item).setColorFilter(null);
            }
        }
        colors.clear();
        for (int i = 0; i < maxCount; i++) {
            colors.add(0);
        }
    }

    /**
     * Gets width of status column in pixels.
     */
    public int getStatusWidth() {
        return mStatusWidth;
    }

    /**
     * Sets the width of status column in pixels.
     */
    public void setStatusWidth(int statusWidth) {
        mStatusWidth = statusWidth;
        requestLayout();
    }

    /**
     * Sets the icon text.
     *
     * @param resText The resource identifier of the new text.
     * @param index   0 to 2 only.
     */
    public void setIcon(@StringRes int resText, int index) {
        setIcon(getContext().getText(resText), index);
    }

    /**
     * Sets the icon text.
     *
     * @param text  The new text. If it's null, hides the icon at that index.
     * @param index 0 to 2 only.
     */
    public void setIcon(@Nullable CharSequence text, int index) {
        setGroupItem(text, index, LayoutParams.LAYOUT_GROUP_ICON_STACK, mIconViews, mRemovedIconViews, MAX_ICON_NUMBER, getIconColor(index));
    }

    /**
     * Sets the icon image and description.
     *
     * @param resImg   The resource identifier of the new image.
     * @param index    0 to 2 only.
     * @param resDesc The description for this icon.
     */
    public void setIcon(@DrawableRes int resImg, int index, @StringRes int resDesc) {
        setIcon(AppCompatResources.getDrawable(getContext(), resImg), index, getContext().getText(resDesc));
    }

    /**
     * Sets the icon image and description.
     * If image is null, the image icon at that index is removed.
     *
     * @param image The icon image.
     * @param index 0 to 2 only.
     * @param desc  The description for this icon.
     */
    public void setIcon(@Nullable Drawable image, int index, @Nullable CharSequence desc) {
        setGroupItem(image, index, desc, MAX_ICON_NUMBER, mIconViews, mRemovedIconViews, LayoutParams.LAYOUT_GROUP_ICON_STACK, getIconColor(index));
    }

    /**
     * Sets the color of an icon. Use 0 for the default color.
     *
     * @param color The new color of icon.
     * @param index 0 to 2 only.
     */
    public void setIconColor(@ColorInt int color, int index) {
        setGroupItemColor(color, index, MAX_ICON_NUMBER, mIconViews, mIconColors);
    }

    /**
     * Returns the color of an icon.
     *
     * @param index 0 to 2 only.
     */
    public int getIconColor(int index) {
        return getGroupItemColor(index, MAX_ICON_NUMBER, mIconColors);
    }

    /**
     * Clear the icon stack.
     */
    public void clearIcons() {
        clearGroupItems(mRemovedIconViews, mIconViews, mIconColors, MAX_ICON_NUMBER);
    }

    @Override
    @NonNull
    protected LayoutParams generateLayoutParams(@NonNull ViewGroup.LayoutParams lp) {
        // The most specific source type is checked first so a GroupLayoutParams source keeps its
        // layout group in the copy.
        if (lp instanceof GroupLayoutParams) {
            return new LayoutParams((GroupLayoutParams) lp);
        } else if (lp instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }

    @Override
    @NonNull
    public LayoutParams generateLayoutParams(@Nullable AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    @NonNull
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(super.generateDefaultLayoutParams());
    }

    @Override
    protected boolean checkLayoutParams(@Nullable ViewGroup.LayoutParams p) {
        // Parameters of any other type are converted through generateLayoutParams before the child
        // is added.
        return super.checkLayoutParams(p) && p instanceof ObjectCell.LayoutParams;
    }

    /**
     * Styles status and icon children as they are added, including ones inflated from XML. Each
     * child is tracked in its group list and dropped from the reuse pool.
     */
    @Override
    public void addView(@NonNull View child, int index, @NonNull ViewGroup.LayoutParams params) {
        if (params instanceof GroupLayoutParams) {
            GroupLayoutParams statusParams = (GroupLayoutParams) params;
            if (statusParams.getLayoutGroup() == LayoutParams.LAYOUT_GROUP_STATUS) {
                if (child instanceof TextView) {
                    TextView statusView = (TextView) child;
                    statusView.setGravity(Gravity.END);
                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mStatusTextSize);
                    TextPaint textViewPaint = statusView.getPaint();
                    // The line spacing is padded so each status line spans the fixed status line
                    // height.
                    statusView.setLineSpacing(Utility.getSpacingAdd(textViewPaint, mStatusLineHeight), 1);
                    statusView.setLetterSpacing(Utility.getFloat(getResources(), R.string.body2_letter_spacing));
                }
                if (!mStatusViews.contains(child)) {
                    mStatusViews.add(child);
                }
                if (isReusingGroupItems())
                    mRemovedStatusViews.remove(child);
            } else if (statusParams.getLayoutGroup() == LayoutParams.LAYOUT_GROUP_ICON_STACK) {
                if (child instanceof TextView) {
                    TextView statusView = (TextView) child;
                    statusView.setGravity(Gravity.CENTER);
                    statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mIconTextSize);
                    statusView.setLetterSpacing(0.1f);
                    TextPaint textViewPaint = statusView.getPaint();
                    statusView.setLineSpacing(Utility.getSpacingAdd(textViewPaint, mIconLineHeight), 1);
                }
                if (!mIconViews.contains(child)) {
                    mIconViews.add(child);
                }
                if (isReusingGroupItems())
                    mRemovedIconViews.remove(child);
            }
        }
        super.addView(child, index, params);
    }


    @Override
    public void removeView(@Nullable View child) {
        if (child == null) return;
        // Every child is expected to carry GroupLayoutParams. checkLayoutParams makes added
        // children go through ObjectCell.LayoutParams.
        GroupLayoutParams params = (GroupLayoutParams) child.getLayoutParams();
        if (params != null) {
            if (params.getLayoutGroup() == LayoutParams.LAYOUT_GROUP_STATUS) {
                // A removed item leaves its group list and goes to the reuse pool, so setGroupItem
                // can take it back.
                mStatusViews.remove(child);
                if (isReusingGroupItems())
                    mRemovedStatusViews.add(child);
            } else if (params.getLayoutGroup() == LayoutParams.LAYOUT_GROUP_ICON_STACK) {
                mIconViews.remove(child);
                if (isReusingGroupItems())
                    mRemovedIconViews.add(child);
            }
        }
        super.removeView(child);
    }

    /**
     * Returns true if the layout will keep the icon invisible
     * image layout space even when there are no icons in the stack.
     */
    public boolean getPreserveIconImageContainer() {
        return mPreserveIconImageContainer;
    }

    /**
     * Keeps icon layout space and the indent.
     *
     * @param preserveIconImageContainer If true keep the icon layout space even when there are no icons in the stack.
     */
    public void setPreserveIconImageContainer(boolean preserveIconImageContainer) {
        mPreserveIconImageContainer = preserveIconImageContainer;
    }

    /**
     * Counts how many of the icon stack and detail image hold space (0, 1 or 2) and maps the count
     * to the matching keyline. Preserving the icon image container always gives keyline two.
     */
    private int retrieveKeylineIndent() {
        if(mPreserveIconImageContainer){
            return mKeylineIndentTwo;
        }
        int rootIndent = 0;
        if (shouldLayout(mIconViews) || mPreserveIconStackSpacing) {
            rootIndent++;
        }
        if (shouldLayout(mDetailImageView) || mPreserveDetailImageSpacing) {
            rootIndent++;
        }

        if (rootIndent == 1) {
            return mKeylineIndentOne;
        } else if (rootIndent == 2) {
            return mKeylineIndentTwo;
        }
        return 0;
    }

    @Override
    protected void checkTextWidth(int headlineTextWidth, int descriptionTextWidth) {
        // Only a change in title width forces the footnote layout to be rebuilt.
        int previousTitleWidth = mTitleWidth;
        super.checkTextWidth(headlineTextWidth, descriptionTextWidth);
        if (mTitleWidth != previousTitleWidth) {
            configureFootnoteLayout();
        }
    }

    /**
     * A single-line cell with no detail image space shows one icon. Once the line count reaches
     * getMaxLines, that many icons are shown; below it, two are shown. For example, 3 lines with a
     * maximum of 3 gives 3, and 2 lines with a maximum of 3 gives 2.
     */
    private int getIconLimit() {
        return (getLayoutLines() == 1 && !shouldLayout(mDetailImageView) && !mPreserveDetailImageSpacing) ? 1 : (getLayoutLines() >= getMaxLines() ? getMaxLines() : MAX_ICON_NUMBER - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddings = getPaddingTop() + getPaddingBottom();
        int hPadding = getPaddingLeft() + getPaddingRight();

        // Measurement order matters: icon stack, detail image, keyline indent, secondary action,
        // then statuses. The status column is measured against the width already taken by the
        // earlier parts.
        IconStackMeasurement iconMeasure = new IconStackMeasurement(0, 0, getIconLimit()).invoke();
        int childState = iconMeasure.getChildState();

        DetailImageMeasurement imageMeasure = new DetailImageMeasurement(0, childState).invoke();
        childState = imageMeasure.getChildState();

        // The keyline indent already covers the icon stack and the detail image.
        int rootIndent = retrieveKeylineIndent();

        int secondaryWidth = 0;
        if (shouldLayout(mSecondaryActionView)) {
            measureChildFixed(mSecondaryActionView, mIconSize, mIconSize);
            secondaryWidth = getHorizontalMargins(mSecondaryActionView) + mSecondaryActionView.getMeasuredWidth();
            childState = View.combineMeasuredStates(childState, mSecondaryActionView.getMeasuredState());
            rootIndent += secondaryWidth;
        }

        int statusLimit = getStatusLimit();
        StatusMeasurement statusMeasure = new StatusMeasurement(widthMeasureSpec, heightMeasureSpec, rootIndent, childState, statusLimit, hPadding, paddings, mMediumMargin).invoke();
        // StatusMeasurement starts from rootIndent and adds width only if a status has width. So
        // this is true exactly when a status column was measured.
        boolean isSwitchKeyline = rootIndent != statusMeasure.getWidthUsed();
        int widthUsed = statusMeasure.getWidthUsed();
        // Width of the secondary action and the status column, without the keyline indent.
        int naturalUsed = secondaryWidth + statusMeasure.getWidthUsed() - rootIndent;
        childState = statusMeasure.getChildState();
        if (shouldLayout(mSecondaryActionView)) {
            // With a status column next to it, the action needs only the small margin. Otherwise
            // the medium margin separates it from the text.
            int actionMargin = isSwitchKeyline ? mSmallMargin : mMediumMargin;
            widthUsed += actionMargin;
            naturalUsed += actionMargin;
        }

        int remainedWidth = getRemainedWidth(widthMeasureSpec, widthUsed);
        checkTextWidth(remainedWidth, getRemainedDescriptionWidth(widthMeasureSpec, naturalUsed));

        int lineCount = getLayoutLines();
        // With lines set to 0, the height follows the number of lines actually laid out.
        if (getLines() == 0) {
            int dynamicHeight = calculateDynamicHeight(lineCount);
            if (mHeight != dynamicHeight) {
                mHeight = dynamicHeight;
            }
        }

        int descriptionTextHeight = 0;
        if (mIsTablet
                && mDescriptionWidthPercent > 0
                && shouldLayout(mDescriptionTextView)
                && !TextUtils.isEmpty(getDescription())) {
            if (mDescriptionTextView.getStaticLayout().getLineCount() != lineCount
                    && !loadingDescription()) {
                configureDescriptionLayout();
            }
            measureTextLayout(mDescriptionTextView, getDescriptionWidth());
            widthUsed += getHorizontalMargins(mDescriptionTextView) + mDescriptionTextView.getMeasuredWidth() + mMediumMargin;
            descriptionTextHeight += getVerticalMargins(mDescriptionTextView) + mDescriptionTextView.getMeasuredHeight();
            childState = View.combineMeasuredStates(childState, mDescriptionTextView.getMeasuredState());
        }
        if (shouldLayout(mHeadlineTextView)) {
            measureTextLayout(mHeadlineTextView, getTitleWidth());
            childState = View.combineMeasuredStates(childState, mHeadlineTextView.getMeasuredState());
        }
        if (shouldLayout(mSubheadlineTextView)) {
            if (getLines() == 0 || getLines() > mHeadlineLines) {
                measureTextLayout(mSubheadlineTextView, getTitleWidth());
                childState = View.combineMeasuredStates(childState, mSubheadlineTextView.getMeasuredState());
            }
        }
        if (shouldLayout(mFootnoteTextView)) {
            if (getLines() == 0 || getLines() > mHeadlineLines + 1) {
                measureTextLayout(mFootnoteTextView, getTitleWidth());
                childState = View.combineMeasuredStates(childState, mFootnoteTextView.getMeasuredState());
            }
        }

        int maxHeight = Math.max(Math.max(Math.max(descriptionTextHeight, iconMeasure.getHeightUsed()), imageMeasure.getImageHeight()), statusMeasure.getStatusHeight());
        int finalWidth = widthUsed + remainedWidth + hPadding;
        // The height is always EXACTLY: the fixed or dynamic cell height, unless the icon stack,
        // detail image, status column or tablet description needs more.
        int finalHeight = Math.max(mHeight, maxHeight + paddings);
        setMeasuredDimension(resolveSizeAndState(Math.max(finalWidth, getSuggestedMinimumWidth()), widthMeasureSpec, childState & View.MEASURED_STATE_MASK), View.MeasureSpec.makeMeasureSpec(finalHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Only one status fits when the secondary action takes the end of the cell or the cell has a
     * single line.
     */
    private int getStatusLimit() {
        return (shouldLayout(mSecondaryActionView) || getLayoutLines() == 1) ? 1 : MAX_STATUS_NUMBER;
    }

    protected int getFootnoteWidth() {
        return mTitleWidth;
    }

    /**
     * Returns true if space is held for the icon stack.
     */
    public boolean getPreserveIconStackSpacing() {
        return mPreserveIconStackSpacing;
    }

    /**
     * Sets whether to keep the icon stack space even when there are no icons.
     *
     * @param preserveSpacing True to keep the icon stack space.
     */
    public void setPreserveIconStackSpacing(boolean preserveSpacing) {
        mPreserveIconStackSpacing = preserveSpacing;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final boolean isRtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int width = r - l;
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int right = width - paddingRight;
        // Horizontal bounds of the status column.
        int statusLeft = paddingLeft;
        int statusRight = right;

        boolean centered = verticalCenterAlignHeadline();

        int headlinePaddingTop;
        if (centered) {
            // Centers one headline line. For example, a height of 72 with a line height of 24
            // gives a top of 24.
            headlinePaddingTop = (height - mHeadlineTextView.getLineHeight()) / 2;
        } else {
            headlinePaddingTop = paddingTop;
        }
        boolean centeredImage = false;
        if (getLayoutLines() < 3 && (shouldLayout(mDetailImageView) || mPreserveDetailImageSpacing)) {
            centeredImage = true;
        }

        int headlineBaseline = shouldLayout(mHeadlineTextView) ? mHeadlineTextView.getBaseline() : 0;

        int left = paddingLeft;
        // With no detail image or image text, the preserved container still shifts the content by
        // the image size plus the small margin.
        if (mPreserveIconImageContainer && (!shouldLayout(mDetailImageView) && !shouldLayout(mImageTextView))) {
            if (isRtl) {
                right = right - (mImageSize + mSmallMargin);
            } else {
                left = left + (mImageSize + mSmallMargin);
            }
        }

        IconStackLayout iconLayout = new IconStackLayout(isRtl, headlinePaddingTop, headlineBaseline, left, right, centered, centeredImage).invoke();
        left = iconLayout.getNextLeft();
        right = iconLayout.getNextRight();

        int imageTop = (centeredImage) ? ((height - mImageSize) / 2) : paddingTop;

        // The icon stack width is also held when the container is preserved but no icon is shown.
        if (mPreserveIconImageContainer && !shouldLayout(mIconViews)) {
            if (isRtl) {
                right = right - mIconStackWidthWithMargin;
            } else {
                left = left + mIconStackWidthWithMargin;
            }
        }
        DetailImageLayout imageLayout = new DetailImageLayout(isRtl, imageTop, left, right).invoke();
        left = imageLayout.getNextLeft();
        right = imageLayout.getNextRight();

        // After the icons and image are placed, the text start is taken again from the padding
        // edge plus the keyline indent. Text therefore lines up on the keyline, not on the width
        // the icons and image actually used.
        final int rootIndent = retrieveKeylineIndent();
        if (isRtl) {
            right = statusRight - rootIndent;
        } else {
            left = statusLeft + rootIndent;
        }

        int childBottom;
        int baseLeft = left;
        int baseRight = left + getTitleWidth();
        if (isRtl) {
            baseLeft = right - getTitleWidth();
            baseRight = right;
        }
        int childTop;
        if (shouldLayout(mHeadlineTextView)) {
            GroupLayoutParams lp = (GroupLayoutParams) mHeadlineTextView.getLayoutParams();
            childTop = headlinePaddingTop;
            int termLeft = baseLeft;
            int termRight = baseRight;
            childBottom = childTop + mHeadlineTextView.getMeasuredHeight();
            mHeadlineTextView.layout(termLeft, childTop, termRight, childBottom);
            childTop = childBottom + lp.bottomMargin;
        } else {
            childTop = headlinePaddingTop;
        }
        if (shouldLayout(mSubheadlineTextView)) {
            if (getLines() == 0 || getLines() > mHeadlineLines) {
                GroupLayoutParams lp = (GroupLayoutParams) mSubheadlineTextView.getLayoutParams();
                int termLeft = baseLeft;
                int termTop = childTop;
                int termRight = baseRight;
                childBottom = termTop + mSubheadlineTextView.getMeasuredHeight();
                mSubheadlineTextView.layout(termLeft, termTop, termRight, childBottom);
                childTop = childBottom + lp.bottomMargin;
            }
        }
        if (shouldLayout(mFootnoteTextView)) {
            if (getLines() == 0 || getLines() > mHeadlineLines + 1) {
                int termLeft = baseLeft;
                int termTop = childTop;
                int termRight = baseRight;
                childBottom = termTop + mFootnoteTextView.getMeasuredHeight();
                mFootnoteTextView.layout(termLeft, termTop, termRight, childBottom);
            }
        }
        if (mIsTablet
                && mDescriptionWidthPercent > 0
                && shouldLayout(mDescriptionTextView)
                && !TextUtils.isEmpty(getDescription())) {
            GroupLayoutParams lp = (GroupLayoutParams) mDescriptionTextView.getLayoutParams();
            int termLeft;
            int termTop;
            int termRight;
            if (isRtl) {
                termRight = baseLeft - mMediumMargin;
                termLeft = termRight - mDescriptionTextView.getMeasuredWidth();
            } else {
                termLeft = baseRight + mMediumMargin;
                termRight = termLeft + mDescriptionTextView.getMeasuredWidth();
            }
            childBottom = height - paddingBottom + lp.bottomMargin;
            if (centered && getLines() > 1) {
                termTop = paddingTop;
                mDescriptionTextView.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                mDescriptionTextView.setGravity(Gravity.TOP);
                if (shouldLayout(mHeadlineTextView)) {
                    // Aligns the description's first baseline with the headline baseline.
                    termTop = headlinePaddingTop + headlineBaseline - mDescriptionTextView.getBaseline();
                } else {
                    termTop = paddingTop;
                }
            }
            mDescriptionTextView.layout(termLeft, termTop, termRight, childBottom);
        }

        boolean adjustStatusTop = !mActionTopAlign && shouldLayout(mSecondaryActionView);
        int statusTop;
        if (shouldLayout(mSecondaryActionView)) {
            if (!mActionTopAlign) {
                statusTop = (height - mSecondaryActionView.getMeasuredHeight()) / 2;
            } else {
                statusTop = paddingTop;
            }
            childBottom = statusTop + mSecondaryActionView.getMeasuredHeight();
            // The touch area grows by half the shortfall on each side. For example, a 24 px button
            // with a 48 px minimum grows by 12 each way, giving a 48 px square.
            int deltaX = Math.max(0, (mMinTouchSize - mSecondaryActionView.getMeasuredWidth()) / 2);
            int deltaY = Math.max(0, (mMinTouchSize - mSecondaryActionView.getMeasuredHeight()) / 2);
            if (isRtl) {
                right = left + mSecondaryActionView.getMeasuredWidth();
                mSecondaryActionView.layout(left, statusTop, right, childBottom);
                statusLeft = right + mSmallMargin;
            } else {
                left = right - mSecondaryActionView.getMeasuredWidth();
                mSecondaryActionView.layout(left, statusTop, right, childBottom);
                statusRight = left - mSmallMargin;
            }
            Rect rect = new Rect(left - deltaX, statusTop - deltaY, right + deltaX, childBottom + deltaY);
            // The delegate is replaced only when the bounds change, so repeated layout passes
            // build no new TouchDelegate.
            if (!rect.equals(mSecondaryActionRect)) {
                mSecondaryActionRect = rect;
                setTouchDelegate(new TouchDelegate(mSecondaryActionRect, mSecondaryActionView));
            }
        } else {
            // Clears the delegate so a removed action leaves no enlarged touch area behind.
            setTouchDelegate(null);
            mSecondaryActionRect = null;
            statusTop = paddingTop;
        }
        int statusBaseline = headlineBaseline;
        int statusLimit = getStatusLimit();
        if (!shouldLayout(mSecondaryActionView)) {
            // With a centered headline and two statuses, the column starts at the top padding. A
            // baseline of 0 makes adjustStatusTop center the first status within the headline
            // height instead of on its baseline.
            if (centered && statusLimit > 1 && mStatusViews.size() > 1) {
                statusTop = paddingTop;
                statusBaseline = 0;
            } else {
                statusTop = headlinePaddingTop;
            }
        }
        layoutStatus(isRtl, height, adjustStatusTop, statusLeft, statusRight, statusTop, statusLimit, statusBaseline);
    }

    /**
     * Layouts status views in either LTR or RTL mode.
     *
     * @param isRtl          True if current system layout is RTL, false otherwise.
     * @param height         Height of top container in pixels.
     * @param adjustStatusTop If true, the first status view is vertically centered in the container.
     * @param left           The left position, relative to parent.
     * @param right          The right position, relative to parent.
     * @param startTop       The initial top position, relative to parent.
     * @param statusLimit    Status count limit for dynamic status layout.
     * @param baseline       The baseline of headline in top container.
     * @return The next top position, relative to parent.
     */
    protected int layoutStatus(boolean isRtl, int height, boolean adjustStatusTop, int left, int right, int startTop, int statusLimit, int baseline) {
        int top = startTop;
        int i = 0;
        int status = Math.min(statusLimit, mStatusViews.size());
        for (; i < status; i++) {
            View statusView = mStatusViews.get(i);
            if (statusView == null) continue;
            statusView.setVisibility(VISIBLE);
            GroupLayoutParams statusLp = (GroupLayoutParams) statusView.getLayoutParams();
            // The first status is centered in the cell when the action is centered, centered on
            // the action when the action is top aligned, and otherwise aligned to the headline.
            if (i == 0) {
                if (adjustStatusTop) {
                    top = (height - statusView.getMeasuredHeight()) / 2;
                } else if (shouldLayout(mSecondaryActionView)) {
                    top += (mSecondaryActionView.getMeasuredHeight() - statusView.getMeasuredHeight()) / 2;
                } else {
                    top = adjustStatusTop(top, baseline, statusView);
                }
            }
            int termLeft;
            int termTop = top;
            int termRight;
            if (isRtl) {
                termLeft = left;
                termRight = left + statusView.getMeasuredWidth();
            } else {
                termRight = right;
                termLeft = right - statusView.getMeasuredWidth();
            }
            int termBottom = termTop + statusView.getMeasuredHeight();
            statusView.layout(termLeft, termTop, termRight, termBottom);
            if (statusView instanceof TextView) {
                // Text statuses advance by one line height rather than by measured height, so
                // lines keep the fixed status line spacing.
                top += statusLp.bottomMargin + ((TextView) statusView).getLineHeight();
            } else {
                // Image statuses are separated by the vertical padding, with none after the last
                // one.
                if (i == status - 1) {
                    top = termBottom + statusLp.bottomMargin;
                } else {
                    top = termBottom + statusLp.bottomMargin + mStatusVerticalPadding;
                }
            }
        }
        // Statuses past the limit stay children and stay in the list. They are only made
        // invisible, so they keep their slot.
        while (i < mStatusViews.size()) {
            View statusView = mStatusViews.get(i);
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
            i++;
        }
        return top;
    }

    /**
     * A text status moves by the baseline difference. For example, a headline baseline of 40 and a
     * status baseline of 14 move it down 26. Otherwise the view is centered within the headline
     * height: a headline of 28 and an image of 16 move it down 6.
     */
    protected int adjustStatusTop(int top, int baseline, @Nullable View statusView) {
        if ((statusView instanceof TextView) && baseline > 0) {
            top += baseline - statusView.getBaseline();
        } else if (statusView != null) {
            top = (int) (top + (mHeadlineHeight - statusView.getMeasuredHeight()) / 2.f);
        }
        return top;
    }

    /**
     * Measure dynamic status.
     *
     * @see #measureChildConstrained
     */
    protected static void measureDynamicStatus(@NonNull View child, int parentWidthMeasureSpec,
                                               int widthUsed, int maxWidth, int parentHeightMeasureSpec,
                                               int heightUsed, int childHeight, int hPadding, int vPadding) {
        int childWidthMeasureSpec;
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // AT_MOST lets the text be narrower than maxWidth, so the status column can shrink to its
        // content.
        childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);//make sure width won't exceed max
        int childHeightMeasuredSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                vPadding + lp.topMargin + lp.bottomMargin + heightUsed, lp.height);
        childHeightMeasuredSpec = adjustMeasureSpec(childHeightMeasuredSpec, childHeight);
        child.measure(childWidthMeasureSpec, childHeightMeasuredSpec);
    }

    /**
     * Returns the status view at the specified index.
     *
     * @param index 0 or 1 only.
     * @return The status view.
     */
    @Nullable
    @VisibleForTesting
    public View getStatusView(int index) {
        View result = null;

        // Returns null for indices outside the list and for an empty slot.
        if (!mStatusViews.isEmpty() && mStatusViews.size() > index && index >= 0) {
            result = mStatusViews.get(index);
        }

        return result;
    }

    /**
     * Returns status views.
     *
     * @return status views.
     */
    @NonNull
    @VisibleForTesting
    public List<View> getStatusViews() {
        // A copy, so callers cannot change the tracked list.
        return new ArrayList<View>(mStatusViews);
    }

    /**
     * Returns the icon view at the specified index.
     *
     * @param index 0 to 2 only.
     * @return The icon view.
     */
    @Nullable
    @VisibleForTesting
    public View getIconView(int index) {
        View result = null;

        if (!mIconViews.isEmpty() && mIconViews.size() > index && index >= 0) {
            result = mIconViews.get(index);
        }

        return result;
    }

    /**
     * Returns icon views.
     *
     * @return icon views.
     */
    @NonNull
    @VisibleForTesting
    public List<View> getIconViews() {
        return new ArrayList<View>(mIconViews);
    }

    /**
     * Returns the footnote view.
     *
     * @return The footnote view.
     */
    @Nullable
    @VisibleForTesting
    protected View getFootnoteView() {
        return mFootnoteTextView;
    }

    /**
     * Returns the seconday action view.
     *
     * @return The seconday action view.
     */
    @Nullable
    @VisibleForTesting
    protected View getSecondaryActionView() {
        return mSecondaryActionView;
    }

    /**
     * Returns the TextPaint used to measure footnote's text width.
     *
     * @return the TextPaint used to measure the text width.
     */
    @NonNull
    @VisibleForTesting
    public TextPaint getFootnotePaint() {
        return mFootnotePaint;
    }

    /**
     * Returns true for reuse mode and false for nor reuse mode.
     *
     * @return True for reuse mode and false for nor reuse mode.
     */
    protected boolean isReusingGroupItems() {
        // Subclasses return false to turn off the pool of removed views.
        return true;
    }

    /**
     * LayoutParams for {@code ObjectCell}.
     */
    public static class LayoutParams extends AbstractEntityCell.GroupLayoutParams {
        public static final int LAYOUT_GROUP_STATUS = 1;
        public static final int LAYOUT_GROUP_ICON_STACK = 2;

        @IntDef(value = {LAYOUT_GROUP_STATUS, LAYOUT_GROUP_ICON_STACK})
        @Retention(RetentionPolicy.SOURCE)
        public @interface LayoutGroup {
        }

        public LayoutParams(@NonNull Context c, @Nullable AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.ObjectCell_Layout);
            // A child with no layout_group in XML joins the status group.
            setLayoutGroup(a.getInt(R.styleable.ObjectCell_Layout_layout_group, LAYOUT_GROUP_STATUS));
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(@NonNull MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull GroupLayoutParams source) {
            super(source);
        }

        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
        }

        @Override
        protected int getDefaultGroup() {
            return LAYOUT_GROUP_STATUS;
        }
    }

    /**
     * IconStackMeasurement is the class for measuring icon stack.
     */
    protected class IconStackMeasurement {
        private int mWidthUsed;
        private int mHeightUsed;
        private int mChildState;
        private int mIconLimit;

        public IconStackMeasurement(int widthUsed, int childState, int iconLimit) {
            mWidthUsed = widthUsed;
            mChildState = childState;
            mIconLimit = iconLimit;
        }

        public int getWidthUsed() {
            return mWidthUsed;
        }

        public int getHeightUsed() {
            return mHeightUsed;
        }

        public int getChildState() {
            return mChildState;
        }

        @NonNull
        public IconStackMeasurement invoke() {
            int widthUsed;
            int heightUsed;
            int childState;
            int iconWidth = mIconStackWidth;
            heightUsed = 0;
            // Image icons are measured at the small icon size, and text icons at the stack width
            // and icon line height. Heights add up without the padding used in layout.
            for (int i = 0; i < mIconViews.size() && i < mIconLimit; i++) {
                View iconView = mIconViews.get(i);
                if (!shouldLayout(iconView)) continue;

                if (iconView instanceof ImageView) {
                    measureChildFixed(iconView, mSmallIconSize, mSmallIconSize);
                    heightUsed += mSmallIconSize;
                } else {
                    measureChildFixed(iconView, iconWidth, mIconLineHeight);
                    heightUsed += mIconLineHeight;
                }

                childState = View.combineMeasuredStates(mChildState, iconView.getMeasuredState());
                mChildState = childState;
            }
            mHeightUsed = heightUsed;
            widthUsed = mWidthUsed;
            // Width is held for the icon stack even when it is empty if spacing is preserved.
            if (shouldLayout(mIconViews) || mPreserveIconStackSpacing) {
                widthUsed += mIconStackWidthWithMargin;
            }
            mWidthUsed = widthUsed;
            return this;
        }
    }

    /**
     * StatusMeasurement is the class for measuring status.
     */
    protected class StatusMeasurement {
        private int mWidthMeasureSpec;
        private int mHeightMeasureSpec;
        private int mStatusLimit;
        private int mWidthUsed;
        private int mColumnPadding;
        private int mStatusHeight;
        private int mHPadding;
        private int mChildState;
        private int mVPadding;

        public StatusMeasurement(int widthMeasureSpec, int heightMeasureSpec, int widthUsed, int childState, int statusLimit,
                                 int hPadding, int vPadding, int columnPadding) {
            mWidthMeasureSpec = widthMeasureSpec;
            mHeightMeasureSpec = heightMeasureSpec;
            mWidthUsed = widthUsed;
            mChildState = childState;
            mStatusLimit = statusLimit;
            mHPadding = hPadding;
            mVPadding = vPadding;
            mColumnPadding = columnPadding;
        }


        public int getWidthUsed() {
            return mWidthUsed;
        }

        public int getStatusHeight() {
            return mStatusHeight;
        }

        public int getChildState() {
            return mChildState;
        }

        @NonNull
        public StatusMeasurement invoke() {
            int statusWidth;
            int statusHeight;
            int statusLimit = Math.min(MAX_STATUS_NUMBER, mStatusLimit);
            int statusCount = Math.min(mStatusViews.size(), statusLimit);
            int statusWidthMax = 0;
            int statusMaxWidth;
            // A fixed status width caps measurement at the smaller of itself and the maximum
            // status size. Dynamic width caps it only at the maximum size.
            if (mStatusWidth > 0 && !mDynamicStatusWidth) {
                statusMaxWidth = Math.min(mStatusWidth, mMaxStatusSize);
            } else {
                statusMaxWidth = mMaxStatusSize;
            }
            statusHeight = 0;
            for (int i = 0; i < statusCount; i++) {
                View statusView = mStatusViews.get(i);
                if (!shouldLayout(statusView)) continue;

                if (statusView instanceof ImageView) {
                    measureChildFixed(statusView, mSmallIconSize, mSmallIconSize);
                    statusHeight += mSmallIconSize + mStatusVerticalPadding;
                } else {
                    if (mDynamicStatusWidth) {
                        measureDynamicStatus(statusView, mWidthMeasureSpec, mWidthUsed, statusMaxWidth, mHeightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT, mHPadding, mVPadding);
                    } else {
                        measureChildConstrained(statusView, mWidthMeasureSpec, mWidthUsed, statusMaxWidth, mHeightMeasureSpec, 0, ViewGroup.LayoutParams.WRAP_CONTENT, mHPadding, mVPadding);
                    }
                    statusHeight += ((TextView) statusView).getLineHeight();
                }
                statusWidthMax = Math.max(statusView.getMeasuredWidth() + getHorizontalMargins(statusView), statusWidthMax);
                mChildState = View.combineMeasuredStates(mChildState, statusView.getMeasuredState());
            }
            if (statusWidthMax > 0) {
                statusWidthMax = Math.min(statusWidthMax, mMaxStatusSize);
                // A fixed width is reserved even if it exceeds the measuring cap. For example, a
                // status width of 120 with a maximum of 96 measures text at up to 96 but reserves
                // 120.
                statusWidth = (mStatusWidth > 0 && !mDynamicStatusWidth) ? mStatusWidth : statusWidthMax;
                mWidthUsed += statusWidth;
                mWidthUsed += mColumnPadding;
                // The last image's trailing vertical padding is taken off the column height.
                if (mStatusViews.get(statusCount - 1) instanceof android.widget.ImageView) {
                    statusHeight -= mStatusVerticalPadding;
                }
            }
            mStatusHeight = statusHeight;
            return this;
        }
    }

    /**
     * IconStackLayout is the class for laying out icon stack.
     */
    protected class IconStackLayout {
        private boolean mIsRtl;
        private int mHeadlinePaddingTop;
        private int mBaseline;
        private int mLeft;
        private int mRight;
        private boolean mHeadlineCenterAligned;
        private boolean mImageCenterAligned;

        public IconStackLayout(boolean isRtl, int headlinePaddingTop, int baseline, int left, int right, boolean centered, boolean centeredImage) {
            mIsRtl = isRtl;
            mBaseline = baseline;
            mHeadlinePaddingTop = headlinePaddingTop;
            mLeft = left;
            mRight = right;
            mHeadlineCenterAligned = centered;
            mImageCenterAligned = centeredImage;
        }

        public int getNextLeft() {
            return mLeft;
        }

        public int getNextRight() {
            return mRight;
        }

        @NonNull
        public IconStackLayout invoke() {
            int top;
            int left = mLeft;
            int right = mRight;
            int iconLimit = Math.min(getIconLimit(), mIconViews.size());
            // A lone text icon in a centered layout is baseline-aligned to the headline instead of
            // being centered as a block.
            boolean singleText = (mImageCenterAligned || mHeadlineCenterAligned) && iconLimit == 1 && mIconViews.get(0) instanceof TextView;
            top = mHeadlinePaddingTop;
            if (mImageCenterAligned || mHeadlineCenterAligned) {
                if (!singleText) {
                    int itemHeight = 0;
                    for (int i=0; i < iconLimit; i++) {
                        View itemView = mIconViews.get(i);
                        if (itemView == null) continue;
                        // Block height is the sum of the icon heights plus padding between icons.
                        // For example, two 24 px icons with a padding of 4 give 52, so an 80 px
                        // cell starts the stack at 14.
                        itemHeight += itemView.getMeasuredHeight() + mIconVerticalPadding;
                    }
                    itemHeight = (iconLimit > 0) ? itemHeight - mIconVerticalPadding : itemHeight;
                    top = (getHeight() - itemHeight) / 2;
                    // The stack never starts above the top padding, even when it is taller than
                    // the cell.
                    top = top < getPaddingTop() ? getPaddingTop() : top;
                }
            }
            for (int i = 0; i < iconLimit; i++) {
                View iconView = mIconViews.get(i);
                if (iconView == null) continue;

                iconView.setVisibility(VISIBLE);
                GroupLayoutParams iconLp = (GroupLayoutParams) iconView.getLayoutParams();
                if (i == 0 && (iconView instanceof TextView)) {
                    if (mBaseline > 0) {
                        // Only the first icon, if it is text, is moved to the headline baseline. A
                        // centered block keeps its computed top.
                        if (singleText || !(mImageCenterAligned || mHeadlineCenterAligned)) {//cannot align when center align
                            top += (mBaseline - iconView.getBaseline());
                        }
                    }
                }
                int bot = top + iconView.getMeasuredHeight();
                int termLeft;
                int termTop = top;
                int termRight;
                int termBottom;
                if (mIsRtl) {
                    termLeft = right - mIconStackWidth;
                    termRight = right;
                    termBottom = top + iconView.getMeasuredHeight();
                } else {
                    termLeft = left;
                    termRight = left + mIconStackWidth;
                    termBottom = top + iconView.getMeasuredHeight();
                }
                iconView.layout(termLeft, termTop, termRight, termBottom);
                top = bot + iconLp.bottomMargin + mIconVerticalPadding;
            }

            // Icons past the limit are only made invisible, like extra statuses.
            for (int i = iconLimit; i < mIconViews.size(); i++) {
                View iconView = mIconViews.get(i);
                if (iconView == null) continue;
                iconView.setVisibility(INVISIBLE);
            }
            // Returns the next free edge, moved past the icon stack whenever icons are shown or
            // the stack space is preserved.
            if (shouldLayout(mIconViews) || mPreserveIconStackSpacing) {
                if (mIsRtl) {
                    right -= mIconStackWidthWithMargin;
                } else {
                    left += mIconStackWidthWithMargin;
                }
            }
            mLeft = left;
            mRight = right;
            return this;
        }
    }
}
