/*
 * Receives ad events keyed by an int ad type: an init notice, and a result held in a non-null
 * ResultHolder.
 */
package ad.callback3;

import android.content.Context;

import androidx.annotation.NonNull;

import app.billing.ResultHolder;

public interface AdEventCallback {

    void onInit(Context context, int adType);

    void onResult(Context context, int adType, @NonNull ResultHolder result);
}
