/*
 * Manages the app's chosen display language. The choice is stored as a locale code string under
 * "current_language" in shared preferences named after the package, and "auto" means follow the
 * system. Codes become Locale objects through LocaleStoreMgr, or Locale.forLanguageTag as a
 * fallback, and are then applied to the app Resources and to the clean provider from
 * ProviderFactory before the main or product-tour activity is started. Picker data comes from
 * resource string arrays: builder lists of supported codes, flag drawables chosen by region, and
 * display names from a static map that the constructor fills. A singleton instance also keeps weak
 * references to activities keyed by hash code.
 */
package com.alvetor.utils.localepick;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.adsdk.core.ast.factory.ProviderFactory;
import com.adsdk.core.ast.factory.impl.IMainProvider;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@Keep
public class LocaleLangUtil {

    /**
     * Public and non-final, so code outside getInstance can also assign it; getInstance only
     * creates an instance while this is null.
     */
    public static LocaleLangUtil instance;

    /**
     * Creates the instance lazily, checking for null both before and inside the class lock so that
     * two threads cannot both construct it. The first call is also what fills the static name map.
     */
    public static LocaleLangUtil getInstance() {
        if (instance == null) {
            synchronized (LocaleLangUtil.class) {
                if (instance == null) {
                    instance = new LocaleLangUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are Activity.hashCode() values. The weak references let activities be garbage
     * collected, but an entry stays in the array until removeActivity is called for the same
     * object.
     */
    public SparseArray<WeakReference<Activity>> weakReferenceSparseArray;
    /**
     * Replaced and refilled by every constructor call. Until an instance exists the map is empty,
     * so getLocaleName returns null for any code listed in special_locale_codes_global.
     */
    public static HashMap<String, String> localeCodeLocaleNameMap = new HashMap<>();
    /**
     * Cache of the special_locale_codes_global resource array. getLocaleName loads it on its first
     * call and never reloads it afterwards.
     */
    public static String[] localeCode;

    public LocaleLangUtil() {
        weakReferenceSparseArray = new SparseArray<>();

        // when add new one locale code, remember add string in string array special_locale_codes_global
        localeCodeLocaleNameMap = new HashMap<>();
        // The "System" entry for "auto" is not reached through getLocaleDisplayName, which returns
        // R.string.auto for that key before any map lookup.
        localeCodeLocaleNameMap.put("auto", "System");//cspell:disable-line
        localeCodeLocaleNameMap.put("az_AZ", "Azərbaycan dili");//cspell:disable-line
        localeCodeLocaleNameMap.put("en_IN", "English (India)");//cspell:disable-line
        localeCodeLocaleNameMap.put("en_GB", "English (United Kingdom)");//cspell:disable-line
        localeCodeLocaleNameMap.put("en_US", "English (United States)");//cspell:disable-line
        localeCodeLocaleNameMap.put("ms_MY", "Bahasa Melayu");//cspell:disable-line
        localeCodeLocaleNameMap.put("bs_BA", "Bosanski");//cspell:disable-line
        localeCodeLocaleNameMap.put("ca_ES", "Català");//cspell:disable-line
        localeCodeLocaleNameMap.put("cs_CZ", "Čeština");//cspell:disable-line
        localeCodeLocaleNameMap.put("da_DK", "Dansk");//cspell:disable-line
        localeCodeLocaleNameMap.put("de_DE", "Deutsch");//cspell:disable-line
        localeCodeLocaleNameMap.put("et_EE", "Eesti");//cspell:disable-line
        localeCodeLocaleNameMap.put("es_ES", "Español (España)");//cspell:disable-line
        localeCodeLocaleNameMap.put("es_US", "Español (América)");//cspell:disable-line
        localeCodeLocaleNameMap.put("fr_FR", "Français");//cspell:disable-line
        localeCodeLocaleNameMap.put("gl_ES", "Galego");//cspell:disable-line
        localeCodeLocaleNameMap.put("ha_NG", "Hausa");//cspell:disable-line
        localeCodeLocaleNameMap.put("hr_HR", "Hrvatski");//cspell:disable-line
        localeCodeLocaleNameMap.put("in_ID", "Indonesia");//cspell:disable-line
        localeCodeLocaleNameMap.put("it_IT", "Italiano");//cspell:disable-line
        localeCodeLocaleNameMap.put("lv_LV", "Latviešu");//cspell:disable-line
        localeCodeLocaleNameMap.put("lt_LT", "Lietuvių");//cspell:disable-line
        localeCodeLocaleNameMap.put("hu_HU", "Magyar");//cspell:disable-line
        localeCodeLocaleNameMap.put("mt_MT", "Malti");//cspell:disable-line
        localeCodeLocaleNameMap.put("nl_NL", "Nederlands");//cspell:disable-line
        localeCodeLocaleNameMap.put("nb_NO", "Norsk bokmål");//cspell:disable-line
        localeCodeLocaleNameMap.put("uz_UZ", "O\u2018zbek");//cspell:disable-line
        localeCodeLocaleNameMap.put("pl_PL", "Polski");//cspell:disable-line
        localeCodeLocaleNameMap.put("pt_BR", "Português (Brasil)");//cspell:disable-line
        localeCodeLocaleNameMap.put("pt_PT", "Português (Portugal)");//cspell:disable-line
        localeCodeLocaleNameMap.put("ro_RO", "Română");//cspell:disable-line
        localeCodeLocaleNameMap.put("sq_AL", "Shqip");//cspell:disable-line
        localeCodeLocaleNameMap.put("sk_SK", "Slovenčina");//cspell:disable-line
        localeCodeLocaleNameMap.put("sl_SI", "Slovenščina");//cspell:disable-line
        localeCodeLocaleNameMap.put("fi_FI", "Suomi");//cspell:disable-line
        localeCodeLocaleNameMap.put("sv_SE", "Svenska");//cspell:disable-line
        localeCodeLocaleNameMap.put("vi_VN", "Tiếng Việt");//cspell:disable-line
        localeCodeLocaleNameMap.put("tr_TR", "Türkçe");//cspell:disable-line
        localeCodeLocaleNameMap.put("sr_RS", "Српски");//cspell:disable-line
        localeCodeLocaleNameMap.put("kk_KZ", "Қазақ тілі");//cspell:disable-line
        localeCodeLocaleNameMap.put("mk_MK", "M\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438");//cspell:disable-line
        localeCodeLocaleNameMap.put("ru_RU", "Русский");//cspell:disable-line
        localeCodeLocaleNameMap.put("uk_UA", "Українська");//cspell:disable-line
        localeCodeLocaleNameMap.put("be_BY", "беларуская");//cspell:disable-line
        localeCodeLocaleNameMap.put("bg_BG", "Български");//cspell:disable-line
        localeCodeLocaleNameMap.put("el_GR", "Ελληνικά");//cspell:disable-line
        localeCodeLocaleNameMap.put("ka_GE", "ქართული");//cspell:disable-line
        localeCodeLocaleNameMap.put("hy_AM", "հայերեն");//cspell:disable-line
        localeCodeLocaleNameMap.put("hi_IN", "हिन्दी");//cspell:disable-line
        localeCodeLocaleNameMap.put("mr_IN", "मराठी");//cspell:disable-line
        localeCodeLocaleNameMap.put("bn_IN", "\u09be\u0982\u09b2\u09be (\u09ad\u09be\u09b0\u09a4)");//cspell:disable-line
        localeCodeLocaleNameMap.put("gu_IN", "ગુજરાતી");//cspell:disable-line
        localeCodeLocaleNameMap.put("pa_IN", "ਪੰਜਾਬੀ");//cspell:disable-line
        localeCodeLocaleNameMap.put("as_IN", "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be");//cspell:disable-line
        localeCodeLocaleNameMap.put("ta_IN", "தமிழ்");//cspell:disable-line
        localeCodeLocaleNameMap.put("te_IN", "తెలుగు");//cspell:disable-line
        localeCodeLocaleNameMap.put("kn_IN", "ಕನ್ನಡ");//cspell:disable-line
        localeCodeLocaleNameMap.put("ml_IN", "മലയാളം");//cspell:disable-line
        localeCodeLocaleNameMap.put("ne_IN", "नेपाली (भारत)");//cspell:disable-line
        localeCodeLocaleNameMap.put("or_IN", "\u0b13\u0b21\u0b3c\u0b3f\u0b06");//cspell:disable-line
        localeCodeLocaleNameMap.put("ur_IN", "اردو (بھارت )");//cspell:disable-line
        localeCodeLocaleNameMap.put("ur_PK", "اردو (پاکستان )");//cspell:disable-line
        localeCodeLocaleNameMap.put("bn_BD", "বাংলা (বাংলাদেশ)");//cspell:disable-line
        localeCodeLocaleNameMap.put("ne_NP", "नेपाली (नेपाल)");//cspell:disable-line
        localeCodeLocaleNameMap.put("th_TH", "ไทย");//cspell:disable-line
        localeCodeLocaleNameMap.put("my_MM", "ဗမာ");//cspell:disable-line
        localeCodeLocaleNameMap.put("ar_EG", "العربية");//cspell:disable-line
        localeCodeLocaleNameMap.put("fa_IR", "فارسی");//cspell:disable-line
        localeCodeLocaleNameMap.put("iw_IL", "עברית");//cspell:disable-line
        localeCodeLocaleNameMap.put("km_KH", "ខ្មែរ");//cspell:disable-line
        localeCodeLocaleNameMap.put("ko_KR", "한국어");//cspell:disable-line
        localeCodeLocaleNameMap.put("ja_JP", "日本語");//cspell:disable-line
        localeCodeLocaleNameMap.put("zh_CN", "简体中文 (中国)");//cspell:disable-line
        localeCodeLocaleNameMap.put("zh_TW", "繁體中文 (台湾)");//cspell:disable-line
        localeCodeLocaleNameMap.put("zh_HK", "繁體中文 (香港)");//cspell:disable-line
    }

    /**
     * Resolves the stored selection, where a missing preference counts as "auto", through
     * getLocale(String).
     */
    public static Locale getLocale(@NonNull Context context) {
        String language = getSelectedLanguage(context);
        return getLocale(language);
    }

    public static Locale getLocale(Configuration config) {
        Locale locale = null;
        try {
            // Takes the first entry of the configuration's locale list. Any exception is printed
            // and swallowed, and a null result falls back to the JVM default locale.
            locale = config.getLocales().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    public SparseArray<WeakReference<Activity>> getWeakReferenceSparseArray() {
        return weakReferenceSparseArray;
    }

    public void putWeakReferenceActivity(Activity activity) {
        // A second activity with the same hash code replaces the earlier entry instead of adding a
        // new one.
        weakReferenceSparseArray.put(activity.hashCode(), new WeakReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        // Null-guarded on both sides, so it can be called from teardown code even when nothing was
        // registered.
        if (activity != null && weakReferenceSparseArray != null) {
            weakReferenceSparseArray.remove(activity.hashCode());
        }
    }

    public void setWeakReferenceSparseArray(SparseArray<WeakReference<Activity>> weakReferenceSparseArray) {
        this.weakReferenceSparseArray = weakReferenceSparseArray;
    }

    /**
     * getLocaleBuilderList reads this array, while getLocaleBuilderListForLanguageChange reads
     * supported_locales_change below.
     */
    public static String[] getLocalesSupported(@NonNull Context context) {
        return context.getResources().getStringArray(R.array.supported_locales);
    }
    public static String[] getLocalesSupportedForLanguageChange(@NonNull Context context) {
        return context.getResources().getStringArray(R.array.supported_locales_change);
    }

    /**
     * get selected locale code (language)
     *
     * @param context context whose shared preferences hold the selection; default value: auto
     * @return selected locale code (language)
     */
    public static String getSelectedLanguage(@NonNull Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and this is the same preference file that
        // setCurrentLanguage and setCurrentLanguageToProductTour write to.
        SharedPreferences sharedPreferences = context
                .getSharedPreferences(context.getPackageName(), 0);
        return sharedPreferences.getString("current_language", "auto");
    }

    /**
     * get locale language and country code string(keep language)
     * en_US
     *
     * @param locale locale to read; if language and country are both empty, returns ""
     * @return locale language and country code string(keep language)
     */
    public static String getLanguageCountry(@NonNull Locale locale) {
        // Example: Locale("en", "US") gives "en_US", Locale("fr") gives "fr", and a locale with
        // only country "US" gives "US".
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            return "";
        } else if (TextUtils.isEmpty(country)) {
            return language;
        } else if (TextUtils.isEmpty(language)) {
            return country;
        }
        return language + "_" + country;
    }

    public static boolean isNotEqualAutoString(String key) {
        // Returns false for null, for the empty string and for "auto", so it is true only for an
        // explicit language choice.
        return !TextUtils.isEmpty(key) && !key.equals("auto");
    }

    public static String getLanguage(Context ctx) {
        // Returns only the language part of the clean provider's locale; for example, a pt_BR
        // locale yields "pt".
        return ProviderFactory.getInstance().getCleanProvider().getLocale(ctx).getLanguage();
    }

    public static void setCurrentLanguage(Context mContext, String value) {
        // A null or empty code is ignored, leaving both the stored preference and the resources
        // unchanged.
        if (TextUtils.isEmpty(value)) return;
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so getSelectedLanguage in the restarted activity already sees the new value.
        mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString("current_language", value)
                .apply();
        // The locale is resolved from the same string that was stored, so "auto" here resolves to
        // the system's current first locale.
        Locale locale = getLocale(value);
        IMainProvider mainProvider = ProviderFactory.getInstance().getCleanProvider();
        mainProvider.setLocale(locale);

        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The layout direction is set from the locale so that right-to-left languages flip the
        // layout along with the strings.
        conf.setLayoutDirection(locale);
        conf.setLocale(locale);
        // This mutates the configuration of the context's shared Resources, so later resource
        // lookups through it use the new locale even before the activity restarts.
        res.updateConfiguration(conf, dm);

        // Starting the main activity comes last, after the preference, the provider and the
        // resources all hold the new locale.
        mainProvider.startMainActivity(true);
    }

    /**
     * Same steps as setCurrentLanguage; only the activity started at the end differs.
     */
    public static void setCurrentLanguageToProductTour(Context mContext, String value) {
        if (TextUtils.isEmpty(value)) return;
        mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString("current_language", value)
                .apply();
        Locale locale = getLocale(value);
        IMainProvider mainProvider = ProviderFactory.getInstance().getCleanProvider();
        mainProvider.setLocale(locale);

        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLayoutDirection(locale);
        conf.setLocale(locale);
        res.updateConfiguration(conf, dm);

        mainProvider.startProductTourActivity(true);
    }

    public static Locale getLocale(String language) {
        Locale locale = null;
        // A null, empty or "auto" code follows the system configuration rather than the app's own
        // Resources, which setCurrentLanguage may already have changed.
        if (TextUtils.isEmpty(language) || language.equals("auto")) {
            locale = getLocale(Resources.getSystem().getConfiguration());
        } else {
            // The LocaleStoreMgr table is tried first. Only a code it does not know is parsed as a
            // language tag.
            locale = LocaleStoreMgr.getLocale(language);
            if (locale == null) {
                locale = Locale.forLanguageTag(language);
            }
        }
        if (locale == null) {
            locale = Locale.getDefault();
        }
        return locale;
    }

    public static List<LocaleStoreMgr.Builder> getLocaleBuilderList(Context context) {
        // This must run before the getBuilder lookups below so that the builder table is
        // populated.
        LocaleStoreMgr.firstPutBuilderAndLocaleToHashmap();
        List<LocaleStoreMgr.Builder> builders = new ArrayList<>();
        String[] locales = getLocalesSupported(context);
        for (String locale : locales) {
            // "auto" gets a fresh Builder instead of a table lookup.
            if (locale.equals("auto")) {
                builders.add(new LocaleStoreMgr.Builder(locale));
                continue;
            }
            LocaleStoreMgr.Builder builder = LocaleStoreMgr.getBuilder(locale);
            // Codes with no builder are skipped, so the list can be shorter than the resource
            // array; its order follows the array.
            if (builder != null) {
                builders.add(builder);
            }
        }

        return builders;
    }

    /**
     * Same algorithm as getLocaleBuilderList, but over supported_locales_change.
     */
    public static List<LocaleStoreMgr.Builder> getLocaleBuilderListForLanguageChange(Context context) {
        LocaleStoreMgr.firstPutBuilderAndLocaleToHashmap();
        List<LocaleStoreMgr.Builder> builders = new ArrayList<>();
        String[] locales = getLocalesSupportedForLanguageChange(context);
        for (String locale : locales) {
            if (locale.equals("auto")) {
                builders.add(new LocaleStoreMgr.Builder(locale));
                continue;
            }
            LocaleStoreMgr.Builder builder = LocaleStoreMgr.getBuilder(locale);
            if (builder != null) {
                builders.add(builder);
            }
        }

        return builders;
    }

    /**
     * The code must be non-null because equals is called on it directly. Example: "pt_BR" splits
     * into ["pt", "BR"] and returns R.drawable.br.
     */
    public static Integer getDrawableByLocaleCode(String locale) {
        if (locale.equals("auto")) return R.drawable.ic_main_more_language;
        String[] locales = locale.split("_");
        // A code without an underscore, such as "en", gets the US flag.
        if (locales.length < 2) return R.drawable.us;
        // The region is uppercased, so "en_us" matches the same case as "en_US". A code with more
        // than two parts, such as "a_BR_x", still uses its second part.
        switch (locales[1].toUpperCase()) {
            case "FR":
                return R.drawable.fr;
            case "IT":
                return R.drawable.it;
            case "MT":
                return R.drawable.mt;
            case "LV":
                return R.drawable.lv;
            case "HU":
                return R.drawable.hu;
            case "LT":
                return R.drawable.lt;
            case "NL":
                return R.drawable.nl;
            case "NO":
                return R.drawable.no;
            case "UZ":
                return R.drawable.uz;
            case "MY":
                return R.drawable.my;
            case "NG":
                return R.drawable.ng;
            case "HR":
                return R.drawable.hr;
            case "DK":
                return R.drawable.dk;
            case "AZ":
                return R.drawable.az;
            case "EE":
                return R.drawable.ee;
            case "US":
                return R.drawable.us;
            case "ES":
                return R.drawable.es;
            case "PL":
                return R.drawable.pl;
            case "GB":
                return R.drawable.gb;
            case "BR":
                return R.drawable.br;
            case "PT":
                return R.drawable.pt;
            case "RO":
                return R.drawable.ro;
            case "SE":
                return R.drawable.se;
            case "TR":
                return R.drawable.tr;
            case "TW":
                return R.drawable.tw;
            case "IN":
                return R.drawable.in;
            case "BD":
                return R.drawable.bd;
            case "NP":
                return R.drawable.np;
            case "SK":
                return R.drawable.sk;
            case "SI":
                return R.drawable.si;
            case "FI":
                return R.drawable.fi;
            case "VN":
                return R.drawable.vn;
            case "CZ":
                return R.drawable.cz;
            case "DE":
                return R.drawable.de;
            case "HK":
                return R.drawable.hk;
            case "KZ":
                return R.drawable.kz;
            case "MK":
                return R.drawable.mk;
            case "BA":
                return R.drawable.ba;
            case "RS":
                return R.drawable.rs;
            case "RU":
                return R.drawable.ru;
            case "PK":
                return R.drawable.pk;
            case "UA":
                return R.drawable.ua;
            case "BY":
                return R.drawable.by;
            case "BG":
                return R.drawable.bg;
            case "GR":
                return R.drawable.gr;
            case "GE":
                return R.drawable.ge;
            case "AM":
                return R.drawable.am;
            case "KR":
                return R.drawable.kr;
            case "JP":
                return R.drawable.jp;
            case "CN":
                return R.drawable.cn;
            case "TH":
                return R.drawable.th;
            case "MM":
                return R.drawable.mm;
            case "EG":
                return R.drawable.eg;
            case "IR":
                return R.drawable.ir;
            case "IL":
                return R.drawable.il;
            case "KH":
                return R.drawable.kh;
            case "AL":
                return R.drawable.al;
            case "ID":
                return R.drawable.id;
            // An unknown region returns null. The return type is Integer, so a caller that unboxes
            // the result to int must check for null first.
            default:
                return null;
        }
    }

    public static String getLocaleName(Context context, String localeCodeValue, String localeName) {
        Resources res;
        res = context.getResources();
        // Loaded once, then reused from the static field on every later call.
        if (localeCode == null) {
            localeCode = res.getStringArray(R.array.special_locale_codes_global);
        }
        // Example: if "ru_RU" appears in the array, the result is the map's name for it; a code
        // absent from the array returns the localeName argument unchanged.
        for (int i = 0; i < localeCode.length; i++) {
            if (localeCode[i].equals(localeCodeValue)) {
                localeName = localeCodeLocaleNameMap.get(localeCode[i]);
            }
        }
        return localeName;
    }


    public static String getLocaleDisplayName(@NonNull Context context, String key, String value) {
        String result = value;
        // A null key returns the fallback value untouched.
        if (key == null) return result;
        // "auto" uses the localized R.string.auto text rather than the map entry.
        if (key.equals("auto")) {
            return context.getResources().getString(R.string.auto);
        } else {
            result = getLocaleName(context, key, value);
        }
        return result;
    }

    public static String getLocaleDisplayName(Context context) {
        String locale = getSelectedLanguage(context);
        // An empty fallback is passed so that an empty result shows that the code was not in the
        // special list, or that no name was mapped for it.
        String value = getLocaleDisplayName(context, locale, "");
        if (TextUtils.isEmpty(value)) {
            Locale loc = getLocale(locale);
            // Falls back to the locale's name in its own language; for example, Locale("de") gives
            // "Deutsch".
            value = loc.getDisplayName(loc);
        }

        return value;
    }

    public static Context updateLocale(Context context) {
        // A null context returns null, so callers receive null back rather than a context.
        if (context == null) return null;
        // Below API 25 the context is returned untouched and no locale is applied here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return context;
        }
        String value = LocaleLangUtil.getSelectedLanguage(context);
        // The clean provider's locale takes priority over the stored preference value.
        Locale locale = ProviderFactory.getInstance().getCleanProvider().getLocale(context);
        Resources res = context.getResources();
        if (res == null) return null;
        Configuration conf = res.getConfiguration();
        // When the provider gives no locale, the first locale of the current resource
        // configuration is used.
        if (locale == null) {
            if (LocaleLangUtil.isNotEqualAutoString(value)) {
                locale = conf.getLocales().get(0);
            } else {
                // version >= N
                locale = conf.getLocales().get(0);
            }
        }
        DisplayMetrics dm = res.getDisplayMetrics();
        conf.setLayoutDirection(locale);
        conf.setLocale(locale);
        // Updates the shared Resources as well, so lookups through the original context also
        // change.
        res.updateConfiguration(conf, dm);
        // Returns a new context built from the updated configuration; callers must use this
        // returned context to get the localized resources.
        return context.createConfigurationContext(conf);

    }

}
