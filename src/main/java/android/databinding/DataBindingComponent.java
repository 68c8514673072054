package android.databinding;

/**
 * The component a data binding build generates for the app. No layout of the app binds through
 * binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
