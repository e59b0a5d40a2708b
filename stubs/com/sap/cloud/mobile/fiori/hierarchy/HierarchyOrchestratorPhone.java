// Replaces the SAP SDK's missing com.sap.cloud.mobile.fiori.hierarchy.HierarchyOrchestratorPhone (not
// served by any registry), written from its caller HierarchyView and its base class
// HierarchyOrchestrator: the phone mode, one full-width column per level of the walked path.
package com.sap.cloud.mobile.fiori.hierarchy;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

/**
 * Column i lists the children of the record selected in column i - 1; the first column lists the
 * root (with its siblings when they are loaded automatically). Tapping the accessory of a record
 * with children opens its children as the next column and scrolls there; the header's back arrow
 * scrolls to the column before, or at the first column asks for the column above it.
 */
class HierarchyOrchestratorPhone<T extends Serializable, K extends HierarchyView.CellHolder>
        extends HierarchyOrchestrator<T, K> {
    private RecyclerView.RecycledViewPool mRecycledViewPool;

    HierarchyOrchestratorPhone(@NonNull HierarchyViewItemAdapter<T, K> viewItemAdapter, boolean autoLoadSibling) {
        super(viewItemAdapter, autoLoadSibling);
    }

    HierarchyOrchestratorPhone(@NonNull HierarchyViewItemAdapter<T, K> viewItemAdapter, Bundle state) {
        super(viewItemAdapter, state);
    }

    @Override
    int getTotalDataColumns() {
        return mRecordCache.size();
    }

    @Override
    public int getItemCount() {
        return mHierarchyViewItemAdapter.getRootId() != null ? mRecordCache.size() : 0;
    }

    @NonNull
    @Override
    public HierarchyColumnHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        final RecyclerView column = new RecyclerView(context);
        if (mRecycledViewPool == null) {
            mRecycledViewPool = column.getRecycledViewPool();
            mRecycledViewPool.setMaxRecycledViews(0, HierarchyRecordCache.POOL_SIZE);
        } else {
            column.setRecycledViewPool(mRecycledViewPool);
        }
        column.setId(View.generateViewId());
        column.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT));
        column.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        column.addOnItemTouchListener(new HierarchyItemTouchListener(column,
                new HierarchyItemTouchListener.HierarchyItemClickListener() {
            @Override
            public void onClick(@NonNull View view, int position) {
                T childId = childAt(column, position);
                if (childId != null && mHierarchyViewItemAdapter.mHierarchyItemClickListener != null) {
                    mHierarchyViewItemAdapter.mHierarchyItemClickListener.onClick(view, childId);
                }
            }

            @Override
            public void onAccessoryClick(@NonNull View view, int position) {
                int col = columnOf(column);
                HierarchyItemAdapterInternal<T, K> tappedAdapter = mRecordCache.getAdapter(col);
                T childId = childAt(column, position);
                if (tappedAdapter == null || childId == null
                        || mHierarchyViewItemAdapter.getChildCountForParent(childId) <= 0) {
                    return;
                }
                T oldSelected = tappedAdapter.getSelectedId();
                tappedAdapter.setSelectedItemId(childId);
                // The columns after the tapped one give way to the tapped record's children.
                int oldColumns = mRecordCache.size();
                if (col + 1 < oldColumns) {
                    mRecordCache.removeAdaptersBeyond(col + 1);
                }
                mRecordCache.addColumn(col + 1, childId);
                updateNumberOfColumns(mRecordCache.size());
                if (col + 1 < oldColumns) {
                    notifyItemRangeRemoved(col + 2, oldColumns - col - 2);
                    notifyItemChanged(col + 1);
                } else {
                    notifyItemInserted(col + 1);
                }
                tappedAdapter.notifyDataSetChanged();
                if (oldSelected != null && !oldSelected.equals(childId)) {
                    notifyItemChanged(oldSelected);
                }
                if (mRecyclerView != null) {
                    mRecyclerView.scrollToPosition(col + 1);
                }
            }

            @Override
            public void onLongClick(@NonNull View view, int position) {
                T childId = childAt(column, position);
                if (childId != null && mHierarchyViewItemAdapter.mHierarchyItemClickListener != null) {
                    mHierarchyViewItemAdapter.mHierarchyItemClickListener.onLongClick(view, childId);
                }
            }
        }));
        return new HierarchyColumnHolder(column);
    }

    private int columnOf(@NonNull View column) {
        return mRecyclerView != null ? mRecyclerView.getChildAdapterPosition(column) : RecyclerView.NO_POSITION;
    }

    /** The record shown at a position of a column; null when the column is not in the list. */
    private T childAt(@NonNull View column, int position) {
        HierarchyItemAdapterInternal<T, K> adapter = mRecordCache.getAdapter(columnOf(column));
        if (adapter == null) {
            return null;
        }
        T childId = adapter.getIdAt(position);
        return childId != null ? childId : mHierarchyViewItemAdapter.getChildId(adapter.getParentId(), position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecordCache.size() > 0) {
            notifyDataSetChanged();
        } else {
            notifyHierarchyChanged();
        }
    }

    @Override
    public void onViewRecycled(@NonNull HierarchyColumnHolder holder) {
        super.onViewRecycled(holder);
        if (holder.mRecyclerView != null) {
            holder.mRecyclerView.setAdapter(null);
        }
    }

    /** Starts over at the root: its column and the column of its children. */
    @Override
    final void notifyHierarchyChanged() {
        mRecordCache.clear();
        T rootId = mHierarchyViewItemAdapter.getRootId();
        if (rootId != null) {
            T parentId = mHierarchyViewItemAdapter.getParentId(rootId);
            mRecordCache.addColumn(new HierarchyItemAdapterInternal<>(parentId, rootId, mAutoLoadSiblings,
                    mHierarchyViewItemAdapter));
            mRecordCache.addColumn(new HierarchyItemAdapterInternal<>(rootId, mHierarchyViewItemAdapter));
        }
        updateNumberOfColumns(mRecordCache.size());
        notifyDataSetChanged();
    }

    @Override
    void updateNumberOfColumns(int numOfColumns) {
        // One column per cached level: the count is the cache size itself.
    }

    /** Puts the column listing the parent of the first column in front, when the first has a parent. */
    @Override
    void requestTopColumn() {
        HierarchyItemAdapterInternal<T, K> topAdapter = mRecordCache.getAdapter(0);
        if (topAdapter == null) {
            return;
        }
        T topParentId = topAdapter.getParentId();
        if (topParentId != null) {
            T grandParentId = mHierarchyViewItemAdapter.getParentId(topParentId);
            mRecordCache.addColumn(0, new HierarchyItemAdapterInternal<>(grandParentId, topParentId,
                    mAutoLoadSiblings, mHierarchyViewItemAdapter));
            updateNumberOfColumns(mRecordCache.size());
            notifyItemInserted(0);
        }
    }
}
