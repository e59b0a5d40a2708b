/*
 * Finds the sixteen id-carrying views of activity_schedule and keeps the root LinearLayout.
 * mapBindings fills a seventeen-slot array using the id-to-slot table below, and the private
 * constructor hands those slots to the base class in its alphabetical parameter order. It then
 * tags the root with this binding and marks itself dirty. There are no variables or expressions,
 * so executeBindings only clears the flags.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class ActivityScheduleBindingImpl extends ActivityScheduleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots run in the table's order: days is 1, then each layout is followed by its day text
    // (layoutOne 2, dayOne 3, up to layoutFive 10, dayFive 11). After those come prefslot 12,
    // bottomNavigation 13 and the three nav ids, 14 to 16.
    sViewsWithIds.put(R.id.days, 1);
    sViewsWithIds.put(R.id.layoutOne, 2);
    sViewsWithIds.put(R.id.dayOne, 3);
    sViewsWithIds.put(R.id.layoutTwo, 4);
    sViewsWithIds.put(R.id.dayTwo, 5);
    sViewsWithIds.put(R.id.layoutThree, 6);
    sViewsWithIds.put(R.id.dayThree, 7);
    sViewsWithIds.put(R.id.layoutFour, 8);
    sViewsWithIds.put(R.id.dayFour, 9);
    sViewsWithIds.put(R.id.layoutFive, 10);
    sViewsWithIds.put(R.id.dayFive, 11);
    sViewsWithIds.put(R.id.prefslot, 12);
    sViewsWithIds.put(R.id.bottomNavigation, 13);
    // The resource ids use underscores, such as nav_dashboard, while the fields they fill are
    // camel case, such as navDashboard.
    sViewsWithIds.put(R.id.nav_dashboard, 14);
    sViewsWithIds.put(R.id.nav_schedule, 15);
    sViewsWithIds.put(R.id.nav_profile, 16);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 17 is the root plus sixteen views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's alphabetical order, so the slot indices jump.
    // For example, dayFive is bindings[11] and dayFour is bindings[9], and navProfile takes
    // bindings[16] ahead of navSchedule at bindings[15]. Each index must stay paired with its id
    // in the table above.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[13]
        , (TextView) bindings[11]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (LinearLayout) bindings[1]
        , (RelativeLayout) bindings[10]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[6]
        , (RelativeLayout) bindings[4]
        , (TextView) bindings[14]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        , (TextView) bindings[12]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The tag is cleared so that setRootTag can store this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag, named null in the mapping. Any non-zero value marks a pending
        // rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    // The local field count is 0, so no observed field reports changes.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The flags are swapped to 0 under the lock. There is nothing further to bind.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
