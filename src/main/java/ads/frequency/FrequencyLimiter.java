/*
 * Decides whether an ad may be shown by counting recent shows in sliding time windows at five
 * levels: all ads, ad type, ad instance, platform, and platform plus ad type. recordShow appends
 * the current second to each level that has a configured window. isShowBlocked trims those lists
 * and compares each level's count with its limit; when the count is over the limit it stores a
 * block-until second with ManufacturerUtils, so later checks refuse until that second passes. Both
 * methods reload the shared config fields before use, and persistBlockState reports when an
 * instance's blocked flag changes.
 */
package ads.frequency;

import android.content.Context;

import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.data.AdDataInfo;
import com.adsdk.base.main.ad.data.AdnData;
import com.adsdk.base.main.ad.data.ControllerData;
import com.adsdk.base.main.ad.data.GlobalConfig;
import com.adsdk.base.main.ad.data.ShowFrequencyInterval;
import com.adsdk.base.main.admanager.config.AdConfigManager;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.ManufacturerUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import app.ad.report2.AdReporter;
import app.context.AppContextHolder;
import app.dialogs.AnalyticsManager;
import app.limit.LimitType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 广告展示频率管理
 */
public final class FrequencyLimiter {

	/**
	 * Shared object from getInstance; the timestamp lists live only here, so recordShow and
	 * isShowBlocked must be called on the same instance to see each other's data.
	 */
	public static FrequencyLimiter instance;
	/**
	 * Window settings keyed by level keys, reloaded from GlobalConfig on each check or record;
	 * when GlobalConfig is null, the map from an earlier call stays in use.
	 */
	public Map<String, ShowFrequencyInterval> globalIntervals;//全局的展示频次配置
	/**
	 * Reloaded from the AdnData of the platform in the current call, so it holds the map of the
	 * last platform looked up, or an earlier one if that AdnData is null.
	 */
	public Map<String, ShowFrequencyInterval> adnIntervals;//平台的展示频次配置
	/**
	 * Taken from the ad itself on each call; null means the instance level is skipped.
	 */
	public ShowFrequencyInterval instanceInterval;//实例的展示频次配置
	/**
	 * Show seconds, oldest first, added only while a global window is configured.
	 */
	public final ArrayList globalTimestamps = new ArrayList();// 全局的最近展示时间
	/**
	 * Boxed ad type to a list of show seconds, oldest first.
	 */
	public final HashMap typeTimestamps = new HashMap();// 广告类型最近展示时间
	/**
	 * Boxed long instance id to a list of show seconds, oldest first.
	 */
	public final HashMap instanceTimestamps = new HashMap();// 实例最近展示时间
	/**
	 * Boxed platform id to a list of show seconds, oldest first.
	 */
	public final HashMap platformTimestamps = new HashMap();// 平台最近展示时间
	/**
	 * Platform id to an inner map from ad type to a list of show seconds.
	 */
	public final HashMap platformTypeTimestamps = new HashMap();//平台+广告类型分组时间

	public static FrequencyLimiter getInstance() {
		if (instance == null) {
			synchronized (FrequencyLimiter.class) {
				if (instance == null) {
					instance = new FrequencyLimiter();
				}
			}
		}
		return instance;
	}

	/**清除过期时间，只保留在刷新间隔内的
	 */
	public static void trimExpired(int interval, List timestamps, long now) {
		// Removes entries from the front only while they are older than interval seconds and stops
		// at the first one inside the window, so the list must stay in ascending order, which
		// appending the current second keeps. Example: interval 60, now 175, list [100, 130, 150]:
		// 100 is 75 old and removed, 130 is 45 old and ends the loop, leaving two. Elements must
		// be Long or the cast throws.
		Iterator iterator = timestamps.iterator();
		while (iterator.hasNext() && now - (Long) iterator.next() > interval) {
			iterator.remove();
		}
	}

	/**
	 * Null ad does nothing; otherwise the flag is written only after a report, so reports follow
	 * changes of the stored flag, not every call.
	 */
	public static void persistBlockState(final AdDataInfo adDataInfo, final boolean b) {
		if (adDataInfo == null) {
			return;
		}
		final Context app = AppContextHolder.Holder.INSTANCE.getAppContext();
		final String adInstanceStatePrefix = DecodeUtils.a("");
		final long instanceId = adDataInfo.getInstanceId();
		final String s = adInstanceStatePrefix + instanceId;
		// An unchanged flag returns early, so repeated identical results send no report.
		if (ManufacturerUtils.getBooleanFromSpV1(app, s) == b) {
			return;
		}
		// Report and write happen only in the callback once controller data is loaded; if that
		// data is null neither happens, and the next call with the same flag tries again.
		AdConfigManager.getInstance().checkTimeAndLoadConfiguration(adDataInfo.getPlacementId(), new AdConfigManager.ControllerDataCallback() {
            @Override
            public final void onControllerDataLoaded(@Nullable ControllerData controllerData) {
                if (controllerData == null) {
                    return;
                }
				final long strategyId = controllerData.getStrategyId();
				final String country = controllerData.getCountry();
				final String placementId = controllerData.getPlacementId();

				// Passes 1 for blocked and 2 for not blocked.
				AdReporter.reportAdDisplayInfo(strategyId, country, placementId, adDataInfo,
						LimitType.IMPRESSION_FREQUENCY_LIMITED, b ? 1 : 2);

				final String s = DecodeUtils.a("") + adDataInfo.getInstanceId();
				ManufacturerUtils.putBooleanV1(app, s, b);
            }
        });
	}

	/**对符合前缀格式的 key，若其中的 id 不在 ids 中，则把对应的 key 加入 removedKeys
	 */
	public static void collectRemovedKeys(ArrayList ids, String key, ArrayList removedKeys) {
		// A key with this prefix is split; only when it yields exactly two parts is the second
		// parsed as a long id, and an id missing from ids adds a rebuilt key to removedKeys. A
		// non-numeric part makes Long.parseLong throw NumberFormatException, and ids must hold
		// Long values for contains to match.
		if (key.startsWith(DecodeUtils.a(""))) {
			String[] parts = key.split(DecodeUtils.a(""));
			if (parts.length == 2) {
				String id = parts[1];
				if (!ids.contains(Long.parseLong(id))) {
					removedKeys.add(DecodeUtils.a("") + id);
				}
			}
		}
		// Second key format, handled by the same rule written with early returns.
		if (key.startsWith(DecodeUtils.a(""))) {
			String[] parts = key.split(DecodeUtils.a(""));
			if (parts.length != 2) {
				return;
			}
			String id = parts[1];
			if (ids.contains(Long.parseLong(id))) {
				return;
			}
			removedKeys.add(DecodeUtils.a("") + id);
		}
	}

	/** true 被限制 false 不被限制
	 */
	public final boolean isShowBlocked(AdDataInfo adDataInfo) {
		// Null ad counts as blocked.
		if (adDataInfo == null) {
			return true;
		}

		Context context = AppContextHolder.Holder.INSTANCE.getAppContext();
		int platformId = adDataInfo.getPlatformId();
		int adType = adDataInfo.getAdType();
		long instanceId = adDataInfo.getInstanceId();
		// Config fields are reloaded before any check so this call and recordShow read the same
		// windows.
		instanceInterval = adDataInfo.getShowFrequencyInterval();
		AdnData adnData = AdConfigManager.getInstance().getAdnData(platformId);
		GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
		if(adnData!=null) {
			adnIntervals = adnData.getShowFrequencyIntervalMap();
		}
		if(globalConfig!=null) {
			globalIntervals = globalConfig.getShowFrequencyIntervalMap();
		}
		// Whole seconds; intervals are compared and block durations added in this unit.
		long now = System.currentTimeMillis() / 1000;
		// Levels run from widest to narrowest, each checking its stored block-until second first
		// and then its window; the first level that blocks returns true and later levels are not
		// examined. The default 0 means no block is stored.
		long startBlockUtil = ManufacturerUtils.getLongV1(context, DecodeUtils.a(""), 0);
		if (now < startBlockUtil) {
			persistBlockState(adDataInfo, true);
			OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString());
			DecodeUtils.a("");
			AnalyticsManager.reportStartup();
			return true;
		}
		// The window check counts only shows already recorded. Blocking needs the count to exceed
		// the limit: with limit 2, three shows left in the window block and two do not. Example:
		// blockDuration 300 at second 175 stores 475, so checks up to second 474 return true
		// through the stored check.
		if (globalIntervals != null && globalIntervals.containsKey(DecodeUtils.a(""))) {
			ShowFrequencyInterval showFrequency = globalIntervals.get(DecodeUtils.a(""));
			if (showFrequency != null) {
				final ArrayList globalTimestamps = this.globalTimestamps;
				trimExpired(showFrequency.getInterval(), globalTimestamps, now);
				OutlineUtil.getString(DecodeUtils.a("")).append(showFrequency.getInterval()).append(DecodeUtils.a("")).append(globalTimestamps.size()).append(DecodeUtils.a("")).append(adDataInfo.toEasyString());
				DecodeUtils.a("");
				AnalyticsManager.reportStartup();
				if (globalTimestamps.size() > showFrequency.getLimit()) {
					long blockDuration = showFrequency.getBlockDuration();
					ManufacturerUtils.putLongV1(context, DecodeUtils.a(""), now + blockDuration);
					persistBlockState(adDataInfo, true);
					OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString()).append(DecodeUtils.a("")).append(showFrequency.getBlockDuration());
					DecodeUtils.a("");
					AnalyticsManager.reportStartup();
					return true;
				}
			}
		}
		// Type block key is a prefix followed by the ad type number.
		long startBlockUtilByType = ManufacturerUtils.getLongV1(context, DecodeUtils.a("") + adType, 0);
		if (now < startBlockUtilByType) {
			persistBlockState(adDataInfo, true);
			OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString());
			DecodeUtils.a("");
			AnalyticsManager.reportStartup();
			return true;
		}
		// Type window key is the ad type followed by a suffix; no recorded list means no block at
		// this level.
		if (globalIntervals != null && globalIntervals.containsKey(adType + DecodeUtils.a(""))) {
			ShowFrequencyInterval showFrequency = globalIntervals.get(adType + DecodeUtils.a(""));
			if (showFrequency != null) {
				HashMap typeTimestamps = this.typeTimestamps;
				List list = (List) typeTimestamps.get(adType);
				if (list != null) {
					trimExpired(showFrequency.getInterval(), list, now);
					OutlineUtil.getString(DecodeUtils.a("")).append(showFrequency.getInterval()).append(DecodeUtils.a("")).append(list.size()).append(DecodeUtils.a("")).append(adDataInfo.toEasyString());
					DecodeUtils.a("");
					AnalyticsManager.reportStartup();
					if (list.size() > showFrequency.getLimit()) {
						long blockDuration = showFrequency.getBlockDuration();
						ManufacturerUtils.putLongV1(context, DecodeUtils.a("") + adType, now + blockDuration);
						persistBlockState(adDataInfo, true);
						OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString()).append(DecodeUtils.a("")).append(showFrequency.getBlockDuration());
						DecodeUtils.a("");
						AnalyticsManager.reportStartup();
						return true;
					}
				}
			}
		}
		// Instance block is looked up by instance id; its window below comes from the ad, not the
		// config maps.
		long startBlockUtilById = ManufacturerUtils.getLongV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId), 0);//某一个广告实例被限制展示的截止时间
		if (now < startBlockUtilById) {
			persistBlockState(adDataInfo, true);
			OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString());
			DecodeUtils.a("");
			AnalyticsManager.reportStartup();
			return true;
		}
		// A null list means this instance has no recorded shows, so it passes this level.
		if (instanceInterval != null) {
			HashMap instanceTimestamps = this.instanceTimestamps;
			List instanceList = (List) instanceTimestamps.get(instanceId);
			if (instanceList != null) {
				trimExpired(instanceInterval.getInterval(), instanceList, now);
				OutlineUtil.getString(DecodeUtils.a("")).append(instanceInterval.getInterval()).append(DecodeUtils.a("")).append(instanceList.size()).append(DecodeUtils.a("")).append(adDataInfo.toEasyString());
				DecodeUtils.a("");
				AnalyticsManager.reportStartup();
				if (instanceList.size() > instanceInterval.getLimit()) {
					long blockDuration = instanceInterval.getBlockDuration();
					ManufacturerUtils.putLongV1(context, OutlineUtil.appendString(DecodeUtils.a(""), instanceId), now + blockDuration);
					persistBlockState(adDataInfo, true);
					OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString()).append(DecodeUtils.a("")).append(instanceInterval.getBlockDuration());
					DecodeUtils.a("");
					AnalyticsManager.reportStartup();
					return true;
				}
			}
		}
		// Platform block key is a prefix followed by the platform id.
		long startBlockUtilByPlatform = ManufacturerUtils.getLongV1(context, DecodeUtils.a("") + platformId, 0);
		if (now < startBlockUtilByPlatform) {
			persistBlockState(adDataInfo, true);
			OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString());
			DecodeUtils.a("");
			AnalyticsManager.reportStartup();
			return true;
		}
		
		// Platform window settings come from the AdnData loaded at the top of this call.
		if (adnIntervals != null && adnIntervals.containsKey(DecodeUtils.a(""))) {
			ShowFrequencyInterval showFrequency = adnIntervals.get(DecodeUtils.a(""));
			if (showFrequency != null) {
				HashMap platformTimestamps = this.platformTimestamps;
				List list = (List) platformTimestamps.get(platformId);
				if (list != null) {
					trimExpired(showFrequency.getInterval(), list, now);
					OutlineUtil.getString(DecodeUtils.a("")).append(showFrequency.getInterval()).append(DecodeUtils.a("")).append(list.size()).append(DecodeUtils.a("")).append(adDataInfo.toEasyString());
					DecodeUtils.a("");
					AnalyticsManager.reportStartup();
					if (list.size() > showFrequency.getLimit()) {
						long blockDuration = showFrequency.getBlockDuration();
						ManufacturerUtils.putLongV1(context, DecodeUtils.a("") + platformId, now + blockDuration);
						persistBlockState(adDataInfo, true);
						OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString()).append(DecodeUtils.a("")).append(showFrequency.getBlockDuration());
						DecodeUtils.a("");
						AnalyticsManager.reportStartup();
						return true;
					}
				}
			}
		}
		
		// Block key built from the platform id and the ad type joined with fixed parts.
		long startBlucyUtilByPlatformAndType = ManufacturerUtils.getLongV1(context, OutlineUtil.appendString(DecodeUtils.a(""), platformId, DecodeUtils.a(""), adType), 0);//某一个平台+广告类型被限制展示的截止时间
		if (now < startBlucyUtilByPlatformAndType) {
			persistBlockState(adDataInfo, true);
			OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString());
			DecodeUtils.a("");
			AnalyticsManager.reportStartup();
			return true;
		}
		// Needs both the platform's inner map and the type's list; a missing one passes this
		// level.
		if (adnIntervals != null && adnIntervals.containsKey(adType + DecodeUtils.a(""))) {
			ShowFrequencyInterval showFrequency = adnIntervals.get(adType + DecodeUtils.a(""));
			if (showFrequency != null) {
				HashMap platformTypeTimestamps = this.platformTypeTimestamps;
				Map typeMap = (Map) platformTypeTimestamps.get(platformId);
				if (typeMap != null) {
					List list = (List) typeMap.get(adType);
					if (list != null) {
						trimExpired(showFrequency.getInterval(), list, now);
						OutlineUtil.getString(DecodeUtils.a("")).append(showFrequency.getInterval()).append(DecodeUtils.a("")).append(list.size()).append(DecodeUtils.a("")).append(adDataInfo.toEasyString());
						DecodeUtils.a("");
						AnalyticsManager.reportStartup();
						if (list.size() > showFrequency.getLimit()) {
							long blockDuration = showFrequency.getBlockDuration();
							ManufacturerUtils.putLongV1(context, OutlineUtil.appendString(DecodeUtils.a(""), platformId, DecodeUtils.a(""), adType), now + blockDuration);
							persistBlockState(adDataInfo, true);
							OutlineUtil.getString(DecodeUtils.a("")).append(adDataInfo.toEasyString()).append(DecodeUtils.a("")).append(showFrequency.getBlockDuration());
							DecodeUtils.a("");
							AnalyticsManager.reportStartup();
							return true;
						}
					}
				}
			}
		}
		// No level blocked: the unblocked flag is stored and reported if it changed.
		persistBlockState(adDataInfo, false);
		return false;
	}

	/**广告展示时缓存信息
	 */
	public final void recordShow(AdDataInfo adDataInfo) {
		// Null ad records nothing.
		if (adDataInfo == null) {
			return;
		}
		int platformId = adDataInfo.getPlatformId();
		int adType = adDataInfo.getAdType();
		long instanceId = adDataInfo.getInstanceId();
		// Same config reload as isShowBlocked, so shows are recorded only at levels that are
		// checked there.
		instanceInterval = adDataInfo.getShowFrequencyInterval();
		AdnData adnData = AdConfigManager.getInstance().getAdnData(platformId);
		GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
		if(adnData!=null) {
			adnIntervals = adnData.getShowFrequencyIntervalMap();
		}
		if(globalConfig!=null) {
			globalIntervals = globalConfig.getShowFrequencyIntervalMap();
		}
		long now = System.currentTimeMillis() / 1000;
		//记录全局的广告展示时间
		if (globalIntervals != null && globalIntervals.containsKey(DecodeUtils.a(""))) {
			ShowFrequencyInterval interval = globalIntervals.get(DecodeUtils.a(""));
			if (interval != null) {
				final ArrayList globalTimestamps = this.globalTimestamps;
				// Trimming before adding keeps the list bounded by the window; an empty list skips
				// trimming.
				if (!globalTimestamps.isEmpty()) {
					trimExpired(interval.getInterval(), globalTimestamps, now);
				}
				globalTimestamps.add(now);
			}
		}
		//记录广告类型的广告展示时间
		if (globalIntervals != null && globalIntervals.containsKey(adType + DecodeUtils.a(""))) {
			ShowFrequencyInterval interval = globalIntervals.get(adType + DecodeUtils.a(""));
			if (interval != null) {
				HashMap typeTimestamps = this.typeTimestamps;
				List list = (List) typeTimestamps.get(adType);
				// First show at this level creates the list holding only the current second.
				if (list == null) {
					list = new ArrayList();
					list.add(now);
					typeTimestamps.put(adType, list);
				} else {
					trimExpired(interval.getInterval(), list, now);
					list.add(now);
				}
			}
		}

		//记录广告实例的广告展示时间
		if (instanceInterval != null) {
			HashMap instanceTimestamps = this.instanceTimestamps;
			List list = (List) instanceTimestamps.get(instanceId);
			if (list == null) {
				list = new ArrayList();
				list.add(now);
				instanceTimestamps.put(instanceId, list);
			} else {
				trimExpired(instanceInterval.getInterval(), list, now);
				list.add(now);
			}
		}

		//记录平台的广告展示时间
		if (adnIntervals != null && adnIntervals.containsKey(DecodeUtils.a(""))) {
			ShowFrequencyInterval interval = adnIntervals.get(DecodeUtils.a(""));
			if (interval != null) {
				HashMap platformTimestamps = this.platformTimestamps;
				List list = (List) platformTimestamps.get(platformId);
				if (list == null) {
					list = new ArrayList();
					list.add(now);
					platformTimestamps.put(platformId, list);
				} else {
					trimExpired(interval.getInterval(), list, now);
					list.add(now);
				}
			}
		}

		//记录平台+广告类型的广告展示时间
		if (adnIntervals == null || !adnIntervals.containsKey(adType + DecodeUtils.a(""))) {
			return;
		}
		ShowFrequencyInterval interval = adnIntervals.get(adType + DecodeUtils.a(""));
		if (interval == null) {
			return;
		}
		HashMap platformTypeTimestamps = this.platformTypeTimestamps;
		Map typeMap = (Map) platformTypeTimestamps.get(platformId);
		// New platform: creates the inner map and the type's list together, then returns.
		if (typeMap == null) {
			typeMap = new HashMap();
			ArrayList list = new ArrayList();
			list.add(now);
			typeMap.put(adType, list);
			platformTypeTimestamps.put(platformId, typeMap);
			return;
		}
		List list = (List) typeMap.get(adType);
		// Known platform, first show of this type.
		if (list == null) {
			list = new ArrayList();
			list.add(now);
			typeMap.put(adType, list);
		} else {
			trimExpired(interval.getInterval(), list, now);
			list.add(now);
		}
	}

}
