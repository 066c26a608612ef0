/*
 * Final subclass of ExecutorProvider that adds no members of its own.
 */
package base;

import app.provider.ExecutorProvider;

public final class Extension extends ExecutorProvider {}
