package com.sap.cloud.mobile.fiori.hierarchy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sap.cloud.mobile.fiori.R;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <tt>HierarchyOrchestrator</tt> variant that shows full data columns together with one or two
 * placeholder columns at the edges. Placeholder columns hold no data.
 *
 * @param <T> type of {@link Serializable} object used to manage records in this hierarchy
 * @param <K> type of {@link com.sap.cloud.mobile.fiori.hierarchy.HierarchyView.CellHolder}
 *            for presenting records in this hierarchy
 */
class HierarchyOrchestratorTab<T extends Serializable, K extends HierarchyView.CellHolder>
        extends HierarchyOrchestrator<T, K> {
    // If two placeholder columns are shown, reserve the first column and last column respectively.
    // Full data columns fill this area generally from left to right.
    static final int MAX_PLACEHOLDER_COLUMNS = 2;
    static final int DEFAULT_FULL_COLUMNS = 2;
    // A view type different from those assigned to RecyclerView inner view holders
    private static final int PLACEHOLDER_COLUMN_TYPE = Integer.MAX_VALUE;

    private Drawable mColumnForeground;
    // Number of placeholder columns, either 1 or 2.
    private int mPlaceHolderColCount = 1;
    // Total number of columns, including placeholder columns.
    private int mTotalColumns = -1;
    // RecyclerView.RecycledViewPool to be used by inner RecyclerViews
    private RecyclerView.RecycledViewPool mRecycledViewPool;

    /**
     * Constructor, creates a <tt>HierarchyOrchestratorTab</tt> object with first column
     * bound to the new data source.
     *
     * @param viewItemAdapter     The data source adapter
     * @param autoLoadSibling     Whether siblings are loaded automatically
     */
    HierarchyOrchestratorTab(@NonNull HierarchyViewItemAdapter<T, K> viewItemAdapter,
                             boolean autoLoadSibling) {
        super(viewItemAdapter, autoLoadSibling);
    }

    /**
     * Constructor, creates a <tt>HierarchyOrchestratorTab</tt> object from a saved instance
     * state.
     *
     * @param viewItemAdapter     The data source adapter
     * @param state               Hierarchy state recovered from a Bundle
     */
    HierarchyOrchestratorTab(@NonNull HierarchyViewItemAdapter<T, K> viewItemAdapter,
                             Bundle state) {
        super(viewItemAdapter, state);
        if (mRecordCache.size() >= MAX_PLACEHOLDER_COLUMNS + 1) {
            // At least one placeholder column and more than one full columns
            mPlaceHolderColCount = state.getInt("mPlaceHolderColCount", 1);
            mTotalColumns = state.getInt("mTotalColumns");
        } else {
            // Start fresh.
            mRecordCache.clear();
            mPlaceHolderColCount = 1;
            mTotalColumns = -1;
        }
    }

    int getPlaceHolderColCount() {
        return mPlaceHolderColCount;
    }

    /**
     * Overrides the implementation to return total full data columns.
     *
     * @return    number of full data columns
     */
    @Override
    int getTotalDataColumns() {
        return mTotalColumns - mPlaceHolderColCount;
    }

    /**
     * Column holders come in two kinds. Placeholder view types get an empty FrameLayout. Every
     * other view type gets an inner vertical RecyclerView that shares one view pool and reports
     * taps by its column.
     */
    @NonNull
    @Override
    public HierarchyColumnHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // Return a different type of ViewHolder for placeholder columns
        if (i == PLACEHOLDER_COLUMN_TYPE) {
            // Placeholder columns are plain FrameLayouts with a placeholder background
            FrameLayout placeHolder = new FrameLayout(context);
            placeHolder.setBackgroundResource(R.drawable.hierarchy_placeholder_col_bg);
            placeHolder.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new HierarchyColumnHolder(placeHolder);
        }
        RecyclerView recyclerView = new RecyclerView(context);
        // Share the view pool across inner RecyclerViews
        if (mRecycledViewPool == null) {
            // The first inner RecyclerView's own pool becomes the shared pool. Only view type 0 is
            // capped at POOL_SIZE (6); other types keep the pool's default limit.
            mRecycledViewPool = recyclerView.getRecycledViewPool();
            mRecycledViewPool.setMaxRecycledViews(0, HierarchyRecordCache.POOL_SIZE);
        } else {
            recyclerView.setRecycledViewPool(mRecycledViewPool);
        }
        // A unique ID per inner RecyclerView keeps their saved view states from overwriting one
        // another.
        recyclerView.setId(View.generateViewId());
        // This is null until onAttachedToRecyclerView has loaded the drawable, in which case no
        // foreground is drawn.
        recyclerView.setForeground(mColumnForeground);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams
                .MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each inner RecyclerView maintains its own touch listener
        recyclerView.addOnItemTouchListener(new HierarchyItemTouchListener(recyclerView,
                new HierarchyItemTouchListener.HierarchyItemClickListener() {
            @Override
            public void onClick(@NonNull View view, int position) {
                // The item's parent is the inner RecyclerView, whose adapter position in the outer
                // RecyclerView is the layout column. NO_POSITION (-1) passes through
                // normalizeColumn unchanged and getAdapter(-1) returns null, so the tap is
                // ignored.
                View tapped = (View) view.getParent();
                int col = mRecyclerView != null ?
                        mRecyclerView.getChildAdapterPosition(tapped) : RecyclerView.NO_POSITION;
                col = normalizeColumn(col);
                HierarchyItemAdapterInternal<T, K> tappedAdapter = mRecordCache.getAdapter(col);
                if (tappedAdapter != null) {
                    T parentId = tappedAdapter.getParentId();
                    // Prefer child ID obtained from position to Adapter call
                    T childId = tappedAdapter.getIdAt(position);
                    if (childId == null) {
                        childId = mHierarchyViewItemAdapter.getChildId(parentId, position);
                    }
                    if (mHierarchyViewItemAdapter.mHierarchyItemClickListener != null) {
                        mHierarchyViewItemAdapter.mHierarchyItemClickListener.onClick(view, childId);
                    }
                }
            }

            @Override
            public void onAccessoryClick(@NonNull View view, int position) {
                // This is cast to RecyclerView because its view holders are looked up below to
                // update the selection state.
                RecyclerView tapped = (RecyclerView) view.getParent();
                int col = mRecyclerView != null ?
                        mRecyclerView.getChildAdapterPosition(tapped) : RecyclerView.NO_POSITION;
                col = normalizeColumn(col);
                HierarchyItemAdapterInternal<T, K> tappedAdapter = mRecordCache.getAdapter(col);
                if (tappedAdapter != null) {
                    T parentId = tappedAdapter.getParentId();
                    T tappedId = tappedAdapter.getSelectedId();
                    // Prefer child ID obtained from position to Adapter call
                    T childId = tappedAdapter.getIdAt(position);
                    if (childId == null) {
                        childId = mHierarchyViewItemAdapter.getChildId(parentId, position);
                    }
                    boolean hasGrandChildren = mHierarchyViewItemAdapter.
                            getChildCountForParent(childId) > 0;
                    // A new column opens only for an item that has children and is not already
                    // selected. Tapping a leaf or the current selection does nothing.
                    if (hasGrandChildren && (tappedId == null || !tappedId.equals(childId))) {
                        // Create a new column, select the tapped item and remove other status
                        tappedAdapter.setSelectedItemId(childId);
                        updateViewForItemByColumnAndPosition(col, childId);
                        if (mHierarchyLayoutManager != null) {
                            // The last layout column is the trailing placeholder, so this scrolls
                            // to the far end.
                            mHierarchyLayoutManager.scrollToPosition(getItemCount() - 1);
                        }

                        // Change view content and background
                        RecyclerView.ViewHolder vh =
                                tapped.findViewHolderForAdapterPosition(position);
                        if (vh != null) {
                            // Only on-screen holders are toggled here; holders off screen pick up
                            // the selection when they are bound again.
                            vh.itemView.setSelected(true);
                        }
                        if (tappedId != null) {
                            int origSelected = tappedAdapter.getPosition(tappedId);
                            if (origSelected >= 0) {
                                RecyclerView.ViewHolder previouslySelectedHolder = tapped.findViewHolderForAdapterPosition
                                        (origSelected);
                                if (previouslySelectedHolder != null) {
                                    previouslySelectedHolder.itemView.setSelected(false);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onLongClick(@NonNull View view, int position) {
                View tapped = (View) view.getParent();
                int col = mRecyclerView != null ?
                        mRecyclerView.getChildAdapterPosition(tapped) : RecyclerView.NO_POSITION;
                col = normalizeColumn(col);
                HierarchyItemAdapterInternal<T, K> tappedAdapter = mRecordCache.getAdapter(col);
                if (tappedAdapter != null) {
                    T parentId = tappedAdapter.getParentId();
                    // Prefer child ID obtained from position to Adapter call
                    T childId = tappedAdapter.getIdAt(position);
                    if (childId == null) {
                        childId = mHierarchyViewItemAdapter.getChildId(parentId, position);
                    }
                    if (mHierarchyViewItemAdapter.mHierarchyItemClickListener != null) {
                        mHierarchyViewItemAdapter.mHierarchyItemClickListener.onLongClick(view, childId);
                    }
                }
            }
        }));
        return new HierarchyColumnHolder(recyclerView);
    }

    /**
     * With two placeholders, layout column 0 is the leading placeholder, so layout column n > 0 is
     * data column n - 1. For example, layout 3 maps to data 2. With one placeholder the mapping is
     * the identity.
     */
    private int normalizeColumn(int col) {
        // Return the data source column
        return mPlaceHolderColCount > 1 && col > 0 ? col - 1 : col;
    }

    /**
     * This is the inverse of normalizeColumn for columns above 0: data 2 maps to layout 3 when
     * there are two placeholders.
     */
    private int denormalizeColumn(int col) {
        // Return the layout position
        return mPlaceHolderColCount > 1 && col > 0 ? col + 1 : col;
    }

    /**
     * Shows the children of selectedItemId in the column after the tapped one and drops the
     * columns past it.
     */
    private void updateViewForItemByColumnAndPosition(int col, T selectedItemId) {
        int oldFullColumns = mTotalColumns - mPlaceHolderColCount;

        // Remove data source columns beyond the tapped column
        int modifiedColumn = col;
        int removeStart = modifiedColumn + 1;
        if (removeStart < oldFullColumns) {
            // This keeps cache columns 0 to removeStart. With four old full columns and
            // modifiedColumn 1, columns 0 to 2 stay, and addColumn below reuses column 2 for the
            // new parent.
            mRecordCache.removeAdaptersBeyond(removeStart);
            int removeCount = oldFullColumns - removeStart - 1;
            ++removeStart;
            if (removeStart < oldFullColumns) {
                notifyItemRangeRemoved(denormalizeColumn(removeStart), removeCount);
            }
        }

        // Add internal adapters for the tapped child and selected ID
        mRecordCache.addColumn(modifiedColumn + 1, selectedItemId);
        // The placeholder count is unchanged here, so the total is the new cache size plus the
        // current placeholders.
        updateNumberOfColumns(mRecordCache.size());

        // If any original column was overshadowed by the tapped column, only its content is
        // changed
        if (modifiedColumn + 1 < oldFullColumns) {
            // An existing column at this position is rebound in place rather than inserted.
            notifyItemChanged(denormalizeColumn(modifiedColumn + 1));
        } else {
            notifyItemInserted(denormalizeColumn(modifiedColumn + 1));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HierarchyColumnHolder hierarchyColumnHolder,
                                 int position) {
        // Placeholder columns hold no data and need no binding.
        if (isDefaultColumn(position)) {
            return;
        } else {
            // Shift up position to data source column number when layout column is not default
            position = normalizeColumn(position);
            super.onBindViewHolder(hierarchyColumnHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        // No columns are shown without a root record, whatever the cache holds. Otherwise the
        // count includes the placeholders.
        if (mHierarchyViewItemAdapter.getRootId() != null) {
            return mTotalColumns;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (isDefaultColumn(position)) {
            return PLACEHOLDER_COLUMN_TYPE;
        }
        int col = normalizeColumn(position);
        return super.getItemViewType(col);
    }

    private boolean isDefaultColumn(int position) {
        // The last layout column is always a placeholder. The first is a placeholder only when two
        // are shown.
        return (position == 0 && mPlaceHolderColCount > 1) || position == getItemCount() - 1;
    }

    /**
     * The order here matters. The column count is computed first, then the foreground is loaded
     * for the columns, then the fling listener is cleared before the snap helper attaches. Last,
     * the columns are either rebound from a restored cache or built from the root.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        Context context = recyclerView.getContext();
        // Compute the column count once, from the layout manager
        if (mTotalColumns < 0 && mHierarchyLayoutManager != null) {
            mTotalColumns = mPlaceHolderColCount + mHierarchyLayoutManager.getMaxFullColumns(context);
        }
        // Foreground drawn over each inner RecyclerView
        mColumnForeground = context.getResources().
                getDrawable(R.drawable.column_foreground, context.getTheme());

        // Make sure the built-in fling listener is cleared
        recyclerView.setOnFlingListener(null);
        // SnapHelper.attachToRecyclerView throws IllegalStateException if an OnFlingListener is
        // already set, hence the null above.
        new PartialChildSnapHelper().attachToRecyclerView(recyclerView);
        if (mRecordCache.size() > 0) {
            // Bind inner adapters restored from a saved state
            notifyDataSetChanged();
        } else {
            notifyHierarchyChanged();
        }
    }

    @Override
    void updateNumberOfColumns(int totalDataColumns) {
        // Callers must set mPlaceHolderColCount before calling this, because the total is derived
        // from it.
        mTotalColumns = totalDataColumns + mPlaceHolderColCount;
    }

    /**
     * Snaps horizontally so that a column starts mOverflowWidth pixels past the left edge, leaving
     * a strip of the previous column in view. It also asks for a parent column when the first
     * column is mostly exposed.
     */
    class PartialChildSnapHelper extends LinearSnapHelper {
        private OrientationHelper mHorizontalHelper;
        private int mOverflowWidth;
        private AtomicBoolean mRequestParentInProgress = new AtomicBoolean(false);
        private static final double THRESHOLD_FOR_COLUMN_REQ = 0.75;

        @Override
        public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
                throws IllegalStateException {
            if (recyclerView != null) {
                // The dimension is in pixels and is truncated to an int.
                mOverflowWidth = Float.valueOf(recyclerView.getResources().
                        getDimension(R.dimen.hierarchy_view_overflow_width)).intValue();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
                }
            }
            super.attachToRecyclerView(recyclerView);
        }

        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                                  @NonNull View targetView) {
            // out[1] stays 0, so vertical position is never adjusted. A column starting at 120 px
            // with a 40 px overflow scrolls 80 px, leaving 40 px of its predecessor visible.
            int[] out = new int[2];
            out[0] = mHorizontalHelper.getDecoratedStart(targetView);
            out[0] -= mOverflowWidth;
            return out;
        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (layoutManager instanceof LinearLayoutManager) {
                HierarchyLayoutManager lm = (HierarchyLayoutManager) layoutManager;
                int firstVisibleItem = lm.findFirstVisibleItemPosition();
                View topChild = layoutManager.findViewByPosition(firstVisibleItem);
                if (firstVisibleItem != RecyclerView.NO_POSITION && topChild != null) {
                    // Default case: fully expose any inner child or the previous child (partially)
                    boolean isPartiallyVisible = lm.isViewPartiallyVisible(topChild,
                            true, true);
                    int end = mHorizontalHelper.getDecoratedEnd(topChild);
                    int width = mHorizontalHelper.getDecoratedMeasurement(topChild);

                    // Request the next parent column (above current) if the previous column is
                    // partially exposed and the limit is hit
                    if (firstVisibleItem == 0 && isPartiallyVisible) {
                        if (!mRequestParentInProgress.get() &&
                                end > (double) width * THRESHOLD_FOR_COLUMN_REQ) {
                            requestTopColumn();
                            // Return the original first column
                            return layoutManager.findViewByPosition(firstVisibleItem);
                        }
                    } else {
                        // Sticky top inner child
                        if (end >= width / 2 && end > 0) {
                            return topChild;
                        } else {
                            // Return next child if the previous child is only partially exposed
                            if (lm.findLastCompletelyVisibleItemPosition() !=
                                    layoutManager.getItemCount() - 1) {
                                // Otherwise the next column is snapped to, unless the last column
                                // is already fully visible.
                                return layoutManager.findViewByPosition(firstVisibleItem + 1);
                            } else {
                                // We are at the end and no snap is required
                                return null;
                            }
                        }
                    }
                } else {
                    // Nothing visible to snap to
                    return null;
                }
            }
            return super.findSnapView(layoutManager);
        }
    }

    @Override
    public void onViewRecycled(@NonNull HierarchyColumnHolder holder) {
        // The inner adapter is detached so a reused column does not keep showing or listening to
        // its old records.
        super.onViewRecycled(holder);
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setAdapter(null);
            // Reset the elevation of the recycled column
            holder.mRecyclerView.setElevation(0f);
        }
    }

    /**
     * Rebuilds the columns around the root. When the root has a parent P and a grandparent G, the
     * cache holds [G selecting P, P selecting root, root's children]: 3 data columns plus 1
     * placeholder make 4. When the root has no parent, the cache holds [root and siblings, root's
     * children] with 2 placeholders, which also makes 4.
     */
    @Override
    final void notifyHierarchyChanged() {
        // Reset and initialize internal adapters
        mRecordCache.clear();
        mTotalColumns = mPlaceHolderColCount + DEFAULT_FULL_COLUMNS;
        mPlaceHolderColCount = 1;
        if (mHierarchyLayoutManager != null) {
            // Allow auto-scroll upon init or refresh
            mHierarchyLayoutManager.setHasExpanded(false);
        }

        T childId = mHierarchyViewItemAdapter.getRootId();
        if (childId != null) {
            T parentId = mHierarchyViewItemAdapter.getParentId(childId);
            HierarchyItemAdapterInternal<T, K> parentAdapter =
                    new HierarchyItemAdapterInternal<>(parentId, childId, mAutoLoadSiblings,
                            mHierarchyViewItemAdapter);
            mRecordCache.addColumn(parentAdapter);
            HierarchyItemAdapterInternal<T, K> childAdapter =
                    new HierarchyItemAdapterInternal<>(childId, mHierarchyViewItemAdapter);
            mRecordCache.addColumn(childAdapter);
            if (parentId != null) {
                T rootId = mHierarchyViewItemAdapter.getParentId(parentId);
                HierarchyItemAdapterInternal<T, K> rootAdapter =
                        new HierarchyItemAdapterInternal<>(rootId, parentId, mAutoLoadSiblings,
                                mHierarchyViewItemAdapter);
                mRecordCache.addColumn(0, rootAdapter);
            } else {
                // The count must be raised before updateNumberOfColumns below, which adds it to
                // the cache size.
                ++mPlaceHolderColCount;
            }
            updateNumberOfColumns(mRecordCache.size());
        } else {
            updateNumberOfColumns(0);
        }
        notifyDataSetChanged();
    }

    /**
     * Reacts to itemId getting a different parent. Only the columns in front of the column listing
     * itemId are replaced.
     */
    @Override
    void notifyParentChanged(T itemId) {
        HierarchyItemAdapterInternal<T, K> oldAdapter = mRecordCache.getInternalAdapterForId(itemId);
        if (oldAdapter == null) {
            return; // No column holds this record
        }

        // This is the column showing itemId's children. If there is none, itemId is only a visible
        // row, and only its own column changes.
        int oldCol = mRecordCache.childrenColumnForParent(itemId);
        if (oldCol < 0) {
            // Remove the child item from its adapter.
            // This is the only case in which only the current column is visually impacted
            // and no re-layout of other columns is deemed necessary.
            int position = oldAdapter.getPosition(itemId);
            if (position >= 0) {
                oldAdapter.notifyItemRemoved(position);
            }
            return;
        }

        // The column immediately preceding the current column is affected
        --oldCol;
        if (oldCol <= 0) {
            // Called on a root record, should be ignored
            return;
        }
        int currentCol = oldCol - 1;
        T newParentId = mHierarchyViewItemAdapter.getParentId(itemId);
        T oldParentId = oldAdapter.getParentId();

        // If the new parent of the current item does not match the parent ID stored internally,
        // the columns before it are replaced.
        if (newParentId != oldParentId &&
                (newParentId == null || !newParentId.equals(oldParentId)) &&
                (oldParentId == null || !oldParentId.equals(newParentId))) {
            if (newParentId != null) {
                // Remove all columns below the current column (which will be replaced with a
                // new parent column
                T grandparentId = mHierarchyViewItemAdapter.getParentId(newParentId);
                // Cache columns before currentCol are dropped, so the old currentCol becomes
                // column 0.
                mRecordCache.removeAdaptersBelow(currentCol);
                updateNumberOfColumns(mRecordCache.size());

                // Replace the parent in current adapter
                oldAdapter.setParentId(newParentId);
                // Replace the ID to new parent
                HierarchyItemAdapterInternal<T, K> grandparentAdapter =
                        mRecordCache.getAdapter(0);
                if (grandparentAdapter != null) {
                    grandparentAdapter.setParentId(grandparentId, newParentId);
                }

                // Reduce the number of placeholder columns if the top column now has a parent
                if (mPlaceHolderColCount > 1) {
                    // With two placeholders, the leading placeholder also leaves the layout, so
                    // one more item is removed.
                    ++currentCol; // To include placeholder column
                    HierarchyItemAdapterInternal<T, K> internalAdapter =
                            mRecordCache.getAdapter(0);
                    if (internalAdapter != null && internalAdapter.getParentId() != null) {
                        mPlaceHolderColCount = 1;
                        updateNumberOfColumns(mRecordCache.size());
                    }
                }
                notifyItemRangeRemoved(0, currentCol);
            } else {
                // No parent column associated with the current adapter, hence remove all columns
                // before it
                mRecordCache.removeAdaptersBelow(oldCol);
                updateNumberOfColumns(mRecordCache.size());

                // Remember the ID as the child of the new top adapter
                HierarchyItemAdapterInternal<T, K> presentingAdapter = mRecordCache.getAdapter(0);
                if (presentingAdapter != null) {
                    presentingAdapter.setParentId(null, itemId);
                }
                notifyItemRangeRemoved(0, oldCol);
            }
        }
    }

    // Request a new column based on the top-most internal adapter, or add a placeholder column
    // when the top-most adapter has no parent.
    @Override
    protected void requestTopColumn() {
        HierarchyItemAdapterInternal topAdapter = mRecordCache.getAdapter(0);
        if (topAdapter == null) {
            return;
        }
        // The cast is unchecked because topAdapter is declared as a raw type.
        T topParentId = (T) topAdapter.getParentId();
        if (topParentId == null && mPlaceHolderColCount < MAX_PLACEHOLDER_COLUMNS) {
            // Add a placeholder
            ++mPlaceHolderColCount;
            updateNumberOfColumns(mRecordCache.size());
            notifyItemInserted(0);
        } else {
            // Add another column
            if (topParentId != null) {
                // Use parent ID of parent column to create a new adapter
                T grandParentId = mHierarchyViewItemAdapter.getParentId(topParentId);
                HierarchyItemAdapterInternal<T, K> adapter = new HierarchyItemAdapterInternal<>(grandParentId,
                        topParentId, mAutoLoadSiblings, mHierarchyViewItemAdapter);
                // Prepending shifts every existing column one position to the right.
                mRecordCache.addColumn(0, adapter);
                updateNumberOfColumns(mRecordCache.size());
                notifyItemInserted(0);
            }
        }
    }

    @Override
    protected Bundle parcel() {
        Bundle out = super.parcel();
        // The total includes the placeholder columns. The restoring constructor reads both values
        // back.
        out.putInt("mTotalColumns", mTotalColumns);
        out.putInt("mPlaceHolderColCount", mPlaceHolderColCount);
        return out;
    }
}
