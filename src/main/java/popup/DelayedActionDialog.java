package popup;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that carries an action to run shortly after it is dismissed.
 */
public class DelayedActionDialog extends Dialog {
    public Runnable delayedAction;

    public DelayedActionDialog(Context context) {
        super(context);
    }

    public void runDelayedAction() {
        if (this.delayedAction != null) {
            this.delayedAction.run();
        }
    }
}
