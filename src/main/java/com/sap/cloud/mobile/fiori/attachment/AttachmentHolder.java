/*
 * Looks up the four child views of an attachment row by id once, so binding needn't search again;
 * any view the inflated layout lacks is left null.
 */
package com.sap.cloud.mobile.fiori.attachment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

class AttachmentHolder extends RecyclerView.ViewHolder {
    ImageView thumbNail;
    TextView detail;
    TextView mSubDetail;
    ImageView removeIcon;

    AttachmentHolder(@NonNull View view) {
        super(view);
        thumbNail = view.findViewById(R.id.attachment_icon);
        detail = view.findViewById(R.id.attachment_name);
        removeIcon = view.findViewById(R.id.remove_btn_icon);
        mSubDetail = view.findViewById(R.id.attachment_detail);
    }
}
