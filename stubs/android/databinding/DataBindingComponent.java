// Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (generated per app by the
// data-binding compiler): the project's layouts use no binding adapters that need an instance, so it is empty.
package android.databinding;

/** Holds the instances of binding adapters a layout needs; none are needed here. */
public interface DataBindingComponent {
}
