// Stands in for the class that the data-binding compiler generates for an app (Gradle's build step, absent
// here): DataBindingUtil's mapper, which hands each layout to the app's own mapper
// (com.belmevex.migiihsk.DataBinderMapperImpl, checked in; found by name, as it stays out of the build while
// its binding classes do) and to the library's.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    try {
      addMapper((DataBinderMapper) Class.forName("com.belmevex.migiihsk.DataBinderMapperImpl")
          .getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      // The generated class adds the app's mapper directly, with no fallback.
      addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
  }
}
