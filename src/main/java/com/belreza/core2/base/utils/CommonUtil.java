package com.belreza.core2.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.obdezo.ui.util.FastDoubleClickUtil;

/** Small UI helpers: double-tap guard, drawable lookup, opening a browser or the store page. */
public final class CommonUtil {

    /** True for a second tap within 500 ms of the previous one. */
    public static boolean isFastDoubleClick() {
        return FastDoubleClickUtil.isFastDoubleClick();
    }

    /** The drawable with this id, or null when there is none. */
    public static Drawable getDrawableResource(Context context, int drawableResId) {
        try {
            return ContextCompat.getDrawable(context, drawableResId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public static void openBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Opens the store page of {@code packageName}; without a store app, the web page. */
    public static void launchAppDetail(Activity activity, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openBrowser(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
