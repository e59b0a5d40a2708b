/*
 * Ties a PersonalInformationRes to the activity_haj_info layout. Ten text views, found by their
 * binding tags, show ten of its fields, while back and tvDob are found by id and are only exposed.
 * Setting the variable marks flag 0x1 and asks for a rebind. executeBindings then reads the
 * variable once and writes every text, using null for each one when the variable is null.
 * invalidateAll marks flag 0x2 instead, which the same 0x3 mask also accepts, so both paths run
 * the one copy step.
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

public class ActivityHajInfoBindingImpl extends ActivityHajInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slots 1 to 10 the views bound by tag; the views with ids follow.
    sViewsWithIds.put(R.id.back, 11);
    // The private constructor reads slot 12 for tvDob; these slot numbers and the array size of 13
    // must change together.
    sViewsWithIds.put(R.id.tvDob, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * mboundView1 to mboundView10 have no ids, so they are private; slot N holds mboundViewN.
   */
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
  @NonNull
  private final TextView mboundView10;

  public ActivityHajInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: root 0, tagged views 1 to 10, back 11, tvDob 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ActivityHajInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[11]
        , (TextView) bindings[12]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Each bound view's tag, by which mapBindings found it, is reset to null once the view is
    // taken.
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
    this.mboundView10 = (TextView) bindings[10];
    this.mboundView10.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x2 means a full rebind with no particular variable changed. executeBindings treats
        // it like 0x1 because it tests both flags.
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
    // Only BR.personalInformationRes is known; any other id returns false and leaves the binding
    // unchanged.
    if (BR.personalInformationRes == variableId) {
        // The cast throws ClassCastException if variable has another type; null passes.
        setPersonalInformationRes((PersonalInformationRes) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  public void setPersonalInformationRes(@Nullable PersonalInformationRes personalInformationRes) {
    this.mPersonalInformationRes = personalInformationRes;
    synchronized(this) {
        // The OR keeps a pending 0x2 from an earlier invalidateAll.
        mDirtyFlags |= 0x1L;
    }
    // Tells any listener registered on this binding that the property changed, then schedules
    // executeBindings.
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
    // Copies and zeroes the flags under the lock. A set that arrives while the texts are being
    // written raises a new flag and a new rebind instead of being wiped.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // The variable is read once into a local, so all ten texts come from the same object even if
    // it is replaced during the run.
    PersonalInformationRes personalInformationRes = mPersonalInformationRes;
    // Each text starts as null, so with no variable every text view is set to null.
    String personalInformationResFirstName = null;
    String personalInformationResHajjNumber = null;
    String personalInformationResPassportNumber = null;
    String personalInformationResNationality = null;
    String personalInformationResPermitNo = null;
    String personalInformationResProgram = null;
    String personalInformationResGroup = null;
    String personalInformationResBus = null;
    String personalInformationResMobileNumber = null;
    String personalInformationResEmergencyContactNumber = null;

    // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is 2, so all ten views
    // are written. After a set that follows a finished rebind, the flags are 0x1, and 1 & 3 is 1.
    // With flags at 0, nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {
        if (personalInformationRes != null) {
            // read personalInformationRes.firstName
            personalInformationResFirstName = personalInformationRes.getFirstName();
            // read personalInformationRes.hajjNumber
            personalInformationResHajjNumber = personalInformationRes.getHajjNumber();
            // read personalInformationRes.passportNumber
            personalInformationResPassportNumber = personalInformationRes.getPassportNumber();
            // read personalInformationRes.nationality
            personalInformationResNationality = personalInformationRes.getNationality();
            // read personalInformationRes.permitNo
            personalInformationResPermitNo = personalInformationRes.getPermitNo();
            // read personalInformationRes.program
            personalInformationResProgram = personalInformationRes.getProgram();
            // read personalInformationRes.group
            personalInformationResGroup = personalInformationRes.getGroup();
            // read personalInformationRes.bus
            personalInformationResBus = personalInformationRes.getBus();
            // read personalInformationRes.mobileNumber
            personalInformationResMobileNumber = personalInformationRes.getMobileNumber();
            // read personalInformationRes.emergencyContactNumber
            personalInformationResEmergencyContactNumber = personalInformationRes.getEmergencyContactNumber();
        }
        // Views 1 to 10 get, in order, firstName, hajjNumber, passportNumber, nationality,
        // permitNo, program, group, bus, mobileNumber and emergencyContactNumber. setText leaves a
        // view alone when its text already matches.
        TextViewBindingAdapter.setText(this.mboundView1, personalInformationResFirstName);
        TextViewBindingAdapter.setText(this.mboundView2, personalInformationResHajjNumber);
        TextViewBindingAdapter.setText(this.mboundView3, personalInformationResPassportNumber);
        TextViewBindingAdapter.setText(this.mboundView4, personalInformationResNationality);
        TextViewBindingAdapter.setText(this.mboundView5, personalInformationResPermitNo);
        TextViewBindingAdapter.setText(this.mboundView6, personalInformationResProgram);
        TextViewBindingAdapter.setText(this.mboundView7, personalInformationResGroup);
        TextViewBindingAdapter.setText(this.mboundView8, personalInformationResBus);
        TextViewBindingAdapter.setText(this.mboundView9, personalInformationResMobileNumber);
        TextViewBindingAdapter.setText(this.mboundView10, personalInformationResEmergencyContactNumber);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): personalInformationRes
      flag 1 (0x2L): null
  flag mapping end*/
}
