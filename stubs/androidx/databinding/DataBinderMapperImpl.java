// Stand-in for the data-binding compiler's generated root mapper, which DataBindingUtil loads: it merges the app's mapper (and through it the base adapters').
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Loaded by name on first use, as the runtime loads a feature module's mapper (it adds ".DataBinderMapperImpl" to the package).
        addMapper("com.renbetra");
    }
}
