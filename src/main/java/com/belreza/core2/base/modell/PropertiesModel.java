/*
 * Holds a flat set of String-valued entries, grouped by name prefix into permission, function,
 * data and setting values, and carries them between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move every one of the 58 declared fields in one fixed sequence
 * that differs from declaration order. The two methods must list the fields identically, because a
 * Parcel stores no field names and each read takes the next value written. CREATOR is the entry
 * point Android uses to rebuild instances, and it delegates to the Parcel constructor.
 */
package com.belreza.core2.base.modell;

import android.os.Parcel;
import android.os.Parcelable;

import com.belreza.core2.base.BaseModel;

/**
 * Extends BaseModel, but only the fields declared in this class take part in parceling.
 */
public class PropertiesModel extends BaseModel implements Parcelable {

    /**
     * Every entry is a String, including those whose names end in NUM, LOCKNUM or SUM, so callers
     * that need a number must parse it. Each field starts null until it is assigned or read from a
     * parcel.
     */
    public String PERMISSION_IMPRECISE_LOCATION;
    public String PERMISSION_STORAGE_READ;
    public String PERMISSION_CAMERA;
    public String PERMISSION_DEV_MANAGER;
    public String PERMISSION_NOTIFICATION;
    public String PERMISSION_ACCESSIBILITY_SERVICE;
    public String PERMISSION_ACCESS_RECORD;
    public String PERMISSION_START_MANAGE;
    public String PERMISSION_FLOAT_WINDOW;
    public String PERMISSION_AUTOSTART;

    public String PERMISSION_START_IN_BACKGROUND;
    public String PERMISSION_AUTOSTART_XIAOMI;
    public String PERMISSION_AUTOSTART_HUAWEI;
    public String PERMISSION_SCREEN_DISPLAY;

    public String FUNC_LOCK_NEWAPPS;
    public String FUNC_APP_MASK;
    public String FUNC_RECORD_INTRUDER;
    public String FUNC_PATTERN_LOCK;
    public String FUNC_PASSWORD_LOCK;
    public String FUNC_FINGERPRINT_LOCK;
    public String FUNC_LEAVE_LOCK;
    public String FUNC_SCREEN_LOCK;
    public String FUNC_TIMEOUT_30S_LOCK;
    public String FUNC_TIMEOUT_60S_LOCK;
    public String FUNC_INTRUDER_THRESHOLD_NUM;
    public String DATA_APP_LOCKNUM;
    public String DATA_IMG_LOCKNUM;
    public String DATA_VIDEO_LOCKNUM;
    public String DATA_IMG_SIZE_SUM;
    public String DATA_VIDEO_SIZE_SUM;
    public String DATA_VIDEO_LENGTH_SUM;
    public String SYSTEM_SCREEN_LOCK;
    public String DATA_SECRETAPP_LOCKNUM;
    public String FUNC_SECRETAPP_LOCK;
    public String FUNC_SECRETAPP_NOTIFICATION_ICON_NAME_HIDDEN;
    public String FUNC_INTRUDER_EMAIL_NOTIFICATION;
    public String DATA_PROFILE_NUM;
    public String DATA_NOTICE_INTERCEPT_APP_NUM;
    public String DATA_PROFILE_SETTIME_NUM;
    public String DATA_PROFILE_SETLOCATION_NUM;
    public String DATA_PROFILE_SETALL_NUM;
    public String DATA_PROFILE_OPENTIME_NUM;
    public String DATA_PROFILE_OPENLOCATION_NUM;
    public String DATA_PROFILE_OPENALL_NUM;
    public String FUNC_SCREENLOCK;
    public String FUNC_SCREENLOCK_NOTICENTER;
    public String FUNC_SCREENLOCK_WEATHER_FORECAST;
    public String FUNC_QUICK_LOCK;
    public String DATA_FILE_LOCKNUM;
    public String FUNC_APP_CAMOUFLAGE;
    public String FUNC_IGNORE_BATTERY_OPTIMIZE;
    public String SETTING_LANG;
    public String DATA_WHATSAPP_IMAGE_NUM;
    public String DATA_WHATSAPP_VIDEO_NUM;
    public String DATA_WHATSAPP_FILE_NUM;
    public String DATA_WHATSAPP_AUDIO_NUM;
    public String NUM_RECOVER_TRASH;
    public String DESKTOP_APP_USAGE_REPORT_ENABLE;

    /**
     * Reads the values back in exactly the sequence writeToParcel wrote them. Dropping or
     * reordering a line here without the same change at the matching position in writeToParcel
     * shifts every later value into the wrong field. For example, removing the SETTING_LANG read
     * would put the language value into PERMISSION_ACCESS_RECORD and move each following field by
     * one. A null written by writeString comes back as null.
     */
    public PropertiesModel(Parcel parcel) {
        this.DATA_IMG_LOCKNUM = parcel.readString();
        this.DATA_VIDEO_LOCKNUM = parcel.readString();
        this.DATA_APP_LOCKNUM = parcel.readString();
        this.SETTING_LANG = parcel.readString();
        this.PERMISSION_ACCESS_RECORD = parcel.readString();
        this.PERMISSION_FLOAT_WINDOW = parcel.readString();
        this.PERMISSION_START_MANAGE = parcel.readString();
        this.PERMISSION_DEV_MANAGER = parcel.readString();
        this.PERMISSION_STORAGE_READ = parcel.readString();
        this.PERMISSION_CAMERA = parcel.readString();
        this.PERMISSION_NOTIFICATION = parcel.readString();
        this.PERMISSION_ACCESSIBILITY_SERVICE = parcel.readString();
        this.FUNC_LOCK_NEWAPPS = parcel.readString();
        this.FUNC_APP_MASK = parcel.readString();
        this.FUNC_RECORD_INTRUDER = parcel.readString();
        this.FUNC_PATTERN_LOCK = parcel.readString();
        this.FUNC_PASSWORD_LOCK = parcel.readString();
        this.FUNC_FINGERPRINT_LOCK = parcel.readString();
        this.FUNC_LEAVE_LOCK = parcel.readString();
        this.FUNC_SCREEN_LOCK = parcel.readString();
        this.FUNC_TIMEOUT_30S_LOCK = parcel.readString();
        this.FUNC_TIMEOUT_60S_LOCK = parcel.readString();
        this.FUNC_INTRUDER_THRESHOLD_NUM = parcel.readString();
        this.DATA_IMG_SIZE_SUM = parcel.readString();
        this.DATA_VIDEO_SIZE_SUM = parcel.readString();
        this.DATA_VIDEO_LENGTH_SUM = parcel.readString();
        this.SYSTEM_SCREEN_LOCK = parcel.readString();
        this.DATA_SECRETAPP_LOCKNUM = parcel.readString();
        this.FUNC_SECRETAPP_LOCK = parcel.readString();
        this.FUNC_SECRETAPP_NOTIFICATION_ICON_NAME_HIDDEN = parcel.readString();
        this.FUNC_INTRUDER_EMAIL_NOTIFICATION = parcel.readString();
        this.DATA_PROFILE_NUM = parcel.readString();
        this.DATA_PROFILE_SETTIME_NUM = parcel.readString();
        this.DATA_PROFILE_SETLOCATION_NUM = parcel.readString();
        this.DATA_PROFILE_SETALL_NUM = parcel.readString();
        this.DATA_PROFILE_OPENTIME_NUM = parcel.readString();
        this.DATA_PROFILE_OPENLOCATION_NUM = parcel.readString();
        this.DATA_PROFILE_OPENALL_NUM = parcel.readString();
        this.FUNC_SCREENLOCK = parcel.readString();
        this.FUNC_SCREENLOCK_WEATHER_FORECAST = parcel.readString();
        this.FUNC_SCREENLOCK_NOTICENTER = parcel.readString();
        this.FUNC_QUICK_LOCK = parcel.readString();
        this.FUNC_APP_CAMOUFLAGE = parcel.readString();
        this.FUNC_IGNORE_BATTERY_OPTIMIZE = parcel.readString();
        this.DATA_FILE_LOCKNUM = parcel.readString();
        // Position in this sequence follows neither declaration order nor prefix: these permission
        // fields come after DATA_FILE_LOCKNUM, apart from the earlier permission group. A new
        // field stays in step only when it is added at the same position in both this constructor
        // and writeToParcel.
        this.PERMISSION_START_IN_BACKGROUND = parcel.readString();
        this.PERMISSION_AUTOSTART_XIAOMI = parcel.readString();
        this.PERMISSION_AUTOSTART_HUAWEI = parcel.readString();
        this.PERMISSION_SCREEN_DISPLAY = parcel.readString();
        this.PERMISSION_AUTOSTART = parcel.readString();
        this.DATA_WHATSAPP_IMAGE_NUM = parcel.readString();
        this.DATA_WHATSAPP_VIDEO_NUM = parcel.readString();
        this.DATA_WHATSAPP_FILE_NUM = parcel.readString();
        this.DATA_WHATSAPP_AUDIO_NUM = parcel.readString();
        this.NUM_RECOVER_TRASH = parcel.readString();
        this.DATA_NOTICE_INTERCEPT_APP_NUM = parcel.readString();
        this.PERMISSION_IMPRECISE_LOCATION = parcel.readString();
        this.DESKTOP_APP_USAGE_REPORT_ENABLE = parcel.readString();
    }

    /**
     * Builds an instance by plain assignment; every field starts null.
     */
    public PropertiesModel(){

    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 58 fields as strings in the order the Parcel constructor reads them. writeString
     * accepts null, so unset fields round-trip as null. The flags argument goes unused because no
     * nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.DATA_IMG_LOCKNUM);
        dest.writeString(this.DATA_VIDEO_LOCKNUM);
        dest.writeString(this.DATA_APP_LOCKNUM);
        dest.writeString(this.SETTING_LANG);
        dest.writeString(this.PERMISSION_ACCESS_RECORD);
        dest.writeString(this.PERMISSION_FLOAT_WINDOW);
        dest.writeString(this.PERMISSION_START_MANAGE);
        dest.writeString(this.PERMISSION_DEV_MANAGER);
        dest.writeString(this.PERMISSION_STORAGE_READ);
        dest.writeString(this.PERMISSION_CAMERA);
        dest.writeString(this.PERMISSION_NOTIFICATION);
        dest.writeString(this.PERMISSION_ACCESSIBILITY_SERVICE);
        dest.writeString(this.FUNC_LOCK_NEWAPPS);
        dest.writeString(this.FUNC_APP_MASK);
        dest.writeString(this.FUNC_RECORD_INTRUDER);
        dest.writeString(this.FUNC_PATTERN_LOCK);
        dest.writeString(this.FUNC_PASSWORD_LOCK);
        dest.writeString(this.FUNC_FINGERPRINT_LOCK);
        dest.writeString(this.FUNC_LEAVE_LOCK);
        dest.writeString(this.FUNC_SCREEN_LOCK);
        dest.writeString(this.FUNC_TIMEOUT_30S_LOCK);
        dest.writeString(this.FUNC_TIMEOUT_60S_LOCK);
        dest.writeString(this.FUNC_INTRUDER_THRESHOLD_NUM);
        dest.writeString(this.DATA_IMG_SIZE_SUM);
        dest.writeString(this.DATA_VIDEO_SIZE_SUM);
        dest.writeString(this.DATA_VIDEO_LENGTH_SUM);
        dest.writeString(this.SYSTEM_SCREEN_LOCK);
        dest.writeString(this.DATA_SECRETAPP_LOCKNUM);
        dest.writeString(this.FUNC_SECRETAPP_LOCK);
        dest.writeString(this.FUNC_SECRETAPP_NOTIFICATION_ICON_NAME_HIDDEN);
        dest.writeString(this.FUNC_INTRUDER_EMAIL_NOTIFICATION);
        dest.writeString(this.DATA_PROFILE_NUM);
        dest.writeString(this.DATA_PROFILE_SETTIME_NUM);
        dest.writeString(this.DATA_PROFILE_SETLOCATION_NUM);
        dest.writeString(this.DATA_PROFILE_SETALL_NUM);
        dest.writeString(this.DATA_PROFILE_OPENTIME_NUM);
        dest.writeString(this.DATA_PROFILE_OPENLOCATION_NUM);
        dest.writeString(this.DATA_PROFILE_OPENALL_NUM);
        dest.writeString(this.FUNC_SCREENLOCK);
        dest.writeString(this.FUNC_SCREENLOCK_WEATHER_FORECAST);
        dest.writeString(this.FUNC_SCREENLOCK_NOTICENTER);
        dest.writeString(this.FUNC_QUICK_LOCK);
        dest.writeString(this.FUNC_APP_CAMOUFLAGE);
        dest.writeString(this.FUNC_IGNORE_BATTERY_OPTIMIZE);
        dest.writeString(this.DATA_FILE_LOCKNUM);
        dest.writeString(this.PERMISSION_START_IN_BACKGROUND);
        dest.writeString(this.PERMISSION_AUTOSTART_XIAOMI);
        dest.writeString(this.PERMISSION_AUTOSTART_HUAWEI);
        dest.writeString(this.PERMISSION_SCREEN_DISPLAY);
        dest.writeString(this.PERMISSION_AUTOSTART);
        dest.writeString(this.DATA_WHATSAPP_IMAGE_NUM);
        dest.writeString(this.DATA_WHATSAPP_VIDEO_NUM);
        dest.writeString(this.DATA_WHATSAPP_FILE_NUM);
        dest.writeString(this.DATA_WHATSAPP_AUDIO_NUM);
        dest.writeString(this.NUM_RECOVER_TRASH);
        dest.writeString(this.DATA_NOTICE_INTERCEPT_APP_NUM);
        dest.writeString(this.PERMISSION_IMPRECISE_LOCATION);
        dest.writeString(this.DESKTOP_APP_USAGE_REPORT_ENABLE);
    }



    /**
     * createFromParcel hands the parcel to the reading constructor. newArray allocates an array of
     * the requested length whose slots are all null.
     */
    public static final class PropertiesModelCreator implements Creator {
        public final PropertiesModel createFromParcel(Parcel parcel) {
            return new PropertiesModel(parcel);
        }

        public final PropertiesModel[] newArray(int i) {
            return new PropertiesModel[i];
        }
    }

    /**
     * Android looks up a public static field with exactly this name when unparceling, so renaming
     * it stops PropertiesModel from being read back from a Parcel.
     */
    public static final Creator<PropertiesModel> CREATOR = new PropertiesModelCreator();
}
