/*
 * Binds a PersonalInformationRes to the launch profile layout. The constructor has mapBindings
 * collect 18 views into an array. It hands fourteen of them to the parent, keeps the root and four
 * text views privately, and then calls invalidateAll. mDirtyFlags tracks changes: bit 0x1 marks a
 * new personalInformationRes and bit 0x2 marks a full refresh. The flags start with every bit set,
 * and invalidateAll narrows them to 0x2. The setter marks bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the flags under the lock, reads five getters and writes
 * six text views.
 */
package com.calvera.moh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.R;
import com.calvera.moh.models.PersonalInformationRes;

public class FragmentLaunchProfileBindingImpl extends FragmentLaunchProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. Slots 0 to 6 are absent from this table;
        // those are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_notification, 7);
        sViewsWithIds.put(R.id.iv_profileimg, 8);
        sViewsWithIds.put(R.id.ivBarCode, 9);
        sViewsWithIds.put(R.id.onClickPersonalInfo, 10);
        sViewsWithIds.put(R.id.onClickHajDetails, 11);
        sViewsWithIds.put(R.id.onClcikHealthProfile, 12);
        sViewsWithIds.put(R.id.onClickMyOrganizers, 13);
        sViewsWithIds.put(R.id.onClickShare, 14);
        sViewsWithIds.put(R.id.tvMyQRCode, 15);
        sViewsWithIds.put(R.id.rellogout, 16);
        sViewsWithIds.put(R.id.relSOS, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;

    public FragmentLaunchProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, one slot for each index 0 to 17 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentLaunchProfileBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, which matches onFieldChange handling none. Slot order must follow
        // the parent's parameters: for example, slot 9 is ivBarCode, slot 8 is ivProfileimg, slot
        // 3 is tvCountryName and slot 2 is tvImageText.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.support.v7.widget.CardView) bindings[17]
            , (android.support.v7.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            );
        // Slots 0, 1 and 4 to 6 have no public field, so they are kept here for executeBindings.
        // Each view's tag is set to null once it has been read.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvCountryName.setTag(null);
        this.tvImageText.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        // invalidateAll then schedules the first bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces the all-ones starting value, so right after
                // construction the flags are exactly 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means a change that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so callers can tell the variable is not part of this
        // layout. A non-null value of another type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 14 is the binding id of personalInformationRes
        if (14 == variableId) {
            setPersonalInformationRes((PersonalInformationRes) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPersonalInformationRes(@Nullable PersonalInformationRes PersonalInformationRes) {
        // Stores the value that the next executeBindings will read from this field.
        this.mPersonalInformationRes = PersonalInformationRes;
        synchronized(this) {
            // The OR keeps any pending 0x2 refresh bit. For example, right after construction the
            // flags go from 0x2 to 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with id 14, the same id that setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during the bind
            // sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String personalInformationResFirstNameJavaLangObjectNullString = null;
        java.lang.String personalInformationResPassportNumberJavaLangObjectNullString = null;
        com.calvera.moh.models.PersonalInformationRes personalInformationRes = mPersonalInformationRes;
        java.lang.String personalInformationResNationalityJavaLangObjectNullString = null;
        java.lang.String personalInformationResHajjNumberJavaLangObjectNullString = null;
        java.lang.String personalInformationResOfficeNumberJavaLangObjectNullString = null;

        // 0x3 covers both bits, so either a new value or a full refresh rereads the model. For
        // example, flags of 0x2 after construction give 0x2 & 0x3 = 0x2, which enters this branch.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the getters are skipped, all five strings stay null, and each
                // of the six text views below receives null.
                if (personalInformationRes != null) {
                    // read personalInformationRes.firstName
                    personalInformationResFirstNameJavaLangObjectNullString = personalInformationRes.getFirstName();
                    // read personalInformationRes.passportNumber
                    personalInformationResPassportNumberJavaLangObjectNullString = personalInformationRes.getPassportNumber();
                    // read personalInformationRes.nationality
                    personalInformationResNationalityJavaLangObjectNullString = personalInformationRes.getNationality();
                    // read personalInformationRes.hajjNumber
                    personalInformationResHajjNumberJavaLangObjectNullString = personalInformationRes.getHajjNumber();
                    // read personalInformationRes.officeNumber
                    personalInformationResOfficeNumberJavaLangObjectNullString = personalInformationRes.getOfficeNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The first name goes to two views, mboundView1 and tvImageText. mboundView4 gets the
            // hajj number, mboundView5 the passport number, mboundView6 the office number, and
            // tvCountryName the nationality.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, personalInformationResFirstNameJavaLangObjectNullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, personalInformationResHajjNumberJavaLangObjectNullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, personalInformationResPassportNumberJavaLangObjectNullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, personalInformationResOfficeNumberJavaLangObjectNullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryName, personalInformationResNationalityJavaLangObjectNullString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvImageText, personalInformationResFirstNameJavaLangObjectNullString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): personalInformationRes
        flag 1 (0x2L): null
    flag mapping end*/
}
