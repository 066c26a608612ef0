/*
 * Plain data holder for app version and update information, kept from shrinking by @Keep; the int
 * constants are codes, and updateMethod and updateRate start at 2 and "88" instead of Java
 * defaults.
 */
package com.belsanix.data;

import androidx.annotation.Keep;

@Keep
public class VersionModel {
    public static final int FORCE_TYPE_FULL = 1;
    public static final int FORCE_TYPE_HALF = 2;
    public static final int FORCE_TYPE_NONE = 0;
    public static final int UPDATE_TYPE_APP = 1;
    public static final int UPDATE_TYPE_GP = 2;
    public static final int UPDATE_TYPE_NONE = 0;
    public static final int UPDATE_TYPE_URL = 3;
    public String comment;
    public String downloadUrl;
    public int forceType;
    public boolean forceUpdate;
    public boolean isLastest;
    public String redirectUrl;
    public String title;
    public int updateMethod = 2;
    public String updateRate = "88";
    public int updateType;
    public String version;
    public int versionCode;
}
