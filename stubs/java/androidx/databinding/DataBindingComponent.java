// Stands in for the class that the data-binding compiler generates for an app (Gradle's build step, absent
// here): the component interface, with no binding adapters of the app's own.
package androidx.databinding;

public interface DataBindingComponent {
}
