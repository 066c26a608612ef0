/*
 * Holds one hot PublishSubject that passes posted objects only to subscribers attached at that
 * moment.
 */
package app.dialogs;

import io.reactivex.subjects.PublishSubject;

public final class EventBus2 {
    public static volatile EventBus2 instance;
    public final PublishSubject<Object> subject = PublishSubject.create();
}
