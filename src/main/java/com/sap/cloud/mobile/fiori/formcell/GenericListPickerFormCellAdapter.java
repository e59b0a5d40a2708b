/*
 * Backs the selectable rows of a list picker form cell, in either single-select mode (radio
 * buttons) or multi-select mode (check boxes), and keeps the chosen ids in one shared list,
 * mSelections. The activity supplies the item views, ids, margins and counts, and it is told of
 * each add or remove through onSelectionChanged. In multi-select mode with mShowSelected set, the
 * rows form sections: a label, the selected items, a separator, a second label, then every
 * provider item. Otherwise each adapter position maps straight to a provider index. Layout
 * direction is read when each row is built, so setLeftToRight must come before rows are created.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.sap.cloud.mobile.fiori.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Adapter showing the selectable items of a list picker form cell.
 *
 * @param <V> View to display content
 * @param <T> Type for the selected result
 */
class GenericListPickerFormCellAdapter<V extends View, T extends Serializable> extends
        RecyclerView.Adapter<GenericListPickerFormCellAdapter<V, T>.ListItemHolder> {
    /**
     * Both header view types sit at the top of the int range, so they differ from the 0 that the
     * base getItemViewType returns for ordinary item rows.
     */
    private static final int LIST_PICKER_SEPARATOR_VIEW_ID = 0x7FFFFFFF;  /* Integer.MAX_VALUE */
    private static final int LIST_PICKER_NO_ITEM_SELECTED_LABEL_VIEW_ID = 0x7FFFFFFE; /* Integer.MAX_VALUE - 1 */

    /**
     * Holds the selected ids in the order they were picked. It is final and only cleared or
     * changed in place, so a list returned by getSelection keeps reflecting later changes.
     */
    private final List<T> mSelections;
    /**
     * Acts both as the data source (ids, counts, views) and as the listener notified on each
     * selection change.
     */
    private GenericListPickerFormCellActivity<V, T> mListFormCellItemProvider;
    private CharSequence mAllItemLabel;
    private CharSequence mSelectedItemLabel;
    private boolean mIsSingleSelectOnly;
    private boolean mLeftToRight = true;
    private boolean mShowSelected = true;
    /**
     * Refers to the radio button that currently shows the selected item, so a click on another row
     * can uncheck it. It is null when no visible row shows the selection.
     */
    private AppCompatRadioButton mLastSelectedRadioButton;

    GenericListPickerFormCellAdapter(GenericListPickerFormCellActivity<V, T> formCellItemProvider) {
        mListFormCellItemProvider = formCellItemProvider;
        mSelections = new ArrayList<>();
    }

    @NonNull
    @Override
    public ListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // If single select is the case then it does not apply head views
        if (mIsSingleSelectOnly) {
            // In single-select mode every view type, headers included, yields a radio-button row.
            return createSingleSelectView(parent, viewType);
        }
        // With the sectioned layout, positions 0 and size+2 get label rows, position size+1 gets
        // the separator, and every other position falls to an item row.
        switch (viewType) {
            case LIST_PICKER_SEPARATOR_VIEW_ID:
                SeparatorFormCell separator = new SeparatorFormCell(parent.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The separator gets vertical margins to space the sections and horizontal padding
                // equal to the label padding, so the separator and labels line up.
                layoutParams.setMargins(0,
                        (int) parent.getResources().getDimension(R.dimen.list_picker_formcell_separator_margin_top), 0, (int) parent.getResources().getDimension(R.dimen.list_picker_formcell_separator_margin_bottom));
                separator.setLayoutParams(layoutParams);
                separator.setPadding(((int) parent.getResources().getDimension(R.dimen.list_picker_formcell_view_padding)), 0, ((int) parent.getResources().getDimension(R.dimen.list_picker_formcell_view_padding)), 0);
                return new SeparatorViewHolder(separator);
            // Both label rows share this type; onBindViewHolder picks which text each one shows.
            case LIST_PICKER_NO_ITEM_SELECTED_LABEL_VIEW_ID:
                View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_picker_labels_view, parent, false);
                AppCompatTextView compatTextView = root.findViewById(R.id.listPickerLabel);
                compatTextView.setPadding((int) parent.getResources().getDimension(R.dimen.list_picker_formcell_view_padding), 0, ((int) parent.getResources().getDimension(R.dimen.list_picker_formcell_view_padding)), 0);
                return new NonItemViewHolder(compatTextView);
            default:
                return createMultiSelectView(parent, viewType);
        }
    }

    /**
     * Builds a row of a check box next to the provider's item view. The check box is the only
     * input this row offers, and its state drives the selection through the holder's listener.
     */
    private MultiSelectViewHolder createMultiSelectView(@Nonnull ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        V listItem = mListFormCellItemProvider.onCreateView(viewType, parent.getContext());
        AppCompatCheckBox checkBox = new AppCompatCheckBox(parent.getContext());
        checkBox.setButtonTintList(parent.getContext().getColorStateList(R.color.list_picker_check_box));
        arrangeViews(checkBox, listItem, linearLayout);
        return new MultiSelectViewHolder(linearLayout, checkBox, listItem);
    }

    /**
     * Builds a row of a radio button next to the provider's item view. The radio button has no
     * change listener, so only the row click alters the selection.
     */
    private SingleSelectViewHolder createSingleSelectView(@Nonnull ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(parent.getContext());
        V listItem = mListFormCellItemProvider.onCreateView(viewType, parent.getContext());
        AppCompatRadioButton button = new AppCompatRadioButton(parent.getContext());
        arrangeViews(button, listItem, linearLayout);
        return new SingleSelectViewHolder(linearLayout, button, listItem);
    }

    /**
     * Lays out the selector and the item view side by side in one horizontal LinearLayout. The
     * item has weight 1 and so takes the remaining width, while the selector keeps its natural
     * size.
     */
    private void arrangeViews(View selectionView, View listItem, LinearLayout linearLayout) {
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The margins mirror between directions: the selector gets the start/end margin on its
        // outer side and the item margin on its inner side, and the item view gets padding only on
        // the side away from the row edge.
        if (mLeftToRight) {
            // The selector's top and bottom margins add the item's own padding, so the selector
            // lines up with the item's content instead of its outer bounds.
            layoutParams2.setMargins((int) linearLayout.getResources().getDimension(R.dimen.list_picker_formcell_item_selector_margin_start_end),
                    mListFormCellItemProvider.getSelectorTopMargin() +listItem.getPaddingTop(), (int) linearLayout.getContext().getResources().getDimension(R.dimen.picker_value_item_margin), mListFormCellItemProvider.getSelectorBottomMargin() + listItem.getPaddingBottom());
            layoutParams1.setMargins(0, mListFormCellItemProvider.getItemTopMargin(), ((int) linearLayout.getResources().getDimension(R.dimen.list_picker_formcell_view_padding)), mListFormCellItemProvider.getItemBottomMargin());
        } else {
            layoutParams1.setMargins(((int) linearLayout.getResources().getDimension(R.dimen.list_picker_formcell_view_padding)), mListFormCellItemProvider.getItemTopMargin(), 0, mListFormCellItemProvider.getItemBottomMargin());
            layoutParams2.setMargins(((int) linearLayout.getContext().getResources().getDimension(R.dimen.picker_value_item_margin)),mListFormCellItemProvider.getSelectorTopMargin() +listItem.getPaddingTop(), (int) linearLayout.getResources().getDimension(R.dimen.list_picker_formcell_item_selector_margin_start_end), mListFormCellItemProvider.getSelectorBottomMargin() + listItem.getPaddingBottom());
        }
        layoutParams1.gravity = Gravity.CENTER_VERTICAL;
        layoutParams1.weight = 1;
        listItem.setLayoutParams(layoutParams1);
        // The activity chooses the selector's gravity, for example to centre it or pin it to the
        // top of a tall item.
        layoutParams2.gravity = mListFormCellItemProvider.getSelectorGravity();
        layoutParams2.weight = 0;
        selectionView.setLayoutParams(layoutParams2);
        linearLayout.setMinimumHeight((int) linearLayout.getResources().getDimension(R.dimen.list_picker_formcell_option_min_height));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The selector comes first in left-to-right order and last otherwise, matching the margin
        // choice above.
        if (mLeftToRight) {
            linearLayout.addView(selectionView);
            linearLayout.addView(listItem);
        } else {
            linearLayout.addView(listItem);
            linearLayout.addView(selectionView);
        }
        // Neither child takes clicks, so taps reach the row's own click listener, which toggles
        // the selector.
        listItem.setClickable(false);
        selectionView.setClickable(false);
    }

    @Override
    public void onBindViewHolder(@NonNull ListItemHolder holder, int position) {
        // In flat mode the adapter position is the provider index, with no header rows. The
        // checked state comes from whether mSelections contains the item's id.
        if (mIsSingleSelectOnly || !mShowSelected) {
            final T id = mListFormCellItemProvider.getId(holder.getAdapterPosition());
            mListFormCellItemProvider.onBindView(holder.mListItem, id);
            holder.bindItem(mSelections.contains(id));
            mListFormCellItemProvider.onBindPosition(holder.getAdapterPosition());
            return;
        }
        int adapterPosition = holder.getAdapterPosition();
        // Position 0 is always the label above the selected section, given the checks above.
        if (adapterPosition == 0) {
            NonItemViewHolder noItemViewHolder = (NonItemViewHolder) holder;
            noItemViewHolder.mCompatTextView.setText(mSelectedItemLabel);
            noItemViewHolder.mCompatTextView.setTextAppearance(R.style.TextAppearance_Fiori_Formcell_FormCellKey);
            noItemViewHolder.mCompatTextView.setTextColor(noItemViewHolder.mCompatTextView.getContext().getColor(R.color.sap_ui_content_label_color));
            return;
        }
        // The separator needs no binding, since its look is fixed when it is created.
        if (isSeparatorPosition(adapterPosition)) {

            return;
        }
        if (isLabelForAllItemPosition(adapterPosition)) {
            NonItemViewHolder noItemViewHolder = (NonItemViewHolder) holder;
            noItemViewHolder.mCompatTextView.setTextAppearance(R.style.TextAppearance_Fiori_Formcell_FormCellKey);
            noItemViewHolder.mCompatTextView.setText(mAllItemLabel);
            noItemViewHolder.mCompatTextView.setTextColor(noItemViewHolder.mCompatTextView.getContext().getColor(R.color.sap_ui_content_label_color));
            return;
        }
        // Example with 2 selections and 5 provider items: there are 10 rows. Row 0 is the label,
        // rows 1–2 are selected items, row 3 is the separator, row 4 is the label, and rows 5–9
        // are provider items 0–4.
        if (isSelectedItemPosition(adapterPosition)) {
            // Rows in the selected section read the id straight from mSelections, shifted by one
            // for the top label, and are always shown checked.
            mListFormCellItemProvider.onBindView(holder.mListItem, mSelections.get(adapterPosition - 1));
            holder.bindItem(true);
        } else {
            // Only provider rows report onBindPosition, and they report the provider index, not
            // the adapter position.
            int actualPosInOriginalList = getActualPosInOriginalList(adapterPosition);
            final T id = mListFormCellItemProvider.getId(actualPosInOriginalList);
            mListFormCellItemProvider.onBindView(holder.mListItem, id);
            holder.bindItem(mSelections.contains(id));
            mListFormCellItemProvider.onBindPosition(actualPosInOriginalList);
        }
    }

    /**
     * True for rows 1 through the selection count, which is the selected section in the sectioned
     * layout.
     */
    private boolean isSelectedItemPosition(int position) {
        return position > 0 && position <= mSelections.size();
    }

    private boolean isSeparatorPosition(int position) {
        return position == mSelections.size() + 1;
    }

    private boolean isLabelForAllItemPosition(int position) {
        return position == mSelections.size() + 2;
    }

    /**
     * Subtracts the three header rows (two labels and the separator) plus the selected section.
     * With 2 selections, row 5 maps to provider index 0.
     */
    private int getActualPosInOriginalList(int position) {
        return position - 3 - mSelections.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The special types are returned whenever mShowSelected is set. In single-select mode
        // onCreateViewHolder ignores the type for layout and passes it on to the provider.
        if (mShowSelected) {
            if (position == 0 || position == mSelections.size() + 2) {
                return LIST_PICKER_NO_ITEM_SELECTED_LABEL_VIEW_ID;
            } else if (position == mSelections.size() + 1) {
                return LIST_PICKER_SEPARATOR_VIEW_ID;
            }
        }
        // The base adapter returns 0, so all item rows share one view type and can be recycled
        // between sections.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (mIsSingleSelectOnly || !mShowSelected) {
            return mListFormCellItemProvider.getItemCount();
        } else {
            // Adds one row per selection plus the two labels and the separator. With 5 items and 2
            // selections this gives 10.
            return mListFormCellItemProvider.getItemCount() + 3 + mSelections.size();
        }
    }

    /**
     * Table view to show a row for the selection results.
     */
    abstract class ListItemHolder extends RecyclerView.ViewHolder {
        /**
         * Null for the separator and label holders, which is what turns off the ripple background
         * and the touch interception for them.
         */
        V mListItem;
        GestureDetector mGestureDetector;

        private ListItemHolder(View itemView) {
            super(itemView);
        }

        /**
         * Item holders route touches through a gesture detector, and events for which the detector
         * returns true are consumed before the row's own click handling sees them.
         */
        ListItemHolder(View itemView, V listItem) {
            this(itemView);
            mListItem = listItem;
            // intercepting gesture events
            mGestureDetector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return true;//prevent the item selection
                }

                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    return true; //prevent the item selection
                }
            });
            // Only real item rows get the ripple and the touch listener; header rows pass null and
            // stay plain.
            if (mListItem != null) {
                itemView.setBackgroundResource(R.drawable.fiori_ripple_unselected);
                itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return mGestureDetector.onTouchEvent(event);
                    }
                });
            }
        }

        /**
         * Sets the selector state for an item being bound. Header holders implement it as a no-op.
         */
        abstract void bindItem(boolean selected);
    }

    class MultiSelectViewHolder extends ListItemHolder {
        CheckBox mCheckBox;

        /**
         * Flipping the check box here fires mOnCheckedChangeListener, which does the actual add or
         * remove. This listener only swaps the ripple background to match.
         */
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = !mCheckBox.isChecked();
                mCheckBox.setChecked(checked);
                itemView.setBackgroundResource(checked ? R.drawable.fiori_ripple_selected : R.drawable.fiori_ripple_unselected);
            }
        };

        /**
         * Picks the right bookkeeping from where the toggled row sits. Rows in the selected
         * section are always checked, so a check here comes from a provider row.
         */
        CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (mShowSelected) {
                    if (checked) {
                        // Turns the adapter position into a provider index before looking up the
                        // id. The new entry is appended to the end of the selected section.
                        int actualPosInOriginalList = getActualPosInOriginalList(getAdapterPosition());
                        addSelection(actualPosInOriginalList, true);
                    } else if (!isSelectedItemPosition(getAdapterPosition()) && isSelected(getActualPosInOriginalList(getAdapterPosition()))) {
                        removeSelection(getActualPosInOriginalList(getAdapterPosition()), true); //removing from the all item list
                    } else {
                        // Unchecking a row in the selected section removes it by its section
                        // index. The full refresh is needed because the provider row for the same
                        // id elsewhere must be rebound as unchecked.
                        Serializable removed = mSelections.get(getAdapterPosition() - 1);
                        mSelections.remove(getAdapterPosition() - 1);
                        mListFormCellItemProvider.onSelectionChanged((T) removed, false);
                        notifyDataSetChanged();
                    }
                } else {
                    // In flat mode the adapter position is already the provider index. No
                    // notification is sent because no rows move.
                    if (checked) {
                        addSelection(getAdapterPosition(), false);
                    } else {
                        removeSelection(getAdapterPosition(), false);
                    }
                }
            }
        };

        MultiSelectViewHolder(View itemView, AppCompatCheckBox checkBox, V listItem) {
            super(itemView, listItem);
            itemView.setOnClickListener(mOnClickListener);
            mCheckBox = checkBox;
            mCheckBox.setBackgroundResource(R.color.transparent);
            mCheckBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
        }

        /**
         * The listener is detached while setting the state so that rebinding a recycled row does
         * not add or remove selections. It is then reattached for user taps.
         */
        @Override
        void bindItem(boolean selected) {
            mCheckBox.setOnCheckedChangeListener(null);
            mCheckBox.setChecked(selected);
            mCheckBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
            itemView.setSelected(selected);
        }
    }

    /**
     * Compares ids with contains, so it depends on the id type's equals.
     */
    private boolean isSelected(int position) {
        return mSelections.contains(mListFormCellItemProvider.getId(position));
    }

    /**
     * Removes only the first matching entry. An id not found in mSelections is ignored without a
     * callback.
     */
    private void removeSelection(int pos, boolean notify) {
        int index = mSelections.indexOf(mListFormCellItemProvider.getId(pos));
        if (index >= 0) {
            Serializable removed = mSelections.get(index);
            mSelections.remove(index);
            mListFormCellItemProvider.onSelectionChanged((T) removed, false);
            if (notify) {
                // Shifts the list index by one for the top label. Removing selection index 0
                // removes adapter row 1.
                notifyItemRemoved(index + 1);
            }
        }
    }

    /* Single select view for cell picker. */
    class SingleSelectViewHolder extends ListItemHolder {
        AppCompatRadioButton mRadioButton;

        /**
         * A click on the row already holding the selection does nothing, so single-select cannot
         * be cleared by tapping again.
         */
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selectionChanged = (mLastSelectedRadioButton != mRadioButton);
                if (selectionChanged) {
                    /* Unselect previous selection */
                    if (mLastSelectedRadioButton != null) {
                        mLastSelectedRadioButton.setChecked(false);
                    }
                    // The list is cleared before adding, so it holds at most one id after a click.
                    // The previous radio button is unchecked only if it is still recorded.
                    mSelections.clear();
                    addSelection(getAdapterPosition(), false);
                    mLastSelectedRadioButton = mRadioButton;
                    mRadioButton.setChecked(true);
                }
            }
        };

        SingleSelectViewHolder(View itemView, AppCompatRadioButton radioButton, V listItem) {
            super(itemView, listItem);
            itemView.setOnClickListener(mOnClickListener);
            mRadioButton = radioButton;
            mRadioButton.setBackgroundResource(R.color.transparent);
        }

        /**
         * Rows are recycled, so when a holder that showed the selection is rebound to another
         * item, the reference is dropped. A later click then cannot uncheck a button that now
         * shows an unselected item.
         */
        @Override
        void bindItem(boolean selected) {
            mRadioButton.setChecked(selected);
            if (selected) {
                mLastSelectedRadioButton = mRadioButton;
            } else {
                if (mLastSelectedRadioButton == mRadioButton) {
                    mLastSelectedRadioButton = null;
                }
            }
        }
    }

    /**
     * Only rows created after this call use the new direction; existing rows keep their
     * arrangement.
     */
    void setLeftToRight(boolean leftToRight) {
        mLeftToRight = leftToRight;
    }

    /**
     * Appends without checking for duplicates and notifies the activity before any adapter
     * notification.
     */
    private void addSelection(int pos, boolean notify) {
        T item = mListFormCellItemProvider.getId(pos);
        mSelections.add(item);
        mListFormCellItemProvider.onSelectionChanged(item, true);
        if (notify) {
            // The selected section starts at row 1, so after the append the new entry sits at row
            // size. Going from 2 to 3 selections inserts row 3.
            notifyItemInserted(mSelections.size());
        }
    }

    /**
     * Returns the live internal list rather than a copy, so changes by the caller alter the
     * adapter's state.
     */
    @NonNull
    List<T> getSelection() {
        return mSelections;
    }

    /**
     * A null argument leaves no selections. In single-select mode only the first of several
     * entries is kept. No adapter notification is sent.
     */
    void setSelections(List<T> selectableSelections) {
        mSelections.clear();
        if (selectableSelections != null) {
            if (selectableSelections.size() > 1 && mIsSingleSelectOnly) {
                mSelections.add(selectableSelections.get(0));
            } else {
                mSelections.addAll(selectableSelections);
            }
        }
    }

    boolean isSingleSelectOnly() {
        return mIsSingleSelectOnly;
    }

    /**
     * Despite the name, passing true restricts the picker to a single selection and trims any
     * existing extra selections to the first.
     */
    void allowMultipleSelections(boolean allowOnlySingleSelect) {
        mIsSingleSelectOnly = allowOnlySingleSelect;
        if (mSelections.size() > 1 && allowOnlySingleSelect) {
            // We try to keep the first selected
            T item = mSelections.get(0);
            mSelections.clear();
            mSelections.add(item);
        }
    }

    /**
     * Holds the separator row. It passes no item view, so it gets no touch handling and binds
     * nothing.
     */
    class SeparatorViewHolder extends ListItemHolder {
        SeparatorFormCell mSeparatorFormCell;

        SeparatorViewHolder(SeparatorFormCell separatorFormCell) {
            super(separatorFormCell, null);
            mSeparatorFormCell = separatorFormCell;
        }

        @Override
        void bindItem(boolean selected) {

        }
    }

    /**
     * Holds a label row. Its text is set in onBindViewHolder, not in bindItem.
     */
    class NonItemViewHolder extends ListItemHolder {
        AppCompatTextView mCompatTextView;

        NonItemViewHolder(AppCompatTextView appCompatTextView) {
            super(appCompatTextView, null);
            mCompatTextView = appCompatTextView;
        }

        @Override
        void bindItem(boolean selected) {

        }
    }

    /**
     * Changes the row layout, item count and view types. Nothing here notifies the adapter, so the
     * change shows only after the list is refreshed.
     */
    void setShowSelected(boolean showSelected) {
        mShowSelected = showSelected;
    }

    void setAllItemLabel(CharSequence allItemLabel) {
        mAllItemLabel = allItemLabel;
    }

    void setSelectedItemLabel(CharSequence selectedItemLabel) {
        mSelectedItemLabel = selectedItemLabel;
    }

}
