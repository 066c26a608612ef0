/*
 * Holds the full response of an ad configuration request as Gson maps it from JSON. It carries a
 * status code and success flag, the request and strategy ids, the ad networks in adns, the
 * per-placement controls in data, and shared defaults in globalConfig. Every field is public with
 * a plain getter, so the object can be built by Gson or by hand. Missing keys leave numbers at 0,
 * booleans false, and lists or objects null.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import strings.StringBuilderUtil;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.overlay.ArgChecks;

/**
 * 接口请求响应数据实体类
 */
@Keep
public class AdRequestData {

    @SerializedName("code")
    public int code;
    @SerializedName("success")
    public boolean success;
    @SerializedName("country")
    public String country;
    @SerializedName("is_test")
    public boolean isTest;
    @SerializedName("request_id")
    public String requestId;
    @SerializedName("report_event_ids")
    public List<Integer> reportEventIds;
    /**
     * Each AdnData here carries its own consumption, retry, request-frequency and
     * impression-frequency settings under the same JSON keys that GlobalConfig uses.
     */
    @SerializedName("adns")
    public List<AdnData> adns;
    @SerializedName("uarx")
    public List<Double> uarx;
    @SerializedName("strategy_id")
    public long strategyId;
    @SerializedName("strategy_version")
    public long strategyVersion;
    /**
     * The JSON key is placements while the field and its accessors are named data. Renaming the
     * field does not change the key, since the annotation fixes it.
     */
    @SerializedName("placements")
    public List<ControllerData> data;
    @SerializedName("global")
    public GlobalConfig globalConfig;


    public List<AdnData> getAdns() {
        return adns;
    }

    public int getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public List<ControllerData> getData() {
        return data;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public List<Integer> getReportEventIds() {
        return reportEventIds;
    }

    public String getRequestId() {
        return requestId;
    }

    public long getStrategyId() {
        return strategyId;
    }

    public long getStrategyVersion() {
        return strategyVersion;
    }

    public List<Double> getUarx() {
        return uarx;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setAdns(List<AdnData> adns) {
        this.adns = adns;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setData(List<ControllerData> data) {
        this.data = data;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public void setReportEventIds(List<Integer> reportEventIds) {
        this.reportEventIds = reportEventIds;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setStrategyId(long strategyId) {
        this.strategyId = strategyId;
    }

    public void setStrategyVersion(long strategyVersion) {
        this.strategyVersion = strategyVersion;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public void setUarx(List<Double> uarx) {
        this.uarx = uarx;
    }


    /**
     * Builds text by appending, in order, code, data, adns, success, isTest, strategyId, country
     * and uarx, each preceded by a label from DecodeUtils.decode, and ends with a quote and a
     * closing brace. Lists print through their own toString, and StringBuilder.append writes a
     * null list as null. requestId, reportEventIds, strategyVersion and globalConfig do not appear
     * in the text.
     */
    @Override
    public String toString() {
        StringBuilder string = OutlineUtil.getString(DecodeUtils.decode(""));
        StringBuilderUtil.appendValue(string, "", code);
        string.append(data);
        string.append(DecodeUtils.decode(""));
        string.append(adns);
        string.append(DecodeUtils.decode(""));
        string.append(success);
        string.append(DecodeUtils.decode(""));
        string.append(isTest);
        string.append(DecodeUtils.decode(""));
        string.append(strategyId);
        string.append(DecodeUtils.decode(""));
        ArgChecks.appendDecoded(string, country, "");
        return string.append(uarx).append('\'').append('}').toString();
    }
}
