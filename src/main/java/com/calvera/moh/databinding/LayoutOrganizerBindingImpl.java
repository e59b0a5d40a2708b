/*
 * Shows an Organizeers object in a LinearLayout that holds two text views. setOrganizeers stores
 * the object, sets dirty bit 0x1 and requests a rebind. executeBindings later writes the first
 * name to the first view and the target relationship to the second. The setter, invalidateAll,
 * hasPendingBindings and executeBindings coordinate only through mDirtyFlags, which they touch
 * under the instance lock, and the bind pass reads and clears it in one step.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.BR;
import com.calvera.moh.R;
import com.calvera.moh.models.Organizeers;

public class LayoutOrganizerBindingImpl extends LayoutOrganizerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Both tables stay null because this layout includes no other layout and binds no view by id,
    // so the three views are reached through their binding tags alone.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;

  public LayoutOrganizerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 sizes the bindings array, and indices 0 to 2 must line up with the casts in the
    // private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private LayoutOrganizerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Schedules the first bind, so both text views are written even if no Organizeers is ever set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them: 0x2 is the rebind-everything bit, and because
        // executeBindings tests the mask 0x3, either bit refreshes both views.
        mDirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (BR.Organizeers == variableId) {
        setOrganizeers((Organizeers) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setOrganizeers(@Nullable Organizeers Organizeers) {
    // The object is stored before the flag is raised, so a bind pass started by the flag sees the
    // new value.
    this.mOrganizeers = Organizeers;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.Organizeers);
    super.requestRebind();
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
    Organizeers Organizeers = mOrganizeers;
    String OrganizeersFirstName = null;
    String OrganizeersTargetRelationShip = null;

    // Example: after only setOrganizeers, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so both
    // views refresh. With 0, nothing changed and the views are left as they are.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null object leaves both strings null, and the views are still set from those nulls.
        if (Organizeers != null) {
            // read Organizeers.firstName
            OrganizeersFirstName = Organizeers.getFirstName();
            // read Organizeers.targetRelationShip
            OrganizeersTargetRelationShip = Organizeers.getTargetRelationShip();
        }
        TextViewBindingAdapter.setText(this.mboundView1, OrganizeersFirstName);
        TextViewBindingAdapter.setText(this.mboundView2, OrganizeersTargetRelationShip);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): Organizeers
      flag 1 (0x2L): null
  flag mapping end*/
}
