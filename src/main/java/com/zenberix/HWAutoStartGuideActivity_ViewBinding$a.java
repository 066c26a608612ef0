/*
 * Debounced click listener the view binding attaches to btn_got; each click it lets through calls
 * onGotClick, which opens the auto-start settings.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class HWAutoStartGuideActivity_ViewBinding$a extends DebouncedClickListener {
    public final HWAutoStartGuideActivity target;

    public HWAutoStartGuideActivity_ViewBinding$a(HWAutoStartGuideActivity target) {
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        this.target.onGotClick();
    }
}
