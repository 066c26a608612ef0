package app.clicker;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Intent;
import android.os.SystemClock;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.accessibility.ClickAutomationService;

/**
 * Receives gesture completion/cancellation and can schedule the next exec tick.
 */
public final class GestureCallback extends AccessibilityService.GestureResultCallback {

    public final ClickAutomationService service;

    public GestureCallback(ClickAutomationService service) {
        this.service = service;
    }

    @Override
    public void onCancelled(GestureDescription gestureDescription) {
        super.onCancelled(gestureDescription);
        if (service.fromLastAction) {
            Intent intent = new Intent(service.getBaseContext(), ServiceRunningView.class);
            intent.putExtra("action", "completed_one_action");
            service.startService(intent);
        } else {
            // A cancelled gesture still advances the script after the usual pause and marks the
            // tap as pending. The paused flag is not checked here
            service.handler.sendEmptyMessageDelayed(11, service.stepCount + 0);
            service.wasTapPending = true;
        }
    }

    @Override
    public void onCompleted(GestureDescription gestureDescription) {
        super.onCompleted(gestureDescription);
        if (service.fromLastAction) {
            Intent intent = new Intent(service.getBaseContext(), ServiceRunningView.class);
            intent.putExtra("action", "completed_one_action");
            service.startService(intent);
            return;
        }
        // While paused nothing is scheduled, so the chain stops until message 11 is posted again
        if (!service.paused) {
            service.handler.sendEmptyMessageAtTime(
                    11, SystemClock.uptimeMillis() + service.stepCount + 0L);
        }
    }
}
