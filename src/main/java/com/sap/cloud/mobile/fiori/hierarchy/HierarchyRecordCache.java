package com.sap.cloud.mobile.fiori.hierarchy;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of <Tt>HierarchyItemAdapterInternal</tt> instances to help prepare and store
 * hierarchy records during user interactions, and to respond to change of underlying models.
 *
 * @param <T> type of {@link Serializable} object used to manage records in this hierarchy
 * @param <K> type of {@link com.sap.cloud.mobile.fiori.hierarchy.HierarchyView.CellHolder}
 *            for presenting records in this hierarchy
 */
class HierarchyRecordCache<T extends Serializable, K extends HierarchyView.CellHolder> {
    // Maximum number of recycled views kept in the shared RecyclerView pool
    static final int POOL_SIZE = 6;
    // List of internal adapters corresponding to columns of the hierarchy view
    private List<HierarchyItemAdapterInternal<T, K>> mAdapterPool = new ArrayList<>();
    private HierarchyViewItemAdapter<T, K> mHierarchyViewItemAdapter;

    HierarchyRecordCache(@NonNull HierarchyViewItemAdapter<T, K> viewItemAdapter) {
        mHierarchyViewItemAdapter = viewItemAdapter;
    }

    /**
     * Restores the columns from the "parents" and "autoLoads" lists written by parcel(). Both keys
     * must be present, because addAll fails on null.
     */
    HierarchyRecordCache(@NonNull HierarchyViewItemAdapter<T, K> viewItemAdapter,
                         Bundle state) {
        this(viewItemAdapter);
        ArrayList<T> parents = new ArrayList<>();
        ArrayList<Boolean> autoPresents = new ArrayList<>();
        parents.addAll((Collection<T>) state.getSerializable("parents"));
        autoPresents.addAll((Collection<Boolean>) state.getSerializable("autoLoads"));
        setParents(parents, autoPresents);
    }

    /**
     * Utility method to add an adapter to the internal adapter list at specified column.
     *
     * @param col                  column in the order of which the adapter is added
     * @param internalAdapter      {@link HierarchyItemAdapterInternal} to be added to the list
     */
    void addColumn(int col, HierarchyItemAdapterInternal<T, K> internalAdapter) {
        // List.add throws IndexOutOfBoundsException if col exceeds the current size.
        mAdapterPool.add(col, internalAdapter);
    }

    /**
     * Method to add an adapter to the internal adapter list in the default order, i.e., immediately
     * following the adapters currently known.
     *
     * @param internalAdapter      {@link HierarchyItemAdapterInternal} to be added to the list
     */
    void addColumn(HierarchyItemAdapterInternal<T, K> internalAdapter) {
        mAdapterPool.add(internalAdapter);
    }

    /**
     * Method to add an adapter for the parent item ID to the internal adapter list at specified
     * column.
     *
     * @param col                  column in the order of which the adapter is added
     * @param parentId           {@link Serializable} identifier of the parent record to back the
     *                             newly-added adapter
     */
    void addColumn(int col, T parentId) {
        HierarchyItemAdapterInternal<T, K> internalAdapter;
        // Unlike the other overload, a column past the end is appended rather than rejected.
        if (col < mAdapterPool.size()) {
            internalAdapter = mAdapterPool.get(col);
        } else {
            internalAdapter = null;
        }
        if (internalAdapter != null) {
            // If adapter already exists, only change its parent
            internalAdapter.setParentId(parentId);
        } else {
            // Otherwise create a new adapter and backend
            internalAdapter = new HierarchyItemAdapterInternal<>(parentId,
                    mHierarchyViewItemAdapter);
            if (col <= mAdapterPool.size()) {
                mAdapterPool.add(col, internalAdapter);
            } else {
                mAdapterPool.add(internalAdapter);
            }
        }
    }

    /**
     * Traverse every column to find the internal adapter that currently contains the input record
     * ID as a child. This method is called when ancestor records are modified, removed or the
     * hierarchy in general is updated.
     *
     * @param recordId             {@link Serializable} represents a hierarchy record
     * @return                     <tt>HierarchyItemAdapterInternal</tt> object containing the
     *                             record, or null if no column contains it.
     */
    @Nullable
    HierarchyItemAdapterInternal<T, K> getInternalAdapterForId(@NonNull T recordId) {
        // This returns the first column, from left, that lists recordId as a child.
        for (HierarchyItemAdapterInternal<T, K> internalAdapter : mAdapterPool) {
            if (internalAdapter.containsChildId(recordId)) {
                return internalAdapter;
            }
        }
        return null;
    }

    /**
     * Returns the number of columns in this hierarchy
     *
     * @return    Number of columns.
     */
    int size() {
        return mAdapterPool.size();
    }

    /**
     * Utility method to return the column for the internal adapter that manages the input item ID
     * as the parent.
     *
     * @param itemId               <tt>Serializable</tt> representing the selected item
     * @return                     Column in which internal adapter has the parentID equal to
     *                             itemID, or -1 if such an adapter cannot be found.
     */
    int childrenColumnForParent(@NonNull T itemId) {
        for (int i = 0; i < mAdapterPool.size(); ++i) {
            T parentId = mAdapterPool.get(i).getParentId();
            // Calling equals on itemId means a column with a null parent never matches.
            if (itemId.equals(parentId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Utility method to remove internal adapters after the specified column.
     *
     * @param fromCol              Last column to keep
     */
    void removeAdaptersBeyond(int fromCol) {
        // This keeps columns 0 to fromCol: five columns with fromCol 2 leave three. fromCol + 1
        // must not exceed size().
        mAdapterPool = mAdapterPool.subList(0, fromCol + 1);
    }

    /**
     * Utility method to remove internal adapters before the specified column.
     *
     * @param fromCol              First column to keep
     */
    void removeAdaptersBelow(int fromCol) {
        // This keeps fromCol to the end, renumbering from 0. Five columns with fromCol 2 leave
        // three, and the old column 2 becomes column 0.
        mAdapterPool = mAdapterPool.subList(fromCol, mAdapterPool.size());
    }

    /**
     * Returns the adapter at the specified column.
     *
     * @param col                  Column number for which internal adapters are sought
     * @return                     <tt>HierarchyItemAdapterInternal</tt> associated with the
     *                             specified column, or null if there is no such adapter
     */
    @Nullable
    HierarchyItemAdapterInternal<T, K> getAdapter(int col) {
        if (col < 0 || col >= mAdapterPool.size()) {
            return null;
        }
        return mAdapterPool.get(col);
    }

    /**
     * Remove all adapter that back the columns.
     */
    void clear() {
        mAdapterPool.clear();
    }

    /**
     * Each column selects the item that parents the next column. For example, parents [A, B, C]
     * give columns (A selecting B), (B selecting C) and (C), so n parents restore n columns. The
     * last autoPresents entry is not read.
     */
    private void setParents(List<T> parents, List<Boolean> autoPresents) {
        mAdapterPool.clear();
        for (int i = 1; i < parents.size(); ++i) {
            HierarchyItemAdapterInternal<T, K> internalAdapter =
                    new HierarchyItemAdapterInternal<>(parents.get(i - 1), parents.get(i),
                            autoPresents.get(i - 1), mHierarchyViewItemAdapter);
            mAdapterPool.add(internalAdapter);
        }
        if (parents.size() > 0) {
            HierarchyItemAdapterInternal<T, K> internalAdapter =
                    new HierarchyItemAdapterInternal<>(parents.get(parents.size() - 1),
                            mHierarchyViewItemAdapter);
            mAdapterPool.add(internalAdapter);
        }
    }

    Bundle parcel() {
        ArrayList<T> parents = new ArrayList<>();
        ArrayList<Boolean> autoLoads = new ArrayList<>();
        // One entry per column, in column order. This is the form setParents rebuilds from.
        for (HierarchyItemAdapterInternal<T, K> internalAdapter : mAdapterPool) {
            parents.add(internalAdapter.getParentId());
            autoLoads.add(internalAdapter.isShowSiblings());
        }
        Bundle out = new Bundle();
        out.putSerializable("parents", parents);
        out.putSerializable("autoLoads", autoLoads);
        return out;
    }
}
