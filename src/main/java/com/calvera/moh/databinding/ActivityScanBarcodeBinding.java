/*
 * Gives typed access to the back image, scan button and Hajj id field of the activity_scan_barcode
 * layout. A caller gets an instance in one of two ways: by inflating the layout through an inflate
 * overload, or by wrapping a view that is already inflated with bind. The overloads that take no
 * component pass DataBindingUtil's default component on to the ones that do. The three view fields
 * are final and set once, in the constructor.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_scan_barcode that carry ids.
 */
public abstract class ActivityScanBarcodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Button buttonScan;

  @NonNull
  public final EditText evHajjId;

  /**
   * Only subclasses build this. The views arrive already looked up, so the fields need no lookup
   * later.
   */
  protected ActivityScanBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      Button buttonScan,
      EditText evHajjId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.buttonScan = buttonScan;
    this.evHajjId = evHajjId;
  }

  @NonNull
  public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is left
    // unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_scan_barcode and returns its binding cast to this
    // type.
    return ViewDataBinding.<ActivityScanBarcodeBinding>inflateInternal(inflater, R.layout.activity_scan_barcode, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false inflates the layout with no parent container.
    return ViewDataBinding.<ActivityScanBarcodeBinding>inflateInternal(inflater, R.layout.activity_scan_barcode, null, false, component);
  }

  public static ActivityScanBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBarcodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from activity_scan_barcode.
    return (ActivityScanBarcodeBinding)bind(component, view, R.layout.activity_scan_barcode);
  }
}
