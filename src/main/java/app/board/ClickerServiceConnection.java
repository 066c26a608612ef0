package app.board;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.personalized.CustomClickerActivity;

public final class ClickerServiceConnection implements ServiceConnection {
    public final CustomClickerActivity activity;

    public ClickerServiceConnection(CustomClickerActivity initialActivity) {
        activity = initialActivity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        CustomClickerActivity clickerActivity = activity;
        clickerActivity.serviceMessenger = new Messenger(service);
        activity.serviceBound = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        activity.serviceBound = false;
    }
}
