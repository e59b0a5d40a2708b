package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.NonNull;
import android.view.View;

/**
 * ListPickerBindByViewIdBinder to be used when bindViewById is enabled. When bindViewById is enabled,
 * it is up to the user to bind the View to a menu item. Pass in the ListPickerBindByViewIdBinder to setBindByViewIdBinder()
 * to implement user data binding
 */

@Deprecated
public interface ListPickerBindByViewIdBinder<V extends View> {
	/**
	 * Maps an adapter position to the item id used for selection when bindViewById is enabled.
	 */
	int getItemId(int position);
	/**
	 * Binds holder to the item identified by itemId.
	 */
	void onBindViewById(@NonNull V holder, int itemId);
}
