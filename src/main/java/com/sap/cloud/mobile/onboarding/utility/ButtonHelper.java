package com.sap.cloud.mobile.onboarding.utility;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Helper class
 */
public class ButtonHelper {

    /**
     * Utility method for adding the given View 'child' to a TouchDelegate for motion event handling of its parent container.
     * This is convenient when a button is set to a smaller size but we want it to be easily touchable for the users.
     * The touch area is extended by 6dp on each side.
     */
    public static void addTouchableDelegate(final View child, @NonNull final Context context){
        // child must already be attached to a View parent, or this throws.
        final View parent = (View) child.getParent();
        // Posted so it runs after layout. Before layout getHitRect returns an empty rect.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect rect = new Rect();
                child.getHitRect(rect);

                // Converts 6dp to pixels. For example, density 2.0 gives 12 px and density 1.5
                // gives 9 px.
                int touchableIncrement = Math.round(context.getResources().getDisplayMetrics().density*6);
                rect.top = rect.top - touchableIncrement;
                rect.bottom = rect.bottom + touchableIncrement;
                rect.left = rect.left - touchableIncrement;
                rect.right = rect.right + touchableIncrement;

                // A parent holds a single TouchDelegate, so a later call for another child of the
                // same parent replaces this one.
                parent.setTouchDelegate(new TouchDelegate(rect, child));
            }
        });
    }
}
