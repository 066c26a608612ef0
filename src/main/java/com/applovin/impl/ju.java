package com.applovin.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.LanguagePopup;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.AppSettingsActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.LanguageDialogInvoker;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;

import app.autoopen.ClickHandler;
import app.dialogs.DialogFactory;

/**
 * Merged click listener; kind picks the action. 1: the settings screen's language row opens the
 * language list; picking one asks to restart in it. 2: the accessibility explanation's button
 * opens the accessibility settings (ClickHandler kind 2). 3: the Scripts tab's add button starts
 * saving the current actions as a script. 4: a tap on a dialog's background hides the keyboard.
 */
public final class ju implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ju(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                AppSettingsActivity activity = (AppSettingsActivity) target;
                LanguagePopup popup = new LanguagePopup(activity);
                popup.setLanguageSelectedListener(new LanguageDialogInvoker(activity, popup));
                popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                return;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                new ClickHandler(activity.new ActionReceiver(), 2).onClick(view);
                return;
            }
            case 3:
                ((ScriptFragment) target).showAddConfigDialog();
                return;
            default:
                DialogFactory.hideKeyboard((Context) target, view);
                return;
        }
    }
}
