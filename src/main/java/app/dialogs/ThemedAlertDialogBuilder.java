/*
 * AlertDialog.Builder preset to the lib_v7_alert_dialog_theme style; the context passed in is also
 * kept in a public field for callers to use.
 */
package app.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

// 使用应用统一弹窗主题的 AlertDialog 构建器。
public final class ThemedAlertDialogBuilder extends AlertDialog.Builder {
    public final Context context;

    public ThemedAlertDialogBuilder(Context context) {
        super(context, R.style.lib_v7_alert_dialog_theme);
        this.context = context;
    }
}
