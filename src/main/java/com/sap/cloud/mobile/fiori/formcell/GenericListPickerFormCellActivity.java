package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import com.sap.cloud.mobile.fiori.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Activity to ask the user to make a selection from a list of items.
 *
 * @param <V> any <code>View</code> subclass that may be used to represent
 *            a selectable or selected item.
 * @param <T> the type of identifier for an item of this activity.
 *            Some common identifier types are {@link Integer} and {@link java.util.UUID}.
 */
public abstract class GenericListPickerFormCellActivity<V extends View, T extends Serializable> extends AppCompatActivity {
    /**
     * The cell's receiver filters on this exact action, so both sides must use this constant.
     */
    @NonNull
    public static final String ACTION_ITEMS_SELECTED = "fiori.list_picker_filter.items_selected";
    private GenericListPickerFormCellAdapter<V, T> mGenericListPickerFormCellAdapter;

    /***
     * Get the item identifier from the item position, the latter of which
     * is between 0, inclusive, to the result of {@link #getItemCount()},
     * exclusive.
     *
     * @param position item position
     * @return item identifier
     */
    protected abstract T getId(int position);

    /***
     * Return the number of items in this activity. Valid positions for items
     * are those between 0, inclusive, to this count value, exclusive.
     *
     * @return the number of items in this activity
     */
    protected abstract int getItemCount();

    /***
     * Overwrite this function to supply a view to show the item. See details in
     * {@code RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)}.
     *
     * @return item view
     */
    @NonNull
    protected abstract V onCreateView(int viewType, @NonNull Context context);

    /***
     * Bind the data for a position to a view. See details in
     * {@code RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)}.
     *
     * @param item the object to be bound to the view
     */
    protected abstract void onBindView(@NonNull V view, T item);

    /***
     * The default behavior is to do nothing. Overwrite this function to restore
     * the data from the previously kept data.
     */
    protected void restoreData(@Nullable Bundle savedData) {

    }

    /***
     * The default behavior is to do nothing. Overwrite this function to save
     * the user data so that the data can be re-hydrated later when the activity
     * is restarted.
     */
    protected Bundle saveData() {
        return new Bundle();
    }

    /**
     * The default behavior is to do nothing. Overwrite this function to do
     * something when a item is selected or unselected.
     * <p>
     * When a item is selected (unselected), this function is called with {@code selected} being
     * true (false). You can check {@link GenericListPickerFormCellAdapter#getSelection()} for
     * all the items being selected.
     * <p>
     *
     * @param item     the item identifier which is being selected or unselected.
     * @param selected {@code true} if the item is selected. Otherwise,
     *                 it has been unselected.
     */
    protected void onSelectionChanged(T item, boolean selected) {
    }

    /**
     * The default behavior is to do nothing. Overwrite this function to do
     * something when an item becomes visible.
     *
     * @param position position of item that becomes visible
     */
    protected void onBindPosition(int position) {
    }

    /***
     * The value for {@code RecyclerView.Adapter#getItemViewType(int)}.
     *
     * @return item view type
     */
    protected abstract int getItemViewType(int position);

    /**
     * Get the gravity of the selector, which is used to position the selected item (in vertical on screen).
     * <p>
     * The default one is {@link Gravity#TOP} combined with {@link Gravity#CENTER_HORIZONTAL}.
     *
     * @return gravity of the selector.
     */
    protected int getSelectorGravity() {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same slide animations the cell applies when it starts this activity.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        setContentView(R.layout.activity_fuilist_filter);
        Intent startingIntent = getIntent();
        // These defaults match the cell's own defaults for single select, selector side and the
        // selected section.
        boolean singleSelectOnly = startingIntent.getBooleanExtra(GenericListPickerFormCell.SINGLE_SELECT_ON, false);

        List<T> selections = (List<T>) startingIntent.getSerializableExtra(GenericListPickerFormCell.SELECTED_POS_OR_IDS);
        // A missing extra becomes an empty list, so the adapter always receives a non-null list.
        if (selections == null) {
            selections = new ArrayList<>();
        }
        // When the activity is recreated, the selections from the starting intent are discarded
        // and the saved list is used instead.
        if (savedInstanceState != null) {
            selections.clear();
            List<T> selectedIdsOld = (List<T>) savedInstanceState.getSerializable(GenericListPickerFormCell.SELECTED_POS_OR_IDS);
            if (selectedIdsOld != null) {
                // In single-select mode only the first saved id is kept. Otherwise duplicates are
                // dropped and the first occurrence keeps its order, for example [3, 1, 3] becomes
                // [3, 1].
                if (singleSelectOnly && selectedIdsOld.size() > 0) {
                    selections.clear();
                    selections.add(selectedIdsOld.get(0));
                } else {
                    for (Serializable id : selectedIdsOld) {
                        if (!selections.contains(id)) {
                            selections.add((T) id);
                        }
                    }
                }
            }
        }

        mGenericListPickerFormCellAdapter = new GenericListPickerFormCellAdapter<>(this);
        mGenericListPickerFormCellAdapter.setSelections(selections);
        mGenericListPickerFormCellAdapter.allowMultipleSelections(singleSelectOnly);

        mGenericListPickerFormCellAdapter.setLeftToRight(startingIntent.getBooleanExtra(GenericListPickerFormCell.SELECTOR_ON_START, true));
        mGenericListPickerFormCellAdapter.setShowSelected(startingIntent.getBooleanExtra(GenericListPickerFormCell.SHOW_SELECTED, true));
        CharSequence label = startingIntent.getCharSequenceExtra(GenericListPickerFormCell.ALL_ITEM_LABEL);
        mGenericListPickerFormCellAdapter.setAllItemLabel(label);
        label = startingIntent.getCharSequenceExtra(GenericListPickerFormCell.SELECTED_ITEM_LABEL);
        mGenericListPickerFormCellAdapter.setSelectedItemLabel(label);

        // This Bundle comes from the cell's picker instance through saveData(). It can be null
        // when the extra is absent.
        Bundle savedData = startingIntent.getBundleExtra(GenericListPickerFormCell.USER_DATA);
        restoreData(savedData);

        // The adapter is attached last, after selections, labels and user data are in place, so
        // the first binding sees them.
        setListFormCellItemProvider(mGenericListPickerFormCellAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This is the only place the class sends the result. It is broadcast with the
                // action the cell's receiver filters for, before finish, and then the cell updates
                // its value.
                Intent returningIntent = new Intent(ACTION_ITEMS_SELECTED);
                // The key matches what the cell reads back; getSelections returns an ArrayList, so
                // the cast holds.
                returningIntent.putExtra(GenericListPickerFormCell.SELECTED_POS_OR_IDS, (ArrayList) getSelections());
                LocalBroadcastManager.getInstance(this).sendBroadcast(returningIntent);

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /***
     * Get the selected items. If no items are selected, then this function
     * returns an empty list.
     *
     * @return clone of selected items identifiers
     */
    @NonNull
    public List<T> getSelections() {
        // Returns a copy, so callers cannot change the adapter's selection through it.
        return new ArrayList<>(mGenericListPickerFormCellAdapter.getSelection());
    }

    /***
     * Set certain items as selections. Use {@code null} to de-select all
     * selected items.
     */
    protected void setSelections(List<T> selectedIds) {
        mGenericListPickerFormCellAdapter.setSelections(selectedIds);
    }

    /***
     * Override this method to set the RecyclerView.Adapter to show certain items
     * in the activity.
     */
    protected void setListFormCellItemProvider(RecyclerView.Adapter adapter) {
        RecyclerView filterView = (RecyclerView) findViewById(R.id.filterList);
        RecyclerView.LayoutManager filterLayoutManager = new LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) filterLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        filterView.setLayoutManager(filterLayoutManager);
        filterView.setAdapter(adapter);
    }

    /**
     * Call this function to trigger list view refresh. Use this after the data
     * source is updated.
     */
    protected void notifyDataSetChanged() {
        // The adapter exists only after onCreate, so calls made before that do nothing.
        if (mGenericListPickerFormCellAdapter != null) {
            mGenericListPickerFormCellAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes all the selected items.
     */
    protected void reset() {
        if (mGenericListPickerFormCellAdapter != null) {
            // Null clears every selection, and the notify call redraws all rows to match.
            mGenericListPickerFormCellAdapter.setSelections(null);
            mGenericListPickerFormCellAdapter.notifyDataSetChanged();
        }
    }

    public void setTitle(@Nonnull String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /***
     * Override this function to set the top margin (in pixel)
     * for the UI item.
     * <p>
     * This value is used directly
     * to customize {@code RecyclerView.LayoutParams.topMargin}.
     *
     * @return top margin in pixel (not density independent pixel (dp),
     * which is used in the Android resource xml files).
     */
    protected int getItemTopMargin() {
        // The dimension is converted to pixels and truncated to an int.
        return (int) getApplicationContext().getResources().getDimension(R.dimen.picker_value_item_margin_top_and_bottom);
    }

    /***
     * Override this function to set the bottom margin (in pixel)
     * for the UI item.
     * <p>
     * This value is used directly
     * to customize {@code RecyclerView.LayoutParams.bottomMargin}.
     *
     * @return bottom margin in pixel (not density independent pixel (dp),
     * which is used in the Android resource xml files).
     */
    protected int getItemBottomMargin() {
        return (int) getApplicationContext().getResources().getDimension(R.dimen.picker_value_item_margin_top_and_bottom);
    }

    int getSelectorTopMargin() {
        // The selector margin is the item margin minus a fixed difference, clamped at zero. For
        // example, a 16px item margin with a 4px difference gives 12, and with a 20px difference
        // gives 0.
        return Math.max(getItemTopMargin() - (int) getApplicationContext().getResources().getDimension(R.dimen.picker_value_item_selector_margin_diff), 0);
    }

    int getSelectorBottomMargin() {
        return Math.max(getItemBottomMargin() - (int) getApplicationContext().getResources().getDimension(R.dimen.picker_value_item_selector_margin_diff), 0);
    }

    public boolean allowMultipleSelection() {
        return !mGenericListPickerFormCellAdapter.isSingleSelectOnly();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back when savedInstanceState is non-null.
        outState.putSerializable(GenericListPickerFormCell.SELECTED_POS_OR_IDS, (ArrayList) getSelections());

    }
}
