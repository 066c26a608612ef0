package com.applovin.impl;

import android.text.TextUtils;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PathRecordParamAction;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.ScriptFragment;

import java.util.ArrayList;

import app.autoclick.panel.ConfigManager;
import app.autoclick.panel.ConfigMerger;
import app.common.CallbackHolder;
import app.control.InputCallback;
import events.TitleUpdateEvent;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Name entered in the Scripts tab's backup dialog: the script of the event is exported under that
 * name (or the proposed one when left empty) and offered to share.
 */
public final class oy implements InputCallback {
    public final ScriptFragment fragment;
    public final TitleUpdateEvent event;
    public final String defaultName;

    public oy(ScriptFragment fragment, TitleUpdateEvent event, String defaultName) {
        this.fragment = fragment;
        this.event = event;
        this.defaultName = defaultName;
    }

    @Override
    public final void onInput(String text) {
        String name = TextUtils.isEmpty(text) ? defaultName : text;
        ConfigManager manager = fragment.configManager;
        ArrayList<PathRecordParamAction> scripts = new ArrayList<>();
        scripts.add(event.param);
        // The files are read and written off the main thread; the share chooser is posted back.
        Observable.just(true).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new ConfigMerger(manager, scripts, name, new CallbackHolder(manager)));
    }
}
