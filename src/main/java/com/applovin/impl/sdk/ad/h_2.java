package com.applovin.impl.sdk.ad;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.SplashActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.ModeConfigurationActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.PermissionHelperActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.MainFragment;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.NoOpClickListener;

import app.dialogs.DialogFactory;
import consentflow.ConsentCallback;
import menu.MainMenuItem;

/**
 * Merged callbacks; kind picks the target. 2: the splash's consent flow ended (form dismissed or
 * the consent update failed). 3: an entry of the home screen's simple menu was tapped.
 */
public final class h_2 implements ConsentCallback, OnItemClickListener {
    public final Object target;
    public final int kind;

    public h_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Consent flow done: the splash preloads its ads once consent allows ad requests.
     */
    public final void b() {
        switch (kind) {
            case 2: {
                SplashActivity activity = (SplashActivity) target;
                if (activity.consentManager.consentInformation.canRequestAds()) {
                    activity.preloadAds();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Simple menu: 1 Settings opens the click settings, 2 Tutorial shows the how-to pages and 3
     * Permissions opens the permission guide.
     */
    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        switch (kind) {
            case 3: {
                MainFragment fragment = (MainFragment) target;
                FragmentActivity activity = fragment.requireActivity();
                MainMenuItem item = (MainMenuItem) adapter.getItem(position);
                switch (item.id) {
                    case 1:
                        fragment.startActivity(new Intent(activity, ModeConfigurationActivity.class));
                        return;
                    case 2:
                        DialogFactory.createTeachTutorialDialog(activity, new NoOpClickListener()).show();
                        return;
                    case 3:
                        fragment.startActivity(new Intent(activity, PermissionHelperActivity.class));
                        return;
                    default:
                        return;
                }
            }
            default:
                return;
        }
    }
}
