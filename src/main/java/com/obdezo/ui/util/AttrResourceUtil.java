/*
 * Resolves a theme attribute to the resource id it points at in the given context's theme, falling
 * back to a default id.
 */
package com.obdezo.ui.util;

import android.content.Context;
import android.content.res.TypedArray;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;

public final class AttrResourceUtil {

    /**
     * @return 主题属性对应的资源 id，未找到时返回默认资源 id
     */
    @ColorRes
    public static int resolveThemeResourceId(@AttrRes int attr, @ColorRes int defaultResourceId, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(new int[]{attr});
        int attributeResourceId = typedArray.getResourceId(0, defaultResourceId);
        // The TypedArray must not be read after recycle, so the id is copied out first.
        typedArray.recycle();
        return attributeResourceId;
    }
}
