package com.sap.cloud.mobile.fiori.formcell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.common.Utility;
import com.sap.cloud.mobile.fiori.search.qrcodereader.QRCodeReaderSettings;
import com.sap.cloud.mobile.onboarding.qrcodereader.google.QRCodeReaderActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * SimplePropertyFormCell is a form cell that consists of a label and a text
 * value. It supports a hint, an optional secondary action button,
 * validation capabilities and helper text.
 * </p>
 * <p>
 * <strong>XML attributes</strong>
 * </p>
 * <p>
 * See {@link R.styleable#SimplePropertyFormCell Simple Property Form Cell Attributes}
 * </p>
 * <p>
 * <strong>Code Example:</strong>
 * </p>
 * <pre>
 *    &lt;com.sap.cloud.mobile.fiori.formcell.SimplePropertyFormCell
 *            android:id="@+id/formCell"
 *            android:layout_width="match_parent"
 *            android:layout_height="wrap_content"
 *            app:key="@string/test_simple_property_formcell_key"
 *            app:value="@string/test_simple_property_formcell_value"
 *            android:hint="@string/my_hint"
 *            app:isEditable="true"/&gt;
 * </pre>
 */

@SuppressWarnings({"MagicNumber", "SameParameterValue"})
public class SimplePropertyFormCell extends FormCellMetadataLayout implements FormCell<CharSequence>, SupportsKey, InlineValidation, SupportsHelperText {
	// The XML secondaryActionType integer is used as an index into values(), so the order of these
	// constants must match the attribute's values: 0 is NONE, 1 is BARCODE.
	public enum SecondaryActionType {
		NONE,
		/**
		 * Shows a button that starts a barcode scan.
		 */
		BARCODE
	}

	/**
	 * The value edit text
	 */

	protected final AppCompatEditText mValue;

	/**
	 * The underlying layout
	 */
	private LinearLayout mSimplePropertyLayout;
	// This is the value's original key listener, restored when editing is turned back on.
	// setInputType refreshes it, because a new input type installs a new key listener.
	private KeyListener mKeyListener;

	/**
	 * Whether or not the value can be edited
	 */
	private boolean mIsEditable;

	/**
	 * ValueChangeListener, invoked when edit the value.
	 */
	@Nullable
	private CellValueChangeListener<CharSequence> mCellValueChangeListener;
	private AppCompatImageButton mSecondaryActionButton;

	@NonNull
	private static Logger sLogger = LoggerFactory.getLogger(SimplePropertyFormCell.class);

	/**
	 * Constructor
	 *
	 * @param context The context.
	 */
	public SimplePropertyFormCell(@NonNull Context context) {
		this(context, null);
	}

	/**
	 * Constructor
	 *
	 * @param context The context.
	 * @param attrs   Attributes for the form cell view.
	 */
	public SimplePropertyFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		// The layout must be inflated before any findViewById call, and the views must be found
		// before setLabelEnabled, because that call may run adjustMargins, which reads them.
		inflate(context, R.layout.simple_property_formcell_layout_md2, this);
		mValue = findViewById(R.id.SimplePropertyFormCellValue);
		mSimplePropertyLayout = findViewById(R.id.layout);

		// The cell itself does not take focus, so focus goes to the value or the action button.
		setFocusable(false);
		// Capture the listener before setEditable runs, because a non-editable cell sets the
		// value's key listener to null.
		mKeyListener = mValue.getKeyListener();
		mSecondaryActionButton = findViewById(R.id.SimplePropertyFormCellActionButton);

		setLabelEnabled(true);

		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SimplePropertyFormCell);

		mValue.setMaxLines(attributes.getInteger(R.styleable.SimplePropertyFormCell_lines, 1));
		setKeyTextAppearanceFocused(attributes.getResourceId(
				R.styleable.SimplePropertyFormCell_keyTextAppearanceFocused, R.style.TextAppearance_Fiori_Formcell_SimpleProperty));
		setKeyTextAppearanceUnFocused(attributes.getResourceId(
				R.styleable.SimplePropertyFormCell_keyTextAppearanceUnFocused, R.style.TextAppearance_Fiori_Formcell_FormCellKeyUnFocused));
		setValueTextAppearance(attributes.getResourceId(R.styleable.SimplePropertyFormCell_valueTextAppearance,
				R.style.FioriTextStyle_Body1));
		setHintTextColor(R.color.sap_ui_formcell_hint_color);

		String key = attributes.getString(R.styleable.SimplePropertyFormCell_key);
		if (key == null) {
			// A missing key attribute falls back to the placeholder string, so the label is never
			// left without text.
			key = getResources().getString(R.string.simple_property_form_cell_key_place_holder);
		}
		setKey(key);

		// The initial value is set before the text watcher is attached, so an XML value triggers
		// no change callbacks.
		setValue(attributes.getString(R.styleable.SimplePropertyFormCell_value));

		setHint(attributes.getString(R.styleable.SimplePropertyFormCell_android_hint));

		setTextIsSelectable(attributes.getBoolean(R.styleable.SimplePropertyFormCell_android_textIsSelectable, true));
		setSingleLine(attributes.getBoolean(R.styleable.SimplePropertyFormCell_android_singleLine, true));
		setMaxLines(attributes.getInt(R.styleable.SimplePropertyFormCell_android_maxLines, 1));

		setEditable(attributes.getBoolean(R.styleable.SimplePropertyFormCell_isEditable, true));

		setInputType(attributes.getInt(R.styleable.SimplePropertyFormCell_android_inputType,
				mValue.getInputType()));

		int secondaryActionType = attributes.getInt(R.styleable.SimplePropertyFormCell_secondaryActionType, 0);

		// An attribute value outside 0..1 throws ArrayIndexOutOfBoundsException here.
		setSecondaryActionType(SecondaryActionType.values()[secondaryActionType]);

		if (attributes.hasValue(R.styleable.SimplePropertyFormCell_keyTextAppearance)) {
			int keyTextAppearance = attributes.getResourceId(R.styleable.SimplePropertyFormCell_keyTextAppearance,
                    R.style.TextAppearance_Fiori_Formcell_FormCellKey);
			setKeyTextAppearance(keyTextAppearance);
		}

		if (attributes.hasValue(R.styleable.SimplePropertyFormCell_android_ellipsize)) {
			int ellipsize = attributes.getInt(R.styleable.SimplePropertyFormCell_android_ellipsize, 3);
			// The attribute integer 0 is none; otherwise, minus one, it indexes TruncateAt.values():
			// 1 is START, 2 is MIDDLE, 3 is END and 4 is MARQUEE.
			setEllipsize(ellipsize == 0 ? null : TextUtils.TruncateAt.values()[ellipsize - 1]);
		}

		if (attributes.hasValue(R.styleable.SimplePropertyFormCell_android_imeOptions)) {
			// This only runs when the attribute is present, so without it the value keeps its
			// existing IME options.
			setImeOptions(attributes.getInteger(R.styleable.SimplePropertyFormCell_android_imeOptions, 268435456));
		}

		setEnabled(attributes.getBoolean(R.styleable.SimplePropertyFormCell_android_enabled, true));

		// All attribute reads must come before recycle(). adjustMargins runs once the label and
		// status visibility are final.
		attributes.recycle();
		adjustMargins();

		// Both callbacks pass the live Editable of the value rather than s. Text set through
		// setValue or a state restore also reaches the listener.
		mValue.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				if (mCellValueChangeListener != null) {
					mCellValueChangeListener.beforeCellChanged(mValue.getText());
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mCellValueChangeListener != null) {
					mCellValueChangeListener.cellChanged(mValue.getText());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});

		// When the cell is not editable, cut, paste and replace are removed while copy and
		// select-all stay. Returning true lets the selection mode start.
		mValue.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				if (!mIsEditable) {
					menu.removeItem(android.R.id.cut);
					menu.removeItem(android.R.id.paste);
					menu.removeItem(android.R.id.replaceText);
				}
				return true;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) { return false; }

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) { return false; }

			@Override
			public void onDestroyActionMode(ActionMode mode) { }
		});

		mValue.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This only applies before Android O, and only when the value is focused and
				// accepts input; there the keyboard is requested explicitly on touch.
				// setValueOnTouchListener replaces this listener, which drops that behaviour.
				if (mValue.isFocusable() && mValue.isClickable() && mValue.isFocused() && mValue.getInputType() != InputType.TYPE_NULL) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
						imm.showSoftInput(mValue, InputMethodManager.SHOW_IMPLICIT);
					}
				}
				// Returning false leaves the touch unconsumed, so the EditText still handles
				// focus, the cursor and clicks.
				return false; // return false to allow normal onclick and focus changing behavior
			}
		});

		mValue.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// When the value gains focus and is not editable, an open keyboard is hidden.
					// When it is editable on API 25 or lower, the keyboard is shown.
					if (!mIsEditable) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
						if (imm != null) {
							if (imm.isActive(mValue)) {
								imm.hideSoftInputFromWindow(getWindowToken(), 0);
							}
						}
					} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
						if (imm != null) {
							if (imm.isActive(mValue)) {
								imm.showSoftInput(mValue, 0);
							}
						}
					}
				}
				// This triggers drawableStateChanged so the underline tint follows the new focus
				// state.
				refreshDrawableState();

			}
		});
	}

	/**
	 * Sets the text color, size, style, hint color, and highlight color for the form cell text.
	 *
	 * @param textAppearanceId  The text appearance for the form cell text.
	 *                          Element associated with any style that is used in this value text property.
	 */
	public void setValueTextAppearance(@StyleRes int textAppearanceId) {
		mValue.setTextAppearance(textAppearanceId);
	}

	/**
	 * A boolean value, that when true allows a text value to be selectable and when false is not selectable.
	 *
	 * @param selectable true, if you want to allows a text value to be selectable.
	 */

	public void setTextIsSelectable(boolean selectable) {
		mValue.setTextIsSelectable(selectable);
	}

	/**
	 * Gets the Key
	 *
	 * @return The key string or CharSequence.
	 */
	@Nullable
	@Override
	public CharSequence getKey() {
		return getLabel();
	}

	/**
	 * Sets the Key.
	 *
	 * @param key The key string.
	 */
	@Override
	public void setKey(@Nullable CharSequence key) {
		setLabel(key);
	}

	/**
	 * Gets the Value
	 *
	 * @return The Value string, is in the format String, by default.
	 */
	@Nullable
	@Override
	public CharSequence getValue() {
		return mValue.getText();
	}

	/**
	 * Sets the Value
	 *
	 * @param value The value string, by default String format is used.
	 */
	@Override
	public void setValue(@Nullable CharSequence value) {
		CharSequence text = mValue.getText();
		// Because && binds tighter than ||, this reads as "both null, or both non-null with equal
		// content". A null value against existing empty text counts as different, so setText(null)
		// still runs and clears the text.
		boolean same = (value == null && text == null) || (value != null && text != null)
				&& text.toString().contentEquals(value);

		// Only update the text when it differs from the current text
		if (!same) {
			mValue.setText(value);
		}
	}

	/**
	 * Configure the Secondary Action button according to the specified type.
	 *
	 * @see SecondaryActionType
	 *
	 * @param actionType The secondary action type.
	 */
	public void setSecondaryActionType(SecondaryActionType actionType) {
		// A null actionType throws NullPointerException on the switch. Choosing BARCODE again
		// replaces any listener set through setSecondaryActionOnClickListener.
		switch (actionType) {
			case NONE:
				mSecondaryActionButton.setVisibility(GONE);
				mSecondaryActionButton.setFocusable(false);
				mSecondaryActionButton.setOnClickListener(null);
				break;
			case BARCODE:
				mSecondaryActionButton.setVisibility(VISIBLE);
				mSecondaryActionButton.setFocusable(true);
				mSecondaryActionButton.setImageResource(R.drawable.ic_scan);
				mSecondaryActionButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Start the QR code reader
						Intent intent = new Intent(getContext(), QRCodeReaderActivity.class);

						QRCodeReaderSettings qrCodeReaderSettings = new QRCodeReaderSettings();
						qrCodeReaderSettings.setAutoFocus(true);
						qrCodeReaderSettings.setSkipConfirmScreen(true);
						qrCodeReaderSettings.setBarcodeFormat(0);
						qrCodeReaderSettings.saveToIntent(intent);

						// If the context does not lead to an Activity, the click does nothing.
						Activity activity = Utility.findActivity(v.getContext());
						if (activity != null) {
							// The scan result goes to the host activity's onActivityResult under
							// request code 100. Nothing in this class writes it into the value.
							activity.startActivityForResult(intent, 100);
						}
					}
				});
				break;
			default:
				break;
		}
	}

	/**
	 * Sets the listener for the action performed when clicking on the Secondary Action button.
	 * @see #setSecondaryActionType
	 *
	 * @param listener The click listener to perform the secondary action.
	 */
	public void setSecondaryActionOnClickListener(OnClickListener listener) {
		// This replaces the scanner launcher installed for BARCODE. A later setSecondaryActionType
		// call replaces this listener in turn.
		mSecondaryActionButton.setOnClickListener(listener);
	}

    /**
     * Gets the value change listener for the SimplePropertyFormCell.
     *
     * @return The change listener of the CellValueChangeListener for the SimplePropertyFormCell.
     */
    @Nullable
    @Override
    public CellValueChangeListener<CharSequence> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    /**
     * Sets the value change listener for the SimplePropertyFormCell.
     *
     * @param listener The change listener of the CellValueChangeListener for the SimplePropertyFormCell.
     */
    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<CharSequence> listener) {
        mCellValueChangeListener = listener;
    }


	/**
	 * Gets the cell type.
	 *
	 * @return The cell type.
	 */
	@Override
	public int getCellType() { return WidgetType.SIMPLE_CELL.ordinal(); }

	/**
	 * Gets a boolean whether or not the value can be edited.
	 *
	 * @return Whether or not the value can be edited.
	 */
	@Override
	public boolean isEditable() {
		return mIsEditable;
	}

	/**
	 * Allow the value text to be either editable or in a non-editable view which is nothing
	 * but the textview.
	 *
	 * @param editable Set true, if the value text is to be editable, else not.
	 */
	@Override
	public void setEditable(boolean editable) {
		mIsEditable = editable;
		// The keyboard is only hidden when focus is inside this cell and the input method is
		// serving the value.
		if (!mIsEditable && hasFocus()) {
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (imm != null) {
				if (imm.isActive(mValue)) {
					imm.hideSoftInputFromWindow(getWindowToken(), 0);
				}
			}
		}
		// A null key listener blocks typing but keeps the text selectable. Editing again restores
		// the listener that matches the latest input type.
		mValue.setKeyListener(mIsEditable ? mKeyListener : null);
	}

	/**
	 * Provide a hint as to the type of input expected in the value. This should be a bitwise OR of the
     * values from {@link InputType InputType}. Ignored while the value is not editable.
	 *
     * @param inputType The type of the input
     * @see InputType
	 *
	 */
	public void setInputType(int inputType) {
		// While not editable, the input type is ignored entirely. Call setEditable(true) first for
		// it to take effect.
		if (mIsEditable) {
			mValue.setInputType(inputType);
			mKeyListener = mValue.getKeyListener();
		}

	}

	/**
	 * Sets the IME options for the value view.
	 *
	 * @param imeOptions The IME options to apply when the value view has focus.
	 */
	public void setImeOptions(int imeOptions) {
        mValue.setImeOptions(imeOptions);
	}

	@Override
	public void setKeyTextAppearance(@StyleRes int textAppearance) {
		setLabelTextAppearance(textAppearance);
	}

    /**
     * Sets the text appearance for the form cell key text when the key is in focus.
     *
     * @param textAppearanceId The text appearance for the form cell key focused text.
     *                           Element associated with any style that is used in this key text
     */
	public void setKeyTextAppearanceFocused(@StyleRes int textAppearanceId) {
		setLabelTextAppearanceFocused(textAppearanceId);
	}

    /**
     * Sets the text appearance for the form cell key text when the key is not in focus.
     *
	 * @param textAppearanceId The text appearance for the form cell key unfocused text.
	 */
	public void setKeyTextAppearanceUnFocused(@StyleRes int textAppearanceId) {
		setLabelTextAppearanceUnFocused(textAppearanceId);
	}

	/**
	 * Provide a hint as to the type of input expected in the value.
	 *
	 * @param inputType The input type.
	 */
	public void setValueInputType(int inputType) { setInputType(inputType); }

	/**
	 * Sets the hint that is used to prompt the user.
	 *
	 * @param hintText The hint text.
	 */
	public void setHint(@Nullable String hintText) { mValue.setHint(hintText); }

	/**
	 * Sets the hint that is used to prompt the user. NOTE: The word hint is used as in the Android Glossary.
	 *
	 * @param hintResource A string resource containing the hint text.
	 */
	public void setHint(@StringRes int hintResource) { mValue.setHint(getResources().getString(hintResource)); }

	/**
	 * Gets the key view for unit test
	 *
	 * @return The key view.
	 */
	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	@NonNull
	public TextView getKeyView() {
		return mLabelTextView;
	}

	/**
	 * Gets the value view for unit test
	 *
	 * @return The value view.
	 */
	@VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
	@NonNull
	public EditText getValueView() {
		return mValue;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, @Nullable Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (mCellValueChangeListener != null) {
			mCellValueChangeListener.focusChanged(mValue.getText());
		}
	}

	@Override
	protected void drawableStateChanged() {

		// This can run from the super constructor before mValue is assigned. The error tint needs
		// both the error flag and a non-null message, and it takes priority over the focus tint.
		if (mValue != null) {
			if (mIsInError && mErrorMessage != null) {
				mValue.setBackgroundTintList(getContext().getResources()
						.getColorStateList(R.color.sap_ui_negative_text, getContext().getTheme()));
			} else if ((mValue.isFocused() || mValue.hasFocus()) && isEnabled()) {
				mValue.setBackgroundTintList(getContext().getResources()
						.getColorStateList(R.color.sap_ui_field_active_border_color, getContext().getTheme()));
			} else {
				mValue.setBackgroundTintList(getContext().getResources()
						.getColorStateList(R.color.sap_ui_field_border_color, getContext().getTheme()));
			}
		}
		// The tint is updated before super, so the refreshed drawable state uses it.
		super.drawableStateChanged();
	}

    /**
     * Gets the error string, if set.
     *
     * @return The error, if set.
     */
    @Nullable
    @Override
    public CharSequence getError() {
        return super.getError();
    }

    /**
     * Sets the error message.
     *
     * @param errorMessage The error message.
     */
    @Override
    public void setError(@Nullable CharSequence errorMessage) {
        super.setError(errorMessage);
    }

    @Override
    public void setErrorTextAppearance(@StyleRes int resourceId) {
        super.setErrorTextAppearance(resourceId);
    }

    /**
     * Sets the enabled flag for the error view.
     *
     * @param enabled True, if the error view is to be enabled, else false.
     */
    @Override
    public void setErrorEnabled(boolean enabled) {
        // The status view is shared by the error and helper text. Margins are only recomputed when
        // its visibility actually changes.
        final int oldStatusVisibility = findVisibility(mStatusView);
        super.setErrorEnabled(enabled);
        final int newStatusVisibility = findVisibility(mStatusView);

        // If the visibility of the status view has changed, we need to adjust margins
        if (oldStatusVisibility != newStatusVisibility) {
            adjustMargins();
        }
    }

	/**
	 * Sets the enabled flag for the label.
	 *
	 * @param enabled True, if the label is to be enabled, else false.
	 */
	@Override
	protected void setLabelEnabled(boolean enabled) {
		// Margins are only recomputed when the label's visibility changes, not on every call.
		final int oldLabelVisibility = findVisibility(mLabelTextView);
		super.setLabelEnabled(enabled);
		final int newLabelVisibility = findVisibility(mLabelTextView);

		// If the visibility of anything above the value has changed, we need to adjust margins
		if (oldLabelVisibility != newLabelVisibility) {
			adjustMargins();
		}
	}


    /**
     * Gets the error view for the SimplePropertyFormCell.
     *
     * @return The error view, if set, otherwise, null.
     */
    @Override
    @Nullable
    @VisibleForTesting
    public TextView getErrorView() {
        // This returns null while the error is disabled, even if the shared status view is showing
        // helper text.
        return isErrorEnabled() ? mStatusView : null;
    }

    /**
     * Gets the helper text for the SimplePropertyFormCell.
     *
     * @return The helper text.
     */
    @Nullable
    @Override
    public CharSequence getHelperText() {
        return super.getHelperText();
    }

    /**
     * Sets the helper text for the SimplePropertyFormCell.
     *
     * @param helperText The helper text.
     */
    @Override
    public void setHelperText(@Nullable CharSequence helperText) {
        super.setHelperText(helperText);
    }

    @Override
    public void setHelperTextAppearance(@StyleRes int resourceId) {
        super.setHelperTextAppearance(resourceId);
    }

    /**
     * Sets the enabled flag for the helper.
     *
     * @param enabled True, if the helper is to be enabled, else false.
     */
    @Override
    public void setHelperEnabled(boolean enabled) {
        final int oldStatusVisibility = findVisibility(mStatusView);
        super.setHelperEnabled(enabled);
        final int newStatusVisibility = findVisibility(mStatusView);

        // If the visibility of the status view has changed, we need to adjust margins
        if (oldStatusVisibility != newStatusVisibility) {
            adjustMargins();
        }
    }

	/**
	 * Sets a boolean indicating if this TextView is a single-line view that is limit to contain only a single line.
	 * This will automatically set maxLines to 1 (and undo any previous setMaxLines(int) call.
	 *
	 * @param singleLine Boolean indicating the single-line mode. If true, it will be displayed as a single-line view.
	 *                   If false, it will be displayed as multiline view.
	 */
	public void setSingleLine(boolean singleLine) {
		mValue.setSingleLine(singleLine);
	}

	/**
	 * Makes the TextView at most this many lines tall.
	 *
	 * @param maxLines                 The value to set as the maximum height.
	 */
	public void setMaxLines(int maxLines) {
		mValue.setMaxLines(maxLines);
	}

	/**
	 * Makes the TextView at least this many lines tall.
	 *
	 * @param minLines                 The value to set as the minimum height.
	 */
	public void setMinLines(int minLines) {
		mValue.setMinLines(minLines);
	}

	/**
	 * Sets text color for hints in the EditText.
	 *
	 * @param resourceId The color ID to use.
	 */
	@SuppressWarnings("SameParameterValue")
	public void setHintTextColor(@ColorRes int resourceId) {
		mValue.setHintTextColor(getResources().getColor(resourceId, null));
	}

    /**
     * Sets text color for hints in the EditText.
     *
     * @param colors The color state list to use for the hint text.
     */
	public void setHintTextColor(@Nullable ColorStateList colors) {
		mValue.setHintTextColor(colors);
	}

	/**
	 * adjusts the margins to account for the editable view.
	 */
	private void adjustMargins() {
		Resources resources = getResources();

		// Setup common sizes
		final int keyMarginTop = (int) resources.getDimension(R.dimen.formcell_key_margin_top_std);
		// The cast truncates pixel sizes, for example 16.5px becomes 16.
		final int sideMargin = (int) resources.getDimension(R.dimen.formcell_margin_std);

		// Adjust the margin of the key
		if (shouldLayout(mLabelTextView)) {
			// Copying from ViewGroup.LayoutParams keeps only width and height. Any other margins,
			// weight and gravity are reset to defaults.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
			layoutParams.topMargin = keyMarginTop;
			layoutParams.leftMargin = sideMargin;
			layoutParams.rightMargin = sideMargin;
			mLabelTextView.setLayoutParams(layoutParams);
		}

		// Adjust the margin of the value area
		final int textMarginTop = (int) resources.getDimension(R.dimen.simple_formcell_value_margin_top);
		final boolean isErrorShowing = shouldLayout(mStatusView);

		// The value row's bottom margin depends on whether the status view shows, so it needs
		// recomputing when error or helper visibility changes.
		if (shouldLayout(mSimplePropertyLayout)) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mSimplePropertyLayout.getLayoutParams());
			layoutParams.topMargin = textMarginTop;
			layoutParams.leftMargin = sideMargin;
			layoutParams.rightMargin = sideMargin;
			if (isErrorShowing) {
				layoutParams.bottomMargin = (int) resources.getDimension(R.dimen.simple_formcell_value_margin_bottom_error);
			} else {
				layoutParams.bottomMargin = (int) resources.getDimension(R.dimen.simple_formcell_margin_bottom);
			}
			mSimplePropertyLayout.setLayoutParams(layoutParams);
		}
		if (isErrorShowing) {
			// Adjust the margin of the error view
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
			layoutParams.bottomMargin = (int) resources.getDimension(R.dimen.simple_formcell_margin_bottom);
			layoutParams.leftMargin = sideMargin;
			layoutParams.rightMargin = sideMargin;
			mStatusView.setLayoutParams(layoutParams);
		}
	}

	// The keys "super", "value" and "isEditable" must match those written in onSaveInstanceState.
	// Any other state type is passed to super unchanged.
	@Override
	protected void onRestoreInstanceState(@NonNull Parcelable state) {
		// Handle the super class state
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(bundle.getParcelable("super"));
			// Restoring the value fires the change listener only if the text differs.
			setValue(bundle.getCharSequence("value"));
			// Editability is restored after the value, so setText runs while the key listener
			// state is still the one from construction.
			setEditable(bundle.getBoolean("isEditable"));

		} else {
			super.onRestoreInstanceState(state);
		}
	}

	@Override
	@Nullable
	protected Parcelable onSaveInstanceState() {

		// Save the super class state
		Bundle state = new Bundle();
		// The parent state is wrapped under "super" so it can be unwrapped before the local keys
		// are read.
		state.putParcelable("super", super.onSaveInstanceState());

		// Save local instance state
		state.putBoolean("isEditable", mIsEditable);
		// The current text is saved, so an empty value comes back as empty text.
		state.putCharSequence("value", mValue.getText());

		return state;
	}

	/**
	 * Sets the truncate preference for the value text.
	 *
	 * - 0 for START
	 * - 1 for MIDDLE
	 * - 2 for END (Default)
	 * - 3 for MARQUEE
	 *
	 * @param where Where to ellipsize text.
	 */
	@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
	public void setEllipsize(TextUtils.TruncateAt where) {
		mValue.setEllipsize(where);
	}

	/**
	 * Sets the touch listener for value view.
	 * @param touchListener The touch listener is the value field.
	 */
	@SuppressWarnings("unused")
	public void setValueOnTouchListener(OnTouchListener touchListener) {
		mValue.setOnTouchListener(touchListener);
	}

	/**
	 * Allows the cell to be enabled or disabled.
	 *
	 * @param isEnabled Boolean to indicate if the form cell is enabled (true) or disabled (false).
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		// mValue is null while the super constructor runs, so the value is only enabled once it
		// exists.
		super.setEnabled(isEnabled);
		if (mValue != null) {
			mValue.setEnabled(isEnabled);
		}
	}

	// This is true only for the text class with the multi-line flag. For example, 0x20001 (text
	// plus multi-line) gives true, while 0x20002 (number plus multi-line) gives false.
	private static boolean isMultilineInputType(int inputType) {
		return (inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_TEXT_FLAG_MULTI_LINE)) ==
				(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}

}
