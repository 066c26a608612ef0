package app.dialogs;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import app.util2.AppUtils;

/**
 * Storage permission gate for the script list. Up to Android 10 scripts live in shared storage, so
 * reading or writing them needs the storage permissions; later versions need none.
 */
public final class DialogCallbackHolder {
    /**
     * The action waiting for the permission; BaseDialogActivity resumes it once the permission is
     * granted (request code 12).
     */
    public static DialogCallback callback;

    private DialogCallbackHolder() {
    }

    public interface DialogCallback {
    }

    /**
     * True when the scripts can be accessed now.
     */
    public static boolean hasPermission(Activity activity, DialogCallback dialogCallback) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q || AppUtils.hasStoragePermission(activity);
    }

    /**
     * True when the scripts can be accessed now. Otherwise dialogCallback is kept and the storage
     * permissions are requested, or explained first when the system asks for a rationale.
     */
    public static boolean canProceed(Activity activity, DialogCallback dialogCallback) {
        if (hasPermission(activity, dialogCallback)) {
            return true;
        }
        callback = dialogCallback;
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionDialogHelper.showStoragePermissionDialog(activity);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
        }
        return false;
    }
}
