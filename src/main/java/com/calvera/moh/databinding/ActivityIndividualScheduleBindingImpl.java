/*
 * Shows an Event's name, time and floor in three TextViews of activity_individual_schedule, and
 * hands its RecyclerView to the parent. setEvent stores the value, sets bit 0x1 in mDirtyFlags and
 * requests a rebind; invalidateAll, called last in the constructor, sets 0x2 instead.
 * executeBindings takes and clears the flags under synchronized(this) and writes the three texts
 * when either bit is set. If no Event is held, it writes null to all three.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.BR;
import com.calvera.moh.R;
import com.calvera.moh.models.Event;

public class ActivityIndividualScheduleBindingImpl extends ActivityIndividualScheduleBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slots 1 to 3 the views bound by tag; the views with ids follow.
    sViewsWithIds.put(R.id.recyclerView, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;

  public ActivityIndividualScheduleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 slots: root at 0, the three text views at 1 to 3, and recyclerView at 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivityIndividualScheduleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Runs after all fields are set, so the first pass writes all three texts even if setEvent is
    // never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Other ids return false and leave the held event unchanged.
    if (BR.event == variableId) {
        setEvent((Event) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setEvent(@Nullable Event event) {
    this.mEvent = event;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.event);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, edits inside the held Event appear only after setEvent or
    // invalidateAll is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Taking and zeroing the flags together keeps a setEvent call made during the pass for the
        // next pass.
        mDirtyFlags = 0;
    }
    Event event = mEvent;
    String eventEventName = null;
    String eventTime = null;
    String eventFloor = null;

    // Either bit passes, since 0x1 & 0x3 and 0x2 & 0x3 are both nonzero; a zero snapshot skips the
    // writes.
    if ((dirtyFlags & 0x3L) != 0) {
        if (event != null) {
            // read event.eventName
            eventEventName = event.getEventName();
            // read event.time
            eventTime = event.getTime();
            // read event.floor
            eventFloor = event.getFloor();
        }
        TextViewBindingAdapter.setText(this.mboundView1, eventEventName);
        TextViewBindingAdapter.setText(this.mboundView2, eventTime);
        TextViewBindingAdapter.setText(this.mboundView3, eventFloor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): event
      flag 1 (0x2L): null
  flag mapping end*/
}
