/*
 * Click handler whose only effect is to call dismissPanel on the running view it was built with.
 */
package app.control;

import android.view.View;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;

public final class StartClickListener implements View.OnClickListener {
    public final ServiceRunningView view;

    public StartClickListener(ServiceRunningView runningServiceView) {
        this.view = runningServiceView;
    }

    @Override
    public final void onClick(View v) {
        view.dismissPanel();
    }
}
