/*
 * Decides whether a stored auth token needs refreshing. A token counts as about to expire when it
 * is empty or when its issue time plus lifetime, in seconds, falls within one hour of now.
 */
package firebase.token;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import persisted.InstallationEntry;

import util.ColorMath;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class TokenValidator {
  public static final long ONE_HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1L);
  public static TokenValidator instance;
  /**
   * Matches a 39-character string made of "A" followed by 38 word characters or hyphens.
   */
  public static final Pattern FID_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
  public final ColorMath store;

  public TokenValidator(ColorMath store) {
    this.store = store;
  }

  public final boolean isAboutToExpire(@NonNull InstallationEntry entry) {
    if (TextUtils.isEmpty(entry.authToken)) {
      return true;
    } else {
      // Example: issued at 1000 with a lifetime of 3600 gives an expiry of 4600; at a current time
      // of 1000, 4600 < 1000 + 3600 is false, and one second later the check becomes true.
      long expiry = entry.tokenIssuedAt + entry.tokenLifetime;
      TimeUnit unit = TimeUnit.MILLISECONDS;
      this.store.getClass();
      return expiry < unit.toSeconds(System.currentTimeMillis()) + ONE_HOUR_IN_SECONDS;
    }
  }

}
