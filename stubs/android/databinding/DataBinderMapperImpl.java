// Stand-in for android.databinding.DataBinderMapperImpl, the app-level mapper that the data-binding compiler
// writes into the app: it merges the app module's mapper (com.calvera.moh.DataBinderMapperImpl) and its
// dependencies. The app module's mapper is looked up by name so that this runtime builds on its own.
package android.databinding;

/** The mapper {@link DataBindingUtil} asks: the app's module mapper and everything it depends on. */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.calvera.moh.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the app's data-binding mapper " + APP_MAPPER, e);
        }
    }
}
