/*
 * Gives typed access to the back image, the Hajj id field and the ZXingScannerView camera scanner
 * of the activity_scanpilgrims layout. Instances come from an inflate overload, which creates the
 * layout, or from bind, which wraps an inflated view. Overloads without a component pass
 * DataBindingUtil's default component on. The three view fields are final and are set only in the
 * constructor.
 */
package com.calvera.moh.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import com.calvera.moh.R;

/**
 * Holds the views of R.layout.activity_scanpilgrims that carry ids.
 */
public abstract class ActivityScanpilgrimsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText evHajjId;

  @NonNull
  public final ZXingScannerView scanner;

  /**
   * Parameters follow the fields' alphabetical order, not the order of the views in the layout.
   * The subclass reorders its slots to match.
   */
  protected ActivityScanpilgrimsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      EditText evHajjId,
      ZXingScannerView scanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.evHajjId = evHajjId;
    this.scanner = scanner;
  }

  @NonNull
  public static ActivityScanpilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanpilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_scanpilgrims and returns its binding cast to this type.
    return ViewDataBinding.<ActivityScanpilgrimsBinding>inflateInternal(inflater, R.layout.activity_scanpilgrims, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanpilgrimsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanpilgrimsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflated root is returned detached, with no container to size
    // against.
    return ViewDataBinding.<ActivityScanpilgrimsBinding>inflateInternal(inflater, R.layout.activity_scanpilgrims, null, false, component);
  }

  public static ActivityScanpilgrimsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanpilgrimsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_scanpilgrims.
    return (ActivityScanpilgrimsBinding)bind(component, view, R.layout.activity_scanpilgrims);
  }
}
