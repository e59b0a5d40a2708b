package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.annotation.VisibleForTesting;
import android.support.design.chip.Chip;
import android.support.design.chip.ChipGroup;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

/**
 * A Choice Form Cell meant to be used for Android application development.
 * This widget consists of a set of Choice Widgets that render based
 * on a list of user-supplied value options.
 *
 * The choice formcell can be XML layout defined using these tags shown here.
 * ...
 * <com.sap.cloud.mobile.fiori.formcell.ChoiceFormCell
 *   android:id="@+id/my_choice_form_cell"
 *   app:key="Key Name"
 *   android:entries="@array/my_values" />
 * ...
 * <p>
 * The "android:entries" tag can be used to setup an array of customer supplied values to display as chips.
 * this tag is accepting a string array in the form of a resource id.  It can be defined in a
 * string.xml file using string array definition as seen here.
 * ...
 * <string-array name="my_values">
 *   <item>1</item>
 *   <item>2</item>
 *   <item>3</item>
 * </string-array>
 * ...
 */

public class ChoiceFormCell extends FormCellMetadataLayout implements FormCell<Integer>, SupportsKey, InlineValidation {
    /**
     * -1 means no chip is selected; any other value is the index of a chip in mChipGroup, in the
     * same order as mValueOptions.
     */
    private Integer mValue = -1;
    private String[] mValueOptions ;
    @Nullable
    private CellValueChangeListener<Integer> mCellValueChangeListener;
    private CharSequence mKeyName;
    private boolean mIsEditable = true;
    // single line is true and multi line is false
    private boolean mSingleLine = true;
    // outlined true is what we call chip group outlined and false is chip group contained
    private boolean mOutlined = false;
    private int mCheckedChipId = -1;
    private ChipGroup mChipGroup ;
    private LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Set just before clearCheck so the checked-change listener accepts the cleared state instead
     * of re-checking the last chip. The listener resets it after each callback.
     */
    private boolean mIsAPICall = false;

    public ChoiceFormCell(@NonNull Context context) {
        this(context, null);
    }

    public ChoiceFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLabelEnabled(true);
        TypedArray a = context.obtainStyledAttributes (attrs,
                R.styleable.ChoiceFormCell, 0, 0);
        int attrCount = a.getIndexCount();
        for (int i = 0; i < attrCount; ++ i) {
            int attr = a.getIndex(i);
            if (attr ==  R.styleable.ChoiceFormCell_key) {
                setKey(a.getString(R.styleable.ChoiceFormCell_key));
            } else if (attr == R.styleable.ChoiceFormCell_android_entries) {
                int id = a.getResourceId(R.styleable.ChoiceFormCell_android_entries, 0);
                // An entries attribute that resolves to no resource throws. With no entries
                // attribute at all, mValueOptions stays null and the cell starts with no chips.
                if (id == 0) {
                    throw new IllegalArgumentException("ChoiceFormCell: error - value options list is not specified");
                } else {
                    Resources res = a.getResources();
                    mValueOptions = res.getStringArray(id);
                }
            } else if (attr == R.styleable.ChoiceFormCell_value) {
                // A missing or default value leaves -1, so no chip is selected.
                mValue = a.getInteger(R.styleable.ChoiceFormCell_value, -1);
            } else if (attr == R.styleable.ChoiceFormCell_singleLine) {
                mSingleLine = a.getBoolean(R.styleable.ChoiceFormCell_singleLine, true);
            } else if (attr == R.styleable.ChoiceFormCell_outlined) {
                mOutlined = a.getBoolean(R.styleable.ChoiceFormCell_outlined, false);
            } else if (attr == R.styleable.ChoiceFormCell_isEditable) {
                mIsEditable = a.getBoolean(R.styleable.ChoiceFormCell_isEditable, true);
            }
        }
        final int textAppearance = a.getResourceId(R.styleable.ChoiceFormCell_keyTextAppearance,
                R.style.TextAppearance_Fiori_Formcell_FormCellKey);
        setKeyTextAppearance(textAppearance);
        boolean isKeyEnabled = a.getBoolean(R.styleable.ChoiceFormCell_keyEnabled, true);
        setKeyEnabled(isKeyEnabled);
        setKey(a.getString(R.styleable.ChoiceFormCell_key));
        a.recycle();
        // inflate the formcell with chips defined
        initialize();
        // Margins depend on which chip group is visible and whether the label is shown, so they
        // are set after inflation.
        adjustMargins();
    }

    /**
     * Order matters here: setSingleLine assigns mChipGroup, which setValue and setValueOptions
     * dereference. setValue runs before any chips exist, so a value of 0 or more returns early and
     * mValue is kept. The chip at that index is then checked while setValueOptions builds the
     * chips.
     */
    private void initialize() {
        // we inflate the layout
        inflate(getContext(), R.layout.choiceformcell, this);
        // sets either chip group single line or multi line as visible and sets the mChipGroup variable to be the visible one
        setSingleLine(mSingleLine);
        // sets the key
        setKey(mKeyName);
        // sets up the chip group with selected value if any
        setValue(mValue);
        // sets up the chip group with chip view items for each defined value option
        setValueOptions(mValueOptions);

    }

    /**
     * enables/disables the key
     * @param enabled enable or disable key
     */
    public void setKeyEnabled(boolean enabled) {
        setLabelEnabled(enabled);
    }

    @Override
    protected void setLabelEnabled(boolean enabled) {
        // Margins are recomputed only when the label's visibility actually changes.
        int originalLabelVisibility = findVisibility(mLabelTextView);
        super.setLabelEnabled(enabled);
        int currentLabelVisibility = findVisibility(mLabelTextView);
        if (currentLabelVisibility != originalLabelVisibility) {
            adjustMargins();
        }
    }

    /**
     * Get the currently selected value.
     */
    @NonNull
    @Override
    public Integer getValue() {
        return mValue;
    }

    /**
     * Set the currently selected value.
     *
     * @param value The value that is set.
     */
    @Override
    public void setValue(@Nullable  Integer value) {
        // Null is treated as -1, which clears the selection. An index past the last chip is
        // ignored and mValue is kept; with 3 options, setValue(3) does nothing. Any negative value
        // is stored as is and clears all chips.
        Integer proposedValue = value == null ? -1 : value;
        // we make sure that the selected chip reflects the value by check and uncheck appropriate chips as necessary
        if (proposedValue >= mChipGroup.getChildCount()){
            return; // nothing to do as we are out of chip index range, we do not want to set the value or check/uncheck any chips
        }

        mValue = proposedValue;
        if (mValue < 0) {
            // unchecks all chips
            this.mIsAPICall = true;
            // clearCheck fires the checked-change listener with NO_ID. The flag makes that
            // listener record -1 instead of restoring the previous chip.
            mChipGroup.clearCheck();
        } else if (mValueOptions != null && mChipGroup.getChildCount()>mValue) {
            // check fires the checked-change listener, which sets mValue from the chip index and
            // notifies the cell change listener if one is set.
            mChipGroup.check(mChipGroup.getChildAt(mValue).getId());
        }
    }

    @Nullable
    @Override
    public FormCell.CellValueChangeListener<Integer> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<Integer> onValueChangeListener) {
        mCellValueChangeListener = onValueChangeListener;
    }

    /**
     * Return the type of view.
     */
    @Override
    public int getCellType() {
        return WidgetType.CHOICE_CONTROL.ordinal();
    }

    // <InlineValidation>
    /**
     * @param enabled True to enable both status and error field.
     */
    @Override
    public void setErrorEnabled(boolean enabled) {
        int originalStatusViewVisibility = findStatusViewVisibility();
        super.setErrorEnabled(enabled);
        int currentStatusViewVisibility = findStatusViewVisibility();
        if (currentStatusViewVisibility != originalStatusViewVisibility) {
            adjustMargins();
        }
    }

    /**
     * Sets whether the cell should display helper text
     *
     * @param enabled True to enable both status and error field.
     */
    @Override
    public void setHelperEnabled(boolean enabled) {
        int originalStatusViewVisibility = findStatusViewVisibility();
        super.setHelperEnabled(enabled);
        int currentStatusViewVisibility = findStatusViewVisibility();
        if (currentStatusViewVisibility != originalStatusViewVisibility) {
            adjustMargins();
        }
    }

    @Override
    protected boolean setupErrorHelperView () {
        if (super.setupErrorHelperView()) {
            // The existing status view params are copied so that only the top margin changes.
            LinearLayout.LayoutParams errorLayoutParams = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
            float errorTopMargin = getResources().getDimension(R.dimen.choice_formcell_error_top_margin);
            errorLayoutParams.topMargin = (int) errorTopMargin;
            mStatusView.setLayoutParams(errorLayoutParams);
            mStatusView.setMinHeight((int)getResources().getDimension(R.dimen.formcell_error_height));
            return true;
        }
        return false;
    }

    /**
     * Get the view that displays the validation message.
     *
     * @return the validation view, or null if error display is not enabled.
     */
    @VisibleForTesting
    @Nullable
    public TextView getErrorView() {
        return isErrorEnabled()? mStatusView : null;
    }

    // </InlineValidation>

    // <FormCellAttribute>

    /**
     * Gets the list of value options for this Choice Form Cell.
     *
     * @return a copy of the value options.
     */
    @NonNull
    public String[] getValueOptions() {
        // This returns a copy, so callers cannot alter the stored options. It never returns null.
        return mValueOptions != null ? mValueOptions.clone() : new String[]{};
    }

    /**
     * This method is responsible for setting up the value options of the choice items
     * @param valueOptions a cell is generated for each value option.
     */
    public void setValueOptions(@NonNull String[] valueOptions) {
        // copies all information in options to its own choice options var
        mValueOptions = valueOptions != null ? valueOptions.clone() : new String[]{};
        // clears all chip views from the chip group
        mChipGroup.removeAllViews();
        // With null input the cell ends up with no options and no chips.
        if (valueOptions == null) {
            return;
        }
        // we suspend the setting of the listener momentarily during the addition of chips and setting of the default value on reconstruct
        // this is needed as we want the setValue to only run when the user clicks on a chip not at any other time
        // thus we suspend it while leaving the object to be nonNull
        CellValueChangeListener<Integer> listener = getCellValueChangeListener();
        // The cell listener is detached during the rebuild so the check calls in the loop do not
        // notify it. The ChipGroup listener still runs and updates mValue and mCheckedChipId.
        setCellValueChangeListener(null);
        // iterate through all the values options
        for(int i = 0; i < valueOptions.length; i++) {
            Chip chip;
            // inflates the appropriate chip
            if(mOutlined) {
                chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.chip_choice_outlined_layout, mChipGroup, false);
            } else {
                chip = (Chip) LayoutInflater.from(getContext()).inflate(R.layout.chip_choice_layout, mChipGroup, false);
            }
            // set the text of the chip
            chip.setText(valueOptions[i]);
            // Create a view ID for the chip
            chip.setId(View.generateViewId());
            // we add the chip to the chip group at the appropriate space
            mChipGroup.addView(chip, i, mLayoutParams);
            // This restores the previous selection by index; with mValue 1, the second chip is
            // checked again after the rebuild.
            if (i == mValue) {
                // check the appropriate chip view based on "i" position. if "i" = mValue then change the chip view to highlight.
                mChipGroup.check(chip.getId());
            }
        }
        // A selection beyond the new options no longer exists, so no chip is selected.
        if (mValue >= valueOptions.length) {
            mValue = -1;
        }
        // This applies the enabled and checkable state to the newly created chips.
        setEditable(mIsEditable);
        // we reassign the listener after reconstruction of chips is done
        setCellValueChangeListener(listener);

    }

    /**
     * Get the view for the key.
     *
     * @return key text view instance, or null if the text view is removed from the layout.
     */
    @VisibleForTesting
    @Nullable
    public TextView getKeyLabel() {
        return mLabelTextView;
    }

    @Override
    protected boolean setupLabelView() {
        if (super.setupLabelView()) {
            mLabelTextView.setMinHeight((int) getResources().getDimension(R.dimen.formcell_label_height));
        }
        // we return false as layout param should have already been set
        return false;
    }

    @Nullable
    @Override
    public CharSequence getError() {
        return super.getError();
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        super.setError(error);
    }

    /**
     * Returns the state of the cell.
     *
     * @return <code>True</code> if cell is in edit state.
     */
    @Override
    public boolean isEditable() {
        // This reflects the stored flag, not the current enabled state of the chips.
        return mIsEditable;
    }

    /**
     * Sets the state of the cell and enables or disables the chips accordingly.
     *
     * @param editable cell state, editable if set to <code>True</code>.
     */
    @Override
    public void setEditable(boolean editable) {
        // Both enabled and checkable are toggled here; setValueOptions calls this for the chips it
        // builds.
        mIsEditable = editable;
        int count = mChipGroup.getChildCount();
        for(int i=0; i < count; i++) {
            View chip = mChipGroup.getChildAt(i);
            // Children that are not chips are left untouched.
            if (chip instanceof Chip) {
                // only change the state of the chip
                chip.setEnabled(mIsEditable);
                ((Chip) chip).setCheckable(mIsEditable);
            }
        }
    }

    /**
     * Get the fully formatted text which represents the cell.
     *
     * @return The formatted key name.
     */
    @Nullable
    @Override
    public CharSequence getKey() {
        return mKeyName;
    }

    /**
     * Set the fully formatted text which represents the key name.
     *
     * @param keyName The key name.
     */
    @Override
    public void setKey(@Nullable CharSequence keyName) {
        mKeyName = keyName;
        setLabel(mKeyName);
    }

    /**
     * Sets the font definition of the key.
     *
     * @param resId The resource to set.
     */
    @Override
    public void setKeyTextAppearance(@StyleRes int resId) {
        setLabelTextAppearance(resId);
    }

    /**
     * Sets the font definition of the validation message.
     *
     * @param resId The resource to set.
     */
    @Override
    public void setErrorTextAppearance(@StyleRes int resId) {
        super.setErrorTextAppearance(resId);
    }
    // </FormCellAttribute>

    // <State preservation>

    /**
     * {@inheritDoc} for preservation of layout state.
     */
    @NonNull
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // mValue is never null, because setValue maps null to -1, so writeInt can unbox it.
        ss.value = mValue;
        ss.validationMessage = getError();
        return ss;
    }

    /**
     * {@inheritDoc} for preservation of layout state.
     */
    @Override
    public void onRestoreInstanceState(@NonNull Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState of this class.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // Restoring goes through setValue, so an index beyond the current chips is ignored. A
        // restored selection also notifies the cell change listener if one is set.
        setValue(ss.value);
        setError(ss.validationMessage);
    }

    private static class SavedState extends BaseSavedState {
        Integer value;
        CharSequence validationMessage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            // Fields must be read in the order writeToParcel writes them: the int value, then the
            // message string.
            value = in.readInt();
            validationMessage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(value);
            // The message is stored as a plain String, so any styling spans are not preserved.
            out.writeString(validationMessage != null ? validationMessage.toString() : null);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
    // </State preservation>

    /**
     * Toggles single and multiline
     * @param singleLine boolean true will switch to singleline
     */
    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        // we store a reference to the horizontal scroll view containing the singleline chip group
        HorizontalScrollView singleLineScrollView = findViewById(R.id.chip_group_scroll_view);

        // we store a reference to both the single and multi line chip groups
        ChipGroup singleLineChipGroup = findViewById(R.id.chip_group_single_line);
        // Both chip groups exist in the inflated layout. Only one is visible, and mChipGroup
        // always points to that one.
        ChipGroup multiLineChipGroup = findViewById(R.id.chip_group_multi_line);
        if(mSingleLine) {
            // we make the single line chip group visible
            singleLineScrollView.setVisibility(View.VISIBLE);
            // we make the multi line chip group invisible
            multiLineChipGroup.setVisibility(View.GONE);
            // we set mChipGroup (the variable that is used to interact with the visible chipgroup to be the single line one)
            mChipGroup = singleLineChipGroup;

        }
        else {
            // we make the single line chip group invisible
            singleLineScrollView.setVisibility(View.GONE);
            // we make the multi line chip group visible
            multiLineChipGroup.setVisibility(View.VISIBLE);
            // we set mChipGroup (the variable that is used to interact with the visible chipgroup to be the multi line one)
            mChipGroup = multiLineChipGroup;
        }
        // We set a listener to know whenever a chip is checked. When a chip is checked we copy the index of the chip to mValue;
        mChipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ChipGroup group, @IdRes int checkedId) {
                // we enforce that a chip must always be selected and mValue is not equal to a -1 state unless the value was cleared through the API
                if (checkedId == View.NO_ID && !mIsAPICall) {
                    group.check(mCheckedChipId);
                    return;
                }
                mCheckedChipId = checkedId;
                // Generated view ids are positive and NO_ID is -1, so this separates a checked
                // chip from a cleared group.
                if (mCheckedChipId >= 0) {
                    // if we have a chip selected (as opposed to having a deselected state)
                    //This runs when a chip is checked or unchecked

                    // we loop through all the chipviews in the chip group
                    int count = mChipGroup.getChildCount();
                    // If no child has the checked id, mValue keeps its previous value.
                    for (int i = 0; i < count; i++) {
                        if (mChipGroup.getChildAt(i).getId() == checkedId) {
                            // we set mValue to be the chip index
                            mValue = i;
                            break;
                        }
                    }
                } else {
                    // no chip is checked so mValue is set to -1
                    mValue = -1;
                }
                // We will also call the change listener on the ChoiceFormCell class if it's defined
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(mValue);
                }
                // The flag covers a single callback, so only the clear started by setValue is
                // treated as an API call.
                mIsAPICall = false;
            }
        });
        // We will then do re-organize the margins so that we do not have double margins
        adjustMargins();
        // We will then setup the valueOptions for the last selected chip group
        setValueOptions(mValueOptions);
    }

    /**
     * Returns whether or not the Choice Form Cell is in Single Line mode
     * @return boolean true if single line mode
     */
    public boolean isSingleLine() {
        return mSingleLine;
    }
    /**
     * Toggles Outlined
     * @param outlined boolean true will switch to outlined
     */
    public void setOutlined(boolean outlined) {
        mOutlined = outlined;
        // calling on setValueOptions will grab the last state of the chips and transfer it to its outlined version as we reconstruct the chipgroup (the containing one will contain the outlined ones
        setValueOptions(mValueOptions);
    }

    /**
     * Returns whether or not the Choice Form Cell is in Outlined mode
     * @return boolean true is outlined mode
     */
    public boolean isOutlined() {return mOutlined;}

    private void adjustMargins(){
        int leftAndRightMargin = (int) getResources().getDimension(R.dimen.formcell_margin_std);
        int topMargin = (int) getResources().getDimension(R.dimen.chip_formcell_margin_top);
        int bottomMargin;
        // When the label is shown, it takes the top margin and the chip area gets 0, so the top
        // spacing is not doubled.
        if (shouldLayout(mLabelTextView)) {
            bottomMargin = (int)getResources().getDimension(R.dimen.chip_formcell_label_margin_bottom_chip);
            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(mLabelTextView.getLayoutParams());
            labelLayoutParams.leftMargin = leftAndRightMargin;
            labelLayoutParams.rightMargin = leftAndRightMargin;
            labelLayoutParams.setMargins(labelLayoutParams.leftMargin, topMargin, labelLayoutParams.rightMargin, bottomMargin);
            mLabelTextView.setLayoutParams(labelLayoutParams);
            // then we need to turn off the top margin for the chip group
            topMargin = 0;
        }
        if (mSingleLine) {

            // In single-line mode the margins go on the scroll view that wraps the chip group, not
            // on the group itself.
            HorizontalScrollView scrollParent = findViewById(R.id.chip_group_scroll_view);
            if (shouldLayout(scrollParent)) {
                LinearLayout.LayoutParams chipLayoutParams = new LinearLayout.LayoutParams(scrollParent.getLayoutParams());
                chipLayoutParams.topMargin = topMargin;
                chipLayoutParams.leftMargin = leftAndRightMargin;
                chipLayoutParams.rightMargin = leftAndRightMargin;
                // When the status view is shown, it supplies the spacing below, so the chip area
                // gets no bottom margin.
                if (shouldLayout(mStatusView)) {
                    // then we need to turn off the bottom margin for the chip group
                    chipLayoutParams.bottomMargin = 0;
                } else {
                    chipLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.chip_formcell_margin_bottom_normal);
                }
                scrollParent.setLayoutParams(chipLayoutParams);
            }

        } else {
            if (shouldLayout(mChipGroup)) {
                LinearLayout.LayoutParams chipLayoutParams = new LinearLayout.LayoutParams(mChipGroup.getLayoutParams());
                chipLayoutParams.topMargin = topMargin;
                chipLayoutParams.leftMargin = leftAndRightMargin;
                chipLayoutParams.rightMargin = leftAndRightMargin;
                if (shouldLayout(mStatusView)) {
                    // then we need to turn off the bottom margin for the chip group
                    chipLayoutParams.bottomMargin = 0;
                } else {
                    chipLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.chip_formcell_margin_bottom_normal);
                }
                mChipGroup.setLayoutParams(chipLayoutParams);
            }
        }

        // The status view uses its own error margins, with the same left and right margin as the
        // rest of the cell.
        if (shouldLayout(mStatusView)) {
            LinearLayout.LayoutParams statusLayoutParams = new LinearLayout.LayoutParams(mStatusView.getLayoutParams());
            topMargin = (int)getResources().getDimension(R.dimen.chip_formcell_margin_error_top);
            bottomMargin = (int)getResources().getDimension(R.dimen.chip_formcell_margin_error_bottom);
            statusLayoutParams.topMargin = topMargin;
            statusLayoutParams.bottomMargin = bottomMargin;
            statusLayoutParams.leftMargin = leftAndRightMargin;
            statusLayoutParams.rightMargin = leftAndRightMargin;
            mStatusView.setLayoutParams(statusLayoutParams);
        }
    }
}
