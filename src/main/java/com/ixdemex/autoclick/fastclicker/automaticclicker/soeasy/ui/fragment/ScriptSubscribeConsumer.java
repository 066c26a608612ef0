/*
 * Rx consumer that deletes ScriptFragment's selected configs when a DeleteConfigsEvent arrives. It
 * takes the selection and the application context from the fragment's ConfigManager. It passes
 * them, with a ComponentProvider built on that manager, to a ConfigFileDeleter that subscribes to
 * a single-item observable.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment;

import android.content.Context;

import app.autoclick.panel.ConfigManager;
import app.autoclick.panel.ConfigFileDeleter;
import events.DeleteConfigsEvent;
import app.config.ComponentProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public final class ScriptSubscribeConsumer implements Consumer<DeleteConfigsEvent> {
    public final ScriptFragment fragment;

    @Override
    public final void accept(DeleteConfigsEvent event) {
        ScriptFragment scriptFragment = this.fragment;
        ConfigManager configManager = scriptFragment.configManager;
        // The list reference is taken when the event arrives and passed unchanged to the deleter.
        ArrayList configsToDelete = scriptFragment.getSelectedConfigs();
        // The application context, not the activity, is what reaches ConfigFileDeleter.
        Context context = configManager.context.getApplicationContext();

        ComponentProvider keyProvider = new ComponentProvider(configManager);

        // Delete the selected configs off the main thread
        Observable.just(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigFileDeleter(configsToDelete, context, keyProvider));
    }

    public ScriptSubscribeConsumer(ScriptFragment fragment) {

        this.fragment = fragment;
    }
}
