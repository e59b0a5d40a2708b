// Stand-in for the data-binding mapper that the data-binding compiler writes for the module com.sap.cloud.mobile.flow.onboarding
// (not in the tree). The module binds no layouts of its own, so it resolves none.
package com.sap.cloud.mobile.flow.onboarding;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/** Mapper of a module without data-bound layouts: it knows no layout, tag or variable. */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
