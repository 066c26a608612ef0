/*
 * The action code picks the work: 0 turns DebouncedClickListener clicks back on, any other value
 * calls yp.c().
 */
package util2;

import com.applovin.impl.yp;

public final class ClickGuardTask implements Runnable {
    public final int action;

    public ClickGuardTask(int id) {
        this.action = id;
    }

    @Override public void run() {
        if (this.action == 0)
            DebouncedClickListener.enabled = true;
        else
            yp.c();
    }
}
