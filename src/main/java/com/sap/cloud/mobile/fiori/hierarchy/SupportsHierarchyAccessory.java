package com.sap.cloud.mobile.fiori.hierarchy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Represents a supported view as a hierarchy cell accessory.
 */

public interface SupportsHierarchyAccessory {

    /**
     * When implemented tells if the accessory was clicked by the touch event.
     * The id of the clicked view should match with the id in the {@link HierarchyItemClickListener}.
     *
     * @param clickedView the view that was clicked
     * @param event       the event used to determine the click
     * @return if the accessory was clicked
     */
    boolean isAccessoryClicked(@NonNull MotionEvent event, @Nullable View clickedView);

    /**
     * Returns the view serving as the cell's accessory, the one isAccessoryClicked tests against.
     */
    View getAccessoryView();

}
