/*
 * Maps the inflated fragment_launch_connect tree onto the fifteen fields of
 * FragmentLaunchConnectBinding and keeps the root RelativeLayout privately. The static
 * sViewsWithIds table gives each view id a slot in the array that mapBindings fills. The private
 * constructor then casts each slot to its field's type. No values are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear the 0x1 dirty flag under the
 * object's lock.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.R;

public class FragmentLaunchConnectBindingImpl extends FragmentLaunchConnectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is reserved for the root, so ids start at 1; the highest slot, 15, fixes the array
    // size of 16 passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flNotification, 1);
    sViewsWithIds.put(R.id.piligrimClick, 2);
    sViewsWithIds.put(R.id.txtPiligrimisHeading, 3);
    sViewsWithIds.put(R.id.onClickIncidents, 4);
    sViewsWithIds.put(R.id.txtIncidentsHeading, 5);
    sViewsWithIds.put(R.id.onClickChatHistory, 6);
    sViewsWithIds.put(R.id.cameraOpen, 7);
    sViewsWithIds.put(R.id.scanpilgrim, 8);
    sViewsWithIds.put(R.id.tvTakeSurvey, 9);
    sViewsWithIds.put(R.id.changeLanguage, 10);
    sViewsWithIds.put(R.id.changeLanguageEnglish, 11);
    sViewsWithIds.put(R.id.relEmergency, 12);
    sViewsWithIds.put(R.id.tvImageText, 13);
    sViewsWithIds.put(R.id.tvNameP, 14);
    sViewsWithIds.put(R.id.phonecall, 15);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public FragmentLaunchConnectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private FragmentLaunchConnectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parameter order of FragmentLaunchConnectBinding, not slot order. For
    // example, cameraOpen comes first but reads slot 7, and txtPiligrimisHeading comes last but
    // reads slot 3.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[7]
        , (TextView) bindings[10]
        , (TextView) bindings[11]
        , (FrameLayout) bindings[1]
        , (LinearLayout) bindings[6]
        , (LinearLayout) bindings[4]
        , (ImageView) bindings[15]
        , (LinearLayout) bindings[2]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[13]
        , (TextView) bindings[14]
        , (TextView) bindings[9]
        , (TextView) bindings[5]
        , (TextView) bindings[3]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets the flags to 0x1 and requests a rebind; hasPendingBindings returns true
    // until executeBindings clears them.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0 and nothing is observed, so a field change never triggers a
    // rebind.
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
