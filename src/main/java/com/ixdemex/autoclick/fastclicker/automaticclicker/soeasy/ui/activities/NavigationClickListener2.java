/*
 * Shared click handler whose kind picks the action and the type the held object is cast to. The
 * actions are opening the app's store page, opening the premium screen from a script fragment,
 * hiding the keyboard, or closing the save-script dialog.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.SaveScriptBaseLayout;

import app.dialogs.DialogFactory;
import events.CloseDialogEvent;
import app.util2.AppUtils;
import app.overlay.AdStateHolder;

import org.greenrobot.eventbus.EventBus;

public class NavigationClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object activity;
    public NavigationClickListener2(Object activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    public void onClick(View v) {
        int i = this.kind;
        Object obj = this.activity;
        switch (i) {
            case 0: {
                AppSettingsActivity settingsActivity = (AppSettingsActivity) obj;
                // Opens the store listing through an ACTION_VIEW intent, handled by whichever app
                // claims that URI.
                settingsActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy")));
                return;
            }
            case 1: {
                Fragment fragment = (ScriptFragment) obj;
                // requireContext() throws IllegalStateException when the fragment is not attached.
                AppUtils.startActivitySafely(fragment.getContext(), new Intent(fragment.requireContext(), NewPremiumActivity.class));
                return;
            }
            case 2:
                DialogFactory.hideKeyboard((Context) obj, v);
                return;
            default: {
                SaveScriptBaseLayout layout = (SaveScriptBaseLayout) obj;
                // The close event goes out on the default EventBus before the holder's dialog is
                // dismissed. A null holder skips the dismiss.
                EventBus.getDefault().post(new CloseDialogEvent());
                AdStateHolder progressHolder = layout.controlPanelHolder;
                if (progressHolder != null) {
                    progressHolder.source.dismiss();
                }
                return;
            }
        }
    }
}
