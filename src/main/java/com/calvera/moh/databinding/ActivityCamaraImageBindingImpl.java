/*
 * Connects the activity_camara_image layout to its binding through a twelve-slot array built by
 * mapBindings. There is no include table. Slots 2 to 11 come from view ids, slot 0 is the
 * RelativeLayout at the root, and slot 1 is an unnamed LinearLayout. The binding has no variables
 * or observed fields, so executeBindings only resets the dirty flag that invalidateAll set and
 * hasPendingBindings reads.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class ActivityCamaraImageBindingImpl extends ActivityCamaraImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // No layout is included, so null tells mapBindings to look only at plain views.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The field named rootlayout is slot 2, a ConstraintLayout inside the view tree, not the root
    // itself, which is the RelativeLayout in slot 0.
    sViewsWithIds.put(R.id.rootlayout, 2);
    sViewsWithIds.put(R.id.iv_photo, 3);
    sViewsWithIds.put(R.id.btnCon, 4);
    sViewsWithIds.put(R.id.relIncidentList, 5);
    sViewsWithIds.put(R.id.bottomSheetHeading, 6);
    sViewsWithIds.put(R.id.relreason, 7);
    sViewsWithIds.put(R.id.IncidentRecyclerView, 8);
    sViewsWithIds.put(R.id.liBtn, 9);
    sViewsWithIds.put(R.id.btnSubmit, 10);
    sViewsWithIds.put(R.id.btnCancel, 11);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;

  public ActivityCamaraImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 12 covers the root in slot 0, the LinearLayout in slot 1 and the ten id slots from 2 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private ActivityCamaraImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the parent field expects; for example slot 11 is btnCancel and
    // slot 4 is btnCon.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[8]
        , (TextView) bindings[6]
        , (Button) bindings[11]
        , (Button) bindings[4]
        , (Button) bindings[10]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[9]
        , (RelativeLayout) bindings[5]
        , (RelativeLayout) bindings[7]
        , (ConstraintLayout) bindings[2]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clearing the mapping tag on slots 0 and 1 leaves these views without the tags that were used
    // to find them.
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    // Records this binding on root so that later bind calls on root can find it.
    setRootTag(root);
    // Sets the flag to 0x1 and requests the first rebind; the pass only clears the flag again.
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
    // A zero flag means no rebind is pending, because this binding has no child bindings to ask.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing; any variable id is reported as set.
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // After the flags are reset there is nothing to apply, because no view here is bound to an
        // expression.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
