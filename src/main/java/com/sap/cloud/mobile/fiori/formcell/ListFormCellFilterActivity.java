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
import android.view.MenuItem;
import android.view.View;

import com.sap.cloud.mobile.fiori.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * List picker for selecting item.
 * <p>
 * Besides the item list, two text headers, one for all items and one for the selected items, will be
 * displayed in view. The labels are read from the intent extras "LABEL_FOR_ALL_ITEM" and
 * "LABEL_FOR_SELECTED_ITEM".
 * <p>
 * When the user navigates up, the selections are sent as a local broadcast with
 * {@link #ACTION_ITEMS_SELECTED} and the extra "IDS_FOR_SELECTED_ITEM".
 *
 * @implNote <em>Main library classes and members related to the list filter page.</em>
 */
@Deprecated
public abstract class ListFormCellFilterActivity<V extends View, T> extends AppCompatActivity {
	/**
	 * @implNote <em>Local broadcast action string for selected items.</em>
	 */
	@NonNull
	public static final String ACTION_ITEMS_SELECTED = "fiori.list_picker_filter.items_selected";

	private static final Logger sLogger = LoggerFactory.getLogger(ListFormCellFilterActivity.class);
	private ListFilterViewItemAdapter<V> mListFilterViewItemAdapter;
	private ListPickerBindByViewIdBinder<V> mBindByViewIdBinder;

	/**
	 * Must be implemented.
	 * <p>
	 * Get the total number of items in the adapter.
	 *
	 * @return number of items in the list.
	 */
	protected abstract int getItemCount();

	/**
	 * Must be implemented.
	 * <p>
	 * Creates the view for an item of the given view type.
	 *
	 * @param viewType the view type of the item
	 * @param parent the context in which to create the view
	 * @return the created item view
	 */
	protected abstract @NonNull
	V onCreateView(int viewType, @NonNull Context parent);

	/**
	 * Return the view type of the item at <code>position</code> for the purposes
	 * of view recycling.
	 *
	 * @param position position to query
	 * @return integer value identifying the type of the view needed to represent the item at
	 *                 <code>position</code>. Type codes need not be contiguous.
	 *
	 */
	protected abstract int getItemViewType(int position);

	/**
	 * Must be implemented.
	 * <p>
	 * Binds the view with the data associated with the position parameter.
	 * <p>
	 * If bindViewById is enabled, setBindByViewIdBinder() can be used to provide a
	 * ListPickerBindByViewIdBinder object to bind the data to the view by item id.
	 * </p>
	 * @param holder The view which should be updated to represent the contents of the
	 *                 item at the given position in the data set.
	 * @param position The position of the item within the adapter's data set.
	 */
	protected abstract void onBindView(@NonNull V holder, int position);

	/**
	 * Gets data from intent extra to setup the list view menu item.
	 *
	 * @param extras bundle object which can be used to retrieve values
	 */
	protected void getItems(@Nullable Bundle extras) {
		// in the override method, use extras to retrieve values
	}

	/**
	 * Saves the picked items to the intent.
	 *
	 * @param data the intent in which to save the selected items
	 */
	protected void saveItems(@NonNull final Intent data) {
		//in the override method, put the selected items into the intent parameter as needed
	}

	/**
	 * @implNote <em>Returns the item ID given filter view position.</em>
	 *
	 * @param position item position in the filter view.
	 * @return the index of the item specified by <code>position</code>.
	 */
	protected final int getItemIdFromPos(int position) {
		// A binder must be set with setBindByViewIdBinder() before this is called; with no binder
		// this always throws instead of returning an id.
		if (mBindByViewIdBinder == null) {
			throw new UnsupportedOperationException("getItemIdFromPos must be overridden when bindViewById is enabled.");
		}
		return mBindByViewIdBinder.getItemId(position);
	}

	protected void onBindView(int position) {
		//this method can be used to do some action in onBindView of sub classes.
	}

	/**
	 * Binds the view with the data of the item specified by itemId, using the
	 * ListPickerBindByViewIdBinder set with setBindByViewIdBinder().
	 *
	 * @param holder The view which should be updated to represent the contents of the
	 *                 item specified by itemId parameter.
	 * @param itemId The item's unique id.
	 */
	protected final void onBindViewWithId(@NonNull V holder, int itemId) {
		// Throws whenever no binder has been set, so id-based binding needs
		// setBindByViewIdBinder() to be called first.
		if (mBindByViewIdBinder == null) {
			throw new UnsupportedOperationException("getItemIdFromPos must be overridden when bindViewById is enabled.");
		}
		mBindByViewIdBinder.onBindViewById(holder, itemId);
	}

	/**
	 * Reads the settings and selections, fetches the data, and sets a RecycleView.Adapter to the RecycleView.
	 *
	 * @param savedInstanceState the state bundler which can be used to carry the state values
	 */
	@CallSuper
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fuilist_filter);

		Intent intent = getIntent();

		boolean singleSelect = intent.getBooleanExtra("isSingleSelectOnly", false);
		List<Integer> selectedIds = intent.getIntegerArrayListExtra("IDS_FOR_SELECTED_ITEM");
		// Both branches give an empty list, so from here on selectedIds is never null.
		if (savedInstanceState != null && selectedIds == null) {
			selectedIds = new ArrayList<>();
		} else if (selectedIds == null) {
			selectedIds = new ArrayList<>();
		}
		// On recreation, the saved selections replace the intent's selections entirely. The list
		// is cleared first so the intent's values never mix in.
		if (savedInstanceState != null) {
			selectedIds.clear();
			List<Integer> selectedIdsOnConfigChange = savedInstanceState.getIntegerArrayList("IDS_FOR_SELECTED_ITEM");
			if (selectedIdsOnConfigChange != null) {
				// In single-select mode only the first saved id is kept. An empty saved list falls
				// through to the loop below and leaves the selection empty.
				if (singleSelect && selectedIdsOnConfigChange.size() > 0) {
					selectedIds.clear();
					selectedIds.add(selectedIdsOnConfigChange.get(0));
				} else {
					for (Integer id : selectedIdsOnConfigChange) {
						// Duplicate ids are dropped while the saved order is kept, so an id
						// appears at most once.
						if (!selectedIds.contains(id)) {
							selectedIds.add(id);
						}
					}
				}
			}
		}
		// The adapter is fully configured before getItems() runs, so subclasses can rely on these
		// settings. Missing extras default to selector-on-start true, show-selected true and
		// bind-by-id false.
		mListFilterViewItemAdapter = new ListFilterViewItemAdapter<>(this);
		mListFilterViewItemAdapter.setPositionsOrIds(selectedIds);
		mListFilterViewItemAdapter.setSingleSelectOnly(singleSelect);
		mListFilterViewItemAdapter.setLeftToRight(intent.getBooleanExtra("isSelectorOnStart", true));
		mListFilterViewItemAdapter.setShowSelected(intent.getBooleanExtra("SHOW_SELECTED_ITEM_SECTION", true));
		mListFilterViewItemAdapter.setAllItemLabel(intent.getCharSequenceExtra("LABEL_FOR_ALL_ITEM"));
		mListFilterViewItemAdapter.setSelectedItemLabel(intent.getCharSequenceExtra("LABEL_FOR_SELECTED_ITEM"));
		mListFilterViewItemAdapter.setBindViewById(intent.getBooleanExtra("LISTPICKER_USE_ID", false));

		Bundle extras = intent.getExtras();
		// getItems() is only called when the intent carries extras, so an override never receives
		// null from here.
		if (extras != null) {
			getItems(extras);
		}

		// This must run after setContentView(), because it looks up R.id.filterList in that
		// layout.
		setListFormCellItemProvider(mListFilterViewItemAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		// Navigating up publishes the selections as a local broadcast, which only reaches
		// receivers in this app, and then closes the activity.
		if (item.getItemId() == android.R.id.home) {
			Intent valueIntent = new Intent(ACTION_ITEMS_SELECTED);
			// The cast holds because getSelections() builds a new ArrayList. An override that
			// returns another List type would throw ClassCastException here.
			valueIntent.putIntegerArrayListExtra("IDS_FOR_SELECTED_ITEM", (ArrayList<Integer>)getSelections());
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
			localBroadcastManager.sendBroadcast(valueIntent);
			finish();
			return true;

		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@NonNull
	public List<Integer> getSelectedIndices() {
		// The selection is returned either way; the mismatch is only logged. Calling this before
		// onCreate() throws a NullPointerException.
		if (mListFilterViewItemAdapter.isBindViewById()) {
			sLogger.error("BindViewById is enabled. Use getSelectedIds() instead. This API returns position");
		}
		Collection<Integer> selectedItems = mListFilterViewItemAdapter.getSelection();
		return new ArrayList<>(selectedItems);
	}

	@NonNull
	public List<Integer> getSelectedIds() {
		if (!mListFilterViewItemAdapter.isBindViewById()) {
			sLogger.error("BindViewById is disabled. Use getSelectedIndices() instead. This API returns ids.");
		}
		Collection<Integer> selectedItems = mListFilterViewItemAdapter.getSelection();
		return new ArrayList<>(selectedItems);
	}

	/**
	 * If bindViewById is disabled, this method return the list of selected indices. If bindByViewId is enabled,
	 * this method returns the list of selected Ids.
	 *
	 * @return The list of selected indices or selected Ids which depends on if bindViewById is enabled.
	 */
	protected List<Integer> getSelections() {
		// Both getters return the same adapter selection, so this choice only decides which
		// mismatch warning can be logged.
		return mListFilterViewItemAdapter.isBindViewById() ? getSelectedIds() : getSelectedIndices();
	}

	protected void setListFormCellItemProvider(RecyclerView.Adapter provider) {
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.filterList);
		// A new vertical layout manager is attached on each call, and the given adapter replaces
		// any earlier one.
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(provider);
	}

	protected void notifyDataSetChanged() {
		// This can be called before onCreate() has created the adapter, in which case it does
		// nothing.
		if (mListFilterViewItemAdapter != null) {
			mListFilterViewItemAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets the title of the action bar, if there is one.
	 */
	public void setTitle(@Nonnull String title) {
		ActionBar actionBar = getSupportActionBar();
		// Activities without an action bar ignore the title.
		if (actionBar != null)
			actionBar.setTitle(title);
	}

	/**
	 * This relies on onCreate() having created the adapter.
	 */
	public boolean isSingleSelectOn() {
		return mListFilterViewItemAdapter.isSingleSelectOnly();
	}

	@Override
	protected void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		List<Integer> selectedIds = getSelections();
		// This uses the same key as the intent extra, so onCreate() reads it back on recreation.
		// The ArrayList cast depends on getSelections() returning an ArrayList.
		outState.putIntegerArrayList("IDS_FOR_SELECTED_ITEM", (ArrayList<Integer>)selectedIds);
	}

	/**
	 * Sets the binder used by getItemIdFromPos and onBindViewWithId when bindViewById is enabled.
	 *
	 * @param binder the binder which provides item ids and binds views by id
	 */
	public void setBindByViewIdBinder(ListPickerBindByViewIdBinder<V> binder) {
		// Passing null makes getItemIdFromPos() and onBindViewWithId() throw.
		mBindByViewIdBinder = binder;
	}
}
