/*
 * Builds an OverlayController from a fragment's context plus point-click data, then attaches an
 * AnalyticsManager to it. The context comes from the holder's fragment, or from its host fragment
 * when that is null. Both data objects come from the click-data provider and are null-checked
 * before use.
 */
package app.clicker.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.autoclick.panel.OverlayController;
import app.clicker.module.ProviderHolder;
import app.dialogs.AnalyticsManager;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.SkinHelperKt;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.model.PointSettingClickDataListenerImpl;

public final class ContextClickerProvider implements ClickerProvider {

    public final ProviderHolder fragmentProvider;
    public final ClickDataProvider clickDataProvider;

    public ContextClickerProvider(ProviderHolder fragmentProvider, ClickDataProvider clickDataProvider) {
        this.fragmentProvider = fragmentProvider;
        this.clickDataProvider = clickDataProvider;
    }

    @Override
    public final OverlayController provideClicker() {
        Fragment fragment = fragmentProvider.fragment;
        // Falls back to the host fragment; if both are null, the getContext call below throws a
        // NullPointerException.
        if (fragment == null) {
            fragment = fragmentProvider.hostFragment;
        }
        Context context = fragment.getContext();
        // A fragment that is not attached to a host returns a null context, and this turns that
        // into an immediate failure instead of a half-built controller.
        if (context == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");

        PointSettingClickDataListenerImpl pointClickData = clickDataProvider.providePointClickData();
        SkinHelperKt.checkComponentNotNull(pointClickData);
        OverlayController clicker = new OverlayController(context, pointClickData);
        AnalyticsManager clickSettings = clickDataProvider.provideClickSettings();
        SkinHelperKt.checkComponentNotNull(clickSettings);
        // Analytics is assigned after construction, so the controller has none while its
        // constructor runs.
        clicker.analytics = clickSettings;
        return clicker;
    }
}
