/*
 * Binds five text fields of a PersonalInformationRes to TextViews of activity_personal_info. The
 * constructor maps the view tree into 13 slots, passes the root RelativeLayout and seven id views
 * to the parent, and keeps the five tag-bound TextViews itself. It ends with invalidateAll, so the
 * first pass writes all five texts. setPersonalInformationRes stores the value, sets bit 0x1 and
 * requests a rebind. executeBindings takes and clears the flags under synchronized(this) and
 * copies the getters into the TextViews when either bit is set.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvera.moh.BR;
import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

public class ActivityPersonalInfoBindingImpl extends ActivityPersonalInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slots 1 to 5 the views bound by tag; the views with ids follow.
    sViewsWithIds.put(R.id.toolbar, 6);
    sViewsWithIds.put(R.id.back, 7);
    sViewsWithIds.put(R.id.topBorder, 8);
    sViewsWithIds.put(R.id.relLayout, 9);
    sViewsWithIds.put(R.id.tvDob, 10);
    sViewsWithIds.put(R.id.tvAge, 11);
    sViewsWithIds.put(R.id.cvApproximaterate, 12);
  }
  // views
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final TextView mboundView5;

  public ActivityPersonalInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root at 0, the text views at 1 to 5, and the id views at 6 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityPersonalInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: the back view from slot 7,
    // cvApproximaterate from 12, relLayout from 9, the root from 0, toolbar from 6, topBorder from
    // 8, tvAge from 11 and tvDob from 10.
    super(bindingComponent, root, 0
        , (ImageView) bindings[7]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[9]
        , (RelativeLayout) bindings[0]
        , (View) bindings[6]
        , (View) bindings[8]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        );
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    // The root sits in slot 0 and is held by the parent as rootlayout, so its tag is cleared
    // through that field.
    this.rootlayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment replaces any pending 0x1 bit; executeBindings handles both bits alike.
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
    // Other ids return false and leave the held value as it is.
    if (BR.personalInformationRes == variableId) {
        setPersonalInformationRes((PersonalInformationRes) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * Null is accepted; the next pass then writes null into all five TextViews.
   */
  public void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes) {
    this.mPersonalInformationRes = personalInformationRes;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.personalInformationRes);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so edits inside the held object appear only after the setter or
    // invalidateAll runs again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Snapshot and reset happen together, so a value set during the pass is kept for the next
        // one.
        mDirtyFlags = 0;
    }
    PersonalInformationRes personalInformationRes = mPersonalInformationRes;
    String personalInformationResFirstName = null;
    String personalInformationResNationalID = null;
    String personalInformationResMobileNumber = null;
    String personalInformationResEmergencyContactNumber = null;
    String personalInformationResEmergenyContactEmail = null;

    // 0x3 covers both bits: a snapshot of 0x1 or 0x2 gives a nonzero result, while 0 skips all
    // writes.
    if ((dirtyFlags & 0x3L) != 0) {
        if (personalInformationRes != null) {
            // read personalInformationRes.firstName
            personalInformationResFirstName = personalInformationRes.getFirstName();
            // read personalInformationRes.nationalID
            personalInformationResNationalID = personalInformationRes.getNationalID();
            // read personalInformationRes.mobileNumber
            personalInformationResMobileNumber = personalInformationRes.getMobileNumber();
            // read personalInformationRes.emergencyContactNumber
            personalInformationResEmergencyContactNumber = personalInformationRes.getEmergencyContactNumber();
            // read personalInformationRes.emergenyContactEmail
            personalInformationResEmergenyContactEmail = personalInformationRes.getEmergenyContactEmail();
        }
        // Slots 1 to 5 receive first name, national ID, mobile number, emergency contact number
        // and emergency contact email, in that order.
        TextViewBindingAdapter.setText(this.mboundView1, personalInformationResFirstName);
        TextViewBindingAdapter.setText(this.mboundView2, personalInformationResNationalID);
        TextViewBindingAdapter.setText(this.mboundView3, personalInformationResMobileNumber);
        TextViewBindingAdapter.setText(this.mboundView4, personalInformationResEmergencyContactNumber);
        TextViewBindingAdapter.setText(this.mboundView5, personalInformationResEmergenyContactEmail);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): personalInformationRes
      flag 1 (0x2L): null
  flag mapping end*/
}
