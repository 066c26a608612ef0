// Stand-in for RxLifecycle 2's ActivityEvent (R8 name a_2).
package com.trello.rxlifecycle2.android;

public enum a_2 {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
