package com.sap.cloud.mobile.fiori.hierarchy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.Serializable;
import java.util.Objects;

/**
 * HierarchyLayoutManager base class. Subclasses manages internal view layout.
 * <p>
 * In landscape mode, Hierarchy View could show three full column views with a partial overflow view in front,
 * or two full column views with two partial overflow views on each side.
 * In portrait mode, Hierarchy View could show two full column views with a partial overflow view in front,
 * or one full column view with a partial overflow view in front.
 * But those choices are transient stage and are suppose to transit to fully show 3 column in landscape an 2 column in portrait.
 *
 * @param <T> the type of information used in item backing model class
 * @param <K> default CellHolder type for this HierarchyView to use in creating view
 */
class HierarchyLayoutManager<T extends Serializable, K extends HierarchyView.CellHolder> extends LinearLayoutManager {

    /**
     * Constructs new LinearLayoutManager for use with orchestrator settings
     *
     * @param parentRecyclerView view component of this layout manager
     * @param orchestrator       bag of information about the global state of this Hierarchy view
     */
    HierarchyLayoutManager(@NonNull RecyclerView parentRecyclerView, @NonNull HierarchyOrchestrator<T, K> orchestrator) {
        // Orientation is fixed to horizontal and not reversed, so columns run left to right with
        // position 0 at the left edge.
        super(parentRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        mOrchestrator = Objects.requireNonNull(orchestrator);
        mHierarchyRecyclerView = Objects.requireNonNull(parentRecyclerView);
    }

    /**
     * ignore setting orientation request
     *
     * @param orientation ignored
     */
    @Override
    public void setOrientation(int orientation) {
        // Any requested orientation is replaced with horizontal, so the columns can never be laid
        // out vertically.
        super.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Always return true to enable layout manager horizontal scroll
     *
     * @return always true
     */
    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * get resources that indicate how many columns part of {@link com.sap.cloud.mobile.fiori.hierarchy.HierarchyView.Configuration} can be fully displayed
     *
     * @param context android context
     * @return full column display to define default width of a column
     */
    protected int getMaxFullColumns(Context context) {
        // The base class shows one full column; subclasses return their own count.
        return 1;
    }

    /*
     * Override request focus. Prevent child items so they don't get automatically scroll into full view
     * as this would conflict with our intended parollalax effect
     */
    @Override
    public boolean onRequestChildFocus(@NonNull RecyclerView parent, @NonNull RecyclerView.State state, @NonNull View child,
                                       @Nullable View focused) {
        // Returning true reports the focus request as handled, so RecyclerView does not scroll the
        // focused child fully into view and disturb the column offsets.
        return true;
    }

    /**
     * Tells if this layout manager has entered fully expanded state
     *
     * @return true if this layout manager has entered the fully expanded state, always false in this base class
     */
    @VisibleForTesting
    boolean hasExpanded() {
        return false;
    }

    /**
     * This does nothing here; only subclasses that track an expanded state store the value.
     */
    void setHasExpanded(boolean exapndedState) {
    }

    /**
     *
     * @param view current view being measure, this view have already been added
     * @param widthSpec LayoutParams.width adjusted for margins, decorations and padding
     * @param heightSpec LayoutParams.height adjusted for margins, decorations and padding
     * @param childLayoutParams layout params used for current view
     * @return true if need to perform measurement, otherwise false.
     */
    boolean shouldMeasureChild(View view, int widthSpec, int heightSpec,
                               RecyclerView.LayoutParams childLayoutParams) {
        // The child is measured again when it has requested layout, or when its current width or
        // height no longer matches the new spec or a fixed size in its layout params.
        return view.isLayoutRequested()
                || isMeasurementInvalid(view.getWidth(), widthSpec, childLayoutParams.width)
                || isMeasurementInvalid(view.getHeight(), heightSpec, childLayoutParams.height);
    }

    /**
     *
     * @param size the current size, either width or height in pixels
     * @param spec the measurement spec to check against
     * @param childDimen the layout parameter of the child.
     */
    private static boolean isMeasurementInvalid(int size, int spec, int childDimen) {
        final int specMode = View.MeasureSpec.getMode(spec);
        final int specSize = View.MeasureSpec.getSize(spec);
        // A positive layout param is a fixed pixel size, so any other current size is stale
        // whatever the spec mode. Zero and the negative MATCH_PARENT and WRAP_CONTENT values fall
        // through to the spec check.
        if (childDimen > 0 && size != childDimen) {
            return true;
        }
        switch (specMode) {
            case View.MeasureSpec.EXACTLY:
                // Child won't be allowed to go bigger than specified dimension
                // so measure mode is enough to make a decision here
                return specSize != size;
            case View.MeasureSpec.AT_MOST:
                // VH is false scrolling direction,
                // Child can either be specified size or less but never greater
                // so specSize is the maximum
                return specSize < size;
            case View.MeasureSpec.UNSPECIFIED:
                /** if not specified measure mode, the child can assume any size
                 * Since the child has already been created, accept the current size
                 */
                return false;
        }
        // An unknown spec mode counts as invalid, so the child is measured.
        return true;
    }

    /**
     * Backing hierarchy data model
     */
    HierarchyOrchestrator<T, K> mOrchestrator;
    /**
     * Recyclerview using this layout manager
     */
    RecyclerView mHierarchyRecyclerView;
}
