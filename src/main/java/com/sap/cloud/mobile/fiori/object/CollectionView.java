package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.VisibleForTesting;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.FioriItemClickListener;
import com.sap.cloud.mobile.fiori.common.FioriItemTouchListener;

import java.util.Objects;

/**
 * The Collection View displays information records in Cards within a horizontally scrollable area.
 * <p>
 * There are two ways to set the Collection View Items: 1) through the CollectionViewAdapter, and 2) through the CollectionViewItem.
 * The first method is through the CollectionViewAdapter able to set the Text for Headline, SubHeadline, Description and CharacterImage.
 * The second method is through the CollectionViewItem after it have been created by the CollectionViewAdapter.
 * Using the setters within the CollectionViewItem, a variety of text and image can be set.
 * <p>
 * Settable parameters:
 * <ul>
 * <li>Section header text.</li>
 * <li>Section footer text.</li>
 * </ul>
 * <strong>XML attributes</strong>
 * <div>
 * <pre>
 *      app:header="@string/text"
 *      app:footer="@string/text"
 * </pre>
 * </div>
 * <p>
 * Relevant method:
 * <ul>
 * <li>{@link CollectionView#setItemClickListener(FioriItemClickListener)}</li>
 * <li>{@link CollectionView#setFooterClickListener(OnClickListener)}</li>
 * </ul>
 * <p>
 * The default tint color of the gradient overlaid on top of the half visible card is white.
 * However, the using can be customize the color of the gradient through {@link CollectionView#setPartialChildGradient(int)}.
 * The following is the CollectionViewAdapter example.
 * <pre>{@code
 * class MyCollectionViewAdapter extends CollectionViewAdapter {
 *
 *      public void onBindViewHolder(CollectionViewItemHolder holder, int position) {
 *          holder.collectionViewItem.setHeadline("This is a Headline");
 *          holder.collectionViewItem.setSubheadline("This is a Subheadline");
 *          holder.collectionViewItem.setDescription("This is a Description");
 *          holder.collectionViewItem.setDetailImageCharacter("Y");
 *      }
 *
 *      public int getItemCount() {
 *          return 3;
 *      }
 * }
 * }</pre>
 */
public class CollectionView extends ConstraintLayout {
    private @ColorInt int mPartialChildGradient;

    private FioriItemClickListener mFioriItemClickListener;
    private RecyclerView mRecyclerView;
    private TextView mHeader;
    private TextView mFooter;

    public CollectionView(Context context) {
        this(context, null);
    }

    public CollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.collection_view, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mHeader = (TextView) findViewById(R.id.header);
        mFooter = (TextView) findViewById(R.id.footer);

        // Item changes are not expected to change the RecyclerView's own size, which lets
        // RecyclerView skip re-measuring itself on adapter updates.
        mRecyclerView.setHasFixedSize(true);
        // This must be set before the layout manager is created below, because initialize() tints
        // the gradients with this color.
        mPartialChildGradient = context.getColor(R.color.white);

        CollectionViewItemLayoutManager collectionViewItemLayoutManager = new CollectionViewItemLayoutManager(getContext());
        collectionViewItemLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(collectionViewItemLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // This margin is read once at construction and is not refreshed by the layout
            // manager's initialize().
            private final int mItemMargin = (int) getResources().getDimension(R.dimen.collection_view_item_width_margin);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The first card gets no left gap; every card gets a right gap, so the gap between
                // two cards is twice the margin.
                if (parent.getChildAdapterPosition(view) > 0) {
                    outRect.left = mItemMargin;
                }
                outRect.right = mItemMargin;
            }
        });

        // The touch listener is registered once and forwards to the field, so setItemClickListener
        // can replace or clear the listener later. A null listener makes clicks do nothing.
        mRecyclerView.addOnItemTouchListener(new FioriItemTouchListener(mRecyclerView, new FioriItemClickListener() {
            @Override
            public void onClick(@NonNull View view, int viewHolderPosition) {
                if (mFioriItemClickListener != null) {
                    mFioriItemClickListener.onClick(view, viewHolderPosition);
                }
            }

            @Override
            public void onLongClick(@NonNull View view, int viewHolderPosition) {
                if (mFioriItemClickListener != null) {
                    mFioriItemClickListener.onLongClick(view, viewHolderPosition);
                }
            }
        }));

        // Header and footer attributes go through the same setters, so a missing attribute gives
        // null and hides that view.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CollectionView, defStyleAttr, 0);
        setHeader(a.getString(R.styleable.CollectionView_header));
        setFooter(a.getString(R.styleable.CollectionView_footer));
        // TypedArray must be recycled after use.
        a.recycle();
    }


    /**
     * Set the CollectionViewAdapter to the Collection View
     *
     * @param adapter CollectionViewAdapter
     */
    public void setCollectionViewAdapter(CollectionViewAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Set the header of the Collection View with the string resource
     * <p>
     * Note: Null will be treated as No Header is Desired.
     *
     * @param headerResId Header string resource
     */
    public void setHeader(@StringRes int headerResId) {
        setHeader(getContext().getString(headerResId));
    }

    /**
     * Set the header of the Collection View with the CharSequence
     * <p>
     * Note: Null will be treated as No Header is Desired.
     *
     * @param GroupName the header of the Collection View
     */
    public void setHeader(CharSequence GroupName) {
        mHeader.setText(GroupName);

        // Only null hides the header; an empty string keeps it visible.
        if (GroupName == null) {
            mHeader.setVisibility(GONE);
        } else {
            mHeader.setVisibility(VISIBLE);
        }
    }

    /**
     * Set the footer of the Collection View with the string resource
     *
     * @param footerResId Footer string resource
     */
    public void setFooter(@StringRes int footerResId) {
        setFooter(getContext().getString(footerResId));
    }

    /**
     * Set the footer of the Collection View with the CharSequence.
     * <p>
     * Note: Null will be treated as No Footer is Desired.
     *
     * @param footer the CharSequence of the footer
     */
    public void setFooter(CharSequence footer) {
        mFooter.setText(footer);

        // Only null hides the footer; an empty string keeps it visible.
        if (footer == null) {
            mFooter.setVisibility(GONE);
        } else {
            mFooter.setVisibility(VISIBLE);
        }
    }

    /**
     * Set the gradient color which will be overlaid on top of the half visible
     * card to indicate that there are more content.
     *
     * @param partialChildGradient The primary color for gradient
     */
    public void setPartialChildGradient(@ColorInt int partialChildGradient) {
        mPartialChildGradient = partialChildGradient;
        CollectionViewItemLayoutManager layoutManager = (CollectionViewItemLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // initialize() rebuilds and retints the three gradients with the new color. The
            // visible foreground changes on the next scroll or layout, when updateChildrenAlpha()
            // runs.
            layoutManager.initialize(getContext());
        }
    }

    /**
     * Set the Item Click Listener for the Collection View
     *
     * @param fioriItemClickListener FioriItemClickListener
     */
    public void setItemClickListener(@Nullable FioriItemClickListener fioriItemClickListener) {
        mFioriItemClickListener = fioriItemClickListener;
    }

    /**
     * Set the Footer Click Listener for the Collection View
     *
     * @param footerClickListener Footer OnClick Listener
     */
    public void setFooterClickListener(@Nullable OnClickListener footerClickListener) {
        mFooter.setOnClickListener(footerClickListener);
    }

    @VisibleForTesting
    public TextView getHeaderView() {
        return mHeader;
    }

    @VisibleForTesting
    public TextView getFooterView() {
        return mFooter;
    }

    /**
     * Adapter to manage CollectionViewItems.
     */
    public static abstract class CollectionViewAdapter extends RecyclerView.Adapter<CollectionViewAdapter.CollectionViewItemHolder> {
        private Drawable mPlaceHolderDrawable;
        private RecyclerView mRecyclerView;
        private @DrawableRes int mDetailPlaceHolderIcon = R.drawable.ic_collection_view_place_holder_icon_48dp;

        Drawable createDefaultPlaceHolder(CollectionViewItem collectionViewItem) {
            Context context = collectionViewItem.getContext();
            ShapeDrawable colorBg = new ShapeDrawable(new RectShape());
            colorBg.setTintList(context.getColorStateList(R.color.sap_ui_collection_view_default_color));

            Drawable drawable = context.getResources().getDrawable(mDetailPlaceHolderIcon, context.getTheme());
            drawable.setTintList(context.getColorStateList(R.color.white));
            // Alpha is on the 0-255 scale.
            drawable.setAlpha(222);

            int drawableSize = (int)context.getResources().getDimension(R.dimen.collection_view_place_holder_icon);
            if (mRecyclerView == null)
                return null;
            CollectionViewItemLayoutManager layoutManager = (CollectionViewItemLayoutManager) mRecyclerView.getLayoutManager();
            if( layoutManager == null )
                return null;
            // Called only to fill mChildWidth when nothing has been measured yet; the returned
            // LayoutParams are discarded.
            if (layoutManager.mChildWidth == null) {
                layoutManager.generateDefaultLayoutParams();
            }

            // Centers the icon in a card-wide square, for example (202 - 48) / 2 = 77.
            // InsetDrawable applies this inset to all four sides.
            int iconInset = (layoutManager.mChildWidth.intValue() - drawableSize) / 2;
            InsetDrawable insetDrawable = new InsetDrawable(drawable, iconInset);

            return new LayerDrawable(new Drawable[]{colorBg, insetDrawable});
        }

        @NonNull
        @Override
        public final CollectionViewItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemViewType) {
            CollectionViewItem collectionViewItem = new CollectionViewItem(viewGroup.getContext());
            return new CollectionViewItemHolder(collectionViewItem);
        }

        @Override
        public void onViewRecycled(@NonNull CollectionViewItemHolder holder) {
            super.onViewRecycled(holder);
            // Recycled holders are cleared so a rebound item never shows text or images from its
            // previous position.
            reset(holder);
        }

        /**
         * Reset all the data fields and return {@link CollectionViewItem} to its initial state.
         *
         * @param viewHolder A {@link CollectionViewItem} that has been recycled.
         */
        protected void reset(@NonNull CollectionViewItemHolder viewHolder) {
            Objects.requireNonNull(viewHolder);
            viewHolder.collectionViewItem.setHeadline(null);
            viewHolder.collectionViewItem.setSubheadline(null);
            viewHolder.collectionViewItem.setDescription(null);
            viewHolder.collectionViewItem.setDetailImageCharacter(null);

            // The placeholder is set only when the item has a detail image view.
            if (viewHolder.collectionViewItem.getDetailImageView() != null) {
                viewHolder.collectionViewItem.setDetailImage(getDefaultPlaceHolder(viewHolder.collectionViewItem));
            }
        }

        private Drawable getDefaultPlaceHolder(CollectionViewItem collectionViewItem) {
            // One drawable is built lazily and shared by every recycled item. Once built, later
            // calls to setDetailPlaceHolderIcon no longer change it. A null result is not kept, so
            // creation is tried again on the next reset.
            if (mPlaceHolderDrawable == null) {
                mPlaceHolderDrawable = createDefaultPlaceHolder(collectionViewItem);
            }
            return mPlaceHolderDrawable;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The adapter keeps the RecyclerView only while attached, because the placeholder
            // sizing reads its layout manager.
            mRecyclerView = recyclerView;
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            mRecyclerView = null;
        }

        /**
         * Set a new place holder for items.
         *
         * @param detailPlaceHolderIcon A place holder Icon.
         */
        public void setDetailPlaceHolderIcon(@DrawableRes int detailPlaceHolderIcon) {
            mDetailPlaceHolderIcon = detailPlaceHolderIcon;
        }

        /**
         * Collection View ViewHolder
         */
        protected static class CollectionViewItemHolder extends RecyclerView.ViewHolder {
            public CollectionViewItem collectionViewItem;

            CollectionViewItemHolder(@NonNull View itemView) {
                super(itemView);
                collectionViewItem = (CollectionViewItem) itemView;
            }
        }
    }

    /**
     * Custom linear layout manager
     */
    class CollectionViewItemLayoutManager extends LinearLayoutManager {
        private int mItemMargin;
        private double mCollectionViewItemMinWidth;
        private double mCollectionViewItemMaxWidth;
        private Drawable mGradientStartOnly;
        private Drawable mGradientEndOnly;
        private Drawable mGradientBothEnds;
        private Double mChildWidth;

        CollectionViewItemLayoutManager(Context context) {
            super(context);
            initialize(context);
        }

        public CollectionViewItemLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            initialize(context);
        }

        public CollectionViewItemLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            initialize(context);
        }

        void initialize(@NonNull Context context) {
            Resources resources = context.getResources();
            mItemMargin = (int) resources.getDimension(R.dimen.collection_view_item_width_margin);
            mCollectionViewItemMinWidth = resources.getDimension(R.dimen.collection_view_item_width_min);
            mCollectionViewItemMaxWidth = resources.getDimension(R.dimen.collection_view_item_width_max);

            mGradientStartOnly = context.getDrawable(R.drawable.collection_view_item_gradient_start);
            mGradientStartOnly.setTint(mPartialChildGradient);

            mGradientEndOnly = context.getDrawable(R.drawable.collection_view_item_gradient_end);
            mGradientEndOnly.setTint(mPartialChildGradient);

            mGradientBothEnds = context.getDrawable(R.drawable.collection_view_item_gradient_start_and_end);
            mGradientBothEnds.setTint(mPartialChildGradient);
        }

        /**
         * Calculate card width based on view width
         *
         * @param width               view width
         * @param visibleItemCount    last guess of visible card count
         * @param calculateVisibility calculate visibility
         * @return card width
         */
        private double calculateChildWidth(int width, @NonNull Double visibleItemCount,
                                    boolean calculateVisibility) {
            if (visibleItemCount <= 0) {
                // With no estimate given, this guesses how many cards of minimum width plus two
                // margins fit, rounds down and adds 0.5, so the width is shared among whole cards
                // plus half a card. For example, width 1000, minimum 200 and margin 10 give 1000 /
                // 220 = 4.54, which becomes 4.5.
                visibleItemCount = (double) new Double(width / (mCollectionViewItemMinWidth + mItemMargin * 2)).intValue() + 0.5;
            }
            // Only the whole-card part of the count adds margins. Continuing the example: (1000 -
            // 4 * 2 * 10 - 10) / 4.5 = 910 / 4.5, about 202.2.
            double childWidth = (new Double(width - visibleItemCount.intValue() * 2.0 * mItemMargin).doubleValue() - mItemMargin) / visibleItemCount;
            // A width outside [min, max] is retried once with one card fewer or more. The retry
            // passes false, so its result is returned unchecked and may still be out of range. If
            // count - 1 is 0 or less, the retry falls back to a fresh estimate.
            if (calculateVisibility) {
                if (childWidth < mCollectionViewItemMinWidth) {
                    return calculateChildWidth(width, visibleItemCount - 1, false);
                }
                if (childWidth > mCollectionViewItemMaxWidth) {
                    return calculateChildWidth(width, visibleItemCount + 1, false);
                }
            }
            return childWidth;
        }

        /**
         * Update the gradient over the partially visible child when scrolled
         * If a partially visible item exists at left, then the Start_only gradient will be applied,
         * If a partially visible item exists at right, then the End_only gradient will be applied,
         * If both sides have partially visible items, then the Start_And_End gradient will be applied.
         */
        private void updateChildrenAlpha() {
            boolean isStartPartiallyVisible = false;
            boolean isRightPartiallyVisible = false;

            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null) {
                    // With completelyVisible set, this is true only for fully visible children, so
                    // the negation marks cards that are cut off. Index 0 counts as the start edge;
                    // any other clipped child counts as the end edge.
                    if (!isViewPartiallyVisible(child, true, true)) {
                        if (i == 0)
                            isStartPartiallyVisible = true;
                        else
                            isRightPartiallyVisible = true;
                    }
                }
            }

            if (isStartPartiallyVisible && isRightPartiallyVisible) {
                mRecyclerView.setForeground(mGradientBothEnds);
            } else if (isStartPartiallyVisible) {
                mRecyclerView.setForeground(mGradientStartOnly);
            } else if (isRightPartiallyVisible) {
                mRecyclerView.setForeground(mGradientEndOnly);
            } else {
                // When no card is clipped, a transparent foreground replaces any gradient left
                // from an earlier scroll position.
                mRecyclerView.setForeground(getResources().getDrawable(R.color.transparent,
                        getContext().getTheme()));
            }
        }

        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // The gradient depends on which cards are clipped, so it is refreshed after every
            // scroll and every layout pass.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
            updateChildrenAlpha();
            return scrolled;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
            updateChildrenAlpha();
        }

        /**
         * This method does not ensure measurement, only used for initializing initial layout params
         *
         * @return child layout params
         */
        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            // Before measurement getWidth() can be 0, which yields a non-positive width. The > 0
            // check makes such a cached value be recomputed on the next call instead of reused.
            if (mChildWidth != null && mChildWidth > 0) {
                return new RecyclerView.LayoutParams(mChildWidth.intValue(), RecyclerView.LayoutParams.WRAP_CONTENT);
            } else {
                // Caches the width so later calls, and the placeholder inset in the adapter, reuse
                // it until setMeasuredDimension replaces it.
                double childWidth = calculateChildWidth(getWidth(), -1.0, true);
                mChildWidth = childWidth;
                return new RecyclerView.LayoutParams(Double.valueOf(childWidth).intValue(), RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        }

        /**
         * Recalculates the child width for the measured size and applies it to the current children.
         *
         * @param widthSize  measured width
         * @param heightSize measured height
         */
        @Override
        public void setMeasuredDimension(int widthSize, int heightSize) {
            super.setMeasuredDimension(widthSize, heightSize);
            double childWidth = calculateChildWidth(widthSize, -1.0, true);
            // Double.equals compares by value, and it is false while mChildWidth is still null. So
            // children are resized on the first measure and then only when the computed width
            // actually changes.
            if (!((Double) childWidth).equals(mChildWidth)) {
                mChildWidth = childWidth;
                ViewGroup.LayoutParams layoutParams;
                // Children that are already laid out keep their old LayoutParams, so the new width
                // is pushed into each one. Children created later get it from
                // generateDefaultLayoutParams().
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child != null) {
                        layoutParams = child.getLayoutParams();
                        layoutParams.width = mChildWidth.intValue();
                        child.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    @VisibleForTesting
    RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
