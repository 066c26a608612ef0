/*
 * Builds and launches a send intent that pre-fills a support feedback mail with device details.
 * The body lists the device model, the Android API level and the whole-hour offset of the default
 * time zone. The subject is a string resource filled with a version tag plus the language and
 * display country of the current locale. A target package is then chosen: a dedicated mail app if
 * it is enabled, otherwise the platform email app if it is installed, otherwise no package so the
 * system offers its own handler choice.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

// 封装问题反馈邮件。
public final class FeedbackEmailHelper {
    // 收集版本、系统与设备元数据，并优先尝试直接唤起邮件客户端。
    public static void sendFeedback(FragmentActivity fragmentActivity) {
        // Passed as the stream extra and left empty, so the intent carries an empty attachment
        // list.
        ArrayList arrayList = new ArrayList();
        StringBuffer body = new StringBuffer();
        body.append("Model: " + Build.MODEL + "\n");
        body.append("Android: " + Build.VERSION.SDK_INT + "\n");
        Locale locale = fragmentActivity.getResources().getConfiguration().locale;
        try {
            // TimeUnit.HOURS.convert truncates, so a raw offset of 19800000 ms (UTC+5:30) is
            // written as 5; getRawOffset also leaves out daylight saving.
            body.append("GMT: ").append(TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS) + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
        body.append("------------\n");
        try {
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            intent.setType("application/octet-stream");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@feedback.example"});
            intent.putExtra("android.intent.extra.SUBJECT", fragmentActivity.getString(R.string.str_default_subject_feedback, new Object[]{"ver1.54.20241124," + locale.getLanguage() + "_" + locale.getDisplayCountry()}));
            intent.putExtra("android.intent.extra.TEXT", body.toString());
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList);
            boolean gmailEnabled = false;
            try {
                int applicationEnabledSetting = fragmentActivity.getPackageManager().getApplicationEnabledSetting("com.google.android.gm");
                // Setting 0 is the default state and 1 is explicitly enabled; a package that is
                // not installed makes the lookup throw IllegalArgumentException, which is caught
                // and leaves the flag false.
                if (applicationEnabledSetting == 0 || applicationEnabledSetting == 1) {
                    gmailEnabled = true;
                }
            } catch (IllegalArgumentException | NullPointerException ignored) {
            }
            if (gmailEnabled) {
                intent.setPackage("com.google.android.gm");
            } else {
                boolean hasEmailApp = false;
                try {
                    // Scans the installed packages for the platform email app's package name and
                    // stops at the first match; any failure during the scan is printed and leaves
                    // the intent with no package set.
                    List<PackageInfo> installedPackages = fragmentActivity.getPackageManager().getInstalledPackages(8192);
                    if (installedPackages != null && installedPackages.size() > 0) {
                        Iterator<PackageInfo> it = installedPackages.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            PackageInfo next = it.next();
                            if (!TextUtils.isEmpty(next.packageName) && next.packageName.equals("com.android.email")) {
                                hasEmailApp = true;
                                break;
                            }
                        }
                    }
                    try {
                        if (hasEmailApp) {
                            intent.setPackage("com.android.email");
                        }
                    } catch (ActivityNotFoundException ignored) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
            try {
                // If no activity can handle the intent, the exception is swallowed and the call
                // returns without any visible result.
                fragmentActivity.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
