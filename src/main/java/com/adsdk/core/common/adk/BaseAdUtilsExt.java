/*
 * A lazily created singleton extending AdUploadHeartbeat that also keeps a mute flag for ads,
 * which stays false until setAdMuted changes it.
 */
package com.adsdk.core.common.adk;

import androidx.annotation.Keep;

import app.heartbeat.AdUploadHeartbeat;

@Keep
public class BaseAdUtilsExt extends AdUploadHeartbeat {
    public static BaseAdUtilsExt instance;
    public boolean isAdMuted = false;

    public static BaseAdUtilsExt getInstance() {
        // The null check is repeated inside the class lock so that two threads racing here create
        // only one instance.
        if (instance == null) {
            synchronized (BaseAdUtilsExt.class) {
                if (instance == null) {
                    instance = new BaseAdUtilsExt();
                }
            }
        }
        return instance;
    }

    public boolean isAdMuted() {
        return isAdMuted;
    }

    public void setAdMuted(boolean adMuted) {
        isAdMuted = adMuted;
    }
}
