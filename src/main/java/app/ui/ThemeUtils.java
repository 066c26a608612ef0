/*
 * Reads single theme attributes from a Context as colors, booleans, color state lists, drawables
 * or alignment values. Each reader obtains a one-entry TypedArray and recycles it in a finally
 * block, so the array is released even when reading throws. createTextColorStateList and
 * applyAlpha build a two-state list in which disabled views get the base color at 40 percent of
 * its alpha. isColorDark classifies colors by weighted luminance.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

import dialog.PermissionSettingsHelper;

public final class ThemeUtils {

    @ColorInt
    public static int resolveColor(@AttrRes int attr, int fallbackColor, Context context) {
        // Index 0 refers to the single requested attribute; fallbackColor is returned when the
        // theme does not define it.
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, fallbackColor);
        } finally {
            a.recycle();
        }
    }

    public static boolean resolveBoolean(Context context, @AttrRes int attr, boolean fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getBoolean(0, fallback);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, @AttrRes int attr, ColorStateList fallback) {
        TypedArray a = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            TypedValue value = a.peekValue(0);
            if (value != null) {
                // A plain color value is expanded into the enabled/disabled list. Anything else,
                // such as a state-list resource, is read as a ColorStateList.
                if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    return createTextColorStateList(context, value.data);
                }
                ColorStateList stateList = a.getColorStateList(0);
                if (stateList != null) {
                    return stateList;
                }
            }

            // Reached when the attribute is missing or getColorStateList yields null.
            return fallback;
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList createTextColorStateList(Context context, int baseColor) {
        int colorPrimary = resolveColor(android.R.attr.textColorPrimary, 0, context);
        // A base color of 0 (fully transparent black) is replaced by the theme's textColorPrimary,
        // which itself falls back to 0.
        if (baseColor == 0) {
            baseColor = colorPrimary;
        }
        // States are matched in order, so the disabled entry must precede the empty state, which
        // matches everything.
        int[][] states = {
                {-android.R.attr.state_enabled},
                {},
        };
        int[] colors = {
                applyAlpha(0.4f, baseColor),
                baseColor,
        };
        return new ColorStateList(states, colors);
    }

    @ColorInt
    public static int applyAlpha(float alpha, @ColorInt int baseColor) {
        // Scales the existing alpha. For 0xFF102030 with 0.4, 255 * 0.4 = 102, giving 0x66102030
        // with the RGB channels unchanged.
        int alphaBase = Math.round(Color.alpha(baseColor) * alpha);
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        return Color.argb(alphaBase, red, green, blue);
    }

    public static boolean isColorDark(@ColorInt int color) {
        // Uses Rec. 601 luma weights. Pure red gives 1 - 0.299 * 255 / 255 = 0.701, so it counts
        // as dark; white gives 0.
        double darkness = 1 - (0.299 * Color.red(color)
                + 0.587 * Color.green(color)
                + 0.114 * Color.blue(color)) / 255;
        return darkness >= 0.5;
    }

    public static Drawable resolveDrawable(Context c, @AttrRes int attr) {
        TypedArray a = c.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getDrawable(0);
        } finally {
            a.recycle();
        }
    }

    public static PermissionSettingsHelper resolveAlignment(Context c, @AttrRes int attr, PermissionSettingsHelper defaultAlign) {
        TypedArray a = c.getTheme().obtainStyledAttributes(new int[]{attr});
        PermissionSettingsHelper align;
        try {
            // the attribute holds 0 for start, 1 for center and 2 for end
            int ordinal = defaultAlign.ordinal();
            // Maps the default's ordinal to the attribute's encoding: ordinal 1 becomes 1, ordinal
            // 2 becomes 2, and any other ordinal becomes 0.
            int gravityInt = ordinal != 1 ? ordinal != 2 ? 0 : 2 : 1;
            // Keeps that encoded default when the attribute is absent.
            gravityInt = a.getInt(0, gravityInt);
            switch (gravityInt) {
                // Values outside 0 to 2 fall through to START.
                default:
                case 0:
                    align = PermissionSettingsHelper.START;
                    break;
                case 1:
                    align = PermissionSettingsHelper.CENTER;
                    break;
                case 2:
                    align = PermissionSettingsHelper.END;
                    break;
            }
        } finally {
            a.recycle();
        }

        return align;
    }
}
