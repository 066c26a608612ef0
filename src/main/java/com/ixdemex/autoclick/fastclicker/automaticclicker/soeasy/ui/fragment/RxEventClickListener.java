/*
 * Click listener that publishes a new DeleteConfigsEvent on the shared EventBus2 subject, creating
 * that singleton first if needed.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.view.View;

import app.dialogs.EventBus2;
import events.DeleteConfigsEvent;

public final class RxEventClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // Double-checked creation: the lock is taken only while instance is null, and the second
        // check inside it stops two threads from each creating one.
        if (EventBus2.instance == null) {
            synchronized (EventBus2.class) {
                if (EventBus2.instance == null) {
                    EventBus2.instance = new EventBus2();
                }
            }
        }

        EventBus2 eventBus = EventBus2.instance;
        DeleteConfigsEvent event = new DeleteConfigsEvent();
        eventBus.subject.onNext(event);
    }
}
