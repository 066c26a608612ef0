/*
 * Network callback that queues a CallbackRunnable on the shared EventDispatcher's executor each
 * time a network becomes available and DeviceUtil reports the device connected. The follow-up work
 * therefore runs on that executor rather than on the callback's thread.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.adsdk.core.extras.utils.DeviceUtil;

import ad.runtime.CallbackRunnable;
import dispatch.EventDispatcher;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback
{
    public final Context context;

    public NetworkAvailabilityCallback(Context context)
    {
        this.context = context;
    }

    @Override
    public void onAvailable(Network network)
    {
        if (DeviceUtil.isNetworkConnect(this.context)) {
            EventDispatcher eventDispatcher = EventDispatcher.instance;
            eventDispatcher.executor.execute(new CallbackRunnable(1, this.context, eventDispatcher));
        }
    }
}
