/*
 * Turns both the connect and the disconnect of the overlay service into the same
 * onServiceConnectionChanged call on the host controller's callback.
 */
package app.autoclick.panel;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.dialog.DialogView;

public final class ServiceConnectionHandler implements ServiceConnection {

    public final OverlayController host;

    public ServiceConnectionHandler(OverlayController ct) {
        host = ct;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The callback is read from the host at event time and skipped when null. When set, it
        // must implement ServiceConnectionListener, or the cast fails.
        DialogView callback = host.callback;
        if (callback != null) {
            ((ServiceConnectionListener) callback).onServiceConnectionChanged();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        DialogView callback = host.callback;
        if (callback != null) {
            ((ServiceConnectionListener) callback).onServiceConnectionChanged();
        }
    }
}
