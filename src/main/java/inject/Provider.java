package inject;

import providers.ProviderSource;

public interface Provider<T> extends ProviderSource<T> {
}
