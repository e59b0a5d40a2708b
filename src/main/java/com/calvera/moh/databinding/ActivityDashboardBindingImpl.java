/*
 * Maps the dashboard layout's root and sixteen id'd views to the slots of one array and hands them
 * to the abstract type's constructor. No variables or expressions are bound, so the single dirty
 * flag only records that a rebind was asked for.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class ActivityDashboardBindingImpl extends ActivityDashboardBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id gets a fixed slot from 1 to 16; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tvOrganizers, 1);
    sViewsWithIds.put(R.id.activityDashboardRecyclerView, 2);
    sViewsWithIds.put(R.id.txtPiligrimisHeading, 3);
    sViewsWithIds.put(R.id.txtIncidentsHeading, 4);
    sViewsWithIds.put(R.id.scanpilgrim, 5);
    sViewsWithIds.put(R.id.tvTakeSurvey, 6);
    sViewsWithIds.put(R.id.changeLanguage, 7);
    sViewsWithIds.put(R.id.changeLanguageEnglish, 8);
    sViewsWithIds.put(R.id.relEmergency, 9);
    sViewsWithIds.put(R.id.tvImageText, 10);
    sViewsWithIds.put(R.id.tvNameP, 11);
    sViewsWithIds.put(R.id.phonecall, 12);
    sViewsWithIds.put(R.id.bottomNavigation, 13);
    // The layout ids nav_dashboard, nav_schedule and nav_profile back the camelCase fields
    // navDashboard, navSchedule and navProfile.
    sViewsWithIds.put(R.id.nav_dashboard, 14);
    sViewsWithIds.put(R.id.nav_schedule, 15);
    sViewsWithIds.put(R.id.nav_profile, 16);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ActivityDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 slots: the root plus sixteen views. A slot number at or above this count would fall
    // outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the abstract constructor's alphabetical order, so the slots are picked out
    // of order. For example, navProfile takes slot 16 and navSchedule takes slot 15, the reverse
    // of their order in the map. Swapping two of these lines would hand a view to the wrong field
    // with no compile error when both views are TextViews.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (LinearLayout) bindings[13]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (TextView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (ImageView) bindings[12]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (TextView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        );
    // The root is a RelativeLayout here; this cast fails if the layout's root type changes.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set flag, including the 0x1 from invalidateAll, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
