package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.utils;

import io.reactivex.functions.Consumer;

/**
 * Runs each Runnable it receives (on the thread the observable delivers on).
 */
public final class Thread2Consumer implements Consumer<Runnable> {
    public static final Thread2Consumer THREAD_2_CONSUMER = new Thread2Consumer();

    private Thread2Consumer() {
    }

    @Override
    public void accept(Runnable runnable) {
        runnable.run();
    }
}
