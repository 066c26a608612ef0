/*
 * Loads a native ad through a MaxNativeAdLoader on a background executor and later renders the
 * loaded ad into a NativeAdView2. logEvent creates the loader and stores it in nativeLoader, wires
 * its revenue, load and click callbacks to the base listener's forward methods, then starts the
 * load. onNativeAdLoaded stores the result in nativeAd and destroys any earlier ad first.
 * shouldHandle needs both fields, so it can only render after a load has succeeded; onPrepare
 * destroys the current ad and clears it.
 */
package app.ads.nativead;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.view.nativeadrender.MediaView;
import com.adsdk.core.ast.callback.AdFirebaseParam;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.belreza.core2.base.utils.OutlineUtil;

import ads.nativeview.NativeAdView2;
import app.ads.listener.BannerAdCallback;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import app.listener.BaseAdListener;
import app.model2.AdConfig;
import ad.show.callback2.AdEventForwarder;
import executor.AsyncExecutor;
import adinfo.AdInfoFactory;

import java.util.Map;

public final class NativeAdRenderer extends BaseAdListener<MaxAd> {
    public final String tag = NativeAdRenderer.class.getSimpleName();
    /**
     * Last loaded ad: replaced in onNativeAdLoaded, cleared in onPrepare and read by shouldHandle.
     */
    public MaxAd nativeAd;
    /**
     * Reassigned each time logEvent runs; the same loader is used to render and to destroy its ad.
     */
    public MaxNativeAdLoader nativeLoader;

    public NativeAdRenderer(AdEventForwarder adEventForwarder) {
        super(adEventForwarder);
    }

    @Override
    public final void onPrepare() {
        // Destroying needs the loader that produced the ad. Only the ad reference is cleared, so
        // shouldHandle returns false until another load completes.
        if (nativeAd != null  && nativeLoader != null) {
            nativeLoader.destroy(nativeAd);
            nativeAd = null;
        }
    }

    @Override
    public final void release() {

    }

    @Override
    public final String getTag() {
        return null;
    }

    @Override
    public final boolean shouldHandle(NativeAdView2 nativeAdView) {
         // With no context, nothing is rendered and the ad fields are not touched.
         Context context = nativeAdView.getContext();
        if (context == null) {
            return false;
        }
        // Local copies keep this pass on one ad/loader pair even if a load callback replaces the
        // fields meanwhile.
        MaxAd ad = nativeAd;
        MaxNativeAdLoader loader = nativeLoader;
        boolean rendered = false;
        if (ad != null) {
            if (ad.getNativeAd() != null) {
                try {
                    // 渲染原生广告
                    View contentRoot = null;
                    // The first child of nativeAdView is treated as the ad's content layout; with
                    // no child, nothing is rendered and rendered stays false.
                    if (nativeAdView.getChildCount() > 0) {
                        contentRoot = nativeAdView.getChildAt(0);
                    }
                    if (contentRoot != null) {
                        // 移除
                        nativeAdView.removeView(contentRoot);

                        // 放在相对布局里
                        ViewGroup container = new RelativeLayout(nativeAdView.getContext());
                        // The content is removed from nativeAdView first because an Android view
                        // can have only one parent. It is moved into a RelativeLayout so the
                        // binder has one root and the options and label views can use
                        // RelativeLayout rules.
                        container.addView(contentRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        // 开始组装
                        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder((container));
                        // 图标
                        ViewGroup iconContainer = nativeAdView.getAdIconView();
                        // The icon is optional. A fresh ImageView with a fixed id is inserted so
                        // the binder can locate it by that id.
                        if (null != iconContainer) {
                            iconContainer.removeAllViews();
                            ImageView imageView = new ImageView(nativeAdView.getContext());
                            imageView.setId(R.id.iv_max_platform_native_icon);
                            iconContainer.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            builder.setIconImageViewId(R.id.iv_max_platform_native_icon);
                        }
                        // 标题
                        builder.setTitleTextViewId(nativeAdView.getTitleView().getId());
                        // 描述
                        builder.setBodyTextViewId(nativeAdView.getDescView().getId());
                        // 操作按钮
                        builder.setCallToActionButtonId(nativeAdView.getCallToActionView().getId());
                        // 媒体主题
                        MediaView mediaContainer = nativeAdView.getMediaView();
                        // The media container is emptied so the SDK's media content is the only
                        // child.
                        if (null != mediaContainer) {
                            mediaContainer.removeAllViews();
                            builder.setMediaContentViewGroupId(mediaContainer.getId());
                        }
                        // 选项视图
                        builder.setOptionsContentViewGroupId(R.id.fly_max_platform_options_view);
                        // The options view is created here, with the id passed to the builder
                        // above, so the binder can find it inside the container.
                        FrameLayout optionLayout = new FrameLayout(nativeAdView.getContext());
                        optionLayout.setId(R.id.fly_max_platform_options_view);
                        int pixel = 25;
                        // The size is 25 dp in pixels using the system display metrics; at density
                        // 2.0 it gives a 50 px square.
                        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel, Resources.getSystem().getDisplayMetrics());
                        RelativeLayout.LayoutParams optionParam = new RelativeLayout.LayoutParams((int) size, (int) size);
                        optionParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        optionParam.addRule(RelativeLayout.ALIGN_PARENT_END);
                        // Margins and the fallback label size below are raw pixels, not dp.
                        optionParam.setMargins(15, 0, 15, 0);
                        container.addView(optionLayout, optionParam);
                        // Raised so the options view draws above the content that was added to the
                        // container earlier.
                        optionLayout.bringToFront();

                        // AD,广告标识
                        if (null == nativeAdView.getAdFlagView()) {
                            TextView textView = new TextView(nativeAdView.getContext());
                            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(50, 35);
                            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            param.setMargins(15, 0, 15, 0);
                            textView.setLayoutParams(param);
                            textView.setBackgroundColor(Color.argb(255, 234, 234, 234));
                            textView.setGravity(Gravity.CENTER);
                            textView.setText(DecodeUtils.decode("LBE="));
                            textView.setTextSize(10);
                            textView.setTextColor(Color.argb(255, 45, 174, 201));
                            container.addView(textView, param);
                        }

                        // 绑定视图
                        MaxNativeAdViewBinder binder = builder.build();
                        MaxNativeAdView adView = new MaxNativeAdView(binder, nativeAdView.getContext());
                        // render fills the bound views with the ad's assets before the finished
                        // view is attached to nativeAdView.
                        loader.render(adView, ad);
                        nativeAdView.addView(adView);
                        rendered = true;
                    }
                } catch (Exception e) {
                    // Any exception while assembling lands here, including one from a null title,
                    // body or call-to-action view. rendered stays false, so no attach or event
                    // callbacks fire.
                    e.printStackTrace();
                }
            }
            // 广告展示
            if (rendered) {
                // Attach and ad-event callbacks are forwarded only after a successful render.
                forwardAttach(nativeAdView.getContext());
                Context context2 = nativeAdView.getContext();
                BannerAdCallback callback = listener;
                if (callback != null) {
                    callback.onAdEvent(null, null);
                }
            }
        }
        return rendered;
    }

    @Override
    public final void logEvent(final String adUnitId, final Map<String, Object> map) {
        // The work runs on AsyncExecutor and uses the application context from AppContextHolder,
        // not the caller's.
        AsyncExecutor.execute(new Runnable() {
            public final void run() {
                final Context context = AppContextHolder.Holder.instance.getContext();
                // 创建加载器
                MaxNativeAdLoader loader = new MaxNativeAdLoader(adUnitId, context);
                // Stored before the listeners are set, so the callbacks below can reach the loader
                // through the field.
                nativeLoader = loader;
                // 收益回调
                loader.setRevenueListener(new MaxAdRevenueListener() {
                    public final void onAdRevenuePaid(MaxAd maxAd) {
                        if (maxAd != null) {
                            // Revenue is scaled by 1000, so a paid revenue of 0.002 becomes 2.0.
                            AdConfig adConfig = new AdConfig(maxAd.getRevenue() * 1000.0d, DecodeUtils.decode("OCY3"), 1, DecodeUtils.decode(""), 3);
                            forwardLoad(context, adConfig);

                            // 填充到firebase参数里
                            AdFirebaseParam parameter = AdInfoFactory.create(maxAd);
                            // Firebase parameters are built from the same MaxAd and forwarded with
                            // the config.
                            forwardParams(adConfig, parameter);
                        }
                    }
                });

                // 监听加载过程
                nativeLoader.setNativeAdListener(new MaxNativeAdListener() {
                    public final void onNativeAdLoadFailed(String str, MaxError maxError) {
                        int code = 0;
                        // A failure is reported only when MaxError is non-null; a null error
                        // forwards nothing.
                        if (maxError != null) {
                           code = maxError.getCode();
                            AnalyticsManager.appendDetail(tag, OutlineUtil.appendString(DecodeUtils.decode(""), code, " | ").append(maxError.getMessage()).toString());
                            forwardFailure(context, -1001, code, DecodeUtils.decode(""));
                        }
                    }

                    public final void onNativeAdLoaded(@Nullable MaxNativeAdView maxNativeAdView, MaxAd maxAd) {

                        // The price update uses the same ×1000 scaling as the revenue callback.
                        if (maxAd != null) {
                            double revenue = maxAd.getRevenue() * 1000.0;
                            BannerAdCallback callback = listener;
                            if (callback != null) {
                                callback.onPriceUpdate(revenue);
                            }
                        }
                        // 销毁之前的广告
                        if (nativeAd != null && nativeLoader != null) {
                            nativeLoader.destroy(nativeAd);
                        }

                        nativeAd = maxAd;
                        // 获取广告
                        MaxNativeAd ad = maxAd.getNativeAd();
                        if (ad != null) {
                            DecodeUtils.decode("");
                            float aspectRatio = (float) ad.getMediaContentAspectRatio();
                            AnalyticsManager.reportEvent();
                        }
                        // 回调
                        forwardPause(context);
                    }

                    public final void onNativeAdClicked(MaxAd maxAd) {
                        // Clicks are forwarded to the base listener through forwardInit.
                        forwardInit(context);
                    }
                });

                // 设置其他属性
                if (map != null) {
                    // Any exception here is swallowed, for example a ClassCastException when the
                    // map value is not a String, so the load still starts.
                    try {
                        nativeLoader.setExtraParameter(DecodeUtils.decode(""), ((String) map.get(DecodeUtils.decode(""))));
                    } catch (Exception ignored) {

                    }
                }

                // 开始加载
                nativeLoader.loadAd();
            }
        });
    }
}
