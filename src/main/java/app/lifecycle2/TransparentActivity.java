/*
 * An activity that finishes itself as soon as it is created, and again on any touch that reaches
 * it. It ignores permission results.
 */
package app.lifecycle2;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

@RequiresApi(api = 23)
public final class TransparentActivity extends Activity {
    @Override // android.app.Activity
    public final void onCreate(@Nullable Bundle bundle) {
        // FLAG_WATCH_OUTSIDE_TOUCH | FLAG_NOT_TOUCHABLE
        getWindow().addFlags(262160);
        super.onCreate(bundle);
        finish();
    }

    @Override // android.app.Activity
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        finish();
        return true;
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
