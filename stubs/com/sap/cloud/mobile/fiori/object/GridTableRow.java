// Replaces the SAP SDK's missing com.sap.cloud.mobile.fiori.object.GridTableRow (not served by any
// registry), written from its caller GridObjectCell, which shows its contents in it on tablets.
package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A table row: one horizontal line of column views whose widths follow relative weights.
 */
public class GridTableRow extends LinearLayout {
    @NonNull private View[] mColumns = new View[0];
    @NonNull private float[] mColumnWidths = new float[0];
    private boolean mPercentageOutOfRemainingWidth;
    private int mLines = 1;
    private boolean mHeader;

    public GridTableRow(@NonNull Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * With true, the widths are shares of the width left after the row's padding; with false, of
     * the whole row.
     */
    public void setPercentageOutOfRemainingWidth(boolean percentageOutOfRemainingWidth) {
        mPercentageOutOfRemainingWidth = percentageOutOfRemainingWidth;
        applyWidths();
    }

    public void setColumnWidths(@NonNull float[] relativeWidths) {
        mColumnWidths = relativeWidths.clone();
        applyWidths();
    }

    public void setColumns(@NonNull View[] columns) {
        removeAllViews();
        mColumns = columns.clone();
        for (View column : mColumns) {
            addView(column);
        }
        applyWidths();
        applyTextStyle();
    }

    @Nullable
    public View getColumn(int place) {
        return place >= 0 && place < mColumns.length ? mColumns[place] : null;
    }

    public void setLines(int lines) {
        mLines = lines;
        applyTextStyle();
    }

    public void setHeader(boolean isHeader) {
        mHeader = isHeader;
        applyTextStyle();
    }

    private void applyWidths() {
        setPadding(mPercentageOutOfRemainingWidth ? getPaddingStart() : 0, getPaddingTop(),
                mPercentageOutOfRemainingWidth ? getPaddingEnd() : 0, getPaddingBottom());
        for (int i = 0; i < mColumns.length; i++) {
            // Columns without a given width share the row equally.
            float weight = i < mColumnWidths.length ? mColumnWidths[i] : 1f;
            mColumns[i].setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        }
    }

    private void applyTextStyle() {
        for (View column : mColumns) {
            if (column instanceof TextView) {
                TextView textView = (TextView) column;
                textView.setMaxLines(mLines);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTypeface(null, mHeader ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
