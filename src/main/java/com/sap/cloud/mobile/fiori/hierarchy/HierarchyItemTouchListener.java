/*
 * Touch listener for the hierarchy RecyclerView that turns single taps into item clicks and splits
 * them into accessory clicks and ordinary clicks. It only observes events in onInterceptTouchEvent
 * and never claims them, so scrolling and the children's own touch handling carry on. onTouchEvent
 * and onRequestDisallowInterceptTouchEvent do nothing.
 */
package com.sap.cloud.mobile.fiori.hierarchy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sap.cloud.mobile.fiori.common.FioriItemClickListener;
import com.sap.cloud.mobile.fiori.common.FioriItemTouchListener;

class HierarchyItemTouchListener extends FioriItemTouchListener
{
    /**
     * The same listener the superclass receives, kept under the narrower type so that
     * onAccessoryClick can be called.
     */
    private HierarchyItemClickListener mHierarchyItemClickListener;

    /**
     * Interface for listeners of item click events.
     */
    interface HierarchyItemClickListener extends FioriItemClickListener {
        void onAccessoryClick(@NonNull View view, int position);
    }

    /**
     * Constructor of Item Touch Listener
     * @param recyclerView the parent recycler view
     * @param itemClickListener the item click listener
     */
    HierarchyItemTouchListener(@NonNull RecyclerView recyclerView, HierarchyItemClickListener itemClickListener) {
        super(recyclerView, itemClickListener);
        mHierarchyItemClickListener = itemClickListener;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        // A click is reported only when a child lies under the touch point, a listener is set, and
        // the superclass's gesture detector returns true for this event.
        if (childView != null && mItemClickListener != null && mGestureDetector.onTouchEvent(e)) {
            // Children that implement SupportsHierarchyAccessory decide whether the touch hit
            // their accessory; any other child counts as a plain click.
            if (isAccessoryTouched(e, childView)) {
                // getChildAdapterPosition can return RecyclerView.NO_POSITION while adapter
                // changes are pending, so listeners may receive -1.
                mHierarchyItemClickListener.onAccessoryClick(childView, mRecyclerView.getChildAdapterPosition(childView));
            } else {
                mHierarchyItemClickListener.onClick(childView, mRecyclerView.getChildAdapterPosition(childView));
            }
        }
        // Returning false leaves the event to the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    private boolean isAccessoryTouched(@NonNull MotionEvent event, @Nullable View view) {
        if (view instanceof SupportsHierarchyAccessory) {
            return ((SupportsHierarchyAccessory)view).isAccessoryClicked(event, view);
        } else {
            return false;
        }
    }
}
