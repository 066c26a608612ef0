/*
 * Click listener that closes the script-name dialog and passes the entered name, trimmed of
 * surrounding whitespace, to the callback, which is stored as an InputCallback.
 */
package app.dialogs;

import android.view.View;
import android.widget.EditText;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;

import app.control.InputCallback;
import app.overlay.ScaledAlertDialog;

public final class ScriptNameClickListener implements View.OnClickListener
{
    public final ScaledAlertDialog dialog;
    public final InputCallback scriptCallback;
    public final EditText nameInput;

    public ScriptNameClickListener(ScaledAlertDialog dialog, ScriptFragment.ScriptNameCallback scriptCallback, EditText nameInput)
    {
        this.dialog = dialog;
        this.scriptCallback = scriptCallback;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
        // Blank input is not filtered: whitespace-only text reaches the callback as an empty
        // string.
        String name = nameInput.getText().toString().trim();
        scriptCallback.onInput(name);
    }
}
