/*
 * Confirm handler of a text-input dialog that passes the entered text to an InputCallback.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;

import app.control.InputCallback;
import app.overlay.ScaledAlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptNameResultTask;

// 命名框确认按钮：关闭弹窗并回传去除首尾空白的输入内容。
public final class InputSubmitListener implements View.OnClickListener {
    public final ScaledAlertDialog dialog;
    public final InputCallback callback;
    public final EditText input;

    public InputSubmitListener(ScaledAlertDialog scaledAlertDialog, InputCallback inputCallback, EditText editText) {
        this.dialog = scaledAlertDialog;
        this.callback = inputCallback;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the callback runs, and the text is read from the EditText
        // only after the dismiss.
        this.dialog.dismiss();
        // Input made only of whitespace reaches the callback as an empty string, so the callback
        // must handle empty names itself.
        this.callback.onInput(this.input.getText().toString().trim());
    }
}
