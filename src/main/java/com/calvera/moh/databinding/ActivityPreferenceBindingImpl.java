/*
 * Binds the preference layout, showing the first name from the personalInformationRes variable in
 * the text view in slot 1. The root, that text view and five views with ids go into a seven-slot
 * array. Setting the variable sets dirty bit 0 and requests a rebind, while invalidateAll sets bit
 * 1. executeBindings takes and clears the bits under the lock and rewrites the text when either
 * bit is set, so both a new object and a full refresh reach the view.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.BR;
import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

public class ActivityPreferenceBindingImpl extends ActivityPreferenceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slot 1 the view bound by tag; the views with ids follow.
    sViewsWithIds.put(R.id.back, 2);
    sViewsWithIds.put(R.id.bottomNavigation, 3);
    sViewsWithIds.put(R.id.nav_dashboard, 4);
    sViewsWithIds.put(R.id.nav_schedule, 5);
    sViewsWithIds.put(R.id.nav_profile, 6);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public ActivityPreferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityPreferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent expects back, bottomNavigation, navDashboard, navProfile and navSchedule in that
    // order, so navProfile comes from slot 6 and navSchedule from slot 5.
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    // Clears the tag that located this view during mapping.
    this.mboundView1.setTag(null);
    setRootTag(root);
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
    // Any other id returns false, telling the caller the variable is not part of this layout.
    if (BR.personalInformationRes == variableId) {
        setPersonalInformationRes((PersonalInformationRes) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes) {
    // The field is written before the lock; only the dirty bit is guarded.
    this.mPersonalInformationRes = personalInformationRes;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Notifies callbacks added through addOnPropertyChangedCallback about this property.
    notifyPropertyChanged(BR.personalInformationRes);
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
    PersonalInformationRes personalInformationRes = mPersonalInformationRes;
    String personalInformationResFirstName = null;

    // Example: after setPersonalInformationRes the flags are 0x1, and 0x1 & 0x3 = 1. After
    // invalidateAll they are 0x2. Either way the text is written, and flags of 0 skip it.
    if ((dirtyFlags & 0x3L) != 0) {
        if (personalInformationRes != null) {
            // read personalInformationRes.firstName
            personalInformationResFirstName = personalInformationRes.getFirstName();
        }
        // A null variable leaves the name null, and that null is passed to setText.
        TextViewBindingAdapter.setText(this.mboundView1, personalInformationResFirstName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): personalInformationRes
      flag 1 (0x2L): null
  flag mapping end*/
}
