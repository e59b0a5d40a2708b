package com.sap.cloud.mobile.fiori.hierarchy;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sap.cloud.mobile.fiori.R;

import java.io.Serializable;
import java.util.Objects;

/**
 * Provides navigation across multiple levels of a hierarchical structure.  The hierarchical data may be of any type,
 * and is supplied to this view via an {@code Adapter}.
 * <p>
 * When the width of this view is less than {@link R.dimen#hierarchy_object_cell_width_threshold} the view will enter
 * {@link LayoutType#PHONE} mode.
 * When the width of this view is more than {@link R.dimen#hierarchy_object_cell_width_threshold} the view will enter
 * {@link LayoutType#TABLET} mode.
 */
public class HierarchyView extends LinearLayout {
    /**
     * An abstract view holder that must be extended for use with {@link HierarchyViewItemAdapter}
     *
     * @param <V> the view type
     */
    public static abstract class CellHolder<V extends View & SupportsHierarchyAccessory> extends
            RecyclerView.ViewHolder {
        /**
         * Forces full width and content height on every cell view, replacing whatever layout
         * params it was inflated with.
         */
        public CellHolder(@NonNull V itemView) {
            super(itemView);
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * State restored by onRestoreInstanceState; it is used once by the next orchestrator built,
     * then cleared so later rebuilds start from mAutoLoadSiblings instead.
     */
    private Bundle mOrchestratorMetaData;
    /**
     * Column position to scroll to after the next rebuild; -1 means none, and it is reset to -1
     * once applied.
     */
    private int mScrollToPos = -1;
    /**
     * Created once and kept across rebuilds, so tablet mode can remove the same instances that
     * phone mode added.
     */
    private RecyclerView.OnScrollListener mPhoneModeScrollListener;
    private View.OnLayoutChangeListener mPhoneModeLayoutChangeListener;
    private final int mThresholdWidth;
    /**
     * If true the view will automatically load the children of a parent until there is more than one child in the behind
     * the scenes data model.  The view will then automatically open that single child node if there is only one
     * child.
     * <p>
     * Defaults to false.
     */
    private boolean mAutoLoadSiblings;
    private HierarchyViewItemAdapter mDataSource;
    private HierarchyOrchestrator mHierarchyOrchestrator;
    private HierarchyLayoutManager mHierarchyLayoutManager;
    private LayoutType mLayoutType;
    private final ColumnHeader mHeader;
    private RecyclerView mRecyclerView;

    public HierarchyView(Context context) {
        this(context, null);
    }

    public HierarchyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HierarchyView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public HierarchyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        // Both of these must be assigned before init, because init reads the header and may call
        // forceLayoutType.
        mThresholdWidth = (int) getResources().getDimension(R.dimen.hierarchy_object_cell_width_threshold);
        mHeader = new ColumnHeader(context);
        mLayoutType = LayoutType.UNSPECIFIED;
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = getContext()
                .obtainStyledAttributes(attrs, R.styleable.HierarchyView, defStyleAttr, defStyleRes);
        //noinspection WrongConstant
        setAutoLoadSiblings(array.getBoolean(R.styleable.HierarchyView_autoLoadSiblings, false));
        // Indexes the enum by the attribute value, so the attribute's values must follow the enum
        // order PHONE, TABLET, UNSPECIFIED; any other value throws.
        forceLayoutType(LayoutType.values()[array.getInteger(R.styleable.HierarchyView_layoutType,
                LayoutType.UNSPECIFIED.ordinal())]);

        array.recycle();

        setOrientation(VERTICAL);
        LayoutParams params;
        // Add the header
        params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        mHeader.setId(View.generateViewId());
        mHeader.setLayoutParams(params);
        // Scrolls so that the column one past the last fully visible column comes into view.
        mHeader.mRightNav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int lastCompletelyVisible = mHierarchyLayoutManager.findLastCompletelyVisibleItemPosition();
                mRecyclerView.smoothScrollToPosition(lastCompletelyVisible + 1);
            }
        });
        mHeader.mLeftNav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int firstCompletelyVisible = mHierarchyLayoutManager.findFirstCompletelyVisibleItemPosition();
                // At the first column, there is no column to its left in the list, so the
                // orchestrator is asked for the column above it and the list returns to position
                // 0.
                if (firstCompletelyVisible > 0) {
                    mRecyclerView.smoothScrollToPosition(firstCompletelyVisible - 1);
                } else {
                    mHierarchyOrchestrator.requestTopColumn();
                    mRecyclerView.smoothScrollToPosition(0);
                }
            }
        });
        // Add the recycler view
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setId(View.generateViewId());
        mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mRecyclerView);

        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(shouldReInitialize(oldw, w)) {
            setHierarchyAdapter();
        }
    }

    /**
     * Checks run in order: no data source or no width never rebuilds, a data source without an
     * orchestrator always does, and otherwise only a width that crosses the threshold does. With a
     * 600 px threshold, 500 to 700 rebuilds but 700 to 800 does not.
     */
    private boolean shouldReInitialize(int oldWidth, int newWidth){
        if(mDataSource == null){
            return false;
        }
        if(newWidth <= 0){
            return false;
        }
        if(mHierarchyOrchestrator == null){
            // An adapter has been set but not an orchestrator
            return true;
        }
        if(newWidth == oldWidth){
            return false;
        }
        return oldWidth < mThresholdWidth != newWidth < mThresholdWidth;
    }

    public <T extends Serializable, K extends CellHolder> void setHierarchyAdapter(@NonNull HierarchyViewItemAdapter<T, K> dataSource) {
        mDataSource = Objects.requireNonNull(dataSource);
        mHierarchyOrchestrator = null;

        // If there is no width to this Hierarchy View then onSizeChanged will be called and that will cause us to
        // initialize.
        if(shouldReInitialize(0, getMeasuredWidth())) {
            setHierarchyAdapter();
        }
    }

    /**
     * Rebuilds the orchestrator and layout manager for the current mode and attaches them to the
     * list.
     */
    private <T extends Serializable, K extends CellHolder> void setHierarchyAdapter() {

        if (mDataSource == null) {
            // Do nothing if there is not data source yet.
            return;
        }

        // PHONE always gives phone mode and TABLET always gives tablet mode. UNSPECIFIED picks
        // tablet at widths at or above the threshold, matching the strict "less than" test in
        // shouldReInitialize.
        boolean isTabLayout = mLayoutType != LayoutType.PHONE &&
                (mLayoutType == LayoutType.TABLET || getWidth() >= mThresholdWidth);
        // The header exists only in phone mode and goes in at index 0 so it sits above the list.
        // The parent check keeps it from being added or removed twice.
        if (isTabLayout && mHeader.getParent() != null) {
            removeView(mHeader);
            layoutChanged();
        } else if (!isTabLayout && mHeader.getParent() == null) {
            addView(mHeader, 0);
            layoutChanged();
        }

        HierarchyOrchestrator<T, K> oldOrchestrator = mHierarchyOrchestrator;


        if (isTabLayout) {
            // Restore from saved meta data if there is any, then discard it
            if (mOrchestratorMetaData != null) {
                mHierarchyOrchestrator = new HierarchyOrchestratorTab<T, K>(mDataSource, mOrchestratorMetaData);
                mOrchestratorMetaData = null;
            } else {
                mHierarchyOrchestrator = new HierarchyOrchestratorTab<T, K>(mDataSource, mAutoLoadSiblings);
            }
            mHierarchyLayoutManager = new HierarchyLayoutManagerTab<T, K>(mRecyclerView, mHierarchyOrchestrator);

            // The phone mode listeners are not used in tablet mode
            mRecyclerView.removeOnScrollListener(mPhoneModeScrollListener);
            mRecyclerView.removeOnLayoutChangeListener(mPhoneModeLayoutChangeListener);
        } else {
            // Restore from saved meta data if there is any, then discard it
            if (mOrchestratorMetaData != null) {
                mHierarchyOrchestrator = new HierarchyOrchestratorPhone<>(mDataSource, mOrchestratorMetaData);
                mOrchestratorMetaData = null;
            } else {
                mHierarchyOrchestrator = new HierarchyOrchestratorPhone<>(mDataSource, mAutoLoadSiblings);
            }
            mHierarchyLayoutManager = new HierarchyLayoutManagerPhone<T, K>(mRecyclerView, mHierarchyOrchestrator);
            if (mPhoneModeScrollListener == null) {
                // Created only once; later rebuilds reuse the same listener.
                mPhoneModeScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        int firstVisibleItem = mHierarchyLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // A negative position means no column is fully visible, so the header is
                        // left as it is.
                        if (firstVisibleItem >= 0) {
                            // Show the title of the parent of the visible column
                            HierarchyItemAdapterInternal internal = mHierarchyOrchestrator.mRecordCache
                                    .getAdapter(firstVisibleItem);
                            if (internal != null) {
                                T id = (T) internal.getParentId();
                                // The label update is posted to the header, so it runs after the
                                // current scroll callback. A null parent id clears the label.
                                mHeader.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CharSequence text = "";
                                        if (id != null) {
                                            text = mDataSource.getTitle(id);
                                        }
                                        mHeader.mLabelTextView.setText(text);
                                    }
                                });

                            }
                            // Dim the navigation arrows when the first or last column is reached
                            int lastColumnPosition = mHierarchyOrchestrator.mRecordCache.size() - 1;
                            // With three cached columns, a first visible position of 2 dims the
                            // right arrow to half alpha. The left arrow dims at position 0.
                            if (firstVisibleItem < lastColumnPosition) {
                                mHeader.mRightNav.setAlpha(1f);
                            } else {
                                mHeader.mRightNav.setAlpha(.5f);
                            }
                            mHeader.mLeftNav.setAlpha(firstVisibleItem <= 0 ? .5f : 1f);
                        }

                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                    }
                };
            }
            if (mPhoneModeLayoutChangeListener == null) {
                // Relabels the header after each layout of the list. It uses the data source title
                // of the parent id and leaves the label untouched when that id is null.
                mPhoneModeLayoutChangeListener = new OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight, int oldBottom) {
                        int firstVisibleItem = mHierarchyLayoutManager.findFirstCompletelyVisibleItemPosition();
                        if (firstVisibleItem >= 0) {
                            // Check for the parent of the new visible
                            HierarchyItemAdapterInternal internal = mHierarchyOrchestrator.mRecordCache
                                    .getAdapter(firstVisibleItem);
                            if (internal != null) {
                                final T id = (T) internal.getParentId();
                                if (id != null) {
                                    mHeader.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mHeader.mLabelTextView.setText(mDataSource.getTitle(id));
                                        }
                                    });
                                }
                            }
                        }
                    }
                };
            }
            mRecyclerView.removeOnScrollListener(mPhoneModeScrollListener);
            mRecyclerView.addOnScrollListener(mPhoneModeScrollListener);
            mRecyclerView.addOnLayoutChangeListener(mPhoneModeLayoutChangeListener);
        }

        // If we are changing from one layout style to another, then the data should be retained
        if (oldOrchestrator != null) {
            boolean phoneToPhone = oldOrchestrator instanceof HierarchyOrchestratorPhone
                    && mHierarchyOrchestrator instanceof HierarchyOrchestratorPhone;
            boolean needToCopy = phoneToPhone;
            if (!phoneToPhone) {
                // A tablet layout only takes over a cache with at least three columns
                needToCopy = !(mHierarchyOrchestrator instanceof HierarchyOrchestratorTab)
                        || oldOrchestrator.getRecordCache().size() >= 3;
            }
            if(needToCopy) {
                mHierarchyOrchestrator.mRecordCache = oldOrchestrator.mRecordCache;
            }
        }
        // Runs after the cache copy, so the column count matches the cache that is actually in
        // use.
        mHierarchyOrchestrator.updateNumberOfColumns(mHierarchyOrchestrator.mRecordCache.size());
        mRecyclerView.setLayoutManager(mHierarchyLayoutManager);
        mRecyclerView.setAdapter(mHierarchyOrchestrator);
        // Applied only after the adapter and layout manager are attached, so the position refers
        // to the rebuilt list.
        if (mScrollToPos >= 0) {
            mRecyclerView.scrollToPosition(mScrollToPos);
            mScrollToPos = -1;
        }


    }

    @Override
    @Nullable
    protected Parcelable onSaveInstanceState() {
        // The superclass state is nested under "super", and onRestoreInstanceState unwraps it from
        // there.
        Bundle superBundle = new Bundle();
        superBundle.putParcelable("super", super.onSaveInstanceState());
        HierarchyOrchestrator hierarchyOrchestrator = mHierarchyOrchestrator;
        HierarchyLayoutManager lm = mHierarchyLayoutManager;
        // Orchestrator state is saved only when both parts exist. The empty "parents" Intent marks
        // that it was saved.
        if (hierarchyOrchestrator != null && lm != null) {
            superBundle.putBundle("mOrchestratorMetaData", hierarchyOrchestrator.parcel());
            // Saves the first visible column, even if partly visible, and restores it as the next
            // scroll target.
            superBundle.putInt("lastColumn", lm.findFirstVisibleItemPosition());
            Intent parentIntent = new Intent();
            superBundle.putParcelable("parents", parentIntent);
        }
        return superBundle;
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle superBundle = (Bundle) state;
            super.onRestoreInstanceState(superBundle.getParcelable("super"));
            Intent parentIntent = superBundle.getParcelable("parents");
            // Reads the orchestrator entries only when the "parents" marker is present, meaning
            // they were written.
            if (parentIntent != null) {
                mOrchestratorMetaData = superBundle.getBundle("mOrchestratorMetaData");
                mScrollToPos = superBundle.getInt("lastColumn", -1);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void layoutChanged() {
        // Posted so the request runs after the current pass, since this can be reached from
        // onSizeChanged during layout.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @VisibleForTesting
    boolean isAutoLoadSiblings() {
        return mAutoLoadSiblings;
    }

    /**
     * Sets if a single child node should be automatically expanded
     * @param autoLoadSiblings if a single child node should be automatically expanded
     */
    public void setAutoLoadSiblings(boolean autoLoadSiblings) {
        this.mAutoLoadSiblings = autoLoadSiblings;
    }

    @VisibleForTesting
    HierarchyViewItemAdapter getDataSource() {
        return mDataSource;
    }

    @VisibleForTesting
    ColumnHeader getHeader() {
        return mHeader;
    }

    @VisibleForTesting
    RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Force a specific layout style.  If this is not set the default style is chosen based on if the width of the view
     * is more or less than {@link R.dimen#hierarchy_object_cell_width_threshold}
     * @param layoutType the type of layout to use
     */
    public void forceLayoutType(LayoutType layoutType) {
        mLayoutType = layoutType;
        // Before a data source is set, only the type is stored; it is applied when the adapter is
        // set.
        if (mDataSource != null){
            setHierarchyAdapter();
        }
    }

    public enum LayoutType {
        PHONE, TABLET, UNSPECIFIED
    }

    static class ColumnHeader extends  LinearLayout {

        TextView mLabelTextView;
        AppCompatImageButton mLeftNav;
        AppCompatImageButton mRightNav;

        public ColumnHeader(Context context) {
            super(context);
            init(context);
        }

        private void init(@NonNull Context context) {

            // intValue truncates the dimension, so 12.75 px becomes 12.
            int margin = Float.valueOf(context.getResources().getDimension(R.dimen.hierarchy_view_header_margin_v)).intValue();
            int buttonPadding = Float.valueOf(context.getResources().getDimension(R.dimen.hierarchy_view_nav_btn_padding)).intValue();
            setOrientation(LinearLayout.HORIZONTAL);

            // Left navigation arrow
            mLeftNav = new AppCompatImageButton(context, null, R.style.FioriButton_Flat);
            mLeftNav.setId(View.generateViewId());
            mLeftNav.setImageResource(R.drawable.ic_chevron_left_black_24dp);
            mLeftNav.setImageTintList(context.getColorStateList(R.color.sap_ui_button_text_color));
            mLeftNav.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            LayoutParams navParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            navParams.topMargin = margin;
            navParams.bottomMargin = margin;
            navParams.gravity = Gravity.CENTER_VERTICAL;
            // The arrows have zero weight, so the label, with weight 1, takes all remaining width
            // between them.
            navParams.weight = 0;
            mLeftNav.setLayoutParams(navParams);
            addView(mLeftNav);

            // Text Label
            LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textParams.gravity  = Gravity.CENTER;
            textParams.weight = 1;
            textParams.topMargin = margin;
            textParams.bottomMargin = margin;
            mLabelTextView = new AppCompatTextView(context);
            mLabelTextView.setId(View.generateViewId());
            mLabelTextView.setLayoutParams(textParams);
            mLabelTextView.setTextAppearance(R.style.TextAppearance_Fiori_OVERLINE);
            mLabelTextView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            addView(mLabelTextView);

            //Right navigation arrow
            mRightNav = new AppCompatImageButton(context, null, R.style.FioriButton_Flat);
            mRightNav.setId(View.generateViewId());
            mRightNav.setImageResource(R.drawable.ic_chevron_right_black_24dp);
            // The right arrow starts dimmed until the first scroll state change in phone mode sets
            // its alpha.
            mRightNav.setAlpha(.5f);
            mRightNav.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            mRightNav.setImageTintList(context.getColorStateList(R.color.sap_ui_button_text_color));
            LayoutParams rightNavParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rightNavParams.gravity = Gravity.CENTER_VERTICAL;
            rightNavParams.weight = 0;
            rightNavParams.topMargin = margin;
            rightNavParams.bottomMargin = margin;
            mRightNav.setLayoutParams(rightNavParams);
            addView(mRightNav);

        }
    }

}
