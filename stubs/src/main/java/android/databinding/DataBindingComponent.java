// Stand-in for the data binding runtime (android.databinding, not served by any registry): only the members this app calls.
package android.databinding;

/**
 * The component handed to every binding. The app declares no binding adapters, so it has no
 * members; bindings only pass it along.
 */
public interface DataBindingComponent {
}
