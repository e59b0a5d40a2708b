/*
 * Binds nine text fields of a PersonalInformationRes to TextViews of activity_health_info. The
 * constructor maps the view tree into a 14-slot array, takes each view from a fixed slot and ends
 * with invalidateAll, so the first pass writes all nine texts even before a value is set. The
 * setter stores the value, sets bit 0x1 in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the flags under synchronized(this) and, if either bit is set, copies the
 * getters into the TextViews.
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

public class ActivityHealthInfoBindingImpl extends ActivityHealthInfoBinding {

  /**
   * Null, as the layout includes no other binding layouts; passed unchanged to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slots 1 to 9 the views bound by tag; the views with ids follow.
    sViewsWithIds.put(R.id.toolbar, 10);
    sViewsWithIds.put(R.id.back, 11);
    sViewsWithIds.put(R.id.topBorder, 12);
    sViewsWithIds.put(R.id.tvDob, 13);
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
  @NonNull
  private final TextView mboundView4;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView6;
  @NonNull
  private final TextView mboundView7;
  @NonNull
  private final TextView mboundView8;
  @NonNull
  private final TextView mboundView9;

  /**
   * 14 slots: slot 0 for the root, 1 to 9 for the text views, and 10 to 13 for toolbar, back,
   * topBorder and tvDob.
   */
  public ActivityHealthInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  /**
   * The casts read the slots set in sViewsWithIds, but the arguments follow the parent
   * constructor's order, so back comes from slot 11 before toolbar from slot 10. A local field
   * count of 0 means no observable is watched.
   */
  private ActivityHealthInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[11]
        , (View) bindings[10]
        , (View) bindings[12]
        , (TextView) bindings[13]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Each tag-bound view has its tag cleared once it is held in a field.
    this.mboundView0.setTag(null);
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
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    this.mboundView8 = (TextView) bindings[8];
    this.mboundView8.setTag(null);
    this.mboundView9 = (TextView) bindings[9];
    this.mboundView9.setTag(null);
    setRootTag(root);
    // Runs after every field is assigned, because the pass it schedules reads the mboundView
    // fields.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR: any pending 0x1 bit is replaced, which loses nothing because
        // executeBindings treats 0x1 and 0x2 alike.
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

  /**
   * Returns false for any other variable id, so the caller can tell the variable is not part of
   * this layout; a value of the wrong type fails the cast.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.personalInformationRes == variableId) {
        setPersonalInformationRes((PersonalInformationRes) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  /**
   * Null is accepted and makes the next pass write null into all nine TextViews. The bit is set
   * before notifyPropertyChanged and requestRebind, so the scheduled pass sees the change.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags in one locked step means a setter call made during the pass
    // sets a fresh bit for another pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    PersonalInformationRes personalInformationRes = mPersonalInformationRes;
    String personalInformationResFirstName = null;
    String personalInformationResBloodType = null;
    String personalInformationResBloodPressure = null;
    String personalInformationResSugar = null;
    String personalInformationResHeartDiseases = null;
    String personalInformationResMobileNumber = null;
    String personalInformationResEmergencyContactName = null;
    String personalInformationResEmergencyContactNumber = null;
    String personalInformationResEmergenyContactEmail = null;

    // 0x3 is 0x1 | 0x2: a snapshot of 0x1 after the setter, or 0x2 after invalidateAll, gives a
    // nonzero result, while a zero snapshot skips every write.
    if ((dirtyFlags & 0x3L) != 0) {
        if (personalInformationRes != null) {
            // read personalInformationRes.firstName
            personalInformationResFirstName = personalInformationRes.getFirstName();
            // read personalInformationRes.bloodType
            personalInformationResBloodType = personalInformationRes.getBloodType();
            // read personalInformationRes.bloodPressure
            personalInformationResBloodPressure = personalInformationRes.getBloodPressure();
            // read personalInformationRes.sugar
            personalInformationResSugar = personalInformationRes.getSugar();
            // read personalInformationRes.heartDiseases
            personalInformationResHeartDiseases = personalInformationRes.getHeartDiseases();
            // read personalInformationRes.mobileNumber
            personalInformationResMobileNumber = personalInformationRes.getMobileNumber();
            // read personalInformationRes.emergencyContactName
            personalInformationResEmergencyContactName = personalInformationRes.getEmergencyContactName();
            // read personalInformationRes.emergencyContactNumber
            personalInformationResEmergencyContactNumber = personalInformationRes.getEmergencyContactNumber();
            // read personalInformationRes.emergenyContactEmail
            personalInformationResEmergenyContactEmail = personalInformationRes.getEmergenyContactEmail();
        }
        // Slots 1 to 9 take first name, blood type, blood pressure, sugar, heart diseases, mobile
        // number, then the three emergency contact fields, in that order.
        TextViewBindingAdapter.setText(this.mboundView1, personalInformationResFirstName);
        TextViewBindingAdapter.setText(this.mboundView2, personalInformationResBloodType);
        TextViewBindingAdapter.setText(this.mboundView3, personalInformationResBloodPressure);
        TextViewBindingAdapter.setText(this.mboundView4, personalInformationResSugar);
        TextViewBindingAdapter.setText(this.mboundView5, personalInformationResHeartDiseases);
        TextViewBindingAdapter.setText(this.mboundView6, personalInformationResMobileNumber);
        TextViewBindingAdapter.setText(this.mboundView7, personalInformationResEmergencyContactName);
        TextViewBindingAdapter.setText(this.mboundView8, personalInformationResEmergencyContactNumber);
        TextViewBindingAdapter.setText(this.mboundView9, personalInformationResEmergenyContactEmail);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): personalInformationRes
      flag 1 (0x2L): null
  flag mapping end*/
}
