package com.sap.cloud.mobile.fiori.hierarchy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.Serializable;

/**
 * Organize the various components needed for hierarchy view, handle most data model integration
 *
 * @param <T> the type of information used in item backing model class
 * @param <K> default CellHolder type for this HierarchyView to use in creating view
 */
abstract class HierarchyOrchestrator<T extends Serializable, K extends HierarchyView.CellHolder> extends RecyclerView.Adapter<HierarchyOrchestrator.HierarchyColumnHolder> {

    /**
     * mRecyclerView stays null when the column view is not a RecyclerView, while onBindViewHolder
     * uses it unchecked.
     */
    static class HierarchyColumnHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        HierarchyColumnHolder(@NonNull View columnView) {
            super(columnView);
            if ( columnView instanceof RecyclerView ) {
                mRecyclerView = (RecyclerView) columnView;
            }
        }
    }

    /**
     * Record all HierarchyItemAdapters
     */
    protected @NonNull
    HierarchyRecordCache<T,K> mRecordCache;
    /**
     * children autoloading policy
     */
    protected boolean mAutoLoadSiblings;
    /**
     * adapter to monitor tree expand and collapse event
     */
    protected final @NonNull HierarchyViewItemAdapter<T, K> mHierarchyViewItemAdapter;
    /**
     * recycler view this orchestrator is attached to
     */
    protected @Nullable RecyclerView mRecyclerView;
    /**
     * layout manager associated with the recycleView
     */
    protected @Nullable HierarchyLayoutManager mHierarchyLayoutManager;



    HierarchyOrchestrator(@NonNull HierarchyViewItemAdapter<T, K> hierarchyViewItemAdapter, boolean autoLoading) {
        mHierarchyViewItemAdapter = hierarchyViewItemAdapter;
        mRecordCache = new HierarchyRecordCache<>(mHierarchyViewItemAdapter);
        // The item adapter receives a back-reference to this orchestrator before construction
        // finishes.
        mHierarchyViewItemAdapter.setOrchestrator(this);
        mAutoLoadSiblings = autoLoading;
    }

    HierarchyOrchestrator(@NonNull HierarchyViewItemAdapter<T, K> hierarchyViewItemAdapter, Bundle savedState) {
        mHierarchyViewItemAdapter = hierarchyViewItemAdapter;
        mRecordCache = new HierarchyRecordCache<>(mHierarchyViewItemAdapter, savedState);
        mHierarchyViewItemAdapter.setOrchestrator(this);
        // The key must match the one written in parcel().
        mAutoLoadSiblings = savedState.getBoolean("mAutoLoadSiblings");
    }

    /**
     * Request for the default display columns of the child view
     *
     * @return default number of columns can be displayed fully for the child view
     */
    abstract int getTotalDataColumns();

    /**
     * Notify that the whole hierarchy has changed
     */
    abstract void notifyHierarchyChanged();

    @NonNull
    HierarchyRecordCache<T,K> getRecordCache() {
        return mRecordCache;
    }

    protected Bundle parcel() {
        Bundle bundle = mRecordCache.parcel();
        // The same key is read by the restoring constructor.
        bundle.putBoolean("mAutoLoadSiblings", mAutoLoadSiblings);
        return bundle;
    }

    /**
     * render the data display contents to the child views.
     * @param colHolder containter view to provide child views
     * @param position  the index of the column passed in
     */
    @Override
    public void onBindViewHolder(@NonNull HierarchyColumnHolder colHolder, int position) {
        RecyclerView.Adapter adapter = mRecordCache.getAdapter(position);
        // Every column position binds its own cached adapter onto that column's RecyclerView.
        colHolder.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Tells if the item is currently displayed as the parent of a visible column
     *
     * @param itemId requester itme id
     * @return true if a column showing the item's children is present
     */
    boolean isVisibleAsParent(@NonNull T itemId) {
        final int childrenColumn = mRecordCache.childrenColumnForParent(itemId);
        // A negative column means no displayed column lists this item's children.
        return childrenColumn >= 0;
    }

    /**
     * update changed child view position given current position and the changed peer view position
     *
     * @param changedItemId    the child view that has changed and likely impact its peer position
     */
    void notifyParentChanged(T changedItemId) {

        HierarchyItemAdapterInternal<T, K> parentAdapter = mRecordCache.getInternalAdapterForId(changedItemId);
        if (parentAdapter == null) {
            return;
        }
        final int column = mRecordCache.childrenColumnForParent(changedItemId); // current visible column for the changedItemId is a parent
        if (column < 0) { // not displaying the changed item as a parent
            // When the item is not shown as a parent, only its row in its own column is removed.
            int changedItemColumnIndex = parentAdapter.getPosition(changedItemId);
            if (changedItemColumnIndex >= 0) {
                parentAdapter.notifyItemRemoved(changedItemColumnIndex);
            }
            return;
        }
        // For example, column 3 gives 2 adapters and a changed-item column index of 1. Column 1 or
        // below returns without changes.
        final int numItemAdapters = column - 1; // all columns displayed until the one that displays the changedItemId within the column index
        if (numItemAdapters <= 0) {
            return;
        }
        final int changedItemColumnIndex = numItemAdapters - 1; // column for the changeditemId

        //1st check if hierarchy of tree nodes has changed, remove and re-add expanded tree node if so
        T parentForChanged = mHierarchyViewItemAdapter.getParentId(changedItemId);
        T currentHierarchyParent = parentAdapter.getParentId();
        // This is null-safe equality: the same reference, or equal by either side's equals.
        if (parentForChanged == currentHierarchyParent ||
                (parentForChanged != null && parentForChanged.equals(currentHierarchyParent)) ||
                (currentHierarchyParent != null && currentHierarchyParent.equals(parentForChanged))) {

            // parent unchanged, nothing to do
        } else if (parentForChanged != null) { //changeditem is expanded and tree structure has changed(added to new parent)
            //need to ensure expanded state of id's parent, not id...
            T parentsParent = mHierarchyViewItemAdapter.getParentId(parentForChanged);

            mRecordCache.removeAdaptersBelow(changedItemColumnIndex);
            // The column count is updated from the cache size after removal and before any adapter
            // notifications.
            updateNumberOfColumns(mRecordCache.size());

            parentAdapter.setParentId(parentForChanged);
            // From here on, parentAdapter refers to the first column, not to the changed item's
            // adapter.
            parentAdapter = mRecordCache.getAdapter(0);
            if (parentAdapter != null) {
                parentAdapter.setParentId(parentsParent, parentForChanged);
            }
            notifyItemRangeRemoved(0, numItemAdapters - 1);

        } else { //changedItem has no parent and is expanded
            mRecordCache.removeAdaptersBelow(numItemAdapters);
            updateNumberOfColumns(mRecordCache.size());
            parentAdapter = mRecordCache.getAdapter(0);
            if (parentAdapter != null) {
                parentAdapter.setParentId(null, changedItemId);
            }
            notifyItemRangeRemoved(0, numItemAdapters);
        }
    }

    void notifyItemChanged(@NonNull T changedItemId) {
        HierarchyItemAdapterInternal<T, K> parentAdapter = mRecordCache.getInternalAdapterForId(changedItemId);
        if (parentAdapter == null) {
            return;
        }

        int changedItemColumnIndex = parentAdapter.getPosition(changedItemId);
        if (changedItemColumnIndex >= 0) {
            parentAdapter.notifyItemChanged(changedItemColumnIndex);
        }
    }

    /**
     * notify arbitrary range of subchildren are inserted from data model.
     *
     * @param parentId  the requester parentId of this children insertion, all the children and subchildren have been expanded
     * @param position  the position start where the insertion happens
     * @param count number of inserted items
     */
    void notifyChildrenRangeInserted(@NonNull T parentId, int position, int count) {
        int childrenColumn = mRecordCache.childrenColumnForParent(parentId);
        if (childrenColumn < 0) {
            return;
        }

        HierarchyItemAdapterInternal<T, K> adapter = mRecordCache.getAdapter(childrenColumn);
        if (adapter != null) {
            adapter.notifyItemRangeInserted(position, count);
        }
    }

    /**
     * notify expanded children stepper count has changed as the result of data model not triggered by itemAdapter
     *
     * @param changeItemId the child item where its children has changed
     */
    void notifyChildrenChanged(T changeItemId) {
        int childrenColumn = mRecordCache.childrenColumnForParent(changeItemId); // this is the parent that has respond to the children change
        if (childrenColumn < 0) {
            return;
        }
        // The removed count is the difference in cache size. For example, with childrenColumn 2
        // and a size of 5 before and 3 after, positions 3 and 4 are reported removed.
        int numColumns = mRecordCache.size();
        mRecordCache.removeAdaptersBeyond(childrenColumn);
        int numColumnsRemoved = numColumns - mRecordCache.size();
        updateNumberOfColumns(mRecordCache.size());

        notifyItemRangeRemoved(childrenColumn + 1, numColumnsRemoved);
        RecyclerView.Adapter parentAdapter = mRecordCache.getAdapter(childrenColumn);
        if (parentAdapter != null) {
            // The remaining children column is refreshed as a whole, because the change is not
            // given item by item.
            parentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * notify range of items are removed from data model.
     *
     * @param parentId  the requester parentId of this children removal
     * @param position  the position start where the removal happens
     * @param count number of removed items
     */
    void notifyChildrenRangeRemoved(@NonNull T parentId, int position, int count) {
        int childrenColumn = mRecordCache.childrenColumnForParent(parentId);
        if (childrenColumn < 0) {
            return;
        }

        HierarchyItemAdapterInternal<T, K> adapter = mRecordCache.getAdapter(childrenColumn);
        if (adapter != null) {
            adapter.notifyItemRangeRemoved(position,count);
        }
    }

    abstract void updateNumberOfColumns(int numOfColumns);

    abstract void requestTopColumn();

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        // Adapter changes do not resize the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        // The cast expects a HierarchyLayoutManager. If no layout manager is set yet, the field
        // stays null.
        mHierarchyLayoutManager = (HierarchyLayoutManager)mRecyclerView.getLayoutManager();
    }
}
