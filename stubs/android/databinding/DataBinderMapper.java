// Stand-in for the data-binding runtime's android.databinding.DataBinderMapper (pre-AndroidX library, not served
// in a version that fits the generated mappers): the members the generated mappers override and the runtime calls.
package android.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Resolves the layouts of one module to their generated binding classes. */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    /** The layout id whose root carries {@code tag}, or 0 when this module has no such layout. */
    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /** The mappers of the modules whose layouts this module uses. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
