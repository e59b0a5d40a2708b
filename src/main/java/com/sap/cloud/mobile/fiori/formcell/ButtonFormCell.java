package com.sap.cloud.mobile.fiori.formcell;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class derives from AppCompatButton.  It allows a button to appear on the form
 * as a part of the list of widgets presented to the user. Its purpose is to
 * offer operational features that would not have been feasible to offer if the button
 * was placed outside the form.
 * <p>
 */

public class ButtonFormCell extends AppCompatButton implements FormCell<Void> {

    @NonNull
    private static Logger sLogger = LoggerFactory.getLogger(ButtonFormCell.class);
    @Nullable
    private CellValueChangeListener<Void> mCellValueChangeListener;

    public ButtonFormCell(@NonNull Context context) {
        this(context, null);
    }

    public ButtonFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The listener is read at click time, so a listener set later takes effect without
        // re-registering. The button has no value, so every click reports a change of null.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(null);
                }
            }
        });

    }

    @Nullable
    @Override
    public CellValueChangeListener<Void> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }

    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<Void> onValueChangeListener) {
        mCellValueChangeListener = onValueChangeListener;
    }

    @Override
    public int getCellType() {
        // The cell type is the enum ordinal, so reordering WidgetType changes the number returned
        // here.
        return WidgetType.BUTTON.ordinal();
    }

    /**
     * The "ButtonFormCell" supports the method "isEditable."
     * In here.  We use isEnabled to determine if the button can function or not.
     *
     * @return {@code True} if the formcell is in operational state,
     * {@code False} otherwise.
     */

    @Override
    public boolean isEditable() {
        // Editable state is not stored separately; it mirrors enabled, so any setEnabled call also
        // changes what this returns.
        return isEnabled();
    }

    /**
     * The "ButtonFormCell" supports the method "setEditable".
     * In here.  We use setEnabled to determine if the button can function or not.
     */

    @Override
    public void setEditable(boolean enabled) {
        this.setEnabled(enabled);
    }

    /**
     * The formcell classification system requires the inclusion of this method.  The
     * button does not have any value due to its nature.
     *
     * @return null is always returned
     */

    @Nullable
    @Override
    public Void getValue() {
        return null;
    }

    /**
     * The formcell classification system requires the inclusion of this method.  It does
     * nothing because the button does not have a value due to its nature.
     *
     */
    @Override
    public void setValue(@Nullable Void value) {

    }

}
