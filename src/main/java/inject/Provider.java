/*
 * Marker interface that narrows ProviderSource to the type used by this package's providers.
 */
package inject;

import provider.ProviderSource;

public interface Provider<T> extends ProviderSource<T> {
}
