/*
 * Shows a cancelable dialog that explains why external storage permission is needed, built from a
 * custom layout and dialog style. The allow button asks the platform for read and write external
 * storage permission and then closes the dialog. The cancel button only closes it.
 */
package app.dialogs;

import android.Manifest;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

public final class PermissionDialogHelper {

    // 展示“外部存储授权”专用弹窗，说明权限用途并引导用户主动授权。
    public static void showStoragePermissionDialog(Activity activity) {
        // Inflated with no parent, so the layout parameters on the root of the XML are ignored.
        View view = LayoutInflater.from(activity).inflate(R.layout.get_dia_permission, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
        builder.setView(view);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();

        LinearLayout getDiaPermissionLl = view.findViewById(R.id.get_dia_permission_ll);

        TextView getDiaPermissionTitle = view.findViewById(R.id.get_dia_permission_title);
        TextView getDiaPermissionDes = view.findViewById(R.id.get_dia_permission_des);
        TextView getDiaPermissionCancel = view.findViewById(R.id.get_dia_permission_cancel);
        TextView getDiaPermissionSetup = view.findViewById(R.id.get_dia_permission_setup);


        // toUpperCase without a Locale argument uses the device's default locale.
        getDiaPermissionSetup.setText(activity.getString(R.string.str_permission_allow).toUpperCase());
        getDiaPermissionDes.setText(R.string.str_save_config_permission_external_storage);

        getDiaPermissionSetup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // The answer arrives later through the activity's onRequestPermissionsResult with
                // request code 12, which that handler must match. The dialog closes right after
                // the request is sent, without waiting for the answer.
                ActivityCompat.requestPermissions(activity, permissions, 12);
                dialog.dismiss();
            }
        });

        getDiaPermissionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


}
