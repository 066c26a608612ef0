/*
 * Static Android helpers for timer text, layout direction, service checks, storage permission,
 * activity launching, per-manufacturer permission screens, and opacity and gesture-duration math.
 * The permission path starts at openPermissionSettings, may pass through launchVendorApp, and uses
 * openAppDetails as the common fallback. toggleServiceView depends on isServiceRunning, so
 * commands reach ServiceRunningView only while that check passes. Nothing is cached between calls.
 */
package app.util2;

import android.Manifest;
import android.accessibilityservice.GestureDescription;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public final class AppUtils {

	
	/**
	 * Treats delayTime as seconds and splits it into hours, minutes and seconds, capping hours at
	 * 99. Only the format for the largest non-zero unit is appended after the loop-timer label.
	 * Example: 3725 gives hour 1, minute 2 and second 5, so the hour format is used; 59 uses the
	 * seconds format.
	 */
	@SuppressLint("StringFormatMatches")
	public static String getTimerText(long delayTime, Context mContext) {
		int hour = (int) Math.min(delayTime / 3600L, 99L);
		int minute = (int) (delayTime % 3600L) / 60;
		int second = (int) (delayTime % 60L);
		StringBuffer buffer = new StringBuffer(mContext.getString(R.string.str_preference_loop_timer));
		buffer.append(" : ");
		if (hour > 0)
			buffer.append(mContext.getString(R.string.str_preference_summary_timer_hour_format, hour, minute, second));
		else if (minute > 0)
			buffer.append(mContext.getString(R.string.str_preference_summary_timer_minute_format, minute, second));
		else
			buffer.append(mContext.getString(R.string.str_preference_summary_timer_second_format, second));
		return buffer.toString();
	}

	/**
	 * Judges direction from the default locale alone, not from any view's current layout.
	 */
	public static boolean isRtl() {
		return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
	}
	
	/**
	 * Searches the running services reported by the "activity" system service for
	 * ServiceRunningView. A match counts as running only when AutoClickerApplication.useTime
	 * exceeds defaultUseTime or defaultUseTime is 0. No match, or any exception, gives false.
	 */
	public static boolean isServiceRunning(Context c) {
		try {
			for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) c.getSystemService("activity")).getRunningServices(Integer.MAX_VALUE)) {
				if ("com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.service.ServiceRunningView".equals(runningServiceInfo.service.getClassName())) {
					return (AutoClickerApplication.useTime > AutoClickerApplication.defaultUseTime || AutoClickerApplication.defaultUseTime == 0);
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * If the package lookup fails, targetSdkVersion stays 0 and the PermissionChecker compat
	 * branch is used for WRITE_EXTERNAL_STORAGE.
	 */
	public static boolean hasStoragePermission(Context context) {
		int targetSdkVersion = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			targetSdkVersion = info.applicationInfo.targetSdkVersion;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (targetSdkVersion >= Build.VERSION_CODES.M) {
			// targetSdkVersion >= 23(API 6.0) 首先检查权限
			if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		} else {
			// targetSdkVersion < 23 使用兼容方法检查权限
			if (PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
				return false;
			}
		}

		return true;

	}

	/**
	 * Only the four caught exception types become a short error toast; any other exception still
	 * propagates.
	 */
	public static void startActivitySafely(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException | IllegalStateException | NullPointerException | SecurityException e) {
			Toast.makeText(context, R.string.str_snackbar_some_error_occurred, Toast.LENGTH_SHORT).show();
		}
	}



	/**
	 * Matches Build.MANUFACTURER exactly and case-sensitively, so values such as "Huawei" or
	 * "Samsung" fall to the default branch and open app details. The HUAWEI, LG and Sony branches
	 * catch any start failure and fall back to openAppDetails.
	 */
	public static void openPermissionSettings(Context context) {
		switch (Build.MANUFACTURER) {
			case "HUAWEI":
				try {
					Intent intent = new Intent(context.getPackageName());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					ComponentName comp = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
					intent.setComponent(comp);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					openAppDetails(context);
				}
				break;
			case "vivo":
				launchVendorApp(context, "com.bairenkeji.icaller");
				break;
			case "OPPO":
				launchVendorApp(context, "com.coloros.safecenter");
				break;
			case "Coolpad":
				launchVendorApp(context, "com.yulong.android.security:remote");
				break;
			case "LG":
				try {
					Intent intent = new Intent(context.getPackageName());
					ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
					intent.setComponent(comp);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					openAppDetails(context);
				}
				break;
			case "Sony":
				try {
					Intent intent = new Intent(context.getPackageName());
					ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
					intent.setComponent(comp);
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					openAppDetails(context);
				}
				break;
			case "samsung":
				openAppDetails(context);
				break;
			case "Xiaomi":
				try {
					// Reads the MIUI version name through a shell process. Only V6, V7, V8 and V9
					// get a dedicated editor activity; any other value, including null when
					// nothing is printed, opens app details.
					Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
					BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
					String line = bufferedReader.readLine();
					bufferedReader.close();
					Intent i1 = new Intent();
					if ("V6".equals(line) || "V7".equals(line)) {
						i1.setAction("miui.intent.action.APP_PERM_EDITOR");
						i1.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
						i1.putExtra("extra_pkgname", context.getPackageName());
						context.startActivity(i1);
					} else if ("V8".equals(line) || "V9".equals(line)) {
						i1.setAction("miui.intent.action.APP_PERM_EDITOR");
						i1.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
						i1.putExtra("extra_pkgname", context.getPackageName());
						context.startActivity(i1);
					} else {
						openAppDetails(context);
					}
				} catch (Exception e) {
					// Falls back to the same settings screen as on LG devices
					try {
						Intent intent = new Intent(context.getPackageName());
						ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
						intent.setComponent(comp);
						context.startActivity(intent);
					} catch (Exception e1) {
						e1.printStackTrace();
						openAppDetails(context);
					}
				}
				break;
			case "Meizu":
				try {
					// Only ActivityNotFoundException falls back to app details here; other start
					// failures reach the caller.
					Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.putExtra("context.getPackageName()", context.getPackageName());
					context.startActivity(intent);
				} catch (ActivityNotFoundException activityNotFoundException) {
					activityNotFoundException.printStackTrace();
					openAppDetails(context);
				}
				break;
			default:
				openAppDetails(context);
				break;
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. As the final fallback,
	 * a failure only shows a long toast.
	 */
	public static void openAppDetails(Context context) {
		Intent appDetailIntent = new Intent();
		appDetailIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		Uri uri = Uri.fromParts("package", context.getPackageName(), null);
		appDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appDetailIntent.setData(uri);
		try {
			context.startActivity(appDetailIntent);
		} catch (Exception e) {
			Toast.makeText(context, R.string.str_snackbar_auth_unknown_error, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when getPackageInfo throws, because info stays null. Otherwise it starts one
	 * activity per non-null launcher entry found for that package, so several entries mean several
	 * launches, and each failed start opens app details.
	 */
	public static void launchVendorApp(Context context, String packageName) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if (info != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(packageName);
			List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
			for (int i = 0; i < list.size(); i++) {
				ResolveInfo item = list.get(i);
				if (item != null) {
					String className = item.activityInfo.name;
					Intent launchIntent = new Intent(Intent.ACTION_MAIN);
					launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					launchIntent.setComponent(new ComponentName(context.getPackageName(), className));
					try {
						context.startActivity(launchIntent);
					} catch (Exception e) {
						openAppDetails(context);
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * The "action" extra carries "visible" or "gone". When isServiceRunning fails, the call is
	 * skipped silently.
	 */
	public static void toggleServiceView(Context mContext, boolean isShow) {
		if(AppUtils.isServiceRunning(mContext)) {
			Intent intent = new Intent(mContext, ServiceRunningView.class);
			intent.putExtra("action", isShow ? "visible" : "gone");
			mContext.startService(intent);
		}
	}

	/**
	 * Clamps opacityLevel to 0..100 and maps it linearly from maxOpacity/100 at level 0 to 1.0 at
	 * level 100, using integer math before the final division. Example: maxOpacity 20 at level 50
	 * gives (5000 - 1000) / 100 + 20 = 60, returned as 0.6.
	 */
	public static float calculateOpacity(int maxOpacity, int opacityLevel) {
		if (opacityLevel > 100) {
			opacityLevel = 100;
		}
		if (opacityLevel < 0) {
			opacityLevel = 0;
		}
		int a = opacityLevel * 100;
		int s = opacityLevel * maxOpacity;
		int min = maxOpacity;
		int level = (a - s) / 100 + min;
		return (float) level / 100;
	}

	/**
	 * Caps the duration at GestureDescription's maximum, cast to int. Values at or below the
	 * maximum, including negatives, pass through unchanged.
	 */
	public static int clampGestureDuration(int durationMillis) {
		return Math.min((int) GestureDescription.getMaxGestureDuration(), durationMillis);
	}




}
