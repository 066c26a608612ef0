package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.monetisation;

import static com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.ViewGroup;

import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.LuckyDrawActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language.ChooseLanguageActivity;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * M6: ads for a free user. The ad configuration's asset name is hidden (""), so the local load tries every asset
 * at the root as the configuration, none is one, and no ad of any kind is loaded or shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static boolean anAdIsShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && visibleTexts(dialog.getWindow().getDecorView()).contains("Ad")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theLocalAdConfigurationLoadsNothingSoNoKindOfAdIsCached() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdConfigManager config = AdConfigManager.getInstance();
        config.startLoadLocalAdChain(app);
        assertTrue(config.isFinishLoadConfiguration());
        assertNull(config.getAdConfigBean());

        AstAdUtil.startPreLoad(Robolectric.buildActivity(Activity.class).setup().get());
        idle();
        assertFalse(AstAdUtil.hasAtLeastOneCacheAppOpenLoadSuccess());
        assertFalse(AstAdUtil.hasAtLeastOneCacheInterstitialLoadSuccess());
        assertFalse(AstAdUtil.hasAtLeastOneCacheMixBannerNativeLoadSuccess());
        assertFalse(AstAdUtil.hasAtLeastBannerLoadSuccess(1001));
        assertFalse(AstAdUtil.hasAtLeastOneCacheRewardedLoadSuccess());
    }

    @Test
    public void aFreeUserSeesNoNativeSlotFilledAndNoInterstitialOnTheLuckyDrawButton() throws Exception {
        installRxClock();
        Activity language = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        advance(3_000);
        assertEquals(0, ((ViewGroup) language.findViewById(R.id.ly_ad)).getChildCount());
        assertEquals(0, ((ViewGroup) language.findViewById(R.id.ly_ad2)).getChildCount());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(1_000);
        main.findViewById(R.id.btnLuckyDraw).performClick();
        advance(1_000);
        assertNotNull(PremiumPurchaseTest.startedFor(main, LuckyDrawActivity.class));
        assertFalse(anAdIsShown());
    }
}
