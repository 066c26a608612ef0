/*
 * Debounced click listener that the view binding attaches to btn_got; each click it lets through
 * calls onGotClick on the activity.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class AutoLaunchInstructionsOppoActivity_ViewBinding$a extends DebouncedClickListener {
    public final AutoLaunchInstructionsOppoActivity target;

    public AutoLaunchInstructionsOppoActivity_ViewBinding$a(AutoLaunchInstructionsOppoActivity target) {
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        this.target.onGotClick();
    }
}
