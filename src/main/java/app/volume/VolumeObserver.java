/*
 * Watches content changes and recomputes the media stream volume as a fraction from 0 to 1. When
 * the value differs from the last one, it pushes it to every tracked ad session through
 * OmidBridge's setDeviceVolume call. The last volume is kept in the volume field and copied into
 * the AudioStateController.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;

import adsession.AudioStateController;
import adsession.OmidBridge;
import adsession.SessionRegistry;

import omid.TrackedAdView;

import publisher.AdSessionWrapper;

// 监听音量变化
public final class VolumeObserver extends ContentObserver {

    public final Context context;

    public final AudioManager audioManager;

    public final SkinHelperKt settings;

    public final LifecycleListener state;

    /**
     * Starts at 0, so the first change to a non-zero volume always triggers a notification.
     */
    public float volume;

    public void notifyVolumeChanged() {

        float audioVolume = this.volume;

        // state is declared as LifecycleListener but is cast back to AudioStateController, the
        // type the constructor requires.
        AudioStateController controller = (AudioStateController) this.state;

        controller.volumeLevel = audioVolume;
        // The registry is filled in lazily from SessionRegistry.INSTANCE on first use.
        if (controller.sessionRegistry == null) {
            controller.sessionRegistry = SessionRegistry.INSTANCE;
        }

        for (TrackedAdView trackedAdView : controller.sessionRegistry.getSessions()) {
            AdSessionWrapper adSessionWrapper = trackedAdView.sessionWrapper;

            OmidBridge omidBridge;
            omidBridge = OmidBridge.INSTANCE;
            omidBridge.callBridge(adSessionWrapper.getWebView(), "setDeviceVolume", audioVolume,
                    adSessionWrapper.sessionId);
        }
    }

    @Override
    public void onChange(boolean selfChange) {

        super.onChange(selfChange);

        float newVolume = this.readVolume();

        // An exact float comparison drops change notifications that leave the volume the same, so
        // sessions are only told about a real change.
        if (newVolume != this.volume) {
            this.volume = newVolume;
            // 通知音量变化
            this.notifyVolumeChanged();
        }
    }

    public VolumeObserver(
            Handler handler,
            Context context,
            SkinHelperKt settings,
            AudioStateController state) {

        super(handler);

        this.context = context;

        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        this.settings = settings;

        this.state = state;
    }

    public float readVolume() {

        AudioManager audioManager = this.audioManager;

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        this.settings.getClass();

        float volume = 0.0F;
        // Both values must be positive, which keeps a zero maximum from being a divisor. For 7 of
        // 15 the result is about 0.467, and it is capped at 1.
        if (maxVolume > 0 && currentVolume > 0) {
            float ratio = ((float) currentVolume) / ((float) maxVolume);

            volume = ratio > 1.0F ? 1.0F : ratio;
        }

        return volume;
    }
}
