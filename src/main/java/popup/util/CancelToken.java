package popup.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

/** Soft-keyboard state shared by the popup helpers. */
public final class CancelToken {

    /** Height of the soft keyboard last measured by KeyboardListener; 0 when hidden. */
    public static int keyboardHeight;

    /** Adds every EditText under {@code group} (depth first) to {@code list}. */
    public static void collectEditTexts(List<EditText> list, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                list.add((EditText) child);
            } else if (child instanceof ViewGroup) {
                collectEditTexts(list, (ViewGroup) child);
            }
        }
    }
}
