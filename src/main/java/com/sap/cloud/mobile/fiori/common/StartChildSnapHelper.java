/*
 * Snaps a RecyclerView so that the child whose decorated start edge is nearest the list's start
 * lines up with that start. The start is the start padding when the layout clips to padding,
 * otherwise 0. findSnapView picks the child, preferring the vertical axis.
 * calculateDistanceToFinalSnap then returns the pixel offset on each scrollable axis. One
 * OrientationHelper per axis is cached and rebuilt when the layout manager changes.
 */
package com.sap.cloud.mobile.fiori.common;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A {@link LinearSnapHelper} that snaps to the child whose start is closest to the start of the
 * RecyclerView.
 */
public class StartChildSnapHelper extends LinearSnapHelper {
    @Nullable
    private OrientationHelper mVerticalHelper;
    @Nullable
    private OrientationHelper mHorizontalHelper;

    public StartChildSnapHelper(){
        super();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Index 0 holds the horizontal offset and index 1 the vertical one; an axis that cannot
        // scroll stays 0.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(layoutManager,targetView,
                    getHorizontalOrientationHelper(layoutManager));
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(layoutManager,targetView,
                    getVerticalOrientationHelper(layoutManager));
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // When both axes scroll, the snap target is chosen on the vertical axis only, while both
        // offsets are still computed.
        if (layoutManager.canScrollVertically()) {
            return findStartView(layoutManager, getVerticalOrientationHelper(layoutManager));
        } else if (layoutManager.canScrollHorizontally()) {
            return findStartView(layoutManager, getHorizontalOrientationHelper(layoutManager));
        }
        return null;
    }

    @Nullable
    private View findStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }

        View closestChild = null;
        // Without clipToPadding, children may draw under the padding, so the edge of the view
        // itself (0) is the target.
        int startest = layoutManager.getClipToPadding() ? orientationHelper.getStartAfterPadding()
                : 0;
        // Starting at MAX_VALUE makes the first child a candidate, and the strict comparison keeps
        // the earlier child on a tie.
        int absClosest = Integer.MAX_VALUE;

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            int childStart = orientationHelper.getDecoratedStart(child);

            // Example: with start 16 and children starting at -40 and 60, the distances are 56 and
            // 44, so the second child wins.
            int absDistanceToStart = Math.abs(childStart - startest);
            if (absDistanceToStart < absClosest) {
                absClosest = absDistanceToStart;
                closestChild = child;
            }
        }
        return closestChild;
    }

    private int distanceToStart(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView,
                                OrientationHelper helper) {
        // Positive means the view sits past the start and the list must scroll forward. Example:
        // decorated start 60 with padding 16 gives 44.
        return helper.getDecoratedStart(targetView) -
                (layoutManager.getClipToPadding() ? helper.getStartAfterPadding() : 0);
    }

    @NonNull
    private OrientationHelper getVerticalOrientationHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        // A helper bound to another layout manager would measure the wrong children, so it is
        // replaced.
        if (mVerticalHelper == null || mVerticalHelper.getLayoutManager() != layoutManager) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    @NonNull
    private OrientationHelper getHorizontalOrientationHelper(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null || mHorizontalHelper.getLayoutManager() != layoutManager) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
