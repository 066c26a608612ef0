/*
 * Keeps one process-wide store of ad configuration: a parsed AdDataParser, plus per-format
 * placement ids, cache counts, binary config values and show callbacks that callers set and read.
 * The bean is filled in two ways. getAdConfigBeanFromSp reads strings saved in shared storage and
 * falls back to a bundled asset. The local load chain runs on AdExecutors.executor, picks an asset
 * by the network country, saves the result and then runs the queued listeners. The state field and
 * mRunnableLinkedQueue coordinate loads: a non-test load starts only when state is not 1, and
 * listeners queued meanwhile run once the chain sets state to 2. Readers copy adConfigBean into a
 * local before use and get null until some load has stored a bean.
 */
package com.adsdk.base.main.admanager.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.common.GsonUtil;
import com.adsdk.base.main.ad.data.AdRequestData;
import com.adsdk.base.main.ad.data.AdnData;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GlobalConfig;
import com.adsdk.core.ast.callback.AstAdUtil;
import com.adsdk.core.common.adk.common.LibCheckUtils;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.RemoteConfigUtils;

import app.dialogs.AnalyticsManager;
import app.config2.AdDataParser;
import app.adlist.AdListHelper;
import app.ad2.AdWaterfallHelper;
import app.context.AppContextHolder;
import app.version.VersionInfo;
import ad.show.callback.AdShowCallback;
import executors.AdExecutors;
import defaultcallback.DefaultAdShowCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import agent.AgentInterface;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

/**
 * the management of ad configuration and load ad config.
 *
 */
@Keep
public class AdConfigManager {
    /**
     * Listeners waiting for a local load to finish. Adding and draining both happen while
     * synchronized on this queue, so a listener added while state is 1 is run by the drain at the
     * end of the running chain.
     */
    public final ConcurrentLinkedQueue<Runnable> mRunnableLinkedQueue = new ConcurrentLinkedQueue<>();
    /**
     * Banner placement ids keyed by banner size; a size with no entry returns null from
     * getBannerGenericCachedPlacementId.
     */
    public final SparseArray<String> sizeBannerGenericCachedPlacementIdMap = new SparseArray<>();
    /**
     * Banner cache counts keyed by size. SparseIntArray.get returns 0 for a size never set, unlike
     * the scalar counts of the other formats, which start at 1.
     */
    public final SparseIntArray sizeBannerGenericCachedCacheCountMap = new SparseIntArray();
    /**
     * Banner binary config values keyed by size; an unset size reads as 0, not the default of 2
     * used by the other formats.
     */
    public final SparseIntArray sizeBannerGenericCachedBinaryConfigMap = new SparseIntArray();
    /**
     * One-time-cache banner placement ids keyed by size, read by
     * getBannerOneTimeCachedPlacementId.
     */
    public final SparseArray<String> sizeBannerOneTimeCachedPlacementIdMap = new SparseArray<>();
    /**
     * Banner show callbacks keyed by position, created on demand by updateBannerAdListener; this
     * map is separate from bannerCacheAdListenerHashmap.
     */
    public final SparseArray<AdShowCallback> mBannerAdListenerSparseArray = new SparseArray<>();
    /**
     * Banner cache callbacks keyed by position. setBannerCacheAdListener only fills an empty slot,
     * and getBannerCacheAdListener fills an empty slot with a default.
     */
    public final SparseArray<AdShowCallback> bannerCacheAdListenerHashmap = new SparseArray<>();


    /**
     * The class is single instance {@link AdConfigManager#instance} that holds an
     * {@link AdDataParser} object
     * which is the description entity of ad configuration
     */
    public static volatile AdConfigManager instance = null;
    /**
     * the code snippet is single instance obtaining.
     * @return The object of AdConfigManager.
     */
    public static AdConfigManager getInstance() {
        // Double-checked locking: the volatile instance lets threads that skip the lock see a
        // fully built object.
        if (null == instance) {
            synchronized (AdConfigManager.class) {
                // Second check inside the lock, so two threads that both passed the first check
                // still create only one instance.
                if (null == instance) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }
    /**
     * Load state: 0 before any load, 1 once a non-test load has been scheduled, 2 after
     * startLoadLocalAdChain finishes on either path. The non-test load methods schedule work only
     * while this is not 1.
     */
    public volatile int state = 0;
    /**
     * Set to true together with state 2 at the end of the local chain; no method here sets it back
     * to false.
     */
    public volatile boolean isFinishLoadConfiguration = false;
    /**
     * Asset read by getAdConfigBeanFromAsset only; while it is null or empty that method returns
     * null without opening anything.
     */
    public String assetPath = null;
    /**
     * Shared configuration read by every lookup method. It is written by getAdConfigBeanFromSp and
     * startLoadLocalAdChain, and it can become null again if a reload fails to parse.
     */
    @Nullable
    public AdDataParser adConfigBean = null;
    public String interstitialGenericCachedPlacementId = null;
    /**
     * Interstitial counts and binary config start at 1 and 2 and keep those values until their
     * setters run; the native, mixed, rewarded and app-open groups below follow the same defaults.
     */
    public int interstitialGenericCachedCacheCount = 1;
    public int interstitialGenericCachedBinaryConfig = 2;
    public String interstitialOneTimeCachedPlacementId = null;
    public AdShowCallback interstitialSingleUseAdListener = null;
    public AdShowCallback interstitialCacheAdListener = null;
    public String nativeGenericCachedPlacementId = null;
    public int nativeGenericCachedCacheCount = 1;
    public int nativeGenericCachedBinaryConfig = 2;
    public String nativeOneTimeCachedPlacementId = null;
    public AdShowCallback nativeAdListener = null;
    public AdShowCallback nativeCacheAdListener = null;
    public String mixBannerNativeGenericCachedPlacementId = null;
    public int mixBannerNativeGenericCachedCacheCount = 1;
    public int mixBannerNativeGenericCachedBinaryConfig = 2;
    public String mixBannerNativeOneTimeCachedPlacementId = null;
    public AdShowCallback mixBannerNativeAdListener = null;
    public AdShowCallback mixBannerNativeCacheListener = null;
    public String rewardedGenericCachedPlacementId = null;
    public int rewardedGenericCachedCacheCount = 1;
    public int rewardedGenericCachedBinaryConfig = 2;
    public String rewardedOneTimeCachedPlacementId = null;
    public AdShowCallback rewardedAdListener = null;
    public AdShowCallback rewardCacheAdListener = null;
    public String rewardedInterstitialGenericCachedPlacementId = null;
    public int rewardedInterstitialGenericCachedCacheCount = 1;
    /**
     * Returned by getDefaultCachedBinaryConfig; it starts at 2 like the per-format binary config
     * values.
     */
    public int defaultCachedBinaryConfig = 2;
    public String rewardedInterstitialOneTimeCachedPlacementId = null;
    public AdShowCallback rewardedInterstitialAdListener = null;
    public AdShowCallback rewardedInterstitialCacheAdListener = null;
    /**
     * hasPositionId reports whether this holds a non-empty string.
     */
    public String positionId = null;
    public String loadDirectlyPlacementId = null;
    public String appOpenGenericCachedPlacementId = null;
    public int appOpenGenericCachedCacheCount = 1;
    public int appOpenGenericCachedBinaryConfig = 2;
    public String appOpenOneTimeCachedPlacementId = null;
    public AdShowCallback appOpenCacheAdListener = null;
    /**
     * Set by setAdInterface and returned unchanged by getIggAgentInterface; null until set.
     */
    public AgentInterface mAdInterface;


    /**
     * Read the saved values and load the ad configuration.
     *
     */
    public void checkLoadNetworkConfig(Context context, String placementId, final ControllerDataCallback callback){

        // Reads saved values from shared storage under decoded keys with fallback defaults; the
        // results are not kept.
        ManufacturerUtils.getIntV1(context, DecodeUtils.decode(""), 0).intValue();
        ManufacturerUtils.getStringSpV1(context, DecodeUtils.decode(""), DecodeUtils.decode(""));
        VersionInfo.getVersionCode(context);
        // Saved timestamp; 0 when nothing was stored, which the check below treats as never saved.
        long savedTimeStamp = ManufacturerUtils.getLongV1(context, DecodeUtils.decode(""), 0L);
        // Remote boolean flags default to false when the remote value is absent.
        boolean firstRemoteSwitch = RemoteConfigUtils.getBoolean(DecodeUtils.decode(""), false);


        boolean secondRemoteSwitch = RemoteConfigUtils.getBoolean(DecodeUtils.decode(""), false);

        // Locally stored flag, read from shared storage.
        boolean localSwitch = ManufacturerUtils.getBooleanFromSpV1(context, DecodeUtils.decode(""));

        RemoteConfigUtils.getLong(DecodeUtils.decode(""), 86400000L);
        // True only when a timestamp was saved and either the first remote switch is off or the
        // local flag is set. Example: saved time 5000, firstRemoteSwitch true, localSwitch false
        // gives false.
        if (savedTimeStamp != 0L && (!firstRemoteSwitch || localSwitch)) {
            System.currentTimeMillis();
        }

        // Stores the negation of the second remote switch, so an absent remote value (false) saves
        // true.
        ManufacturerUtils.putBooleanV1(context, DecodeUtils.decode(""), !secondRemoteSwitch);


        // Resolves the configuration synchronously on the calling thread and hands the placement's
        // controller data to the callback.
        getAdConfigBeanFromSp(context, placementId, callback);
        // Then asks for a local load with no listener. If a non-test load is already marked
        // running (state 1), nothing new is scheduled; otherwise the asset chain runs again even
        // though a bean may already exist.
        loadLocalConfiguration(null);
    }

    /**
     * Load the ad configuration on a background thread.
     *
     * @param placementId The string of position which present the type and size of the ad.
     * @param callback    {@link Nullable} {@link ControllerDataCallback}.
     */
    public void checkTimeAndLoadConfiguration(@Nullable final String placementId, @Nullable final ControllerDataCallback callback) {
        // The whole check runs on the executor, so the callback is invoked on that worker thread
        // rather than on the caller's thread.
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                // Uses the application context from the holder, because no caller context is
                // passed in here.
                Context context = AppContextHolder.Holder.instance.getAppContext();
                checkLoadNetworkConfig(context, placementId, callback);
            }
        };

        AdExecutors.executor.execute(loadTask);
    }

    /**
     * To use {@link com.adsdk.base.main.ad.common.GsonUtil} to parse the ad configuration  into Object {@link AdRequestData}.
     *
     * @param context The {@link Context} used to open the asset.
     * @return Object {@link AdDataParser}, or null if it could not be read.
     */
    @Nullable
    public AdDataParser getAdConfigBeanFromAsset(@NonNull Context context) {
        // Null or empty assetPath returns null before any asset is opened.
        if (TextUtils.isEmpty(assetPath)) {
            return null;
        }
        InputStreamReader inputReader;
        try {
            AssetManager am = context.getAssets();
            // open throws IOException when the asset does not exist; the reader uses the platform
            // default charset.
            inputReader = new InputStreamReader(am.open(assetPath));
        } catch (IOException e) {
            e.printStackTrace();
            LibCheckUtils.closeCloseable(null);
            return null;
        }
        try {
            BufferedReader bufReader = new BufferedReader(inputReader);
            // only the first line of the asset is read
            String line = bufReader.readLine();
            // Only the first line is decoded. An empty asset gives a null line, which Gson turns
            // into a null AdRequestData before AdDataParser is built.
            String result = line != null ? DecodeUtils.decode(line) : line;
            AdDataParser adConfigBean = new AdDataParser(GsonUtil.getGson().fromJson(result, AdRequestData.class));
            // The reader is closed here on success and in the finally below on failure, so both
            // paths release the asset stream.
            LibCheckUtils.closeCloseable(inputReader);
            return adConfigBean;
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                LibCheckUtils.closeCloseable(inputReader);
            }
            return null;
        }
    }

    /**
     * To use {@link com.adsdk.base.main.ad.common.GsonUtil} to parse the ad configuration  into Object {@link AdRequestData}.
     *
     * @param context The {@link Context} used to open the asset.
     * @param configPath Assets path of ad configuration.
     * @return Object {@link AdDataParser}, or null if it could not be read.
     */
    public AdDataParser getAdConfigBeanFromAssetPath(@NonNull Context context, String configPath) {
        // Null or empty configPath returns null without touching the assets.
        if (TextUtils.isEmpty(configPath)) {
            return null;
        }
        InputStreamReader inputReader;
        try {
            AssetManager am = context.getAssets();
            inputReader = new InputStreamReader(am.open(configPath));
        } catch (IOException e) {
            e.printStackTrace();
            LibCheckUtils.closeCloseable(null);
            return null;
        }
        try {
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            // The accumulator starts from a decoded initial value, and each decoded line is
            // appended to it.
            String result = DecodeUtils.decode("");

            // Every line is decoded on its own and then concatenated, so this reader handles
            // multi-line assets, while getAdConfigBeanFromAsset uses only the first line.
            while ((line = bufReader.readLine()) != null) {
                result += DecodeUtils.decode(line);
            }
            AdDataParser adConfigBean = new AdDataParser(GsonUtil.getGson().fromJson(result, AdRequestData.class));
            LibCheckUtils.closeCloseable(inputReader);
            return adConfigBean;
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } finally {
                LibCheckUtils.closeCloseable(inputReader);
            }
            // Any failure while reading, decoding or parsing yields null, which callers treat as
            // "no configuration".
            return null;
        }
    }

    /**
     * To use {@link com.adsdk.base.main.ad.common.GsonUtil} to parse the ad configuration  into Object {@link AdRequestData}.
     * and to get {@link ControllerData} through the placementId which determined the ad format and ID.
     *
     * @param context     The object of {@link Context}
     * @param placementId The position which determined the ad format and ID
     * @param callback    Object {@link Nullable} {@link ControllerDataCallback} passed in.
     */

    public synchronized void getAdConfigBeanFromSp(@NonNull Context context, @Nullable String placementId, @Nullable final ControllerDataCallback callback) {

        // Synchronized on the instance: once any bean exists, this only looks up the placement and
        // skips all storage and asset reads.
        if (adConfigBean != null) {
            if (callback == null) {
                return;
            }
            callback.onControllerDataLoaded(adConfigBean.controllerDataByPlacement.get(placementId));
            return;
        }
        // Two saved strings are read. The first holds AdRequestData JSON that still needs
        // wrapping; the second holds a serialized AdDataParser.
        String originConfigString = ManufacturerUtils.getStringSpV1(context, DecodeUtils.decode(""), DecodeUtils.decode(""));
        String configString = ManufacturerUtils.getStringSpV1(context, DecodeUtils.decode(""), DecodeUtils.decode(""));
        // The first string wins whenever it is non-empty; the second is consulted only when the
        // first is empty.
        if (!TextUtils.isEmpty(originConfigString)) {
            adConfigBean = new AdDataParser(GsonUtil.getGson().fromJson(originConfigString, AdRequestData.class));
        } else if (!TextUtils.isEmpty(configString)) {
            // Deserialized straight into AdDataParser, the same type startLoadLocalAdChain
            // serializes with Gson.
            adConfigBean = GsonUtil.getGson().fromJson(configString, AdDataParser.class);
        }
        // When neither saved string produced a bean, the bundled asset is read, or
        // AstAdUtil.testPath in testing mode.
        if (adConfigBean == null) {
            String configPath = AstAdUtil.isTesting ? AstAdUtil.testPath : DecodeUtils.decode("");
            adConfigBean = AdConfigManager.getInstance().getAdConfigBeanFromAssetPath(context, configPath);
        }
        ControllerData controllerData = null;
        if (adConfigBean != null) {
            controllerData = adConfigBean.controllerDataByPlacement.get(placementId);
        }
        // A non-null callback is always invoked, with null when no bean could be built or the
        // placement has no entry.
        if (callback != null) {
            callback.onControllerDataLoaded(controllerData);
        }
    }

    /**
     * Get {@link AdnData} from saved ad configuration bean
     *
     * @param adnId The id of the ad network.
     * @return The {@link AdnData}, or null if no configuration is loaded.
     */
    @Nullable
    public AdnData getAdnData(int adnId) {
        AdnData adnData = null;
        // Reads the field once into a local, so a reload that replaces adConfigBean between the
        // null check and the lookup cannot cause a NullPointerException.
        AdDataParser configBean = adConfigBean;
        if (configBean != null) {
            adnData = configBean.adnDataById.get(adnId);
        }
        return adnData;
    }

    /**
     * Returns the app-open cache callback and creates a DefaultAdShowCallback on first use, so
     * callers never get null. setAppOpenCacheAdListener(null) makes the next call create a fresh
     * default.
     */
    public AdShowCallback getAppOpenCacheAdListener() {
        if (appOpenCacheAdListener == null) {
            appOpenCacheAdListener = new DefaultAdShowCallback();
        }
        return appOpenCacheAdListener;

    }

    /**
     * Per-position variant: the first call for a position stores a default callback, and later
     * calls return that same object.
     */
    public AdShowCallback getBannerCacheAdListener(int position) {
        if (bannerCacheAdListenerHashmap.get(position) == null) {
            bannerCacheAdListenerHashmap.put(position, new DefaultAdShowCallback());
        }
        return bannerCacheAdListenerHashmap.get(position);

    }

    /**
     * Get {@link ControllerData} from saved ad configuration bean
     *
     * @param placementId The position which determined the ad format and ID.
     * @return The {@link ControllerData}, or null if no configuration is loaded.
     */
    @Nullable
    public ControllerData getControllerDataByPlacementId(String placementId) {
        // Looks up the placement's controller data from a local copy of the bean; returns null
        // while no bean is loaded or the placement has no entry.
        ControllerData controllerData = null;

        AdDataParser configBean = adConfigBean;
        if (configBean != null) {
            controllerData = configBean.controllerDataByPlacement.get(placementId);
        }
        return controllerData;
    }


    @Nullable
    public GlobalConfig getGlobalConfig() {
        // Uses the same local-copy read as getAdnData and returns null while no bean is loaded.
        GlobalConfig globalConfig = null;
        AdDataParser configBean = adConfigBean;
        if (configBean != null) {
            globalConfig = configBean.globalConfig;
        }
        return globalConfig;
    }

    /**
     * Lazily creates the interstitial single-use callback; setInterstitialSingleUseAdListener
     * replaces it.
     */
    public AdShowCallback getInterstitialAdListener() {
        if (interstitialSingleUseAdListener == null) {
            interstitialSingleUseAdListener = new DefaultAdShowCallback();
        }
        return interstitialSingleUseAdListener;

    }

    /**
     * Lazily creates the interstitial cache callback; setInterstitialCacheAdListener replaces it.
     */
    public AdShowCallback getInterstitialCacheAdListener() {
        if (interstitialCacheAdListener == null) {
            interstitialCacheAdListener = new DefaultAdShowCallback();
        }
        return interstitialCacheAdListener;

    }

    /**
     * Lazily creates the mixed banner/native callback; no setter for it is shown in this class.
     */
    public AdShowCallback getMixBannerNativeAdListener() {
        if (mixBannerNativeAdListener == null) {
            mixBannerNativeAdListener = new DefaultAdShowCallback();
        }
        return mixBannerNativeAdListener;

    }

    /**
     * Lazily creates the mixed banner/native cache callback; setMixBannerNativeCacheListener
     * replaces it.
     */
    public AdShowCallback getMixBannerNativeCacheAdListener() {
        if (mixBannerNativeCacheListener == null) {
            mixBannerNativeCacheListener = new DefaultAdShowCallback();
        }
        return mixBannerNativeCacheListener;

    }

    /**
     * Lazily creates the native show callback on first request.
     */
    public AdShowCallback getNativeAdListener() {
        if (nativeAdListener == null) {
            nativeAdListener = new DefaultAdShowCallback();
        }
        return nativeAdListener;

    }

    /**
     * Lazily creates the native cache callback; setNativeCacheAdListener replaces it.
     */
    public AdShowCallback getNativeCacheAdListener() {
        if (nativeCacheAdListener == null) {
            nativeCacheAdListener = new DefaultAdShowCallback();
        }
        return nativeCacheAdListener;

    }

    /**
     * Lazily creates the rewarded cache callback; setRewardedCacheAdListener replaces it.
     */
    public AdShowCallback getRewardCacheAdListener() {
        if (rewardCacheAdListener == null) {
            rewardCacheAdListener = new DefaultAdShowCallback();
        }
        return rewardCacheAdListener;

    }

    /**
     * Lazily creates the rewarded show callback on first request.
     */
    public AdShowCallback getRewardedAdListener() {
        if (rewardedAdListener == null) {
            rewardedAdListener = new DefaultAdShowCallback();
        }
        return rewardedAdListener;

    }

    /**
     * Lazily creates the rewarded interstitial show callback on first request.
     */
    public AdShowCallback getRewardedInterstitialAdListener() {
        if (rewardedInterstitialAdListener == null) {
            rewardedInterstitialAdListener = new DefaultAdShowCallback();
        }
        return rewardedInterstitialAdListener;

    }

    /**
     * Lazily creates the rewarded interstitial cache callback;
     * setRewardedInterstitialCacheAdListener replaces it.
     */
    public AdShowCallback getRewardedInterstitialCacheAdListener() {
        if (rewardedInterstitialCacheAdListener == null) {
            rewardedInterstitialCacheAdListener = new DefaultAdShowCallback();
        }
        return rewardedInterstitialCacheAdListener;
    }

    /**
     * Queue the task and start loading the local ad configuration unless a load is already running.
     *
     * @param listener Object {@link Nullable} {@link Runnable} run when the configuration is loaded.
     */
    public void loadLocalConfiguration(@Nullable Runnable listener) {
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        final Context appContext = AppContextHolder.Holder.instance.getAppContext();
        // Shares the queue lock with the drain in startLoadLocalAdChain, so checking state and
        // enqueuing are atomic with completion. Example: with state 1 the listener waits for the
        // running chain; with state 2 it is queued and a new chain is started, which runs it.
        synchronized (mRunnableLinkedQueue) {
            if (listener != null) {
                mRunnableLinkedQueue.add(listener);
            }

            // Marks the load running before scheduling it, so a second caller arriving before the
            // task starts only queues its listener.
            if (state != 1) {
                state = 1;
                Runnable loadTask = new Runnable() {
                    @Override
                    public void run() {
                        startLoadLocalAdChain(appContext);
                    }
                };

                AdExecutors.executor.execute(loadTask);
            }

        }
    }

    /**
     * Load the local ad configuration regardless of the current state.
     *
     * @param listener Object {@link Nullable} {@link Runnable} passed in.
     */
    public void loadLocalTestConfiguration(@Nullable Runnable listener) {
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        final Context appContext = AppContextHolder.Holder.instance.getAppContext();
        // Unlike loadLocalConfiguration, this method neither reads nor sets state, so it can start
        // a chain alongside another one. Each chain drains the queue when it ends, and a listener
        // runs at whichever chain finishes first.
        synchronized (mRunnableLinkedQueue) {
            if (listener != null) {
                mRunnableLinkedQueue.add(listener);


            }
            Runnable loadTask = new Runnable() {
                @Override
                public void run() {
                    startLoadLocalAdChain(appContext);
                }
            };

            AdExecutors.executor.execute(loadTask);
        }
    }

    /**
     * Uses the same state gate as loadLocalConfiguration, so while either kind of non-test load is
     * marked running, neither method schedules another.
     */
    public void loadNetworkConfiguration(@Nullable Runnable listener) {
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        final Context appContext = AppContextHolder.Holder.instance.getAppContext();
        synchronized (mRunnableLinkedQueue) {
            if (listener != null) {
                mRunnableLinkedQueue.add(listener);
            }
            if (state != 1) {
                state = 1;
                Runnable loadTask = new Runnable() {
                    @Override
                    public void run() {
                        startLoadOnlineAdChain(appContext);
                    }
                };

                AdExecutors.executor.execute(loadTask);
            }
        }


    }

    /**
     * Run the online load chain regardless of the current state.
     *
     * @param listener Object {@link Nullable} {@link Runnable} passed in.
     */
    public void loadNetworkTestConfiguration(@Nullable Runnable listener) {
        DecodeUtils.decode("");
        AnalyticsManager.reportEvent();
        final Context appContext = AppContextHolder.Holder.instance.getAppContext();
        // Like loadLocalTestConfiguration, this ignores state and always schedules the online
        // chain.
        synchronized (mRunnableLinkedQueue) {
            if (listener != null) {
                mRunnableLinkedQueue.add(listener);
            }
            Runnable loadTask = new Runnable() {
                @Override
                public void run() {
                    startLoadOnlineAdChain(appContext);
                }
            };

            AdExecutors.executor.execute(loadTask);
        }
    }

    /**
     * Log output for ad request.
     *
     * @param requestBody The object of {@link RequestBody}.
     * @param request     The object of {@link Request}.
     * @param headers     The object of {@link Headers}
     */
    public void logAdRequest(RequestBody requestBody, Request request, Headers headers) {
        // The whole body is wrapped in a Throwable catch, so a logging failure never reaches the
        // request code that called this.
        try {
            DecodeUtils.decode("");
            Objects.toString(request.url());
            AnalyticsManager.reportEvent();
            Buffer buffer = new Buffer();

            try {
                // A failing writeTo is caught on its own, so the charset step still runs on
                // whatever was buffered.
                requestBody.writeTo(buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The default charset comes from a decoded name; an unknown name makes Charset.forName
            // throw, which the outer catch absorbs.
            Charset charset = Charset.forName(DecodeUtils.decode(""));

            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // MediaType.charset returns the charset named in the content type, or the given
                // default when none is declared.
                charset = contentType.charset(charset);
            }

            // Buffer.readString consumes the bytes it returns.
            buffer.readString(charset);
            DecodeUtils.decode("");
            buffer.readString(charset);
            AnalyticsManager.reportEvent();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Stores the listener only when the position has no entry. A second call for the same position
     * is ignored, and once getBannerCacheAdListener has filled a default, a later call here has no
     * effect.
     */
    public void setBannerCacheAdListener(AdShowCallback adShowListener, int position) {
        if (bannerCacheAdListenerHashmap.get(position) == null) {
            bannerCacheAdListenerHashmap.put(position, adShowListener);
        }
    }

    public void setInterstitialGenericCachedCacheCount(int interstitialGenericCachedCacheCount) {
        this.interstitialGenericCachedCacheCount = interstitialGenericCachedCacheCount;
    }

    /**
     * Load the configuration file from the assets, preferring a file for the network country,
     * save it and run the queued tasks.
     *
     * @param appContext The object of {@link Context}.
     */
    public void startLoadLocalAdChain(Context appContext) {
        // Any exception in this block switches to the fallback path in the catch, which still
        // marks the load finished.
        try {
            DecodeUtils.decode("");
            AnalyticsManager.reportEvent();
            // Starts as a decoded default and is replaced by the network country code when one is
            // available.
            String countryCode = DecodeUtils.decode("");
            String configPath;
            if (AstAdUtil.isTesting) {
                configPath = AstAdUtil.testPath;
            } else {
                configPath = DecodeUtils.decode("");
            }
            // If the service lookup returns null, the NullPointerException is caught below and the
            // default-asset path runs instead.
            TelephonyManager telephoneManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
            // getNetworkCountryIso returns the registered network's ISO code and may be empty; an
            // empty string still takes the country branch below.
            String networkCountryIso = telephoneManager.getNetworkCountryIso();
            AdDataParser loadedConfigBean;
            if (networkCountryIso != null) {
                // Lists the file names in a decoded asset directory; list throws IOException on
                // failure, which sends control to the catch.
                List<String> list = Arrays.asList(appContext.getAssets().list(DecodeUtils.decode("")));
                loadedConfigBean = null;
                // In testing mode the per-country scan is skipped and only the path chosen by
                // getDefaultPathFromHighCountry is used.
                if (!AstAdUtil.isTesting) {
                    // The loop does not break. Every matching file is parsed, and the last match
                    // in list order decides loadedConfigBean, even when that last parse returned
                    // null.
                    for (int i = 0; i < list.size(); i++) {
                        // A file matches when its name contains the lowercased country code
                        // between a decoded prefix and suffix.
                        if (list.get(i).contains(DecodeUtils.decode("") + networkCountryIso.toLowerCase() + DecodeUtils.decode(""))) {
                            loadedConfigBean = getInstance().getAdConfigBeanFromAssetPath(appContext, DecodeUtils.decode("") + list.get(i));
                        }
                    }
                }
                // Picks either configPath or another decoded asset path, depending on whether the
                // country is in the list in getDefaultPathFromHighCountry.
                String defaultPath = getDefaultPathFromHighCountry(configPath, networkCountryIso);
                // The default asset is used only when no country file matched or the last match
                // failed to parse.
                if (loadedConfigBean == null) {
                    loadedConfigBean = getInstance().getAdConfigBeanFromAssetPath(appContext, defaultPath);
                }
                // This assignment happens even when loadedConfigBean is null, which clears any
                // bean loaded earlier.
                adConfigBean = loadedConfigBean;
                countryCode = networkCountryIso;
            } else {
                loadedConfigBean = getInstance().getAdConfigBeanFromAssetPath(appContext, configPath);
                adConfigBean = loadedConfigBean;
            }
            // Saves the load time, country code and app version code, a decoded constant, and the
            // bean as JSON. Gson writes the text "null" when no bean was loaded.
            ManufacturerUtils.putLongV1(appContext, DecodeUtils.decode(""), System.currentTimeMillis());
            ManufacturerUtils.putStringV1(appContext, DecodeUtils.decode(""), countryCode);
            ManufacturerUtils.putIntV1(appContext, DecodeUtils.decode(""), VersionInfo.getVersionCode(appContext));
            ManufacturerUtils.putStringV1(appContext, DecodeUtils.decode(""), DecodeUtils.decode(""));
            ManufacturerUtils.putStringV1(appContext, DecodeUtils.decode(""), GsonUtil.getGson().toJson(loadedConfigBean));
            // Prunes the waterfall and list caches against the newly stored bean.
            AdWaterfallHelper.cleanExpiredCache(appContext, adConfigBean);
            AdListHelper.cleanExpiredCache(appContext, adConfigBean);
            DecodeUtils.decode("");
            AnalyticsManager.reportEvent();
            DecodeUtils.decode("");
            GsonUtil.getGson().toJson(loadedConfigBean);
            AnalyticsManager.reportEvent();
            // Completion is published under the same lock that enqueuers use, so no listener can
            // be queued between setting state 2 and draining.
            synchronized (mRunnableLinkedQueue) {
                state = 2;
                isFinishLoadConfiguration = true;
                DecodeUtils.decode("");
                AnalyticsManager.reportEvent();
                // Listeners run on the executor thread while the queue lock is held, so other
                // threads calling the load methods block until every listener returns.
                for (Runnable runnable = mRunnableLinkedQueue.poll(); runnable != null; runnable = mRunnableLinkedQueue.poll()) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // Fallback after any exception, including one thrown by a listener during the drain
            // above. Example: a listener throws, so the default or test asset is parsed, the
            // values are saved again with a decoded constant in place of the country code, and the
            // remaining listeners still run.
            e.printStackTrace();
            String configPath = AstAdUtil.isTesting ? AstAdUtil.testPath : DecodeUtils.decode("");
            adConfigBean = AdConfigManager.getInstance().getAdConfigBeanFromAssetPath(appContext, configPath);
            ManufacturerUtils.putLongV1(appContext, DecodeUtils.decode(""), System.currentTimeMillis());
            ManufacturerUtils.putStringV1(appContext, DecodeUtils.decode(""), DecodeUtils.decode(""));
            ManufacturerUtils.putIntV1(appContext, DecodeUtils.decode(""), VersionInfo.getVersionCode(appContext));
            ManufacturerUtils.putStringV1(appContext, DecodeUtils.decode(""), DecodeUtils.decode(""));
            ManufacturerUtils.putStringV1(appContext, DecodeUtils.decode(""), GsonUtil.getGson().toJson(adConfigBean));
            AdWaterfallHelper.cleanExpiredCache(appContext, adConfigBean);
            AdListHelper.cleanExpiredCache(appContext, adConfigBean);

            DecodeUtils.decode("");
            e.getMessage();
            AnalyticsManager.reportEvent();
            // Completion is marked here too, so waiting listeners are not stranded when loading
            // fails. An exception thrown inside this catch escapes, however, and leaves state at
            // 1.
            synchronized (mRunnableLinkedQueue) {
                state = 2;
                isFinishLoadConfiguration = true;
                DecodeUtils.decode("");
                AnalyticsManager.reportEvent();
                for (Runnable runnable = mRunnableLinkedQueue.poll(); runnable != null; runnable = mRunnableLinkedQueue.poll()) {
                    runnable.run();
                }
            }

        }

    }

    public void startLoadOnlineAdChain(Context applicationContext) {

    }

    /**
     * Returns the callback for the position and stores a DefaultAdShowCallback the first time a
     * position is requested; it uses a map separate from the banner cache callbacks.
     */
    public AdShowCallback updateBannerAdListener(int position) {
        AdShowCallback showCallback = mBannerAdListenerSparseArray.get(position);

        if (showCallback == null) {
            showCallback = new DefaultAdShowCallback();
            mBannerAdListenerSparseArray.put(position, showCallback);
        }
        return showCallback;
    }

    /**
     * No-argument overload that returns the current interstitial cache count instead of setting
     * it.
     */
    public int setInterstitialGenericCachedCacheCount() {
        return interstitialGenericCachedCacheCount;
    }

    /**
     * Receives a placement's controller data; the argument is null when no configuration is loaded
     * or the placement has no entry.
     */
    public interface ControllerDataCallback {
        void onControllerDataLoaded(@Nullable ControllerData controllerData);
    }

    /**
     * Returns the live shared bean, not a snapshot; it can change after a reload.
     */
    @Nullable
    public AdDataParser getAdConfigBean() {
        return adConfigBean;
    }

    public int getAppOpenGenericCachedBinaryConfig() {
        return appOpenGenericCachedBinaryConfig;
    }

    public int getAppOpenGenericCachedCacheCount() {
        return appOpenGenericCachedCacheCount;
    }

    public String getAppOpenGenericCachedPlacementId() {
        return appOpenGenericCachedPlacementId;
    }

    public String getAppOpenOneTimeCachedPlacementId() {
        return appOpenOneTimeCachedPlacementId;
    }

    // get Banner parameter by size

    public int getBannerGenericCachedBinaryConfig(int size) {
        // SparseIntArray.get returns 0 for a size that was never set.
        return sizeBannerGenericCachedBinaryConfigMap.get(size);
    }

    public int getBannerGenericCachedCacheCount(int size) {
        return sizeBannerGenericCachedCacheCountMap.get(size);
    }

    public String getBannerGenericCachedPlacementId(int size) {
        // Returns null for a size with no stored placement id.
        return sizeBannerGenericCachedPlacementIdMap.get(size);
    }

    // get Banner Parameter of OneTimeCache by size
    public String getBannerOneTimeCachedPlacementId(int size) {
        return sizeBannerOneTimeCachedPlacementIdMap.get(size);
    }

    public int getDefaultCachedBinaryConfig() {
        return this.defaultCachedBinaryConfig;
    }

    /**
     * Returns whatever setAdInterface stored, or null before it is called.
     */
    public AgentInterface getIggAgentInterface() {
        return mAdInterface;
    }

    public int getInterstitialGenericCachedBinaryConfig() {
        return interstitialGenericCachedBinaryConfig;
    }

    public String getInterstitialGenericCachedPlacementId() {
        return interstitialGenericCachedPlacementId;
    }

    public String getInterstitialOneTimeCachedPlacementId() {
        return interstitialOneTimeCachedPlacementId;
    }

    public String getLoadDirectlyPlacementId() {
        return loadDirectlyPlacementId;
    }

    public String getMixBannerNativeGenericCachedPlacementId() {
        return mixBannerNativeGenericCachedPlacementId;
    }

    public int getMixBannerNativeGenericCachedBinaryConfig() {
        return this.mixBannerNativeGenericCachedBinaryConfig;
    }

    public int getMixBannerNativeGenericCachedCacheCount() {
        return this.mixBannerNativeGenericCachedCacheCount;
    }

    public String getMixBannerNativeOneTimeCachedPlacementId() {
        return mixBannerNativeOneTimeCachedPlacementId;
    }

    public int getNativeGenericCachedBinaryConfig() {
        return this.nativeGenericCachedBinaryConfig;
    }

    public int getNativeGenericCachedCacheCount() {
        return nativeGenericCachedCacheCount;
    }

    public String getNativeGenericCachedPlacementId() {
        return nativeGenericCachedPlacementId;
    }

    public String getNativeOneTimeCachedPlacementId() {
        return nativeOneTimeCachedPlacementId;
    }

    public String getPositionId() {
        return this.positionId;
    }

    /**
     * Returns the same field as getAdConfigBean.
     */
    @Nullable
    public AdDataParser getReportAdConfigBean() {
        return adConfigBean;
    }

    public int getRewardedGenericCachedBinaryConfig() {
        return rewardedGenericCachedBinaryConfig;
    }

    public int getRewardedGenericCachedCacheCount() {
        return rewardedGenericCachedCacheCount;
    }

    public String getRewardedGenericCachedPlacementId() {
        return rewardedGenericCachedPlacementId;
    }

    public int getRewardedInterstitialGenericCachedCacheCount() {
        return rewardedInterstitialGenericCachedCacheCount;
    }

    public String getRewardedInterstitialGenericCachedPlacementId() {
        return rewardedInterstitialGenericCachedPlacementId;
    }

    public String getRewardedInterstitialOneTimeCachedPlacementId() {
        return rewardedInterstitialOneTimeCachedPlacementId;
    }

    public String getRewardedOneTimeCachedPlacementId() {
        return rewardedOneTimeCachedPlacementId;
    }

    public SparseArray<String> getSizeBannerGenericCachedPlacementIdMap() {
        return sizeBannerGenericCachedPlacementIdMap;
    }

    public SparseArray<String> getSizeBannerOneTimeCachedPlacementIdMap() {
        return sizeBannerOneTimeCachedPlacementIdMap;
    }

    /**
     * False for both null and the empty string.
     */
    public boolean hasPositionId() {
        return !TextUtils.isEmpty(positionId);
    }

    /**
     * Becomes true once any local chain has completed, even one that fell back after an error.
     */
    public boolean isFinishLoadConfiguration() {
        return isFinishLoadConfiguration;
    }

    /**
     * Set the object that has function interface for callback.
     *
     * @param mAdInterface The callback interface.
     */
    public void setAdInterface(AgentInterface mAdInterface) {
        this.mAdInterface = mAdInterface;
    }

    public void setAppOpenCacheAdListener(AdShowCallback AppOpenCacheAdListener) {
        appOpenCacheAdListener = AppOpenCacheAdListener;
    }

    public void setAppOpenGenericCachedBinaryConfig(int appOpenGenericCachedBinaryConfig) {
        this.appOpenGenericCachedBinaryConfig = appOpenGenericCachedBinaryConfig;
    }

    public void setAppOpenGenericCachedCacheCount(int appOpenGenericCachedCacheCount) {
        this.appOpenGenericCachedCacheCount = appOpenGenericCachedCacheCount;
    }

    public void setAppOpenGenericCachedPlacementId(String appOpenGenericCachedPlacementId) {
        this.appOpenGenericCachedPlacementId = appOpenGenericCachedPlacementId;
    }

    public void setAppOpenOneTimeCachedPlacementId(String appOpenOneTimeCachedPlacementId) {
        this.appOpenOneTimeCachedPlacementId = appOpenOneTimeCachedPlacementId;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    /**
     * The banner setters overwrite the entry for that size in the matching size-keyed map.
     */
    public void setBannerGenericCachedBinaryConfig(int size, int binary) {
        sizeBannerGenericCachedBinaryConfigMap.put(size, binary);
    }

    public void setBannerGenericCachedCacheCount(int size, int count) {
        sizeBannerGenericCachedCacheCountMap.put(size, count);

    }

    public void setBannerGenericCachedPlacementId(int size, String id) {
        sizeBannerGenericCachedPlacementIdMap.put(size, id);
    }

    public void setBannerOneTimeCachedPlacementId(int size, String id) {
        sizeBannerOneTimeCachedPlacementIdMap.put(size, id);
    }

    public void setDefaultCachedBinaryConfig(int defaultCachedBinaryConfig) {
        this.defaultCachedBinaryConfig = defaultCachedBinaryConfig;
    }

    public void setInterstitialCacheAdListener(AdShowCallback interstitialCacheAdListener) {
        this.interstitialCacheAdListener = interstitialCacheAdListener;
    }

    public void setInterstitialGenericCachedBinaryConfig(int interstitialGenericCachedBinaryConfig) {
        this.interstitialGenericCachedBinaryConfig = interstitialGenericCachedBinaryConfig;
    }

    public void setInterstitialGenericCachedPlacementId(String interstitialGenericCachedPlacementId) {
        this.interstitialGenericCachedPlacementId = interstitialGenericCachedPlacementId;
    }

    public void setInterstitialOneTimeCachedPlacementId(String interstitialOneTimeCachedPlacementId) {
        this.interstitialOneTimeCachedPlacementId = interstitialOneTimeCachedPlacementId;
    }

    public void setInterstitialSingleUseAdListener(AdShowCallback interstitialSingleUseAdListener) {
        this.interstitialSingleUseAdListener = interstitialSingleUseAdListener;
    }

    public void setLoadDirectlyPlacementId(String loadDirectlyPlacementId) {
        this.loadDirectlyPlacementId = loadDirectlyPlacementId;
    }

    public void setMixBannerNativeCacheListener(AdShowCallback mixBannerNativeCacheListener) {
        this.mixBannerNativeCacheListener = mixBannerNativeCacheListener;
    }

    public void setMixBannerNativeGenericCachedBinaryConfig(int mixBannerNativeGenericCachedBinaryConfig) {
        this.mixBannerNativeGenericCachedBinaryConfig = mixBannerNativeGenericCachedBinaryConfig;
    }

    public void setMixBannerNativeGenericCachedCacheCount(int mixBannerNativeGenericCachedCacheCount) {
        this.mixBannerNativeGenericCachedCacheCount = mixBannerNativeGenericCachedCacheCount;
    }

    public void setMixBannerNativeGenericCachedPlacementId(String mixBannerNativeGenericCachedPlacementId) {
        this.mixBannerNativeGenericCachedPlacementId = mixBannerNativeGenericCachedPlacementId;
    }

    public void setMixBannerNativeOneTimeCachedPlacementId(String mixBannerNativeOneTimeCachedPlacementId) {
        this.mixBannerNativeOneTimeCachedPlacementId = mixBannerNativeOneTimeCachedPlacementId;
    }

    public void setNativeCacheAdListener(AdShowCallback nativeCacheAdListener) {
        this.nativeCacheAdListener = nativeCacheAdListener;
    }


    public void setNativeGenericCachedBinaryConfig(int nativeGenericCachedBinaryConfig) {
        this.nativeGenericCachedBinaryConfig = nativeGenericCachedBinaryConfig;
    }

    public void setNativeGenericCachedCacheCount(int nativeGenericCachedCacheCount) {
        this.nativeGenericCachedCacheCount = nativeGenericCachedCacheCount;
    }

    public void setNativeGenericCachedPlacementId(String nativeGenericCachedPlacementId) {
        this.nativeGenericCachedPlacementId = nativeGenericCachedPlacementId;
    }

    public void setNativeOneTimeCachedPlacementId(String nativeOneTimeCachedPlacementId) {
        this.nativeOneTimeCachedPlacementId = nativeOneTimeCachedPlacementId;
    }

    public void setRewardedCacheAdListener(AdShowCallback rewardCacheAdListener) {
        this.rewardCacheAdListener = rewardCacheAdListener;
    }

    public void setRewardedGenericCachedBinaryConfig(int rewardedGenericCachedBinaryConfig) {
        this.rewardedGenericCachedBinaryConfig = rewardedGenericCachedBinaryConfig;
    }

    public void setRewardedGenericCachedCacheCount(int rewardedGenericCachedCacheCount) {
        this.rewardedGenericCachedCacheCount = rewardedGenericCachedCacheCount;
    }

    public void setRewardedGenericCachedPlacementId(String rewardedGenericCachedPlacementId) {
        this.rewardedGenericCachedPlacementId = rewardedGenericCachedPlacementId;
    }

    public void setRewardedInterstitialCacheAdListener(AdShowCallback rewardedInterstitialCacheAdListener) {
        this.rewardedInterstitialCacheAdListener = rewardedInterstitialCacheAdListener;
    }

    public void setRewardedInterstitialGenericCachedCacheCount(int rewardedInterstitialGenericCachedCacheCount) {
        this.rewardedInterstitialGenericCachedCacheCount = rewardedInterstitialGenericCachedCacheCount;
    }

    public void setRewardedInterstitialGenericCachedPlacementId(String rewardedInterstitialGenericCachedPlacementId) {
        this.rewardedInterstitialGenericCachedPlacementId = rewardedInterstitialGenericCachedPlacementId;
    }

    public void setRewardedInterstitialOneTimeCachedPlacementId(String rewardedInterstitialOneTimeCachedPlacementId) {
        this.rewardedInterstitialOneTimeCachedPlacementId = rewardedInterstitialOneTimeCachedPlacementId;
    }

    public void setRewardedOneTimeCachedPlacementId(String rewardedOneTimeCachedPlacementId) {
        this.rewardedOneTimeCachedPlacementId = rewardedOneTimeCachedPlacementId;
    }

    /**
     * Returns an alternate decoded asset path when the country code equals one of six decoded
     * entries, and configPath otherwise. Only the input is lowercased before comparing; the
     * entries are compared as decoded.
     */
    private String getDefaultPathFromHighCountry(String configPath, String countryCode) {
        String[] highCountry = new String[]{
                DecodeUtils.decode(""),
                DecodeUtils.decode(""),
                DecodeUtils.decode(""),
                DecodeUtils.decode(""),
                DecodeUtils.decode(""),
                DecodeUtils.decode("")
        };


        boolean isHighLevelLocation = false;
        // Linear scan that stops at the first equal entry; countryCode must be non-null, which the
        // only caller guarantees.
        for (int i = 0; i < highCountry.length; i++) {
            if (countryCode.toLowerCase().equals(highCountry[i])) {
                isHighLevelLocation = true;
                break;
            }
        }
        return isHighLevelLocation ? DecodeUtils.decode("") : configPath;
    }
}
