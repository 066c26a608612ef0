/*
 * Holds a table of attribute ids and a best-effort event logger that hands a bundle and a name to
 * FirebaseAnalytics, using the application taken from BaseApp.
 */
package app.billing;

import android.os.Bundle;

import com.belreza.core2.base.BaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {
    /**
     * Resource attribute ids, each named with the lottie_ prefix; code that reads values by
     * position in this array depends on this exact order.
     */
    public static final int[] lottieAttrs = {com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.attr.lottie_asyncUpdates, com.google.ads.mediation.pangle.R.attr.lottie_autoPlay, com.google.ads.mediation.pangle.R.attr.lottie_cacheComposition, com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R.attr.lottie_clipTextToBoundingBox, com.google.ads.mediation.pangle.R.attr.lottie_clipToCompositionBounds, com.google.ads.mediation.pangle.R.attr.lottie_colorFilter, com.google.ads.mediation.pangle.R.attr.lottie_defaultFontFileExtension, com.google.ads.mediation.pangle.R.attr.lottie_enableMergePathsForKitKatAndAbove, com.google.ads.mediation.pangle.R.attr.lottie_fallbackRes, com.google.ads.mediation.pangle.R.attr.lottie_fileName, com.google.ads.mediation.pangle.R.attr.lottie_ignoreDisabledSystemAnimations, com.google.ads.mediation.pangle.R.attr.lottie_imageAssetsFolder, com.google.ads.mediation.pangle.R.attr.lottie_loop, com.google.ads.mediation.pangle.R.attr.lottie_progress, com.google.ads.mediation.pangle.R.attr.lottie_rawRes, com.google.ads.mediation.pangle.R.attr.lottie_renderMode, com.google.ads.mediation.pangle.R.attr.lottie_repeatCount, com.google.ads.mediation.pangle.R.attr.lottie_repeatMode, com.google.ads.mediation.pangle.R.attr.lottie_speed, com.google.ads.mediation.pangle.R.attr.lottie_url, com.google.ads.mediation.pangle.R.attr.lottie_useCompositionFrameRate};

    /**
     * Does nothing while BaseApp has no base application. Any Throwable, such as a null BaseApp
     * instance or a failure inside FirebaseAnalytics, is printed and swallowed, so logging never
     * throws into the caller. The bundle is passed first and the name second.
     */
    public static void logEvent(Bundle bundle, String str) {
        try {
            if (BaseApp.getInstance().getBaseApplication() != null) {
                FirebaseAnalytics.getInstance(BaseApp.getInstance().getBaseApplication()).a(bundle, str);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
