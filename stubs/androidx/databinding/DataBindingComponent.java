/*
 * Stand-in for the data-binding runtime, which is not served here (README, stubs/).
 */
package androidx.databinding;

public interface DataBindingComponent {
}
