/*
 * Produces and persists a hexadecimal device identifier, alongside helpers for network, storage
 * and locale queries. getDeviceId first checks the volatile deviceId cache, then tries stored
 * sources in order: a SharedPreferences entry, a file in the app's files directory, a second
 * preferences entry and a file on external storage. A valid hit found in a later source is written
 * back through putAppDudToSp, writeAppCommonInfoFile and writeIggUUID8File. When nothing valid is
 * stored, getAddress supplies a hardware address, Android ID, Wi-Fi MAC or random UUID, which is
 * turned into hex characters and persisted the same way. All file access goes through IOFileUtil.
 */
package com.adsdk.core.extras.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;
import com.belreza.core2.base.utils.SystemProperties;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

@Keep
public class DeviceUtil {
    /**
     * Process-wide cache of the resolved id, volatile so a value set on one thread is visible to
     * others; getDeviceId only treats it as a hit when it is exactly 32 characters long.
     */
    public static volatile String deviceId;

    /**
     * prepareFile(file) deletes a directory occupying this path and creates the parent
     * directories, but does not create the file itself, so the returned File may not exist yet;
     * any exception gives null.
     */
    public static File createAppCommonInfoFile(Context context) {
        try {
            File file = new File(context.getFilesDir(), DecodeUtils.a(""));
            IOFileUtil.prepareFile(file);
            return file;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each fallback runs only when the current value is empty or equals a DecodeUtils.a value:
     * interface hardware address, then Android ID, then Wi-Fi MAC. A thrown exception keeps the
     * current value, and a final value that is empty or contains another decoded value is replaced
     * by a random UUID.
     */
    public static String getAddress(Context context) {
        String hardwareAddress = getHardwareAddress();
        try {
            if (TextUtils.isEmpty(hardwareAddress) || DecodeUtils.a("").equals(hardwareAddress)) {
                hardwareAddress = getAndroidId(context);
            }
            if (!(!TextUtils.isEmpty(hardwareAddress)
                    && !DecodeUtils.a("").equalsIgnoreCase(hardwareAddress))) {
                hardwareAddress = getMacAddress(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (!TextUtils.isEmpty(hardwareAddress)
                && !hardwareAddress.contains(DecodeUtils.a(""))) ? hardwareAddress : getRandomUUID();
    }

    /**
     * Keeps at most the first 32 characters, so a 40-character content yields its first 32;
     * returns null when the file can't be prepared, the content is empty or reading throws.
     */
    public static String getAppCommonInfoFileContent(Context context) {
        File createAppCommonInfoFile = createAppCommonInfoFile(context);
        if (createAppCommonInfoFile == null) {
            return null;
        }
        try {
            String fileContent = IOFileUtil.getFileContent(createAppCommonInfoFile);
            if (TextUtils.isEmpty(fileContent)) {
                return null;
            }
            return fileContent.length() > 32 ? fileContent.substring(0, 32) : fileContent;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        return getDeviceId(context, true);
    }

    public static String getDeviceIdFromSp(Context context) {
        return getStringSp(context, DecodeUtils.a(""), DecodeUtils.a(""));
    }

    /**
     * isSdkOver19 always returns true, so the shared external root is used only for a null context
     * or when the app-specific external directory is null or absent; null is returned when storage
     * is not mounted.
     */
    public static String getExternalFileDir(Context context) {
        if (!hasExternalStorage()) {
            return null;
        }
        if (!isSdkOver19() || context == null) {
            return Environment.getExternalStorageDirectory().toString();
        }
        File externalFilesDir = context.getExternalFilesDir(null);
        return (externalFilesDir == null || !externalFilesDir.exists())
                ? Environment.getExternalStorageDirectory().toString() : externalFilesDir.toString();
    }

    /**
     * Returns the external root only when the storage state equals the decoded value, otherwise
     * null.
     */
    public static String getExternalStorageDirectory() {
        if (DecodeUtils.a("").equals(Environment.getExternalStorageState())) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            if (externalStorageDirectory != null) {
                return externalStorageDirectory.toString();
            }
        }
        return null;
    }

    /**
     * Returns the last non-loopback address found on any network interface.
     */
    public static String getGprsIp() {
        String hostAddress = null;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                int first = 1;
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    if (!address.isLoopbackAddress()) {
                        // Each later non-loopback address overwrites the previous one, so the
                        // result depends on interface and address enumeration order and may be
                        // IPv4 or IPv6.
                        hostAddress = address.getHostAddress();
                        if (first != 0) {
                            first = 0;
                        }
                    }
                }
            }
        } catch (SocketException e) {
        }
        return hostAddress;
    }

    public static String getHardwareAddress() {
        // The interface name starts as a decoded default and is replaced by the system property's
        // value only when that value starts with a decoded prefix.
        String interfaceName = DecodeUtils.a("");
        try {
            String str = SystemProperties.get(DecodeUtils.a(""), interfaceName);
            if (str.startsWith(DecodeUtils.a(""))) {
                interfaceName = str;
            }
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = networkInterface.getName();
                // Stops at the first interface whose name matches case-insensitively or is null,
                // returning its address even when that is null; later interfaces are never tried.
                if (name == null || name.equalsIgnoreCase(interfaceName)) {
                    String address = getHardwareAddress(networkInterface);
                    if (address == null) {
                        return null;
                    }
                    return address;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static String getIggAppDudFromSp(Context context) {
        return getStringSp(context, DecodeUtils.a(""), DecodeUtils.a(""));
    }

    /**
     * Only builds the path under the external root; the file is not created here, and null is
     * returned when storage isn't mounted.
     */
    public static File getIggUUID8File() {
        try {
            String externalStorageDirectory = getExternalStorageDirectory();
            if (TextUtils.isEmpty(externalStorageDirectory)) {
                return null;
            }
            return new File(externalStorageDirectory, DecodeUtils.a(""));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the raw content without trimming or validation; getDeviceId passes it through
     * parseDeviceIdFromContent.
     */
    public static String getIggUUID8FileFileContent(Context context) {
        File iggUUID8File = getIggUUID8File();
        if (iggUUID8File == null) {
            return null;
        }
        try {
            return IOFileUtil.getFileContent(iggUUID8File);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Logs the active network and, depending on its type name, an address lookup; exceptions,
     * including a missing ConnectivityManager, are printed and a new IpInfo is still returned.
     */
    public static IpInfo getIpAddress(Context context) {
        IpInfo ipInfo = new IpInfo();
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                String typeName = activeNetworkInfo.getTypeName();
                MLogingUtils.e(DecodeUtils.a("") + activeNetworkInfo.toString());
                if (DecodeUtils.a("").equalsIgnoreCase(typeName)) {
                    getgprsIpAddress(context);
                } else if (DecodeUtils.a("").equalsIgnoreCase(typeName)) {
                    String gprsIp = getGprsIp();
                    MLogingUtils.e(DecodeUtils.a("") + gprsIp);
                    isValidNetworkType(context);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ipInfo;
    }

    public static Locale getLocale() {
        // Reads the system resources' configuration, not the app's, so locale overrides applied to
        // the app's own resources are not reflected.
        Configuration configuration = Resources.getSystem().getConfiguration();
        Locale locale = configuration.getLocales().get(0);
        LocaleList localeList = configuration.getLocales();
        if (localeList.size() > 0) {
            return localeList.get(0);
        }
        return locale;
    }

    @SuppressLint({"MissingPermission"})
    public static String getMacAddress(Context context) {
        try {
            return ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            e.printStackTrace();
            return DecodeUtils.a("");
        }
    }

    public static String getModelBrand() {
        String str = android.os.Build.MODEL;
        if (TextUtils.isEmpty(str)) {
            return DecodeUtils.a("");
        }
        String brand = android.os.Build.BRAND;
        // The brand is prepended with a decoded separator only when the model does not already
        // contain it case-insensitively; a model already containing the brand is returned alone.
        return !str.toLowerCase().contains(brand.toLowerCase()) ? OutlineUtil.appendString(brand, DecodeUtils.a(""), str) : str;
    }

    /**
     * Returns the type name of the last CONNECTED entry in getAllNetworkInfo order, or null when
     * none is connected or the context is null.
     */
    public static String getNetworkType(Context context) {
        String state = null;
        if (context == null) {
            return state;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        state = allNetworkInfo[i].getTypeName();
                    }
                }
            }
        }
        return state;
    }

    public static String getRandomUUID() {
        try {
            return UUID.randomUUID().toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getStringSp(Context context, String name, String key) {
        if (context != null) {
            try {
                // Mode 0 is MODE_PRIVATE; a missing key, a null context and an exception all yield
                // the same decoded default, so callers cannot tell them apart.
                return context.getSharedPreferences(name, 0).getString(key, DecodeUtils.a(""));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return DecodeUtils.a("");
    }

    public static String getgprsIpAddress(Context context) {
        if (context == null) {
            return DecodeUtils.a("");
        }
        WifiInfo connectionInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
        int ipAddress = connectionInfo.getIpAddress();
        // WifiInfo stores IPv4 lowest byte first, so shifting by 0, 8, 16 and 24 yields the dotted
        // order; for example 0x0101A8C0 gives 192, 168, 1, 1, joined by decoded separators.
        return (((ipAddress & 255) + DecodeUtils.a("")) + ((ipAddress >> 8) & 255)) + DecodeUtils.a("") + ((ipAddress >> 16) & 255) + DecodeUtils.a("") + ((ipAddress >> 24) & 255);
    }

    public static boolean hasExternalStorage() {
        return DecodeUtils.a("").equals(Environment.getExternalStorageState());
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            // True only when an active network exists and is connected; any exception, for example
            // a missing permission, gives false.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (!(activeNetworkInfo == null || !activeNetworkInfo.isConnected())) {
                available = true;
            }
            return available;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkConnect(Context context) {
        boolean connected = false;
        if (context != null) {
            // Type 1 is ConnectivityManager.TYPE_WIFI, so this reports Wi-Fi connectivity only,
            // not mobile data.
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getNetworkInfo(1);
            if (networkInfo != null && networkInfo.isConnected()) {
                connected = true;
            }
        }
        return connected;
    }

    public static boolean isValidAppDud(String str) {
        // Delegates with allowDash false, so a dash before the first character other than '0' or
        // '1' makes the value invalid.
        return isValidAppDud(str, false);
    }

    /**
     * Returns true for the 3G and 4G telephony network types.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isValidNetworkType(Context context) {
        // The case values are TelephonyManager network types UMTS, EVDO_0, EVDO_A, HSDPA, HSUPA,
        // HSPA, EVDO_B, LTE, EHRPD and HSPAP; all others, including NR (20), return false.
        switch (((TelephonyManager) context.getSystemService("phone")).getNetworkType()) {
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
                return true;
            default:
                return false;
        }
    }

    /**
     * Extracts the 32 hex character id from a stored content that is followed by a valid date stamp.
     */
    public static String parseDeviceIdFromContent(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                str = str.trim();
                int length = str.length();
                // The content must be longer than 32 characters and the part after the first 32
                // must pass isDateStampValid, e.g. 32 hex digits followed by "#20200101#"; every
                // one of the first 32 must then be a hex digit of either case.
                if (length >= 32 && length > 32 && isDateStampValid(str.substring(32, length))) {
                    String substring = str.substring(0, 32);
                    int length2 = substring.length();
                    for (int i = 0; i < length2; i++) {
                        if (isText(substring.charAt(i))) {
                            return null;
                        }
                    }
                    return substring;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Checks that the number between the first two '#' is not before 20180209.
     */
    public static boolean isDateStampValid(String str) {
        boolean valid = false;
        try {
            // The suffix needs at least 10 characters and 35 is '#'; "#20180209#" passes,
            // "#20180208#" fails, and a non-numeric value between the marks throws
            // NumberFormatException, which leaves the result false.
            if (!(TextUtils.isEmpty(str) || str.length() < 10)) {
                int indexOf = str.indexOf(35);
                if (indexOf != -1) {
                    int start = indexOf + 1;
                    int end = str.indexOf(35, start);
                    if (end != -1 && Integer.parseInt(str.substring(start, end).trim()) >= 20180209) {
                        valid = true;
                    }
                }
            }
        } catch (Throwable e) {
        }
        return valid;
    }

    public static void putAppDudToSp(Context context, String str) {
        // Null or empty values are skipped so a stored id is never blanked, and apply() commits
        // asynchronously.
        if (context != null && !TextUtils.isEmpty(str)) {
            SharedPreferences.Editor edit = context.getSharedPreferences(DecodeUtils.a(""), 0).edit();
            edit.putString(DecodeUtils.a(""), str);
            edit.apply();
        }
    }

    public static void writeAppCommonInfoFile(Context context, String str) {
        File createAppCommonInfoFile = createAppCommonInfoFile(context);
        if (createAppCommonInfoFile != null) {
            try {
                // append false overwrites any previous content of the file.
                IOFileUtil.writeFile(str, createAppCommonInfoFile, false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeIggUUID8File(Context context, String str) {
        File iggUUID8File = getIggUUID8File();
        if (iggUUID8File != null) {
            try {
                // Overwrites the external-storage file; nothing is written when storage isn't
                // mounted, and failures are silently ignored.
                IOFileUtil.writeFile(str, iggUUID8File, false);
            } catch (Throwable e) {
            }
        }
    }

    public static String getDeviceId(Context context, boolean generateIfMissing) {
        if (deviceId != null && deviceId.length() == 32) {
            return deviceId;
        }
        // Later sources are consulted only while every earlier one is invalid per isValidAppDud,
        // which checks characters but not length.
        String iggAppDudFromSp = getIggAppDudFromSp(context);
        boolean invalid = !isValidAppDud(iggAppDudFromSp);
        if (invalid) {
            iggAppDudFromSp = getAppCommonInfoFileContent(context);
            invalid = !isValidAppDud(iggAppDudFromSp);
            if (invalid) {
                iggAppDudFromSp = getDeviceIdFromSp(context);
                invalid = !isValidAppDud(iggAppDudFromSp);
            }
            if (invalid) {
                iggAppDudFromSp = parseDeviceIdFromContent(getIggUUID8FileFileContent(context));
                invalid = !isValidAppDud(iggAppDudFromSp);
            }
            // Write-back happens only when a fallback source supplied the id, so a valid value
            // from the first preferences entry is cached but not copied to the other stores.
            if (!invalid) {
                putAppDudToSp(context, iggAppDudFromSp);
                writeAppCommonInfoFile(context, iggAppDudFromSp);
                writeIggUUID8File(context, iggAppDudFromSp);
            } else {
                // When every source fails, the value becomes a DecodeUtils.a default, which is
                // returned when generateIfMissing is false.
                iggAppDudFromSp = DecodeUtils.a("");
            }
        }
        if (!invalid) {
            deviceId = iggAppDudFromSp;
            return iggAppDudFromSp;
        }
        // Without generation the method returns without touching the deviceId cache or any store.
        if (!generateIfMissing) {
            return iggAppDudFromSp;
        }
        String address = getAddress(context);
        if (TextUtils.isEmpty(address)) {
            // An empty address clears the cache so the next call resolves again.
            deviceId = null;
            return DecodeUtils.a("");
        }
        // Build a 32 character id from the address, padding with '0' once it is used up
        int length = address.length();
        StringBuilder stringBuilder = new StringBuilder();
        int zeroCount = 0;
        int index = 0;
        while (stringBuilder.length() < 32) {
            int charAt;
            if (index < length) {
                charAt = address.charAt(index);
                // A non-hex character is not appended here and index is not advanced, so it goes
                // on to the hex-of-code branch below, while '-' (45) contributes nothing.
                if (!isText((char) charAt)) {
                    if (charAt >= 'A' && charAt <= 'Z') {
                        charAt = (charAt - 65) + 97;
                    }
                    stringBuilder.append((char) charAt);
                    // A hex character emits itself, then its code modulo 16 below, and index
                    // advances twice, skipping the next input; e.g. "3c:5a" gives "33a55" followed
                    // by '0' padding, with 'c' and 'a' skipped.
                    index++;
                }
            } else {
                charAt = 0;
            }
            if (charAt == 0) {
                zeroCount++;
                stringBuilder.append('0');
            } else if (charAt != 45) {
                stringBuilder.append(toHexChar(Math.abs(charAt) % 16));
            }
            index++;
        }
        String generated = stringBuilder.toString();
        // zeroCount reaches 32 only when no output came from the address, e.g. an address made
        // only of dashes; such an id is returned but neither cached nor persisted.
        if (zeroCount < 32) {
            deviceId = generated;
            putAppDudToSp(context, generated);
            writeAppCommonInfoFile(context, generated);
            writeIggUUID8File(context, generated);
        }
        return generated;
    }

    /**
     * Returns true at the first character other than '0', '1' or '-', and false at an earlier dash
     * unless allowDash is set; e.g. "0000" is false, "0-a" is false without allowDash and true
     * with it, and "a-" is true either way.
     */
    public static boolean isValidAppDud(String str, boolean allowDash) {
        if (!TextUtils.isEmpty(str)) {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                char charAt = str.charAt(i);
                if (charAt != '-') {
                    if (charAt != '0' && charAt != '1') {
                        return true;
                    }
                } else if (!allowDash) {
                    return false;
                }
            }
        }
        return false;
    }

    public static String getHardwareAddress(NetworkInterface networkInterface) throws SocketException {
        byte[] hardwareAddress = networkInterface.getHardwareAddress();
        if (hardwareAddress == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int sum = 0;
        for (byte b : hardwareAddress) {
            // The sum uses signed bytes, so an all-zero address gives null, and so do other byte
            // sets that cancel out, such as 0x01 with 0xFF.
            sum += b;
            stringBuilder.append(String.format(Locale.US, DecodeUtils.a(""), Byte.valueOf(b)));
        }
        if (sum == 0) {
            return null;
        }
        if (stringBuilder.length() > 0) {
            // Removes the last character of the joined per-byte output.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    public static String getAndroidId(Context context) {
        // Reads Settings.System with a decoded key; a null or empty result makes getAddress move
        // on to the Wi-Fi MAC.
        return Settings.System.getString(context.getContentResolver(), DecodeUtils.a(""));
    }

    public static boolean isOverSdk11() {
        // Always true, so any check on it never takes the older-API branch.
        return true;
    }

    public static boolean isSdkOver19() {
        // Always true, so getExternalFileDir prefers the app-specific external directory whenever
        // a context is given.
        return true;
    }

    /**
     * Returns true if the character is not a hex digit.
     */
    public static boolean isText(char c) {
        // Uppercase A-F count as hex, which lets the id generator keep those characters and
        // lowercase them.
        return ('0' > c || '9' < c) && ('A' > c || 'F' < c) && ('a' > c || 'f' < c);
    }

    public static char toHexChar(int i) {
        // 0-9 map to '0'-'9' and 10-15 to 'a'-'f'; any other value gives 'f', e.g. 11 gives 'b'.
        return (char) (i >= 0 && i <= 9 ? i + 48 : (i < 10 || i > 15) ? 102 : (i - 10) + 97);
    }

    public static final class IpInfo {}
}
