/*
 * Broadcast receiver whose onReceive takes no action for any broadcast; both context and intent
 * are marked as possibly null.
 */
package com.adsdk.core.ast.callback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import annotations.nullness.marks.MaybeNull;

public final class ConnectingNetworkReceiver extends BroadcastReceiver {

    public ConnectingNetworkReceiver() {
    }

    @Override
    public final void onReceive(@MaybeNull Context context, @MaybeNull Intent intent) {
    }
}
