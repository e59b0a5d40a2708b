/*
 * Connects the activity_bus_schedule layout to its binding. A static table tells mapBindings which
 * views to collect into a five-slot array. The constructor gives three slots to the parent's
 * fields and keeps the unnamed LinearLayout and the included toolbar binding. The binding has no
 * variables or observed fields, so its dirty-flag cycle only passes rebinds on to the toolbar:
 * invalidateAll marks both bindings, hasPendingBindings checks both, and executeBindings clears
 * the flag and runs the toolbar's bindings.
 */
package com.calvera.moh.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class ActivityBusScheduleBindingImpl extends ActivityBusScheduleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 1, the LinearLayout, holds an include of layout_toolbar whose binding is stored in slot
    // 2; the count 5 matches the array size later passed to mapBindings.
    sIncludes = new ViewDataBinding.IncludedLayouts(5);
    sIncludes.setIncludes(1, 
        new String[] {"layout_toolbar"},
        new int[] {2},
        new int[] {R.layout.layout_toolbar});
    // Views with ids map to slots 3 and 4, and slot 0 is always the root, so all five slots are
    // covered.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txtPiligrimis, 3);
    sViewsWithIds.put(R.id.activityPilgrimsRecyclerView, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView1;
  @Nullable
  private final LayoutToolbarBinding mboundView11;

  public ActivityBusScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks root and returns five objects indexed as the tables above describe, for
    // example slot 4 holds the RecyclerView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityBusScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[3]
        );
    this.mboundView1 = (LinearLayout) bindings[1];
    // Clears the tag that was used to find this view while mapping.
    this.mboundView1.setTag(null);
    this.mboundView11 = (LayoutToolbarBinding) bindings[2];
    // Registers the toolbar binding as a child, so it is tied to this binding rather than standing
    // alone.
    setContainedBinding(this.mboundView11);
    this.rootlayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value of mDirtyFlags with 0x1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // A full invalidation cascades into the toolbar, so its bindings are refreshed along with this
    // screen.
    mboundView11.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts as pending here, even after this binding's own flag is
    // zero.
    if (mboundView11.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same owner to the toolbar so both bindings follow one lifecycle.
    mboundView11.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and reports every variable id as set.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing the flag under the lock makes hasPendingBindings return false until the next
        // invalidation, unless the toolbar still has work.
        mDirtyFlags = 0;
    }
    // Runs the toolbar's pending bindings in the same pass, after this binding's flag is cleared.
    executeBindingsOn(mboundView11);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
