/*
 * Gson-mapped request body made of a Metadata block and a list of BidData entries. Every field is
 * public and has a setter. Each field is tied to the JSON key in its SerializedName annotation, so
 * renaming a Java field leaves the wire format unchanged, while editing an annotation changes it.
 * @Keep stops code shrinking from removing or renaming these members, which Gson reads by
 * reflection.
 */
package com.adsdk.base.main.ad.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 三方竞价请求相关配置
 */
@Keep()
public class AdBidReq {

    @SerializedName(value = "metadata")
    public Metadata metadata;

    /**
     * Null unless set or present in the JSON; getBids returns this list itself, so changes made
     * through it alter the request.
     */
    @SerializedName(value = "bids")
    public List<BidData> bids;

    public List<BidData> getBids() {
        return bids;
    }

    public void setBids(List<BidData> bids) {
        this.bids = bids;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    @Keep
    public static class Metadata {
        @SerializedName(value = "make")
        public String make;
        @SerializedName(value = "model")
        public String model;
        @SerializedName(value = "carrier")
        public String carrier;
        @SerializedName(value = "osv")
        public String osv;
        /**
         * w and h are primitives, so a missing key reads as 0 rather than null, unlike the String
         * fields.
         */
        @SerializedName(value = "w")
        public int w;
        @SerializedName(value = "h")
        public int h;
        @SerializedName(value = "bundle")
        public String bundle;
        @SerializedName(value = "appv")
        public String appv;
        /**
         * test and coppa are ints, not booleans, so the JSON carries numbers for them.
         */
        @SerializedName(value = "test")
        public int test;
        @SerializedName(value = "coppa")
        public int coppa;
        @SerializedName(value = "ifa")
        public String ifa;
        @SerializedName(value = "connectiontype")
        public String connectiontype;
        @SerializedName(value = "mccmnc")
        public String mccmnc;

        public void setAppv(String appv) {
            this.appv = appv;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setConnectiontype(String connectiontype) {
            this.connectiontype = connectiontype;
        }

        public void setCoppa(int coppa) {
            this.coppa = coppa;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setIfa(String ifa) {
            this.ifa = ifa;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setMccmnc(String mccmnc) {
            this.mccmnc = mccmnc;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public void setTest(int test) {
            this.test = test;
        }

        public void setW(int w) {
            this.w = w;
        }
    }

    @Keep
    public static class BidData {
        /**
         * Java names differ from the JSON keys here: width and height map to w and h, placementKey
         * to placement_key, and buyerUid to buyeruid.
         */
        @SerializedName(value = "w")
        public int width;
        @SerializedName(value = "h")
        public int height;
        @SerializedName(value = "placement_key")
        public String placementKey;
        /**
         * A long, so an id beyond the int range survives; it stays 0 when the key is absent.
         */
        @SerializedName(value = "instance_id")
        public long instanceId;
        @SerializedName(value = "buyeruid")
        public String buyerUid;

        public void setBuyerUid(String buyerUid) {
            this.buyerUid = buyerUid;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setInstanceId(long instanceId) {
            this.instanceId = instanceId;
        }

        public void setPlacementKey(String placementKey) {
            this.placementKey = placementKey;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
