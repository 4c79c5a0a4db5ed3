/*
 * Stand-in for the AndroidX data binding adapters (not served on Maven Central): text binding of a
 * TextView, both ways.
 */
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

public class TextViewBindingAdapter {
    /** Leaves equal text alone, so that a bound entry keeps its cursor while the user types. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == null ? old.length() == 0 : text.toString().contentEquals(old)) {
            return;
        }
        view.setText(text);
    }

    /** Tells the binding each time the user changes the text. */
    public static void setTextWatcher(TextView view, InverseBindingListener textAttrChanged) {
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                textAttrChanged.onChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
