/*
 * Debounced click listener that the view binding puts on layout_remind_bottom; each click it lets
 * through calls toOpenSetting, which shows the permission dialog and guide.
 */
package com.zenberix;

import util2.DebouncedClickListener;

public final class AutostartAuthorizationReminderActivity_ViewBinding$c extends DebouncedClickListener {
    public final AutostartAuthorizationReminderActivity target;

    public AutostartAuthorizationReminderActivity_ViewBinding$c(AutostartAuthorizationReminderActivity target) {
        this.target = target;
    }

    @Override
    public final void onDebouncedClick() {
        this.target.toOpenSetting();
    }
}
