/*
 * Connects the activity_chat layout to its binding through an eight-slot array. Slot 0 is the root
 * LinearLayout, which becomes rootlayout, slot 1 is an unnamed LinearLayout, and slots 2 to 7 come
 * from view ids. The binding has no variables, includes or observed fields. invalidateAll and
 * executeBindings only set and clear the dirty flag that hasPendingBindings reports on.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class ActivityChatBindingImpl extends ActivityChatBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Without includes, only the id table below guides mapBindings.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids map to slots 2 to 7; for example send_message_layout goes to slot 5 and btn_send to slot
    // 7.
    sViewsWithIds.put(R.id.relIncidentHeader, 2);
    sViewsWithIds.put(R.id.tvReason, 3);
    sViewsWithIds.put(R.id.activityChatRecyclerView, 4);
    sViewsWithIds.put(R.id.send_message_layout, 5);
    sViewsWithIds.put(R.id.et_message, 6);
    sViewsWithIds.put(R.id.btn_send, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView1;

  public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root slot, the unnamed LinearLayout slot and the six id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as rootlayout, so that field is the root view itself.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[4]
        , (Button) bindings[7]
        , (EditText) bindings[6]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[0]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[3]
        );
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // The root's mapping tag is cleared through the field that holds it.
    this.rootlayout.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and schedules the first rebind, which only clears it.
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
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored; the call reports success for any id.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Resetting the flag is the whole pass, because no view in this layout has a binding
        // expression.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
