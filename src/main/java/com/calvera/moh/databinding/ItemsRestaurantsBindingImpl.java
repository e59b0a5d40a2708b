/*
 * Fills items_restaurants from a Restaurants object. The constructor maps the root linear layout
 * and three text views by tag, then invalidates so that the first pass writes all three.
 * setRestaurants and invalidateAll set bits in mDirtyFlags under the instance lock and request a
 * rebind. executeBindings copies and clears those bits under the same lock. When either bit is
 * set, it writes the name, rating and distance into the text views in slots 1, 2 and 3; a null
 * Restaurants sets all three to null.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.moh.BR;
import com.calvera.moh.R;
import com.calvera.moh.models.Restaurants;

public class ItemsRestaurantsBindingImpl extends ItemsRestaurantsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no views looked up by id, every mapped view is found by its binding tag.
    sViewsWithIds = null;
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

  public ItemsRestaurantsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0 and the three text views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemsRestaurantsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    // Links the root view to this binding, so a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 0x2 has no variable, but alone it passes the 0x3 test, so all three texts are
        // rewritten even before any Restaurants is set.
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
    if (BR.restaurants == variableId) {
        setRestaurants((Restaurants) variable);
    }
    else {
        // Any id other than restaurants is left alone and reported as not set.
        variableSet = false;
    }
    return variableSet;
  }

  public void setRestaurants(@Nullable Restaurants restaurants) {
    this.mRestaurants = restaurants;
    synchronized(this) {
        // OR keeps any pending invalidate bit: 0x2 becomes 0x3.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.restaurants);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, since the local field count is 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // A set made while views are being written adds a new bit after this clear and gets its
        // own pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Restaurants restaurants = mRestaurants;
    String restaurantsName = null;
    String restaurantsRating = null;
    String restaurantsDistance = null;

    // Either flag triggers all three writes, since every text depends on the one variable.
    if ((dirtyFlags & 0x3L) != 0) {
        if (restaurants != null) {
            // read restaurants.name
            restaurantsName = restaurants.getName();
            // read restaurants.rating
            restaurantsRating = restaurants.getRating();
            // read restaurants.distance
            restaurantsDistance = restaurants.getDistance();
        }
        TextViewBindingAdapter.setText(this.mboundView1, restaurantsName);
        TextViewBindingAdapter.setText(this.mboundView2, restaurantsRating);
        TextViewBindingAdapter.setText(this.mboundView3, restaurantsDistance);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): restaurants
      flag 1 (0x2L): null
  flag mapping end*/
}
