/*
 * Stand-in for the AndroidX data binding runtime (not served on Maven Central): a value that tells
 * its callbacks when another value is set.
 */
package androidx.databinding;

public class ObservableField<T> extends BaseObservable {
    /** Read directly by the generated bindings. */
    public T mValue;

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
