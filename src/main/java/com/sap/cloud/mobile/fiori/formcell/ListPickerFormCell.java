package com.sap.cloud.mobile.fiori.formcell;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of FormCell for viewing large selectable lists of unknown size that receives a list of numbers
 * (the position or their IDs) and allows them to be displayed onto a ListFormCellFilterActivity
 *
 * <p>
 * The list picker displays:
 * <ul>
 * <li>The key (or label) of the selectable list</li>
 * <li>The value displayed as the text in the textbox</li>
 * <li>A ListFormCellFilterActivity which contains a "select all" section, a selectable list that can display any items
 * of the users choosing, and a "currently selections" section</li>
 * <li>In case of any validation errors, error message and icon are displayed.</li>
 * </ul>
 *
 *
 * @deprecated This class is deprecated and should not be used.
 */
@Deprecated
public class ListPickerFormCell<V extends View>
		extends FormCellMetadataLayout
		implements FormCell<List<Integer>>, SupportsKey, InlineValidation {


	/**
	 * Extra keys shared with the filter activity. The activity must read the same strings, so
	 * renaming one breaks the hand-off.
	 */
	static final String SINGLE_SELECT_ON = "isSingleSelectOnly";
	
	static final String SELECTED_POS_OR_IDS = "IDS_FOR_SELECTED_ITEM";
	final static String BIND_VIEW_BY_ID = "LISTPICKER_USE_ID";
	
	/**
	 * Initialize logger instance
	 */
	@NonNull
	private static Logger sLogger = LoggerFactory.getLogger(ListPickerFormCell.class);
	/**
	 * Passed to startActivityForResult. The selection itself comes back through the local
	 * broadcast registered in the click listener.
	 */
	private static int REQUEST_CODE = 10;


	@Nullable
	private String mActivityTitle;
	@Nullable
	private CellValueChangeListener<List<Integer>> mListCellValueChangeListener;
	private ListFormCellFilterActivity<V, ?> mListFormCellFilterActivity;
	private TextView mSelectedText;
	private List<Integer> mSelectedPosOrIds = new ArrayList<>();
	private boolean isSingleSelectOn;
	static final String SELECTOR_ON_START = "isSelectorOnStart";
	private boolean mSelectorOnStart = true;
	static final String SHOW_SELECTED = "SHOW_SELECTED_ITEM_SECTION";
	private boolean mShowSelected = true;
	private boolean mBindViewById = false;
	static final String ALL_ITEM_LABEL = "LABEL_FOR_ALL_ITEM";
	/**
	 * Field initializers run after the superclass constructor, so getResources() already works
	 * here.
	 */
	private CharSequence mAllItemLabel = getResources().getString(R.string.filter_all_items);
	static final String SELECTED_ITEM_LABEL = "LABEL_FOR_SELECTED_ITEM";
	private CharSequence mSelectedItemLabel = getResources().getString(R.string.filter_selected_items);

	private BroadcastReceiver mReceiver;


	/**
	 * The touch listener returns this detector's result. Taps it reports as handled are not passed
	 * on to the view's own touch handling.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
		@Override
		@SuppressWarnings("PMD.UncommentedEmptyMethodBody")
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}

		@Override
		@SuppressWarnings("PMD.UncommentedEmptyMethodBody")
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
	});


	/**
	 * Create list picker as defined in XML.
	 */
	public ListPickerFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// The layout must be inflated before the attributes are read. setDisplayValue,
		// setSelectIconDrawable and setDisplayValueTextAppearance look up its child views.
		setLabelEnabled(true);
		initialize();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GenericListPickerFormCell, 0, 0);
		for (int i = 0, indexCount = a.getIndexCount(); i < indexCount; ++i) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.GenericListPickerFormCell_key) {
				// Set the key text
				setKey(a.getString(R.styleable.GenericListPickerFormCell_key));

			} else if (attr == R.styleable.GenericListPickerFormCell_value) {
				// Set the value by resource file xml-array list of integer
				int resId = a.getResourceId(R.styleable.GenericListPickerFormCell_value, 0);
				// A value that is not a resource reference yields 0. Only an integer-array
				// resource is accepted.
				if (resId == 0) {
					throw new IllegalArgumentException( "ListPickerFormCell: error - " +
							"XMl attribute value does not correspond to integer array list");

				} else {
					int[] intArray = a.getResources().getIntArray(resId);
					List<Integer> valInt = new ArrayList<>();
					for (int anIntArray : intArray) {
						valInt.add(anIntArray);
					}
					setValue(valInt);
				}
			} else if (attr == R.styleable.GenericListPickerFormCell_displayValue) {
				// Set the display text
				setDisplayValue(a.getString(R.styleable.GenericListPickerFormCell_displayValue));

			} else if (attr == R.styleable.GenericListPickerFormCell_activityTitle) {
				// Set the displayed activity title text
				setActivityTitle(a.getString(R.styleable.GenericListPickerFormCell_activityTitle));

			} else if (attr == R.styleable.GenericListPickerFormCell_isEditable) {
				// Set whether list picker is editable
				setEditable(a.getBoolean(R.styleable.GenericListPickerFormCell_isEditable, true));

			} else if (attr == R.styleable.GenericListPickerFormCell_showSelected) {
				// Set whether selected item sections is displayed
				setShowSelected(a.getBoolean(R.styleable.GenericListPickerFormCell_showSelected, true));

			} else if (attr == R.styleable.GenericListPickerFormCell_displayValueTextAppearance) {
				setDisplayValueTextAppearance(a.getResourceId(R.styleable.GenericListPickerFormCell_displayValueTextAppearance,
						R.style.TextAppearance_Fiori_Body1));

			} else if (attr == R.styleable.GenericListPickerFormCell_selectIcon) {
				setSelectIconDrawable(a.getResourceId(R.styleable.GenericListPickerFormCell_selectIcon, 0));

			} else if (attr == R.styleable.GenericListPickerFormCell_bindViewById) {
				bindViewById(a.getBoolean(R.styleable.GenericListPickerFormCell_bindViewById, false));
			}
		}
		// The TypedArray must not be used after recycling, so every attribute is read inside the
		// loop above.
		a.recycle();

		// Runs after the attributes are applied, because the margins depend on which label and
		// status views are laid out.
		adjustMargins();

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}


	/**
	 * Create list picker programmatically.
	 */
	public ListPickerFormCell(@NonNull Context context) {
		this(context, null);
	}

	private void initialize() {
		inflate(getContext(), R.layout.fuilistpicker, this);

		mSelectedText = (TextView) findViewById(R.id.selectedItem);

		OnClickListener triggerFormCellFilterActivity = new OnClickListener() {
			@Override
			public void onClick(View v) {
				/* Start ListFormCellFilterActivity
					and wait for result using Broadcast Receiver */

				Intent intent = new Intent(getContext(), mListFormCellFilterActivity.getClass());

				// A filter activity must be set before the cell is clicked, since its class and
				// items are taken from it here.
				mListFormCellFilterActivity.saveItems(intent);
				// The cast holds because getValue always returns a new ArrayList.
				intent.putIntegerArrayListExtra(SELECTED_POS_OR_IDS, (ArrayList) getValue());
				intent.putExtra(SINGLE_SELECT_ON, isSingleSelectOn);
				intent.putExtra(SELECTOR_ON_START, mSelectorOnStart);
				intent.putExtra(SHOW_SELECTED, mShowSelected);
				intent.putExtra(ALL_ITEM_LABEL, mAllItemLabel);
				intent.putExtra(SELECTED_ITEM_LABEL, mSelectedItemLabel);
				intent.putExtra(BIND_VIEW_BY_ID, mBindViewById);
				if (mActivityTitle != null) {
					// The key is the resource id number turned into text, not the string it names.
					// The filter activity must build the same key.
					intent.putExtra(String.valueOf(R.string.list_picker_activity_title), mActivityTitle);
				}

				// Register a broadcast receiver to receive filter info from list picker
				if (mReceiver != null) {
					LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
				}
				LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {

						// Only a broadcast with extras counts as a result. One without extras
						// leaves the receiver registered.
						if (intent.getExtras() != null) {
							ArrayList<Integer> temp = intent.getIntegerArrayListExtra(SELECTED_POS_OR_IDS);
							notifyCellValueChanged(temp);
							/*Unregister the broadcast receiver
							 * get ready to listen for the next broadcast.
							 */
							LocalBroadcastManager.getInstance(context).unregisterReceiver(mReceiver);
						}

					}
				}, new IntentFilter("fiori.list_picker_filter.items_selected"));

				((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE);

			}
		};

		// The whole cell is the click target. onInterceptTouchEvent keeps child views from taking
		// the taps.
		setOnClickListener(triggerFormCellFilterActivity);
		setClickable(true);

	}


	@Override
	@Nullable
	public List<Integer> getValue() {
		// Callers get a copy, so changing the returned list does not change the cell's selection.
		return new ArrayList<>(mSelectedPosOrIds);

	}

	@Override
	public void setValue(@Nullable List<Integer> value) {
		// The existing list is reused and emptied. A null value leaves the selection empty rather
		// than null.
		if (mSelectedPosOrIds == null) {
			mSelectedPosOrIds = new ArrayList<>();

		} else {
			mSelectedPosOrIds.clear();
		}

		if (value != null) {
			mSelectedPosOrIds.addAll(value);
		}
	}

	@Nullable
	@Override
	public CellValueChangeListener<List<Integer>> getCellValueChangeListener() {
		return mListCellValueChangeListener;
	}


	@Override
	public void setCellValueChangeListener(@Nullable CellValueChangeListener<List<Integer>> listener) {
		mListCellValueChangeListener = listener;
	}

	@Override
	public int getCellType() {
		// The cell type is the enum ordinal, so reordering WidgetType changes this number.
		return WidgetType.LISTPICKER.ordinal();
	}

	/**
	 * Optional setter if bindViewById mode of ListPickerFormCell is to be used (ListItem lists).
	 * Default is bind by position (false)
	 */
	public void bindViewById(boolean bindViewById) {
		mBindViewById = bindViewById;
	}


	@Override
	public boolean isEditable() {
		// Editability is the view's enabled state. A disabled cell does not react to clicks.
		return isEnabled();
	}

	@Override
	public void setEditable(boolean editable) {
		setEnabled(editable);
	}


	@Nullable
	@Override
	public CharSequence getError() {
		return super.getError();
	}

	/**
	 * Set the Error message or null if none exist.
	 * @see #setErrorEnabled(boolean)
	 */
	@Override
	public void setError(@Nullable CharSequence error) {
		super.setError(error);
	}


	/**
	 * Set the style to use for the error display.
	 * @see #setError(CharSequence)
	 */
	@Override
	public void setErrorTextAppearance(@StyleRes int errorTextAppearanceResId) {
		super.setErrorTextAppearance(errorTextAppearanceResId);
	}


	@Override
	public boolean isErrorEnabled() {
		return super.isErrorEnabled();
	}

	/**
	 * Set error enabled.
	 * @see #setError(CharSequence)
	 */
	@Override
	public void setErrorEnabled(boolean errorEnabled) {
		super.setErrorEnabled(errorEnabled);
	}


	/**
	 * Get the view that contains the error message if error is enabled
	 */
	@Override
	@Nullable
	public TextView getErrorView() {
		// Returns null while error display is off, even if a message was set.
		return isErrorEnabled() ? mStatusView : null;
	}


	@Nullable
	@Override
	public CharSequence getKey() {
		return getLabel();
	}

	@Override
	public void setKey(@Nullable CharSequence key) {
		setLabel(key);
	}

	@Override
	public void setKeyTextAppearance(@StyleRes int keyResId) {
		setLabelTextAppearance(keyResId);
	}


	@NonNull
	public CharSequence getDisplayValue() {
		return mSelectedText.getText();
	}

	/**
	 * Set the display value of the list picker.
	 * @see #setValue(List)
	 */
	public void setDisplayValue(@Nullable CharSequence displayValue) {
		mSelectedText.setText(displayValue);
	}

	/**
	 * Get the ListFormCellFilterActivity that is being referenced by the List picker
	 * @return mListFormCellFilterActivity
	 */
	@Nullable
	public ListFormCellFilterActivity getListFormCellFilterActivity() {
		return mListFormCellFilterActivity;
	}

	/**
	 * Set the ListFormCellFilterActivity that the List Picker should start to allow the user
	 * to select a list value.
	 */
	public void setListFormCellFilterActivity(@Nullable ListFormCellFilterActivity<V, ?> listFormCellFilterActivity) {
		mListFormCellFilterActivity = listFormCellFilterActivity;
	}
	/**
	 * Get the activity title
	 * @return String or Null if nothing is set
	 */
	@Nullable
	public String getActivityTitle() {
		return mActivityTitle;
	}

	/**
	 * Set the activity title (string)
	 */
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
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		// The live list is stored by reference. It is only written out when the state is
		// parcelled.
		ss.value = mSelectedPosOrIds;
		ss.valueTextField = getDisplayValue();
		return ss;
	}

	@Override
	public void onRestoreInstanceState(@NonNull Parcelable state) {
		// The state passed in must be the SavedState produced by onSaveInstanceState.
		SavedState ss = (SavedState) state;

		super.onRestoreInstanceState(ss.getSuperState());

		// setValue copies the restored list into the cell's own list.
		setValue(ss.value);
		setDisplayValue(ss.valueTextField);
	}


	/**
	 * Holds the selection and the shown text across configuration changes.
	 */
	static private class SavedState extends BaseSavedState {
		List<Integer> value;

		@Nullable
		CharSequence valueTextField;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * The read order must match writeToParcel: superclass state, then the list, then the text.
		 */
		private SavedState(@NonNull Parcel in) {
			super(in);
			value = new ArrayList<>();
			// The Integer class loader is enough because the list only holds Integer values.
			in.readList(value, Integer.class.getClassLoader());

			valueTextField = in.readString();
		}

		@Override
		public void writeToParcel(@NonNull Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeList(value);
			out.writeString(String.valueOf(valueTextField));
		}

		@SuppressWarnings("hiding")
		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			@NonNull
			public SavedState createFromParcel(@NonNull Parcel in) {
				return new SavedState(in);
			}

			@NonNull
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}

		};
	}

	public boolean isSingleSelectOn() {

		return isSingleSelectOn;
	}

	public void setSingleSelectOn(boolean on) {
		isSingleSelectOn = on;
	}

	public void setSelectorOnStart(boolean onStart) {
		mSelectorOnStart = onStart;
	}

	public void setShowSelected(boolean showSelected) {
		mShowSelected = showSelected;
	}

	public void setAllItemLabel(@Nullable CharSequence allItemLabel) {
		mAllItemLabel = allItemLabel;
	}

	public void setSelectedItemLabel(@Nullable CharSequence selectedItemLabel) {
		mSelectedItemLabel = selectedItemLabel;
	}

	/**
	 * Stores the given list itself, not a copy. With a listener set, the listener also supplies
	 * the text shown. Without one, the values are joined with commas.
	 */
	protected void notifyCellValueChanged(@NonNull List<Integer> value) {

		mSelectedPosOrIds = value;
		if (mListCellValueChangeListener != null) {
			mListCellValueChangeListener.cellChangeHandler(value);
			setDisplayValue(mListCellValueChangeListener.updatedDisplayText(value));
		} else {
			StringBuilder strInt = new StringBuilder();
			for (int position : value) {
				strInt.append(position).append(",");
			}
			// Drops the trailing comma. For example [3, 7, 12] builds "3,7,12," and shows
			// "3,7,12". An empty selection clears the text.
			if (strInt.length() > 0) {
				setDisplayValue(strInt.subSequence(0, strInt.length() - 1));
			} else {
				setDisplayValue(null);
			}
		}
	}

	/**
	 * The value layout gets a bottom margin only while the status view is hidden. When it is
	 * shown, the status view carries the bottom spacing instead.
	 */
	private void adjustMargins() {
		int labelTopMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_top);
		int labelHorizontalMargin = (int) getResources().getDimension(R.dimen.formcell_margin_std);
		if (shouldLayout(mLabelTextView)) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());

			params.topMargin = labelTopMargin;
			params.leftMargin = labelHorizontalMargin;
			params.rightMargin = labelHorizontalMargin;
			mLabelTextView.setLayoutParams(params);
		}

		View editText = findViewById(R.id.layout);
		boolean isErrorViewShown = shouldLayout(mStatusView);
		if (shouldLayout(editText)) {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(editText.getLayoutParams());

			params.leftMargin = labelHorizontalMargin;
			params.rightMargin = labelHorizontalMargin;
			params.topMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_4);
			if (isErrorViewShown) {
				params.bottomMargin = 0;
			} else {
				// this margin only exists when message view is gone
				params.bottomMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_bottom);
			}


			editText.setLayoutParams(params);
		}

		if (isErrorViewShown) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());

			params.topMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_margin_4);
			params.bottomMargin = (int) getResources().getDimension(R.dimen.list_picker_formcell_error_margin_bottom);
			params.leftMargin = labelHorizontalMargin;
			params.rightMargin = labelHorizontalMargin;

			mStatusView.setLayoutParams(params);
		}

	}

	public void setSelectButtonColorTint(ColorStateList list) {
		ImageButton imageButton = (ImageButton) findViewById(R.id.list_picker_img_button);
		// setImageTintList needs API level 21 or higher.
		imageButton.setImageTintList(list);
	}

	/**
	 * Margins are recomputed here because the status view may have been shown or hidden since the
	 * constructor ran.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		adjustMargins();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Set the ListPicker' select icon. Note, it is recommended to use accent color for the select icon.
	 *
	 * @param iconDrawableId the drawable id of the icon
	 */
	public void setSelectIconDrawable(@DrawableRes int iconDrawableId) {
		ImageButton imageButton = (ImageButton) findViewById(R.id.list_picker_img_button);
		imageButton.setImageResource(iconDrawableId);
	}

	/**
	 * Set the ListPicker' select icon. Note, it is recommended to use accent color for the select icon.
	 *
	 * @param drawable a drawable icon
	 */
	public void setSelectIconDrawable(Drawable drawable) {
		ImageButton imageButton = (ImageButton) findViewById(R.id.list_picker_img_button);
		imageButton.setImageDrawable(drawable);
	}


	/**
	 * Intercepting ACTION_DOWN and ACTION_UP keeps child views such as the select button from
	 * consuming the gesture, so clicks reach this cell's listener.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Make touches intercepted if action = MotionEvent.ACTION_UP or ACTION_DOWN
		return (event.getAction() == MotionEvent.ACTION_UP ||
				event.getAction() == MotionEvent.ACTION_DOWN) || super.onInterceptTouchEvent(event);
	}

	public void setDisplayValueTextAppearance(@StyleRes int textAppearance) {
		// This TextView.setTextAppearance(int) overload needs API level 23 or higher.
		mSelectedText.setTextAppearance(textAppearance);
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		super.onDetachedFromWindow();
	}
}
