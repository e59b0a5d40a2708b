/*
 * Typed handle for the item_my_org layout that carries one bindable value and no view fields.
 * setOrganizeers is left to a subclass, and getOrganizeers reads back the field that subclass
 * writes. The static inflate and bind overloads build or wrap an item_my_org view tree and cast
 * the result to this type.
 */
package com.calvera.moh.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.calvera.moh.models.Organizeers;

public abstract class ItemMyOrgBinding extends ViewDataBinding {

    @Bindable
    protected Organizeers mOrganizeers;

    protected ItemMyOrgBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * A subclass must store the argument in mOrganizeers for getOrganizeers to return it.
     */
    public abstract void setOrganizeers(@Nullable Organizeers organizeers);
    @Nullable
    public Organizeers getOrganizeers() {
        return mOrganizeers;
    }






    /**
     * Inflates item_my_org with the default component; the new root is added to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ItemMyOrgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMyOrgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemMyOrgBinding)ViewDataBinding.inflateInternal(inflater, com.calvera.moh.R.layout.item_my_org, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMyOrgBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemMyOrgBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemMyOrgBinding)ViewDataBinding.inflateInternal(inflater, com.calvera.moh.R.layout.item_my_org, null, false, bindingComponent);
    }
    /**
     * Wraps a view tree already inflated from item_my_org.
     */
    public static ItemMyOrgBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemMyOrgBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ItemMyOrgBinding)bind(bindingComponent, view, com.calvera.moh.R.layout.item_my_org);
    }
}
