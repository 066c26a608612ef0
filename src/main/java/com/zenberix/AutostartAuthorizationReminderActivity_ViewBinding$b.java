/*
 * Debounced click listener that the view binding puts on iv_close; each click it lets through
 * calls close, the same action as the main area.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class AutostartAuthorizationReminderActivity_ViewBinding$b extends DebouncedClickListener {
    public final AutostartAuthorizationReminderActivity target;

    public AutostartAuthorizationReminderActivity_ViewBinding$b(AutostartAuthorizationReminderActivity target) {
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        this.target.close();
    }
}
