// Replaces the SAP SDK's missing com.sap.cloud.mobile.fiori.formcell.ListFilterViewItemAdapter (not served
// by any registry), written from its caller ListFormCellFilterActivity: the list of its filter page.
package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.support.v7.widget.AppCompatCheckBox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Rows: when selected items are shown and there are some, a label and the selected items; then a
 * label and every item. Each item row holds a check box (a radio button in single select mode)
 * beside the activity's item view. The selection holds item positions, or item ids when items are
 * bound by id.
 */
class ListFilterViewItemAdapter<V extends View> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LABEL_VIEW_TYPE = Integer.MIN_VALUE;

    private final ListFormCellFilterActivity<V, ?> mActivity;
    private final Set<Integer> mSelection = new LinkedHashSet<>();
    private boolean mSingleSelectOnly;
    private boolean mLeftToRight = true;
    private boolean mShowSelected = true;
    private boolean mBindViewById;
    @Nullable private CharSequence mAllItemLabel;
    @Nullable private CharSequence mSelectedItemLabel;

    ListFilterViewItemAdapter(@NonNull ListFormCellFilterActivity<V, ?> activity) {
        mActivity = activity;
    }

    void setPositionsOrIds(@NonNull List<Integer> positionsOrIds) {
        mSelection.clear();
        mSelection.addAll(positionsOrIds);
    }

    void setSingleSelectOnly(boolean singleSelectOnly) {
        mSingleSelectOnly = singleSelectOnly;
    }

    boolean isSingleSelectOnly() {
        return mSingleSelectOnly;
    }

    void setLeftToRight(boolean leftToRight) {
        mLeftToRight = leftToRight;
    }

    void setShowSelected(boolean showSelected) {
        mShowSelected = showSelected;
    }

    void setAllItemLabel(@Nullable CharSequence allItemLabel) {
        mAllItemLabel = allItemLabel;
    }

    void setSelectedItemLabel(@Nullable CharSequence selectedItemLabel) {
        mSelectedItemLabel = selectedItemLabel;
    }

    void setBindViewById(boolean bindViewById) {
        mBindViewById = bindViewById;
    }

    boolean isBindViewById() {
        return mBindViewById;
    }

    @NonNull
    Collection<Integer> getSelection() {
        return new ArrayList<>(mSelection);
    }

    /** Number of rows of the selected section, its label included. */
    private int selectedRows() {
        return mShowSelected && !mSelection.isEmpty() ? mSelection.size() + 1 : 0;
    }

    private boolean isLabel(int row) {
        return row == 0 || row == selectedRows();
    }

    /** The item position a row shows, or for a row of the selected section the selected key. */
    private int keyAt(int row) {
        int selectedRows = selectedRows();
        if (row < selectedRows) {
            return new ArrayList<>(mSelection).get(row - 1);
        }
        int position = row - selectedRows - 1;
        return mBindViewById ? mActivity.getItemIdFromPos(position) : position;
    }

    @Override
    public int getItemCount() {
        return selectedRows() + 1 + mActivity.getItemCount();
    }

    @Override
    public int getItemViewType(int row) {
        if (isLabel(row)) {
            return LABEL_VIEW_TYPE;
        }
        int selectedRows = selectedRows();
        // A selected row keyed by id shows the item of the first type.
        return row < selectedRows ? (mBindViewById ? mActivity.getItemViewType(0) : mActivity.getItemViewType(keyAt(row)))
                : mActivity.getItemViewType(row - selectedRows - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LABEL_VIEW_TYPE) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
        }
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        CompoundButton selector = mSingleSelectOnly ? new RadioButton(parent.getContext())
                : new AppCompatCheckBox(parent.getContext());
        V item = mActivity.onCreateView(viewType, parent.getContext());
        item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (mLeftToRight) {
            row.addView(selector);
            row.addView(item);
        } else {
            row.addView(item);
            row.addView(selector);
        }
        return new ItemHolder(row, selector, item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int row) {
        if (isLabel(row)) {
            ((TextView) holder.itemView).setText(row == 0 && selectedRows() > 0 ? mSelectedItemLabel : mAllItemLabel);
            return;
        }
        final ItemHolder itemHolder = (ItemHolder) holder;
        final int key = keyAt(row);
        if (mBindViewById) {
            mActivity.onBindViewWithId(itemHolder.mItem, key);
        } else {
            mActivity.onBindView(itemHolder.mItem, key);
        }
        itemHolder.mSelector.setOnCheckedChangeListener(null);
        itemHolder.mSelector.setChecked(mSelection.contains(key));
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelection.contains(key)) {
                    mSelection.remove(key);
                } else {
                    if (mSingleSelectOnly) {
                        mSelection.clear();
                    }
                    mSelection.add(key);
                }
                notifyDataSetChanged();
            }
        };
        itemHolder.mSelector.setOnClickListener(toggle);
        itemHolder.itemView.setOnClickListener(toggle);
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        final CompoundButton mSelector;
        final V mItem;

        ItemHolder(@NonNull View row, @NonNull CompoundButton selector, @NonNull V item) {
            super(row);
            mSelector = selector;
            mItem = item;
        }
    }
}
