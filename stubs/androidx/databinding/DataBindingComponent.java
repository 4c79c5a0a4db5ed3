/*
 * Stand-in for the AndroidX data binding runtime (not served on Maven Central). This app binds no
 * custom adapters, so the component carries nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
