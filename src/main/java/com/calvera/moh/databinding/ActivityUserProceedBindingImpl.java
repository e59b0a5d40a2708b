/*
 * Finds the six id-carrying views of activity_user_proceed and keeps the root LinearLayout.
 * mapBindings fills seven slots, with 0 for the root and 1 to 6 for the ids below. The private
 * constructor passes those slots to the base class in its alphabetical parameter order, tags the
 * root with this binding and marks itself dirty. No variables exist, so executeBindings only
 * resets the flags.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class ActivityUserProceedBindingImpl extends ActivityUserProceedBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow the table: topBorder 1, tvLogout 2, etNationalId 3, tvSubmit 4, imgProceed 5,
    // scanNfc 6.
    sViewsWithIds.put(R.id.topBorder, 1);
    sViewsWithIds.put(R.id.tvLogout, 2);
    sViewsWithIds.put(R.id.etNationalId, 3);
    sViewsWithIds.put(R.id.tvSubmit, 4);
    sViewsWithIds.put(R.id.imgProceed, 5);
    sViewsWithIds.put(R.id.scanNfc, 6);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ActivityUserProceedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array size of 7 is the root plus six views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityUserProceedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Because of the alphabetical parameter order, etNationalId is bindings[3] and topBorder is
    // bindings[1]. Each index must match its id in the table above, or a cast fails or the wrong
    // view is stored.
    super(bindingComponent, root, 0
        , (EditText) bindings[3]
        , (ImageView) bindings[5]
        , (TextView) bindings[6]
        , (View) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The tag is cleared before setRootTag stores this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1L is the single flag, named null in the mapping. Any non-zero value counts as
        // pending.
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
    // The local field count is 0, so no observed field ever reports changes.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Flags are swapped to 0 under the lock. There is no binding work afterwards.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
  flag mapping end*/
}
