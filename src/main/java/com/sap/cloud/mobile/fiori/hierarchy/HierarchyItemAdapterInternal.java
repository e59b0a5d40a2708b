/*
 * RecyclerView adapter for one level of a hierarchy that delegates view creation and binding to a
 * HierarchyViewItemAdapter and keeps a two-way map between item ids and adapter positions. Its
 * state selects one of three modes. With no parent id it lists only the cached ids. With a parent
 * and siblings shown it asks the delegate for every child and caches each id as its row binds.
 * With a parent and siblings hidden it shows only the cached id at position 0. The setParentId
 * methods reset the cache and selection and refresh the whole list, and a snap helper aligns rows
 * to the start while attached.
 */
package com.sap.cloud.mobile.fiori.hierarchy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.ViewGroup;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.sap.cloud.mobile.fiori.common.StartChildSnapHelper;

import java.io.Serializable;

class HierarchyItemAdapterInternal<T extends Serializable, K extends HierarchyView.CellHolder>
    extends RecyclerView.Adapter<K> {

    private HierarchyViewItemAdapter<T, K> mHierarchyViewItemAdapter;

    @Nullable
    private T mSelectedId;

    private boolean mShowSiblings;

    private T mParentId;

    /**
     * Maps each id to its position; inverse() gives the id for a position, so each id has one
     * position and each position one id.
     */
    private BiMap<T,Integer> mCache;

    /**
     * A single snap helper, reused for whichever RecyclerView the adapter is attached to.
     */
    private SnapHelper mSnapHelper = new StartChildSnapHelper();

    /** Shows siblings and has no selected id. With a null parent id, only the cached ids are shown.
     */
    HierarchyItemAdapterInternal(@Nullable T parentId, @NonNull HierarchyViewItemAdapter<T, K> hierarchyViewItemAdapter) {
        mParentId = parentId;
        mHierarchyViewItemAdapter = hierarchyViewItemAdapter;
        mCache = HashBiMap.create();
        mShowSiblings = true;
        mSelectedId = null;
    }

    /** Starts with the selected id cached at position 0.
     */
    HierarchyItemAdapterInternal(@Nullable T parentId, @NonNull T selectedId, boolean showSiblings,
                                 @NonNull HierarchyViewItemAdapter<T, K> hierarchyViewItemAdapter) {
        this(parentId, hierarchyViewItemAdapter);
        mShowSiblings = showSiblings;
        mCache.put(selectedId, 0);
        mSelectedId = selectedId;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the delegate's single holder type.
        return mHierarchyViewItemAdapter.onCreateItemViewHolder();
    }

    @Override
    public void onBindViewHolder(@NonNull K itemHolder, int i) {
        if (mParentId == null) {
            // Positions without a cached id are left unbound and keep whatever the recycled holder
            // last showed.
            T childId = mCache.inverse().get(i);
            if (childId != null) {
                boolean visibleAsParent = mHierarchyViewItemAdapter.isVisibleAsParent(childId);
                mHierarchyViewItemAdapter.onBindItemViewHolder(itemHolder, childId, visibleAsParent);
            }
        } else if (mShowSiblings) {
            T childId = mHierarchyViewItemAdapter.getChildId(mParentId, i);
            // forcePut drops any older entry holding this id or this position, so the map stays
            // one-to-one as rows rebind. Example: if position 2 held id A and now binds id B, A is
            // removed and B maps to 2.
            mCache.forcePut(childId, i);
            mHierarchyViewItemAdapter.onBindItemViewHolder(itemHolder, childId, mHierarchyViewItemAdapter.isVisibleAsParent(childId));
        } else {
            T childId = mCache.inverse().get(i);
            if (childId != null) {
                mHierarchyViewItemAdapter.onBindItemViewHolder(itemHolder, childId, mHierarchyViewItemAdapter.isVisibleAsParent(childId));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Must agree with onBindViewHolder: the cache size with no parent, 1 when siblings are
        // hidden, otherwise the delegate's child count.
        if (mParentId == null){
            return mCache.size();
        } else if (!mShowSiblings) {
            return 1;
        } else {
            return mHierarchyViewItemAdapter.getChildCountForParent(mParentId);
        }
    }

    @Override
    public void onViewRecycled(@NonNull K holder) {
        super.onViewRecycled(holder);
        mHierarchyViewItemAdapter.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    T getParentId() {
        if (mParentId != null){
            return mParentId;
        } else if (!mShowSiblings){
            // With no stored parent in single-item mode, the parent is derived through the
            // delegate from the id at position 0, or is null if nothing is cached there.
            T itId = mCache.inverse().get(0);
            if (itId != null) {
                return mHierarchyViewItemAdapter.getParentId(itId);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    void setParentId(@Nullable T parentId) {
        mParentId = parentId;
        mCache.clear();
        mSelectedId = null;
        // notifyDataSetChanged rebinds every row, which refills the cache in sibling mode.
        notifyDataSetChanged();
    }

    /**
     * set a new parent id and also update cache and selected Id
     * @param newParentId new parent id
     * @param selectedId new selected id
     */
    void setParentId(@Nullable T newParentId, @Nullable T selectedId){
        mParentId = newParentId;
        mCache.clear();
        // The selected id is cached at position 0, so getPosition and single-item mode can find it
        // before any row binds.
        mCache.put(selectedId, 0);
        mSelectedId = selectedId;
        notifyDataSetChanged();
    }

    T getIdAt(int index) {
        // Null for positions not yet cached.
        return mCache.inverse().get(index);
    }

    @Nullable
    T getSelectedId() {
        return mSelectedId;
    }

    boolean containsChildId(T childId) {
        return mCache.containsKey(childId);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaching here and passing null on detach keeps the snap helper bound only to the
        // current RecyclerView.
        mSnapHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mSnapHelper.attachToRecyclerView(null);
    }

    int getPosition(@NonNull T id) {
        Integer position = mCache.get(id);
        // -1 means the id is not cached, for example a sibling whose row has not been bound yet.
        return ((position == null) ? -1 : position);
    }

    boolean isShowSiblings() {
        return mShowSiblings;
    }

    void setSelectedItemId(T selectedItemId) {
        // Only the selection changes; the cache is left alone and no rows are refreshed.
        mSelectedId = selectedItemId;
    }
}
