/*
 * Concrete binding for the emergency-contact layout. Its constructor maps the view tree into a
 * 9-slot array with mapBindings, assigns each slot to a field, clears the container tags,
 * registers itself on the root and marks everything dirty. Dirty state in mDirtyFlags is guarded
 * by synchronizing on this; executeBindings only drains it, and setValidations only stores the
 * model.
 */
package com.calvera.moh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.R;

public class ActivityUserEmergencyContactBindingImpl extends ActivityUserEmergencyContactBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 8 come from view ids; slots 0 and 1, the root RelativeLayout and the inner
        // LinearLayout, are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBorder, 2);
        sViewsWithIds.put(R.id.et_guestname, 3);
        sViewsWithIds.put(R.id.et_mobileNumber, 4);
        sViewsWithIds.put(R.id.et_emailAddress, 5);
        sViewsWithIds.put(R.id.cv_approximaterate, 6);
        sViewsWithIds.put(R.id.btn_confirm, 7);
        sViewsWithIds.put(R.id.tv_goBack, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityUserEmergencyContactBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the highest index, 8 for tv_goBack, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUserEmergencyContactBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the parent's parameters: bindings[3], mapped from et_guestname,
        // becomes etGuestname.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Frees the tag used to find this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs once the fields exist; it replaces the all-ones start value with 0x2 and requests a
        // rebind.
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
            // True from construction until a pass drains the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 8 is recognised; other ids return false and change nothing.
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
        // Sets no dirty bit and requests no rebind, so hasPendingBindings and the views are
        // unaffected.
        this.mValidations = Validations;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under one lock; the snapshot is not used afterwards, since no
        // view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): validations
        flag 1 (0x2L): null
    flag mapping end*/
}
