package ad.runtime;

import android.app.Application;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.admanager.config.AdConfigManager;

import app.preload.AdPreloader;

/**
 * Starts the ad preload chain once the ad configuration has been loaded at initialisation.
 */
public final class ConfigCallback implements AdConfigManager.ControllerDataCallback {
    public final AdPreloader preloader;
    public final Application application;

    public ConfigCallback(AdPreloader preloader, Application application) {
        this.preloader = preloader;
        this.application = application;
    }

    @Override
    public final void onControllerDataLoaded(@Nullable ControllerData controllerData) {
        preloader.preloadOneTime(application);
    }
}
