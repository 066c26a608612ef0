package utils;

import io.reactivex.disposables.Disposable;

/** RxJava helpers. */
public final class RxUtil {

    /** Disposes {@code disposable} unless it is null or already disposed; never throws. */
    public static void disposeQuietly(Disposable disposable) {
        try {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        } catch (Throwable ignored) {
        }
    }
}
