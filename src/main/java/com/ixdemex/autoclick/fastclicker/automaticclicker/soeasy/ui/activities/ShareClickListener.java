/*
 * Shared click handler whose kind selects the action and the cast of the held object. The actions
 * are sharing the app as plain text, dismissing a dialog, or hiding the keyboard.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import app.dialogs.DialogFactory;
import app.util2.AppUtils;
import app.overlay.ScaledAlertDialog;

public class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Object activity;
    public ShareClickListener(Object activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public void onClick(View v) {
        int i = this.kind;
        Object obj = this.activity;
        switch (i) {
            case 0: {
                Context context = (AppSettingsActivity) obj;
                String appName = context.getString(R.string.app_name_launcher);
                String shareContent = context.getString(R.string.str_share_app_content);
                // The link is built from the running package name, so it matches the installed
                // app's id.
                String storeLink = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // 1073741824 is Intent.FLAG_ACTIVITY_NO_HISTORY, so the launched activity is not
                // kept in the history stack once the user leaves it.
                intent.setFlags(1073741824);
                intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.str_vshare_mail_title));
                // The text starts with three blank lines, then gives the name, the description and
                // the link, each on its own line.
                intent.putExtra("android.intent.extra.TEXT", "\n\n\n" + appName + "\n" + shareContent + "\n" + storeLink);
                AppUtils.startActivitySafely(context, Intent.createChooser(intent, context.getString(R.string.str_share_mail_chooser_share_with)));
                return;
            }
            case 1:
                ((ScaledAlertDialog) obj).dismiss();
                return;
            default:
                DialogFactory.hideKeyboard((Context) obj, v);
                return;
        }
    }
}
