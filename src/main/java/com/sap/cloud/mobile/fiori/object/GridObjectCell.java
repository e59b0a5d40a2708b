package com.sap.cloud.mobile.fiori.object;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.sap.cloud.mobile.fiori.common.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Object cell that shows its contents either as an {@link ObjectCell} on phones or as a {@link GridTableRow} on tablets
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class GridObjectCell extends FrameLayout implements KeylineProvider {

    private boolean mIsCompact = false;
    private boolean mExplicitMapping = false;

    private ObjectCell mObjectCell;
    private GridTableRow mRow;
    @NonNull
    protected List<View> mColumns = new ArrayList<>();
    @NonNull
    private float[] mRawColumnWidths = new float[]{};
    @NonNull
    private HashMap<Integer, TextPaint> mTextPaints = new HashMap<>();

    private Class<? extends View>[] mViewTypes;
    @Nullable
    private Object[] mContents;

    private OnClickListener mSecondaryActionOnClickListener;

    @Nullable
    private ObjectCellField[] mObjectCellFields;

    /**
     * Create a new GridObjectCell
     *
     * @param context Context of the parent view
     */
    public GridObjectCell(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Create a new GridObjectCell
     *
     * @param context Context of the parent view
     * @param attrs   A collection of attributes
     */
    public GridObjectCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Create a new GridObjectCell
     *
     * @param context  Context of the parent view
     * @param attrs    A collection of attributes
     * @param defStyle A style resource
     */
    public GridObjectCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The layout is fixed at construction by device class. Exactly one of mObjectCell and mRow
        // is created, and the other stays null for the life of the view. Every method that touches
        // them branches on mIsCompact.
        mIsCompact = !Utility.isTablet(getContext());

        if (mIsCompact) {
            mObjectCell = new ObjectCell(context);
            addView(mObjectCell);
        } else {
            mRow = new GridTableRow(context);
            mRow.setPercentageOutOfRemainingWidth(true);
            addView(mRow);
        }
    }

    public boolean isCompact() {
        return mIsCompact;
    }

    /**
     * Set types of the columns/cells to be contained in this GridObjectCell. Every setColumnTypes call or every change to this layout must be followed with a setContents call.
     *
     * @param viewTypes Types of the columns to be added to this GridObjectCell. {@link TextView} or {@link ImageView}.
     */
    public void setColumnTypes(@NonNull Class<? extends View>... viewTypes) {
        Preconditions.checkNotNull(viewTypes);

        for (Class type : viewTypes) {
            // Types are compared exactly, so subclasses such as Button or ImageButton are
            // rejected.
            if (!TextView.class.equals(type) && !ImageView.class.equals(type))
                throw new IllegalArgumentException("Only TextView or ImageView is supported.");
        }

        // Columns and the automatic mapping are rebuilt from the new types. Old contents stay
        // stored and are not re-rendered until setContents is called.
        mViewTypes = viewTypes.clone();

        createColumnViews();
        autoMapFields();
    }

    /**
     * If condition is met, secondary action icon or any other view on the last cell will be clickable, or if it is not meet, the secondary action will be disabled.
     * To remove the click listener, just set the listener to null.
     *
     * @param listener An OnClickListener which will be called when user presses the last cell/secondary action.
     */
    public void setSecondaryActionOnClickListener(@Nullable OnClickListener listener) {
        mSecondaryActionOnClickListener = listener;

        autoMapFields();

        hookSecondaryActionOnClickListener();
    }

    /**
     * Set the field mapping for the columns
     *
     * @param objectCellFields An array of ObjectCellFields where this column will be used
     */
    public void setColumnMapping(@NonNull ObjectCellField... objectCellFields) {
        Preconditions.checkNotNull(objectCellFields);

        // The array is indexed by column position, so it needs one entry per column.
        mObjectCellFields = objectCellFields.clone();
        mExplicitMapping = true;

        doSetContents();
    }

    /**
     * Set contents of all the cells. Please notes that contents type must match column type. And every change to the columns, including setColumnTypes call and setColumnWidths call
     * must be followed with a setContents call. contents Should only be TextView compatible objects OR ImageView compatible objects.
     */
    public void setContents(@NonNull Object... contents) {
        Preconditions.checkNotNull(contents);

        if (mViewTypes == null)
            throw new IllegalStateException("setColumnTypes must be called before setting contents.");

        if (contents.length != mViewTypes.length)
            throw new IllegalArgumentException("ViewTypes and Contents do not match");

        // Integer is accepted as a resource id and null as an empty cell, even though the message
        // lists only CharSequence and Drawable.
        for (Object content : contents) {
            if (!(content instanceof CharSequence) && !(content instanceof Drawable) && content != null && !(content instanceof Integer))
                throw new IllegalArgumentException("Only CharSequence or Drawable is supported.");
        }

        // This copy is rendered again whenever mapping, widths or listener change. Later edits to
        // the caller's array therefore do not leak in.
        mContents = contents.clone();

        // A mapping built earlier without view types cannot exist, so this only fills one in if it
        // is still null.
        autoMapFieldsIfNecessary();

        doSetContents();
    }

    /**
     * Returns the widths of columns as a float array. Every change to this GridObjectCell must be followed with a setContents call.
     *
     * @return An array of relative widths of cells
     */
    @NonNull
    public float[] getColumnWidths() {
        // A copy is returned so callers cannot change the stored widths.
        return mRawColumnWidths.clone();
    }

    /**
     * Set the widths of columns.
     *
     * @param relativeWidth widths of cells of this GridObjectCell. Must be the same as the number of cells of this GridObjectCell.
     */
    public void setColumnWidths(@NonNull float... relativeWidth) {
        Preconditions.checkNotNull(relativeWidth);

        // The length is not checked against the column count. On phones the widths are only
        // stored.
        if (relativeWidth.length == 0) {
            throw new IllegalArgumentException("Column widths must be provided.");
        }
        mRawColumnWidths = relativeWidth.clone();

        if (!mIsCompact) {
            mRow.setColumnWidths(mRawColumnWidths);
        }

        doSetContents();
    }

    /**
     * Get present paint of the content of cells. Modifications made onto the returned paint won't take effect. Calling {@link GridObjectCell#setTextPaint(int, TextPaint)}
     * with the modified paint is a must for the modifications to take effect.
     *
     * @param place ViewIndex of the views whose paint will be returned.
     * @return A copy of the TextPaint used by the cell, or null if the cell has no text paint
     */
    @Nullable
    public TextPaint getTextPaint(int place) {
        // getOriginalTextPaint returns the live paint, so a copy is handed out. Editing it has no
        // effect until it is passed to setTextPaint.
        TextPaint originalTextPaint = getOriginalTextPaint(place);

        if (originalTextPaint != null) {
            TextPaint returnValue = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

            //Set it to the original paint then modify it
            returnValue.set(originalTextPaint);

            return returnValue;
        }

        return null;
    }

    // On phones the column is looked up through the field mapping; on tablets it is looked up by
    // column index. Returns null for image columns, unmapped fields, non-text status views and
    // before any column or mapping is set.
    private TextPaint getOriginalTextPaint(int place) {
        if (mIsCompact) {
            autoMapFieldsIfNecessary();

            if (mObjectCellFields == null) {
                return null;
            } else if (mObjectCellFields[place] == ObjectCellField.HEADLINE) {
                return mObjectCell.getHeadlinePaint();
            } else if (mObjectCellFields[place] == ObjectCellField.SUB_HEADLINE) {
                return mObjectCell.getSubheadlinePaint();
            } else if (mObjectCellFields[place] == ObjectCellField.FOOTNOTE) {
                return mObjectCell.getFootnotePaint();
            } else if (mObjectCellFields[place] == ObjectCellField.STATUS) {
                if (mObjectCell.getStatusView(0) instanceof TextView) {
                    return ((TextView) mObjectCell.getStatusView(0)).getPaint();
                }
            } else if (mObjectCellFields[place] == ObjectCellField.SUB_STATUS) {
                if (mObjectCell.getStatusView(1) instanceof TextView) {
                    return ((TextView) mObjectCell.getStatusView(1)).getPaint();
                }
            }
        } else {
            if (mRow.getColumn(place) instanceof TextView) {
                return ((TextView) mRow.getColumn(place)).getPaint();
            }
        }

        return null;
    }

    /**
     * Changes the text paint of the cell at the given index. The paint is applied once and then discarded.
     *
     * @param place     ViewIndex of the views that will be set paint.
     * @param textPaint The new TextPaint, the TextPaint that will be accent to the cell.
     */
    public void setTextPaint(int place, @Nullable TextPaint textPaint) {
        mTextPaints.put(place, textPaint);

        applyTextPaint(place);
    }

    // A pending paint is removed after one attempt, whether or not a matching TextView took it.
    // Paints are not reapplied on later content changes.
    private void applyTextPaint(int place) {
        TextPaint textPaint = mTextPaints.get(place);

        if (textPaint != null) {

            if (mIsCompact) {
                autoMapFieldsIfNecessary();
                ObjectCellField field = mObjectCellFields == null ? null : mObjectCellFields[place];

                // Status views take only color, size and typeface. Other compact fields have their
                // live ObjectCell paint overwritten in place.
                if (field == ObjectCellField.STATUS && mObjectCell.getStatusView(0) instanceof TextView) {
                    applyTextPaintOnView((TextView) mObjectCell.getStatusView(0), textPaint);
                } else if (field == ObjectCellField.SUB_STATUS && mObjectCell.getStatusView(1) instanceof TextView) {
                    applyTextPaintOnView((TextView) mObjectCell.getStatusView(1), textPaint);
                } else {
                    TextPaint originalTextPaint = getOriginalTextPaint(place);

                    if (originalTextPaint != null) {
                        //Set it to the original paint then modify it
                        originalTextPaint.set(textPaint);
                    }
                }

            } else {
                View column = mRow.getColumn(place);
                if (column instanceof TextView) {
                    applyTextPaintOnView((TextView) column, textPaint);
                }
            }

            //Clear it after it is applied
            mTextPaints.remove(place);
        }
    }

    private void applyTextPaintOnView(TextView textView, TextPaint textPaint) {
        textView.setTextColor(textPaint.getColor());
        // TextPaint sizes are in pixels, so the size is set in px to avoid scaling it a second
        // time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
        textView.setTypeface(textPaint.getTypeface());
    }

    @Nullable
    public ObjectCell getObjectCell() {
        return mObjectCell;
    }

    @Override
    public int getKeylineStart() {
        // On tablets there is no ObjectCell, so the keyline is 0.
        if (mObjectCell != null) {
            return mObjectCell.getKeylineStart();
        }
        return 0;
    }

    @Nullable
    public GridTableRow getGridTableRow() {
        return mRow;
    }

    public void setLines(int lines) {
        // Line count and header style only apply to the tablet row. On phones these calls do
        // nothing.
        if (!mIsCompact) {
            mRow.setLines(lines);
        }
    }

    public void setHeader(boolean isHeader) {
        if (!mIsCompact) {
            mRow.setHeader(isHeader);
        }
    }

    protected void doSetContents() {
        // Nothing is rendered before setContents has supplied at least one value.
        if (mContents == null || mContents.length == 0) {
            return;
        }

        if (mIsCompact) {
            // Every compact field is reset first, so values from earlier contents do not remain.
            // Null contents and unmapped columns leave their field empty.
            mObjectCell.setHeadline(null);
            mObjectCell.setSubheadline(null);
            mObjectCell.setFootnote(null);
            mObjectCell.setSecondaryActionIcon(null);
            mObjectCell.setDetailImage(null);
            mObjectCell.clearIcons();
            mObjectCell.clearStatuses();

            // Status slots are filled in column order, not by the mapped field. A SUB_STATUS that
            // comes before the STATUS column lands in slot 0.
            int statusCounter = 0;
            for (int i = 0; i < mContents.length; i++) {
                Object content = getContentByIndex(i);

                if (content instanceof Drawable) {
                    if (mObjectCellFields[i] == ObjectCellField.DETAIL_IMAGE) {
                        mObjectCell.setDetailImage((Drawable) content);
                        mObjectCell.setDetailImageDescription("Detail Image");
                    } else if (mObjectCellFields[i] == ObjectCellField.SECONDARY_ACTION) {
                        mObjectCell.setSecondaryActionIcon((Drawable) content);

                        if (mSecondaryActionOnClickListener != null) {
                            mObjectCell.setSecondaryActionOnClickListener(mSecondaryActionOnClickListener);
                        }
                        mObjectCell.setSecondaryActionIconDescription("Secondary Action");
                    } else if (mObjectCellFields[i] == ObjectCellField.STATUS || mObjectCellFields[i] == ObjectCellField.SUB_STATUS) {
                        mObjectCell.setStatus((Drawable) content, statusCounter, "Status");
                        statusCounter++;
                    }
                } else if (content instanceof CharSequence) {
                    if (mObjectCellFields[i] == ObjectCellField.HEADLINE) {
                        mObjectCell.setHeadline((CharSequence) content);
                    } else if (mObjectCellFields[i] == ObjectCellField.SUB_HEADLINE) {
                        mObjectCell.setSubheadline((CharSequence) content);
                    } else if (mObjectCellFields[i] == ObjectCellField.FOOTNOTE) {
                        mObjectCell.setFootnote((CharSequence) content);
                    } else if (mObjectCellFields[i] == ObjectCellField.STATUS || mObjectCellFields[i] == ObjectCellField.SUB_STATUS) {
                        mObjectCell.setStatus((CharSequence) content, statusCounter);
                        statusCounter++;
                    }

                    applyTextPaint(i);
                }
            }

            mObjectCell.invalidate();
        } else {
            // setContents already matches contents to the column types. This guards the case where
            // contents were set before the columns were rebuilt.
            if (mContents.length > mColumns.size()) {
                throw new IllegalArgumentException("More contents than columns");
            }

            for (int i = 0; i < mContents.length; i++) {
                Object content = getContentByIndex(i);

                View currentColumn = mColumns.get(i);
                // A null content empties its column, whichever kind it is.
                if (content instanceof Drawable || content == null && currentColumn instanceof ImageView) {
                    if (currentColumn instanceof ImageView) {
                        ((ImageView) currentColumn).setImageDrawable((Drawable) content);
                    }
                    // TODO what to do if set Drawable to a TextView
                } else if ((content instanceof CharSequence || content == null) && currentColumn instanceof TextView) {
                    ((TextView) currentColumn).setText((CharSequence) content);

                    applyTextPaint(i);
                }
            }

            // Rebuilt columns lose their click listeners, so the secondary action is hooked again
            // after each render.
            hookSecondaryActionOnClickListener();

            mRow.invalidate();
        }
    }

    @Nullable
    private Object getContentByIndex(int index) {
        Object content = mContents[index];

        // Integer contents are resource ids, resolved by the column type
        if (content instanceof Integer) {
            if (TextView.class.equals(mViewTypes[index])) {
                content = getContext().getResources().getString((int) content);
            } else if (ImageView.class.equals(mViewTypes[index])) {
                content = getContext().getResources().getDrawable((int) content, getContext().getTheme());
            }
        }

        return content;
    }

    private void createColumnViews() {
        if (!mIsCompact) {
            // Only tablets build real column views. On phones columns exist only as mapped
            // ObjectCell fields.
            mColumns.clear();

            for (Class type : mViewTypes) {
                if (TextView.class.equals(type)) {
                    TextView textView = new TextView(getContext());
                    mColumns.add(textView);
                } else if (ImageView.class.equals(type)) {
                    ImageView imageView = new ImageView(getContext());
                    mColumns.add(imageView);
                }
            }

            mRow.setColumns(mColumns.toArray(new View[0]));
        }
    }

    private void hookSecondaryActionOnClickListener() {
        if (mIsCompact) {
            // Contents are re-rendered only when the presence of the secondary action view
            // disagrees with the presence of a listener. doSetContents does not call back into
            // this method on phones, so this cannot loop.
            if ((mObjectCell.getSecondaryActionView() == null && mSecondaryActionOnClickListener != null) ||
                    (mObjectCell.getSecondaryActionView() != null && mSecondaryActionOnClickListener == null)) {
                doSetContents();
            }

            mObjectCell.setSecondaryActionOnClickListener(mSecondaryActionOnClickListener);
        } else {
            autoMapFieldsIfNecessary();

            // On tablets the listener goes directly on each SECONDARY_ACTION column. A null
            // listener clears the click handler set earlier. Before setColumnTypes there is no
            // column yet; doSetContents hooks the listener once contents are set.
            for (int i = 0; mViewTypes != null && i < mObjectCellFields.length; i++) {
                if (mObjectCellFields[i] == ObjectCellField.SECONDARY_ACTION) {
                    mRow.getColumn(i).setOnClickListener(mSecondaryActionOnClickListener);
                }
            }
        }
    }

    // An explicit mapping from setColumnMapping survives changes to types and listener. An
    // automatic one is dropped and rebuilt from the current types and listener.
    private void autoMapFields() {
        if (!mExplicitMapping) {
            mObjectCellFields = null;
        }

        autoMapFieldsIfNecessary();
    }


    // Builds a default mapping only when none exists. Text columns fill HEADLINE, SUB_HEADLINE and
    // FOOTNOTE in order, then STATUS and SUB_STATUS. Image columns after the first fill STATUS and
    // SUB_STATUS. Columns left over stay null and are not shown on phones. Before setColumnTypes
    // no mapping is built and it stays null. Example: Image, Text, Text, Image with no listener
    // maps to DETAIL_IMAGE, HEADLINE, SUB_HEADLINE, STATUS.
    private void autoMapFieldsIfNecessary() {
        if (mObjectCellFields == null && mViewTypes != null) {
            mObjectCellFields = new ObjectCellField[mViewTypes.length];

            int nextAvailableTextColumn = 0;
            int nextAvailableStatus = 0;

            for (int i = 0; i < mViewTypes.length; i++) {
                // An image in the first column always becomes the DETAIL_IMAGE

                if (ImageView.class.equals(mViewTypes[i])) {
                    if (i == 0) {
                        mObjectCellFields[i] = ObjectCellField.DETAIL_IMAGE;
                    } else if (i == mViewTypes.length - 1 && (mSecondaryActionOnClickListener != null || nextAvailableStatus > 1)) { // fill Secondary action
                        mObjectCellFields[i] = ObjectCellField.SECONDARY_ACTION;
                    } else if (nextAvailableStatus == 0) {
                        mObjectCellFields[i] = ObjectCellField.STATUS;
                        nextAvailableStatus++;
                    } else if (nextAvailableStatus == 1) {
                        mObjectCellFields[i] = ObjectCellField.SUB_STATUS;
                        nextAvailableStatus++;
                    }
                } else if (TextView.class.equals(mViewTypes[i])) {
                    if (nextAvailableTextColumn == 0) {
                        mObjectCellFields[i] = ObjectCellField.HEADLINE;
                    } else if (nextAvailableTextColumn == 1) {
                        mObjectCellFields[i] = ObjectCellField.SUB_HEADLINE;
                    } else if (nextAvailableTextColumn == 2) {
                        mObjectCellFields[i] = ObjectCellField.FOOTNOTE;
                    } else if (nextAvailableStatus == 0) {
                        mObjectCellFields[i] = ObjectCellField.STATUS;
                        nextAvailableStatus++;
                    } else if (nextAvailableStatus == 1) {
                        mObjectCellFields[i] = ObjectCellField.SUB_STATUS;
                        nextAvailableStatus++;
                    }
                    // This counts every text column, including ones that went to a status. A
                    // fourth text column therefore never falls back to FOOTNOTE.
                    nextAvailableTextColumn++;
                }
            }
        }
    }

    public enum ObjectCellField {
        NONE, HEADLINE, SUB_HEADLINE, FOOTNOTE, DETAIL_IMAGE, STATUS, SUB_STATUS, SECONDARY_ACTION
    }
}
