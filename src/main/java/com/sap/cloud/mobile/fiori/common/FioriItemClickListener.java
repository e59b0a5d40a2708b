package com.sap.cloud.mobile.fiori.common;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * This interface defines the methods called when the corresponding event happens.
 */
public interface FioriItemClickListener {
    /**
     * position is the value RecyclerView.getChildAdapterPosition returned for the touched child
     * view.
     */
    void onClick(@NonNull View view, int position);

    void onLongClick(@NonNull View view, int position);
}
