/*
 * Callback for a tap or long press on a hierarchy item, receiving the item's view and its id.
 */
package com.sap.cloud.mobile.fiori.hierarchy;

import android.support.annotation.NonNull;
import android.view.View;

import java.io.Serializable;

public interface HierarchyItemClickListener<T extends Serializable> {
    void onClick(@NonNull View view, T id);

    void onLongClick(@NonNull View view, T id);
}
