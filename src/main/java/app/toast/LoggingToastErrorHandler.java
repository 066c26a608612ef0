/*
 * Single shared handler that ToastUtils attaches to a toast's context wrapper.
 */
package app.toast;

public final class LoggingToastErrorHandler implements ToastErrorHandler
{
  public static final LoggingToastErrorHandler instance = new LoggingToastErrorHandler();
}
