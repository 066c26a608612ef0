/*
 * Completes a String task with an installation entry's id once the entry reaches status 3, 4 or 5.
 * onStateReceived returns true when it completes the task and false otherwise; onException always
 * returns false.
 */
package firebase.token;

import com.google.android.gms.tasks.TaskCompletionSource;

import persisted.InstallationEntry;

public final class TokenResultListener implements StateListener {
  public final TaskCompletionSource<String> resultSource;

  public TokenResultListener(TaskCompletionSource<String> resultSource) {
    this.resultSource = resultSource;
  }

  @Override
  public final boolean onStateReceived(InstallationEntry entry) {
    // Only statuses 3, 4 and 5 complete the id task.
    if (entry.getStatus() != 3 && entry.getStatus() != 4 && entry.getStatus() != 5) {
      return false;
    } else {
      // trySetResult ignores completion of an already finished task instead of throwing, so a
      // later matching state does no harm.
      this.resultSource.trySetResult(entry.id);
      return true;
    }
  }

  @Override
  public final boolean onException(Exception exception) {
    // Exceptions leave the task incomplete.
    return false;
  }
}
