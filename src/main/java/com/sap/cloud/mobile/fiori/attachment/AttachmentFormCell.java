package com.sap.cloud.mobile.fiori.attachment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;
import com.sap.cloud.mobile.fiori.attachment.actions.ProgrammaticAttachmentAction;
import com.sap.cloud.mobile.fiori.common.FioriItemTouchListener;
import com.sap.cloud.mobile.fiori.common.Utility;
import com.sap.cloud.mobile.fiori.formcell.FormCell;
import com.sap.cloud.mobile.fiori.formcell.SupportsKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentFormCell extends LinearLayout implements FormCell<List<Attachment>>, SupportsKey {

    public final static @NonNull String ATTACHMENT_ITEMS_SELECTED = "fiori.attachments.items_selected";
    private static @NonNull Logger sLogger = LoggerFactory.getLogger(AttachmentFormCell.class);
    //Receiver registered for the last selected action.
    @Nullable
    AttachmentBroadcastReceiver mBroadcastReceiver;

    /**
     * This request code is used to initiate the request for file selection.
     * Can set it according to the your ActivityResult handling logic.
     *
     */
    public static short REQUEST_CODE = 3241;

    private @NonNull final View mAttachmentHeader;
    /**
     * Reference to {@link RecyclerView} that displays all the attachments added to the formcell
     */
    private @NonNull final RecyclerView mAttachmentRecycler;

    private final @NonNull
    Activity mActivity;
    // grid layout manager for the recycler view
    private @NonNull GridLayoutManager mGridLayoutManager;
    // linear layout manager for recycler view
    private @NonNull LinearLayoutManager mLinearLayoutManager;
    /*
    * Reference to a dialog that is displaying options to the user.
    * */
    private @Nullable
    DialogInterface mDialogInterface;

    /**
     * Helper to determine the number of columns to be displayed in grid
     * from the width of this view.
     * <p></p>
     * If you wish to override to use a static grid setup, use {@link AttachmentFormCell#setGridLayoutSpanCount(int)}
     */
    private final SpanCountCalculator mSpanCountCalculator;

    @NonNull
    private final ImageButton mViewSwitcher;
    private @NonNull final
    Button mAttachmentAddBtn;
    private @NonNull final
    TextView mKeyTextView;
    /**
     * Setting the value to be something other then {@code -1} will introduce a separator
     * after the item at specified position.
     * {@code setSeparatorPosition(2)} would insert a separator after second item in the list.
     */
    private int mSeparatorPosition = -1;

    /**
     * Attachment actions that are available to the formcell.
     *
     */
    private @NonNull final
    List<AttachmentAction> mAttachmentActions;

    /**
     * Callbacks to be executed when an item is clicked.
     *
     */
    private @NonNull
    final List<AttachmentItemClickListener> mAttachmentItemClickListeners;

    /**
     * Value change callbacks that gets triggered when there is a change to the value of this cell.
     *
     */
    private @Nullable CellValueChangeListener<List<Attachment>> mCellValueChangeListener;

    /**
     * Key tag to be displayed with this cell.
     *
     */
    private @Nullable CharSequence mKeyName;

    /**
     * Adapter used by the {@link AttachmentFormCell#mAttachmentRecycler}
     * to generate views for supported attachments.
     *
     */
    private @NonNull
    final AttachmentAdapter mAttachmentAdapter;

    /**
     * Icon to be displayed when transitioning into grid view.
     *
     */
    @DrawableRes
    private int mShowGridIcon = R.drawable.ic_view_module_black_24dp;

    /**
     * Icon to be displayed when transitioning into list view.
     *
     */
    @DrawableRes
    private int mShowListIcon = R.drawable.ic_list_24dp;

    private SpacesItemDecoration mGridlayoutSpacesItemDecoration;

    /**
     * Creates a new instance of {@link AttachmentFormCell}
     *
     * @param activity Current activity
     */
    public AttachmentFormCell(@NonNull Activity activity) {
        this(activity, null);
    }

    /**
     * Creates a new instance of {@link AttachmentFormCell}
     *
     * @param context Current context
     * @param attrs   Attribute set to configure the {@link AttachmentFormCell}
     */
    public AttachmentFormCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mSpanCountCalculator = new SpanCountCalculator();
        // Starting file pickers and reading content both need an activity. A context that does not
        // lead to one is rejected.
        mActivity = Utility.findActivity(context);
        if (mActivity == null) {
            throw new IllegalArgumentException("Attachment formcell should only be created in activity context. No activity could be found in given context.");
        }
        mAttachmentActions = new ArrayList<>();
        mAttachmentItemClickListeners = new ArrayList<>();
        // The layout is inflated into this view, so every findViewById below searches this cell's
        // own children.
        final View findAttachmentViews = inflate(getContext(), R.layout.attachment_formcell_layout, this);

        mAttachmentHeader = findAttachmentViews.findViewById(R.id.attachmentHeader);
        mKeyTextView = findAttachmentViews.findViewById(R.id.keyLabel);
        mAttachmentRecycler = findAttachmentViews.findViewById(R.id.recycler);
        mAttachmentRecycler.setItemAnimator(null); //This is to remove animation when removing items from list.
        mAttachmentAddBtn = findAttachmentViews.findViewById(R.id.attachment_add_btn);
        mAttachmentAddBtn.setOnClickListener(getAttachmentIconClickListener());

        mViewSwitcher = findAttachmentViews.findViewById(R.id.attachment_view_switcher);
        mViewSwitcher.setBackgroundResource(R.drawable.fiori_ripple_unselected);
        mAttachmentAddBtn.setBackgroundResource(R.drawable.fiori_ripple_unselected);

        mAttachmentAdapter = new AttachmentAdapter(context, new ArrayList<>());
        mAttachmentRecycler.addOnItemTouchListener(getDefaultTouchBehavior());
        // Passing attrs lets the grid manager read span settings declared in XML.
        mGridLayoutManager = new GridLayoutManager(getContext(), attrs, 0, 0);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mViewSwitcher.setOnClickListener(getViewSwitcherCallback());
        mAttachmentAddBtn.setTextAppearance(R.style.FioriButton_Flat);
        mAttachmentRecycler.addOnScrollListener(getScrollBoundaryAnimator());
        mAttachmentAdapter.registerAdapterDataObserver(getAttachmentDataObserver());

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AttachmentFormCell);

        String formKeyName = typedArray.getString(R.styleable.AttachmentFormCell_key);
        if (formKeyName == null) {
            formKeyName = context.getString(R.string.attachment_default_key);
        }
        // The key string is used as a format pattern with the attachment count. 0 is the count
        // before any value is set.
        formKeyName = String.format(formKeyName, 0);
        setKey(formKeyName);
        // The icon attributes are read first, so the layout switch triggered by setEditable
        // uses the declared icons.
        mShowGridIcon = typedArray.getResourceId(R.styleable.AttachmentFormCell_showGridIcon, R.drawable.ic_view_module_black_24dp);
        mShowListIcon = typedArray.getResourceId(R.styleable.AttachmentFormCell_showListIcon, R.drawable.ic_list_24dp);
        setEditable(typedArray.getBoolean(R.styleable.AttachmentFormCell_isEditable, false));
        setKeyTextAppearance(typedArray.getResourceId(R.styleable.AttachmentFormCell_keyTextAppearance, R.style.TextAppearance_Fiori_Formcell_FormCellKey));

        mAttachmentAdapter.setDetailEditAppearance(typedArray.getResourceId(R.styleable.AttachmentFormCell_attachmentDetailEditAppearance,R.style.TextAppearance_Fiori_Formcell_SubHeading1));
        mAttachmentAdapter.setDetailAppearance(typedArray.getResourceId(R.styleable.AttachmentFormCell_attachmentDetailAppearance,R.style.TextAppearance_Fiori_Formcell_GridCaption));
        mAttachmentAdapter.setRemoveIcon(typedArray.getResourceId(R.styleable.AttachmentFormCell_removeAttachmentIcon,R.drawable.ic_clear_24dp));

        if (typedArray.hasValue(R.styleable.AttachmentFormCell_addButtonText)) {
            mAttachmentAddBtn.setText(typedArray.getString(R.styleable.AttachmentFormCell_addButtonText));
        }
        // Clean up
        typedArray.recycle();
    }

    @Override
    public boolean isEditable() {
        return mAttachmentAdapter.isEditModeEnabled();
    }

    /**
     * Sets whether the view is in view mode or not.<br>
     * If true, the add attachment button is visible and user can make change to the attachments.
     * <br>
     * <br>
     * If false, the add attachment button is hidden so no items can be &nbsp; added or removed.<br>
     * <b>Default mode</b>: By default, the FormCell is in view mode.; the add attachment button is hidden and attachment changes are disabled.
     *
     * @param editMode true if you would like add attachment button to be visible; false if you do not want
     *                 user to be able to add/remove attachment from formcell.
     */
    @Override
    public void setEditable(boolean editMode) {
        mAttachmentAdapter.enableEditMode(editMode);
        // Edit mode always uses the list layout
        if (!editMode && mAttachmentAdapter.getLayoutType() != AttachmentAdapter.LayoutType.List) {
            switchToGridLayout();
        } else {
            switchToLinearLayout();
        }
        // Setting the adapter again rebinds every item, so the edit or view appearance applies to
        // views already shown.
        mAttachmentRecycler.setAdapter(mAttachmentAdapter);
        updateViewSwitcher();
    }

    /**
     * Get the key of the attachment formcell.
     *
     * @return formcell key
     */
    @Nullable
    @Override
    public CharSequence getKey() {
        // Returns a String copy of the key, or null when none is set.
        return mKeyName == null ? null : mKeyName.toString();
    }
    @Override
    public void setKey(@Nullable CharSequence key) {
        mKeyName = key;
        mKeyTextView.setText(key);
    }

    /**
     * Set the Text Appearance for the key in the FormCell
     *
     * @param resourceId the style to set
     */
    @Override
    public void setKeyTextAppearance(int resourceId) {
        mKeyTextView.setTextAppearance(resourceId);
    }

    /**
     * Adds a callback for when an attachment is touched.
     *
     * @param listener - Listener call when a tap is occurred on the attachments.
     * @see AttachmentFormCell#removeAttachmentTouchListener(AttachmentItemClickListener)
     */
    public void addAttachmentTouchListener(@NonNull AttachmentItemClickListener listener) {
        mAttachmentItemClickListeners.add(listener);
    }

    /**
     * Returns the live list, so changes made by the caller affect which listeners are called.
     */
    @NonNull
    public List<AttachmentItemClickListener> getAttachmentItemClickListeners() {
        return mAttachmentItemClickListeners;
    }

    /**
     * Remove the attachment touch listener. If listener is not in the attachment object, this will result in a no-op.
     *
     * @param listener Listener to be removed.
     * @see AttachmentFormCell#addAttachmentTouchListener(AttachmentItemClickListener)
     */
    public void removeAttachmentTouchListener(@NonNull AttachmentItemClickListener listener) {
        mAttachmentItemClickListeners.remove(listener);
    }

    /**
     * Every change to the adapter's data reports the full element list to the value change
     * listener and refreshes the key. With a listener, the key text comes from the listener.
     * Without one, the key shows the item count in the default key format.
     */
    private RecyclerView.AdapterDataObserver getAttachmentDataObserver() {
        return new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(mAttachmentAdapter.getElements());
                    setKey(mCellValueChangeListener.updatedDisplayText(mAttachmentAdapter.getElements()));
                } else {
                    setKey(String.format(getContext().getString(R.string.attachment_default_key), mAttachmentAdapter.getItemCount()));
                }
            }

            @Override
            public void onChanged() {
                super.onChanged();
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(mAttachmentAdapter.getElements());
                    setKey(mCellValueChangeListener.updatedDisplayText(mAttachmentAdapter.getElements()));
                } else {
                    setKey(String.format(getContext().getString(R.string.attachment_default_key), mAttachmentAdapter.getItemCount()));
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(mAttachmentAdapter.getElements());
                    setKey(mCellValueChangeListener.updatedDisplayText(mAttachmentAdapter.getElements()));
                } else {
                    setKey(String.format(getContext().getString(R.string.attachment_default_key), mAttachmentAdapter.getItemCount()));
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(mAttachmentAdapter.getElements());
                    setKey(mCellValueChangeListener.updatedDisplayText(mAttachmentAdapter.getElements()));
                } else {
                    setKey(String.format(getContext().getString(R.string.attachment_default_key), mAttachmentAdapter.getItemCount()));
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(mAttachmentAdapter.getElements());
                    setKey(mCellValueChangeListener.updatedDisplayText(mAttachmentAdapter.getElements()));
                } else {
                    setKey(String.format(getContext().getString(R.string.attachment_default_key), mAttachmentAdapter.getItemCount()));
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                if (mCellValueChangeListener != null) {
                    mCellValueChangeListener.cellChanged(mAttachmentAdapter.getElements());
                    setKey(mCellValueChangeListener.updatedDisplayText(mAttachmentAdapter.getElements()));
                } else {
                    setKey(String.format(getContext().getString(R.string.attachment_default_key), mAttachmentAdapter.getItemCount()));
                }
            }
        };
    }

    /**
     * Set the resource id of the icon that will be displayed to switch the view into grid view.
     * <br>
     * When using default icons, by default {@link R.drawable#ic_view_module_black_24dp} will be shown
     * when user can select grid view.
     * <br>
     *
     * @param resourceId - The resource id of icon that user should give to modify the icon when user
     *                   can select grid view
     */
    public void setShowGridIcon(@DrawableRes int resourceId) {
        mShowGridIcon = resourceId;
        mViewSwitcher.setImageResource(mAttachmentRecycler.getLayoutManager() == mGridLayoutManager ? mShowListIcon : mShowGridIcon);
    }

    /**
     * Set the resource id of the icon that will be displayed to switch the view into list view.
     * <br>
     * When using default icons, by default {@link R.drawable#ic_list_24dp} will be shown
     * when user can select list view.
     * <br>
     *
     * @param resourceId - The resource id of icon that user should give to modify the icon when user
     *                   can select list view
     */
    public void setShowListIcon(@DrawableRes int resourceId) {
        mShowListIcon = resourceId;
        mViewSwitcher.setImageResource(mAttachmentRecycler.getLayoutManager() == mGridLayoutManager ? mShowListIcon : mShowGridIcon);
    }

    /**
     * Set the text that should appear in the button to add attachment.
     *
     * @param text - Text to be displayed in the button.
     */
    public void setAddButtonText(@Nullable String text) {
        mAttachmentAddBtn.setText(text);
    }

    /**
     * Set the text that should appear in the button to add attachment.
     *
     * @param resId - Resource id of the text to be displayed in the button.
     */
    public void setAddButtonText(@StringRes int resId) {
        mAttachmentAddBtn.setText(resId);
    }

    /**
     * Set the text appearance of the button to add attachment.
     *
     * @param styleResId style resource of the button text
     */
    public void setAddButtonTextAppearance(@StyleRes int styleResId) {
        mAttachmentAddBtn.setTextAppearance(styleResId);
    }

    /**
     * Broadcast the selected attachments so that {@link AttachmentFormCell} instances that
     * use {@link AttachmentAction} can listen to the broadcast.
     *
     * @param requestCode One of the requestCodes.
     * @param resultCode  Pass the result code that are being received from user.
     * @param intent      Raw data passed from activity result.
     * @param context     Context used to send the local broadcast.
     * @see AttachmentItemClickListener
     */
    public static void onReceiveSelection(int requestCode, int resultCode, @Nullable Intent intent, @NonNull Context context) {
        //Keep the received intent intact, other components may use the same intent
        if (requestCode == REQUEST_CODE) {
            Intent attachmentIntent;
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    // Works on a copy so the caller's intent keeps its original action and extras.
                    attachmentIntent = (Intent) intent.clone();
                } else {
                    attachmentIntent = new Intent();
                }
                attachmentIntent.addFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
                attachmentIntent.setAction(ATTACHMENT_ITEMS_SELECTED);
            } else {
                // A failed or cancelled result still broadcasts, with empty data and the result
                // code, so that the waiting receiver unregisters.
                attachmentIntent = new Intent();
                attachmentIntent.setAction(ATTACHMENT_ITEMS_SELECTED);
            }
            attachmentIntent.putExtra("RESULT_CODE", resultCode);
            LocalBroadcastManager.getInstance(context).sendBroadcast(attachmentIntent);
        }
    }

    /**
     * A read-only view of the adapter's elements. Later changes to the cell show through it.
     */
    @NonNull
    @Override
    public List<Attachment> getValue() {
        return Collections.unmodifiableList(mAttachmentAdapter.getElements());
    }

    /**
     * Sets the value of the FormCell and updates the key string when value is set. <br>
     * If {@link CellValueChangeListener} is set, then value which is set here could remove
     * or add items.
     *
     * @param value {@link List} value to be set into the formcell.
     */
    @Override
    public void setValue(List<Attachment> value) {
        // Clears before adding, so the new list replaces the old one instead of extending it.
        clear();
        addValue(value);
    }


    /**
     * Passes the values to the adapter of this formcell and updates the key
     * when no {@link CellValueChangeListener} is set.
     * <br>
     *
     * @param value values to be added.
     */
    @SuppressWarnings("WeakerAccess")
    public void addValue(@NonNull List<Attachment> value) {
        mAttachmentAdapter.setElements(value);
        // With a listener set, the key comes from the data observer instead.
        if (mCellValueChangeListener == null) {
            setKey(String.format(getContext().getString(R.string.attachment_default_key), value.size()));
        }
    }

    /**
     * Clear attachment actions for this cell.
     */
    public void clearAttachmentActions() {
        mAttachmentActions.clear();
    }

    /**
     * Replace the attachments by adding them to the adapter's element list directly.
     * <br>
     *
     * @param value Attachments that replace the existing values in the adapter.
     */
    private void setValueSilently(@NonNull List<Attachment> value) {
        // Replaces the current attachments by adding straight into the adapter's element list
        // rather than calling setElements. The key is only set here when no listener is present.
        clear();
        mAttachmentAdapter.getElements().addAll(value);
        if (mCellValueChangeListener == null) {
            setKey(String.format(getContext().getString(R.string.attachment_default_key), value.size()));
        }
    }

    /**
     * Sets the attachments from the uris of a received selection.
     *
     * @param intent           selection result
     * @param attachmentAction action that converts the intent into uris; if null the clip data is used
     * @see AttachmentAction
     * @see AttachmentItemClickListener
     */
    void setValue(@NonNull Intent intent, @Nullable AttachmentAction attachmentAction) {
        List<Uri> uris = new ArrayList<>();
        if (attachmentAction != null) {
            uris = attachmentAction.getUris(intent);
        } else {
            ClipData clipData = intent.getClipData();
            if (clipData == null) {
                return;
            }
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        }
        sLogger.info("Received attachments:" + uris);
        final List<Attachment> attachments = convertUriToAttachment(uris);
        // This replaces the adapter's elements with the converted list, so the data observer, not
        // this method, updates the key and listener.
        mAttachmentAdapter.setElements(attachments);
    }

    /**
     * Loads attachments from an intent through the same broadcast path as a user selection. The
     * receiver must be registered before the broadcast is sent. LocalBroadcastManager delivers on
     * a later main-thread pass, so the value is set after this method returns.
     */
    public void setValue(@NonNull Intent uris) {
        clear();
        AttachmentAction attachmentAction = new ProgrammaticAttachmentAction("", this);
        registerLocalBroadcastListener(attachmentAction);
        onReceiveSelection(REQUEST_CODE,  Activity.RESULT_OK, uris, getContext());
    }

    /**
     * Clears the values of the formcell.
     * <br>
     */
    public void clear() {
        mAttachmentAdapter.clear();
    }

    @Nullable
    @Override
    public CellValueChangeListener<List<Attachment>> getCellValueChangeListener() {
        return mCellValueChangeListener;
    }


    /**
     * Set a listener to listen various changes occurs in this formcell.
     *
     * @param cellValueChangeListener Interface to communicate changes to the value of the FormCell with clients
     * @see #getValue()
     * @see #addValue(List)
     * @see #clear()
     */
    @Override
    public void setCellValueChangeListener(@Nullable CellValueChangeListener<List<Attachment>> cellValueChangeListener) {
        mCellValueChangeListener = cellValueChangeListener;
    }

    /**
     * Attachment FormCell type
     *
     * @return {@link com.sap.cloud.mobile.fiori.formcell.FormCell.WidgetType#ATTACHMENT}
     */
    @Override
    public int getCellType() {
        // The cell type is the enum's ordinal, so reordering WidgetType changes the number
        // reported.
        return FormCell.WidgetType.ATTACHMENT.ordinal();
    }

    private void updateViewSwitcher() {
        if (isEditable()) {
            mAttachmentAddBtn.setVisibility(View.VISIBLE);
            mViewSwitcher.setVisibility(View.GONE);
        } else {
            mAttachmentAddBtn.setVisibility(View.GONE);
            // With no items the switcher keeps whatever visibility it had before.
            if (mAttachmentAdapter.getItemCount()>0) {
                mViewSwitcher.setVisibility(View.VISIBLE);
            }
        }
    }

    public int getSpanCount() {
        return mSpanCountCalculator.getSpanCount();
    }
    /**
     * The result comes back to the activity. It only becomes attachments if the activity passes it
     * on to onReceiveSelection with the same request code.
     */
    public void selectAttachments(@NonNull Intent intent) {
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Used to set the actions that allows attachments to be added.
     * <br>
     *
     * @param attachmentActions List of actions which the user wants to provide to the cell.
     */
    public void addAttachmentActions(@NonNull List<AttachmentAction> attachmentActions) {
        mAttachmentActions.addAll(attachmentActions);
    }

    /**
     * Used to inform whether the permission is granted for one of the request from the {@link AttachmentAction}.
     * <br>
     *
     * @param requestCode  ID passed in the request
     * @param permissions  authorization permissions to be broadcast
     * @param grantResults authorization grant result
     */
    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, @NonNull Context context) {
        if (requestCode == REQUEST_CODE) {
            Intent intent = new Intent();
            intent.putExtra("ATTACH_ACTION_PERMISSIONS_REQ", permissions);
            intent.putExtra("ATTACH_ACTION_PERMISSIONS_RESULT", grantResults);
            intent.setAction("ATTACH_ACTION_PERMISSIONS_REQ");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The keys written here must match those read in onRestoreInstanceState.
        Parcelable superSavedInstance = super.onSaveInstanceState();
        Bundle attribute = new Bundle();
        attribute.putParcelable("super", superSavedInstance);
        attribute.putParcelableArrayList("attachments", mAttachmentAdapter.getAttachmentsParcelable());
        attribute.putBoolean("isEditMode", isEditable());
        attribute.putInt("userSpanCount", mSpanCountCalculator.mUserDefinedSpanCount);
        attribute.putBoolean("isLinearLayout", mAttachmentRecycler.getLayoutManager() == mLinearLayoutManager);
        attribute.putShort("requestCode", REQUEST_CODE);
        // An open options dialog is dismissed rather than saved, so it is not shown again after
        // the view is recreated.
        if(mDialogInterface != null) {
            mDialogInterface.dismiss();
            mDialogInterface = null;
        }
        return attribute;
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Parcelable state) {
        if (state instanceof Bundle) {
            Bundle attribute = (Bundle) state;
            super.onRestoreInstanceState(attribute.getParcelable("super"));
            // The user span count is restored before values and layout, so the grid configuration
            // uses it.
            mSpanCountCalculator.mUserDefinedSpanCount = attribute.getInt("userSpanCount");
            setValueSilently(attribute.getParcelableArrayList("attachments"));
            boolean layout = attribute.getBoolean("isLinearLayout");
            if (layout) {
                switchToLinearLayout();
            } else {
                switchToGridLayout();
            }
            // Runs after the layout switch. In edit mode this forces the list layout regardless of
            // the saved layout flag.
            setEditable(attribute.getBoolean("isEditMode"));
            // Falls back to the class's initial request code when the bundle lacks one.
            setRequestCode(attribute.getShort("requestCode", (short) 3241));

        } else {
            super.onRestoreInstanceState(state);
        }
    }
    public short getRequestCode() {
        return REQUEST_CODE;
    }
    public void setRequestCode(short requestCode) {
        REQUEST_CODE = requestCode;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change only marks the span count as stale. The recalculation waits for onLayout,
        // when the recycler has a measured width to work from.
        mSpanCountCalculator.isValid = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recalculates only once per invalidation, because configureGridView rebinds the adapter
        // and would be costly to run on every layout pass.
        if (!mSpanCountCalculator.isValid) {
            mSpanCountCalculator.validate();
        }
    }

    private AttachmentTouchListener getDefaultTouchBehavior() {
        return new AttachmentTouchListener(mAttachmentRecycler, mAttachmentAdapter, new AttachmentItemClickListener() {
            // The adapter opens the attachment before the registered listeners are told about the
            // click.
            @Override
            public void onClick(@NonNull View view, int position) {
                mAttachmentAdapter.open(position);
                for (AttachmentItemClickListener listener : mAttachmentItemClickListeners) {
                    listener.onClick(view, position);
                }
            }

            @Override
            public void onLongClick(@NonNull View view, int position) {
                for (AttachmentItemClickListener listener : mAttachmentItemClickListeners) {
                    listener.onLongClick(view, position);
                }
            }

            @Override
            public void onClickDelete(@NonNull Attachment attachmentView) {
                for (AttachmentItemClickListener listener : mAttachmentItemClickListeners) {
                    listener.onClickDelete(attachmentView);
                }
            }
        });
    }

    /**
     * A positive value fixes the column count. 0 or less returns to the width-based calculation at
     * the next validation.
     */
    public void setGridLayoutSpanCount(int maxSpanCount) {
        mSpanCountCalculator.mUserDefinedSpanCount = maxSpanCount;
    }

    private ListAdapter getAttachmentActionAdapter() {

        class StableArrayAdapter extends ArrayAdapter<AttachmentAction> {
            private List<AttachmentAction> mAttachmentActions;
            private LayoutInflater mLayoutInflater;

            StableArrayAdapter(@NonNull Context context, int resource, @NonNull List<AttachmentAction> objects) {
                super(context, resource, objects);
                this.mAttachmentActions = objects;
                mLayoutInflater = LayoutInflater.from(getContext());
            }

            @Override
            public int getCount() {
                // The separator adds one row only when its position lies between 0 and the action
                // count inclusive. Any other value shows the actions alone.
                if (mSeparatorPosition >= 0 && mSeparatorPosition <= mAttachmentActions.size()) {
                    return super.getCount() + 1;
                }
                return super.getCount();
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Maps a list row to an action index. Example: with the separator at 2 and actions
                // A, B, C, the rows are A, B, separator, C, and row 3 maps to index 2.
                int attPosition;
                if (mSeparatorPosition < 0 || position <= mSeparatorPosition) {
                    attPosition = position;
                } else {
                    attPosition = position - 1;
                }

                if (position == mSeparatorPosition) {
                    return getSeparatorView();
                } else {
                    // A recycled separator view has no title view, so it is inflated again rather
                    // than reused as an action row.
                    if (convertView == null
                            || convertView.findViewById(R.id.attachment_action_title) == null) {
                        convertView = mLayoutInflater.inflate(R.layout.attachment_options_dialog_item_layout, null);
                    }
                    TextView titleView = convertView.findViewById(R.id.attachment_action_title);
                    ImageView imageView = convertView.findViewById(R.id.attachment_action_icon);

                    titleView.setText(mAttachmentActions.get(attPosition).getTitle());
                    imageView.setImageDrawable(mAttachmentActions.get(attPosition).getIcon());
                    return convertView;
                }
            }
        }

        ListAdapter listViewAdapter = new StableArrayAdapter(getContext(), R.layout.attachment_options_dialog_item_layout, mAttachmentActions);
        return listViewAdapter;
    }

    private View getSeparatorView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        return layoutInflater.inflate(R.layout.attachment_action_separator, null);
    }

    public int getSeparatorPosition() {
        return mSeparatorPosition;
    }

    public void setSeparatorPosition(int position) {
        this.mSeparatorPosition = position;
    }

    private View.OnClickListener getViewSwitcherCallback() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean linearLayout = mAttachmentRecycler.getLayoutManager() == mLinearLayoutManager;

                if (linearLayout) {
                    switchToGridLayout();
                } else {
                    switchToLinearLayout();
                }
            }
        };
    }

    /**
     * Called from on click listener {@link AttachmentFormCell#getViewSwitcherCallback()}
     * This will set the existing adapter to linear mode and add datasource to it.
     */
    private void switchToLinearLayout() {
        mViewSwitcher.setImageResource(mShowGridIcon);
        mAttachmentAdapter.setLayoutType(AttachmentAdapter.LayoutType.List);
        // The grid spacing is removed so its offsets do not apply to list rows.
        mAttachmentRecycler.removeItemDecoration(mGridlayoutSpacesItemDecoration);
        mAttachmentRecycler.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Called from on click listener {@link AttachmentFormCell#getViewSwitcherCallback()}
     * to switch to grid view
     */
    private void switchToGridLayout() {
        mViewSwitcher.setImageResource(mShowListIcon);
        mAttachmentAdapter.setLayoutType(AttachmentAdapter.LayoutType.Grid);
        mAttachmentRecycler.setLayoutManager(mGridLayoutManager);
        // Sets the grid's columns and item size right after the manager is attached, since
        // configureGridView only applies them to the active manager.
        mSpanCountCalculator.configureGridView();
    }

    /**
     * Returns the listener that starts Fiori attachment option layout (bottom sheet/ dialog).
     */
    @NonNull
    private View.OnClickListener getAttachmentIconClickListener() {
        // An integer resource chooses the presentation, so it can differ by device configuration.
        // 1 selects the anchored dialog and any other value selects the bottom sheet.
        int layoutConstant = getResources().getInteger(R.integer.attachment_layout_tag);
        if (layoutConstant == 1) {
            return getAttachmentActionsInDialog();
        }
        return getAttachmentActionsInBottomSheet();
    }

    /**
     * Handles the callback results received from an action.
     * <br>
     * <br>
     * When the callback is received for an action, {@link AttachmentAction#getUris(Intent)} will be used to convert
     * requested result into Uri.
     */
    public abstract static class AttachmentBroadcastReceiver extends BroadcastReceiver {
        @NonNull
        AttachmentAction mAttachmentAction;

        public AttachmentBroadcastReceiver(@NonNull AttachmentAction attachmentAction) {
            this.mAttachmentAction = attachmentAction;
        }

        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            execute(intent);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        protected abstract void execute(@NonNull Intent intent);
    }

    /**
     * Only one pending selection receiver exists per cell. The previous one is unregistered so
     * that an earlier action cannot also take the next broadcast.
     */
    private void registerLocalBroadcastListener(@NonNull AttachmentAction action) {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        if (mBroadcastReceiver != null) {
            localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        this.mBroadcastReceiver = new AttachmentBroadcastReceiver(action) {
            @Override
            public void execute(@NonNull Intent intent) {
                // A missing result code reads as 0, which is not RESULT_OK, so a cancelled or
                // malformed result leaves the current value untouched.
                int resultCode = intent.getIntExtra("RESULT_CODE", 0);
                if (resultCode == Activity.RESULT_OK) {
                    setValue(intent, mAttachmentAction);
                }
                // The receiver is one-shot. It stops listening after the first delivery, whether
                // or not the result was OK.
                localBroadcastManager.unregisterReceiver(this);
            }
        };
        // The shared selection action is added to every filter of the action, so the broadcast
        // from onReceiveSelection reaches this receiver. This changes the filters the action
        // itself returns.
        for (IntentFilter intentFilter : action.getIntentFilter()) {
            intentFilter.addAction(ATTACHMENT_ITEMS_SELECTED);
            localBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    private View.OnClickListener getAttachmentActionsInDialog() {

        return new View.OnClickListener() {
            private int mTabletWindowWidth = -1;

            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                LayoutInflater inflater = LayoutInflater.from(getContext());
                View attachmentOptionsView = inflater.inflate(R.layout.attachment_action_options_layout, null);
                builder.setView(attachmentOptionsView);
                final AlertDialog dialog = builder.create();
                mDialogInterface = dialog;
                ListView attachmentViewAsList = attachmentOptionsView.findViewById(R.id.attachment_action_list);
                attachmentViewAsList.setAdapter(getAttachmentActionAdapter());
                attachmentViewAsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Uses the same row-to-action mapping as the adapter. Without it, clicks
                        // after the separator would pick the next action.
                        if (position == mSeparatorPosition) {
                            //Just ignore the click if it is separator.
                            return;
                        }
                        if (mSeparatorPosition >= 0 && position > mSeparatorPosition) {
                            position -= 1;
                        }

                        AttachmentAction attachmentAction = mAttachmentActions.get(position);

                        // Unavailable actions leave the dialog open and start nothing.
                        if (attachmentAction.isAvailable()) {
                            dialog.dismiss();
                            // The receiver is registered before the action starts, so a result
                            // that comes back quickly is not missed.
                            AttachmentFormCell.this.registerLocalBroadcastListener(attachmentAction);
                            attachmentAction.action(REQUEST_CODE);
                        }
                    }
                });

                if (mTabletWindowWidth <= 0) {
                    mTabletWindowWidth = findMaxDialogWidth();
                }

                // Places the dialog so its right edge lines up with the add button's right edge
                // and its top sits half a button height above the button's top.
                int[] location = new int[2];
                mAttachmentAddBtn.getLocationOnScreen(location);
                int heightOffset = mAttachmentAddBtn.getHeight() / 2;
                location[1] = location[1] - heightOffset;
                // The window attributes are changed only after show(), since that is when the
                // dialog's window is set up.
                dialog.show();
                Window window = dialog.getWindow();
                if (window != null) {

                    WindowManager.LayoutParams layoutParams = window.getAttributes();

                    int maxWidth = findMaxDialogWidth();

                    location[0] = location[0] - maxWidth + mAttachmentAddBtn.getWidth();

                    // TOP | START gravity makes x and y absolute offsets from the top-left of the
                    // screen, which matches getLocationOnScreen.
                    layoutParams.gravity = Gravity.TOP | GravityCompat.START;
                    layoutParams.x = location[0];
                    layoutParams.y = location[1];

                    window.setAttributes(layoutParams);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    window.setLayout(maxWidth, layoutParams.height);
                }
            }
        };
    }

    /**
     * Width for the options dialog. The widest action title plus a 16dp key line on each side is
     * rounded up to a multiple of the column factor, capped at this view's width. Example: 150px
     * of title + 2 * 32px = 214. With a factor of 56, 214 % 56 = 46, which is at least 28, so the
     * margin is 2 and the result is (3 + 2) * 56 = 280.
     */
    private int findMaxDialogWidth() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View item = inflater.inflate(R.layout.attachment_options_dialog_item_layout, null);
        TextView titleView = item.findViewById(R.id.attachment_action_title);
        // With no actions the loop does not run, so only the two key lines (minus one pixel) feed
        // the rounding.
        int maxWidth = -1;
        //Find the max action width.
        for (AttachmentAction attachmentAction : mAttachmentActions) {
            titleView.setText(attachmentAction.getTitle());
            // Measuring with 0, 0 is an UNSPECIFIED spec, so each title reports its natural width.
            item.measure(0, 0);
            maxWidth = Math.max(maxWidth, item.getMeasuredWidth());
        }
        //Add the key_line_16dp on both sides of the title.
        maxWidth = 2 * (int) getResources().getDimension(R.dimen.key_line_16dp) + maxWidth;

        int columnFactor = (int) getResources().getDimension(R.dimen.attachment_options_factor);
        int remainingPadding = (maxWidth % columnFactor);
        int columnMargin = 1;
        // A remainder of half a column or more adds one further column on top of the usual
        // round-up.
        if (remainingPadding >= columnFactor / 2) {
            columnMargin += 1;
        }
        maxWidth = Math.min((maxWidth / columnFactor + columnMargin) * columnFactor, getWidth());
        return maxWidth;
    }

    /**
     * Shows the attachment options in the bottom sheet.
     * <br>
     * <br>
     *
     * @return onclick listener
     */
    private View.OnClickListener getAttachmentActionsInBottomSheet() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LayoutInflater inflater = LayoutInflater.from(getContext());
                View attachmentOptionsView = inflater.inflate(R.layout.attachment_action_options_layout, null);
                ListView attachmentViewAsList = attachmentOptionsView.findViewById(R.id.attachment_action_list);
                attachmentViewAsList.setAdapter(getAttachmentActionAdapter());
                final BottomSheetDialog dialog = new BottomSheetDialog(getContext());
                dialog.setContentView(attachmentOptionsView);
                mDialogInterface = dialog;
                attachmentViewAsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == mSeparatorPosition) {
                            //Just ignore the click if it is separator.
                            return;
                        }
                        if (mSeparatorPosition >= 0 && position > mSeparatorPosition) {
                            position -= 1;
                        }
                        AttachmentAction attachmentAction = mAttachmentActions.get(position);
                        if (attachmentAction.isAvailable()) {
                            dialog.dismiss();
                            AttachmentFormCell.this.registerLocalBroadcastListener(attachmentAction);
                            attachmentAction.action(REQUEST_CODE);
                        }
                    }
                });

                // Expands the sheet as soon as it shows, so every option is visible without
                // dragging. The sheet view is the parent of the options layout.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(@NonNull DialogInterface dialog) {
                        BottomSheetDialog bottomSheet = (BottomSheetDialog) dialog;
                        View bottomSheetInternal = bottomSheet.findViewById(R.id.attachment_action_option_linear_layout);
                        // Fails with an exception if the options layout does not contain this id.
                        Objects.requireNonNull(bottomSheetInternal);
                        BottomSheetBehavior.from((View) bottomSheetInternal.getParent()).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                dialog.show();
            }
        };
    }

    /**
     * Helper class to calculate grid span count based on size of this view.
     */
    private class SpanCountCalculator {

        int mUserDefinedSpanCount = -1;
        int mCalculatedSpanCount = -1;
        float mVerticalPadding;
        boolean isValid;
        float mItemSize;

        private SpanCountCalculator() {
            mVerticalPadding = getResources().getDimension(R.dimen.attachment_ne_span_padding);
        }

        /**
         * A positive user-defined count always wins over the computed one. The computed value is
         * cached until the calculator is marked invalid or holds no positive value.
         */
        int getSpanCount() {
            if (mUserDefinedSpanCount > 0) {
                return mUserDefinedSpanCount;
            }
            if (!isValid || mCalculatedSpanCount <= 0) {
                mCalculatedSpanCount = calculateSpanCount();
            }
            return mCalculatedSpanCount;
        }

        /**
         * Derives the column count from the recycler's measured width. Example: a 100px item plus
         * 8px padding gives an item size of 108. At a width of 500 that fits 4 columns, leaving
         * 68px, or 17px per column. If 17 is below the maximum padding, the padding grows by 17.
         * Otherwise a fifth column is added and each item shrinks by (540 - 500) / 5 = 8, to 92px.
         */
        private int calculateSpanCount() {
            float paddingMax = getResources().getDimension(R.dimen.attachment_ne_span_padding_max);
            mVerticalPadding = getResources().getDimension(R.dimen.attachment_ne_span_padding);
            mItemSize = getResources().getDimension(R.dimen.attachment_ne_layout_width) + mVerticalPadding;
            float width = mAttachmentRecycler.getMeasuredWidth();
            // When the width is narrower than one item this is 0, so the float division below
            // gives Infinity or NaN. That comparison is false, so the else branch always yields at
            // least one column.
            int columnCount = (int) (width / mItemSize);
            float extra = (width - (float)columnCount * mItemSize) / (float) columnCount;
            if (extra < paddingMax) {
                // The padding is reset at the start of each calculation, so this growth does not
                // carry into later calls.
                mVerticalPadding += extra;
            }
            else {
                columnCount++;
                extra = ((float)columnCount * mItemSize) - width;
                mItemSize -= mVerticalPadding;
                mItemSize -= extra / (float)columnCount;
            }
            return columnCount;
        }

        /**
         * The span count is always applied to the grid manager. The item size, adapter and spacing
         * are only touched while the grid is the active layout manager, so a list layout is never
         * given grid decorations.
         */
        void configureGridView() {
            int count = getSpanCount();
            if (mGridLayoutManager.getSpanCount() != count) {
                mGridLayoutManager.setSpanCount(count);
            }
            if (mAttachmentRecycler.getLayoutManager() == mGridLayoutManager) {
                mAttachmentAdapter.setOverriddenSize((int) mItemSize);
                // Setting the adapter again rebinds the visible items, so the overridden item size
                // takes effect on views already shown.
                mAttachmentRecycler.setAdapter(mAttachmentAdapter);
                // The previous decoration is removed before the new one is added. Without this,
                // each validation would stack another set of offsets.
                mAttachmentRecycler.removeItemDecoration(mGridlayoutSpacesItemDecoration);
                mGridlayoutSpacesItemDecoration =
                    new SpacesItemDecoration((int) mVerticalPadding, count);
                mAttachmentRecycler.addItemDecoration(mGridlayoutSpacesItemDecoration);
            }
        }

        void validate() {
            // Clears the cached count so that getSpanCount recalculates from the new width instead
            // of returning the stale value.
            mCalculatedSpanCount = -1;
            configureGridView();
            isValid = true;
        }
    }

    /**
     * Get the list of actions available to the Attachment formcell.
     *
     * @return List of attachment action.
     */
    @NonNull
    public List<AttachmentAction> getAttachmentActions() {
        return Collections.unmodifiableList(mAttachmentActions);
    }

    /**
     * Add a decoration to the attachment items.
     *
     * @param itemDecoration decoration
     */
    public void setAttachmentIconDecoration(@NonNull RecyclerView.ItemDecoration itemDecoration) {
        mAttachmentRecycler.addItemDecoration(itemDecoration);
    }


    /**
     * Generates a scroll listener for the recycler view. Elevates the header when the first item
     * is scrolled partly out of view and flattens it when the first item is fully visible.
     * <br>
     * <br>
     *
     * @return Simple scroll listener.
     */
    private RecyclerView.OnScrollListener getScrollBoundaryAnimator() {
        return new RecyclerView.OnScrollListener() {
            // Elevated background for the recycler views to show region separation.
            Drawable elevated = getResources().getDrawable(R.color.sap_ui_list_background, null);
            // Flat color to hide the concrete background
            Drawable flat = getResources().getDrawable(R.color.transparent, null);

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int scrollOffset = -1;
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    scrollOffset = gridLayoutManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    scrollOffset = linearLayoutManager.findFirstVisibleItemPosition();
                }
                // Only acts while the first item is the first visible one. Otherwise the header
                // keeps its last state.
                if (scrollOffset == 0) {
                    View childAt = recyclerView.getChildAt(scrollOffset);

                    // Checks whether the first item is completely visible. When it is, the header
                    // stays flat. When it is partly scrolled off, the header is raised.
                    if (layoutManager.isViewPartiallyVisible(childAt, true, true)) {
                        mAttachmentHeader.setElevation(0);
                        mAttachmentHeader.setBackground(flat);
                    } else {
                        mAttachmentHeader.setElevation(2);
                        mAttachmentHeader.setBackground(elevated);
                    }
                }
            }
        };
    }

    /**
     * Decorates the attachments added to the FormCell
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private final int mVSpace;
        private final int mSpanCount;

        SpacesItemDecoration(int vSpace, int spanCount) {
            mVSpace = vSpace;
            mSpanCount = spanCount;

        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);

            // Items below the first row get a top margin
            outRect.left = mVSpace;
            outRect.right = mVSpace;
            // Positions below the span count form the first row. These get no top gap, so the grid
            // lines up with the header.
            if (position >= mSpanCount){
                outRect.top = mVSpace;
            }else{
                outRect.top = 0;
            }
        }
    }

    /**
     * Style the key label of the FormCell.
     */
    public void setKeyNameAppearance(@StyleRes int styleId) {
        mKeyTextView.setTextAppearance(styleId);
    }

    /**
     * Style of the attachment detail in edit mode.
     */
    public void setAttachmentDetailedEditAppearance(@StyleRes int styleId) {
        mAttachmentAdapter.setDetailEditAppearance(styleId);
    }

    /**
     * Style of the attachment detail.
     */
    public void setAttachmentDetailedAppearance(@StyleRes int styleId) {
        mAttachmentAdapter.setDetailAppearance(styleId);
    }

    /**
     * Set the resource drawable used for the remove button for the attachment.
     */
    public void setAttachmentRemoveIconDrawable(@DrawableRes int resourceId) {
        mAttachmentAdapter.setRemoveIcon(resourceId);
    }

    /**
     * Converts the uris into attachments with display name, mime type and icon.
     *
     * @param uris {@link List} list of selected uri.
     */
    @NonNull
    private List<Attachment> convertUriToAttachment(List<Uri> uris) {
        ContentResolver cr = mActivity.getContentResolver();
        List<Attachment> attachmentList = new ArrayList<>();
        for (Uri uri : uris) {
            Attachment attachment = new Attachment(uri);
            String mimeType = cr.getType(uri);
            // The resolver's type is preferred. The file extension in the path is only a fallback.
            if (mimeType == null) {
                mimeType = predictMimeType(uri.getPath());
            }
            String[] queryColumn = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
            Cursor cursor = cr.query(uri, queryColumn, null, null, null);
            // The display name falls back to an empty string when the provider returns no cursor
            // or no row.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                String name = cursor.getString(columnIndex);
                attachment.setDisplayName(name);
            } else {
                attachment.setDisplayName("");
            }
            if (cursor != null) {
                cursor.close();
            }

            // When no mime type can be found, neither a mime type nor an icon is set on the
            // attachment.
            if (mimeType != null) {
                attachment.setMimeType(mimeType);
                // The checks run top to bottom and the first substring match wins. For example,
                // "text/csv" gets the csv icon, not the text icon.
                if (mimeType.contains("image") || mimeType.contains("video")) {
                    attachment.setThumbnail(uri);
                } else if (mimeType.contains("audio")) {
                    attachment.setIcon(R.drawable.ic_audio_grey_24px);
                } else if (mimeType.contains("csv") || mimeType.contains("comma-separated-values")) {
                    attachment.setIcon(R.drawable.ic_csv_grey_24px);
                } else if (mimeType.contains("presentation") || mimeType.contains("slideshow") || mimeType.contains("powerpoint") || mimeType.contains("PPS")) {
                    attachment.setIcon(R.drawable.ic_presentation_grey_24px);
                } else if (mimeType.contains("pdf")) {
                    attachment.setIcon(R.drawable.ic_pdf_24dp);
                } else if (mimeType.contains("excel") || mimeType.contains("xls") || mimeType.contains("xmlw")) {
                    attachment.setIcon(R.drawable.ic_spreadsheet_grey_24px);
                } else if (mimeType.contains("txt") || mimeType.contains("document") || mimeType.contains("doc") || mimeType.contains("text") || mimeType.contains("pdf")) {
                    attachment.setIcon(R.drawable.ic_text_grey_24px);
                } else {
                    attachment.setIcon(R.drawable.ic_generic_placeholder_grey_24px);
                }
            }
            attachmentList.add(attachment);
        }
        return attachmentList;
    }

    /**
     * Predict the mimeType of uris. Usually only used when content type is not available from uri.
     *
     * @param fileUrl name of file.
     * @return mime type of the uri.
     */
    @Nullable
    private String predictMimeType(@Nullable String fileUrl) {
        if (fileUrl == null) {
            return null;
        }
        // Only the extension is used, so a path without one yields no prediction.
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
        if (extension == null) {
            return null;
        }
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
            return null;
        }
        return mimeType;
    }

    /**
     * Helper class to listen to touch events and pass-on to the appropriate listener if needed.
     */
    private static class AttachmentTouchListener extends FioriItemTouchListener {

        private AttachmentItemClickListener mAttachmentItemClickListener;
        private AttachmentAdapter mAttachmentAdapter;

        AttachmentTouchListener(@NonNull RecyclerView recyclerView, @NonNull AttachmentAdapter adapter, AttachmentItemClickListener listener) {
            super(recyclerView, listener);
            this.mAttachmentAdapter = adapter;
            this.mAttachmentItemClickListener = listener;
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent ev) {
            View child = recyclerView.findChildViewUnder(ev.getX(), ev.getY());
            if (child != null && mAttachmentItemClickListener != null && mGestureDetector.onTouchEvent(ev)) {
                int position = recyclerView.getChildAdapterPosition(child);
                // Raw screen coordinates are compared with the delete icon's on-screen bounds, so
                // the check holds in any scroll position.
                if (isClickedOnDelete((ViewGroup) child, ev.getRawX(), ev.getRawY())) {
                    // The attachment is removed from the adapter first. Listeners receive the item
                    // after it is already gone.
                    mAttachmentItemClickListener.onClickDelete(mAttachmentAdapter.remove(position));
                } else {
                    mAttachmentItemClickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
            return false;
        }

        private boolean isClickedOnDelete(@NonNull ViewGroup parent, float x, float y) {
            View deleteView = parent.findViewById(R.id.remove_btn_icon);
            if (deleteView != null) {
                int[] location = new int[2];
                deleteView.getLocationOnScreen(location);
                Rect rect = new Rect(location[0], location[1], location[0] + deleteView.getWidth(), location[1] + deleteView.getHeight());
                return rect.contains((int) x, (int) y);
            }
            return false;
        }

    }
}
