/*
 * Deprecated picker screen for ListFormCellFilterActivity that shows a list of strings as plain
 * TextView rows of a single type. The list comes either from setItemList or from a Bundle in
 * getItems, and saveItems writes it back to the result Intent under the same key.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@Deprecated
public class TextViewFormCellFilterActivity extends ListFormCellFilterActivity<TextView, String> {
    @NonNull
    private List <String> mItemList = new ArrayList<>();

    public void setItemList(@NonNull List<String> itemList) {
        mItemList = itemList;
    }

    @NonNull
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guards against a null list, such as the one getStringArrayList returns when the bundle
        // lacks the key, so getItemCount does not fail.
        if (mItemList == null) {
            mItemList = new ArrayList<>();
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
            // The title text is fixed here and not read from resources.
            supportActionBar.setTitle("Choose Text");
        }
    }

    @NonNull
    @Override
    public TextView onCreateView(int viewType, @NonNull Context context) {
        Objects.requireNonNull(context, "Context was null in TextViewFormCellFilterActivity.onCreateView");
        // The view is built with the passed context; the text colour is resolved against the
        // theme of the passed context.
        TextView textView = new TextView(context);
        textView.setTextAppearance(R.style.TextAppearance_Fiori_Body1);
        textView.setTextColor(getResources().getColor(R.color.sap_ui_base_text, context.getTheme()));
        return textView;
    }

    @Override
    protected void onBindView(@NonNull TextView view, int position) {
        Objects.requireNonNull(view,"TextView was null in TextViewFormCellFilterActivity.onBindView.");
        view.setText(mItemList.get(position));
    }

    @Override
    protected int getItemViewType(int position) {
        // Every position reports type 0, so only one kind of row is created.
        return 0;
    }

    @Override
    protected int getItemCount() {
        return mItemList.size();
    }

    @Override
    protected void getItems(@Nullable Bundle bundle) {
        // The key is the decimal form of the resource id R.string.item_list, not the string's
        // text; saveItems builds the same key, so both sides agree. A null bundle gives an empty
        // list.
        mItemList = (bundle == null) ? new ArrayList<String>() : bundle.getStringArrayList(String.valueOf(R.string.item_list));
    }

    @Override
    protected void saveItems(@NonNull Intent resultIntent) {
        Objects.requireNonNull(resultIntent,"Intent was null in TextViewFormCellFilterActivity.saveData");
        // The list is copied into an ArrayList, so one set through setItemList of another List type
        // can be saved as well.
        resultIntent.putStringArrayListExtra(String.valueOf(R.string.item_list), new ArrayList<String>(mItemList));
    }
}
