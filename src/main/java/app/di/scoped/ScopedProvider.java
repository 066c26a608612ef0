/*
 * Marker subtype of ProviderSource with no members of its own; DoubleCheckProvider accepts it.
 */
package app.di.scoped;

import provider.ProviderSource;

public interface ScopedProvider<T> extends ProviderSource<T> {
}
