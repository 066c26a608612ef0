/*
 * Supplies device values: the network operator code, cached in a static field, and the system's
 * first configured locale.
 */
package device.info;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.util.Locale;

public final class SystemInfo
{
	
	public static String operatorCode = DecodeUtils.a("");
	/**
	 * The cache is refilled whenever it is empty, so an empty operator result is queried again on
	 * every call.
	 */
	public static String getNetworkOperator2(Context context) {
		if (TextUtils.isEmpty(operatorCode)) {
			operatorCode = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();
		}
		return operatorCode;
	}
	
	public static int primaryCount;
	public static int secondaryCount;
	
	/**
	 * Uses the system configuration rather than the app's resources. LocaleList needs API 24 or
	 * later.
	 */
	public static Locale getDefaultLocale(){
		final Configuration config = Resources.getSystem().getConfiguration();
		Locale locale = config.getLocales().get(0);

		final LocaleList locales = config.getLocales();
		if (locales.size() > 0) {
			locale = locales.get(0);
		}

		return locale;
	}

}
