package util2;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    // True while we are allowed to forward clicks.
    public static boolean enabled = true;

    // Posted to the view's thread to re-enable clicks – one shared instance
    public static final ClickGuardTask resetTask = new ClickGuardTask(0);

    @Override
    public final void onClick(View v){
        if(enabled){
            enabled = false;
            v.post(resetTask);
            onDebouncedClick();
        }
    }

    public abstract void onDebouncedClick();
}
