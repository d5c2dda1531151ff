// Stand-in for com.android.databinding:viewbinding, which the registry does not serve.
package android.viewbinding;

import android.view.View;

/**
 * android.databinding.ViewDataBinding (com.android.databinding:library 9.5.0) implements this
 * interface, so the class must exist at compile and run time.
 */
public interface ViewBinding {
    View getRoot();
}
