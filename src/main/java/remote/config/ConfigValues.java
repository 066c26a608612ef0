/*
 * Read-side contract for config values in which every getter may return null; clear is a Kotlin
 * suspend function exposed to Java through a Continuation.
 */
package remote.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigValues {

  @Nullable
  public Boolean getBoolean();

  @Nullable
  public Double getDouble();

  @Nullable
  public Duration getDuration();

  @Nullable
  public Object clear(@NotNull Continuation<? super Unit> continuation);
}
