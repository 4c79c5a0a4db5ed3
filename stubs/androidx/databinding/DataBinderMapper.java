/*
 * Stand-in for the AndroidX data binding runtime (not served on Maven Central): turns an inflated
 * layout into its binding; a mapper that does not know the layout answers null.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(View[] views, int layoutId);

    /** The mappers of the libraries that this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
