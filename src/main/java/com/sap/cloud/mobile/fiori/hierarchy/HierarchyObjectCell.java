/*
 * An ObjectCell with a HierarchyAccessoryView added as an extra child and pinned to its right
 * edge. onMeasure takes a fixed accessory width out of the given width for the base cell and adds
 * it back. onLayout places the accessory inside the right padding and gives the base cell the
 * space to its left. isAccessoryClicked hit-tests a touch against the accessory in screen
 * coordinates. Selection swaps the background colour.
 */
package com.sap.cloud.mobile.fiori.hierarchy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.object.ObjectCell;

/**
 * An ObjectCell that implements {@link SupportsHierarchyAccessory}
 */
public class HierarchyObjectCell extends ObjectCell implements SupportsHierarchyAccessory {

    /**
     * Constructor for HierarchyObjectCell
     * @param context context for the cell to use
     */
    public HierarchyObjectCell(@NonNull Context context) {
        super(context);
        initialize(context);
    }

    private void initialize(Context context) {
        Resources resources = context.getResources();
        // The accessory width is read once here from a dimension resource and truncated to an int;
        // both measuring and layout use it.
        mAccessoryWidth = Float.valueOf(resources.getDimension(R.dimen.hierarchy_view_accessory_width)).intValue();

        mAccessoryView = new HierarchyAccessoryView(context);
        mAccessoryView.setId(View.generateViewId());

        addView(mAccessoryView);
        // Replaces only the right padding, so the base cell's left, top and bottom padding stay as
        // they were.
        int rightPadding = (int)context.getResources().getDimension(R.dimen.hierarchy_object_cell_padding_right);
        setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());
    }

    @Override
    public boolean isAccessoryClicked(@NonNull MotionEvent ev, @Nullable View child) {
        // Tests the passed child, not this cell, so null or any other view type returns false.
        if(child instanceof HierarchyObjectCell) {
            HierarchyAccessoryView accessoryView = ((HierarchyObjectCell)child).mAccessoryView;

            int[] location = new int[2];
            accessoryView.getLocationOnScreen(location);

            // getLocationOnScreen and getRawX/getRawY are both screen-based, so the hit test holds
            // however the list is scrolled.
            Rect accessoryRect = new Rect(location[0], location[1], location[0] + accessoryView.getWidth(),
                    location[1] + accessoryView.getHeight());
            return accessoryRect.contains(Float.valueOf(ev.getRawX()).intValue(), Float.valueOf(ev.getRawY()).intValue());
        }
        return false;
    }

    @Override
    public View getAccessoryView() {
        return mAccessoryView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (shouldLayout(mAccessoryView)) {
            mAccessoryView.measure(widthMeasureSpec, heightMeasureSpec);

            int totalWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 600 px spec with a 48 px accessory gives the base cell 552 px in the same
            // mode. The measured width then has 48 added back.
            int mainCellWidthSpec = View.MeasureSpec.makeMeasureSpec(totalWidth - mAccessoryWidth, View.MeasureSpec.getMode(widthMeasureSpec));
            super.onMeasure(mainCellWidthSpec, heightMeasureSpec);

            setMeasuredDimension(getMeasuredWidth() + mAccessoryWidth, getMeasuredHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (shouldLayout(mAccessoryView)) {
            int marginBetweenCells = (int)mAccessoryView.getResources().getDimension(R.dimen.hierarchy_view_main_cell_right_margin);

            int paddings = getPaddingTop();
            int paddingb = getHeight() - getPaddingBottom();
            int paddingr = getPaddingRight();
            // Positions are local to this view, hence r - l. Example: l=0, r=600, right padding 16
            // and width 48 place the accessory from 536 to 584.
            int accessoryCellR = r - l - paddingr;
            int accessoryCellL = accessoryCellR - mAccessoryWidth;

            mAccessoryView.layout(accessoryCellL, paddings, accessoryCellR, paddingb);

            // The right padding is added back because the base cell applies it again. With an 8 px
            // margin the base cell ends at 544, and adding l converts it back to the parent
            // coordinates that super expects.
            int mainCellR = accessoryCellL + paddingr - marginBetweenCells;
            super.onLayout(changed, l, t, mainCellR + l, b);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int colorResource = selected ? R.color.sap_ui_list_picker_select : R.color.transparent;
        // setBackgroundResource replaces any background set earlier, so the highlight and
        // transparent states overwrite each other.
        setBackgroundResource(colorResource);
    }

    private int mAccessoryWidth;
    private HierarchyAccessoryView mAccessoryView;
}
