/*
 * Empty subclass that inherits all its behavior from ExecutorProvider.
 */
package app.executor;

import app.provider.ExecutorProvider;

public final class AndroidExecutorProvider extends ExecutorProvider {
}
