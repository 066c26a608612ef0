/*
 * Contract for obtaining a token and an id, each delivered as an asynchronous Task.
 */
package firebase.token;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface TokenProvider {
  @NonNull
  Task fetchToken();

  @NonNull
  Task<String> getId();
}
