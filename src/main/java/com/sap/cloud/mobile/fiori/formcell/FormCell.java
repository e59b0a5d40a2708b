package com.sap.cloud.mobile.fiori.formcell;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Interface to define in generic way abstract output value from widget. Implementation needs to read persistent values
 * and write back after modification by user
 *
 * @param <T> specifies type of available values
 */
public interface FormCell<T> {

    @Nullable
    T getValue();

    void setValue(@Nullable T newValue);

    boolean isEditable();

    void setEditable(boolean isEditable);

    @Nullable
    CellValueChangeListener<T> getCellValueChangeListener();

    void setCellValueChangeListener(@Nullable CellValueChangeListener<T> valueChangeListener);

    /**
     * Identifies the widget kind, for example by a WidgetType ordinal.
     */
    int getCellType();

    /**
     * Ordinals serve as cell types, so adding or reordering constants changes existing type
     * values.
     */
    enum WidgetType {
        SWITCH,
        FILTER,
        SLIDER,
        Separator,
        LISTPICKER,
        ATTACHMENT,
        DATE_TIME_PICKER,
        NOTE,
        DURATION_PICKER,
        BUTTON,
        SIMPLE_CELL,
        CHOICE_CONTROL,
        EXTENSION_CELL,
        SECTION_HEADER_FOOTER,
        GENERIC_LISTPICKER
    }

    /**
     * How and when cellChangeHandler is triggered.
     */
    enum CellChangeListenerMode {
        /**
         * Called before a tentative modification of the cell value.
         */
        BEFORE_CELL_CHANGE,
        /**
         * Called when the cell value has changed. Default mode.
         */
        ON_CELL_CHANGE,
        /**
         * Called when focus changes for the appropriate widget.
         */
        ON_FOCUS_CHANGE
    }

    /**
     * Abstract class to represent in abstract way Value change callback
     *
     * @param <T> specifies type of available values
     */
    abstract class CellValueChangeListener<T> {

        /**
         * Selects which of the three notify methods actually reaches cellChangeHandler.
         */
        @NonNull
        protected CellChangeListenerMode cellChangeListenerMode = CellChangeListenerMode.ON_CELL_CHANGE;

        @Nullable
        public CharSequence updatedDisplayText(@Nullable T value) {
            // Null shows as an empty string, and any other value as its toString.
            return (value == null) ? "" : value.toString();
        }

        @NonNull
        public CellChangeListenerMode getCellChangeListenerMode() {
            return cellChangeListenerMode;
        }

        public void setCellChangeListenerMode(@NonNull CellChangeListenerMode cellChangeListenerMode) {
            this.cellChangeListenerMode = cellChangeListenerMode;
        }

        /**
         * Each notify method forwards only in its own mode, so one listener reacts to exactly one
         * kind of event.
         */
        public void cellChanged(@Nullable T newValue) {
            if (cellChangeListenerMode == CellChangeListenerMode.ON_CELL_CHANGE) {
                cellChangeHandler(newValue);
            }
        }

        public void beforeCellChanged(@NonNull T tentativeValue) {
            if (cellChangeListenerMode == CellChangeListenerMode.BEFORE_CELL_CHANGE) {
                cellChangeHandler(tentativeValue);
            }
        }

        public void focusChanged(@Nullable T newValue) {
            if (cellChangeListenerMode == CellChangeListenerMode.ON_FOCUS_CHANGE) {
                cellChangeHandler(newValue);
            }
        }

        /**
         * Callback called after change of any FormCell
         * @param newModel result of modification
         */
        protected abstract void cellChangeHandler(@Nullable T newModel);
    }
}
