/*
 * AutoValue value type for an auth token string with its expiry and creation times; AutoValue
 * generates the implementation.
 */
package firebase.token;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AuthToken {
  @NonNull
  public abstract String getToken();

  @NonNull
  public abstract long getExpiresAt();

  @NonNull
  public abstract long getCreatedAt();
}
