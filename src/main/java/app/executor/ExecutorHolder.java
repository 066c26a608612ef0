/*
 * ExecutorProvider subclass that carries the Executor given to its constructor in a public final
 * field.
 */
package app.executor;

import app.provider.ExecutorProvider;

import java.util.concurrent.Executor;

public final class ExecutorHolder extends ExecutorProvider {

    public final Executor executor;

    public ExecutorHolder(Executor executor) {
        this.executor = executor;
    }
}
