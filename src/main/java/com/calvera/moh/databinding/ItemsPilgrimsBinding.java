/*
 * Declares the typed binding for items_pilgrims. Besides the bindable Organizeers field, it
 * exposes four views that carry ids in the layout; the constructor sets them once and they stay
 * final. The static inflate and bind overloads pass DataBindingUtil's default component on to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, with the items_pilgrims layout id.
 * ItemsPilgrimsBindingImpl supplies setOrganizeers and takes the four views out of its mapped view
 * array.
 */
package com.calvera.moh.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.R;
import com.calvera.moh.models.Organizeers;

/**
 * Holds the views of R.layout.items_pilgrims that carry ids and the variable organizeers.
 */
public abstract class ItemsPilgrimsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout liChatDetails;

  @NonNull
  public final LinearLayout liname;

  @NonNull
  public final ImageView phonepiligrim;

  @NonNull
  public final TextView tvFirstName;

  @Bindable
  protected Organizeers mOrganizeers;

  protected ItemsPilgrimsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout liChatDetails,
      LinearLayout liname,
      ImageView phonepiligrim,
      TextView tvFirstName) {
    // The superclass must be built first; only then are the four view references stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.liChatDetails = liChatDetails;
    this.liname = liname;
    this.phonepiligrim = phonepiligrim;
    this.tvFirstName = tvFirstName;
  }

  public abstract void setOrganizeers(@Nullable Organizeers organizeers);

  @Nullable
  public Organizeers getOrganizeers() {
    return mOrganizeers;
  }

  @NonNull
  public static ItemsPilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, its layout parameters apply, and attachToRoot decides whether the new
    // view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsPilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemsPilgrimsBinding>inflateInternal(inflater, R.layout.items_pilgrims, root, attachToRoot, component);
  }

  @NonNull
  public static ItemsPilgrimsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemsPilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<ItemsPilgrimsBinding>inflateInternal(inflater, R.layout.items_pilgrims, null, false, component);
  }

  public static ItemsPilgrimsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemsPilgrimsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated items_pilgrims layout.
    return (ItemsPilgrimsBinding)bind(component, view, R.layout.items_pilgrims);
  }
}
