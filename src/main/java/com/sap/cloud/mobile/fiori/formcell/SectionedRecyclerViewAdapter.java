/*
 * Lays out the sections supplied by a subclass as one flat list of RecyclerView rows and creates
 * the matching form cell views. Each section takes the rows header, items, footer, and then a
 * separator row, except after the last section. The three enable flags are read when counting,
 * locating and binding rows, so all of these see the same layout. Each lookup walks the sections
 * from the start to turn an adapter position into a section and a position within it. Cell views
 * come from a SparseArray of creators keyed by view type. The constructor fills it with the
 * built-in widget types, and registerCellCreator adds more.
 */
package com.sap.cloud.mobile.fiori.formcell;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.AttachmentFormCell;
import com.sap.cloud.mobile.fiori.common.Utility;

/**
 * To be used with sections in FormCell based RecyclerView
 */

public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<SectionedRecyclerViewAdapter.FormCellHolder> {

    /**
     * positionInSection already has the header row taken off, so 0 is the first real item of the
     * section and not the header.
     */
    public abstract void onBindCellHolder(@NonNull FormCellHolder holder, int section, int positionInSection);
    /**
     * Indexed the same way as onBindCellHolder. The returned type needs a registered creator, or
     * onCreateViewHolder throws.
     */
    public abstract int getItemViewType(int section, int positionInSection);
    /**
     * Counts only real items, because the adapter adds header, footer and separator rows itself.
     * It is called for every earlier section on each position lookup.
     */
    public abstract int getItemCountForSection(int sectionIndex);
    public abstract int getNumberOfSections();

    /**
     * The creator SparseArray is initialised before this body runs, even though it is declared
     * further down. Subclass constructors run later, so registerCellCreator calls made there can
     * add to these entries or replace them.
     */
    public SectionedRecyclerViewAdapter() {
        registerCellCreators();
    }

    @NonNull
    @Override
    public FormCellHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A view type with no creator falls through to the exception. The holder also rejects any
        // view that is not a FormCell.
        FormCellCreator formCellCreator = mFormCellCreators.get(i);
        if (formCellCreator != null ) {
            FormCellHolder holder = new FormCellHolder(formCellCreator.onCreateCell(viewGroup));
            return holder;
        }
        throw new UnsupportedOperationException("Unidentified view type: " + i);
    }

    /**
     * Example with headers and footers enabled and a section of 2 items: positionInSection 0 is
     * the header, 1 and 2 go to the subclass as items 0 and 1, and 3 equals 2 + 1, so it is the
     * footer. Headers and footers share one view type.
     */
    @Override
    public final int getItemViewType(int position) {
        int section = getSectionFromPosition(position);
        // Positions past the last section also give -1, so they are reported as separators too.
        if (section < 0) {
            // if return <0, then return Separator
            return getSeparatorViewType();
        }

        int positionInSection = getPositionWithInSection(position, section);
        if (mIsHeaderEnabled && hasHeader(section) && positionInSection == 0) {
            return FormCell.WidgetType.SECTION_HEADER_FOOTER.ordinal();
        }

        // Adding the header row makes itemCount equal to the footer's index within the section.
        int itemCount = getItemCountForSection(section);
        if(mIsHeaderEnabled && hasHeader(section)) {
            itemCount++;
        }
        if (mIsFooterEnabled && hasFooter(section) && positionInSection == itemCount) {
            return FormCell.WidgetType.SECTION_HEADER_FOOTER.ordinal();
        }
        return getItemViewType(section, mIsHeaderEnabled && hasHeader(section)? positionInSection - 1: positionInSection);
    }

    @Override
    public void onBindViewHolder(@NonNull FormCellHolder formCellHolder, int i) {
        // A separator row belongs to no section. Row i + 1 is the first row of the following
        // section, so it gives the section that the separator comes before.
        if (getItemViewType(i) == getSeparatorViewType()) {
            onBindSeparatorViewHolder(formCellHolder, getSectionFromPosition(i + 1));
        } else {
            int section = getSectionFromPosition(i);
            int positionInSection = getPositionWithInSection(i, section);
            if (mIsHeaderEnabled && hasHeader(section) && positionInSection == 0) {
                onBindHeader(formCellHolder, section);
                return;
            }

            int itemCount = getItemCountForSection(section);
            if(mIsHeaderEnabled && hasHeader(section)) {
                itemCount += 1;
            }
            if (mIsFooterEnabled && hasFooter(section) && positionInSection == itemCount) {
                onBindFooter(formCellHolder, section);
                return;
            }
            onBindCellHolder(formCellHolder, section, mIsHeaderEnabled && hasHeader(section)?positionInSection - 1: positionInSection);
        }
    }

    /**
     * The total must match the walk in getSectionFromPosition, which has no separator after the
     * last section. With 2 sections of 3 items, a header and a footer each, the count is 5 + 1 + 5
     * = 11.
     */
    @Override
    public final int getItemCount() {
        int count = 0;
        int numOfSectons = getNumberOfSections();
        for (int i = 0; i < numOfSectons; i ++) {
            if (mIsHeaderEnabled && hasHeader(i)) {
                count += 1;
            }
            count += getItemCountForSection(i);
            if (mIsFooterEnabled && hasFooter(i)) {
                count += 1;
            }
            if (mSeparatorEnabled && hasSeparator(i) && i != numOfSectons - 1) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * The second argument is the section index, as passed by onBindViewHolder. By default the
     * footer cell is left as it was created.
     */
    protected void onBindFooter(@NonNull FormCellHolder formCellHolder, int itemViewType) {
    }

    protected void onBindHeader(@NonNull FormCellHolder formCellHolder, int itemViewType) {
        // to be overridden by subclasses
    }

    /**
     * nextSection is the section that follows this separator row.
     */
    protected void onBindSeparatorViewHolder(@NonNull FormCellHolder formCellHolder, int nextSection) {
    }

    /**
     * currentPosition holds the last flat index used so far and starts at -1. Example with header,
     * footer, 2 items per section and separators: section 0 ends at 3, the separator takes 4, and
     * section 1 spans 5 to 8. Position 4 breaks out of the loop and returns -1.
     */
    private int getSectionFromPosition(int position) {
        int currentPosition = -1;
        for (int i = 0; i < getNumberOfSections(); i ++) {
            int itemCountForSection = getItemCountForSection(i);
            if(mIsHeaderEnabled && hasHeader(i)) {
                itemCountForSection ++;
            }
            if (mIsFooterEnabled && hasFooter(i)) {
                itemCountForSection ++;
            }
            currentPosition += itemCountForSection;
            if (position <= currentPosition) {
                return i;
            }
            // The separator is counted only between sections, the same way getItemCount counts it.
            if (i < getNumberOfSections() - 1 && mSeparatorEnabled && hasSeparator(i)) {
                currentPosition ++;
                if (currentPosition == position) {
                    break;
                }
            }
        }
        return -1;
    }

    /**
     * Takes off the full size of every earlier section, its separator included, because an earlier
     * section is never the last one. In the example above, position 6 in section 1 gives 6 - 5 =
     * 1. A negative section is returned unchanged.
     */
    private int getPositionWithInSection(int position, int section) {
        if (section < 0) {
            return section;
        }
        int positionOfSection = 0;
        for (int i = 0; i < section; i ++) {
            if(mIsHeaderEnabled && hasHeader(i)) {
                positionOfSection += 1;
            }
            positionOfSection += getItemCountForSection(i);
            if (mIsFooterEnabled && hasFooter(i)) {
                positionOfSection += 1;
            }
            if (mSeparatorEnabled && hasSeparator(i)) {
                positionOfSection += 1;
            }
        }
        positionOfSection = position - positionOfSection;

        return positionOfSection;
    }

    /**
     * Built-in entries use FormCell.WidgetType ordinals as keys, and custom view types use their
     * own keys.
     */
    @NonNull
    private final SparseArray<FormCellCreator> mFormCellCreators = new SparseArray<>();

    /**
     * The setters only store the flag and do not notify the RecyclerView. Row counts and positions
     * change on the next adapter call.
     */
    private boolean mIsFooterEnabled;

    private boolean mIsHeaderEnabled;

    private boolean mSeparatorEnabled;

    private void registerCellCreators() {
        mFormCellCreators.put(FormCell.WidgetType.SWITCH.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new SwitchFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.FILTER.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new FilterFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.SLIDER.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new SliderFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.Separator.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new SeparatorFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.LISTPICKER.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new ListPickerFormCell<>(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.ATTACHMENT.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                // The attachment cell is built with the Activity found through the parent's
                // context, not with the context itself, and creation throws when no Activity is
                // found.
                Activity activity = Utility.findActivity(parent.getContext());
                if (activity == null) {
                    throw new IllegalArgumentException("Attachment formcell needs to associated with Activity");
                }
                return new AttachmentFormCell(activity);
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.DATE_TIME_PICKER.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new DateTimePickerFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.NOTE.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new NoteFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.DURATION_PICKER.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new DurationPickerFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.BUTTON.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new ButtonFormCell(parent.getContext());
            }
        });
        mFormCellCreators.put(FormCell.WidgetType.SECTION_HEADER_FOOTER.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new SectionHeaderFooter(parent.getContext());
            }
        });

        mFormCellCreators.put(FormCell.WidgetType.SIMPLE_CELL.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new SimplePropertyFormCell(parent.getContext());
            }
        });

        mFormCellCreators.put(FormCell.WidgetType.CHOICE_CONTROL.ordinal(), new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new ChoiceFormCell(parent.getContext());
            }
        });

        FormCellCreator genericFormCellCreator = new FormCellCreator() {
            @NonNull
            @Override
            public View onCreateCell(@NonNull ViewGroup parent) {
                return new GenericListPickerFormCell<>(parent.getContext());
            }
        };
        mFormCellCreators.put(FormCell.WidgetType.GENERIC_LISTPICKER.ordinal(), genericFormCellCreator);
    }

    /**
     * Register callback FormCellCreator for ViewType of the cell to be dynamically created.
     * @param viewType value >= 1001
     * @param formCellCreator creator of the cell view for this view type
     */
    public void registerCellCreator(@IntRange(from = 1001L)
                                            int viewType, @NonNull FormCellCreator formCellCreator) {
        // SparseArray.put replaces any creator already stored under the same key. The IntRange
        // bound is only a lint annotation, so nothing at runtime stops a built-in key from being
        // replaced.
        mFormCellCreators.put(viewType, formCellCreator);
    }

    /**
     * Separator rows report this type, and onBindViewHolder compares against it. An override needs
     * a creator registered under the new type.
     */
    public int getSeparatorViewType() {
        return FormCell.WidgetType.Separator.ordinal();
    }

    /**
     * The default ties every section to the global flag. Callers also check the flag, so an
     * override can leave out footers for some sections but cannot add one while footers are
     * disabled.
     */
    protected boolean hasFooter(int section) {
        return mIsFooterEnabled;
    }

    /**
     * Follows the same rule as hasFooter: an override only works while headers are enabled.
     */
    protected boolean hasHeader(int section) {
        return mIsHeaderEnabled;
    }

    /**
     * This is private and cannot be overridden, so separators are either between all sections or
     * between none.
     */
    private boolean hasSeparator(int section) { return mSeparatorEnabled; }

    public void setFooterEnabled(boolean enabled) {
        mIsFooterEnabled = enabled;
    }

    public void setHeaderEnabled(boolean enabled) {
        mIsHeaderEnabled = enabled;
    }

    public void setSeparatorEnabled(boolean enabled) { mSeparatorEnabled = enabled; }

    /**
     * Gives each cell full-width, wrap-content RecyclerView layout params, then throws
     * IllegalArgumentException if the view is not a FormCell.
     */
    public static class FormCellHolder extends RecyclerView.ViewHolder {

        @NonNull
        RecyclerView.LayoutParams lp;

        public FormCellHolder(@NonNull View itemView) {
            super(itemView);
            lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(lp);
            if (!(itemView instanceof FormCell)) {
                throw new IllegalArgumentException("View should be a Formcell");
            }
        }
    }

    /**
     * A single-text cell used for both section headers and section footers. Its getCellType
     * returns the same SECTION_HEADER_FOOTER key it is created under.
     */
    @SuppressWarnings("unchecked")
    public static class SectionHeaderFooter extends FrameLayout implements FormCell<CharSequence> {

        private CellValueChangeListener<CharSequence> mCellValueChangeListener;
        private TextView mValueView;
        private boolean mEditable ;

        public SectionHeaderFooter(@NonNull Context context) {
            this(context, null);
        }

        public SectionHeaderFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public SectionHeaderFooter(@NonNull Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
            this(context, attrs, defStyleAttr, 0);
        }

        /**
         * The label margins come from dimension resources, and the text uses the form-cell key
         * appearance. The cell starts editable, so setValue takes effect at once.
         */
        public SectionHeaderFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            mValueView = new AppCompatTextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.topMargin = (int) getResources().getDimension(R.dimen.filter_formcell_label_margin_top_no_chip);
            lp.bottomMargin = (int)getResources().getDimension(R.dimen.filter_formcell_label_margin_bottom_no_chip);
            lp.leftMargin = (int)getResources().getDimension(R.dimen.formcell_margin_std);
            lp.rightMargin = (int)getResources().getDimension(R.dimen.formcell_margin_std);
            mValueView.setLayoutParams(lp);
            mValueView.setTextAppearance( R.style.TextAppearance_Fiori_Formcell_FormCellKey);
            addView(mValueView);
            mEditable =true;
        }

        @NonNull
        @Override
        public CharSequence getValue() {
            return mValueView.getText();
        }

        /**
         * Does nothing while the cell is not editable, so the current text stays.
         */
        public void setValue(@Nullable CharSequence value) {
            if (mEditable) {
                mValueView.setText(value);
            }
        }

        public void setTextColor(@ColorInt int color) {
            mValueView.setTextColor(color);
        }

        public void setTextColor(@NonNull ColorStateList colors) {
            mValueView.setTextColor(colors);
        }


        @Nullable
        @Override
        public CellValueChangeListener<CharSequence> getCellValueChangeListener() {
            return mCellValueChangeListener;
        }

        public void setCellValueChangeListener(@Nullable CellValueChangeListener<CharSequence> cellValueChangeListener) {
            mCellValueChangeListener = cellValueChangeListener;
        }
        @Override
        public int getCellType() {
            return FormCell.WidgetType.SECTION_HEADER_FOOTER.ordinal();
        }

        @Override
        public boolean isEditable() {
            return mEditable;
        }

        @Override
        public void setEditable(boolean editable) {
            mEditable = editable;
        }

    }

}
