package com.sap.cloud.mobile.fiori.hierarchy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;

/**
 * Connects data from a hierarchical data structure to the user interface of a {@link HierarchyView}.
 * <p>
 * Each individual data item should have a unique id of type {@code T}.  This will be used to map each
 * data item to its parent.
 *
 * @param <T> the comparable id type of data object being represented
 * @param <K> the type that extends {@link HierarchyView.CellHolder} that will display the data
 */
public abstract class HierarchyViewItemAdapter<T extends Serializable, K extends HierarchyView.CellHolder> {

    HierarchyItemClickListener<T> mHierarchyItemClickListener;
    private HierarchyOrchestrator<T, K> mOrchestrator;

    /**
     * Called when RecyclerView needs a new {@link HierarchyView.CellHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.  The view of the CellHolder must implement {@link SupportsHierarchyAccessory}.
     *
     * @return A new CellHolder.
     */
    protected abstract K onCreateItemViewHolder();

    /**
     * Override this for any call backs that need to happen when a view is recycled
     *
     * @param viewHolder the viewHolder that had been recycled
     */
    protected void onViewRecycled(K viewHolder) {

    }

    /**
     * Called by {@link HierarchyView} to display the data at the specified position. This method
     * should update the contents of the {@link HierarchyView.CellHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * The selection state of the item view is set after this method returns.
     *
     * @param holder The CellHolder which should be updated to represent the contents of the item at
     *               the given position
     * @param item   the abstract representation of the object.  Used to determine the availability of
     *               children that need to be loaded.
     */
    protected abstract void onBindItemViewHolder(@NonNull K holder, T item);

    /**
     * Binds the item and then applies the selection state to the item view.
     * @param holder the contents of the item at the given position
     * @param item the data item being bound
     * @param selected if the item is selected or not
     */
    void onBindItemViewHolder(@NonNull K holder, T item, boolean selected) {
        // Selection is applied after the subclass binds, so the subclass cannot leave a different
        // selected state on the view.
        onBindItemViewHolder(holder, item);
        holder.itemView.setSelected(selected);
    }

    /**
     * Override to return the number of children of a given {@code parentId}.  A parent with a null
     * {@code parentId} should be at the top level of the hierarchy.  This should be the behind the
     * scenes number on data items in the parents list and not the number that is visible.
     *
     * @param parentId the parent id to look up children under
     * @return the number of children of the parent with the given id
     */
    protected abstract int getChildCountForParent(@Nullable T parentId);

    /**
     * Return the id of the child at the given {@code position} under the parent with the given
     * {@code parentId}.  The order of the children should be consistent for the purposes of the
     * cell animations.  If the hierarchy is not visible or this item is not visible in the
     * hierarchy this method should return {@code null} rather than fail.
     *
     * @param parentId the id of the parent to find the child
     * @param position the position of the child
     * @return the id of the child a given position
     */
    protected abstract T getChildId(T parentId, int position);

    /**
     * Override to return the id of the parent of a given {@code childId}.  The parent id of a top
     * level hierarchy item should be the root id.  The root id is the id of the top level of the
     * hierarchy.
     *
     * @param childId the object being inspected
     * @return the id of parent that this child belongs to
     */
    protected abstract T getParentId(@NonNull T childId);

    /**
     * @return the id that represents the top of the hierarchy.
     */
    protected abstract T getRootId();

    /**
     * Provides a title for a given parent id.  To get the title of an individual cell that
     * parent id would be passed in to this method.
     *
     * @param parentId the id being inspected
     * @return the title to be associated with the parent id
     */
    protected abstract CharSequence getTitle(T parentId);

    /**
     * Returns false while no orchestrator is attached.
     */
    final boolean isVisibleAsParent(@NonNull T id) {
        if (mOrchestrator != null) {
            return mOrchestrator.isVisibleAsParent(id);
        }
        return false;
    }

    /**
     * Notify observers that the number of children of a given {@code parentId} have changed.
     *
     * @param parentId the id of the parent to clear the cache for
     */
    public final void notifyChildrenChanged(T parentId) {
        // All notify methods are no-ops until an orchestrator is attached, and changes made before
        // that are not recorded or replayed.
        if (mOrchestrator != null) {
            mOrchestrator.notifyChildrenChanged(parentId);
        }
    }

    /**
     * Let the containing {@link HierarchyView} know that this item has been changed and it needs to be re-bound
     * to a cell holder
     *
     * @param id the id of the data model object that changed
     */
    public final void notifyItemChanged(@NonNull T id) {
        if (mOrchestrator != null) {
            mOrchestrator.notifyItemChanged(id);
        }
    }


    /**
     * Notifies observers that {@code itemCount} items starting at position {@code positionStart} have been newly
     * inserted under the given {@code parentId}.
     *
     * @param parentId      the parentId of the items that have been inserted
     * @param positionStart the start of inserted items
     * @param itemCount     the number of items inserted
    */
    public final void notifyChildrenRangeInserted(@NonNull T parentId, int positionStart, int itemCount) {
        if (mOrchestrator != null) {
            mOrchestrator.notifyChildrenRangeInserted(parentId, positionStart, itemCount);
        }
    }

    /**
     * Notifies observers that {@code itemCount} items starting at position {@code positionStart} have been newly
     * removed under the given {@code parentId}.
     * @param parentId      the parentId of the item that has been removed
     * @param positionStart the start of removed items
     * @param itemCount     the number of items removed
     */
    public final void notifyChildrenRangeRemoved(@NonNull T parentId, int positionStart, int itemCount) {
        if (mOrchestrator != null) {
            mOrchestrator.notifyChildrenRangeRemoved(parentId, positionStart, itemCount);
        }
    }

    /**
     * Notify observers that the data source has been changed in a way that could completely
     * invalidate any and all cached data in the hierarchy
     */
    public final void notifyHierarchyChanged() {
        if (mOrchestrator != null) {
            mOrchestrator.notifyHierarchyChanged();
        }
    }

    /**
     * Notifies observers that the item with the {@code childId} has been moved to another
     * parent and it is safe to re animate the change.
     *
     * @param childId the child whose parent has changed
     */
    public final void notifyParentChanged(@NonNull T childId) {
        if (mOrchestrator != null) {
            mOrchestrator.notifyParentChanged(childId);
        }
    }

    public void setHierarchyItemClickListener(HierarchyItemClickListener<T> hierarchyItemClickListener) {
        this.mHierarchyItemClickListener = hierarchyItemClickListener;
    }

    /**
     * Links this adapter to the orchestrator that receives the notify calls. Until this is called,
     * those calls are ignored.
     */
    void setOrchestrator(HierarchyOrchestrator<T, K> orchestrator) {
        this.mOrchestrator = orchestrator;
    }

}
