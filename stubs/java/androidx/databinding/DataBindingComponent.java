// Stand-in for the androidx.databinding runtime, which Maven Central does not serve.
package androidx.databinding;

/**
 * The component handed to binding constructors. The project's bindings read no instance binding
 * adapters from it, so it declares no getters.
 */
public interface DataBindingComponent {
}
