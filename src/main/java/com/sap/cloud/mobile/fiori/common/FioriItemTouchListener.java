/*
 * Turns touches on a RecyclerView into item click and long-click callbacks that carry the child
 * view under the finger and its adapter position. onInterceptTouchEvent feeds events to a
 * GestureDetector and calls onClick when it reports a single tap-up. The detector's onLongPress
 * callback calls onLongClick. Interception is never claimed, so the RecyclerView keeps handling
 * scrolling itself.
 */
package com.sap.cloud.mobile.fiori.common;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A generic RecyclerView touch listener
 */
public class FioriItemTouchListener implements RecyclerView.OnItemTouchListener {

    /**
     * May be null; each callback checks it first, so a null listener only mutes the events.
     */
    protected FioriItemClickListener mItemClickListener;

    @NonNull
    protected GestureDetector mGestureDetector;

    protected RecyclerView mRecyclerView;

    public FioriItemTouchListener(@NonNull RecyclerView recyclerView, FioriItemClickListener listener) {
        mRecyclerView = recyclerView;
        mItemClickListener = listener;

        mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The only gesture callback made to return true, so the detector's onTouchEvent
                // reports true on a tap-up.
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mItemClickListener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) when the child has no
                    // adapter position, for example while it is being removed.
                    mItemClickListener.onLongClick(childView, mRecyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
        View childView = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
        if (childView != null && mItemClickListener != null && mGestureDetector.onTouchEvent(event)) {
            mItemClickListener.onClick(childView, mRecyclerView.getChildAdapterPosition(childView));
        }
        // Returning false leaves every event with the RecyclerView and its children.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent motionEvent) {
        throw new UnsupportedOperationException("As onInterceptTouchEvent always return false, this method should never be called.");
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // RecyclerView forwards every child's request here. This listener never intercepts, so
        // there is nothing to stop.
    }
}
