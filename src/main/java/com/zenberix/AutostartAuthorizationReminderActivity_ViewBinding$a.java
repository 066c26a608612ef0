/*
 * Debounced click listener that the view binding puts on layout_main; each click it lets through
 * calls close on the activity, animating the card away.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class AutostartAuthorizationReminderActivity_ViewBinding$a extends DebouncedClickListener {
    public final AutostartAuthorizationReminderActivity target;

    public AutostartAuthorizationReminderActivity_ViewBinding$a(AutostartAuthorizationReminderActivity target) {
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        this.target.close();
    }
}
