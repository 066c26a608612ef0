/*
 * Opens the MODE_PRIVATE SharedPreferences file named by DecodeUtils.decode; both constructors do
 * nothing, so instances carry no state.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdezo.studio.encode_lib.DecodeUtils;

public class PrefsHelper {
    public PrefsHelper() {}

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(DecodeUtils.decode(""), Context.MODE_PRIVATE);
    }

    public PrefsHelper(int i) {}
}
