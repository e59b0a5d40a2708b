/*
 * Lays out hierarchy columns in a horizontal row for phones, sizing every column to the full inner
 * width so one column fills the screen. Scrolling goes through LinearLayoutManager first; a
 * leftward scroll that moves nothing then asks the orchestrator for the top column and
 * smooth-scrolls back to position 0.
 */
package com.sap.cloud.mobile.fiori.hierarchy;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.Serializable;

/**
 * Hierarchy View Layout Manager for Phone Scenario
 */
class HierarchyLayoutManagerPhone<T extends Serializable, K extends HierarchyView.CellHolder> extends HierarchyLayoutManager<T,K> {
    HierarchyLayoutManagerPhone(@NonNull RecyclerView parentRecyclerView, @NonNull HierarchyOrchestrator<T,K> orchestrator){
        super(parentRecyclerView,orchestrator);
    }

    /**
     * Configure each child's measurement from screen width to fully occupies device screen.
     * {@inheritDoc}
     */
    @Override
    public void measureChildWithMargins(@NonNull View child,
                                        int widthUsed, int heightUsed) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int availableSpaceWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Width is the layout width minus left and right padding; margins and widthUsed are
        // ignored. Example: width 1080 with 16 px padding on each side gives an exact 1048 px
        // column.
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(availableSpaceWidth, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY));
        final int heightSpec = getChildMeasureSpec(
                getHeight(),
                getHeightMode(),
                getPaddingTop() + getPaddingBottom() +
                        lp.topMargin + lp.bottomMargin + heightUsed, lp.height, canScrollVertically());
        // A child that already matches both specs and has no pending layout request is not
        // measured again.
        if ( shouldMeasureChild(child, widthSpec, heightSpec, lp)) {
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int offset = super.scrollHorizontallyBy(dx, recycler, state);

        // An offset of 0 on a negative dx means the row is already at its left edge and nothing
        // could be consumed.
        if ( dx < 0 && offset == 0 ) {
            // scrolled past the left edge, bring the top column into view
            mHierarchyRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mOrchestrator.requestTopColumn();
                    mHierarchyRecyclerView.smoothScrollToPosition(0);
                }
            });
        }
        return offset;
    }
}
