package com.applovin.impl.adview;

import android.view.View;

import events.TitleUpdateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Merged long-click listener; kind picks the action. 1: a long press on a saved script puts the
 * Scripts tab into selection mode (list action 1).
 */
public final class x_2 implements View.OnLongClickListener {
    public final Object target;
    public final int kind;

    public x_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 1:
                EventBus.getDefault().post(new TitleUpdateEvent(1, 2));
                return true;
            default:
                return false;
        }
    }
}
