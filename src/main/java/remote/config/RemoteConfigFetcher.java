/*
 * Contract for a Kotlin suspend fetch that takes key-value pairs, the config state and an update
 * listener, and delivers its result through the continuation.
 */
package remote.config;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RemoteConfigFetcher {

  @Nullable
  Object fetch(
      @NotNull Map keysAndValuesToSet,
      @NotNull ConfigState config,
      @NotNull ConfigUpdateListener configUpdateListener,
      @NotNull FetchContinuation continuation);
}
