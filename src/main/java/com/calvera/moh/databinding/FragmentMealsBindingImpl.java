/*
 * Connects the meals fragment layout to its typed view fields. The constructor walks the inflated
 * view tree once, collecting the root and each view listed in sViewsWithIds into a 25-slot array.
 * It then hands those slots to the parent constructor in that constructor's parameter order. No
 * variables or observed fields are bound, so the dirty flag is the only shared state:
 * invalidateAll sets it and asks for a rebind, hasPendingBindings reports it, and executeBindings
 * clears it under the same lock.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.calvera.moh.R;

public class FragmentMealsBindingImpl extends FragmentMealsBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; numbering starts at 1 because slot 0
     * holds the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_notification, 1);
        sViewsWithIds.put(R.id.splash_imageview, 2);
        sViewsWithIds.put(R.id.switch_diet, 3);
        sViewsWithIds.put(R.id.layoutOne, 4);
        sViewsWithIds.put(R.id.dayOne, 5);
        sViewsWithIds.put(R.id.layoutTwo, 6);
        sViewsWithIds.put(R.id.dayTwo, 7);
        sViewsWithIds.put(R.id.layoutThree, 8);
        sViewsWithIds.put(R.id.dayThree, 9);
        sViewsWithIds.put(R.id.layoutFour, 10);
        sViewsWithIds.put(R.id.dayFour, 11);
        sViewsWithIds.put(R.id.layoutFive, 12);
        sViewsWithIds.put(R.id.dayFive, 13);
        sViewsWithIds.put(R.id.layout_meals, 14);
        sViewsWithIds.put(R.id.meal1_bf, 15);
        sViewsWithIds.put(R.id.meal2_bf, 16);
        sViewsWithIds.put(R.id.meal3_bf, 17);
        sViewsWithIds.put(R.id.meal1_ln, 18);
        sViewsWithIds.put(R.id.meal2_ln, 19);
        sViewsWithIds.put(R.id.meal3_ln, 20);
        sViewsWithIds.put(R.id.meal1_dn, 21);
        sViewsWithIds.put(R.id.meal2_dn, 22);
        sViewsWithIds.put(R.id.meal3_dn, 23);
        sViewsWithIds.put(R.id.save_meals, 24);
    }

    public FragmentMealsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the highest slot (24, save_meals) plus one, so each listed id and the root at slot
        // 0 get a place in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentMealsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: the first
        // view passed is slot 13 (dayFive) and rootlayout is slot 0. The 0 before them is the
        // observed-field count, which matches onFieldChange never handling a field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Switch) bindings[3]
            );
        // Clears the root view's tag; setRootTag then records this binding on the root so it can
        // be found from that view.
        rootlayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags becomes
        // 1 here and the first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings, which reads and zeroes
        // the same field.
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

    /**
     * Accepts any id and stores nothing, so the result is true for every call.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    /**
     * Only resets the flags, since no expressions are bound to the views; flags of 1 become 0,
     * after which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Read and written only under the lock on this; any nonzero value means a rebind is pending.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
