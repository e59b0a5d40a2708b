/*
 * Shows a fixed list of string options as toggleable chips, either in a horizontally scrolling
 * single-line group or in a wrapping multi-line group, or as rows of checkboxes, and reports the
 * selection as a list of option positions. The selection lives in one synchronized set of
 * integers. onCheckedChanged turns each toggled view back into its child position, updates the set
 * and hands a copy to the value-change listener. setValueOptions rebuilds every child view and
 * reapplies the stored selection, and the single-line, outline and chip-mode setters call it again
 * after switching containers. Changes to label, error and helper visibility feed adjustMargins,
 * which recomputes spacing for whichever mode is active.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FilterFormCell extends FormCellMetadataLayout implements FormCell<List<Integer>>, SupportsKey,
        InlineValidation, SupportsHelperText, CompoundButton.OnCheckedChangeListener {
    @NonNull
    private static Logger sLogger = LoggerFactory.getLogger(FilterFormCell.class);
    /**
     * Holds the checkbox rows in option order; each child is one inflated row with a filter_check
     * box and a filter_text label.
     */
    private LinearLayout mCheckboxLayout;
    private CharSequence mKey;
    /**
     * Copy of the option labels; label i matches child i of the active container and the integer i
     * in the selection.
     */
    private String[] mValueOptions;
    /**
     * Selected option positions, unordered and without duplicates: setValue([2, 2, 0]) stores {0,
     * 2}, and getValue returns them in set iteration order.
     */
    private Set<Integer> mValue;
    private CellValueChangeListener<List<Integer>> mCellValueChangeListener;
    private boolean mIsEditable = true;
    private boolean mSingleLine = true;
    private boolean mOutlined = false;
    private boolean mUseChip = true;
    /**
     * Whichever chip group is currently shown; it keeps pointing at the last chosen group after a
     * switch to checkbox mode.
     */
    private ChipGroup mChipGroup;
    /**
     * Shared wrap-content params applied to every chip as it is added.
     */
    private LinearLayout.LayoutParams mChipLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public FilterFormCell(@NonNull final Context context) {
        this(context, null);
    }

    /**
     * The steps run in a fixed order. initialize must come first because every setter touches the
     * inflated views or the selection set. setSingleLine runs while mUseChip still holds its
     * default true, so mChipGroup is assigned before any chip code needs it. mOutlined is stored
     * directly, before any options are built, so the first chips use the right layout.
     */
    public FilterFormCell(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initialize();

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterFormCell, 0, 0);
        setSingleLine(a.getBoolean(R.styleable.FilterFormCell_singleLine, true));
        mOutlined = a.getBoolean(R.styleable.FilterFormCell_outlined, false);
        setUseChip(a.getBoolean(R.styleable.FilterFormCell_useChip, true));
        setKeyEnabled(a.getBoolean(R.styleable.FilterFormCell_keyEnabled, true));
        setKey(a.getString(R.styleable.FilterFormCell_key));
        setErrorEnabled(a.getBoolean(R.styleable.FilterFormCell_errorEnabled, false));
        setError(a.getString(R.styleable.FilterFormCell_error));
        setHelperEnabled(a.getBoolean(R.styleable.FilterFormCell_helperEnabled, false));
        setHelperText(a.getString(R.styleable.FilterFormCell_helperText));

        // An entries attribute that does not resolve to a resource id fails construction instead
        // of leaving the cell empty.
        if (a.hasValue(R.styleable.FilterFormCell_android_entries)) {
            int valueOptionsId = a.getResourceId(
                    R.styleable.FilterFormCell_android_entries, 0);
            if (valueOptionsId != 0) {
                setValueOptions(a.getResources().getStringArray(valueOptionsId));
            } else {
                throw new IllegalArgumentException("FilterFormCell: error - value options list is not specified");
            }
        }

        // Read after the options exist so selectItems has children to check; for example, an
        // integer array {0, 2} selects the first and third options.
        if (a.hasValue(R.styleable.FilterFormCell_value)) {
            int valueId = a.getResourceId(R.styleable.FilterFormCell_value, 0);
            int[] intArray = getResources().getIntArray(valueId);
            List<Integer> list = new ArrayList<>();
            for (int i : intArray) {
                list.add(i);
            }
            setValue(list);
        }

        // Applied after the children are built so enableItems reaches them; android:enabled then
        // overrides, defaulting to the state setEditable just set.
        setEditable(a.getBoolean(R.styleable.FilterFormCell_isEditable, true));
        setEnabled(a.getBoolean(R.styleable.FilterFormCell_android_enabled, isEnabled()));

        a.recycle();
        // Final margin pass, once label, error, helper and mode are all known.
        adjustMargins();
    }

    /**
     * Inflates the layout and sets up the selected value set.
     */
    private void initialize() {
        // Inflates into this view itself, so the chip groups, scroll view and checkbox layout
        // looked up later are children of this cell.
        inflate(getContext(), R.layout.fuifilterformlayout, this);
        mValue = Collections.synchronizedSet(new HashSet<>());
        mCheckboxLayout = findViewById(R.id.checkbox_layout);
        // Pushes the still-null key to the label so it starts empty.
        setKey(mKey);
    }

    /**
     * Returns the filter cell error.
     *
     * @return The filter cell error text.
     */
    @Override
    @Nullable
    public CharSequence getError() {
        return super.getError();
    }

    /**
     * Sets an error text that will be displayed below the filter cell when it is enabled.
     *
     * @param error The filter cell error text.
     */
    @Override
    public void setError(@Nullable final CharSequence error) {
        super.setError(error);
    }

    /**
     * Sets an error text appearance.
     *
     * @param resId An error text appearance resource.
     */
    @Override
    public void setErrorTextAppearance(@StyleRes int resId) {
        super.setErrorTextAppearance(resId);
    }

    /**
     * Enables or disables the filter cell key text.
     *
     * @param keyEnabled True when the filter cell key text should be displayed above the filter cell.
     */
    public void setKeyEnabled(final boolean keyEnabled) {
        // Margins are recomputed only when the label's visibility actually changed, since
        // adjustMargins bases its spacing on which views are laid out.
        int beforeVisibility = findVisibility(mLabelTextView);
        super.setLabelEnabled(keyEnabled);
        int afterVisibility = findVisibility(mLabelTextView);
        if (beforeVisibility != afterVisibility) adjustMargins();
    }

    /**
     * Enables or disables the filter cell validation annotation.
     *
     * @param errorEnabled True when the filter cell error text should be displayed below the filter cell.
     */
    @Override
    public void setErrorEnabled(final boolean errorEnabled) {
        // As with the key, margins are redone only when the status view's visibility changes.
        int beforeVisibility = findVisibility(mStatusView);
        super.setErrorEnabled(errorEnabled);
        int afterVisibility = findVisibility(mStatusView);
        if (beforeVisibility != afterVisibility) adjustMargins();
    }

    /**
     * Retrieve the current filter cell value.
     *
     * @return A list of indices representing the selected values.
     */
    @NonNull
    @Override
    public List<Integer> getValue() {
        // Returns a fresh copy, so neither callers nor the loops in selectItems see later changes
        // to the set.
        return new ArrayList<>(mValue);
    }

    /**
     * Replaces the whole selection and then syncs the views. The listener stays attached, so each
     * check or uncheck done by selectItems passes through onCheckedChanged and reaches it.
     * Positions with no matching child stay in the set but mark nothing.
     */
    @Override
    public void setValue(@Nullable List<Integer> value) {
        mValue.clear();
        if (value != null) {
            mValue.addAll(value);
        }
        selectItems(getValue());
    }

    /**
     * Retrieve the filter cell error text view.
     *
     * @return The filter cell error text.
     */
    @Override
    @Nullable
    @VisibleForTesting
    public TextView getErrorView() {
        // Returns null when errors are disabled, even though the status view exists.
        return isErrorEnabled() ? mStatusView : null;
    }

    /**
     * @return True when the filter cell is editable, False otherwise.
     */
    @Override
    public boolean isEditable() {
        return mIsEditable;
    }

    /**
     * Sets whether the current filter cell is editable.
     */
    @Override
    public void setEditable(boolean isEditable) {
        // Editability and enabled state are tied: making the cell read-only also disables every
        // chip or row through setEnabled.
        mIsEditable = isEditable;
        setEnabled(isEditable);
    }

    /**
     * @see #setKey(CharSequence)
     */
    @Override
    @NonNull
    public CharSequence getKey() {
        return mKey;
    }

    /**
     * Sets the filter cell's key.
     *
     * @param key The filter cell key text.
     */
    @Override
    public void setKey(@Nullable CharSequence key) {
        mKey = key;
        setLabel(key);
    }

    /**
     * Sets the filter cell key's text appearance using a resource id.
     *
     * @param resid The style resource identifier.
     */
    @Override
    public void setKeyTextAppearance(@StyleRes int resid) {
        setLabelTextAppearance(resid);
    }

    /**
     * @return Listener for filter cell value change.
     */
    @Nullable
    @Override
    public CellValueChangeListener<List<Integer>> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    /**
     * Sets the filter cell value change listener.
     *
     * @param cellValueChangeListener The listener that will be called when the filter cell value has changed.
     */
    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<List<Integer>> cellValueChangeListener) {
        mCellValueChangeListener = cellValueChangeListener;
    }

    @Override
    public int getCellType() {
        // FILTER is the second constant of WidgetType, so this returns 1; reordering that enum
        // changes the value.
        return WidgetType.FILTER.ordinal();
    }

    /**
     * @return List of legal values for binding to this View
     */
    @Nullable
    public String[] getValueOptions() {
        // Cloned so callers cannot alter the labels that child positions depend on.
        return mValueOptions != null ? mValueOptions.clone() : null;
    }

    /**
     * @param valueOptions List of legal values for binding to this View
     */
    public void setValueOptions(@NonNull String[] valueOptions) {
        // A null array is accepted: the old children are detached and removed, and the method
        // returns with no options.
        mValueOptions = (valueOptions != null) ? valueOptions.clone() : null;

        // Damage control for servicing setValueOptions() multiple times. Once we have
        // set listeners, removing the children generates spurious events.
        if (mUseChip) {
            int chipCount = mChipGroup.getChildCount();
            for (int i = 0; i < chipCount; i++) {
                Chip chip = (Chip) mChipGroup.getChildAt(i);
                chip.setOnCheckedChangeListener(null);
            }
        } else {
            int childCount = mCheckboxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox filterCheck = mCheckboxLayout.getChildAt(i).findViewById(R.id.filter_check);
                filterCheck.setOnCheckedChangeListener(null);
            }
        }
        // Cleared even in checkbox mode, so chips left from an earlier chip mode disappear.
        if(mChipGroup != null) {
            mChipGroup.removeAllViews();
        }
        mCheckboxLayout.removeAllViews();

        if (mValueOptions == null) {
            return;
        }

        // The listener is set aside so the re-selection below does not report a rebuild as a value
        // change; it is restored at the end.
        CellValueChangeListener<List<Integer>> cellValueChangeListener = getCellValueChangeListener();
        setCellValueChangeListener(null);

        if (mUseChip) {
            int idx = 0;
            for (String option : valueOptions) {
                Chip chip;
                if (mOutlined) {
                    chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.chip_filter_outlined_layout, mChipGroup, false);
                } else {
                    chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.chip_filter_layout, mChipGroup, false);
                }

                chip.setText(option);
                chip.setId(View.generateViewId());
                chip.setOnCheckedChangeListener(this);
                // Adding at idx keeps each child's position equal to its option's position, which
                // onCheckedChanged and selectItems rely on.
                mChipGroup.addView(chip, idx++, mChipLayoutParams);
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Clicking anywhere on a row flips its checkbox, which then reaches onCheckedChanged
            // just like a direct tap.
            View.OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox checkbox = view.findViewById(R.id.filter_check);
                    checkbox.setChecked(!checkbox.isChecked());
                }
            };

            for (String option : valueOptions) {
                // Inflated without a parent; addView attaches it to the checkbox layout below.
                View newLayoutItem = inflater.inflate(R.layout.filter_checkbox_item, null);
                ((TextView)newLayoutItem.findViewById(R.id.filter_text)).setText(option);
                newLayoutItem.setOnClickListener(listener);
                ((CheckBox)newLayoutItem.findViewById(R.id.filter_check)).setOnCheckedChangeListener(this);
                mCheckboxLayout.addView(newLayoutItem);
            }
        }

        // Reapply the current selection to the newly created items.
        selectItems(getValue());
        // New children start enabled, so the editable flag is reapplied to them.
        enableItems(mIsEditable);
        setCellValueChangeListener(cellValueChangeListener);
    }

    /**
     * In checkbox mode this enables the row view, not the checkbox inside it. The null checks skip
     * a container that has not been assigned yet.
     */
    private void enableItems(boolean enable) {
        int count;
        if (mUseChip && (mChipGroup != null)) {
            count = mChipGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) mChipGroup.getChildAt(i);
                chip.setEnabled(enable);
            }
        } else if (mCheckboxLayout != null) {
            count = mCheckboxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                mCheckboxLayout.getChildAt(i).setEnabled(enable);
            }
        }
    }

    /**
     * Clears every check first, then checks the given positions. In chip mode clearCheck makes
     * onCheckedChanged remove positions from mValue, which is why callers pass a copy from
     * getValue rather than the live set; each position is added back as its item is checked.
     * getChildAt returns null for a position outside the children, so [1, 7] with three options
     * checks only the second item.
     */
    private void selectItems(List<Integer> value) {
        if (mUseChip) {
            mChipGroup.clearCheck();
            if (value != null) {
                for (int idx : value) {
                    Chip chip = (Chip) mChipGroup.getChildAt(idx);
                    if (chip != null) {
                        chip.setChecked(true);
                    }
                }
            }
        } else {
            int childCount = mCheckboxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox filterCheck = mCheckboxLayout.getChildAt(i).findViewById(R.id.filter_check);
                filterCheck.setChecked(false);
            }

            if (value != null) {
                // Iterates its own copy, so set changes made by onCheckedChanged during the loop
                // cannot disturb it.
                List<Integer> checkList = new ArrayList<>(value);
                for (int idx : checkList) {
                    View child = mCheckboxLayout.getChildAt(idx);
                    if (child != null) {
                        CheckBox filterCheck2 = child.findViewById(R.id.filter_check);
                        if (filterCheck2 != null) {
                            filterCheck2.setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Finds the toggled view by scanning the active container and uses the index where it sits as
     * the option position. mValue.remove(i) boxes i and removes that value from the set; it does
     * not remove an element at a position. The listener is called after every toggle, even when
     * the view matched no child, in which case it receives the unchanged selection.
     */
    @Override
    @VisibleForTesting
    public void onCheckedChanged(@Nullable CompoundButton buttonView, boolean isCBChecked) {
        int count;

        if (mUseChip) {
            count = mChipGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                Chip chip = (Chip) mChipGroup.getChildAt(i);
                if (chip.equals(buttonView)) {
                    if (isCBChecked) {
                        mValue.add(i);
                    } else {
                        mValue.remove(i);
                    }
                    break;
                }
            }
        } else {
            count = mCheckboxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                CheckBox filterCheck = mCheckboxLayout.getChildAt(i).findViewById(R.id.filter_check);
                if (filterCheck == buttonView) {
                    // The row background tracks the checked state; backgrounds change only in
                    // checkbox mode.
                    mCheckboxLayout.getChildAt(i).setBackgroundResource(isCBChecked ? R.drawable.fiori_ripple_selected : R.drawable.fiori_ripple_unselected);
                    if (isCBChecked) {
                        mValue.add(i);
                    } else {
                        mValue.remove(i);
                    }
                    break;
                }
            }
        }

        CellValueChangeListener<List<Integer>> listener = mCellValueChangeListener;
        if (listener != null) {
            listener.cellChanged(getValue());
        }
    }

    @Nullable
    public TextView getKeyLabel() {
        return mLabelTextView;
    }

    /**
     * Carries the selection through the framework's state save and restore, alongside the parent's
     * state.
     */
    private static class SavedState extends BaseSavedState {
        List<Integer> value;
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @NonNull
            public SavedState createFromParcel(@NonNull Parcel source) {
                return new SavedState(source);
            }

            @NonNull
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(@NonNull Parcel in) {
            super(in);
            value = new ArrayList<>();
            // Reads back the list that writeToParcel wrote after the parent state, in the same
            // order.
            in.readList(value, Integer.class.getClassLoader());
        }

        public void writeToParcel(@NonNull Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeList(value);
        }
    }

    /**
     * @return The instance state of the filter cell including the selected values.
     */
    @NonNull
    @Override
    public Parcelable onSaveInstanceState() {
        // Save the instance state.
        Parcelable parcelable = super.onSaveInstanceState();
        // Stores a copy of the selection, taken through getValue.
        FilterFormCell.SavedState savedState = new FilterFormCell.SavedState(parcelable);
        savedState.value = getValue();
        return savedState;
    }

    /**
     * Restore the instance state of the filter cell.
     *
     * @param state The state to restore.
     */
    @Override
    public void onRestoreInstanceState(@NonNull final Parcelable state) {
        // The cast assumes the state came from this class's onSaveInstanceState; any other
        // Parcelable throws ClassCastException. setValue then re-checks the views from the
        // restored list.
        final SavedState savedState = (SavedState) state;

        // Restore the superclass instance state.
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restore the filter cell properties.
        setValue(savedState.value);
    }

    /**
     * Returns helper text
     *
     * @return helper text
     */
    @Nullable
    @Override
    public CharSequence getHelperText() {
        return super.getHelperText();
    }

    /**
     * set helper text
     *
     * @param helperText the helper text
     */
    @Override
    public void setHelperText(@Nullable CharSequence helperText) {
        super.setHelperText(helperText);
    }

    /**
     * Set helper text appearance
     */
    @Override
    public void setHelperTextAppearance(@StyleRes int resId) {
        super.setHelperTextAppearance(resId);
    }

    /**
     * Set helper enable or not
     */
    @Override
    public void setHelperEnabled(boolean helperEnabled) {
        // Helper text shares mStatusView with errors, so the same visibility check decides whether
        // margins are redone.
        int beforeVisibility = findVisibility(mStatusView);
        super.setHelperEnabled(helperEnabled);
        int afterVisibility = findVisibility(mStatusView);
        if (beforeVisibility != afterVisibility) adjustMargins();
    }

    /**
     * The flag is always stored, but the containers change only in chip mode; in checkbox mode it
     * takes effect at a later setUseChip(true). After a group switch the chips must be rebuilt
     * inside the newly shown group, hence setValueOptions with the current labels.
     */
    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        if (!mUseChip) return;
        HorizontalScrollView chipScrollView = findViewById(R.id.chip_group_scroll_view);
        ChipGroup chipGroupSingle = findViewById(R.id.chip_group_single_line);
        ChipGroup chipGroupMulti = findViewById(R.id.chip_group_multi_line);

        if (mSingleLine) {
            chipScrollView.setVisibility(View.VISIBLE);
            chipGroupMulti.setVisibility(View.GONE);

            mChipGroup = chipGroupSingle;
        } else {
            chipScrollView.setVisibility(View.GONE);
            chipGroupMulti.setVisibility(View.VISIBLE);

            mChipGroup = chipGroupMulti;
        }

        adjustMargins();
        setValueOptions(mValueOptions);
    }

    public boolean isSingleLine() {
        return mSingleLine;
    }

    /**
     * Outlined and filled chips come from different layouts, so the chips are rebuilt; in checkbox
     * mode only the flag is kept.
     */
    public void setOutlined(boolean outlined) {
        mOutlined = outlined;
        if (!mUseChip) return;

        adjustMargins();
        setValueOptions(mValueOptions);
    }

    public boolean isOutlined() {
        return mOutlined;
    }

    /**
     * Shows exactly one container: in chip mode the scroll view or the multi-line group, chosen by
     * mSingleLine, otherwise the checkbox layout. It then rebuilds the options into the shown
     * container so the stored selection and editable state are reapplied there.
     */
    public void setUseChip(boolean useChip) {
        mUseChip = useChip;
        HorizontalScrollView chipScrollView = findViewById(R.id.chip_group_scroll_view);
        ChipGroup chipGroupSingle = findViewById(R.id.chip_group_single_line);
        ChipGroup chipGroupMulti = findViewById(R.id.chip_group_multi_line);

        if (mUseChip) {
            if (mSingleLine) {
                chipScrollView.setVisibility(View.VISIBLE);
                chipGroupMulti.setVisibility(View.GONE);
                mCheckboxLayout.setVisibility(View.GONE);

                mChipGroup = chipGroupSingle;
            } else {
                chipScrollView.setVisibility(View.GONE);
                chipGroupMulti.setVisibility(View.VISIBLE);
                mCheckboxLayout.setVisibility(View.GONE);

                mChipGroup = chipGroupMulti;
            }
        } else {
            mCheckboxLayout.setVisibility(View.VISIBLE);
            chipScrollView.setVisibility(View.GONE);
            chipGroupMulti.setVisibility(View.GONE);
        }

        adjustMargins();
        setValueOptions(mValueOptions);
    }

    public boolean isUseChip() {
        return mUseChip;
    }

    /**
     * Builds new layout params for the active mode. Each copy constructor here receives plain
     * ViewGroup.LayoutParams, so it keeps only width and height, and any margin not set below is
     * 0. Dimension values are cast to int, which truncates fractions.
     */
    private void adjustMargins() {
        sLogger.info("Change in view configuration detected: adjusting margins again");

        final int paddingST = (int) getResources().getDimension(R.dimen.formcell_margin_std);

        if (mUseChip) {
            int labelTopPadding = (int) getResources().getDimension(R.dimen.filter_formcell_label_margin_top_chip);

            // When the label is laid out, it carries the top spacing and the chip container's top
            // margin drops to 0; otherwise the chip container takes labelTopPadding itself.
            if (shouldLayout(mLabelTextView)) {
                int labelBottomPadding = (int) getResources().getDimension(R.dimen.filter_formcell_label_margin_bottom_chip);
                LinearLayout.LayoutParams labelTextViewParams = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
                labelTextViewParams.setMargins(paddingST, labelTopPadding, paddingST, labelBottomPadding);
                mLabelTextView.setLayoutParams(labelTextViewParams);

                // The label already provides the top spacing for the chips.
                labelTopPadding = 0;
            }

            if (mSingleLine) {
                HorizontalScrollView chipGroup = findViewById(R.id.chip_group_scroll_view);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(chipGroup.getLayoutParams());
                layoutParams.leftMargin = paddingST;
                layoutParams.rightMargin = paddingST;

                // Only the bottom margin differs, using a separate dimension when the status line
                // is laid out below the chips.
                if(shouldLayout(mStatusView)) {
                    layoutParams.topMargin = labelTopPadding;
                    layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.filter_formcell_chip_margin_bottom_error);
                } else {
                    layoutParams.topMargin = labelTopPadding;
                    layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.filter_formcell_chip_margin_bottom_no_error);
                }
                chipGroup.setLayoutParams(layoutParams);
            } else {
                View chipGroup = findViewById(R.id.chip_group_multi_line);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(chipGroup.getLayoutParams());
                layoutParams.leftMargin = paddingST;
                layoutParams.rightMargin = paddingST;

                if(shouldLayout(mStatusView)) {
                    layoutParams.topMargin = labelTopPadding;
                    layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.filter_formcell_chip_margin_bottom_error);
                } else {
                    layoutParams.topMargin = labelTopPadding;
                    layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.filter_formcell_chip_margin_bottom_no_error);
                }
                chipGroup.setLayoutParams(layoutParams);
            }

            if (shouldLayout(mStatusView)) {
                // The chips' bottom margin already separates them from the status text, so the
                // status view's top margin is 0.
                int altTopMargin = 0;

                int statusBottomPadding = (int) getResources().getDimension(R.dimen.filter_formcell_error_margin_bottom);
                LinearLayout.LayoutParams statusTextViewParams = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
                statusTextViewParams.leftMargin = paddingST;
                statusTextViewParams.rightMargin = paddingST;
                statusTextViewParams.topMargin = altTopMargin;
                statusTextViewParams.bottomMargin = statusBottomPadding;
                mStatusView.setLayoutParams(statusTextViewParams);
            }
        } else {
            // Checkbox mode uses its own dimensions for label and status; the checkbox layout gets
            // only horizontal margins.
            if (shouldLayout(mLabelTextView)) {
                int labelTopMargin = (int) getResources().getDimension(R.dimen.filter_formcell_label_margin_top_no_chip);
                int labelBottomMargin = (int) getResources().getDimension(R.dimen.filter_formcell_label_margin_bottom_no_chip);

                LinearLayout.LayoutParams labelTextViewParams = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
                labelTextViewParams.leftMargin = paddingST;
                labelTextViewParams.rightMargin = paddingST;
                labelTextViewParams.setMargins(
                        labelTextViewParams.leftMargin,
                        labelTopMargin,
                        labelTextViewParams.rightMargin,
                        labelBottomMargin
                );

                mLabelTextView.setLayoutParams(labelTextViewParams);
            }

            if (shouldLayout(mCheckboxLayout)) {
                LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(mCheckboxLayout.getLayoutParams());
                checkboxLayoutParams.leftMargin = paddingST;
                checkboxLayoutParams.rightMargin = paddingST;
                mCheckboxLayout.setLayoutParams(checkboxLayoutParams);
            }

            if (shouldLayout(mStatusView)) {
                int statusTopMargin = (int) getResources().getDimension(R.dimen.filter_formcell_error_margin_top);
                int statusBottomMargin = (int) getResources().getDimension(R.dimen.filter_formcell_error_margin_bottom);
                LinearLayout.LayoutParams statusTextViewParams = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
                statusTextViewParams.topMargin = statusTopMargin;
                statusTextViewParams.bottomMargin = statusBottomMargin;
                statusTextViewParams.leftMargin = paddingST;
                statusTextViewParams.rightMargin = paddingST;
                mStatusView.setLayoutParams(statusTextViewParams);
            }
        }
    }

    /**
     * Overridden so that enabling or disabling the cell also reaches each chip or row.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enableItems(enabled);
    }
}
