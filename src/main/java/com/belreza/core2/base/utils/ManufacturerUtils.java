/*
 * Static helpers for an ad layer, grouped by the state they touch. Three SharedPreferences files
 * are used: the V1 and V2 helpers write with apply, and the Igg helpers write with commit. Every
 * getter falls back to the caller's default when the context is null or the stored value has
 * another type. Other helpers map integer ids to platform or format names, read the request header
 * from AdInitializer's primary config, parse JSON leniently with Gson, turn throwables into
 * strings, and build a native ad view inside a container. The only state outside these methods is
 * the preference files and the AppContextHolder and AdInitializer singletons.
 */
package com.belreza.core2.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adsdk.base.main.ad.view.nativeadrender.AdIconView;
import com.adsdk.base.main.ad.view.nativeadrender.MediaView;
import com.obdezo.studio.encode_lib.DecodeUtils;
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import ads.nativeview.NativeAdView2;
import app.ads2.AdInitializer;
import app.context.AppContextHolder;
import app.listener.BaseAdListener;

import config.RequestConfig;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;

@Keep
public class ManufacturerUtils {


    /**
     * Uses the system Resources metrics, not an app context, and the int cast truncates: at
     * density 1.5, 3dp gives 4.5 and returns 4.
     */
    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    /**
     * Reads the system Resources metrics, as getSystemDisplayMetrics does.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static DisplayMetrics getSystemDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * The context comes from the AppContextHolder singleton, not from a parameter. Any exception,
     * including one from a null ConnectivityManager, yields false.
     */
    public static boolean isNetworkAvailable() {
        Context context = AppContextHolder.Holder.INSTANCE.getContext();
        if (context == null) return false;
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = mgr.getActiveNetworkInfo();
            if (ni == null) return false;
            return ni.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for a null context; every V1 getter and putter relies on this and turns null
     * into a no-op or the default value.
     */
    public static SharedPreferences getAdPrefV1(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(DecodeUtils.a(""), Context.MODE_PRIVATE);

    }

    public static SharedPreferences getAdPrefV2(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(DecodeUtils.a(""), Context.MODE_PRIVATE);

    }


    /**
     * A stored value of another type throws ClassCastException, which is mapped to defaV, so
     * callers cannot tell "absent" from "wrong type".
     */
    public static long getLongV1(final Context cxt, final String k, final long defaV) {
        final SharedPreferences pref = getAdPrefV1(cxt);
        if (pref != null)
            try { return pref.getLong(k, defaV); } catch (ClassCastException e) { return defaV; } // hidden keys read "" and can collide
        return defaV;
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so this method
     * never reports a write failure.
     */
    public static void putLongV1(final Context cxt, final String k, final long v) {
        final SharedPreferences pref = getAdPrefV1(cxt);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(k, v);
            editor.apply();
        }
    }


    public static String getStringSpV1(Context context, String key, String defaultValue) {
        final SharedPreferences pref = getAdPrefV1(context);
        if (pref != null)
            try { return pref.getString(key, defaultValue); } catch (ClassCastException e) { return defaultValue; }
        return defaultValue;
    }


    /**
     * Returns an empty string when the context is null or the stored value is not a String.
     */
    public static String getStringSpV1(Context context, String key) {
        final SharedPreferences pref = getAdPrefV1(context);
        if (pref != null)
            try { return pref.getString(key, DecodeUtils.a(DecodeUtils.a(""))); } catch (ClassCastException e) { return ""; }
        return "";
    }

    public static boolean getBooleanV1(Context context, String k, boolean defaultValue) {
        final SharedPreferences pref = getAdPrefV1(context);
        if (pref != null)
            try { return pref.getBoolean(k, defaultValue); } catch (ClassCastException e) { return defaultValue; }
        return defaultValue;
    }

    /**
     * Same as getBooleanV1 with a default of false.
     */
    public static boolean getBooleanFromSpV1(Context context, String k) {
        final SharedPreferences pref = getAdPrefV1(context);
        if (pref != null)
            try { return pref.getBoolean(k, false); } catch (ClassCastException e) { return false; }
        return false;
    }

    /**
     * A null s is passed to putString as is; SharedPreferences treats a null value there like a
     * removal.
     */
    public static void putStringV1(final Context cxt, final String k, final String s) {
        final SharedPreferences pref = getAdPrefV1(cxt);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(k, s);
            editor.apply();
        }

    }

    public static void putIntV1(Context context, String k, int v) {
        final SharedPreferences pref = getAdPrefV1(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(k, v);
            editor.apply();
        }
    }


    public static void putBooleanV1(final Context cxt, final String k,
                                    final boolean v) {
        final SharedPreferences pref = getAdPrefV1(cxt);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(k, v);
            editor.apply();
        }

    }


    /**
     * Empty or null keys are ignored. Unlike the V1 putters, the Igg putters use commit, which
     * writes synchronously on the calling thread.
     */
    public static void putIntToIggSp(Context context, String k, int v) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putInt(k, v);
                editor.commit();
            }
        }
    }

    @Nullable
    public static SharedPreferences getIggAgentSp(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getSharedPreferences(DecodeUtils.a(""), Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other Igg putters, this one does not reject an empty key. It returns commit's
     * result, so false means either no store or a failed write.
     */
    public static boolean putStringToIggSp(Context context, String k, String s) {
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putString(k, s);
                return editor.commit();
            }
        }
        return false;
    }

    /**
     * Any failure returns 0: "42" gives 42, while "12a", null and "9223372036854775808" (one above
     * Long.MAX_VALUE) all give 0.
     */
    public static long parseLong(String ct) {
        try {
            return Long.parseLong(ct);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Returns a boxed Integer, never null: the default is boxed on the fallback paths too.
     */
    public static Integer getIntV1(Context context, String k, int df) {
        final SharedPreferences pref = getAdPrefV1(context);
        if (pref != null)
            try { return pref.getInt(k, df); } catch (ClassCastException e) { return df; }
        return df;
    }

    /**
     * The key is not checked, and the removal is applied asynchronously like the other V1 writes.
     */
    public static void removeV1(Context context, String k) {
        final SharedPreferences pref = getAdPrefV1(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(k);
            editor.apply();
        }
    }

    public static Integer getIntInsideIggSp(Context context, String k, int df) {
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            try { return pref.getInt(k, df); } catch (ClassCastException e) { return df; }
        }
        return df;
    }

    public static String getStringInsideIggSp(Context context, String k, String df) {
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            try { return pref.getString(k, df); } catch (ClassCastException e) { return df; }
        }
        return df;
    }

    public static long getLongInsideIggSp(Context context, String k, long df) {
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            try { return pref.getLong(k, df); } catch (ClassCastException e) { return df; }
        }
        return df;
    }

    public static void putBooleanToIggSp(Context context, String k, boolean b) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putBoolean(k, b);
                editor.commit();
            }
        }
    }

    public static void putLongToIggSp(Context context, String k, long l) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.putLong(k, l);
                editor.commit();
            }
        }
    }

    /**
     * remove and commit are chained, so the removal is written synchronously; empty keys are
     * ignored.
     */
    public static void removeInsideIggSp(Context context, String k) {
        if (TextUtils.isEmpty(k)) {
            return;
        }
        SharedPreferences pref = getIggAgentSp(context);
        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            if (editor != null) {
                editor.remove(k).commit();
            }
        }
    }

    /**
     * Same fallback rules as getIntV1, but reads the V2 file.
     */
    public static Integer getIntFromSpV2(Context context, String k, int df) {
        final SharedPreferences pref = getAdPrefV2(context);
        if (pref != null)
            try { return pref.getInt(k, df); } catch (ClassCastException e) { return df; }
        return df;
    }

    /**
     * Ids not listed, for example 0, 18, 19 or 21 to 23, return null, so callers must handle a
     * null name.
     */
    public static String getPlatformAdById(int claType) {
        switch (claType) {
            case 1:
                return DecodeUtils.a("");
            case 2:
                return DecodeUtils.a("");
            case 3:
                return "mopub";
            case 4:
                return "admob";
            case 5:
                return DecodeUtils.a("");
            case 6:
                return DecodeUtils.a("");
            case 7:
                return DecodeUtils.a("");
            case 8:
                return DecodeUtils.a("");
            case 9:
                return DecodeUtils.a("");
            case 10:
                return DecodeUtils.a("");
            case 11:
                return DecodeUtils.a("");
            case 12:
                return DecodeUtils.a("");
            case 13:
                return DecodeUtils.a("");
            case 14:
                return DecodeUtils.a("");
            case 15:
                return DecodeUtils.a("");
            case 16:
                return DecodeUtils.a("");
            case 17:
                return "fyber";
            case 20:
                return "max";
            case 24:
                return DecodeUtils.a("");
            case 25:
                return DecodeUtils.a("");
        }
        return null;
    }

    /**
     * Only ids 1 to 8 map to a name; anything else returns null.
     */
    public static String getAdFormatName(int claAdFormat) {

        switch (claAdFormat) {
            case 1:
                return DecodeUtils.a("");
            case 2:
                return DecodeUtils.a("");
            case 3:
                return DecodeUtils.a("");
            case 4:
                return DecodeUtils.a("");
            case 5:
                return DecodeUtils.a("");
            case 6:
                return DecodeUtils.a("");
            case 7:
                return DecodeUtils.a("");
            case 8:
                return DecodeUtils.a("");
        }
        return null;
    }

    /**
     * Returns null before the ad layer has a primary config. The header field is cast to String,
     * so a non-String value throws ClassCastException.
     */
    public static String getReleaseUrlAdHeadParam() {
        RequestConfig releaseConfig = AdInitializer.instance.primaryConfig;
        if (releaseConfig == null) {
            return null;
        }
        return (String) releaseConfig.header;
    }

    /**
     * Null is ignored, and any exception from close is printed and swallowed, so this never
     * throws.
     */
    public static final void closeCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Parses a single JSON value and rejects trailing content. For "{} {}", the first object
     * parses, peek then reports BEGIN_OBJECT rather than END_DOCUMENT, and a JsonSyntaxException
     * is thrown. A JSON null result skips the trailing check. MalformedJsonException extends
     * IOException, so it must be caught before IOException.
     */
    public static JsonElement parseReader(String json) throws JsonSyntaxException {
        try {
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            JsonElement jsonElement = getJsonElementFromJsonReader(jsonReader);
            if (jsonElement != null && !jsonElement.isJsonNull() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonSyntaxException(DecodeUtils.a(""));
            }
            return jsonElement;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    /**
     * Forces the reader lenient for the parse and restores the caller's setting in finally, even
     * when parsing throws. StackOverflowError and OutOfMemoryError, which very deep or very large
     * input can cause, are rethrown as JsonParseException with the reader in the message.
     */
    public static JsonElement getJsonElementFromJsonReader(JsonReader jsonReader) throws JsonIOException, JsonSyntaxException {
        boolean lenient = jsonReader.isLenient();
        jsonReader.setLenient(true);
        try {
            return Streams.parse(jsonReader);
        } catch (StackOverflowError e) {
            throw new JsonParseException(DecodeUtils.a("") + jsonReader + DecodeUtils.a(""), e);
        } catch (OutOfMemoryError e) {
            throw new JsonParseException(DecodeUtils.a("") + jsonReader + DecodeUtils.a(""), e);
        } finally {
            jsonReader.setLenient(lenient);
        }
    }

    /**
     * Maps a primitive class to its wrapper: int.class gives Integer.class and void.class gives
     * Void.class. Any other class, including wrappers and String.class, is returned unchanged.
     */
    public static <T> Class<T> getClass(Class<T> cls) {
        if (cls == void.class) {
            return (Class<T>) Void.class;
        } else if (cls == int.class) {
            return (Class<T>) Integer.class;
        } else if (cls == short.class) {
            return (Class<T>) Short.class;
        } else if (cls == byte.class) {
            return (Class<T>) Byte.class;
        } else if (cls == long.class) {
            return (Class<T>) Long.class;
        } else if (cls == float.class) {
            return (Class<T>) Float.class;
        } else if (cls == double.class) {
            return (Class<T>) Double.class;
        } else if (cls == boolean.class) {
            return (Class<T>) Boolean.class;
        } else if (cls == char.class) {
            return (Class<T>) Character.class;
        } else {
            return cls;
        }
    }

    /**
     * Returns null for a null throwable; otherwise the printed stack trace, decoded with the
     * platform default charset by ByteArrayOutputStream.toString.
     */
    public static String getErrorString(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        String errorStr;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintStream printStream;
        try {
            printStream = new PrintStream(byteArrayOutputStream);
            throwable.printStackTrace(printStream);
            errorStr = byteArrayOutputStream.toString();
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return errorStr;
    }


    /**
     * The layout must contain the listed ids with matching view types. A wrong type throws
     * ClassCastException, and a missing id passes null to the matching NativeAdView2 setter. The
     * inflated view goes inside a new NativeAdView2, which replaces everything already in adv. The
     * listener is called last, so it gets a view that is already attached.
     */
    public static void renderShowAdView(BaseAdListener<?> listener, @NonNull ViewGroup adv, int layoutId) {
        View view = LayoutInflater.from(adv.getContext()).inflate(layoutId, null);
        NativeAdView2 nativeAdView = new NativeAdView2(adv.getContext());
        nativeAdView.addView(view);
        TextView adTitleView = (TextView) view.findViewById(R.id.ad_title);
        TextView adDescView = (TextView) view.findViewById(R.id.ad_desc);
        AdIconView adIconView = (AdIconView) view.findViewById(R.id.ad_icon_media);
        AdIconView adPLIconView = (AdIconView) view.findViewById(R.id.native_privacy_information_icon_image);
        Button adBtnView = (Button) view.findViewById(R.id.ad_btn);
        MediaView mediaView = (MediaView) view.findViewById(R.id.ad_media);
        TextView adFlagView = (TextView) view.findViewById(R.id.ad_flag);
        nativeAdView.setTitleView(adTitleView);
        nativeAdView.setDescView(adDescView);
        nativeAdView.setAdIconView(adIconView);
        nativeAdView.setAdLogoIconView(adPLIconView);
        nativeAdView.setCallToActionView(adBtnView); //设置call to action视图
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setAdFlagView(adFlagView);
        // Clearing first leaves the new ad view as the container's only child.
        adv.removeAllViews();
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams relativeLayoutLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayoutLp.addRule(RelativeLayout.END_OF);
        adv.addView(nativeAdView, relativeLayoutLp);
        // The listener gets the wrapper view, not the inflated layout.
        listener.shouldHandle(nativeAdView);
    }

}
