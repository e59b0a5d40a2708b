// Stand-in for the data-binding adapters' android.databinding.adapters.TextViewBindingAdapter (the served
// com.android.databinding:adapters is 1.3.1, built against the old runtime): only setText, which the generated
// bindings call.
package android.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** Sets bound text on a TextView, leaving it alone when the text would not change. */
public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(oldText)) {
                return;
            }
        } else if (text != null && oldText != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
