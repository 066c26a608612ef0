package com.appsflyer;

import popup.DelayedActionDialog;

/**
 * The project's merged Runnable (R8 placed it in this package); kind 1 runs the action a
 * DelayedActionDialog carries, after the dialog was closed.
 */
public final class b implements Runnable {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            ((DelayedActionDialog) this.target).runDelayedAction();
        }
    }
}
