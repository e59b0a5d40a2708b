package com.sap.cloud.mobile.fiori.formcell;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The list picker form cell contains a form cell and a full screen activity.
 * Declare what data is shown and the events when the data is being changed.
 * When a value is selected, it invokes a cell value change listener event.
 * When the full screen activity shows up, the calling activity yields to the new one
 * to show the items to be selected, the selections (if there are any), and but-bar
 * for user to select/deselect or cancel.
 * <p>
 * <p>There are 3 customizable areas in the picker: a form cell, a full screen activity,
 * and the UI widget to represent one value item.
 */

public class GenericListPickerFormCell<V extends View, T extends Serializable> extends FormCellMetadataLayout implements FormCell<List<T>>, SupportsKey, InlineValidation {

    static final String USER_DATA = "USER_DATA";
    static final String SELECTED_POS_OR_IDS = "IDS_FOR_SELECTED_ITEM";
    static final String SHOW_SELECTED = "SHOW_SELECTED_ITEM_SECTION";
    static final String SINGLE_SELECT_ON = "isSingleSelectOnly";
    static final String SELECTOR_ON_START = "isSelectorOnStart";
    static final String ALL_ITEM_LABEL = "LABEL_FOR_ALL_ITEM";
    static final String SELECTED_ITEM_LABEL = "LABEL_FOR_SELECTED_ITEM";

    /**
     * The picker's result comes back through the local broadcast, not onActivityResult.
     */
    private static int REQUEST_CODE = 10;

    @NonNull
    private static Logger sLogger = LoggerFactory.getLogger(GenericListPickerFormCell.class);

    private final List<T> mSelections;
    private boolean mSingleSelect;
    private GenericListPickerFormCellActivity<V, T> mListPickerActivity;
    private BroadcastReceiver mReceiver;
    private boolean mLeftToRight = true;
    private boolean mShowSelected = true;
    /**
     * These labels default from resources. Setting them to null through the setters passes null
     * extras to the picker.
     */
    private CharSequence mAllItemLabel = getResources().getString(R.string.filter_all_items);
    private CharSequence mSelectedItemLabel = getResources().getString(R.string.filter_selected_items);
    private String mActivityTitle;

    @SuppressWarnings("NullableProblems")
    private TextView mSelectedText;

    @Nullable
    private CellValueChangeListener<List<T>> mListCellValueChangeListener;

    private final GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Swallow all single and double taps.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Swallow all single and double taps.
            return true;
        }
    });


    public GenericListPickerFormCell(@NonNull Context context) {
        this(context, null);
    }

    public GenericListPickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLabelEnabled(true);
        initialize();
        mSelections = new ArrayList<>();
        // Only attributes actually present are visited, so setters for absent ones are not called
        // and the field defaults stay in place.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GenericListPickerFormCell, 0, 0);
        int n = a.getIndexCount();

        for (int i = 0; i < n; ++i) {
            int attr = a.getIndex(i);

            if (attr == R.styleable.GenericListPickerFormCell_key) {
                setKey(a.getString(R.styleable.GenericListPickerFormCell_key));
            } else if (attr == R.styleable.GenericListPickerFormCell_displayValue) {
                setDisplayValue(a.getString(R.styleable.GenericListPickerFormCell_displayValue));
            } else if (attr == R.styleable.GenericListPickerFormCell_activityTitle) {
                setActivityTitle(a.getString(R.styleable.GenericListPickerFormCell_activityTitle));
            } else if (attr == R.styleable.GenericListPickerFormCell_isEditable) {
                setEditable(a.getBoolean(R.styleable.GenericListPickerFormCell_isEditable, true));
            } else if (attr == R.styleable.GenericListPickerFormCell_showSelected) {
                showSelected(a.getBoolean(R.styleable.GenericListPickerFormCell_showSelected, true));
            } else if (attr == R.styleable.GenericListPickerFormCell_displayValueTextAppearance) {
                setDisplayValueTextAppearance(a.getResourceId(R.styleable.GenericListPickerFormCell_displayValueTextAppearance,
                        R.style.TextAppearance_Fiori_Body1));
            } else if (attr == R.styleable.GenericListPickerFormCell_selectIcon) {
                setSelectIconDrawable(a.getResourceId(R.styleable.GenericListPickerFormCell_selectIcon, 0));
            } else if (attr == R.styleable.GenericListPickerFormCell_displayValueHint) {
                setDisplayValueHint(a.getString(attr));
            } else if (attr == R.styleable.GenericListPickerFormCell_android_enabled) {
                setEnabled(a.getBoolean(R.styleable.GenericListPickerFormCell_android_enabled, true));
            }
        }
        // This is read after the loop with a default of false, so single-select is set explicitly
        // even when the attribute is absent.
        setSingleSelectOnly(a.getBoolean(R.styleable.GenericListPickerFormCell_singleSelectOnly, false));
        a.recycle();
        // Runs after all attributes are applied, because the margins depend on whether the label
        // and status views are laid out.
        adjustMargins();
        // Touches pass through the gesture detector, whose listener reports confirmed single taps
        // and double taps as handled.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
    }

    private void initialize() {
        inflate(getContext(), R.layout.fuilistpicker, this);
        mSelectedText = (TextView) findViewById(R.id.selectedItem);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the class of mListPickerActivity is used to start the picker. The instance
                // itself is used just for saveData() below, so setPickerActivity must be called
                // with a non-null value before the first click.
                Intent listPickerActivity = new Intent(getContext(), mListPickerActivity.getClass());
                // Send the selected items to the picker activity
                listPickerActivity.putExtra(SELECTED_POS_OR_IDS, (ArrayList<T>) getValue());
                listPickerActivity.putExtra(SINGLE_SELECT_ON, mSingleSelect);
                listPickerActivity.putExtra(SELECTOR_ON_START, mLeftToRight);
                listPickerActivity.putExtra(SHOW_SELECTED, mShowSelected);
                listPickerActivity.putExtra(ALL_ITEM_LABEL, mAllItemLabel);
                listPickerActivity.putExtra(SELECTED_ITEM_LABEL, mSelectedItemLabel);
                // Get any extra data needed to repopulate the picker activity.
                listPickerActivity.putExtra(USER_DATA, mListPickerActivity.saveData());
                // It is up to the calling activity to give a appropriate title to the activity,
                // for example, the name of the picker.
                if (mActivityTitle != null) {
                    // The extra key is the resource id written as decimal text, not the resource
                    // string. Anything reading the title has to build the key the same way.
                    String titleKey = String.valueOf(R.string.list_picker_activity_title);
                    listPickerActivity.putExtra(titleKey, mActivityTitle);
                }

                // A new receiver is registered on every click, just before the picker starts. It
                // unregisters itself after the first broadcast that carries extras, so each
                // opening delivers one result. The field keeps only the most recent receiver.
                if (mReceiver != null) {
                    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
                }
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Bundle extra = intent.getExtras();
                        if (extra != null) {
                            // The picker sends its selections as an ArrayList under the same key
                            // the cell used to send them. setValue copies them into mSelections,
                            // calls the change listener and rebuilds the display text.
                            List<T> returnedSelections = (List<T>) intent.getSerializableExtra(SELECTED_POS_OR_IDS);
                            setValue(returnedSelections);
                            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                            sLogger.info("Broadcast receiver unregistered");
                        }
                    }
                }, new IntentFilter(GenericListPickerFormCellActivity.ACTION_ITEMS_SELECTED));

                ((Activity) getContext()).startActivityForResult(listPickerActivity, REQUEST_CODE);
                ((Activity) getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        setClickable(true);
    }

    @Nullable
    @Override
    public List<T> getValue() {
        // Returns a copy, so callers changing the list never alter the cell's selections. The
        // result is never null.
        return new ArrayList<>(mSelections);
    }

    @Override
    public void setValue(@Nullable List<T> value) {
        // A null value clears the selections and the display text without calling the listener. An
        // empty list does call the listener, and with no listener it also leaves the text null.
        mSelections.clear();

        if (value != null) {
            mSelections.addAll(value);
            notifyChangesAndUpdateDisplay(value);
        } else {
            setDisplayValue(null);
        }
    }

    @Nullable
    @Override
    public CellValueChangeListener<List<T>> getCellValueChangeListener() {
        return mListCellValueChangeListener;
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<List<T>> listener) {
        mListCellValueChangeListener = listener;
    }

    @Override
    public int getCellType() {
        // The cell type is the enum ordinal, so reordering WidgetType changes this value.
        return WidgetType.GENERIC_LISTPICKER.ordinal();
    }

    @Override
    public boolean isEditable() {
        // Editable and enabled are the same state; disabling also hides the select button.
        return isEnabled();
    }

    @Override
    public void setEditable(boolean isEditable) {
        setEnabled(isEditable);
    }


    /**
     * Returns the current error message that is shown underneath the cell, or null for no error.
     *
     * @return the current error message shown underneath the cell, or null for no error.
     */
    @Override
    @Nullable
    public CharSequence getError() {
        return super.getError();
    }

    /**
     * Sets the text that is displayed below the form cell as the error message.
     * <p>
     * The framework intends the error message to provide guidance on how to enter a correct value. The form cell caller
     * should not use this to perform validation as part of the UI binding.
     *
     * @param error {@code null} hides the error message or any other character string for an error message.
     */
    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
    }

    @Override
    public void setErrorTextAppearance(@StyleRes int resId) {
        super.setErrorTextAppearance(resId);
    }

    /**
     * Indicates whether this form cell can display an error message below itself.
     *
     * @return <code>true</code> if the view supports error functionality.
     */
    @Override
    public boolean isErrorEnabled() {
        return super.isErrorEnabled();
    }

    /**
     * Sets whether this form cell can display an error message.
     * <p>
     * Calling this method with false, when an error is already shown will cause the error message to be hidden. Calling
     * this method with true will have no immediate effect. See {@link #setError(CharSequence)} for more details.
     *
     * @param enabled {@code true} if this form cell view should support error state.
     */
    @Override
    public void setErrorEnabled(boolean enabled) {
        super.setErrorEnabled(enabled);
    }

    @Nullable
    @Override
    public TextView getErrorView() {
        // Returns null whenever errors are disabled, even if a message was set earlier.
        return isErrorEnabled() ? mStatusView : null;
    }

    @Nullable
    @Override
    public CharSequence getKey() {
        // The key is stored as the label text, so setKey and setLabel overwrite each other.
        return getLabel();
    }

    @Override
    public void setKey(@Nullable CharSequence key) {
        setLabel(key);
    }

    @Override
    public void setKeyTextAppearance(@StyleRes int resId) {
        setLabelTextAppearance(resId);
    }

    @NonNull
    public CharSequence getDisplayValue() {
        return mSelectedText.getText();
    }

    public void setDisplayValue(@Nullable CharSequence displayValue) {
        mSelectedText.setText(displayValue);
    }

    public void setPickerActivity(@Nullable GenericListPickerFormCellActivity<V, T> listPickerActivity) {
        mListPickerActivity = listPickerActivity;
    }

    @Nullable
    public String getActivityTitle() {
        return mActivityTitle;
    }

    public void setActivityTitle(@Nullable String activityTitle) {
        mActivityTitle = activityTitle;
    }

    @Nullable
    @VisibleForTesting
    public TextView getKeyLabel() {
        return mLabelTextView;
    }

    @NonNull
    @VisibleForTesting
    public TextView getValueTextFieldView() {
        return mSelectedText;
    }

    @NonNull
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        bundle.putParcelableArrayList("selections", (ArrayList) mSelections);
        // The shown text is saved next to the selections, so a restore reproduces it exactly even
        // if it came from the listener.
        bundle.putCharSequence("displayText", getDisplayValue());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Parcelable parcelable = bundle.getParcelable("super");
            if (parcelable != null) {
                super.onRestoreInstanceState(parcelable);
            }
            //Restore the selections and display text
            setValue((List<T>) bundle.getSerializable("selections"));
            // The saved text is applied after setValue so it replaces whatever text setValue just
            // recomputed.
            setDisplayValue(bundle.getCharSequence("displayText"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public boolean isSingleSelectOnly() {
        return mSingleSelect;
    }

    public void setSingleSelectOnly(boolean singleSelectOnly) {
        mSingleSelect = singleSelectOnly;
    }

    public void setLeftToRight(boolean leftToRight) {
        mLeftToRight = leftToRight;
    }

    public void showSelected(boolean showSelected) {
        mShowSelected = showSelected;
    }

    public void setAllItemLabel(@Nullable CharSequence label) {
        mAllItemLabel = label;
    }

    public void setSelectedItemLabel(@Nullable CharSequence label) {
        mSelectedItemLabel = label;
    }

    private void notifyChangesAndUpdateDisplay(@NonNull List<T> value) {
        if (mListCellValueChangeListener != null) {
            mListCellValueChangeListener.cellChangeHandler(value);
            // When a listener is set, the text it returns replaces the default comma list, and
            // cellChangeHandler runs first.
            setDisplayValue(mListCellValueChangeListener.updatedDisplayText(value));
        } else {
            StringBuilder stringBuilder = new StringBuilder();

            // Default text is each item's toString joined by commas. For example [1, 2, 3] becomes
            // "1,2,3", and an empty list leaves the text null so the hint shows.
            for (T item : value) {
                stringBuilder.append(item);
                stringBuilder.append(",");
            }

            // Remove the last ",".
            if (stringBuilder.length() > 0) {
                stringBuilder = stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                setDisplayValue(stringBuilder.subSequence(0, stringBuilder.length()));
            } else {
                setDisplayValue(null);
            }
        }
    }

    private void adjustMargins() {
        final int topMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_top);
        final int standardMargin = (int) getResources().getDimension(R.dimen.formcell_margin_std);
        if (shouldLayout(mLabelTextView)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
            params.topMargin = topMargin;
            params.leftMargin = standardMargin;
            params.rightMargin = standardMargin;
            mLabelTextView.setLayoutParams(params);
        }

        final View linearLayout = findViewById(R.id.layout);
        // When the status view is laid out, the container's bottom margin is zero and the status
        // view carries the bottom spacing instead.
        boolean errEnabled = shouldLayout(mStatusView);
        if (shouldLayout(linearLayout)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearLayout.getLayoutParams());
            params.leftMargin = standardMargin;
            params.rightMargin = standardMargin;
            params.topMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_4);
            if (errEnabled) {
                params.bottomMargin = 0;
            } else {
                params.bottomMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_bottom);
            }
            linearLayout.setLayoutParams(params);
        }

        if (errEnabled) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
            params.topMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_4);
            params.bottomMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_error_margin_bottom);
            params.leftMargin = standardMargin;
            params.rightMargin = standardMargin;
            mStatusView.setLayoutParams(params);
        }
    }

    /**
     * Sets tint color for select button.
     *
     * @param colorStateList color state list value.
     */
    public void setSelectButtonColorTint(final ColorStateList colorStateList) {
        final ImageButton imageButton = (ImageButton) findViewById(R.id.list_picker_img_button);
        imageButton.setImageTintList(colorStateList);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        adjustMargins();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * @param resId The resource id of the select icon to be displayed.
     */
    public void setSelectIconDrawable(@DrawableRes int resId) {
        ((ImageButton) findViewById(R.id.list_picker_img_button)).setImageResource(resId);
    }

    /**
     * @param icon The select icon to be displayed.
     */
    public void setSelectIconDrawable(Drawable icon) {
        ((ImageButton) findViewById(R.id.list_picker_img_button)).setImageDrawable(icon);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // By default we intercept the events here because the callers can add the OnClickListener on the cell itself.
        int action = event.getAction();
        // Every DOWN and UP is intercepted, so children such as the select button never receive
        // taps. The cell's own click listener handles them instead.
        return (action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_DOWN) || super.onInterceptTouchEvent(event);
    }

    /**
     * Sets the text appearance for the value part of the {@code GenericListPickerFormCell}.
     *
     * @param resId resource id of the text appearance
     */
    public void setDisplayValueTextAppearance(@StyleRes int resId) {
        mSelectedText.setTextAppearance(resId);
    }

    /**
     * Sets the hint for the value part of the {@code GenericListPickerFormCell}.
     *
     * @param hint hint for the value part.
     */
    public void setDisplayValueHint(CharSequence hint) {
        mSelectedText.setHint(hint);
    }

    /**
     * Sets the hint for the value part of the {@code GenericListPickerFormCell}.
     *
     * @param resHintId resource id of hint for the value part.
     */
    public void setDisplayValueHint(@StringRes int resHintId) {
        mSelectedText.setHint(resHintId);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        ImageButton button = (ImageButton) findViewById(R.id.list_picker_img_button);
        if (button != null) {
            // INVISIBLE keeps the button's space, so the text does not move when editing is
            // toggled. The null check covers calls made before the layout is inflated.
            button.setVisibility(enabled ? VISIBLE : INVISIBLE);
        }
    }
}
