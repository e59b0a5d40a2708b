/*
 * Concrete binding for the user-details layout; unlike the other two bindings here, it pushes
 * model data into views. The constructor maps the tree into a 21-slot array, assigns fields,
 * clears tags on the views found by tag and calls invalidateAll. setValidations records the model,
 * sets dirty bit 0x1, notifies observers of property 8 and schedules a rebind. executeBindings
 * later drains mDirtyFlags and, when bit 0x1 or 0x2 was set, copies first name, last name and
 * mobile number from the model into three EditTexts.
 */
package com.calvera.moh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.R;

public class ActivityUserDetailsBindingImpl extends ActivityUserDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2, 3 and 4 are absent: the three text inputs that receive bound text are found by
        // tag, like the two containers in slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBorder, 5);
        sViewsWithIds.put(R.id.txtname, 6);
        sViewsWithIds.put(R.id.txtlastname, 7);
        sViewsWithIds.put(R.id.mobilenumber, 8);
        sViewsWithIds.put(R.id.et_emailAddress, 9);
        sViewsWithIds.put(R.id.etNationalId, 10);
        sViewsWithIds.put(R.id.sp_bloodGroup, 11);
        sViewsWithIds.put(R.id.sp_bp, 12);
        sViewsWithIds.put(R.id.sp_suger, 13);
        sViewsWithIds.put(R.id.sp_hrt, 14);
        sViewsWithIds.put(R.id.date_ofbirth, 15);
        sViewsWithIds.put(R.id.et_dateOfBirth, 16);
        sViewsWithIds.put(R.id.date_gender, 17);
        sViewsWithIds.put(R.id.sp_gender, 18);
        sViewsWithIds.put(R.id.cv_approximaterate, 19);
        sViewsWithIds.put(R.id.btn_confirm, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityUserDetailsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the highest index, 20 for btn_confirm, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityUserDetailsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example of the reordering: bindings[2], a tagged view, becomes etGuestname, and
        // bindings[20], mapped from btn_confirm, becomes btnConfirm.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.Spinner) bindings[14]
            , (android.widget.Spinner) bindings[13]
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // These three were located by tag during mapping; clearing it frees the tag once the field
        // holds the view.
        this.etGuestname.setTag(null);
        this.etLastname.setTag(null);
        this.etMobileNumber.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root so it can be retrieved from that view.
        setRootTag(root);
        // Called last so the text fields exist when the first pass runs; it sets flag 0x2, so that
        // pass fills them from whatever model is current.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Whole-binding flag; it passes the 0x3 test in executeBindings, so every bound
                // field is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so this is true from construction until a pass clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for id 8, the same id setValidations announces; a value of the wrong
        // type throws ClassCastException.
        boolean variableSet = true;
        // 8 is the variable id of "validations"
        if (8 == variableId) {
            setValidations((com.calvera.moh.models.Validations) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setValidations(@Nullable com.calvera.moh.models.Validations Validations) {
        this.mValidations = Validations;
        synchronized(this) {
            // Bit 0x1 marks the model as changed; OR keeps a pending 0x2 in place.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners that property 8 changed.
        notifyPropertyChanged(8);
        // Only schedules the pass; the views change later in executeBindings, not during this
        // call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable local fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear share one lock, so a setValidations call that lands after the
        // snapshot sets its bit again and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String validationsLastName = null;
        java.lang.String validationsMobileNumber = null;
        java.lang.String validationsFirstName = null;
        // Read once into a local so all three getters use the same model even if the field is
        // replaced meanwhile.
        com.calvera.moh.models.Validations validations = mValidations;

        // 0x3 joins the model bit and the whole-binding bit. After setValidations the snapshot is
        // 0x1 and 0x1 & 0x3 = 0x1, so the getters run; after invalidateAll it is 0x2 and 0x2 & 0x3
        // = 0x2, the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves all three strings null, and those nulls are what gets passed
                // to the adapter below.
                if (validations != null) {
                    // read validations.lastName
                    validationsLastName = validations.getLastName();
                    // read validations.mobileNumber
                    validationsMobileNumber = validations.getMobileNumber();
                    // read validations.firstName
                    validationsFirstName = validations.getFirstName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each string goes through TextViewBindingAdapter.setText rather than straight to the
            // view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etGuestname, validationsFirstName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etLastname, validationsLastName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etMobileNumber, validationsMobileNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): validations
        flag 1 (0x2L): null
    flag mapping end*/
}
