package com.sap.cloud.mobile.fiori.hierarchy;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.Utility;

import java.io.Serializable;

/**
 * Hierarchy View Layout Manager for Tab Scenario
 */
class HierarchyLayoutManagerTab<T extends Serializable, K extends HierarchyView.CellHolder> extends HierarchyLayoutManager<T,K> {

    /**
     * width of a partial overflow column
     */
    private int mOverflowWidth;
    private boolean mHasExpanded;
    private boolean mIsLandscape;

    HierarchyLayoutManagerTab(@NonNull RecyclerView parentRecyclerView, @NonNull HierarchyOrchestrator<T,K> orchestrator){
        super(parentRecyclerView,orchestrator);
        // The dimension is truncated to whole pixels.
        mOverflowWidth = Float.valueOf(parentRecyclerView.getResources().getDimension(R.dimen.hierarchy_view_overflow_width)).intValue();
        mIsLandscape = Utility.isLandscapeOrientation(parentRecyclerView.getContext());
        // Portrait starts expanded. Landscape starts collapsed until addView sees enough items.
        mHasExpanded = !mIsLandscape;
    }

    /**
     * get resources that indicate how many columns part of {@link com.sap.cloud.mobile.fiori.hierarchy.HierarchyView.Configuration} can be fully displayed
     *
     * @param context android context
     * @return full column display to define default width of a column
     */
    @Override
    protected int getMaxFullColumns(Context context) {
        // Landscape shows 3 full columns and portrait shows 2.
        return Utility.isLandscapeOrientation(context) ? 3 : 2;
    }

    private static final int MAX_FULL_COLUMNS = 3;

    /**
     * Ensure recycler view scroll position always in ideal half or full item column offset
     *
     * @param recycler  recycler view
     * @param layoutState layout manager internal state
     */
    private void adjustLayout( RecyclerView.Recycler recycler, @NonNull RecyclerView.State layoutState) {

        // nothing to adjust while a scroll is still in progress
        if ( layoutState.getRemainingScrollHorizontal() != 0 ) {
            return;
        }

        View firstChild = getChildAt(0);
        if ( firstChild == null  ){
            return;
        }

        Rect firstRect = new Rect();
        firstChild.getLocalVisibleRect(firstRect);
        // The scroll amount is the visible width of the leftmost child minus the overflow width.
        // For example, with 150 px visible and a 40 px overflow width, scrolling by 110 leaves 40
        // px showing as the partial overflow column.
        int padding = firstRect.right-firstRect.left - mOverflowWidth;
        int delta = scrollHorizontallyBy(padding, recycler, layoutState);
        // When the scroll consumes nothing, the children are shifted directly, but only when the
        // child count shows the columns do not overflow the screen.
        if ( delta == 0 ) {
            // no relayout requested, need  to shift to aligned position since right edge just clear the full view size
            final boolean isFillScreen;
            if ( mIsLandscape ) {
                // Expanded landscape allows fewer than 5 children; collapsed landscape and
                // portrait allow fewer than 4.
                isFillScreen = mHasExpanded ? getChildCount() < MAX_FULL_COLUMNS+2 : getChildCount() < MAX_FULL_COLUMNS+1;
            } else {
                isFillScreen = getChildCount() < MAX_FULL_COLUMNS+1;
            }
            if ( isFillScreen ) {
                offsetChildrenHorizontal(-padding);
            }
        }
    }

    private int getThresholdColumnCount() {
        // The full columns plus two overflow slots give 5 in landscape and 4 in portrait.
        return  getMaxFullColumns(mHierarchyRecyclerView.getContext()) +2;
    }

    @Override
    boolean hasExpanded() {
        return mHasExpanded;
    }

    @Override
    void setHasExpanded(boolean exapndedState) {
        mHasExpanded = exapndedState;
    }

    /**
     * actual layout the child views in place
     *
     * @param recycler  recycler view
     * @param layoutState layout manager internal state
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State layoutState) {
        super.onLayoutChildren(recycler,layoutState);

        // This must run after super has laid out the children, so that getChildAt(0) reflects the
        // new layout.
        adjustLayout(recycler, layoutState);
    }

    /**
     * Configure each child's measurement from screen width to fit the current number of full columns.
     * {@inheritDoc}
     */
    @Override
    public void measureChildWithMargins(@NonNull View child,
                                        int widthUsed, int heightUsed) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Before expansion, two columns share the width.
        final int currentColumnCount = mHasExpanded ? getMaxFullColumns(child.getContext()) : 2;
        // For example, a width of 1000 with no padding, a 40 px overflow and 3 columns gives (1000
        // - 80) / 3 = 306 px per column. Integer division drops the remainder.
        final int adjustChildWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - mOverflowWidth * 2) / currentColumnCount;

        // Use max fullcolumns width (default size of two columns) as default
        final int widthSpec = View.MeasureSpec.makeMeasureSpec(child instanceof FrameLayout ? mOverflowWidth :
                adjustChildWidth, View.MeasureSpec.getMode(View.MeasureSpec.EXACTLY));
        final int heightSpec = getChildMeasureSpec(
                getHeight(),
                getHeightMode(),
                getPaddingTop() + getPaddingBottom() +
                        lp.topMargin + lp.bottomMargin + heightUsed, lp.height, canScrollVertically());
        if ( shouldMeasureChild(child, widthSpec, heightSpec, lp)) {
            child.measure(widthSpec, heightSpec);
        }
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        // Expansion is one-way here: once the orchestrator has at least the threshold count of
        // items, the flag stays true until setHasExpanded clears it.
        if ( !mHasExpanded && mOrchestrator.getItemCount() >= getThresholdColumnCount() ) {
            mHasExpanded = true;
        }
    }

}
