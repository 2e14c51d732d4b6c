package androidx.databinding;

/**
 * The component data binding generates for the app (the build does not run its processor). The
 * app's binding adapters are all static, so it declares no adapter getters.
 */
public interface DataBindingComponent {
}
