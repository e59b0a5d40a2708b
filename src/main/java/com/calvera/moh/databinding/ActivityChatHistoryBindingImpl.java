/*
 * Connects the activity_chat_history layout to its binding through an eight-slot array. Slot 0 is
 * the root CoordinatorLayout and slot 1 an unnamed LinearLayout; the binding keeps both privately.
 * Slots 2 to 7 come from view ids and fill the parent's six fields. There are no variables,
 * includes or observed fields, so the dirty-flag methods only record and clear the one pending
 * rebind.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class ActivityChatHistoryBindingImpl extends ActivityChatHistoryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Null means mapBindings looks for no included layouts.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // toolbar and liBottom take slots 2 and 3, and the other ids take slots 4 to 7.
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.liBottom, 3);
    sViewsWithIds.put(R.id.chat_header, 4);
    sViewsWithIds.put(R.id.relLayout, 5);
    sViewsWithIds.put(R.id.txtHeader, 6);
    sViewsWithIds.put(R.id.activityChatHistoryRecyclerView, 7);
  }
  // views
  @NonNull
  private final CoordinatorLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public ActivityChatHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root, the LinearLayout and six id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityChatHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 and 3 are cast only to View, matching the parent's field types.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[7]
        , (TextView) bindings[4]
        , (View) bindings[3]
        , (RelativeLayout) bindings[5]
        , (View) bindings[2]
        , (TextView) bindings[6]
        );
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    // Clears the mapping tags on the root and on the LinearLayout now that they have been found.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Stores this binding on root so later bind calls on it can find it.
    setRootTag(root);
    // Changes the flag from all ones to 0x1 and requests the first rebind.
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
    // With no child bindings, a zero flag alone decides the answer.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Nothing is stored; every variable id is reported as set.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Clearing the flag is all the pass does, so hasPendingBindings returns false until the
        // next invalidateAll.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
