package androidx.activity.result;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.fragment.AutoClickSettingsFragment;

import app.overlay.RunStateListener;

/**
 * Merged callback; kind picks the target. 4: the start-delay dialog of the click settings was
 * confirmed; the delay and whether to ask again next time are saved and the summaries refreshed.
 */
public final class b implements RunStateListener {
    public final Object target;
    public final int kind;

    public b(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(int delaySeconds, boolean dontAskAgain) {
        switch (kind) {
            case 4: {
                AutoClickSettingsFragment fragment = (AutoClickSettingsFragment) target;
                fragment.presenter3.clickDataListener.putDelayStartTime(delaySeconds);
                fragment.presenter3.clickDataListener.putShowDelayStartDialog(!dontAskAgain);
                fragment.updateSummaries();
                return;
            }
            default:
                return;
        }
    }
}
