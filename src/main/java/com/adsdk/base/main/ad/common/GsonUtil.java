/*
 * Hands out one shared Gson held through a SoftReference. The unlocked read returns it when
 * present; otherwise the class lock re-checks before building a new one. If the garbage collector
 * clears the reference under memory pressure, the next call builds and stores a fresh instance.
 */
package com.adsdk.base.main.ad.common;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.lang.ref.SoftReference;

@Keep()
public class GsonUtil {

    public static SoftReference<Gson> gsonSoftReference;

    public static Gson getGson() {
        if (null != gsonSoftReference) {
            Gson gson = gsonSoftReference.get();
            if (null != gson) {
                return gson;
            }
        }
        synchronized (GsonUtil.class) {
            if (null != gsonSoftReference) {
                Gson gson = gsonSoftReference.get();
                if (null != gson) {
                    return gson;
                }
            }
            Gson gson = new Gson();
            gsonSoftReference = new SoftReference<>(gson);
            return gson;
        }
    }


}
