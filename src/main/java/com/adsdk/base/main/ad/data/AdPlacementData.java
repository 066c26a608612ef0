/*
 * Models one ad placement as Gson reads it from JSON: a placement id and ad type, plus a list of
 * rules, each with its own settings, ad groups and matchers. JSON keys come from the
 * SerializedName annotations. Any key absent from the input leaves its field at the Java default:
 * 0 for numbers, null for strings and lists. The three transient fields are skipped by Gson in
 * both directions, so they start null and are filled only through the setters after parsing.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import extra.AdExtraInfo;

/**
 * 广告位实体类
 */
@Keep
public class AdPlacementData {
    /** 广告位ID */
    @SerializedName("placement_id")
    public String placementId;
    @SerializedName("ad_type")
    public int adType;
    @SerializedName("rules")
    public List<AdPlacementRule> rules;

    /**
     * Transient, like the two fields below it, so it never comes from or goes to JSON and stays
     * null until setAdExtraInfo is called.
     */
    public transient AdExtraInfo adExtraInfo;
    public transient String country;
    public transient String instanceIds;

    /**
     * Each rule holds its own settings and groups, so two rules of one placement can carry
     * different limits. A missing settings, groups or matcher key leaves that field null, and
     * every getter here hands that null back unchanged.
     */
    @Keep
    public static class AdPlacementRule {
        @SerializedName("abt_id")
        public long abtId;
        @SerializedName("rule_id")
        public long ruleId;
        @SerializedName("version")
        public long version;
        @SerializedName("settings")
        public AdPlacementSetting setting;
        @SerializedName("groups")
        public List<GroupData> groups;    // 广告位规则组
        @SerializedName("matcher")
        public List<AdPlacementMatcher> matchers;

        public long getAbtId() {
            return abtId;
        }

        public List<GroupData> getGroups() {
            return groups;
        }

        public List<AdPlacementMatcher> getMatchers() {
            return matchers;
        }

        public long getRuleId() {
            return ruleId;
        }

        public AdPlacementSetting getSetting() {
            return setting;
        }

        public long getVersion() {
            return version;
        }
    }


    /**
     * A matcher has a single value and a list of values under separate keys. Gson fills whichever
     * keys the input holds and leaves the other null, so code reading a matcher cannot assume both
     * are set.
     */
    @Keep
    public static class AdPlacementMatcher {
        @SerializedName("dimension")
        public String dimension;
        @SerializedName("op")
        public String op; //定向的方式
        @SerializedName("value")
        public String value;
        @SerializedName("values")
        public List<String> values;

        public String getDimension() {
            return dimension;
        }

        public String getOp() {
            return op;
        }

        public String getValue() {
            return value;
        }

        public List<String> getValues() {
            return values;
        }
    }

    /**
     * 广告位控制层级
     */
    @Keep
    public static class AdPlacementSetting {
        /**
         * Uses the same concurrency_limit key as ControllerData.countInGroup, so the nested and
         * flat forms read the limit alike.
         */
        @SerializedName("concurrency_limit")
        public int countInGroup;   //同广告组内并发请求广告数量
        @SerializedName("inventory_limit")
        public int cacheCount; //缓存上限
        @SerializedName("binary_config")
        public int binaryConfig;
        @SerializedName("cloudsmith_enable")
        public int cloudSmithEnable;
        @SerializedName("strategy_mode")
        public int strategyMode;//广告组选取方式

        /**
         * Static, so Gson neither reads nor writes these two; they give names to the mode values 1
         * and 2.
         */
        public static int STRATEGY_MODE_WATERFALL = 1;
        public static int STRATEGY_MODE_MIX = 2;

        public int getBinaryConfig() {
            return binaryConfig;
        }

        public int getCacheCount() {
            return cacheCount;
        }

        public int getCloudSmithEnable() {
            return cloudSmithEnable;
        }

        public int getCountInGroup() {
            return countInGroup;
        }

        public int getStrategyMode() {
            return strategyMode;
        }
    }

    public AdExtraInfo getAdExtraInfo() {
        return adExtraInfo;
    }

    public int getAdType() {
        return adType;
    }

    public String getCountry() {
        return country;
    }

    public String getInstanceIds() {
        return instanceIds;
    }

    public String getPlacementId() {
        return placementId;
    }

    public List<AdPlacementRule> getRules() {
        return rules;
    }


    public void setAdExtraInfo(AdExtraInfo adExtraInfo) {
        this.adExtraInfo = adExtraInfo;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setInstanceIds(String instanceIds) {
        this.instanceIds = instanceIds;
    }

}
