/*
 * Concrete binding for the detail-confirm layout. Its constructor walks the view tree once with
 * mapBindings into a 15-slot array, casts each slot into the field the parent expects, clears the
 * tags on the two container views, registers itself on the root and marks the whole binding dirty.
 * Dirty state lives in mDirtyFlags and is only read or written while synchronized on this;
 * executeBindings drains it without writing to any view, and setValidations only stores the model.
 */
package com.calvera.moh.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.R;

public class ActivityUserDetailConfirmBindingImpl extends ActivityUserDetailConfirmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0 and 1 are missing because
        // the root RelativeLayout and the inner LinearLayout are located by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topBorder, 2);
        sViewsWithIds.put(R.id.txtResgisterUser, 3);
        sViewsWithIds.put(R.id.et_hajjID, 4);
        sViewsWithIds.put(R.id.et_passportNumber, 5);
        sViewsWithIds.put(R.id.id_estblishment, 6);
        sViewsWithIds.put(R.id.sp_establishment, 7);
        sViewsWithIds.put(R.id.office_id, 8);
        sViewsWithIds.put(R.id.sp_office_id, 9);
        sViewsWithIds.put(R.id.tv_nationality, 10);
        sViewsWithIds.put(R.id.at_Nationality, 11);
        sViewsWithIds.put(R.id.cv_approximaterate, 12);
        sViewsWithIds.put(R.id.btn_confirm, 13);
        sViewsWithIds.put(R.id.tv_goBack, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityUserDetailConfirmBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 15 is the highest slot, 14 for tv_goBack, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityUserDetailConfirmBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. The casts reorder slots into the parent's parameter order:
        // bindings[11], mapped from at_Nationality, becomes atNationality, and bindings[13]
        // becomes btnConfirm.
        super(bindingComponent, root, 0
            , (android.widget.Spinner) bindings[11]
            , (android.widget.Button) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Spinner) bindings[7]
            , (android.widget.Spinner) bindings[9]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that identified this view during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Records this binding on the root so it can later be fetched from that view.
        setRootTag(root);
        // Runs after every field is assigned; it replaces the all-ones start value of mDirtyFlags
        // with 0x2 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending 0x1 bit is replaced by the whole-binding
                // flag 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this is true from construction, when the flags
            // start as all ones, until the first executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 8 is accepted, and a value of another type throws ClassCastException; any other
        // id leaves state untouched and returns false.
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
        // Only stores the model: no dirty bit, change notice or rebind request follows, so
        // getValidations sees the new value but the views stay as they are.
        this.mValidations = Validations;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen under one lock so a flag set meanwhile waits for the next pass
        // instead of being lost; the snapshot is not read afterwards.
        long dirtyFlags = 0;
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
