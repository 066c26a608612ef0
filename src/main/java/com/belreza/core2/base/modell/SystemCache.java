/*
 * Describes one installed application's cache entry: package name, display name, cache size as a
 * long and ApplicationInfo, plus an icon Drawable, and can be passed through a Parcel. Only the
 * first four travel in the parcel. The Drawable is not written, so an instance rebuilt by CREATOR
 * has a null drawable and the icon must be set again.
 */
package com.belreza.core2.base.modell;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class SystemCache implements Parcelable {
    public String packageName;
    public String name;
    public long cacheSize;
    public ApplicationInfo applicationInfo;

    /**
     * Not parceled; it is lost on every Parcel round trip.
     */
    public Drawable drawable;

    public SystemCache(){

    }

    public SystemCache(Parcel parcel) {
        this.packageName = parcel.readString();
        this.name = parcel.readString();
        this.cacheSize = parcel.readLong();
        // Must stay in writeToParcel's order: two strings, a long, then the nested
        // ApplicationInfo. Its class loader is passed so the nested Parcelable can be
        // instantiated.
        this.applicationInfo = (ApplicationInfo) parcel.readParcelable(ApplicationInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.name);
        dest.writeLong(this.cacheSize);
        // flags is forwarded so the nested ApplicationInfo is written with the same context as
        // this object.
        dest.writeParcelable(this.applicationInfo, flags);
    }


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public static final class SystemCacheCreator implements Creator {
        public final SystemCache createFromParcel(Parcel parcel) {
            return new SystemCache(parcel);
        }

        public final SystemCache[] newArray(int i) {
            return new SystemCache[i];
        }
    }

    public static Creator<SystemCache> CREATOR = new SystemCacheCreator();
}
