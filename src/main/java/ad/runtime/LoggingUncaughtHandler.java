/*
 * Prints an uncaught throwable's string form to standard output, with no stack trace and ignoring
 * the thread.
 */
package ad.runtime;

/**
 * 未捕获异常处理器
 * 简单实现，仅打印异常
 */
public final class LoggingUncaughtHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable th) {
        System.out.println(th);
    }
}
