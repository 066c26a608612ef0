/*
 * Holds details of one installed app: name, icon, sizes, paths, cache lists, flags and selection
 * state. Instances come from one of three constructors or from a Parcel and are then filled
 * through setters. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order. drawable and virusName are not parcelled, so a copy received through a Parcel has
 * them null.
 */
package com.belreza.core2.base.modell;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class AppInfo implements Parcelable, Serializable {
    public boolean isFilterProcess;
    public String packageName;
    public String name;
    /**
     * Not written to a Parcel. A copy rebuilt from one has no drawable, though getIcon can reload
     * it if applicationInfo came along.
     */
    public Drawable drawable;
    public long cacheSize;                                //缓存大小
    public long appSize;
    public long dataSize;
    public long updateTime;                               //更新时间
    public boolean isCheck;                               //是否选中
    public int type;
    public boolean isSystemProcess;

    public int flags;
    /**
     * Set by the type/size constructor; it is parcelled with type.
     */
    public int size;

    public String externalPath;
    public String internalPath;
    public String cachePath;
    /**
     * Stays null until setCachePathList or unparcelling creates it, so getCachePathList can return
     * null.
     */
    public List<String> cachePathList;
    public List<SystemCache> sysCacheList;
    public String sourceDir;
    /**
     * getIcon depends on this. The no-argument and type/size constructors leave it null.
     */
    public ApplicationInfo applicationInfo;
    /**
     * Not written to a Parcel, so it is lost across a Parcel round trip.
     */
    public String virusName;

    public AppInfo() {
    }

    /**
     * Sets only type and size; every other field keeps its default of null, 0 or false.
     */
    public AppInfo(int type, int size) {
        this.type = type;
        this.size = size;
    }

    /**
     * Always sets type to 0. packageName stays null until setPackageName is called.
     */
    public AppInfo(String name, Drawable drawable, long updateTime, int flags, String sourceDir) {
        this.name = name;
        this.drawable = drawable;
        this.updateTime = updateTime;
        this.flags = flags;
        this.type = 0;
        this.sourceDir = sourceDir;
    }

    /**
     * Appends rather than replaces: calling it with [a] and then with [b] leaves [a, b]. The
     * argument must not be null, since addAll is called on it.
     */
    public void setCachePathList(List<String> cachePathList) {
        if (this.cachePathList == null) {
            this.cachePathList = new ArrayList<>();
        }
        this.cachePathList.addAll(cachePathList);
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public String getSourceDir() {
        return sourceDir;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public List<SystemCache> getSysCacheList() {
        return sysCacheList;
    }

    public void setSysCacheList(List<SystemCache> sysCacheList) {
        this.sysCacheList = sysCacheList;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * Returns the held list itself, so a caller's edits change this object.
     */
    public List<String> getCachePathList() {
        return cachePathList;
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

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public boolean isSystemProcess() {
        return isSystemProcess;
    }

    public void setSystemProcess(boolean systemProcess) {
        isSystemProcess = systemProcess;
    }

    public boolean isFilterProcess() {
        return isFilterProcess;
    }

    public void setFilterProcess(boolean filterProcess) {
        isFilterProcess = filterProcess;
    }

    /**
     * Accumulates into cacheSize. For example, adding 100 and then 250 to 0 gives 350.
     */
    public void addCacheSize(long cacheSize) {
        this.cacheSize += cacheSize;
    }

    public int getType() {
        return type;
    }

    /**
     * Loads the icon through the given PackageManager on every call. It throws
     * NullPointerException when applicationInfo is null.
     */
    public Drawable getIcon(PackageManager packageManager) {
        return applicationInfo.loadIcon(packageManager);
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getExternalPath() {
        return externalPath;
    }

    public void setExternalPath(String externalPath) {
        this.externalPath = externalPath;
    }

    public String getInternalPath() {
        return internalPath;
    }

    public void setInternalPath(String internalPath) {
        this.internalPath = internalPath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }


    /**
     * parcelling part
     */
    public static final Creator<AppInfo> CREATOR = new ParcelCreator();

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later read. Booleans arrive as bytes, and any non-zero byte means true.
     */
    public AppInfo(Parcel parcel) {
        isFilterProcess = parcel.readByte() != 0;
        packageName = parcel.readString();
        name = parcel.readString();
        cacheSize = parcel.readLong();
        appSize = parcel.readLong();
        dataSize = parcel.readLong();
        updateTime = parcel.readLong();
        isSystemProcess = parcel.readByte() != 0;
        externalPath = parcel.readString();
        internalPath = parcel.readString();
        cachePath = parcel.readString();
        cachePathList = parcel.createStringArrayList();
        // Elements are rebuilt with SystemCache.CREATOR, matching the writeTypedList call on the
        // write side.
        sysCacheList = parcel.createTypedArrayList(SystemCache.CREATOR);
        sourceDir = parcel.readString();
        // The ApplicationInfo class loader is passed so the nested Parcelable can be instantiated.
        applicationInfo = (ApplicationInfo) parcel.readParcelable(ApplicationInfo.class.getClassLoader());
        flags = parcel.readInt();
        type = parcel.readInt();
        size = parcel.readInt();
        // drawable and virusName are never read here and stay null.
        isCheck = parcel.readByte() != 0;
    }

    /**
     * Raw Creator behind CREATOR. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an AppInfo array so typed list reads work.
     */
    public static final class ParcelCreator implements Creator {
        public final Object createFromParcel(Parcel parcel) {
            return new AppInfo(parcel);
        }

        public final Object[] newArray(int size) {
            return new AppInfo[size];
        }
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte, 1 or 0, matching readByte() != 0 on the read side.
        dest.writeByte((byte) (isFilterProcess ? 1 : 0));
        dest.writeString(packageName);
        dest.writeString(name);
        dest.writeLong(cacheSize);
        dest.writeLong(appSize);
        dest.writeLong(dataSize);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (isSystemProcess ? 1 : 0));
        dest.writeString(externalPath);
        dest.writeString(internalPath);
        dest.writeString(cachePath);
        // A null cachePathList or sysCacheList is written as a null marker and read back as null
        // by createStringArrayList and createTypedArrayList.
        dest.writeStringList(cachePathList);
        dest.writeTypedList(sysCacheList);
        dest.writeString(sourceDir);
        // Here flags is the method argument, passed on to the nested ApplicationInfo. The field of
        // the same name is written next through this.flags.
        dest.writeParcelable(applicationInfo, flags);
        dest.writeInt(this.flags);
        dest.writeInt(type);
        dest.writeInt(size);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }
}
