/*
 * Click listener that dismisses the dialog and hands the trimmed text of the input field to an
 * InputCallback.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;

import com.applovin.impl.oy;

import app.control.InputCallback;
import app.overlay.ScaledAlertDialog;

public final class SubmitTextClickListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final InputCallback textCallback;
    public final EditText textInput;

    public SubmitTextClickListener(ScaledAlertDialog dialog, oy textCallback, EditText textInput)
    {
        this.dialog = dialog;
        this.textCallback = textCallback;
        this.textInput = textInput;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        // Trimming means whitespace-only input arrives as an empty string. The text is read after
        // dismiss() has been called.
        String text = textInput.getText().toString().trim();
        textCallback.onInput(text);
    }
}
