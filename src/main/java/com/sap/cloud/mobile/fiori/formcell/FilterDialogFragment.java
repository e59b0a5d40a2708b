package com.sap.cloud.mobile.fiori.formcell;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.sap.cloud.mobile.fiori.R;

/**
 * A filter dialog fragment that shows sections of FormCells in a list, with a toolbar holding
 * a close button and an apply action, and a reset button.
 * Subclasses supply the sections, the cell types and fill in the cells.
 */
public abstract class FilterDialogFragment extends DialogFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Both listeners are optional. Each is null-checked before use, and a setter given null clears
     * it.
     */
    private OnApplyListener mApplyListener;
    private OnDismissListener mDismissListener;

    @Nullable
    private Parcelable mListState;
    /**
     * Bundle key under which the RecyclerView layout manager's state is stored across recreation.
     */
    private static final String LIST_STATE_KEY = "LIST_STATE_KEY";
    @Nullable
    private LinearLayoutManager mLayoutManager = null;
    private SectionedRecyclerViewAdapter mSectionedAdapter;

    // Abstract methods to get filter section and cell information, to be used in constructing section adapter.
    abstract protected int getNumberOfSections();

    abstract protected int getCountOfItemsInSection(int section);

    /**
     * The list builds each row's cell from this type, so every row needs one.
     */
    @NonNull
    abstract protected FormCell.WidgetType getCellTypeInSectionAtRow(int section, int row);

    /**
     * Called on every bind, including rebinds after a reset. The cell must be fully refilled each
     * time.
     */
    abstract protected void fillCellAtPosition(int section, int row, @NonNull FormCell cell);

    /**
     * Whether there has been a change in the filter values or not.
     * If so, closing the dialog asks the user to apply or discard the changes.
     * @return true if there was a change, false otherwise.
     */
    abstract protected boolean filterHasChanged();

    /**
     * If a filter has been changed and the user wants to reset it instead of applying.
     */
    abstract protected void resetChangeHandler();

    // public constructor
    public FilterDialogFragment() {
    }


    /**
     * Inflate this Filter dialog fragment object
     * @param inflater {@inheritDoc}
     * @param container {@inheritDoc}
     * @param savedInstanceState {@inheritDoc}
     * @return the inflated filter view
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v;

        // When the fragment is attached, the layout is inflated with the activity's inflater.
        // Otherwise the supplied inflater is used.
        if (getActivity() != null) {
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            v = layoutInflater.inflate(R.layout.fragment_fuifilter, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_fuifilter, container, false);
        }

        Drawable closeIcon = getResources().getDrawable(R.drawable.ic_close_black_24dp, getContext().getTheme());
        closeIcon.setTint(ContextCompat.getColor(getContext(), R.color.FioriAppBarText));

        Toolbar filterToolbar = v.findViewById(R.id.filter_toolbar);

        filterToolbar.inflateMenu(R.menu.filter_activity_menu);
        filterToolbar.setTitle(R.string.filter_actionbar_title);
        filterToolbar.setNavigationIcon(closeIcon);
        filterToolbar.setOnMenuItemClickListener(this);

        filterToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Find the RecyclerView
        RecyclerView filterListView = (RecyclerView) v.findViewById(R.id.recycle_view);
        // Item changes don't change the RecyclerView's size.
        filterListView.setHasFixedSize(true);
        // Create new LinearLayoutManager
        mLayoutManager = new LinearLayoutManager(getContext());
        filterListView.setLayoutManager(mLayoutManager);

        // Create a SectionedRecyclerViewAdapter backed by the abstract section methods
        // and tie it to the RecyclerView.
        mSectionedAdapter = new SectionedRecyclerViewAdapter() {
            @Override
            public int getItemCountForSection(int section) {
                return getCountOfItemsInSection(section);
            }

            @Override
            public void onBindCellHolder(@NonNull FormCellHolder holder, int section, int row) {
                // The cast relies on every cell holder's root view being a FormCell.
                fillCellAtPosition(section, row, (FormCell)holder.itemView);
            }

            @Override
            public int getItemViewType(int section, int row) {
                // The view type is the enum ordinal, so each WidgetType maps to its own holder
                // type.
                return getCellTypeInSectionAtRow(section, row).ordinal();
            }

            @Override
            public int getNumberOfSections() {
                return FilterDialogFragment.this.getNumberOfSections();
            }
        };
        // Attach adapter to the RecyclerView.
        filterListView.setAdapter(mSectionedAdapter);

        Button resetButton = v.findViewById(R.id.reset_button);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetChangeHandler();
                // Rebinds every visible cell so it shows the values after the reset.
                mSectionedAdapter.notifyDataSetChanged();
            }
        });

        return v;
    }

    /**
     * Create this Filter dialog fragment
     * @param savedInstanceState {@inheritDoc}
     * @return the dialog without a title, closing through {@link #dismiss()} on back
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, which happens
        // later in the fragment's setup.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, @NonNull KeyEvent event) {
                // Only the key-up event is handled, so one back press dismisses once. Returning
                // true consumes the key, so the dialog's default cancel does not run and back goes
                // through the confirming dismiss.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    FilterDialogFragment.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }


    /**
     * Intercept onResume in order to set the size of the Dialog window.
     */
    @Override
    public void onResume() {

        // Sizing is redone on every resume, so the window is measured again after a configuration
        // change.
        Dialog d = getDialog();
        if (d != null) {
            Window dialogWindow = d.getWindow();
            if (dialogWindow != null) {

                Point p = new Point();

                // Gets screen dimensions into Point
                WindowManager windowManager = dialogWindow.getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getSize(p);

                    // The smaller screen side bounds both sizes, so the dialog fits in either
                    // orientation. For example, on 1080x1920 the width is 810 and the height is
                    // 1026.
                    double width = Math.min(p.x, p.y) * 0.75;
                    double height = Math.min(p.x, p.y) * 0.95;

                    // Sets width as 3/4 the smaller screen dimension and height as 95% of smaller screen dimension.
                    dialogWindow.setLayout((int) width, (int) height);
                    dialogWindow.setGravity(Gravity.CENTER);
                }
            }
        }

        super.onResume();
    }

    /**
     * Check for changes and display dialog to confirm apply or discard if so.
     */
    @Override
    public void dismiss() {

        // Confirmation is only offered while the fragment is shown as a dialog. Without a dialog,
        // dismissing only notifies the dismiss listener and closes nothing.
        if (filterHasChanged() && getDialog() != null) {

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.filter_confirm_title)
                    .setMessage(R.string.filter_confirm_message)
                    .setPositiveButton(R.string.filter_apply_filter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                            // Calls the superclass dismiss directly, because this class's own
                            // dismiss would see the unchanged filter state and show this
                            // confirmation again. The dialog closes before the apply listener
                            // runs.
                            FilterDialogFragment.super.dismiss();
                            if (mApplyListener != null)
                                mApplyListener.onApply();
                        }
                    })
                    .setNegativeButton(R.string.filter_confirm_discard, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(@NonNull DialogInterface dialogInterface, int which) {
                            dialogInterface.cancel();
                            resetChangeHandler();
                            FilterDialogFragment.super.dismiss();
                        }
                    })
                    .create();

            // Change the background dimming in the action dialog when appearing.
            Window w = dialog.getWindow();
            // 0.60 dims the content behind the confirmation dialog to 60%.
            w.setDimAmount(0.60f);

            dialog.show();
        } else if (getDialog() != null) {
            super.dismiss();
        } else {
            // Reached only when there is no dialog, for example when the fragment is embedded as a
            // plain view. The dismiss listener is the only signal in this case.
            if (mDismissListener != null)
                mDismissListener.onDismiss();
        }
    }

    /**
     * Called to handle menu clicks
     * @param item The item which was clicked
     * @return true if the click was handled, false otherwise
     */
    @Override
    public boolean onMenuItemClick(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The reset runs before dismiss so that, if it clears the change state, dismiss closes
            // without asking to apply or discard.
            resetChangeHandler();
            mSectionedAdapter.notifyDataSetChanged();

            dismiss();
            return true;
        }

        if (item.getItemId() == R.id.applyFilterButton) {
            if (mApplyListener != null)
                mApplyListener.onApply();

            // Applying keeps the changes, so the confirmation in dismiss is skipped on purpose.
            // The listener runs before the dialog closes here, which is the reverse of the confirm
            // path.
            super.dismiss();
            return true;
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the list's scroll state is saved. The filter values themselves are left to the
        // subclass.
        mListState = mLayoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_KEY, mListState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // onActivityCreated runs after onCreateView, so the layout manager that receives the
            // restored state already exists.
            mListState = savedInstanceState.getParcelable(LIST_STATE_KEY);
            mLayoutManager.onRestoreInstanceState(mListState);
        }
    }

    public void setApplyListener(@Nullable OnApplyListener l) {
        mApplyListener = l;
    }

    public void setDismissListener(@Nullable OnDismissListener l) {
        mDismissListener = l;
    }



    /**
     * Defines the interface for a callback that will be made when filter changes are applied.
     */
    public interface OnApplyListener {
        /**
         * Called when the user applies the filter changes.
         */
        public void onApply();
    }

    /**
     * Defines the interface for a callback that will be made when the filter is dismissed
     * while it is not shown as a dialog.
     */
    public interface OnDismissListener {
        /**
         * Called when the filter has been dismissed.
         */
        public void onDismiss();
    }
}
